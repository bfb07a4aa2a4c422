/*
 * Base activity for screens that carry the sliding audio player panel. onCreate first checks
 * Google Play Services and returns early if they are unavailable. Otherwise it sets the subclass
 * layout, links the AudioPlayerLayout to the SlidingUpPanelLayout, installs a panel listener, then
 * runs view setup, analytics, the session update and the permission check. Between onResume and
 * onPause it holds two receivers: a local one for auth, session, policy and update broadcasts, and
 * a connectivity one that refreshes the player and an optional listener. isUserActionPanelHide,
 * set through onPlayerHide, decides whether a hidden panel comes back by itself.
 */
package com.cj.android.mnet.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.View;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.network.api.ResponseError;
import com.cj.android.metis.utils.MSPackageUtils;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.receiver.NetworkChangeReceiver;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.slidinguppannel.SlidingUpPanelLayout;
import com.cj.android.mnet.player.audio.AudioPlayerLayout;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.tutorial.permission.PermissionInfoDialog;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

public abstract class BasePlayerActivity extends FragmentActivity implements OnBottomPlayerViewControlListener {
    //player
    protected SlidingUpPanelLayout mSlidingUpPanelLayout = null;
    /**
     * Both player views stay null when onCreate returns at the Play Services check, which is why
     * several later callbacks test them for null first.
     */
    protected AudioPlayerLayout mAudioPlayerLayout = null;

    /**
     * Set by onPlayerHide; while it is true, onPanelHidden leaves the panel hidden instead of
     * showing it again after 300 ms.
     */
    private boolean isUserActionPanelHide = false;

