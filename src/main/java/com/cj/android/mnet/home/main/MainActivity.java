/*
 * Runs the main screen: a drawer menu, a tab bar bound to a view pager whose pages come from a
 * server menu list, and the player panel from BasePlayerActivity. Startup takes two requests.
 * initView sends the one in genieMenuApi, and its response either shows a full-screen close popup
 * that ends the activity when dismissed, or sets up the pager and calls loadData. The main-menu
 * response then reaches onRequestJsonDataCompleted, which builds the drawer menu and the tab pages
 * and runs the update, push, promotion, intro-image and device checks. updateView fills
 * mCurrentMenuList, and the tab listeners read it by tab position.
 */
package com.cj.android.mnet.home.main;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.MainTopTitleLayout;
import com.cj.android.mnet.common.widget.dialog.CircleLoadingDialog;
import com.cj.android.mnet.common.widget.dialog.ClosePromotionDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.DeviceAgreeDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.MainPromotionDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.gcm.GCMRegister;
import com.cj.android.mnet.home.IntroListManager;
import com.cj.android.mnet.home.PushAlarmSetting;
import com.cj.android.mnet.home.main.adapter.FragmentViewPagerAdapter;
import com.cj.android.mnet.home.main.view.CustomViewPager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.service.MnetMediaBrowser;
import com.cj.android.mnet.player.audio.service.helper.VoiceSearchParams;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.IntroDataSet;
import com.fenretra.app.lib.dataset.MainAppInfoDataSet;
import com.fenretra.app.lib.dataset.MainMenuDataSet;
import com.fenretra.app.lib.dataset.MenuDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PersonalRecommendDataSet;
import com.fenretra.app.lib.parser.MainDataParser;
import com.fenretra.app.lib.parser.PersonalRecommendDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own callback for the main-menu request, the top title bar, the drawer menu fragment
 * and the tab bar. Fragments reach it through ParentRequestInterface for paging and refresh.
 */
public class MainActivity extends BasePlayerActivity implements MnetSimpleRequestor.MnetJsonDataSimpleCallback, ParentRequestInterface, CommonTopTitleLayout.OnCommonTopTitleLayoutListener, MainMenuFragment.OnMainMenuListener, TabLayout.OnTabSelectedListener {
    /**
     * Compared against MenuDataSet.getType() and getUrl() in updateView and onTabSelected. Type
     * "0" picks a native page by its url, and type "1" builds a web page from the url.
     */
    private final String MENU_TYPE_APP_FRAGMENT = "0";
    private final String MENU_TYPE_WEB_FRAGMENT = "1";
    private final String MENU_NATIVE_URL_MNETMUSIC = "music";
    private final String MENU_NATIVE_URL_TV = "tv";
    private final String MENU_NATIVE_URL_ME = "me";

    private MainTopTitleLayout mCommonTopTitleLayout = null;

    private MainMenuFragment mMainMenuFragment;
    private FragmentViewPagerAdapter mFragmentViewPagerAdapter;
    private CustomViewPager mCustomViewPager;
    private TabLayout mTabLayout;

    /**
     * Kept so updateCheck can return early while an update dialog is already on screen, rather
     * than stacking a second one.
     */
    private CommonMessageDialog mUpdateDialog;
    private ClosePromotionDialog mClosePromotionDialog;
    private MainPromotionDialog mPromotionDialog;

    /**
     * Non-null only during the three seconds after a first back press. onBackPressed treats a
     * second press in that window as an exit.
     */
    private ExitRunnable mExitRunnable = null;
    private Handler mExitHandler = null;
    private DrawerLayout mDrawerLayout;

    /**
     * Delay in milliseconds before onMyTune sends its request, so the circle loading dialog stays
     * up at least this long.
     */
    private final static int CIRCLE_LOADING_DURATION_MIN_TIME = 2000;
    private CircleLoadingDialog mCircleLoadingDialog;
    private Handler mCircleLoadingHandler;
    private Runnable mCircleLoadingRunnable;
    /**
     * Null until the first updateView. onTabSelected skips its analytics while it is null.
     */
    private ArrayList<MSBaseDataSet> mCurrentMenuList;

    private AppBarLayout appBarLayout;



    @Override
    protected int getContentViewID() {
        return R.layout.main_activity;
    }

