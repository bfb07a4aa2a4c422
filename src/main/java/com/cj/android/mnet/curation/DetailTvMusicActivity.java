/*
 * Screen that shows one TV music item in a DetailTvMusicFragment, chosen by the play_no intent
 * extra, with a back button on the shared title bar that finishes the activity. It forces a redraw
 * of the window on each resume and puts the number in its analytics screen name.
 */
package com.cj.android.mnet.curation;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.curation.fragment.DetailTvMusicFragment;
import com.fenretra.app.R;

public class DetailTvMusicActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {
    protected CommonTopTitleLayout mCommonTopTitleLayout = null;

    protected BaseRequestFragment mDetailTvMusicFragment;
    protected FragmentTransaction mTvMusicDetailViewFR = null;

    private int mPlayNo;

    @Override
    protected int getContentViewID() {
        return R.layout.detail_tv_music_activity;
    }

    @Override
    protected void initView() {
        // A missing extra yields 0, which is still passed to the fragment.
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
     * Replaces the content of frame_container with a new fragment carrying play_no, so a repeat
     * call reloads it.
     */
    protected void setFragment() {
        mDetailTvMusicFragment = new DetailTvMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("play_no", mPlayNo);
        mDetailTvMusicFragment.setArguments(bundle);

        mTvMusicDetailViewFR = getSupportFragmentManager().beginTransaction();
        mTvMusicDetailViewFR.replace(R.id.frame_container, mDetailTvMusicFragment);
        mTvMusicDetailViewFR.commit();
    }

    @Override
    protected void onResume() {
        // Invalidates the window's whole view tree so it is redrawn on resume; any exception is
        // swallowed, so a failure here never stops super.onResume from running.
        try{
            getWindow().getDecorView().invalidate();
        }catch(Exception e){

        }
        super.onResume();
    }

    @Override
    protected String getAnalyricsScreenName() {
        // Example: play_no 7 gives the screen_tvmusic_detail string followed by 7.
        return new StringBuilder(getString(R.string.screen_tvmusic_detail)).append(String.valueOf(mPlayNo)).toString();
    }

    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }
}
