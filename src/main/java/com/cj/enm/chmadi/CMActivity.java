/*
 * Hosts a single full-screen fragment in the fl_container of activity_ch_madi_main. An IS_MAGAZINE
 * intent extra picks a MagazineFragment; otherwise a CMMainFragment is used. On recreation the
 * fragment already in the container is reused, and activity results are passed to it before the
 * base class.
 */
package com.cj.enm.chmadi;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.enm.chmadi.lib.base.CMBaseFragment;
import com.cj.enm.chmadi.lib.main.CMMainFragment;
import com.cj.enm.chmadi.mnetcast.MagazineFragment;
import com.fenretra.app.R;

public class CMActivity extends BasePlayerActivity{


	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	private CMBaseFragment mMainFragment;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    mFragmentManager = getFragmentManager();
		Bundle mBundle = new Bundle();
		
		// A missing IS_MAGAZINE extra defaults to false, which selects CMMainFragment. Only that
		// branch gets the empty arguments bundle.
		if(getIntent().getBooleanExtra("IS_MAGAZINE",false)){
			mMainFragment = new MagazineFragment();
			
		}else{
			
			mMainFragment = new CMMainFragment();
			mMainFragment.setArguments(mBundle);
		}

		// After recreation the framework has already restored the fragment into fl_container.
		// Adding another would stack a second copy, so the new instance built above is dropped.
		CMBaseFragment restored = savedInstanceState != null
				? (CMBaseFragment) mFragmentManager.findFragmentById(R.id.fl_container) : null;
		if (restored != null) {
			mMainFragment = restored;
		} else {
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.add(R.id.fl_container, mMainFragment);
			mFragmentTransaction.commit();
		}
    }
    
	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}


	@Override
	protected int getContentViewID() {
		return R.layout.activity_ch_madi_main;
	}
	
	@Override
	protected void initView() {
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The fragment sees the result first, then the base class.
		if(mMainFragment!=null)mMainFragment.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

}
