/*
 * Builds a tutorial dialog that closes when the main layout or the close image is tapped. Callers
 * position the highlighted chromecast image by margins after construction, because initView
 * already bound the views in the constructor.
 */
package com.cj.android.mnet.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenretra.app.R;

public class TutorialChromecastDialog extends Dialog {

	private RelativeLayout mLayoutMain;
	private ImageView mImageClose;
	private ImageView mImageChromecast;
	
	public TutorialChromecastDialog(Context context) {
		super(context);
		initView();
	}

	public TutorialChromecastDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}
	
	/**
	 * Called from both constructors. setContentView must come first, because findViewById searches
	 * only the content set here.
	 */
	public void initView() {
		this.setContentView(R.layout.tutorial_chromecast);
		
		mLayoutMain = (RelativeLayout)findViewById(R.id.layout_main);
		mLayoutMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TutorialChromecastDialog.this.dismiss();
			}
		});
		
		mImageClose = (ImageView)findViewById(R.id.tutorial_close);
		mImageClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TutorialChromecastDialog.this.dismiss();
			}
		});
		
		mImageChromecast = (ImageView)findViewById(R.id.tutorial_chromecast);
	}
	
	/**
	 * Replaces only the right and top margins and keeps the other rules. The cast needs the image
	 * to sit directly in a RelativeLayout, or it throws ClassCastException.
	 */
	public void seChromecastImageMargin(int rightMargin, int topMargind) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageChromecast.getLayoutParams();
		params.rightMargin = rightMargin;
		params.topMargin = topMargind;
		mImageChromecast.setLayoutParams(params);
	}
	
}
