/*
 * Hosts the More Mnet screen inside the base player activity. getContentViewID supplies the
 * layout, which must contain button_close and frame_container for initView to find. initView wires
 * the close button and then places a new MoreMnetFragment in the frame. The close button and the
 * title bar's left menu button both just finish the activity.
 */
package com.cj.android.mnet.more;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.more.fragment.MoreMnetFragment;
import com.fenretra.app.R;

public class MoreMnetActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {

    private ImageButton mCloseButton = null;

    protected FragmentTransaction mMnetMoreViewFR = null;
    protected BaseRequestFragment mMnetMoreFragment;

    @Override
    protected String getAnalyricsScreenName() {
        return getString(R.string.screen_more_mnet);
    }

    @Override
    protected void initView() {

        mCloseButton = (ImageButton)findViewById(R.id.button_close);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setFragment();
    }

    /**
     * replace swaps out any fragment already in frame_container rather than stacking a second one.
     * The transaction is kept in a field, but it is committed at once.
     */
    protected void setFragment() {
        mMnetMoreFragment = new MoreMnetFragment();

        mMnetMoreViewFR = getSupportFragmentManager().beginTransaction();
        mMnetMoreViewFR.replace(R.id.frame_container, mMnetMoreFragment);
        mMnetMoreViewFR.commit();

    }

    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }

    /**
     * The logo tap does nothing on this screen.
     */
    @Override
    public void onTopCenterImageLogoButtonClick() {
    }

    @Override
    protected int getContentViewID() {
        return R.layout.more_mnet_activity;
    }
}
