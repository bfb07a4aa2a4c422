/*
 * A lazily created singleton that makes the guide's page fragments and remembers, in
 * SharedPreferences, whether the current guide version has been seen. The two name arrays set the
 * page counts, and their entries are the layout names the fragments inflate. The factory methods
 * build the fragment for an index and attach "index" and "where" arguments, with where 0 for the
 * main pager and 1 for the sub pager. isShow stays true until versionSave stores GUIDE_VERSION, so
 * the guide appears once per version value.
 */
package com.cj.android.mnet.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cj.android.mnet.guide.page.page00;
import com.cj.android.mnet.guide.page.page01;
import com.cj.android.mnet.guide.page.page02;
import com.cj.android.mnet.guide.page.page03;
import com.cj.android.mnet.guide.page.page04;
import com.cj.android.mnet.guide.page.subPage00;
import com.cj.android.mnet.guide.page.subPage01;
import com.cj.android.mnet.guide.page.subPage02;
import com.cj.android.mnet.guide.page.subPage03;
import com.cj.android.mnet.guide.page.subPage04;

public class GuideManager {

	/**
	 * Held until removeInstance clears it; the next getInstance call then creates a new instance.
	 */
	public static GuideManager instatnce = null;

	/**
	 * The order here must match the page00 to page04 classes the factory creates, because the same
	 * index selects both the class and the layout name.
	 */
	public static final String[] pageNames = {
		"guide_page00", "guide_page01",
			"guide_page02", "guide_page03",
			"guide_page04"
	};

	public static final String[] subPageNames = {
			"guide_subpage00",
			"guide_subpage01",
			"guide_subpage02",
			"guide_subpage03",
			"guide_subpage04"
	};

	public static final class CONSTANTS {

		public static final String SHAREDFILE_NAME = "guild_info";
		
		/**
		 * Changing this value makes isShow return true again for anyone who saved the older value.
		 */
		public static final int GUIDE_VERSION = 0;

		public static final class KEY {
			public static final String GUIDEVERSION = "guide_version";
		}
	}

	public static final class SCHEMA {
		public static final String INDEX = "index";
		public static final String WHERE = "where";
	}
	
	public static GuideManager getInstance(){
		if( !isHasInstance() ) {
			instatnce = new GuideManager();
		}
		
		return instatnce;
	}
	
	public static boolean removeInstance() {
		if( isHasInstance() ) {
			instatnce = null;
		}
		
		return true;
	}
	
	public static boolean isHasInstance() {
		return (instatnce != null);
	}

	public boolean isShow(Context context) {
		// A value that was never saved reads as -1. For example, with nothing stored, -1 is not 0,
		// so the result is true; after versionSave stores 0, the result is false.
		int nVersion = getAppPreferences_int(context, GuideManager.CONSTANTS.KEY.GUIDEVERSION, -1);
		return (nVersion == GuideManager.CONSTANTS.GUIDE_VERSION) ? false : true;
	}

	public void versionSave(Context context) {
		setAppPreferences_int(context, GuideManager.CONSTANTS.KEY.GUIDEVERSION, GuideManager.CONSTANTS.GUIDE_VERSION);
	}

	public CommonGuidePageFragment getSubGuideFragment(int position, Activity activity) {
		CommonGuidePageFragment fragment = null;

		switch(position){
			case 0:
				fragment = new subPage00();
				break;
			case 1:
				fragment = new subPage01();
				break;
			case 2:
				fragment = new subPage02();
				break;
			case 3:
				fragment = new subPage03();
				break;
			case 4:
				fragment = new subPage04();
				break;
		}

		fragment.setGuideActivity(activity);
		Bundle bundle = new Bundle();

		if (fragment != null) {
			bundle.putInt(GuideManager.SCHEMA.INDEX, position);
			// A where of 1 makes the fragment take its layout name from subPageNames.
			bundle.putInt(GuideManager.SCHEMA.WHERE, 1);
			fragment.setArguments(bundle);
		}

		return fragment;
	}

	public CommonGuidePageFragment getGuideFragment(int position, Activity activity) {
		CommonGuidePageFragment fragment = null;

		switch(position){
			case 0:
				fragment = new page00();
				break;
			case 1:
				fragment = new page01();
				break;
			case 2:
				fragment = new page02();
				break;
			case 3:
				fragment = new page03();
				break;
			case 4:
				fragment = new page04();
				break;
		}

		fragment.setGuideActivity(activity);
		Bundle bundle = new Bundle();

		if (fragment != null) {
			bundle.putInt(GuideManager.SCHEMA.INDEX, position);
			// A where of 0 makes the fragment use pageNames, with the "vu_" prefix where that
			// applies.
			bundle.putInt(GuideManager.SCHEMA.WHERE, 0);
			fragment.setArguments(bundle);
		}

		return fragment;
	}

	// -----------------------------------------------------------------------------------------------
	// Local Data Set & Get
	// -----------------------------------------------------------------------------------------------
	public int getAppPreferences_int(Context context, String key, int default_value) {
		// Reads and writes both use the same private preferences file, so values set here are seen
		// by getAppPreferences_int.
		SharedPreferences pref = context.getSharedPreferences(GuideManager.CONSTANTS.SHAREDFILE_NAME, Context.MODE_PRIVATE);

		return pref.getInt(key, default_value);
	}

	public void setAppPreferences_int(Context context, String key, int value) {
		SharedPreferences pref = context.getSharedPreferences(GuideManager.CONSTANTS.SHAREDFILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putInt(key, value);
		// commit writes synchronously before returning, so a value saved just before leaving the
		// guide is already stored.
		prefEditor.commit();
	}

}
