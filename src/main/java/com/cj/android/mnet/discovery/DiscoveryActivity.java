/*
 * Shows the discovery screen by placing a new DiscoveryFragment into the activity's frame
 * container. The fragment's only argument, "is_on_my_tune", mirrors the launching intent's
 * "onTune" extra and is false when the intent has no extras.
 */
package com.cj.android.mnet.discovery;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.discovery.fragment.DiscoveryFragment;
import com.fenretra.app.R;

public class DiscoveryActivity extends BasePlayerActivity
{
    private DiscoveryFragment       mDiscoveryFragment  = null;

    private FragmentTransaction     mHomeViewFR         = null;

    @Override
    protected void initView()
    {

        boolean onTune = false;
        Bundle bundleuess = getIntent().getExtras();
        // onTune 값 확인
        if (bundleuess != null)
        {
            // getBoolean yields false when the key is absent, so a bundle without "onTune" behaves
            // like a missing bundle.
            onTune = bundleuess.getBoolean("onTune");
        }

        // --------------------------------------------------------------------------------
        // 프레그멘트 세팅
        // --------------------------------------------------------------------------------
        Bundle aBundle = new Bundle();
        mDiscoveryFragment = new DiscoveryFragment();
        // Both branches write the same key into a fresh bundle, so the fragment always receives
        // "is_on_my_tune" and its value simply equals onTune.
        if (onTune)
        {
            aBundle.putBoolean("is_on_my_tune", true);
            mDiscoveryFragment.setArguments(aBundle);
        }
        else
        {
            aBundle.putBoolean("is_on_my_tune", false);
            mDiscoveryFragment.setArguments(aBundle);
        }

        // --------------------------------------------------------------------------------
        // Fragment using
        // --------------------------------------------------------------------------------
        mHomeViewFR = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment currently sits in frame_container before adding this
        // one.
        mHomeViewFR.replace(R.id.frame_container, mDiscoveryFragment);
        mHomeViewFR.commit();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected String getAnalyricsScreenName()
    {
        return getString(R.string.screen_curation);
    }

    @Override
    protected int getContentViewID()
    {
        return R.layout.discovery_activity;
    }
}
