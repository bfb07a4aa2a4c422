/*
 * Runs the home screen. It requests the main menu JSON and parses it. It then shows the logo, the
 * version prompt, the top banner and the promotion dialog, and builds a tab pager that scrolls in
 * a circle. The server's menu list is merged with the order stored on the device. Each wrap back
 * to the first tab can open a promotion web page once a set count is reached. The call order is
 * onAttach (context and receiver), onCreateView (views and arguments), onActivityCreated
 * (request), then onDataRequestCompleted, which drives handleMenuResponse and setupMenuTabs.
 * Tutorial dialogs and the offline layout are layered over this by layout listeners and network
 * checks.
 */
package com.cj.android.mnet.home.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.MediaRouteButton;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.BaseDataSet;
import com.cj.android.metis.log.Logger;
import com.cj.android.metis.player.chromecast.ChromecastManager;
import com.cj.android.metis.utils.NetworkUtil;
import com.cj.android.metis.utils.TelephonyUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.session.SessionData;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ExtendViewPager;
import com.cj.android.mnet.common.widget.MainTopTitleLayout;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.MainPromotionDialog;
import com.cj.android.mnet.common.widget.dialog.RetryPopupDialog;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.home.HomeActivity;
import com.cj.android.mnet.home.HomeListener;
import com.cj.android.mnet.home.MainMenuDataManager;
import com.cj.android.mnet.home.MainTopBannerView;
import com.cj.android.mnet.home.PushAlarmPopupHelper;
import com.cj.android.mnet.home.fragment.adapter.DataChangeNotifier;
import com.cj.android.mnet.home.fragment.adapter.MainPagerAdapter;
import com.cj.android.mnet.player.MediaPlayerActivity;
import com.cj.android.mnet.tutorial.TutorialChromecastDialog;
import com.cj.android.mnet.tutorial.TutorialHomeDialog;
import com.cj.android.mnet.tutorial.TutorialPreferences;
import com.cj.android.mnet.webview.WebSettingHelper;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.MnetJsonDataSetUtil;
import com.fenretra.app.lib.ResponseDataChecker;
import com.fenretra.app.lib.api.UrlManager;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.MainAppInfoDataSet;
import com.fenretra.app.lib.dataset.MainMenuDataSet;
import com.fenretra.app.lib.dataset.MenuDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.http.RequestHeaderBuilder;
import com.fenretra.app.lib.http.core.response.DataResponse;
import com.fenretra.app.lib.parser.MainMenuDataParser;
import com.fenretra.app.lib.setting.SettingManager;
import com.fenretra.app.lib.user.UserManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Serves as the page-change listener for both the tab strip and the pager, and as the listener for
 * the title bar and data-change callbacks. State shared across callbacks lives in fields that
 * start null and are filled in onAttach, onCreateView or the first response.
 */
