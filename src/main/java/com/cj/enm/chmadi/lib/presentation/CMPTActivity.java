/*
 * Hosts one CMPTFragment in the fl_container view and acts as its bridge to the activity. Activity
 * results, key presses, content-info queries and the collapse, expand and hide callbacks are all
 * passed on to that fragment. The fragment reference is set once in onCreate, either from the
 * restored container or by adding a new fragment, and each forwarding method reads it.
 */
package com.cj.enm.chmadi.lib.presentation;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTContentInfo;

public class CMPTActivity extends Activity implements CMBaseView.OnContentInfoListener, CMBaseView.OnPannelListener,
		CMBaseView.OnPlayerListener {
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	
	private CMPTFragment mPTFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cm_layout_activity_pt);

		mFragmentManager = getFragmentManager();

		// After recreation the fragment manager has already re-attached the fragment, so returning
		// here avoids stacking a second fragment in the same container. If none was found, a new
		// one is created below.
		if (savedInstanceState != null) {
			mPTFragment = (CMPTFragment) mFragmentManager.findFragmentById(R.id.fl_container);
			if (mPTFragment != null) {
				return;
			}
		}

		Bundle _bundle = new Bundle();

		mPTFragment = new CMPTFragment();
		mPTFragment.setArguments(_bundle);
		// Keeping the instance means the same fragment object survives a configuration change; a
		// restored fragment is reused, otherwise a fresh one is added with an empty argument bundle.
		mPTFragment.setRetainInstance(true);

		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction.add(R.id.fl_container, mPTFragment);
		mFragmentTransaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the fragment first, then to the default activity handling.
		if (mPTFragment != null) {
			mPTFragment.onActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public CMPTContentInfo getContentInfo() {
		// Relies on onCreate having assigned mPTFragment before any caller asks for content info.
		return mPTFragment.getContentInfo();
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment gets first chance at each key. Only when it returns false, or no fragment
		// exists, does the key reach the default activity handling, such as Back finishing the
		// activity.
		if( mPTFragment != null ) {
			if( mPTFragment.onKeyDown(keyCode, event) ) {
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
				};
			}, 300);
		}
		
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCollapsed() {
		// Panel state changes are passed straight to the fragment when one exists.
		if( mPTFragment != null){
			mPTFragment.onCollapsed();			
		}
	}

	@Override
	public void onExpanded() {
		if( mPTFragment != null){
			mPTFragment.onExpanded();			
		}
	}

	@Override
	public void onHidden() {
		if( mPTFragment != null){
			mPTFragment.onHidden();			
		}
	}

	
}
