/*
 * A full-screen activity hosts one retained CMPTFragment in fl_container. It passes activity
 * results, key presses, content-info requests and panel collapse, expand and hide events through
 * to that fragment. Orientation changes and the show and hide callbacks are turned into
 * onPlayerHide calls: a player-hide request on landscape or onHide, and a player-show request on
 * onShow or 300 ms after turning portrait.
 */
package com.cj.enm.chmadi;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTContentInfo;
import com.cj.enm.chmadi.lib.presentation.CMPTFragment;
import com.fenretra.app.R;

public class CMPTActivity extends BasePlayerActivity implements CMBaseView.OnContentInfoListener, CMBaseView.OnPannelListener, CMBaseView.OnPlayerListener{

	private CMPTFragment mPTFragment;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Sets FLAG_FULLSCREEN, which hides the status bar for this activity.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	    mFragmentManager = getFragmentManager();
		// On recreation the retained fragment is still attached to fl_container. Returning early
		// keeps a second fragment from being added; only when none is found is a new one created.
		if (savedInstanceState != null) {
			mPTFragment = (CMPTFragment) mFragmentManager.findFragmentById(R.id.fl_container);
			if (mPTFragment != null) {
				return;
			}
		}
		Bundle mBundle = new Bundle();

		mPTFragment = new CMPTFragment();
		mPTFragment.setArguments(mBundle);
		// Retaining the instance keeps the fragment object alive across configuration changes,
		// which is what lets the restore path above find it.
		mPTFragment.setRetainInstance(true);
		
		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction.add(R.id.fl_container, mPTFragment);
		mFragmentTransaction.commit();
    }
    
	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}


	@Override
	protected int getContentViewID() {
		return R.layout.activity_ch_madi_pt_main;
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mPTFragment!=null)mPTFragment.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public CMPTContentInfo getContentInfo() {
		// Delegates straight to the fragment, with no null check unlike the other forwarders.
		return mPTFragment.getContentInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (mPTFragment != null) {
			// The fragment gets the first chance at each key. Returning true consumes the key;
			// otherwise the default activity handling runs.
			if (mPTFragment.onKeyDown(keyCode, event)) {
				return true;
			}

			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape hides the player at once. Portrait waits 300 ms before calling
		// onPlayerHide(false). Other orientation values change nothing here.
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					onPlayerHide(false);
				}
			}, 300);
			
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			onPlayerHide(true);
			break;
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCollapsed() {
		if (mPTFragment != null)
			mPTFragment.onCollapsed();
	}

	@Override
	public void onExpanded() {
		if (mPTFragment != null)
			mPTFragment.onExpanded();
	}

	@Override
	public void onHidden() {

		if (mPTFragment != null)
			mPTFragment.onHidden();
	}

	@Override
	public void onShow() {
		// onShow and onHide are handled in the activity itself rather than forwarded; they pass
		// false and true to onPlayerHide.
		onPlayerHide(false);
	}

	@Override
	public void onHide() {
		onPlayerHide(true);
	}

}
