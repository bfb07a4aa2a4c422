package com.cj.android.mnet.my;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.fenretra.app.R;

/**
 * <b>정기권 정보 Activity</b><br>
 * / 관련 XML : my_ticket_activity.xml<br>
 */
public class RegularTicketInfoActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {
	
	/** 정기권 정보 프래그먼트 */
	protected BaseRequestFragment mMyTicketFragment = null;
	/**
	 * This transaction is committed once in setFragment. Committing the same transaction again
	 * throws.
	 */
	protected FragmentTransaction mMyTicketViewFR=null;
	/** 공통 탑 타이틀 레이아웃 */
	protected CommonTopTitleLayout mCommonTopTitleLayout = null;

	/**
	 * <b>화면 초기화</b><br>
	 * 
	 * - 타이틀 레이아웃과 프래그먼트를 설정함<br>
	 */
	@Override
    protected void initView() {
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(com.fenretra.app.R.id.top_title_layout);
		mCommonTopTitleLayout.setLeftButtonImage(com.fenretra.app.R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		// The title is set before the fragment, and both rely on the title layout found above.
		setTitle();
		setFragment();
	}
	
	/**
	 * <b>탑 타이틀 설정</b><br>
	 * - 타이틀 뷰를 초기화함<br>
	 */
	protected void setTitle() {
		mCommonTopTitleLayout.setTitle(R.string.regular_ticket_info);
	}
	
	/**
	 * 프레그먼트 설정 <br>
	 */
	protected void setFragment(){
		mMyTicketFragment = new RegularTicketInfoFragment();
		mMyTicketViewFR = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in frame_container.
		mMyTicketViewFR.replace(R.id.frame_container, mMyTicketFragment);
		mMyTicketViewFR.commit();
	}

	@Override
    protected int getContentViewID() {
		return R.layout.my_ticket_activity;
	}

	@Override
    protected String getAnalyricsScreenName() {
		return getString(R.string.screen_profile_regular_ticket);
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
		// Center Image Logo Button Click Listener
	}

	/**
	 * <b>좌측 버튼 클릭</b><br>
	 * 좌측 버튼에 대한 클릭 리스너 함수, 화면을 닫음<br>
	 */
	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to the fragment without calling super. mMyTicketFragment stays
		// null until initView has run.
		mMyTicketFragment.onActivityResult(requestCode, resultCode, data);
	}
	
}
