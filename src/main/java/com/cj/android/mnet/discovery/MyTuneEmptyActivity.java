/*
 * Shows the My Tune empty-state screen. It sets a title bar with a back button, tints the root
 * layout with the mytune_background colour, and places a MyTuneEmptyFragment into the frame
 * container. initView runs title, fragment and then audio player visibility, in that order.
 * setTitle and setFragment are protected, so a subclass can replace either step.
 */
package com.cj.android.mnet.discovery;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.discovery.fragment.MyTuneEmptyFragment;
import com.fenretra.app.R;

/**
 * 발견 마이튠 액티비티
 * 
 */
public class MyTuneEmptyActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener
{
    protected CommonTopTitleLayout  mCommonTopTitleLayout       = null;

    /**
     * Holds the transaction that setFragment commits; it is not reused after the commit.
     */
    protected FragmentTransaction   mMyTuneViewFR               = null;

    @Override
    protected void initView()
    {
        // --------------------------------------------------------------------------------
        // 상단 타이틀 생성
        // --------------------------------------------------------------------------------
        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
        RelativeLayout aRootLayout          = (RelativeLayout) findViewById(R.id.root_layout);
        // The colour is applied to the whole root layout, behind both the title bar and the
        // fragment container.
        aRootLayout.setBackgroundColor(getResources().getColor(R.color.mytune_background));
        
        setTitle();

        // --------------------------------------------------------------------------------
        // 프레그멘트 세팅
        // --------------------------------------------------------------------------------
        setFragment();

        // Orientation is judged by comparing screen width with height; for example, 1920 by 1080
        // counts as landscape and hides the player bar. In this class the check runs only once,
        // during initView.
        if(MSDensityScaleUtil.getScreenWidth(this) > MSDensityScaleUtil.getScreenHeight(this))
        {
        	// INVISIBLE rather than GONE keeps the player bar's space in the layout while hiding
        	// it.
        	mAudioPlayerLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
        	mAudioPlayerLayout.setVisibility(View.VISIBLE);
        }
        
    }

	protected void setTitle()
	{
        mCommonTopTitleLayout.setTitle(R.string.mytune);
		
	}

	protected void setFragment()
	{
		// The fragment is created fresh on each call and is not kept in a field; the fragment
		// manager holds it after the commit.
		final MyTuneEmptyFragment aMniOrTopMainFragment = new MyTuneEmptyFragment();

        // --------------------------------------------------------------------------------
        // Fragment using
        // --------------------------------------------------------------------------------
        mMyTuneViewFR = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in frame_container.
        mMyTuneViewFR.replace(R.id.frame_container, aMniOrTopMainFragment);
        mMyTuneViewFR.commit();
	}
	
	@Override
	protected int getContentViewID()
	{
		return R.layout.mytune_empty_activity;
	}
	
	
	@Override
	protected String getAnalyricsScreenName()
	{
		return getString(R.string.screen_mytune);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.common.widget.CommonTopTitleLayout.OnCommonTopTitleLayoutListener#onTopCenterImageLogoButtonClick()
	 */
	@Override
	public void onTopCenterImageLogoButtonClick()
	{
		
	}

	@Override
	public void onLeftMenuButtonClick()
	{
		// The back button closes this screen.
		finish();
	}
}