public class MainFragment extends BaseRequestFragment implements ViewPager.OnPageChangeListener, CommonTopTitleLayout.TopTitleListener,
												RetryPopupDialog.OnPopupRetryListener, DataChangeNotifier.DataChangeListener {

	/**
	 * The host activity must implement this. onAttach casts the activity to it, so any other host
	 * throws ClassCastException. It is called to close the left menu before the Chromecast
	 * tutorial appears.
	 */
	public interface LeftMenuListener {
		public void closeLeftMenu();
	}
	
	/**
	 * Cast from the activity in onAttach and used only to toggle the left menu from the title bar.
	 */
	private HomeListener 							homeListener 									= null;
	private MainTopTitleLayout 									topTitleLayout 									= null;
	/**
	 * The last successful response, wrapped. handleMenuResponse parses it into mainMenuData.
	 */
	private MnetJsonDataSet 									mnetJsonData 									= null;

	/**
	 * Stays null until the first response passes the data check. onRefresh, onConfigurationChanged
	 * and getBannerDataSet test it to choose between rebuilding from cached data and requesting
	 * again.
	 */
	private MainMenuDataSet 									mainMenuData 									= null;
	/**
	 * After setupMenuTabs this holds only the enabled tabs in display order, without the
	 * duplicated edge pages. Entry i is shown at pager position i + 1.
	 */
	private ArrayList<BaseDataSet>							menuList 										= new ArrayList<BaseDataSet>();

	private View 												rootView 										= null;
	private PagerSlidingTabStrip 								tabStrip 										= null;
	/*default*/ ExtendViewPager 												viewPager 										= null;
	/*default*/ int 															currentPage 									= 1;
	/*default*/ float 															pageOffset 										= 0;
	
	/**
	 * Menu seq taken from the "main_view_seq" argument; -1 means none. When set, setupMenuTabs
	 * opens the page of the matching tab.
	 */
	private int 												initialMenuSeq 									= -1;
	
	private boolean 											pendingFlag 									= false;
	private SessionData 									sessionData 									= null;
	/*default*/ boolean 														chromecastTutorialShown							= false;
	
	private LeftMenuListener									leftMenuListener								= null;
	
	private RetryPopupDialog 									popupDialog										= null;

	/**
	 * Reused for the update prompts. checkVersion replaces it only while it is not showing, so a
	 * visible prompt is never swapped out.
	 */
	private CommonMessageDialog 									commonMessageDialog 							= null;
	/**
	 * Shown by setNetworkOnOffUI(false), or when a response fails the data check outside the
	 * inspection state.
	 */
	private RelativeLayout 										networkErrorLayout 								= null;
	private TextView 											networkErrorRetryText							= null;
	private TextView 											networkErrorPlaylistText 						= null;
	private Button 												networkErrorRetryButton 						= null;
	private Button 												networkErrorPlaylistButton 						= null;

	/**
	 * Holds the tab promotion WebView. closeTabPromotion hides it and removes its children.
	 */
	private LinearLayout 										webViewLayout 									= null;
	private WebView 											tabPromotionWebView 							= null;
	private FrameLayout 										bannerCloseLayout 								= null;
	private ImageView 											closeImageView 									= null;

	/**
	 * Registered in onAttach and unregistered in onDestroyView.
	 */
	private BroadcastReceiver 									closeSystemDialogsReceiver 						= null;
	/**
	 * Stays true until a response is handled. setNetworkOnOffMode uses it to decide whether going
	 * online should trigger a refresh.
	 */
	private boolean 											firstLoad 										= true;
	
	/**
	 * Set back to null by its own dismiss listener, so a non-null value means a dialog was built
	 * and not yet dismissed.
	 */
	TutorialHomeDialog 										tutorialHomeDialog 								= null;
	TutorialChromecastDialog									tutorialChromecastDialog 						= null;		
	ImageView 													leftButton 										= null;
	ImageView 													rightButton 									= null;
	MediaRouteButton											mediaRouteButton 								= null;

	/**
	 * Created in onCreateView. showPromotion reads the stored link URL and check flag from it; the
	 * image target fills and shows it.
	 */
	MainPromotionDialog	mainPromotionDialog 							= null;
	
	/**
	 * Registered on the tab promotion WebView under the name "WebToApp", so page JavaScript can
	 * call showHTML. WebView runs these calls on its own thread, so the work is posted to the main
	 * looper before it touches the dialog or Picasso.
	 */
	public class WebAppInterface {
		@JavascriptInterface
		public void showHTML(final String html) {
			new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
				// Any non-empty HTML opens the main promotion, using the promotion data parsed
				// from the last menu response.
				if (html != null && html.length() > 0) {
					showPromotionDialog(mainPromotionDialog, mainMenuData.mMainPromotionDataSet);
				}
			} });
		}
	}
	
	
	/**
	 * Attached to the left title button in checkShowingTutorial. Once the button is shown, the
	 * listener removes itself, using removeOnGlobalLayoutListener from API 16 and the older
	 * removeGlobalOnLayoutListener below it. It then re-runs the tutorial check. Until the button
	 * is shown, it stays attached and re-checks on every layout pass.
	 */
	ViewTreeObserver.OnGlobalLayoutListener leftButtonLayoutListener  									= new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			mediaRouteButton = topTitleLayout.getMediaRouteButton();
			if ( leftButton.isShown() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
				leftButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			} else if ( leftButton.isShown() ) {
				leftButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
			checkShowingTutorial();
		}
	};
	
	/**
	 * Same pattern as leftButtonLayoutListener, tied to the right title button.
	 */
	ViewTreeObserver.OnGlobalLayoutListener rightButtonLayoutListener  									= new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			mediaRouteButton = topTitleLayout.getMediaRouteButton();
			if ( rightButton.isShown() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
				rightButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			} else if ( rightButton.isShown() ) {
				rightButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
			checkShowingTutorial();
		}
	};
	
	/**
	 * Attached by checkShowinChromecastTutorial. It detaches once the media route button is shown,
	 * then checks again, so the Chromecast tutorial waits until the button is actually laid out.
	 */
	ViewTreeObserver.OnGlobalLayoutListener chromecastLayoutListener  				= new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			mediaRouteButton = topTitleLayout.getMediaRouteButton();
			if ( mediaRouteButton.isShown() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
				mediaRouteButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			} else if ( mediaRouteButton.isShown() ) {
				mediaRouteButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
			checkShowinChromecastTutorial();
		}
	};

	/**
	 * Fires when the title layout finishes its media route setup. chromecastTutorialShown limits
	 * this path to one check; checkShowingTutorial also sets the flag, which blocks the callback
	 * from running it again.
	 */
	CommonTopTitleLayout.MediaRouteTutorialListener mediaRouteTutorialListener  	= new CommonTopTitleLayout.MediaRouteTutorialListener() {
		@Override
		public void onInitializeFinish() {
			if (!chromecastTutorialShown) {
				checkShowinChromecastTutorial();
				chromecastTutorialShown = true;
			}
		}
	};
	
	/**
	 * Shows nothing directly. It sets the data and starts an image load, and promotionImageTarget
	 * shows the dialog only when the bitmap arrives. A failed load therefore never opens the
	 * dialog. Nothing happens while the promotion dialog is already visible.
	 */
	private void showPromotionDialog(MainPromotionDialog dialog, MainMenuDataSet.MainPromotionDataSet mainPromotionData) {
		if (mainPromotionDialog == null || mainPromotionDialog.isShowing() == false) {
			dialog.setPromotionData(mainPromotionData);
			Uri uri = Uri.parse(mainPromotionData.mImgUrl);
			// Cancels any earlier load into the same target, so a late bitmap from a previous
			// request cannot open the dialog a second time.
			Picasso.with(context).cancelRequest(promotionImageTarget);
			Picasso.with(context).load(uri).into(promotionImageTarget);
		}
	}

	/**
	 * Compares the installed versionCode with the server's value, parsed as an int. For example,
	 * installed 120 with server "121" prompts, while server "120" does nothing. Any failure, such
	 * as a non-numeric server value or a package lookup error, is logged and no dialog appears.
	 */
	private void checkVersion(MainAppInfoDataSet.MainVersionCheckDataSet versionCheckData) {
		if (versionCheckData != null) {
			try {
				String updateMessage 																		= null;
				int versionCode 																			= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;		// 버전 정보

				// The update message falls back to a string resource when the server sends none or
				// an empty one.
				if (	versionCheckData.versionCode != null && versionCode < Integer.parseInt(versionCheckData.versionCode)) {
					if (	versionCheckData.updateMessage != null && versionCheckData.updateMessage.length() > 0) {
						updateMessage 																			= versionCheckData.updateMessage;
					}
					if (	versionCheckData.updateCode != null) {
						if (	"R".equals(versionCheckData.updateCode) && SettingManager.getUpdateSetting() == true) {
							// 옵션 업데이트
							if (	updateMessage == null) {
								updateMessage																	= context.getResources().getString(R.string.update_r_msg);
							}
							
							if (	commonMessageDialog == null || (commonMessageDialog != null && commonMessageDialog.isShowing() == false)) {
								commonMessageDialog 																	= new CommonMessageDialog(context, null, updateMessage, CommonMessageDialog.ButtonType.OK_CANCEL);
								commonMessageDialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.PositiveClick() {
									@Override
									public void onClick() {
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
									}
								});
								commonMessageDialog.show();
							}
						} else if (	"F".equals(versionCheckData.updateCode)) {
							// 강제 업데이트
							if (	updateMessage == null) {
								// Code "F" ignores the update setting and always prompts when the
								// installed version is lower.
								updateMessage																	= context.getResources().getString(R.string.update_f_msg);
							}
							
							if (	commonMessageDialog == null || (commonMessageDialog != null && commonMessageDialog.isShowing() == false)) {
								// This dialog offers only OK. Its dismiss listener finishes the
								// host activity, so the app cannot be used past this prompt
								// without updating.
								commonMessageDialog 																	= new CommonMessageDialog(context, null, updateMessage, CommonMessageDialog.ButtonType.OK);
								commonMessageDialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.PositiveClick() {
									@Override
									public void onClick() {
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
									}
								});
								commonMessageDialog.setOnDismissListener(new OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										// getActivity() is null once the fragment is detached, and
										// the check avoids calling finish on nothing.
										if (getActivity() != null) {
											getActivity().finish();
										}
									}
								});
								// Taps outside the dialog do not cancel it, so it is closed only
								// through the dialog itself.
								commonMessageDialog.setCanceledOnTouchOutside(false);
								commonMessageDialog.show();
							}
						}
					}
				}
			} catch (Exception e) {
				Logger.e(getClass().getName(), e);
			}
		}
	}
	
	/**
	 * Runs only when the display flag is "Y". If the link URL equals the one the dialog has
	 * stored, the promotion appears only when the dialog's stored check is false. A different URL
	 * always shows it.
	 */
	private void showPromotion(MainMenuDataSet.MainPromotionDataSet mainPromotionData) {
		if (mainPromotionData != null && mainPromotionData.mDisplayFlg.equals("Y")) {
			if (mainPromotionData.mLinkUrl.equals(mainPromotionDialog.getMainPromotionUrl(context))) {
				if (!mainPromotionDialog.getMainPromotionCheck(context)) {
					showPromotionDialog(mainPromotionDialog, mainPromotionData);
				}
			} else {
				showPromotionDialog(mainPromotionDialog, mainPromotionData);
			}
		}
	}

	/**
	 * A null or empty URL keeps the drawable logo set in onCreateView.
	 */
	private void setLogoTitle(String imgUrl) {
		if (imgUrl != null && imgUrl.length() > 0) {
			topTitleLayout.setImgTitle(imgUrl);
		}
	}

	/*default*/ MainTopBannerView 														topBanner 										= null;
	/*default*/ FrameLayout 															topBannerLayout 								= null;
	/**
	 * Background image behind the top banner, loaded separately from the banner's own image.
	 */
	private DownloadImageView 								topBannerBackground 							= null;
	/**
	 * Hides the banner area first and uses only the first banner in the list. The area becomes
	 * visible again only when bannerImageTarget receives its bitmap, so an empty list or a failed
	 * load leaves it hidden.
	 */
	private void showBanners(ArrayList<BaseDataSet> banners) {
		topBannerLayout.setVisibility(View.GONE);
		if (	banners != null && banners.size() > 0) {
			BannerDataSet dataset = (BannerDataSet) banners.get(0);
			Picasso.with(context).cancelRequest(bannerImageTarget);
			Picasso.with(context).load(dataset.imgurl).into(bannerImageTarget);
			topBannerBackground.downloadImage(dataset.bgImgurl);
			topBanner.setData(dataset);
		}
	}
	
	/**
	 * Replaced on every setupMenuTabs call. Its count includes the two duplicated edge pages.
	 */
	private MainPagerAdapter 				pagerAdapter 								= null;
	/**
	 * Parses the response, then returns early if the fragment is no longer added, because the
	 * later steps need resources and a live activity. A failure while saving the stream protocol
	 * is logged and does not stop logo, version, banner, promotion and tab setup.
	 */
	private void handleMenuResponse() {
		mainMenuData 																				= (MainMenuDataSet) new MainMenuDataParser().parseData(mnetJsonData);
		if (mainMenuData != null && isAdded()) {
			try {
				if (mainMenuData.mAppInfoDataSet.mDefaultSTProtocol != null && mainMenuData.mAppInfoDataSet.mDefaultSTProtocol.length() > 0) {
					// The protocol is stored in lowercase, so later comparisons do not depend on
					// the server's letter case.
					SettingManager.setStProtocol(mainMenuData.mAppInfoDataSet.mDefaultSTProtocol.toLowerCase());
				}
			} catch (Exception e) {
				Logger.e(getClass().getName(), e);
			}
			
			setLogoTitle(mainMenuData.mLogoUrl);															// 로고 표시
			checkVersion(mainMenuData.mAppInfoDataSet.mVersionCheckDataSet);								// 버전 정보
			showBanners(mainMenuData.mAppInfoDataSet.mTopBnnerData);										// 배너 표시
			showPromotion(mainMenuData.mMainPromotionDataSet);
			setupMenuTabs();
		}
	}
	
	/*default*/ final void showPushAllowPopup() {
		// Shows the helper's allow popup only when its push-allow state equals the value compared
		// on the next line.
		PushAlarmPopupHelper cmo 																	= new PushAlarmPopupHelper(context);
		if (cmo.getPushAllowState() == 22) {
			cmo.showAllowPopup();
			cmo.setPushAlarmPopupDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
		}
	}

	/**
	 * Merges the server menu with the menu stored on the device, then rebuilds the pager. The
	 * first time, the server list is stored as is. Later, the stored order wins: entries the
	 * server dropped are removed, new server entries are added, and titles and URLs are refreshed.
	 * The merged list is saved, and only enabled entries become tabs.
	 */
	private void setupMenuTabs() {
		ArrayList<BaseDataSet> 												menuList 								= mainMenuData.mMenuList;
		ArrayList<BaseDataSet> 										bannerDataList 							= mainMenuData.mAppInfoDataSet.mBnnerDataList;
		ArrayList<String> 													tabTitleList 							= new ArrayList<String>();
		ArrayList<BaseDataSet> 												tabMenuList 							= new ArrayList<BaseDataSet>();
		com.fenretra.app.lib.dataset.MenuDataSet menuData;
		
		ArrayList<BaseDataSet> 												prefMenuList 							= MainMenuDataManager.queryMenuData(context);
		String 																strUseRegistMainMenu 					= MainMenuDataManager.getMainRegistMenuPreferences(context);
		
		long 																lCurrentTime 							= System.currentTimeMillis();
		Date 																dCurrentTime 							= new Date(lCurrentTime);
		// The cutoff is now minus 7 days. It is formatted as yyyyMMddHHmmss and parsed as a long.
		// Because the fields run from most to least significant, comparing the numbers orders the
		// times correctly.
		dCurrentTime.setTime(dCurrentTime.getTime() - (1000L * 60L * 60L * 24L * 7L));							// 현재시점보다 7일전까지 메뉴에 설정페이지 연산으로 붙은 new가 표시되게 한다.
		String 																dCurrentTimeSta 						= new SimpleDateFormat("yyyyMMddHHmmss").format(dCurrentTime);
		long 																lCurrentTimeSta 						= Long.parseLong(dCurrentTimeSta);
	
		// With no stored registration flag, or "N", the server list is taken unchanged. The
		// server's menu update date is saved, and each entry's setting flag copies its new flag.
		if (strUseRegistMainMenu == null || strUseRegistMainMenu.equals("") || strUseRegistMainMenu.equals("N")) {
			//저장된 프리퍼런스가 없거나 N이면 현재 받아온 메뉴와 같고, 설정으로 붙은 new는 없다.
			MainMenuDataManager.setMainMenuUpdateDatePreferences(context, mainMenuData.mAppInfoDataSet.mMenuUpdateData);		// 설정페이지 갱신 시간을 저장한다.
			MainMenuDataManager.setMainRegistMenuPreferences(context, "N");
			for (int i = 0; i < menuList.size(); i++) {
				menuData 																												= (MenuDataSet) menuList.get(i);
				menuData.setSetting_newflg(menuData.getNew_flag());
			}
			MainMenuDataManager.removetAllMenuData(context);
			MainMenuDataManager.insertMenuData(context, menuList);
		} else {
			// Once the one-new flag is "Y", stored new flags are cleared and saved one by one.
			// Setting flags are cleared once the cutoff passes the stored menu update date. That
			// date must use the same digit layout for the numeric compare to hold.
			if (MainMenuDataManager.getMainMenuJustOneNewFlgPreferences(context).equals("Y")) {
				//저장된 메뉴에 New가 한개라도 있으면 새로 받아온 프리퍼런스로 설정하고 받아온 메뉴 new를 갖은 메뉴를 현재시점으로 부터 일주일전까지만 표현되도록 한다.
				for (int i = 0; i < prefMenuList.size(); i++) {
					menuData 				= (MenuDataSet) prefMenuList.get(i);
					if (menuData.getNew_flag().equals("Y")) {
						menuData.setNew_flag("N");
						MainMenuDataManager.updateMenuData(context, menuData.getSeq(), menuData);
					}
					
					if ( menuData.getSetting_newflg().equals("Y") ) {
						if ( lCurrentTimeSta > Long.parseLong( MainMenuDataManager.getMainMenuUpdateDatePreferences(context) ) ) {
							menuData.setSetting_newflg("N");
						}
					}
				}
			} else {
				// The first load after registration only sets the flag, so new flags survive that
				// load and are cleared on the next.
				MainMenuDataManager.setMainMenuJustOneNewFlgPreferences(context, "Y");
			}
			
			for (int i = 0; i < prefMenuList.size(); i++) {
				menuData 				= (MenuDataSet) prefMenuList.get(i);
				boolean 					bFound 					= true;
				for (int j = 0; j < menuList.size(); j++) {
					com.fenretra.app.lib.dataset.MenuDataSet tempData 	= (MenuDataSet) menuList.get(j);
					if (menuData.getSeq() == tempData.getSeq()) {
						bFound 																												= false;
						break;
					}
				}
				// Removes stored entries whose seq the server no longer sends. The i-- keeps the
				// loop on the element that shifted into slot i.
				if (bFound) {
					prefMenuList.remove(i);
					i--;
				}
			}
			
			for (int i = 0; i < menuList.size(); i++) {
				menuData 				= (MenuDataSet) menuList.get(i);
				boolean 					bFound 					= true;
				for (int j = 0; j < prefMenuList.size(); j++) {
					MenuDataSet tempData 	= (MenuDataSet) prefMenuList.get(j);
					if (menuData.getSeq() == tempData.getSeq()) {
						bFound 																												= false;
						break;
					}
				}
				if (bFound) {
					// New server entries go in at index 1, behind the first stored entry. For
					// stored [A,B] and server [A,B,C,D], C gives [A,C,B], then D gives [A,D,C,B].
					prefMenuList.add(1, menuData);
				}
			}
			
			for (int i = 0; i < prefMenuList.size(); i++) {
				menuData = (MenuDataSet) prefMenuList.get(i);
				for (int j = 0; j < menuList.size(); j++) {
					com.fenretra.app.lib.dataset.MenuDataSet tempData 	= (MenuDataSet) menuList.get(j);
						if (menuData.getSeq() == tempData.getSeq()) {
							// Title and URL always come from the server, while order and flags
							// come from the stored list. display_ord is then set to the merged
							// position.
							menuData.setTitle(tempData.getTitle());
							menuData.setUrl(tempData.getUrl());
							break;
						}
				}
				menuData.setDisplay_ord(i); 
			}
			// The stored table is replaced with the merged list, so the flag changes made above
			// persist too.
			MainMenuDataManager.removetAllMenuData(context);
			MainMenuDataManager.insertMenuData(context, prefMenuList);
			menuList = prefMenuList;
		}

		for (int i = 0; i < menuList.size(); i++) {
			menuData 				= (MenuDataSet) menuList.get(i);
			// Only entries whose enable value is "T" become tabs. Disabled ones are still stored
			// but not shown.
			if (menuData.getEnable().equals("T")) {
				tabMenuList.add(menuData);
			}
		}
		
		for (int i = 0; i < tabMenuList.size(); i++) {
			menuData = (MenuDataSet) tabMenuList.get(i);
			tabTitleList.add(menuData.getTitle());
		}
		
		// 순환 스크롤을 위해 마지막 메뉴를 앞에, 첫 메뉴를 뒤에 복제해서 붙인다.
		ArrayList<BaseDataSet> 												pageMenuList 							= new ArrayList<BaseDataSet>();
		// For tabs [A,B,C] the pages are [C,A,B,C,A]. Positions 1 to 3 are real, and 0 and 4 are
		// copies that onPageSelected turns into jumps.
		pageMenuList.add(tabMenuList.get(tabMenuList.size() - 1));
		pageMenuList.addAll(tabMenuList);
		pageMenuList.add(tabMenuList.get(0));
		
		viewPager.removeAllViews();
		pagerAdapter 																								= new MainPagerAdapter(getChildFragmentManager());
		pagerAdapter.setPageTitle(tabTitleList);
		pagerAdapter.setBannerList(bannerDataList);
		pagerAdapter.setDataList(pageMenuList);
		// Keeps one page on each side alive, so the duplicate edge page is ready when a swipe
		// reaches it.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(pagerAdapter);
		
		// The last tab whose seq matches wins. Because initialMenuSeq is never cleared, every
		// rebuild jumps back to that tab while it stays enabled. Otherwise currentPage keeps its
		// previous value.
		if (initialMenuSeq != -1) {
			for (int i = 0; i < tabMenuList.size(); i++) {
				menuData 				= (MenuDataSet) tabMenuList.get(i);
				if (menuData.getSeq() == initialMenuSeq) {
					currentPage 																										= i + 1;
				}
			}
		}
		if (tabMenuList != null) {
			// The local menuList shadows the field, so the enabled tab list is assigned through
			// MainFragment.this.
			MainFragment.this.menuList 																							= tabMenuList;
		}
		try {
			viewPager.setCurrentItem(currentPage);
		} catch (Exception e) {
			Logger.e(getClass().getName(), e );
			// If selecting the remembered page throws, the first real page is used instead.
			viewPager.setCurrentItem(1);
		}
		// Bound after the adapter is set, so the strip reads the new titles and page count.
		tabStrip.setViewPager(viewPager);
	}
	
	@Override
	protected void showLoading() {
		// One loading dialog is created lazily. hideLoading drops it, so the next showLoading
		// builds a fresh one.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		loadingDialog.show();
	}
	private LoadingDialog loadingDialog = null; 
	
	@Override
	protected void hideLoading() {
		if (loadingDialog != null) loadingDialog.dismiss();
		loadingDialog 																								= null;
	}
	/**
	 * Acts only while the Chromecast tutorial flag is true. The layout listener is removed before
	 * it is added, so repeated calls never stack duplicates. The dialog appears only when the
	 * route button is visible, casting is enabled and a route is available. Only then is the flag
	 * cleared; otherwise later layout passes retry.
	 */
	public void checkShowinChromecastTutorial() {
		if ( TutorialPreferences.getTutorialChromecastPrefs(context) ) {
			mediaRouteButton 																									= topTitleLayout.getMediaRouteButton();
			
			if ( mediaRouteButton.getViewTreeObserver() != null ) {
				mediaRouteButton.getViewTreeObserver().removeGlobalOnLayoutListener( chromecastLayoutListener );
				mediaRouteButton.getViewTreeObserver().addOnGlobalLayoutListener( chromecastLayoutListener );
			} else {
				return;
			}
			
			// An already visible tutorial is left alone rather than replaced.
			if ( tutorialChromecastDialog != null && tutorialChromecastDialog.isShowing() ) {
				return;
			}
			
			tutorialChromecastDialog 															= new TutorialChromecastDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
			
			tutorialChromecastDialog.setOnDismissListener( new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					tutorialChromecastDialog 													= null;
				}
			});
			
			if (	mediaRouteButton.getVisibility() == View.VISIBLE && MnetApplication.getInstance().isChromeCastEnable() && ChromecastManager.getInstance().isAnyRouteAvailable()) {
				mediaRouteButton.requestLayout();
				// The left menu is closed first so it does not cover the tutorial that points at
				// the title button.
				if ( leftMenuListener != null ) {
					leftMenuListener.closeLeftMenu();
				}

				tutorialChromecastDialog.show();
				TutorialPreferences.setTutorialChromecastPrefs(context, false);
			}
		}
	}

	/**
	 * While the home tutorial flag is true, it attaches the button layout listeners, shows the
	 * home tutorial and clears the flag. Dismissing that tutorial runs the Chromecast check, so
	 * the two tutorials appear in sequence. Later calls find the flag false and go straight to the
	 * Chromecast check when casting is enabled.
	 */
	public void checkShowingTutorial() {
		if ( TutorialPreferences.getTutorialHomePrefs(context) ) {
			leftButton 																											= topTitleLayout.getLeftButton();
			rightButton 																										= topTitleLayout.getRightButton();

			leftButton.getViewTreeObserver().addOnGlobalLayoutListener( leftButtonLayoutListener );
			rightButton.getViewTreeObserver().addOnGlobalLayoutListener( rightButtonLayoutListener );
			
			tutorialHomeDialog 																					= new TutorialHomeDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
			tutorialHomeDialog.setOnDismissListener( new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					tutorialHomeDialog 																			= null;
					checkShowinChromecastTutorial();
				}
			});
	
			tutorialHomeDialog.show();
			TutorialPreferences.setTutorialHomePrefs(context, false);
		} else {
			if (MnetApplication.getInstance().isChromeCastEnable()) {
				// Marks the Chromecast check as done, so mediaRouteTutorialListener does not run
				// it again.
				chromecastTutorialShown																			= true;
				checkShowinChromecastTutorial();
			}
		}
		
	}

	/**
	 * Removing the WebView means the next promotion builds a new one rather than reusing this one.
	 */
	public void closeTabPromotion() {
		webViewLayout.setVisibility( View.GONE );
		webViewLayout.removeAllViews();
		bannerCloseLayout.setVisibility( View.GONE );
	}
	
	private class MainWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean isTopLevelMnetmobile 																				= true;
			Logger.d("mainWebVivew shouldOverrideUrlLoading url : " + url);

			if ( url.startsWith("mnetmobile://") ) {
				Uri entryUri 																											= Uri.parse( url );
				Intent intent 																											= new Intent(context, MnetBroadcastReceiverActivity.class);
				intent.setData(entryUri);
				intent.putExtra("from_webview", true);						// 웹뷰에서 넘어온 url이라는 것을 표시해준다
				startActivity(intent);
			} else {
				isTopLevelMnetmobile 																									= super.shouldOverrideUrlLoading(view, url);
			}
				
			return isTopLevelMnetmobile;
		}
	}

	/**
	 * Returns the pager position of the first tab whose URL equals url, counting from 1. For tabs
	 * with URLs "x" and "y", "y" gives 2. With no match it returns 0, which is the position of the
	 * leading duplicate page.
	 */
	public int getChildFragmentPosition( String url ) {
		int index 																										= 0;
		for ( int i=0; i<menuList.size(); i++ ) {
			MenuDataSet dataSet 																						= (MenuDataSet) menuList.get( i );
			if ( url.equals( dataSet.getUrl() ) ) {
				index 																									= i + 1;						// viewPager를 보면 index가 1부터 시작하기 때문에 +1 해준다.
				break;
			}
		}
		return index;
	}

	/**
	 * Positions 0, and every position when there is one banner, get the first banner. With two
	 * banners they alternate by parity, so position 5 gives index 1. With four banners, position 7
	 * gives 7 % 4 = index 3. Returns null before the menu data arrives.
	 */
	public BannerDataSet getBannerDataSet(int position) {
		if ( mainMenuData != null && mainMenuData.mAppInfoDataSet.mBnnerDataList != null ) {
			if ( mainMenuData.mAppInfoDataSet.mBnnerDataList.size() < 3) {
				if ( position == 0 ) {
					return (BannerDataSet) mainMenuData.mAppInfoDataSet.mBnnerDataList.get( 0 );
				} else if ( mainMenuData.mAppInfoDataSet.mBnnerDataList.size() == 1) {
					return (BannerDataSet) mainMenuData.mAppInfoDataSet.mBnnerDataList.get( 0 );
				} else {
					return (BannerDataSet) mainMenuData.mAppInfoDataSet.mBnnerDataList.get( position % 2 );
				}
			} else {
				return (BannerDataSet) mainMenuData.mAppInfoDataSet.mBnnerDataList.get( ( position % mainMenuData.mAppInfoDataSet.mBnnerDataList.size() ) );
			}
		} else {
			return null;
		}
	}

	/**
	 * Child pages register here. notifyObservers sends them the current page and banner position
	 * after each real page selection.
	 */
	private ArrayList<ChildFragmentObserver> observers 													= new ArrayList<ChildFragmentObserver>();
	/**
	 * Counts forward wraps from the last duplicate page back to page 1. It is reset when the count
	 * reaches the tab promotion's rolling count.
	 */
	private int 																rollingCount 									= 0;
	/*default*/ int 																currentBannerPosition 							= 0;

	/**
	 * The data request starts only once both the activity and the view exist. Its result arrives
	 * in onDataRequestCompleted.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestData(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context 																	= activity;
		homeListener 																= (HomeListener) activity;
		leftMenuListener															= (LeftMenuListener) activity;

		// SystemDialog 처리를 위한.
		IntentFilter 																filter 							= new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// ACTION_CLOSE_SYSTEM_DIALOGS is broadcast for actions such as the home key. The tutorials
		// and the promotion dialog are then dismissed so they are not left open over the screen.
		closeSystemDialogsReceiver 													= new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (	tutorialHomeDialog != null && tutorialHomeDialog.isShowing() == true) {
					tutorialHomeDialog.dismiss();
				}
				
				if (	tutorialChromecastDialog != null && tutorialChromecastDialog.isShowing() == true) {
					tutorialChromecastDialog.dismiss();
				}
				
				if (	mainPromotionDialog != null && mainPromotionDialog.isShowing() == true) {
					mainPromotionDialog.dismiss();
				}
			}
		};
		this.context.registerReceiver( closeSystemDialogsReceiver , filter );
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if ( mainMenuData != null ) {
			setupMenuTabs();
		}
	}
	
	/*default*/ Context context;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView 																	= inflater.inflate(R.layout.main_fragment, container, false);
		topTitleLayout 																= (MainTopTitleLayout) rootView.findViewById(R.id.top_title_layout);
		topTitleLayout.setOnCommonTopTitleLayoutListener( this );
		topTitleLayout.onSearchButtonVisible();
		topTitleLayout.onTicketButtonVisible();
		topTitleLayout.setImgTitle(R.drawable.main_mnet_logo);
		topTitleLayout.setOnMediaRouteTutorialListener( mediaRouteTutorialListener );
		
		checkShowingTutorial();

		tabStrip 																	= (PagerSlidingTabStrip) rootView.findViewById(R.id.main_tab_layout);
		tabStrip.setRollingTab(true);
		tabStrip.setOnPageChangeListener( this );
		viewPager 																	= (ExtendViewPager) rootView.findViewById(R.id.main_view_pager);
		viewPager.setOnPageChangeListener( this );
		viewPager.setFragment(this);

		topBannerLayout 															= (FrameLayout) rootView.findViewById(R.id.main_top_banner_layout);
		topBanner 																	= (MainTopBannerView) rootView.findViewById(R.id.main_top_banner);
		topBannerBackground 														= (DownloadImageView) rootView.findViewById(R.id.main_top_banner_bg);
		mainPromotionDialog 														= new MainPromotionDialog(context);
		commonMessageDialog 														= new CommonMessageDialog(context);
		networkErrorLayout 															= (RelativeLayout) rootView.findViewById(R.id.main_network_error_layout);
		networkErrorRetryText 														= (TextView) rootView.findViewById(R.id.main_network_error_text_retry);
		networkErrorRetryText.setText(Html.fromHtml(getResources().getString(R.string.alert_main_network_error)));
		networkErrorRetryButton 													= (Button) rootView.findViewById(R.id.main_network_error_btn_retry);
		networkErrorRetryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setNetworkOnOffMode();
			}
		});
		
		networkErrorPlaylistText 													= (TextView) rootView.findViewById(R.id.main_network_error_text_go_to_mobile_playlist);
		networkErrorPlaylistText.setText(Html.fromHtml(getResources().getString(R.string.alert_main_network_error2)));
		networkErrorPlaylistButton 													= (Button) rootView.findViewById(R.id.main_network_error_btn_go_to_mobile_playlist);
		networkErrorPlaylistButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent 																						= new Intent(context, MediaPlayerActivity.class);
				startActivity( intent );
			}
		});
		Bundle bundle 																= getArguments();
		if (	bundle != null) {
			try {
				if (	bundle.getString("main_view_seq") != null) {
					initialMenuSeq 																				= Integer.parseInt(bundle.getString("main_view_seq"));
				}
			} catch (Exception e) {
				Logger.e(getClass().getName(), e);
			}
		}

		webViewLayout 																= (LinearLayout) rootView.findViewById(R.id.ll_webview_layout);
		webViewLayout.setVisibility( View.GONE );
		bannerCloseLayout 															= (FrameLayout) rootView.findViewById( R.id.layout_banner_close_image );
		closeImageView 																= (ImageView) rootView.findViewById( R.id.image_close );
		closeImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeTabPromotion();
			}
		});
		bannerCloseLayout.setVisibility( View.GONE );

		return rootView;
	}

	/**
	 * Set by onChangedData and consumed in onResume, which reloads at most once per change.
	 */
	boolean dataChanged;
	@Override
	public void onChangedData() {
		dataChanged = true;
	}
	
	@Override
	public void onResume() {
		// Checked before super.onResume, so the network check and refresh run first, and the flag
		// is cleared afterwards.
		if (	dataChanged) {
			setNetworkOnOffMode();
			dataChanged																						= false;
		}
		super.onResume();
	}
	
	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		HashMap<String, String> params 												= new HashMap<String, String>();
		String 																mcode 							= UserManager.getInstance().getUserData(context).getMcode();
		if (	UserManager.getInstance().isLogin(context) == true) {
			if (	mcode != null && mcode.length() > 0) {
				params.put("mcode", mcode);
			} else {
				params.put("mcode", "0");
			}
		} else {
			params.put("mcode", "0");
		}
		params.put("mnc", TelephonyUtil.getNetworkOperator(context));

		return params;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		return UrlManager.getInstance().getMainMenuUrl();
	}

	@Override
	public void onDataRequestCompleted(DataResponse response) {
		super.onDataRequestCompleted(response);
		
		// A null response is ignored. A response that fails the check shows the error layout,
		// except during inspection, which the checker handles.
		if ( response != null ) {
			mnetJsonData = MnetJsonDataSetUtil.createMnetJsonDataSet(response);
			if ( ResponseDataChecker.checkData( context, mnetJsonData, true ) ) {
				handleMenuResponse();
				firstLoad = false;
				setNetworkOnOffUI(true);
			} else {
				// inspection 일때 에러처리
				if ( !ResponseDataChecker.isInspection ) {
					networkErrorLayout.setVisibility( View.VISIBLE );
				}
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		// The pending request is cancelled before the views go away, so a late response cannot
		// reach them.
		cancelDataRequest();
		context.unregisterReceiver(closeSystemDialogsReceiver);
		super.onDestroyView();
	}

	@Override
	public void onLeftMenuButtonClick() {
		if ( homeListener != null ) {
			homeListener.onLeftMenuToggle();
		}
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
		// A tap on the logo refreshes and returns to the first tab.
		onRefresh( true );
	}

	@Override
	public void onPageSelected(int position) {
		currentPage 																								= position;
		int pageCount 																								= pagerAdapter.getCount();
		if ( pageCount > 1 ) {
			if ( position == 0 ) {
				currentPage 																						= pageCount - 2;
			} else if ( position == pageCount - 1 ) {
				// 마지막 복제 페이지에서는 첫 페이지(1)로 이동
				currentPage 																						= 1;
			}
			if ( currentPage != position ) {
				viewPager.postDelayed( new Runnable() {
					@Override
					public  void  run()  {
						viewPager.setCurrentItem(currentPage, false);
					}
        }, 100 );
				// Only forward wraps to page 1 count. When the count equals mRollingCnt (for
				// example, the second wrap for a count of 2), a new promotion WebView is loaded
				// and the counter returns to 0.
				if ( currentPage == 1 ) {
					rollingCount++;
					if ( mainMenuData.mMainTabPromotionDataSet != null && mainMenuData.mMainTabPromotionDataSet.mRollingCnt == rollingCount ) {
						rollingCount 																				= 0;
						tabPromotionWebView 																		= new WebView( getContext() );
						tabPromotionWebView.clearFormData();
						tabPromotionWebView.addJavascriptInterface(new WebAppInterface(), "WebToApp");
						tabPromotionWebView.setWebViewClient(new MainWebViewClient());
						WebSettingHelper.setMainWebSetting(context, tabPromotionWebView.getSettings());
						// The page is requested with the app's default request headers.
						tabPromotionWebView.loadUrl( mainMenuData.mMainTabPromotionDataSet.mUrl, new RequestHeaderBuilder().getDefaultHeader() );
						webViewLayout.addView( tabPromotionWebView );
						webViewLayout.setVisibility( View.VISIBLE );
						bannerCloseLayout.setVisibility( View.VISIBLE );
						// The tab strip's close action shares closeTabPromotion with the close
						// image.
						tabStrip.setCloseTabPromotionListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								closeTabPromotion();
							}
						});
					}
				}	
			} else {
				try {
					// currentPage is a real position here, so entry currentPage - 1 is the
					// selected tab. Type "0" maps known URLs to analytics categories and sends an
					// empty category for any other URL; type "1" sends the webview category with
					// the URL. Any failure is logged.
					com.fenretra.app.lib.dataset.MenuDataSet menuData = (MenuDataSet) menuList.get( currentPage - 1 ); 
					if ( menuData.getType().equals("0") ) {
						String category 																		= "";
						if ( menuData.getUrl().equals("newalbum") ) {
							category 																			= getResources().getString(R.string.category_main_newalbum);
						} else if ( menuData.getUrl().equals("realchart") ) {
							category 																			= getResources().getString(R.string.category_main_chart);
						} else if ( menuData.getUrl().equals("musicvideo") ) {
							category 																			= getResources().getString(R.string.category_main_musicvideo);
						} else if ( menuData.getUrl().equals("hdlive") ) {
							category 																			= getResources().getString(R.string.category_main_hdvideo);
						} else if ( menuData.getUrl().equals("genremusic") ) {
							category 																			= getResources().getString(R.string.category_main_genre);
						} else if ( menuData.getUrl().equals("playlist") ) {
							category 																			= getResources().getString(R.string.category_main_playlist);
						}
						if ( isAdded() ) ((HomeActivity) context).sendAnalyricsEvent( category, getString(R.string.action_tab), null );
					} else if ( menuData.getType().equals("1") ) {
						String category 																		= getResources().getString(R.string.category_main_webview);
						if ( isAdded() ) ((HomeActivity) context).sendAnalyricsEvent( category, getString(R.string.action_tab), menuData.getUrl() );
					}
				} catch ( Exception e ) {
					Logger.e( getClass().getName(), e );
				}
				// Advances once per real selection, and child pages receive the new value through
				// notifyObservers.
				currentBannerPosition++;
				notifyObservers();
			}
		}
		viewPager.requestLayout();
	}	

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	/**
	 * Calls each observer in the order it registered. The iterator is fail-fast, so an observer
	 * must not register or remove itself inside update.
	 */
	public void notifyObservers() {
		Iterator<ChildFragmentObserver> iterator 																	= observers.iterator();

		while ( iterator.hasNext()) {
			ChildFragmentObserver mo 																				= iterator.next();
			mo.update( currentPage, currentBannerPosition );
		}
	}

	/**
	 * Duplicates are not checked, so registering twice gives two updates.
	 */
	public void registerObserver(ChildFragmentObserver observer) {
		observers.add( observer );
	}
	
	/**
	 * Removes only the first equal entry and does nothing when the observer is absent.
	 */
	public void removeOserver(ChildFragmentObserver observer) {
		int index 																									= observers.indexOf( observer );
		if ( index >= 0) {
			observers.remove(index);
		}
	}

	public int getCurrentBannerPosition() {
		return currentBannerPosition;
	}
	
	public TutorialHomeDialog getTutorialDialog() {
		return tutorialHomeDialog;
	}
	
	/**
	 * id is a child index of the pager, not an adapter position. Measure spec 0 is UNSPECIFIED, so
	 * the child reports its full height. A child measuring 800 px makes the pager 850 px. The
	 * pager's layout params must be LinearLayout params, or the cast throws.
	 */
	public void resetViewPagerHeight(int id) {
		View child 																									= viewPager.getChildAt(id);
		if ( child != null ) {
			child.measure( 0, 0 );
			int height 																								= child.getMeasuredHeight();
			LinearLayout.LayoutParams pager_params 																	= (android.widget.LinearLayout.LayoutParams) viewPager.getLayoutParams();
			pager_params.height 																					= height + 50;
			viewPager.setLayoutParams( pager_params );
		}
	}
	
	@Override
	public void onPopupRetry() {
		
	}
	
	/* Refresh */
	public void onRefresh(boolean refresh) {
		// With cached data, refresh true resets to page 1, and then banners and tabs are rebuilt;
		// setupMenuTabs may set currentPage again. Without data a new request is made.
		if (	mainMenuData != null) {
			if (	refresh) {
				currentPage 																						= 1;
			}
			viewPager.setCurrentItem(currentPage);
			showBanners(mainMenuData.mAppInfoDataSet.mTopBnnerData);
			setupMenuTabs();
		} else {
			requestData(true);
		}
	}

	public void setNetworkOnOffMode() {
		// Offline shows the error UI. Online restores the UI and refreshes only when the data
		// changed or nothing has loaded yet.
		if (	NetworkUtil.getNetworkStatus(context) == false) {
			setNetworkOnOffUI(false);
		} else {
			setNetworkOnOffUI(true);
			if (	dataChanged || firstLoad) {
				onRefresh( false );
			}
		}
	}
	
	public void setNetworkOnOffUI(boolean isOnNetwork) {
		// Going offline hides the title buttons, dismisses the promotion and message dialogs,
		// closes HomeActivity's left menu and shows the error layout.
		if (isOnNetwork) {
			topTitleLayout.setLeftMenuButtonView(true);
			topTitleLayout.setTicketButtonView(true);
			topTitleLayout.setSearchButtonView(true);
			networkErrorLayout.setVisibility(View.GONE);
		} else {
			topTitleLayout.setLeftMenuButtonView(false);
			topTitleLayout.setTicketButtonView(false);
			topTitleLayout.setSearchButtonView(false);
			if (	mainPromotionDialog != null && mainPromotionDialog.isShowing()) {
				mainPromotionDialog.dismiss();
			}
			if ( commonMessageDialog != null && commonMessageDialog.isShowing() ) {
				commonMessageDialog.dismiss();
			}
			if ( context instanceof HomeActivity ) {
				((HomeActivity) context).closeLeftMenu();
			}
			networkErrorLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Kept in a field because Picasso holds Targets only weakly. A local target could be collected
	 * before the banner image arrives.
	 */
	Target 																	bannerImageTarget 								= new Target() {
		@Override
		public void onPrepareLoad(Drawable arg0) {
		}

		@Override
		public void onBitmapLoaded(Bitmap bg, Picasso.LoadedFrom from) {
			topBannerLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onBitmapFailed(Drawable arg0) {
		}
	};

	/**
	 * The promotion dialog is shown only here, after its image has loaded.
	 */
	Target 																	promotionImageTarget 							= new Target() {
		@Override
		public void onPrepareLoad(Drawable arg0) {
		}

		@Override
		public void onBitmapLoaded(Bitmap bg, Picasso.LoadedFrom from) {
			mainPromotionDialog.setPromotionImage( bg );
			mainPromotionDialog.show();
		}
		@Override
		public void onBitmapFailed(Drawable arg0) {
		}
	};

}