    /**
     * One instance for the activity's life. It is registered in onResume and unregistered in
     * onPause, so broadcasts reach it only between those calls.
     */
    private LocalBroadcastReceiver authBroadcastReceiver = new LocalBroadcastReceiver();
    /**
     * Request code given to the Play Services error dialog; onActivityResult here only calls
     * super.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When Play Services are unavailable, onCreate ends right after super. No layout, player
        // setup, analytics, session update or permission check happens for this instance.
        if (!checkPlayServices()) {
            return;
        }

        if (MSTelecomUtil.isOptimuVu()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(getContentViewID());

        //init player
        mAudioPlayerLayout = (AudioPlayerLayout) findViewById(R.id.layout_audio_player);
        mSlidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        // The player layout receives the fragment manager and the panel. Both view ids must exist
        // in the subclass layout, since the results are used here without null checks.
        mAudioPlayerLayout.setParentManager(getSupportFragmentManager(), mSlidingUpPanelLayout);

        mSlidingUpPanelLayout.setOverlayed(true);
        mSlidingUpPanelLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Each slide step forwards the panel's current offset to the player layout.
                mAudioPlayerLayout.onSliderScrollChange(slideOffset);
            }

            @Override
            public void onPanelExpanded(View panel) {
                if (MSMetisLog.isDebugLevel()) {
                    MSMetisLog.d("onpanelExpanded");
                }

                // On expansion, the subclass hook runs first. Then the player is told it is
                // expanded, and the audio-player label is sent as the analytics screen name.
                showSlidingUpPanelLayout();

                mAudioPlayerLayout.onPanelExpanded(true);

                sendAnalyticsScreenName(getString(R.string.label_audio_player));
            }

            @Override
            public void onPanelCollapsed(View panel) {
                if (MSMetisLog.isDebugLevel()) {
                    MSMetisLog.d("onPanelCollapsed");
                }
                // Mirror of expansion: the subclass hook runs, then the player is told it is no
                // longer expanded. No analytics name is sent here.
                hideSlidingUpPanelLayout();

                mAudioPlayerLayout.onPanelExpanded(false);

            }

            @Override
            public void onPanelAnchored(View panel) {
                if (MSMetisLog.isDebugLevel()) {
                    MSMetisLog.d("onPanelAnchored");
                }
                // an anchored panel collapses again shortly after
                Handler handler = new Handler();
                // Posted to a Handler on the current thread, so the collapse runs 300 ms later,
                // after this callback has returned.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSlidingUpPanelLayout.collapsePanel();
                    }
                }, 300);
            }

            @Override
            public void onPanelHidden(View panel) {
                if (MSMetisLog.isDebugLevel()) {
                    MSMetisLog.d("onPanelHidden");
                }

                // show the panel again unless the user hid it
                if (!isUserActionPanelHide) {
                    Handler handler = new Handler();
                    // showPanel runs 300 ms later from a Handler, outside this callback. A panel
                    // hidden through onPlayerHide(true) stays hidden.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSlidingUpPanelLayout.showPanel();
                        }
                    }, 300);
                }
            }
        });


        // initView runs only after the panel listener is installed, so any panel change the
        // subclass makes during setup reaches the listener.
        initView();

        sendAnalyticsScreenName(getAnalyricsScreenName());

        if (!MnetApplication.getInstance().isSessionThreadFlag()) {
            MnetApplication.getInstance().doSessionUpdate();
        }

        this.checkPermission();

    }

    @Override
    protected void onDestroy() {
        if (MediaSessionHelperImpl.isAudioPaused()) {
            if (MSPackageUtils.isLastActivity(BasePlayerActivity.this)) {
                try {
                    MediaButtonReceiver.buildMediaButtonPendingIntent(BasePlayerActivity.this, PlaybackStateCompat.ACTION_STOP).send();
                } catch (Exception e) {
                    MSMetisLog.e(this.getClass().getName(), e);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }


    @Override
    public void onBackPressed() {
        // Back first collapses an expanded player and turns sliding back on. Only a collapsed
        // panel, or no panel, lets back leave the activity.
        if (mSlidingUpPanelLayout != null && mSlidingUpPanelLayout.isPanelExpanded()) {
            mSlidingUpPanelLayout.setSlidingEnabled(true);
            mSlidingUpPanelLayout.collapsePanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPlayerHide(boolean userActionPanelHide) {
        // The flag is stored before hidePanel or showPanel runs, so onPanelHidden reads the
        // current value whenever it fires.
        isUserActionPanelHide = userActionPanelHide;
        if (isUserActionPanelHide) {
            mSlidingUpPanelLayout.hidePanel();
        } else {
            mSlidingUpPanelLayout.showPanel();
        }
        MSMetisLog.d("BasePlayerActivity onPlayerHide        isUserActionPanelHide :   " + isUserActionPanelHide);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The four actions match the branches in LocalBroadcastReceiver; onPause undoes this
        // registration.
        IntentFilter ift = new IntentFilter("com.fenretra.app.action.ACTION_EMAIL_AUTH_FAIL");
        ift.addAction("com.fenretra.app.action.ACTION_SESSION_UPDATE_FAIL");
        ift.addAction("com.fenretra.app.action.ACTION_NEED_LGTMP_AGREE");
        ift.addAction("com.fenretra.app.action.NEED_APP_UPDATE");
        LocalBroadcastManager.getInstance(BasePlayerActivity.this)
                .registerReceiver(authBroadcastReceiver, ift);

        if (mAudioPlayerLayout != null) {

            // remember whether the player panel is open
            SharedPreferences pref = getApplicationContext().getSharedPreferences("MNET_MAIN_OPEN_MINIPLAYER_DATA", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // commit() writes the expanded state synchronously, before the player layout resumes.
            editor.putBoolean("MNET_MAIN_OPEN_MINIPLAYER_FLG", mSlidingUpPanelLayout.isPanelExpanded());
            editor.commit();

            // After the player resumes, its network mode is refreshed only when the panel is
            // expanded.
            mAudioPlayerLayout.onResume();
            if(mSlidingUpPanelLayout != null && mSlidingUpPanelLayout.isPanelExpanded()){
                mAudioPlayerLayout.setNetworkOnOffMode();
            }
        }

        // Connectivity changes are watched only between onResume and onPause.
        registerNetworkChangeReceiver();
    }

    @Override
    protected void onPause() {

        // Unregistered first, pairing the registration made in onResume.
        LocalBroadcastManager.getInstance(BasePlayerActivity.this)
                .unregisterReceiver(authBroadcastReceiver);

        super.onPause();
        if (mAudioPlayerLayout != null) {
            mAudioPlayerLayout.onPause();
        }

        unregisterNetworkCahngeReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected abstract String getAnalyricsScreenName();

    protected abstract int getContentViewID();
    protected abstract void initView();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player layout gets the first chance at each key. Returning true consumes the key, so
        // super.onKeyDown is skipped.
        if (mAudioPlayerLayout != null && mAudioPlayerLayout.onKeyEvent(keyCode)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendAnalyticsScreenName(String screenName) {
        if (screenName != null) {
            GoogleAnalyticsTracker.getInstance().sendScreenName(this, screenName);
        }
    }

    public void changeAnalyticsScreenName(String screenName) {
        sendAnalyticsScreenName(screenName);
    }

    public void sendAnalyricsEvent(String actionName, String label, String value) {
        GoogleAnalyticsTracker.getInstance().sendEvent(this, actionName, label, value);
    }

    public void sendAnalyricsEvent(GoogleAnalyticsTracker.TrackerName trackerName, String actionName, String label, String value) {
        GoogleAnalyticsTracker.getInstance().sendEvent(this, trackerName, actionName, label, value);
    }

    //player function
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only logs; no layout work is done on a configuration change.
        MSMetisLog.d("BasePlayerActivity onConfigurationChanged    " + newConfig.orientation + "   isUserActionPanelHide :   " + isUserActionPanelHide);

        MSMetisLog.d("BasePlayerActivity " + mSlidingUpPanelLayout.getTop());
    }


    /**
     * Empty hooks that the panel listener calls on expand and collapse; subclasses override them
     * to react.
     */
    protected void showSlidingUpPanelLayout() {
    }

