/*
 * Hosts a MyTuneEmptyFragment under a title bar with a back button, on a root layout tinted with
 * the mytune background color. initView also sets the visibility of the inherited audio player
 * layout once, based on whether the screen is wider than tall. That check is not repeated later in
 * this class.
 */
package com.cj.android.mnet.curation;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.curation.fragment.MyTuneEmptyFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.Utils;

/**
 * <pre>
 * MyTuneEmpty 액티비티
 * </pre>
 */
public class MyTuneEmptyActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {

    protected CommonTopTitleLayout mCommonTopTitleLayout = null;
    /**
     * Holds the transaction opened in setFragment, which is committed there right away.
     */
    protected FragmentTransaction mMyTuneViewFR = null;

    @Override
    protected int getContentViewID() {
        return R.layout.mytune_empty_activity;
    }

    /**
     * 뷰초기화
     */
    @Override
    protected void initView() {
        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
        RelativeLayout rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.mytune_background));
        setTitle();
        setFragment();

        // Width greater than height counts as landscape. INVISIBLE hides the player but keeps its
        // space in the layout, unlike GONE.
        if (Utils.getScreenWidth(this) > Utils.getScreenHeight(this)) { // 가로일때
            mAudioPlayerLayout.setVisibility(View.INVISIBLE);
        } else {
            mAudioPlayerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 타이틀 표시
     */
    protected void setTitle() {
        mCommonTopTitleLayout.setTitle(R.string.mytune);
    }

    /** MyTuneEmptyFragment생성 */
    protected void setFragment() {
        MyTuneEmptyFragment myTuneEmptyFragment = new MyTuneEmptyFragment();
        mMyTuneViewFR = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in frame_container, so calling setFragment again
        // swaps in a fresh instance.
        mMyTuneViewFR.replace(R.id.frame_container, myTuneEmptyFragment);
        mMyTuneViewFR.commit();
    }

    @Override
    protected String getAnalyricsScreenName() {
        return getString(R.string.screen_mytune);
    }

    /**
     * 좌측 메뉴 이동 - get back
     */
    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }

}
