/*
 * Gathers the menu state in public fields: app info, menu and intro lists, a logo URL, three
 * promotion holders and three String flags. The outer class is Serializable, and every field
 * starts null.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.io.Serializable;
import java.util.ArrayList;

public class MainMenuDataSet implements MSBaseDataSet, Serializable {
	public MainAppInfoDataSet 				mAppInfoDataSet 			= null; 
	/**
	 * mMenuList accepts any MSBaseDataSet, so its elements may be of mixed types.
	 */
	public ArrayList<MSBaseDataSet>			mMenuList 					= null;
	public ArrayList<IntroDataSet>			mIntroList 					= null;
	public String							mLogoUrl					= null;
	public MainPromotionDataSet				mMainPromotionDataSet		= null;
	public MainTabPromotionDataSet			mMainTabPromotionDataSet	= null;
	public String 							deviceUseAgree				= null;
	public String							eventNewFlg					= null;
	public String							memberNewFlg				= null;
	public MainClosePromotionDataSet		mMainClosePromotionDataSet	= null;
	
	/**
	 * The three nested holders are static, so each can be created without an outer
	 * MainMenuDataSet.
	 */
	public static class MainPromotionDataSet implements MSBaseDataSet {
		public String mDisplayFlg = "N";
		/**
		 * mLinkUrl and mImgUrl start as "" rather than null, and mDisplayFlg starts as "N".
		 */
		public String mLinkUrl = "";
		public String mImgUrl = "";
	}

	public static class MainTabPromotionDataSet implements MSBaseDataSet {
		/**
		 * mRollingCnt starts at 0.
		 */
		public int mRollingCnt = 0;
		public String mUrl = "";
	}
	
	public static class MainClosePromotionDataSet implements MSBaseDataSet {
		/**
		 * These four fields have no initializers, so they read null until assigned.
		 */
		public String popupFlg;
		public String popupLinkUrl;
		public String popupImageUrl;
		public String loginUrl;
	}
}
