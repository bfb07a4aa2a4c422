/*
 * Hosts MyTicketFragment in frame_container under a title bar whose back button finishes the
 * activity. initView wires the title bar, then calls setTitle and setFragment. Both are protected,
 * so a subclass can change the title or the hosted fragment. Activity results are forwarded to
 * that fragment.
 */
package com.cj.android.mnet.my;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.fenretra.app.R;

public class MyTicketActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {

    protected CommonTopTitleLayout mCommonTopTitleLayout					= null;
    protected BaseRequestFragment mMyTicketFragment;
    protected FragmentTransaction mMyTicketViewFR 							= null;

    @Override
    protected int getContentViewID() {
        return R.layout.my_ticket_activity;
    }

    @Override
    protected void initView() {

        mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        setTitle();
        setFragment();
    }

    protected void setTitle(){
        mCommonTopTitleLayout.setTitle(R.string.my_ticket);
    }

    /**
     * A committed replace transaction swaps the new fragment in. mMyTicketFragment must be set
     * here before onActivityResult can forward to it.
     */
    protected void setFragment(){
        mMyTicketFragment = new MyTicketFragment();
        mMyTicketViewFR = getSupportFragmentManager().beginTransaction();
        mMyTicketViewFR.replace(R.id.frame_container,mMyTicketFragment);
        mMyTicketViewFR.commit();
    }

    @Override
    public void onTopCenterImageLogoButtonClick() {

    }

    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }

    @Override
    protected String getAnalyricsScreenName() {
        return getString(R.string.screen_profile_ticket);
    }

    /**
     * Every result goes to the fragment without filtering, so the fragment's own request-code
     * checks decide what happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mMyTicketFragment.onActivityResult(requestCode, resultCode, data);

    }
}
