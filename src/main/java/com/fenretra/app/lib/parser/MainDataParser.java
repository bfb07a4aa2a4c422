/*
 * Builds a MainMenuDataSet from the wrapper's data object. It covers app info with its version
 * check and promotion, the menu list, the intro list, the main and close promotions, and several
 * flags. Most fields are read by hand with optString, so missing keys become empty strings or the
 * given defaults. Menu and intro entries are mapped by Gson one element at a time. Reading app
 * info also sets a purchase mode on the TicketBuyManager singleton, so parsing has an effect
 * beyond its return value. A data set is returned whenever the data object exists, even if every
 * section is absent; sections with missing keys stay unset.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.google.gson.Gson;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.lib.dataset.IntroDataSet;
import com.fenretra.app.lib.dataset.MainAppInfoDataSet;
import com.fenretra.app.lib.dataset.MainMenuDataSet;
import com.fenretra.app.lib.dataset.MenuDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainDataParser implements MnetDataParser{

	@Override
	public MSBaseDataSet parseData(MnetJsonDataSet paramMnetJsonDataSet) {

		if(paramMnetJsonDataSet != null)
		{
			JSONObject mDataJson = paramMnetJsonDataSet.getdataJsonObj();
			if(mDataJson != null)
			{
				Gson mGson = new Gson();
				MainMenuDataSet mMainMenuDataSet = new MainMenuDataSet();
				JSONObject mAppinfo = mDataJson.optJSONObject("appInfo");
				if(mAppinfo != null)
				{
					MainAppInfoDataSet mAppInfoDataSet = new MainAppInfoDataSet();
					mAppInfoDataSet.mRealTimeChartCreationTime = mAppinfo.optString("realTimeChartCreationTime");
					mAppInfoDataSet.mDefaultHomeMenu = mAppinfo.optString("defaulthomemenu");
					mAppInfoDataSet.mNoticeSeqNo = mAppinfo.optString("noticeseqno");
					mAppInfoDataSet.mCurrentVersion = mAppinfo.optString("currentVersion");
					mAppInfoDataSet.mAdType = mAppinfo.optString("ad_type");;
					// helpType falls back to "0" when the key is missing, unlike the other
					// app-info fields, which fall back to an empty string.
					mAppInfoDataSet.mHelpType = mAppinfo.optString("helpType", "0");
					mAppInfoDataSet.mDefaultSTProtocol = mAppinfo.optString("defaultSTProtocol");
					mAppInfoDataSet.mMenuUpdateData = mAppinfo.optString("menuUpdateDt");
					
					// The purchase mode is on only when the chosen key's value equals
					// "tstore_web". For a one-store install the key is "onstorePG" and defaults to
					// "tstore_web", so a missing key turns the mode on. Otherwise the key is
					// "defaultPG" and defaults to "mnet", so a missing key turns it off. This runs
					// only when "appInfo" is present; without it the manager keeps its earlier
					// setting.
					if(MnetApplication.getInstance().isOneStoreInstall() )
						TicketBuyManager.getInstance().setTStoreIapUse( ("tstore_web".equals(mAppinfo.optString( "onstorePG", "tstore_web" ))) );
					else
						TicketBuyManager.getInstance().setTStoreIapUse( ("tstore_web".equals(mAppinfo.optString( "defaultPG", "mnet" ))) );
					
					JSONObject mVersCheckObj = mAppinfo.optJSONObject("versionInfo");
					// All versionInfo fields are kept as strings, versionCode included, and
					// missing keys become empty strings.
					if(mVersCheckObj != null)
					{
						MainAppInfoDataSet.MainVersionCheckDataSet mVersionCheck = new MainAppInfoDataSet.MainVersionCheckDataSet();
						mVersionCheck.version = mVersCheckObj.optString("version");
						mVersionCheck.versionCode = mVersCheckObj.optString("versionCode");
						mVersionCheck.updateCode = mVersCheckObj.optString("updateCode");
						mVersionCheck.updateMessage = mVersCheckObj.optString("updateMessage");
						mAppInfoDataSet.mVersionCheckDataSet = mVersionCheck;
					}
					JSONObject mPromotionDataObj = mAppinfo.optJSONObject("promotion");
					if(mPromotionDataObj != null)
					{
						MainAppInfoDataSet.PromotionData mPromotionData = new MainAppInfoDataSet.PromotionData();
						mPromotionData.mUrl = mPromotionDataObj.optString("url");
						mPromotionData.mDesc = mPromotionDataObj.optString("desc");
						mAppInfoDataSet.mPromotionData = mPromotionData;
					}
					
					mMainMenuDataSet.mAppInfoDataSet = mAppInfoDataSet;
				}
				// Menu entries that are not objects are skipped, so the list can be shorter than
				// the array.
				JSONArray mMenuArray = mDataJson.optJSONArray("menu");
				if(mMenuArray != null)
				{
					ArrayList<MSBaseDataSet> mMenuDataList = new ArrayList<MSBaseDataSet>();
					
					JSONObject mMenuTemp = null;
					int mMenuLength = mMenuArray.length();
					for(int i = 0; i < mMenuLength; i++)
					{
						mMenuTemp = mMenuArray.optJSONObject(i);
						if(mMenuTemp != null)
							mMenuDataList.add(mGson.fromJson(mMenuTemp.toString(), MenuDataSet.class));
					}
					mMainMenuDataSet.mMenuList = mMenuDataList;
				}
				// deviceUseAgree is always assigned, and becomes an empty string when the key is
				// absent.
				mMainMenuDataSet.deviceUseAgree = mDataJson.optString("deviceUseAgree");
				
				// This top-level "promotion" object is separate from the one inside "appInfo". It
				// fills a different type that holds a display flag, a link and an image URL.
				JSONObject mMainPromotionObj = mDataJson.optJSONObject("promotion");
				if(mMainPromotionObj != null)
				{
					MainMenuDataSet.MainPromotionDataSet mPromotionDataSet = new MainMenuDataSet.MainPromotionDataSet();
					mPromotionDataSet.mDisplayFlg = mMainPromotionObj.optString("display_flg");
					mPromotionDataSet.mLinkUrl = mMainPromotionObj.optString("url");
					mPromotionDataSet.mImgUrl = mMainPromotionObj.optString("imgurl");
					mMainMenuDataSet.mMainPromotionDataSet = mPromotionDataSet;
				}
				JSONArray mIntroArray = mDataJson.optJSONArray("intro");
				if (null != mIntroArray) {
					ArrayList<IntroDataSet> mIntroDataList = new ArrayList<IntroDataSet>();
					
					JSONObject mIntroTemp = null;
					int mIntroLength = mIntroArray.length();
					for(int i = 0; i < mIntroLength; i++)
					{
						mIntroTemp = mIntroArray.optJSONObject(i);
						if(mIntroTemp != null)
							mIntroDataList.add(mGson.fromJson(mIntroTemp.toString(), IntroDataSet.class));
					}
					mMainMenuDataSet.mIntroList = mIntroDataList;
				}
				
				// Both new-item flags default to "N" when their key is missing.
				mMainMenuDataSet.eventNewFlg = mDataJson.optString("eventNewFlg", "N");
				
				mMainMenuDataSet.memberNewFlg = mDataJson.optString("memberNewFlg", "N");
				
				JSONObject mMainClosePromotionDataObj = mDataJson.optJSONObject("closePromotion");
				if(mMainClosePromotionDataObj != null)
				{
					MainMenuDataSet.MainClosePromotionDataSet finalPromotionDataSet = new MainMenuDataSet.MainClosePromotionDataSet();
					finalPromotionDataSet.popupFlg = mMainClosePromotionDataObj.optString("popupFlg");
					finalPromotionDataSet.popupLinkUrl = mMainClosePromotionDataObj.optString("popupLinkUrl");
					finalPromotionDataSet.popupImageUrl = mMainClosePromotionDataObj.optString("popupImageUrl");
					finalPromotionDataSet.loginUrl = mMainClosePromotionDataObj.optString("loginUrl");
					mMainMenuDataSet.mMainClosePromotionDataSet = finalPromotionDataSet;
				}
				return mMainMenuDataSet;
			}
		}
		return null;
	
	}

}