    @Override
    protected void initView() {

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mCommonTopTitleLayout = (MainTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.onSearchButtonVisible();
        mCommonTopTitleLayout.onTicketButtonVisible();
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(MainActivity.this);
        mCommonTopTitleLayout.setImgTitle(R.drawable.selector_main_logo);
        mCommonTopTitleLayout.setRightButtonImage(R.drawable.selector_main_gnb_playlist_mymusic);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.addOnTabSelectedListener(this);
        mCustomViewPager = (CustomViewPager) findViewById(R.id.viewpager);

        // Resets the stored flag to false each time the main screen view is built. commit writes
        // it synchronously, before any later code reads it.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MNET_MAIN_OPEN_MINIPLAYER_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("MNET_MAIN_OPEN_MINIPLAYER_FLG", false);
        editor.commit();

        // Starts the startup chain. The pager is set up only later, in updateClosePromotionData,
        // once this request answers.
        genieMenuApi();

        // Only the intent that created the activity is examined here.
        checkPlayerOpen(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Null-checked because the drawer is looked up in initView.
        if(mDrawerLayout != null) {
            mDrawerLayout.computeScroll();
        }

    }

    /**
     * 메인메뉴 세팅
     */
    private void initMenu(String eventFlg, String memberNewFlg) {
        // A new menu fragment replaces whatever is in frame_menu each time a menu response
        // arrives. commitAllowingStateLoss lets this run from a network callback even after the
        // activity state has been saved.
        mMainMenuFragment = new MainMenuFragment();
        mMainMenuFragment.setEventFlg(eventFlg, memberNewFlg);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_menu, mMainMenuFragment);
        fragmentTransaction.commitAllowingStateLoss();
        mMainMenuFragment.setOnMainMenuListener(MainActivity.this);
    }

    private void initPager() {
        // Keeps up to three pages on each side of the current one alive. setupWithViewPager is
        // called before setAdapter, so the tab bar follows the adapter's changes and rebuilds its
        // tabs when updateView notifies it.
        mCustomViewPager.setOffscreenPageLimit(3);
        mFragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager());
        mTabLayout.setupWithViewPager(mCustomViewPager);
        mCustomViewPager.setAdapter(mFragmentViewPagerAdapter);
    }

    /**
     * 메인 메뉴 데이터 로딩
     */
    private void loadData() {
        // When offline, no request is made and the error fragment is put in frame_container
        // instead.
        if (MSNetworkUtil.isOnline(MainActivity.this)) {
            removeNetworkErrorFragment();
            LoadingDialog loadingDialog = new LoadingDialog(this);
            String requestUrl = MnetApiSetEx.getInstance().getMainMenuUrl();
            HashMap<String, String> params = new HashMap<String, String>();

            if (CNUserDataManager.getInstance().isLogin(MainActivity.this)) {
                String mcode = CNUserDataManager.getInstance().getUserData(this).getMcode();
                // Sends "0" for a logged-out user and also for a logged-in user whose code is null
                // or empty.
                params.put("mcode", mcode == null || mcode.length() <= 0 ? "0" : mcode);
            } else {
                params.put("mcode", "0");
            }
            params.put("mnc", MSTelecomUtil.getNetworkOperator(MainActivity.this));

            MnetSimpleRequestor mnetRequestor = new MnetSimpleRequestor(Request.Method.GET, params, requestUrl);
            // Passing this activity as the callback routes the response to
            // onRequestJsonDataCompleted. The loading dialog is handed to the requestor.
            mnetRequestor.request(MainActivity.this, MainActivity.this, loadingDialog);
        } else {
            showNetworkErrorFragment();
        }
    }

