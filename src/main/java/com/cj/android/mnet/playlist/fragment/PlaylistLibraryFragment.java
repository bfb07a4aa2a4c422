/*
 * Shows two entry points into a music library, one for DRM content and one for local MP3 files,
 * and routes taps to the matching library screen. Each tap first sends an analytics click event,
 * and the DRM path then checks login state. If the user is logged out, the login screen opens
 * first with request code 5000, and onActivityResult reopens the DRM library once login succeeds.
 * Any other returned result of 9999 finishes the host activity.
 */
package com.cj.android.mnet.playlist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

public class PlaylistLibraryFragment extends Fragment implements View.OnClickListener {
	
	private Context mContext;
	
	private LinearLayout mLayoutDrm = null;
	private LinearLayout mLayoutMp3 = null;

	/*******************************************************************************
	 * Life Cycle Life Cycle : Activity > Fragment
	*******************************************************************************/
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The attached activity is kept as the context for navigation and login checks, and is
		// cast back to Activity in onActivityResult.
		mContext = activity;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.playlist_library_fragment, container, false);
        mLayoutDrm = (LinearLayout) rootView.findViewById(R.id.playlist_library_drm);
        // The fragment is the click listener for both rows and tells them apart by view ID in
        // onClick.
        mLayoutDrm.setOnClickListener(this);
        mLayoutMp3 = (LinearLayout) rootView.findViewById(R.id.playlist_library_mp3);
        mLayoutMp3.setOnClickListener(this);
        
        return rootView;
    }
	
	/*******************************************************************************
	 * Interface Part
	 * [view.onClickListener]
	*******************************************************************************/
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.playlist_library_drm:
			// The event is sent before the login check, so the click is counted even when the user
			// is sent to the login screen.
			sendClickAnalyricsEvent(R.string.label_library_playlis_label_drm);
			if (CNUserDataManager.getInstance().isLogin(mContext)) {
				// Request code 6000 marks a return from the DRM library; onActivityResult handles
				// it only through the 9999 result check.
				NavigationUtils.goto_LibrarySmartActivity(mContext,
														  getResources().getString(R.string.playlist_library_button_left),
														  this,
														  6000);
			}
			else {
				// Request code 5000 links this login round trip to the first branch of
				// onActivityResult.
				NavigationUtils.goto_LoginActivityFromFragment(mContext, this, 5000);
			}
			break;
		case R.id.playlist_library_mp3:
			sendClickAnalyricsEvent(R.string.label_library_playlis_label_mp3);
			// The local library opens with no login check, using request code 7000.
			NavigationUtils.goto_LibraryLocalActivity(mContext,
										   		      getResources().getString(R.string.playlist_library_button_right),
										   		      this,
										   		      7000);
			break;
		default:
			break;
		}
	}
	
	/*******************************************************************************
	 * Event Callback Part
	 * [Androids, Listeners]
	*******************************************************************************/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 5000) { // 로그인 화면에서 돌아왔을 때, 로그인되었으면 DRM 라이브러리 화면으로 보내준다.
			if (CNUserDataManager.getInstance().isLogin(mContext)) {
				NavigationUtils.goto_LibrarySmartActivity(mContext,
														  getResources().getString(R.string.playlist_library_button_left),
														  this,
														  6000);
			}
		}
		else {
			// Every request code except 5000, including 6000 and 7000, reaches here; a result of
			// 9999 closes the host activity, while a return from login never does.
			if (resultCode == 9999) {
				((Activity)mContext).finish();
				return;
			}
		}
	}
	
	/*******************************************************************************
	 * Util Part
	*******************************************************************************/
	private void sendAnalyricsEvent(String category, String action, String label) {
		GoogleAnalyticsTracker.getInstance().sendEvent(mContext, category, action, label);
	}
	
	/**
	 * Category and action come from fixed resources and only the label varies with the tapped row.
	 */
	private void sendClickAnalyricsEvent(int resId) {
		String label = getResources().getString(resId);
		String category = getResources().getString(R.string.label_library_playlis_catagory);
		String action = getResources().getString(R.string.label_library_playlis_action_click);
		sendAnalyricsEvent(category, action, label);
	}

}
