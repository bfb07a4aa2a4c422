/*
 * Builds a side-menu header that shows either a login/register area or the signed-in user's name
 * with shortcut buttons. Every constructor inflates the same layout and wires clicks through
 * registerHandler. Both areas stay hidden until setInfoView picks one from the current login
 * state. Clicks go to onClick, which asks the optional listener to close the menu and usually
 * posts the matching screen change 300 ms later on a new Handler.
 */
package com.cj.android.mnet.home.menu.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.mnet.home.HomeActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;

public class MenuMemberInfoHeaderLayout extends LinearLayout implements View.OnClickListener{
	
	/**
	 * Kept for the delayed navigation runnables and resource lookups. The member-registration
	 * click casts it to HomeActivity, so that path fails with a ClassCastException for any other
	 * context.
	 */
	private Context mContext = null;
	private LinearLayout mLayoutLogin = null;
	private LinearLayout mLayoutMemberInfo = null;

	private TextView mTextName = null;
	private RelativeLayout mTextLayout = null;
	
	/**
	 * Only the (Context, listener) constructor sets this, so views built from XML have none; every
	 * use checks for null first.
	 */
	private OnMenuMemberInfoHeaderLayoutListener mListener = null;
	
	public interface OnMenuMemberInfoHeaderLayoutListener{
		public void closeLeftMenu();
		public void onMyTune();
	}
	
	public MenuMemberInfoHeaderLayout(Context context) {
		super(context);
		registerHandler(context);
	}

	public MenuMemberInfoHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	@SuppressLint("NewApi")
	public MenuMemberInfoHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}

	public MenuMemberInfoHeaderLayout(Context context, OnMenuMemberInfoHeaderLayoutListener listener) {
		super(context);
		mListener = listener;
		registerHandler(context);
	}
	
	/**
	 * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout
	 * and findViewById can resolve them right after.
	 */
	private void registerHandler(Context context){
		mContext = context;
		
        LayoutInflater.from(context).inflate(R.layout.menu_member_info_header_layout, this, true);

		mLayoutLogin = (LinearLayout) findViewById(R.id.layout_left_menu_login);
		// Both sections start hidden, so the header shows neither of them until setInfoView runs.
		mLayoutLogin.setVisibility(LinearLayout.GONE);
		mLayoutMemberInfo = (LinearLayout) findViewById(R.id.layout_member_info);
		mLayoutMemberInfo.setVisibility(LinearLayout.GONE);
		
		mTextLayout = (RelativeLayout) findViewById(R.id.text_layout);
        mTextName = (TextView) findViewById(R.id.text_name);

		mTextLayout.setOnClickListener(this);

        View view = null;

        view = findViewById(R.id.text_menu_login);
		view.setOnClickListener(this);
        view = findViewById(R.id.text_menu_member_regist);
		view.setOnClickListener(this);
		
        view = findViewById(R.id.button_recent_listen);
		view.setOnClickListener(this);
        view = findViewById(R.id.button_like);
		view.setOnClickListener(this);
        view = findViewById(R.id.button_radio);
		view.setOnClickListener(this);

	}
	
	/**
	 * Call this after construction and again whenever the login state changes, since nothing else
	 * toggles the two sections.
	 */
	public void setInfoView(){
		
		if(CNUserDataManager.getInstance().isLogin(mContext)){
			mLayoutLogin.setVisibility(LinearLayout.GONE);
			mLayoutMemberInfo.setVisibility(LinearLayout.VISIBLE);

			// The user name is formatted into the string resource and the result is parsed as
			// HTML, so any markup in that resource is rendered.
			mTextName.setText(Html.fromHtml(mContext.getResources().getString(R.string.login_name_result, CNUserDataManager.getInstance().getUserData(mContext).getUserName())));
		}else{
			mLayoutLogin.setVisibility(LinearLayout.VISIBLE);
			mLayoutMemberInfo.setVisibility(LinearLayout.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.text_layout :
			// When logged out, tapping the name area does nothing at all.
			if(CNUserDataManager.getInstance().isLogin(getContext())){

				if(mListener!=null)
					mListener.closeLeftMenu();
				(new Handler()).postDelayed(new Runnable(){
					public void run(){
						NavigationUtils.goto_MyProfileActivity(mContext);
					}
				}, 300);
			}
			break;
			
        case R.id.text_menu_login :    
			if(mListener!=null)
				mListener.closeLeftMenu();
			(new Handler()).postDelayed(new Runnable(){
				public void run(){
					NavigationUtils.goto_LoginActivity(mContext);
				}
			}, 300);
			break;
			
        case R.id.text_menu_member_regist :   
			if(mListener!=null) 
				mListener.closeLeftMenu();

			((HomeActivity)mContext).sendAnalyricsEvent(((HomeActivity)mContext).getString(R.string.category_login), ((HomeActivity)mContext).getString(R.string.action_click), ((HomeActivity)mContext).getString(R.string.label_join));

			(new Handler()).postDelayed(new Runnable() {
				@Override
				public void run() {

					NavigationUtils.goto_WebViewNormal(mContext,
							CNAuthApiSetEx.getInstance().getMobileWebRegisterUrl(),
							CNAuthApiSetEx.getInstance().getMobileWebRegisterParameter("S27", CNAuthApiSetEx.getInstance().getMobileWebReturnTokenUrl()),
							mContext.getString(R.string.login_join_member));

				}
			}, 300);
			break;

		case R.id.button_recent_listen :
			if(mListener!=null)
				mListener.closeLeftMenu();
			(new Handler()).postDelayed(new Runnable(){
				public void run(){
					NavigationUtils.goto_RecentListenActivity(mContext);
				}
			}, 300);
			break;
			
		case R.id.button_like :
			if(mListener!=null)
				mListener.closeLeftMenu();
			(new Handler()).postDelayed(new Runnable(){
				public void run(){
					NavigationUtils.goto_LikeActivity(mContext);
				}
			}, 300);
			break;
			
        // Unlike the other buttons, no screen is opened here; the listener's onMyTune handles it,
        // so nothing happens when no listener is set.
        case R.id.button_radio:
			if(mListener!=null) {
				mListener.closeLeftMenu();
				mListener.onMyTune();
			}
            break;
		}
	}
}