    @Override
    public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
        // Nothing else runs when ResponseDataCheck rejects the response.
        if(ResponseDataCheck.checkData(MainActivity.this, dataSet)){
            MainDataParser parser = new MainDataParser();
            MainMenuDataSet menuDataSet = (MainMenuDataSet) parser.parseData(dataSet);
            // A failure while reading the protocol value is only logged, so the rest of the setup
            // still runs. A non-empty value is stored in lower case.
            try {
                if(menuDataSet.mAppInfoDataSet.mDefaultSTProtocol != null && menuDataSet.mAppInfoDataSet.mDefaultSTProtocol.length() > 0) {
                    ConfigDataUtils.setStProtocol(menuDataSet.mAppInfoDataSet.mDefaultSTProtocol.toLowerCase());
                }
            } catch (Exception e) {
                MSMetisLog.e(getClass().getName(), e);
            }
            // Builds the drawer menu first, then the tab pages, then the version check, push
            // setup, promotion popup and intro images, in that order.
            initMenu(menuDataSet.eventNewFlg, menuDataSet.memberNewFlg);
            updateView(menuDataSet);
            updateCheck(menuDataSet.mAppInfoDataSet.mVersionCheckDataSet);
            updatePushSetting();
            updatePromotionData(menuDataSet.mMainPromotionDataSet);
            setIntroList(menuDataSet.mIntroList);

            // The device-use agreement is only checked for a logged-in user.
            if(CNUserDataManager.getInstance().isLogin(MainActivity.this)) {
                updateAgreeUseDevice(menuDataSet.deviceUseAgree);
            }
        }
    }

    private void updateView(MainMenuDataSet menuDataSet) {
        // Clears the old pages first, so a repeated menu response replaces the tabs rather than
        // appending duplicates.
        if (mFragmentViewPagerAdapter.getCount() > 0) {
            mFragmentViewPagerAdapter.clearFragment();
        }

        if (menuDataSet != null && menuDataSet.mMenuList != null) {
            // onTabSelected reads this list by tab position: it holds the rows that got a page, in
            // page order.
            mCurrentMenuList = new ArrayList<MSBaseDataSet>();
            // A row gets a page only for type "0" with url "music", "tv" or "me", or for type "1".
            // Other rows are skipped in both the adapter and mCurrentMenuList, so tab positions
            // stay aligned. Example: rows music, ("0","x") and a web row give two pages, and
            // mCurrentMenuList holds only the music and web rows.
            for (int i = 0; i < menuDataSet.mMenuList.size(); i++) {
                Fragment fragment = null;
                MenuDataSet menuDataSetRow = (MenuDataSet) menuDataSet.mMenuList.get(i);
                if (MENU_TYPE_APP_FRAGMENT.equals(menuDataSetRow.getType())) {
                    if (MENU_NATIVE_URL_MNETMUSIC.equals(menuDataSetRow.getUrl())) {
                        fragment = new MusicFragment();
                    }

                    else if (MENU_NATIVE_URL_TV.equals(menuDataSetRow.getUrl())) {
                        fragment = new TvFragment();
                    }

                    else if (MENU_NATIVE_URL_ME.equals(menuDataSetRow.getUrl())) {
                        fragment = new MeFragment();
                    }
                } else if (MENU_TYPE_WEB_FRAGMENT.equals(menuDataSetRow.getType())) {
                    // The web page reads its title and url from these two argument keys.
                    fragment = new WebViewFragment();
                    Bundle data = new Bundle();
                    data.putString("main_view_web_view_title", menuDataSetRow.getTitle());
                    data.putString("main_view_web_view_url", menuDataSetRow.getUrl());
                    fragment.setArguments(data);
                }
                if (fragment != null) {
                    mFragmentViewPagerAdapter.addFragment(fragment, menuDataSetRow.getTitle());
                    mCurrentMenuList.add(menuDataSetRow);
                }
            }
        }

        // Example: four pages fit in fixed mode; five or more switch the tab bar to scrolling.
        if(mFragmentViewPagerAdapter.getCount() < 5)
        {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        else
        {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Tells the pager and the tab bar that the page list changed, so both redraw their tabs.
        mFragmentViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setViewPagerStatus(Boolean state) {
        // Lets a page turn swiping between tabs on or off.
        mCustomViewPager.setPagingEnabled(state);
    }

    @Override
    public void onLeftMenuButtonClick() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onTopCenterImageLogoButtonClick() {
        // Tapping the logo runs the same refresh as onRefresh.
        this.onRefresh();
    }

    @Override
    public void onBackPressed() {
        // While the bottom player panel is expanded, the back press goes to BasePlayerActivity,
        // and drawer and exit handling are skipped.
        if(mSlidingUpPanelLayout.isPanelExpanded()) {
            super.onBackPressed();
        } else {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawers();
            } else {
                // A second press within 3000 ms exits. Example: first press at 0 ms shows the
                // toast and arms ExitRunnable; a press at 1500 ms cancels the runnable, removes
                // the toast and calls super; a press at 3500 ms finds mExitRunnable cleared and
                // shows the toast again.
                if (mExitRunnable != null) {
                    mExitHandler.removeCallbacks(mExitRunnable);
                    mExitRunnable = null;
                    CommonToast.removeToastMessage();
                    super.onBackPressed();
                } else {
                    CommonToast.showToastMessage(this, R.string.home_exit_message);
                    mExitRunnable = new ExitRunnable();
                    mExitHandler = new Handler();
                    mExitHandler.postDelayed(mExitRunnable, 3000);
                }
            }
        }
    }

    @Override
    public void closeLeftMenu() {
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void onRefresh() {
        // The error fragment is removed first and shown again below if the device is still
        // offline.
        removeNetworkErrorFragment();
        if (MSNetworkUtil.isOnline(MainActivity.this)) {
            // When pages exist, each page refreshes itself through the MainBaseFragment cast, so
            // every page class must extend it. With no pages, the whole main menu is requested
            // again.
            if (mFragmentViewPagerAdapter != null && mFragmentViewPagerAdapter.getCount() > 0) {
                for(int i = 0; i< mFragmentViewPagerAdapter.getCount(); i++) {
                    ((MainBaseFragment) mFragmentViewPagerAdapter.getItem(i)).onRefresh();
                }
            } else {
                loadData();
            }
        } else {
            showNetworkErrorFragment();
        }
    }

    /**
     * 네트워크 에러 화면 보여주기.
     */
    private void showNetworkErrorFragment() {
        // A fresh error fragment replaces whatever is in frame_container.
        MainNetworkErrorFragment mainNetworkError = new MainNetworkErrorFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, mainNetworkError);
        transaction.commit();
    }

    /**
     * 네트워크 에러 화면 지우기.
     */
    private void removeNetworkErrorFragment() {
        // Removes any fragment in frame_container, not only the error fragment.
        Fragment networkFragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if(networkFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(networkFragment);
            transaction.commit();
        }
    }

    /**
     * Reused by the intro worker thread as its current list item.
     */
    private IntroDataSet introDataSet = new IntroDataSet();

    /**
     * 인트로 리스트를 저장후 갱신 한다.
     */
    public void setIntroList(final ArrayList<IntroDataSet> data) {
        // A non-empty list is processed on a background thread. A null or empty list removes every
        // stored intro entry and logs what removetAllIntroData returns.
        if (data != null && data.size() > 0) {
            Thread introThread = new Thread() {
                public void run() {
                    MSMetisLog.d("IntroList", "startRun...... : ");
                    // Collects the seq of every item in the list. IntroListManager.deleteOld
                    // receives it once the loop ends, and its count is logged.
                    int[] deleteSeq = new int[data.size()];
                    int i = 0;
                    int deleteCount = 0;

                    for (i = 0; i < data.size(); i++) {
                        MSMetisLog.d("IntroList", "Data Size %s: ", data.size());

                        introDataSet = data.get(i);
                        deleteSeq[i] = introDataSet.getSeq();
                        try {
                            String location;
                            // For a seq not yet stored, the image is downloaded with Picasso's
                            // blocking get(), which Picasso does not allow on the main thread,
                            // hence this thread. It is written to the cache as "<seq>.png", and a
                            // row is inserted only when both the bitmap and the saved path are
                            // non-null. Example: seq 12 becomes 12.png in the cache directory.
                            if (!IntroListManager.isExist(getApplicationContext(), introDataSet.getSeq())) {
                                MSMetisLog.d("IntroList", "Insert new  seq : %s ", introDataSet.getSeq());

                                Bitmap bitmap = Picasso.with(getApplicationContext()).load(introDataSet.getImgurl()).get();
                                if (bitmap != null) {
                                    location = saveImageToCacheStorage(bitmap, introDataSet.getSeq() + ".png");
                                    if(location != null) {
                                        introDataSet.setLocalFileName(location);
                                        IntroListManager.insertIntroData(getApplicationContext(), introDataSet);
                                    }
                                }
                            } else {
                                // For a seq already stored, the image is downloaded again and the
                                // same file is overwritten, with no database write.
                                MSMetisLog.d("IntroList", "Update   seq : %s ", introDataSet.getSeq());
                                Bitmap bitmap = Picasso.with(getApplicationContext()).load(introDataSet.getImgurl()).get();
                                location = saveImageToCacheStorage(bitmap, introDataSet.getSeq() + ".png");
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    deleteCount = IntroListManager.deleteOld(getApplicationContext(), deleteSeq);
                    MSMetisLog.d("IntroList", "deleteCount : %s", deleteCount);
                }
            };

            introThread.start();
        } else {
            MSMetisLog.d("IntroList", "Data Empty ==> Before List Delete : %s  ", IntroListManager.removetAllIntroData(getApplicationContext()));
        }
    }

    /**
     * 이미지를 내부 캐쉬 디렉토리에 저장하고, 파일위치를 리턴 한다.
     *
     * @param bitmap      저장할 이미지 데이터
     * @param strFilePath 저장될 파일 위치
     * @return null : 저장 에러, String : 저장된 경로
     */
    public String saveImageToCacheStorage(Bitmap bitmap, String strFilePath) {
        try {
            // The file name is resolved inside the app cache directory. createNewFile does nothing
            // if the file exists, and FileOutputStream then truncates it.
            File fileFolder = getApplicationContext().getCacheDir();
            File fileCacheItem = new File(fileFolder, strFilePath);
            fileCacheItem.createNewFile();

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileCacheItem);
                // PNG is lossless, so the quality value 100 has no effect. The returned path is
                // absolute. Any exception, including a failed open, yields null.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.e("saveImageToCache", e.getMessage());
                return null;
            }
            return fileCacheItem.getAbsolutePath();
        } catch (Exception e) {
            Log.e("saveImageToCache", e.getMessage());
            return null;
        }
    }

    /**
     * 저장된 이미지를 읽어들인다.
     *
     * @return null : 이미지 없음, Bitmap : 이미지
     */
    public Bitmap readImageToCacheStorage(String inFilePath) {
        // Returns null when the path does not exist or when BitmapFactory cannot decode the file,
        // because decodeFile returns null in that case. Exceptions are also turned into null.
        Bitmap bitmap = null;
        try {
            File bitmapFile = new File(inFilePath);
            if (bitmapFile.exists()) {
                bitmap = BitmapFactory.decodeFile(inFilePath);
            }
        } catch (Exception exception) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 앱 업데이트 체크
     *
     * @param updateCheck 앱 업데이트 체크 데이터셋
     */
    private void updateCheck(MainAppInfoDataSet.MainVersionCheckDataSet updateCheck) {
        // Compares the installed versionCode with the server's value parsed as an int. A
        // non-numeric server value throws NumberFormatException, which the outer catch only logs.
        // Example: installed 120 and server "121" enter the update branch; installed 121 does not.
        if (updateCheck == null) {
            return;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            int build = info.versionCode;
            if (updateCheck.versionCode != null) {
                if (build < Integer.parseInt(updateCheck.versionCode)) {
                    // An empty server message counts as none and is replaced below by a string
                    // resource chosen per update code.
                    String message = (updateCheck.updateMessage != null && updateCheck.updateMessage.length() > 0) ? updateCheck.updateMessage : null;
                    if (updateCheck.updateCode != null) {
                        // Code "R" acts only while ConfigDataUtils.getUpdateSetting() is true.
                        // When CommonConstants.isHomeBoy is set, the check is handed to the
                        // application and no dialog appears. Otherwise an OK/cancel dialog offers
                        // the market page, and the activity keeps running either way.
                        if ("R".equals(updateCheck.updateCode) && ConfigDataUtils.getUpdateSetting()) {
                            if(message == null) {

                                message = getResources().getString(R.string.update_r_msg);
                            }
                            if(mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                return;
                            }

                            if (CommonConstants.isHomeBoy) {
                                MnetApplication app = (MnetApplication) getApplication();
                                app.checkOneStoreUpdateCheck();
                                return;
                            } else {
                                mUpdateDialog = new CommonMessageDialog(this, null, message,
                                        CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL);
                                mUpdateDialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                    @Override
                                    public void onPopupOK() {
                                        NavigationUtils.goto_MarketDetailPage(MainActivity.this);

                                    }
                                });
                                mUpdateDialog.show();
                            }
                        } else if ("F".equals(updateCheck.updateCode)) {
                            if(message == null) {
                                message = getResources().getString(R.string.update_f_msg);
                            }
                            if(mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                return;
                            }
                            mUpdateDialog = new CommonMessageDialog(this, null, message,
                                    CommonMessageDialog.CommonMessageDialogMode.OK);
                            mUpdateDialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    NavigationUtils.goto_MarketDetailPage(MainActivity.this);
                                    MainActivity.this.finish();
                                }

                            });
                            mUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    MainActivity.this.finish();
                                }
                            });
                            mUpdateDialog.setCanceledOnTouchOutside(false);
                            mUpdateDialog.show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    /**
     * 프로모션 팝업 정보 세팅
     */
    private void updatePromotionData(MainMenuDataSet.MainPromotionDataSet dataSet) {
        // The dialog is created before any check, so mPromotionDialog is non-null after every menu
        // response, even when nothing is shown.
        mPromotionDialog = new MainPromotionDialog(this);

        //팝업 정보 없는 경우
        if (dataSet == null) {
            return;
        }

        //팝업 노노출 설정
        else if (!dataSet.mDisplayFlg.equals("Y")) {
            return;
        }

        //프로모션 URL 가져옴
        String promotionUrl = mPromotionDialog.getMainPromotionUrl(this);

        //프로모션 URL이 서버에 내려받은 URL과 같지 않으면 팝업 출력
        if (dataSet.mLinkUrl.equals(promotionUrl)) {

            //안보기 처리를 했을때
            if (mPromotionDialog.getMainPromotionCheck(this)) {
                return;
            }

            //프로모션 URL 이 앱에서 갖고있는 값과 같다면
            else {
                showPromotiondialog(mPromotionDialog, dataSet);
            }
        }

        //프로모션 URI 가 없거나 다를경우
        else {
            showPromotiondialog(mPromotionDialog, dataSet);
        }
    }

    /**
     * 프로모션 팝업 노출
     *
     * @param dataSet 프로모션 팝업 데이터셋
     */
    private void showPromotiondialog(MainPromotionDialog dialog, MainMenuDataSet.MainPromotionDataSet dataSet) {
        // Returns if a promotion popup is already showing. Otherwise the dialog is only shown from
        // promotionImageTarget after the image loads, so a failed image load shows nothing.
        if(mPromotionDialog != null && mPromotionDialog.isShowing()) {
            return;
        }

        dialog.setPromotionData(dataSet);
        Uri uri = Uri.parse(dataSet.mImgUrl);

        // Cancels any pending load into the same target before starting a new one, so an older
        // image cannot arrive after the newer one.
        Picasso.with(MainActivity.this).cancelRequest(promotionImageTarget);
        Picasso.with(MainActivity.this).load(uri).into(promotionImageTarget);
    }

    /**
     * 서비스 만료 팝업
     *
     * @param dataSet 이 데이터셋의 팝업 플래그가 Y 이면 팝업을 출력하고, 아니면 메인화면 로딩 합니다.
     */
    private void updateClosePromotionData(final MainMenuDataSet.MainClosePromotionDataSet dataSet) {
        //팝업을 보여줘야 할때
        if (dataSet != null && dataSet.popupFlg.equals("Y")) {
            // Marks the service disabled and broadcasts a widget update before building the
            // full-screen dialog.
            ConfigDataUtils.setDisableService(true);
            //위젯 강제 업데이트를 위해서.
            Intent widgetIntent = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
            sendBroadcast(widgetIntent);

            mClosePromotionDialog = new ClosePromotionDialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            mClosePromotionDialog.setPromotionData(dataSet);
            // With an image URL, the dialog is shown from closePromotionImageTarget, on load or on
            // failure. Without one, it is shown at once.
            if (dataSet.popupImageUrl != null && dataSet.popupImageUrl.length() > 0) {
                Uri uri = Uri.parse(dataSet.popupImageUrl);
                Picasso.with(MainActivity.this).cancelRequest(closePromotionImageTarget);
                Picasso.with(MainActivity.this).load(uri).into(closePromotionImageTarget);
            } else {
                mClosePromotionDialog.show();
            }
            // Any dismissal of the close popup finishes the activity, so the main pages are never
            // built on this path.
            mClosePromotionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    MainActivity.this.finish();
                }
            });

        } else {
            // initPager must run before loadData, because updateView uses the adapter it creates.
            initPager();
            loadData();
        }
    }

    /**
     * 종료 대기 상태 해제
     */
    private class ExitRunnable implements Runnable {

        @Override
        public void run() {
            // Disarms the exit window, so the next back press shows the toast again instead of
            // exiting.
            mExitRunnable = null;
        }

    }

    @Override
    protected String getAnalyricsScreenName() {
        // Returns null. Screen names are sent per tab in onTabSelected instead.
        return null;
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, and an unreferenced
     * one could be collected before the image arrives.
     */
    Target promotionImageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            // Skips showing the dialog once the activity is finishing, since a dialog cannot be
            // shown on a closing window.
            if(!isFinishing() && bitmap != null) {
                mPromotionDialog.setPromotionImg(bitmap);
                mPromotionDialog.show();
            }
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {

        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    };

    Target closePromotionImageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            if(!isFinishing() && bitmap != null) {
                mClosePromotionDialog.setPromotionImg(bitmap);
                mClosePromotionDialog.show();
            }
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
                // The close popup is shown even without its image, so the finish-on-dismiss path
                // is still reached.
                mClosePromotionDialog.show();
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    };

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Walks the TabLayout view tree: child 0 is the tab strip, its child at the tab position
        // is the tab view, and that view's child 1 is taken as the label. This depends on the
        // support library's internal tab layout.
        TextView textView = (TextView) ((LinearLayout) ((ViewGroup) mTabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

        try {
            if(mCurrentMenuList != null) {
                String screenName = null;
                // Looks up the menu row at the tab's position, which updateView keeps aligned with
                // the pages. Web tabs send no screen name. Any exception here, such as a position
                // past the list, is only logged.
                MenuDataSet set = (MenuDataSet)mCurrentMenuList.get(tab.getPosition());
                if (MENU_TYPE_APP_FRAGMENT.equals(set.getType())) {
                    if (MENU_NATIVE_URL_MNETMUSIC.equals(set.getUrl())) {
                        screenName = getString(R.string.main_350_music);
                        GoogleAnalyticsTracker.getInstance().sendScreenName(this, screenName);
                    } else if (MENU_NATIVE_URL_TV.equals(set.getUrl())) {
                        screenName = getString(R.string.main_350_tv);
                        GoogleAnalyticsTracker.getInstance().sendScreenName(this, screenName);
                    } else if (MENU_NATIVE_URL_ME.equals(set.getUrl())) {
                        screenName = getString(R.string.main_350_me);

                        // Selecting the "me" tab makes every attached MeFragment reload its data
                        // before the screen name is sent.
                        if (mFragmentViewPagerAdapter != null) {
                            for (int i = 0; i < mFragmentViewPagerAdapter.getCount(); i++) {
                                if (mFragmentViewPagerAdapter.getItem(i) instanceof MeFragment && mFragmentViewPagerAdapter.getItem(i).isAdded()) {
                                    ((MeFragment) mFragmentViewPagerAdapter.getItem(i)).onLoadData();
                                }
                            }
                        }
                        GoogleAnalyticsTracker.getInstance().sendScreenName(this, screenName);
                    }
                }

            }

        } catch (Exception e) {
            MSMetisLog.e("onTabSelected ", e);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView textView2 = (TextView) ((LinearLayout) ((ViewGroup) mTabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
        // Resets the label with a null typeface, which drops both the bold style and any custom
        // face.
        textView2.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab expands the app bar without animation and refreshes that page if it is
        // attached.
        appBarLayout.setExpanded(true, false);

        if(mFragmentViewPagerAdapter != null  && mFragmentViewPagerAdapter.getItem(tab.getPosition()) != null && mFragmentViewPagerAdapter.getItem(tab.getPosition()).isAdded()) {
            ((MainBaseFragment)mFragmentViewPagerAdapter.getItem(tab.getPosition())).onRefresh();
        }
    }

    /**
     * Push세팅
     */
    private void updatePushSetting() {
        PushAlarmSetting pushAlarmSetting = new PushAlarmSetting(this);
        // Only when getPushAllowState returns 22 does it register with GCMRegister and then show
        // the allow popup.
        if(pushAlarmSetting.getPushAllowState() == 22) {
            GCMRegister.getInstance().registry(MainActivity.this);
            pushAlarmSetting.showAllowPopup();
        }
    }

    /**
     * 다른 기기 사용여부
     */
    private void updateAgreeUseDevice(String deviceUseAgree) {
        if(deviceUseAgree != null && deviceUseAgree.length() > 0) {
            // Shows the device agreement dialog only for the value "N" and only while the activity
            // is not finishing.
            if(deviceUseAgree.equals("N") && !isFinishing()) {
                DeviceAgreeDialog.show(MainActivity.this, null);
            }
        }
    }

    /**
     * 플레이어 열기
     */
    private void checkPlayerOpen(Intent intent) {
        // Only the first matching case acts, tested in order: PLAYER_OPEN, PROFILE, MYINFO, then
        // the media play-from-search action.
        if(intent != null) {

            if(intent.getBooleanExtra("PLAYER_OPEN", false)) {

                // The player is opened after a 1000 ms delay rather than immediately.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openAudioPlayer();
                    }
                }, 1000);

            } else if(intent.getBooleanExtra("PROFILE", false)) {
                NavigationUtils.goto_MyProfileActivity(this);
            } else if(intent.getBooleanExtra("MYINFO", false)) {
                NavigationUtils.goto_MyInfoActivity(this);
            }
            else if(intent.getAction() != null && intent.getAction().equals(android.provider.MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)){
                Bundle bundle = intent.getExtras();
                // isAny plays the current play list. Otherwise the query goes to
                // MnetMediaBrowser.search, and in both cases the player opens after 1000 ms.
                final VoiceSearchParams voiceSearchParams = new VoiceSearchParams(bundle.getString(SearchManager.QUERY), intent.getExtras());
                if(voiceSearchParams.isAny) {
                    AudioPlayListManager.getInstance(MainActivity.this).doPlay();
                } else {
                    MnetMediaBrowser.search(voiceSearchParams);
                }

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openAudioPlayer();
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onSessionFail() {
        super.onSessionFail();
        // After a session failure, refreshes the drawer's info view, but only while the menu
        // fragment is attached.
        if (mMainMenuFragment != null && mMainMenuFragment.isAdded()) {
            mMainMenuFragment.setInfoView();
        }
    }

    /**
     * 하단 플레이어가 보일 때 드로어 메뉴를 잠근다.
     */
    @Override
    protected void showSlidingUpPanelLayout() {
        // While the bottom player is shown, the drawer stays closed and cannot be swiped open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * 드로어 메뉴 잠금을 푼다.
     */
    @Override
    protected void hideSlidingUpPanelLayout() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void onMyTune(final String radioId, final String radioTitle) {
        // Shows the loading dialog now and sends the request after
        // CIRCLE_LOADING_DURATION_MIN_TIME. Cancelling the dialog removes the pending runnable, so
        // no request is sent. Example: tap at 0 ms, request at 2000 ms, dialog dismissed when the
        // response arrives.
        mCircleLoadingDialog = new CircleLoadingDialog(MainActivity.this);
        mCircleLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(mCircleLoadingHandler != null) {
                    mCircleLoadingHandler.removeCallbacks(mCircleLoadingRunnable);
                }
            }
        });
        mCircleLoadingDialog.show();

        mCircleLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                requestMyTuneData(radioId, radioTitle);
            }
        };

        mCircleLoadingHandler = new Handler();
        mCircleLoadingHandler.postDelayed(mCircleLoadingRunnable, CIRCLE_LOADING_DURATION_MIN_TIME);
    }

    public void requestMyTuneData(String radioId, final String radioTitle) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Requests up to 50 songs, with radioId formatted into the station song-list URL.
        params.put("page_size", "50");

        String requestUrl = String.format(MnetApiSetEx.getInstance().getRadioStationSongListUrl(), radioId);

        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET,
                params, requestUrl);
        requestor.request(MainActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
                // The dialog is dismissed before any check, so it closes whatever the response
                // holds.
                if(mCircleLoadingDialog != null) {
                    mCircleLoadingDialog.dismiss();
                    mCircleLoadingDialog = null;
                }

                if(dataSet == null) return;

                String apiResultCode = dataSet.getApiResultCode();
                // Only a trimmed result code of "S0000" continues. Any other code, or none,
                // returns silently.
                if(apiResultCode == null || !apiResultCode.trim().equals("S0000")) {
                    return;
                }

                try {
                    if (ResponseDataCheck.checkData(getApplicationContext(), dataSet, true)) {
                        JSONObject object = dataSet.getinfoJsonObj();
                        // A missing info object or a totalCnt of 0 opens the empty-tune screen.
                        // optInt returns 0 when the key is missing, so that also counts as empty.
                        if(object == null) {
                            NavigationUtils.goto_MyTuneEmptyActivity(getApplicationContext());
                            return;
                        } else {
                            final int totalCount = object.optInt("totalCnt");
                            if(totalCount == 0) {
                                NavigationUtils.goto_MyTuneEmptyActivity(getApplicationContext());
                                return;
                            }
                        }

                        PersonalRecommendDataParser parser = new PersonalRecommendDataParser();
                        ArrayList<MSBaseDataSet> dataSets = parser.parseArrayData(dataSet);

                        // Each parsed row is cast to PersonalRecommendDataSet and converted to a
                        // play item. The list is then played under radioTitle, and the player
                        // opens 1000 ms later.
                        if (dataSets != null && dataSets.size() > 0) {

                            ArrayList<MusicPlayItem> musicPlayItems = new ArrayList<MusicPlayItem>();
                            for (MSBaseDataSet data : dataSets) {
                                MusicPlayItem musicPlayItem = AudioPlayerUtil
                                        .makeMusicPlayItemByPersonalRecommendDataSet((PersonalRecommendDataSet) data);
                                musicPlayItems.add(musicPlayItem);
                            }
                            AudioPlayListManager.getInstance(getApplicationContext()).playMyTune(musicPlayItems, radioTitle);

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openAudioPlayer();
                                }
                            }, 1000);

                        } else {
                            NavigationUtils.goto_MyTuneEmptyActivity(getApplicationContext());
                            return;
                        }
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    MSMetisLog.e(getClass().getName(), e);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes the pages only for request code 1001 with RESULT_OK.
        if(requestCode == 1001) {
            if(resultCode == RESULT_OK) {
                this.onRefresh();
            }
        }
    }

    private void genieMenuApi() {

        // The request takes no parameters and uses the fixed address passed through
        // ServerSetting.url.
        final String requestUrl = com.fenretra.app.lib.api.ServerSetting.url("https://menu.example/common/app/mobileMenu.html");
        HashMap<String, String> params = new HashMap<String, String>();

        MnetSimpleRequestor mnetRequestor = new MnetSimpleRequestor(Request.Method.GET, params, requestUrl);
        mnetRequestor.request(MainActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
                try {
                    MainDataParser parser = new MainDataParser();
                    // Any exception while parsing or reading the response, including a null
                    // result, shows a server-error dialog that finishes the activity when
                    // dismissed. Startup then never reaches initPager.
                    MainMenuDataSet menuDataSet = (MainMenuDataSet) parser.parseData(dataSet);

                    updateClosePromotionData(menuDataSet.mMainClosePromotionDataSet);

                } catch(Exception exception) {
                    CommonMessageDialog commonMessageDialog = new CommonMessageDialog(MainActivity.this, getString(R.string.alert), getString(R.string.alert_server_error), CommonMessageDialog.CommonMessageDialogMode.OK);
                    commonMessageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                    commonMessageDialog.show();
                }
            }
        }, new LoadingDialog(this));
    }
}