    protected void hideSlidingUpPanelLayout() {
    }


    private CastSession getCastSession() {
        return null;
    }


    private void showOnStoreAppUpdateDialog() {
        // Only the positive button has a listener, which opens the store page through
        // NavigationUtils; no cancel listener is set.
        CommonMessageDialog dialog = new CommonMessageDialog(BasePlayerActivity.this, null, getString(R.string.update_r_msg), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL);
        dialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
            @Override
            public void onPopupOK() {
                NavigationUtils.goto_MarketDetailPage(BasePlayerActivity.this);
            }
        });
        dialog.show();
    }

    private void showEmailAuthDialog(String message, final String link) {
        // The message and link come from broadcast extras and are null if the sender left them
        // out. OK opens the link in a web view; cancel does nothing.
        CommonMessageDialog.show(BasePlayerActivity.this
                , message
                , CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL
                , new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        NavigationUtils.goto_WebView(BasePlayerActivity.this, link);
                    }
                }
                , new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                    @Override
                    public void onPopupCancel() {

                    }
                });
    }


    /**
     * sessions update fail result.
     */
    protected void onSessionFail() {
        // Protected, so a subclass can replace this default dialog, which shows the session-update
        // error text and does nothing on OK.
        CommonMessageDialog.show(this
                , getString(R.string.login_alert_session_update_error)
                , CommonMessageDialog.CommonMessageDialogMode.OK
                , new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {

                    }
                }
                , null);
    }

    public class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, or an action other than the four known ones, is ignored.
            if (intent != null) {
                String action = intent.getAction();
                if ("com.fenretra.app.action.ACTION_SESSION_UPDATE_FAIL".equals(action)) {
                    onSessionFail();

                } else if ("com.fenretra.app.action.ACTION_EMAIL_AUTH_FAIL".equals(action)) {
                    String emailAuthMsg = intent.getStringExtra("EMAIL_AUTH_MESSAGE");
                    String emailAuthLink = intent.getStringExtra("EMAIL_AUTH_LINK");
                    showEmailAuthDialog(emailAuthMsg, emailAuthLink);

                } else if ("com.fenretra.app.action.ACTION_NEED_LGTMP_AGREE".equals(action)) {
                    NavigationUtils.goto_PolicyAgreementActivity(BasePlayerActivity.this);
                } else if ("com.fenretra.app.action.NEED_APP_UPDATE".equals(action)) {
                    showOnStoreAppUpdateDialog();
                }

            }
        }

    }

    /**
     * Optional callback a subclass sets to hear about connectivity changes. It runs after the
     * player's network mode is refreshed; null means no callback.
     */
    protected OnNetworkChangeListener mNetworkChangeListener = null;
    public interface OnNetworkChangeListener {
        void onNetworkChanged();
    }

    private NetworkChangeReceiver mNetworkChangeReceiver = new NetworkChangeReceiver() {
        @Override
        public void onNetworkCahnged() {

            // Each connectivity broadcast first refreshes the player's network mode, then calls
            // the listener if one is set.
            if (mAudioPlayerLayout != null) {
                mAudioPlayerLayout.setNetworkOnOffMode();
            }

            if (mNetworkChangeListener != null) {
                mNetworkChangeListener.onNetworkChanged();
            }
        }
    };

    private void registerNetworkChangeReceiver() {
        // Registration failures are logged instead of thrown, so onResume always finishes.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetworkChangeReceiver, filter);
        } catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }
    }

    private void unregisterNetworkCahngeReceiver() {
        try {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered; it is caught and logged so onPause still finishes.
            unregisterReceiver(mNetworkChangeReceiver);
        } catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }
    }

    private void showPermissionGuide() {
        PermissionInfoDialog permissionInfoDialog = new PermissionInfoDialog(this);
        permissionInfoDialog.show();
    }

    private void checkPermission() {
        // Each denied permission adds -1 to the total, so any denial makes it non-zero. Example:
        // both denied gives -2, and the guide dialog opens.
        int response = 0;

        String[] allPermissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        for (int i = 0; i < allPermissions.length; i++) {
            response += ContextCompat.checkSelfPermission(BasePlayerActivity.this, allPermissions[i]);
        }

        if (0 != response) {
            showPermissionGuide();
        }
    }

    // Play Services availability check
    private boolean checkPlayServices() {
        // Any result other than SUCCESS returns false. The error dialog appears only when Play
        // Services reports the error as resolvable by the user, using
        // PLAY_SERVICES_RESOLUTION_REQUEST.
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            }
            return false;
        }
        return true;
    }

    public void openAudioPlayer() {

        // Does nothing when the panel is null or disabled, which covers activities whose onCreate
        // stopped at the Play Services check.
        if (mSlidingUpPanelLayout == null || !mSlidingUpPanelLayout.isEnabled() ) {
            return;
        }

        // Expands to getAnchorPoint() only when the panel is neither expanded nor anchored, so
        // repeated calls have no effect. If the panel then reports anchored, the listener
        // collapses it 300 ms later.
        if ((!mSlidingUpPanelLayout.isPanelExpanded()) && (!mSlidingUpPanelLayout.isPanelAnchored())) {
            mSlidingUpPanelLayout.expandPanel(mSlidingUpPanelLayout.getAnchorPoint());
        }

    }

    protected void showErrorDialog(ResponseError error, final boolean isFinish) {
        // Codes map as -1 other-error, 2 network, 3 and 4 server, 5 auth, and anything else
        // data-error. Example: code 4 shows the server-error text under the alert title.
        int errorCode = error.getErrorCode();
        int stringId = R.string.alert_data_error;

        switch (errorCode) {
            case -1:
                stringId = R.string.alert_etc_error;
                break;

            case 2:
                stringId = R.string.alert_network_error;
                break;

            case 3:
            case 4:
                stringId = R.string.alert_server_error;
                break;

            case 5:
                stringId = R.string.alert_auth_error;
                break;

            default:
                break;
        }

        CommonMessageDialog.show(this
                , R.string.alert
                , stringId
                , CommonMessageDialog.CommonMessageDialogMode.OK
                , new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        // With isFinish true, OK also finishes this activity with the slide-right
                        // transition.
                        if (isFinish) {
                            finish();
                        }
                    }
                }, null);
    }

    public void doTogglePlay() {
        // Delegates to the player layout without a null check, so this must only be called after
        // onCreate got past the Play Services check.
        mAudioPlayerLayout.doTogglePlay();
    }

}
