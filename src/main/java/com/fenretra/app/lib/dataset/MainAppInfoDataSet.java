/*
 * Gathers startup information in one object. It holds string settings, version and update details,
 * banner lists, event banners, and optional promotion and coupon data kept in small nested
 * classes. Every field is public and starts null, so each part stays null until a caller fills it.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class MainAppInfoDataSet implements MSBaseDataSet {
	/**
	 * Numeric ad kinds, while mAdType itself is a String; nothing in this class converts between
	 * the two.
	 */
	static public final int AD_TYPE_NONE = 0;
	static public final int AD_TYPE_MEZO_BAR = 1;
	static public final int AD_TYPE_MEZO_FULL = 2;
	static public final int AD_TYPE_MEZO_ALL = 3;
	public String mRealTimeChartCreationTime = null;
	public String mDefaultHomeMenu = null;

	public String mNoticeSeqNo = null;
	public String mCurrentVersion = null;
	public String mAdType = null; //광고 타입 none, mezobar, mezofull
	public String mHelpType = null;
	public String mDefaultSTProtocol = null;
	/* 버전/업데이드 정보 */
	public MainVersionCheckDataSet mVersionCheckDataSet = null;
	
	
	/* 상단 배너 데이터 셋*/
	public ArrayList<MSBaseDataSet> mTopBnnerData = null;

	/* 배너 데이터 셋*/
	public ArrayList<MSBaseDataSet> mBnnerDataList = null;

	/* 이벤트 배너 */
	public ArrayList<MainEventBannerDataSet> mMainEventItem = null;
	

	
	public PromotionData mPromotionData = null;
	public TvingCouponData mTvingCouponData = null;

	/* 메뉴 Update 정보 */
	public String mMenuUpdateData = null;

	
	
	/**
	 * Static nested classes, so an instance can be created and used without an outer
	 * MainAppInfoDataSet.
	 */
	static public class MainVersionCheckDataSet {
		public String version = null;
		public String versionCode = null; // 버전 코드
		public String updateCode = null;
		public String updateMessage = null;
	}

	static public class TvingCouponData {
		public String mLinkUrl = null;
		public String mCouponKey = null;
		public String mDescription = null;
	}


	static public class PromotionData {
		public String mUrl = null;
		public String mDesc = null;
	}

}
