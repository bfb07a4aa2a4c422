/*
 * Sets up the application process once at startup and offers session, adult-check and
 * store-version routines that other code calls later. onCreate stores the instance in a static
 * field that getInstance and getContext read. It then configures SDKs and API modes, picks the
 * in-app purchase path from the installer, and registers for push when a device key exists. After
 * that it may start beacon monitoring, creates the notification channel and fetches the
 * advertising ID in the background. doSessionUpdate refreshes the login and, on success, chains
 * into doUpdateAdultCheck; results reach the rest of the app as local broadcasts, as does the
 * version comparison in checkOneStoreUpdateCheck.
 */
package com.fenretra.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.cj.android.metis.MSBaseApplication;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.metis.utils.MSPackageUtils;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.beacon.BeaconUtils;
import com.cj.android.mnet.beacon.service.BeaconMonitoringService;
import com.cj.android.mnet.gcm.GCMRegister;
import com.cj.android.mnet.gcm.PushPreference;
import com.cj.android.mnet.gcm.PushTransaction;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.cj.enm.chmadi.CMConfig;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.kakao.auth.KakaoSDK;
import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.UserSessionUpdateManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.network.MSBaseRequest;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;
import com.fenretra.app.lib.sns.kakao.KakaoSDKAdapter;
import com.fenretra.app.lib.sns.twitter.CNTwitterManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MnetApplication extends MSBaseApplication {
    final String TAG = "MnetApplication";

    /**
     * Set only in onCreate, so it is null until the platform has created the application; both
     * static accessors below depend on it.
     */
    private static MnetApplication mInstance ;
    public static MnetApplication getInstance(){
        return mInstance ;
    }

    /**
     * The any activity context.
     *
     * @return the context
     */
    public static Context getContext(){

        // Throws a NullPointerException if called before onCreate has assigned mInstance, for
        // example from a content provider created earlier in startup.
        return mInstance.getApplicationContext() ;
    }

    //Handler thread
    private boolean sessionThreadFlag = true ;
    public boolean isSessionThreadFlag() {
        return sessionThreadFlag;
    }

    public void setSessionThreadFlag(boolean sessionThreadFlag) {
        this.sessionThreadFlag = sessionThreadFlag;
    }

    @Override
    public void onCreate() {
        super.onCreate() ;

        // preload AsyncTask class
        try {
            // Loading AsyncTask here, on the main thread, makes its static initialisation happen
            // on that thread before any background code first touches the class.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            MSMetisLog.e(getClass().getName(),e);
        }

        // Assigned before every step below that calls getContext(), including the
        // push-registration block and getADID(); moving it lower would make those calls fail.
        mInstance = this ;

        CNTwitterManager.fabricInit(this);

        MSTelecomUtil.setSecurityDeviceId(true) ;

        KakaoSDK.init(new KakaoSDKAdapter());

        //for live
        MnetApiSetEx.getInstance().setApiModeHera(MnetApiSet.ApiMode.LIVE);
        MnetApiSetEx.getInstance().setApiModeSa(MnetApiSet.ApiMode.LIVE);
        MnetApiSetEx.getInstance().setApiModeContent(MnetApiSet.ApiMode.LIVE);
        MnetApiSetEx.getInstance().setApiModeHeraLog(MnetApiSet.ApiMode.LIVE);
        MnetApiSetEx.getInstance().setApiModeBill(MnetApiSet.ApiMode.LIVE);
        MnetApiSetEx.getInstance().setApiModeMnetApi(MnetApiSet.ApiMode.LIVE);
        MnetApiSetEx.getInstance().setApiModeMnetWeb(MnetApiSet.ApiMode.LIVE);

        // The auth API set keeps its own mode apart from MnetApiSetEx, so switching environments
        // means changing this line as well as the seven above.
        CNAuthApiSetEx.getInstance().setApiMode(MnetApiSet.ApiMode.LIVE);

        new CMConfig(this, 3);
        MSMetisLog.setLogLevel(5);
        // Picks the in-app purchase path from the installer: it is enabled only when
        // isOneStoreInstall finds one of its listed installer prefixes.
        TicketBuyManager.getInstance().setTStoreIapUse(isOneStoreInstall());

        //GCM등록처리
        if(ConfigDataUtils.isGCMUse()){
            PushPreference pushpref = PushPreference.getInstance() ;
            // Registration only happens when a stored device key exists and is non-empty; with a
            // null or empty key the whole push block is skipped.
            if(pushpref.getDeviceKey(getContext()) != null && pushpref.getDeviceKey(getContext()).length() > 0){
                GCMRegister register = GCMRegister.getInstance() ;
                register.registry(getApplicationContext());

                // When the registration ID is not already in use, a TYPE_ON push transaction is
                // sent as well; otherwise registering is the only step.
                if(!register.isAlreadyUseRegistrationId()){
                    PushTransaction push = new PushTransaction() ;
                    push.send(getContext(), PushTransaction.TYPE_ON);
                }
            }
        }

        // set beacon enable
        BeaconUtils.setBeaconEnable(false);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sessionThreadFlag) {
                }
            }
        }, 2000);

        // 앱 실행할 때 마다 Beacon monitoring service를 bind 할 수 있도록 시작한다.
        if (BeaconUtils.getBeaconEnable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && ConfigDataUtils.isBeaconUse()) {
            // The service is started only on API 18 or later, when both beacon flags allow it and
            // no monitoring service is already running.
            if (!BeaconUtils.isRunningBeaconMonitoringService(this)) {
                // 이미 service가 돌고 있으면 skip
                Intent intent = new Intent(this, BeaconMonitoringService.class);
                startService(intent);

            }
        }

        // Oreo 대응 - local notification channel(알림) 생성
        makeNotificationChannel();
        // 광고 ID 생성
        getADID();

        // 음원 캐싱 모드를 강제로 해제한다.
        ConfigDataUtils.setMusicCaching(false);
    }

    /*****************************************************************************************************
     *
     * the following  session update set methods.
     *
     ******************************************************************************************************/

    /**
     * 사용자 세션을 갱신한다.(Auto refresh session )
     */
    public void doSessionUpdate(){

        // Returns without doing anything when there is no network or no logged-in user, so callers
        // then get no listener call and no broadcast.
        if(!MSNetworkUtil.getNetworkStatus(getApplicationContext())){
            return ;
        }

        if(!CNAuthUserUtil.isLogined(getApplicationContext())){
            return ;
        }

        //session 갱신
         UserSessionUpdateManager sem = new UserSessionUpdateManager(getApplicationContext() , new UserSessionUpdateManager.SessionUpdateListener() {
             @Override
             public void onSessionUpdateResult(boolean result) {
                 MSMetisLog.d("Session Update ", "result  : %s  " , result);
                 if(result){
                     String flag = CNUserDataManager.getInstance().getUserData(getApplicationContext()).getNeedLgtmpAgree();
                     if(flag != null && flag.equals("Y")){ // 약관 동의가 필요할 경우에 대한 처리...
                         LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.fenretra.app.action.ACTION_NEED_LGTMP_AGREE"));
                     }
                     // The adult check runs only after a successful refresh, because its request
                     // sends the refreshed auth token.
                     doUpdateAdultCheck();
                 }else{ // sesion 업데이트 실패 일 경우 처리
                     // Logout runs before the failure broadcast, so receivers of
                     // ACTION_SESSION_UPDATE_FAIL already see the logged-out state.
                     CNAuthUserUtil.logout(getApplicationContext() , false);
                     LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.fenretra.app.action.ACTION_SESSION_UPDATE_FAIL"));
                 }
             }
         }) ;
        sem.updateSession(); // 사용자 세션 업데이트
    }


    // 19세 이상 이용가 확인
    private void doUpdateAdultCheck(){
        // Does nothing unless the adult-auth flag is set; the GET request carries the current auth
        // token as its session parameter.
        if(ConfigDataUtils.isAdultAuth()){
            String url = MnetApiSetEx.getInstance().getAdultInsertURL() ;

            final HashMap<String,String> request = new HashMap<String,String>() ;
            request.put("session", CNUserDataManager.getInstance().getUserData(this).getAuthToken()) ;

            MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, request, url) ;
            requestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
                @Override
                public void onRequestJsonDataCompleted(MnetJsonDataSet jDataSet) {
                    // A null data set leaves the adult-auth flag set, so the check is sent again
                    // after the next successful session update.
                    if(jDataSet == null){
                        return;
                    }
                    String apicode = jDataSet.getApiResultCode();
                    // Only result code S0000 clears the flag; any other code leaves it set for a
                    // later retry.
                    if(apicode.equalsIgnoreCase("S0000")){
                        ConfigDataUtils.clearAdultAuth();
                    }
                }
            });
        }
    }

    /*
    * 원스토어 설치 여부 확인
    * */
    public boolean isOneStoreInstall(){
        try{
            // Maps the installer package name to a yes/no answer: the first checked name and a
            // null installer (such as an adb install) give false, names starting with any of the
            // three listed prefixes give true, and anything else falls through to false. E.g. an
            // installer beginning with com.kt returns true.
            String ins = getPackageManager().getInstallerPackageName(getPackageName()) ;
            MSMetisLog.d("installerPackageName : " ,  ins);
            if("com.android.vending".equals(ins)){
                return false ;
            }
            else if(ins == null){
                return false ;
            }
            else if(ins.startsWith("com.skt.skaf")){
                return true ;
            }
            else if(ins.startsWith("com.lguplus")){
                return true ;
            }
            else if(ins.startsWith("com.kt")){
                return true ;
            }

        }catch(Exception e){
            // Any exception while asking the package manager is logged and treated as not
            // installed from those stores.
            MSMetisLog.e(getClass().getName(),e);
            return false ;
        }
        return false ;
    }

    public void checkOneStoreUpdateCheck() {

        /**
         * 새로운 버전 코드 받아와서 체크하는 부분.
         */

        MSBaseRequest req = new MSBaseRequest() {

            @Override
            public HashMap<String, String> getDefaultHeader() {
                return null ;
            }
        } ;
        // The callback both describes the request (URL, method, headers, parameters) and handles
        // its response.
        req.request(this, new MSDataCallback() {

            @Override
            public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
                if(response != null){
                    try{
                        JSONObject jObj = new JSONObject(response.getHttpResponseBodyAsString()) ;
                        // A missing verCd reads as 0 and is ignored; e.g. verCd 120 against an
                        // installed version code 118 sends NEED_APP_UPDATE, while 118 or lower
                        // sends nothing.
                        int resultCode = jObj.optInt("verCd" , 0) ;
                        if(resultCode > 0){
                            int currentCode = MSPackageUtils.getAppVersionCode(getApplicationContext()) ;
                            if(resultCode > currentCode){
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.fenretra.app.action.NEED_APP_UPDATE"));
                            }
                        }
                    }catch(JSONException je){
                        // Parse errors are only logged, so a malformed body never triggers the
                        // update broadcast.
                        MSMetisLog.e(TAG, je);
                    }catch(Exception e){
                        MSMetisLog.e(TAG, e);
                    }
                }
            }

            @Override
            public void onDataCancelRequest() {

            }

            @Override
            public String onGetDataRequestUrl() {
                return "http://m.onestore.co.kr/mobilepoc/api/getAppVersion.omp";
            }

            @Override
            public int onGetDataRequestMethod() {
                return 0 ;
            }

            @Override
            public HashMap<String, String> onGetDataRequestHeaders() {
                return null;
            }

            @Override
            public HashMap<String, String> onGetDatRequestParameters() {
                // The version lookup is keyed by this package name plus the device model and the
                // OS release string.
                HashMap<String,String> params = new HashMap<String,String>() ;
                params.put("pkgNm", getPackageName()) ;
                params.put("deviceModelCd", Build.MODEL) ;
                params.put("osVer" , Build.VERSION.RELEASE) ;
                return params;
            }
        });

    }

    private void makeNotificationChannel() {

        // Notification channels exist only from API 26; on older versions notifications need no
        // channel and the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE) ;
            // Notifications posted on API 26 or later must name this channel ID to be shown;
            // recreating a channel with an existing ID on each launch keeps the user's changes to
            // it.
            NotificationChannel channel = new NotificationChannel("mnet_notification_channel_id", "\uc5e0\ub137 \uc54c\ub78c"
                    , NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            // The pattern holds only a zero start delay, so with vibration enabled and a null
            // sound the channel neither vibrates nor plays a sound.
            channel.setVibrationPattern(new long[]{0});
            channel.enableVibration(true);
            channel.setSound(null, null);
            // Private visibility hides the notification content on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        }

    }

    private void getADID(){
        // The advertising ID lookup blocks, so it runs in doInBackground and the result is stored
        // on the main thread in onPostExecute.
        AsyncTask<Void, Void, String> adidTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                AdvertisingIdClient.Info info = null;
                String adid = null;
                try {
                    info = AdvertisingIdClient.getAdvertisingIdInfo(MnetApplication.getContext());
                } catch (Exception e) {
                    MSMetisLog.e(e.getMessage());
                }
                try {
                    // If the lookup above failed, info is still null and the exception thrown here
                    // is caught too, leaving adid null.
                    adid = info.getId();
                } catch (Exception e){
                    MSMetisLog.e(e.getMessage());
                }
                return adid;
            }

            @Override
            protected void onPostExecute(String adid) {
                // A missing ID is stored as an empty string rather than null.
                adid = (adid == null) ? "" : adid;
                ConfigDataUtils.setADID(adid);
            }
        };
        adidTask.execute();
    }
}
