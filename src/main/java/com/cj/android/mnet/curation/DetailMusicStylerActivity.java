/*
 * Screen that shows one music-styler playlist, picked by the play_no intent extra, in a
 * DetailMusicStylerFragment. initView checks the number, sets up the back button on the shared
 * title bar and then places the fragment. A successful result for request code 0 rebuilds the
 * fragment, and the number is appended to the analytics screen name.
 */
package com.cj.android.mnet.curation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.curation.fragment.DetailMusicStylerFragment;
import com.fenretra.app.R;

public class DetailMusicStylerActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {

    protected CommonTopTitleLayout mCommonTopTitleLayout = null;

    protected BaseRequestFragment mMusicStylerDetailFragment;
    protected FragmentTransaction mMusicStylerDetailViewFR = null;

    private int mPlayNo;

    @Override
    protected int getContentViewID() {
        return R.layout.detail_music_styler_activity;
    }

    @Override
    protected void initView() {
        // Bundle.getInt returns 0 when play_no is absent, so a missing extra takes the
        // toast-and-finish path below.
        mPlayNo = getIntent().getExtras().getInt("play_no");

        // A play number of 0 or less shows a toast and finishes the activity. The title bar and fragment are then never
        // set up, and getCommonTopTitleLayout returns null.
        if (mPlayNo <= 0) {
            Toast.makeText(getApplicationContext(), R.string.empty_playlist_number_message, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
            mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
            mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

            setFragment();
        }
    }

    public CommonTopTitleLayout getCommonTopTitleLayout() {
        return mCommonTopTitleLayout;
    }

    /**
     * Builds a fresh fragment on each call and replaces whatever sits in frame_container, so
     * calling it again reloads the content for the same play_no.
     */
    protected void setFragment() {
        mMusicStylerDetailFragment = new DetailMusicStylerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("play_no", mPlayNo);
        mMusicStylerDetailFragment.setArguments(bundle);

        mMusicStylerDetailViewFR = getSupportFragmentManager().beginTransaction();
        mMusicStylerDetailViewFR.replace(R.id.frame_container, mMusicStylerDetailFragment);
        mMusicStylerDetailViewFR.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK rebuilds the fragment; other results change nothing
        // here.
        if (requestCode == 0x00) {
            if (resultCode == Activity.RESULT_OK) {
                setFragment();
            }
        }
    }

    @Override
    protected String getAnalyricsScreenName() {
        // Example: play_no 42 gives the screen_musicstyler_detail string followed by 42.
        return new StringBuilder(getString(R.string.screen_musicstyler_detail)).append(String.valueOf(mPlayNo)).toString();
    }

    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }
}
