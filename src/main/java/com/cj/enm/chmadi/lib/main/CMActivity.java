/*
 * Hosts one CMMainFragment in the fl_container frame of its layout and passes activity results on
 * to it.
 */
package com.cj.enm.chmadi.lib.main;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cj.enm.chmadi.lib.R;

public class CMActivity extends Activity {

	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;

	private CMMainFragment mMainFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cm_layout_activity_main);

		mFragmentManager = getFragmentManager();

		// Builds and adds the fragment only on first creation. After a recreation the
		// FragmentManager has already restored it, so it is only looked up, which keeps a second
		// copy out of the container.
		if (savedInstanceState == null) {
			// 프래그먼트 생성
			Bundle args = new Bundle();
			mMainFragment = new CMMainFragment();
			mMainFragment.setArguments(args);

			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.add(R.id.fl_container, mMainFragment);
			mFragmentTransaction.commit();
		} else {
			mMainFragment = (CMMainFragment) mFragmentManager.findFragmentById(R.id.fl_container);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results reach the fragment only through this forwarding. The null check covers a
		// container holding no fragment.
		if(null != mMainFragment) {
			mMainFragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
