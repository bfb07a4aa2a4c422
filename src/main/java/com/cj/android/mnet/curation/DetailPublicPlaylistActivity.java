/*
 * Screen that shows one public playlist in a DetailPublicPlaylistFragment, chosen by the play_no
 * intent extra. initView sets the back button on the shared title bar, makes this activity its
 * listener and then adds the fragment.
 */
package com.cj.android.mnet.curation;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.curation.fragment.DetailPublicPlaylistFragment;
import com.fenretra.app.R;

public class DetailPublicPlaylistActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {
    protected CommonTopTitleLayout mCommonTopTitleLayout = null;

    protected BaseRequestFragment mPublicPlaylistDetailFragment;
    protected FragmentTransaction mPublicPlaylistDetailViewFR = null;

    private int mPlayNo;

    @Override
    protected int getContentViewID() {
        return R.layout.detail_public_playlist_activity;
    }

    @Override
    protected void initView() {
        // Passed on as read, with no range check; a missing extra yields 0.
        mPlayNo = getIntent().getExtras().getInt("play_no");

        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        setFragment();
    }

    public CommonTopTitleLayout getCommonTopTitleLayout() {
        return mCommonTopTitleLayout;
    }

    /**
     * Replaces the content of frame_container with a new fragment carrying play_no in its
     * arguments.
     */
    protected void setFragment() {
        mPublicPlaylistDetailFragment = new DetailPublicPlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("play_no", mPlayNo);
        mPublicPlaylistDetailFragment.setArguments(bundle);

        mPublicPlaylistDetailViewFR = getSupportFragmentManager().beginTransaction();
        mPublicPlaylistDetailViewFR.replace(R.id.frame_container, mPublicPlaylistDetailFragment);
        mPublicPlaylistDetailViewFR.commit();
    }

    @Override
    protected String getAnalyricsScreenName() {
        // No analytics screen name is given for this screen.
        return null;
    }

    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }
}
