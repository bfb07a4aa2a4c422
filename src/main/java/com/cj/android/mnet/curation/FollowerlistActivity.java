/*
 * Reads a JSON string from the launching intent's extras and shows it in a single fragment screen.
 * initView first stores the JSON and sets up the top title bar with a back button. It then creates
 * a FollowerlistFragment, gives it that JSON unchanged as an argument, and swaps it into the frame
 * container. The left title button just finishes the activity.
 */
package com.cj.android.mnet.curation;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.curation.fragment.FollowerlistFragment;
import com.fenretra.app.R;

/**
 * <pre>
 * 공개 플레이리스트 팔로어 리스트 액티비티
 * </pre>
 */
public class FollowerlistActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {

    protected CommonTopTitleLayout mCommonTopTitleLayout = null;
    protected FragmentTransaction mFragmentTransaction = null;
    protected BaseRequestFragment mFollowerlistFragment;
    /**
     * Copied from the intent extra and passed as is to the fragment. The activity must be started
     * with extras, because initView dereferences getExtras() directly.
     */
    private String mUserPublicPlaylistDataSetJson;

    @Override
    protected int getContentViewID() {
        return R.layout.followerlist_activity;
    }

    /**
     * init view
     */
    @Override
    protected void initView() {

        // 팔로어 리스트 json
        mUserPublicPlaylistDataSetJson = getIntent().getExtras().getString("user_public_playlist_data_set_json");

        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
        // setFragment runs after the JSON field is read, because it copies that field into the
        // fragment's arguments.
        setTitle();
        setFragment();
    }

    /** Set Title TextView */
    protected void setTitle() {
        mCommonTopTitleLayout.setTitle(R.string.public_playlist);
    }

    /** FollowerlistFragment 생성 */
    protected void setFragment() {
        mFollowerlistFragment = new FollowerlistFragment();

        Bundle extra = new Bundle();
        extra.putString("user_public_playlist_data_set_json", mUserPublicPlaylistDataSetJson);

        // Arguments are attached before the transaction so the fragment can read them in its own
        // lifecycle. replace removes any fragment already in frame_container.
        mFollowerlistFragment.setArguments(extra);
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.frame_container, mFollowerlistFragment);
        mFragmentTransaction.commit();
    }

    @Override
    protected String getAnalyricsScreenName() {
        return null;
    }

    /**
     * 좌측 메뉴 이동 - get back
     */
    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }

}
