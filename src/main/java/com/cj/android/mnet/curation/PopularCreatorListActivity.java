/*
 * Hosts a PopularCreatorListFragment under a title bar. initView wires the back button to this
 * activity, sets the title, and then swaps the fragment into the frame container. Nothing is read
 * from the launching intent.
 */
package com.cj.android.mnet.curation;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.curation.fragment.PopularCreatorListFragment;
import com.fenretra.app.R;

/**
 * <pre>
 * PopularCreatorList 액티비티
 * </pre>
 */
public class PopularCreatorListActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {

    protected CommonTopTitleLayout mCommonTopTitleLayout = null;
    protected FragmentTransaction mFragmentTransaction = null;
    /**
     * Declared as the base request type and assigned once in setFragment.
     */
    protected BaseRequestFragment mPopularCreatorlistFragment;

    @Override
    protected int getContentViewID() {
        return R.layout.popular_creator_list_activity;
    }

    /**
     * 뷰초기화
     */
    @Override
    protected void initView() {

        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
        setTitle();
        setFragment();
    }
    
    protected void setTitle(){
        mCommonTopTitleLayout.setTitle(R.string.popular_creator_list);
    }
    
    /** PopularCreatorListFragment생성 */
    protected void setFragment() {
        mPopularCreatorlistFragment = new PopularCreatorListFragment();

        // An empty bundle is attached, so the fragment's getArguments() returns a bundle with no
        // keys rather than null.
        Bundle extra = new Bundle();
        
        mPopularCreatorlistFragment.setArguments(extra);
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.frame_container, mPopularCreatorlistFragment);
        mFragmentTransaction.commit();
    }
    
    @Override
    protected String getAnalyricsScreenName() {
        return getString(R.string.screen_popular_playlist_user);
    }

    /**
     * 좌측 메뉴 이동 - get back
     */
    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }

}
