/*
 * A compound LinearLayout for one policy section: a title, a web view showing the policy page, an
 * image used as a checkbox, and a full-text link. Both constructors run init, which inflates the
 * layout into this view and wires the checkbox. setWebViewUrl loads the page and makes the
 * full-text link open the same URL through NavigationUtils. The checked state lives only in the
 * image's selected flag. Clicks flip it and report the new value to the registered listener, while
 * setSelection and getCheckBoxSelected set and read it without notifying anyone.
 */
package com.cj.android.mnet.login.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

public class PolicyWebviewLayout extends LinearLayout
{
	private Context mContext = null;
	
	private WebView mWebview = null;
	private TextView mTitle = null;
	private ImageView mCheckBtn = null;
	private TextView mFullText = null;
	
	private PolicyWebviewLayoutListener mPolicyWebviewListener = null;
	
	/**
	 * Callback for user toggles of the check image; it receives the state after the flip.
	 */
	public interface PolicyWebviewLayoutListener
	{
		public void onSelected(boolean isChecked);
	}
	
	public PolicyWebviewLayout(Context context) 
	{
		super(context);
		
		init(context);
	}
	
	public PolicyWebviewLayout(Context context,AttributeSet attrs) 
	{
		super(context, attrs);
		init(context);
	}
	
	private void init(Context aContext)
	{
		mContext = aContext;
		
		// Passing this with attach set to true makes the inflated views children of this layout,
		// which is why findViewById on this works right after.
		LayoutInflater.from(mContext).inflate(R.layout.policy_agreement_webview_layout, this, true);
		
		mWebview = (WebView) findViewById(R.id.policy_agreement_webview);
		mTitle = (TextView) findViewById(R.id.policy_agreement_webview_title_text);
		mCheckBtn = (ImageView) findViewById(R.id.policy_agreement_webview_title_check_btn);
		
		mCheckBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(mCheckBtn.isSelected())
					mCheckBtn.setSelected(false);
				else
					mCheckBtn.setSelected(true);
				
				// The listener is optional; the flip happens even when none is set, and the
				// callback sees the already updated state.
				if(mPolicyWebviewListener != null)
					mPolicyWebviewListener.onSelected(mCheckBtn.isSelected());
			}
		});
		
		mFullText = (TextView) findViewById(R.id.policy_agreement_webview_fulltext);
	}
	
	public void setTitleText(String strTitle)
	{
		mTitle.setText(strTitle);
	}
	
	public void setWebViewUrl(final String url)
	{
		// The url is captured as final so the link opens the same address later; calling this
		// again replaces the click handler with one for the new url.
		mWebview.loadUrl(url);
		mFullText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationUtils.goto_WebView(mContext,url);
			}
		});
	}
	
	public void setSelection(boolean selected)
	{
		if(mCheckBtn == null)
			return;
		
		// Unlike a user click, this does not notify the listener.
		mCheckBtn.setSelected(selected);
	}
	public boolean getCheckBoxSelected()
	{
		return mCheckBtn.isSelected();
	}
	
	public void setPolicyWebviewListener(PolicyWebviewLayoutListener policyWebviewListener)
	{
		mPolicyWebviewListener = policyWebviewListener;
	}
}
