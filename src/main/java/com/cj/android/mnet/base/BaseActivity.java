/*
 * Base activity that sets a layout chosen by the subclass, lets the subclass build its views,
 * reports a screen name to Google Analytics, may start a session update and checks two runtime
 * permissions. Subclasses supply the layout id, the view setup and the screen name through three
 * abstract methods, which onCreate calls in that fixed order. On destroy it can send a
 * media-button stop, and finish always plays a slide-right transition.
 */
package com.cj.android.mnet.base;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.PlaybackStateCompat;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.network.api.ResponseError;
import com.cj.android.metis.utils.MSPackageUtils;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.tutorial.permission.PermissionInfoDialog;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

public abstract class BaseActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When MSTelecomUtil.isOptimuVu() is true, the orientation is locked to portrait before
        // the layout is set.
        if (MSTelecomUtil.isOptimuVu()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(getContentViewID());

        // Runs after setContentView, so the layout named by getContentViewID is already inflated
        // when the subclass builds its views.
        initView();

        // sendAnalyticsScreenName skips a null name, so a subclass that returns null from
        // getAnalyricsScreenName sends nothing.
        sendAnalyticsScreenName(getAnalyricsScreenName());

        // The update starts only when the application's session thread flag is false; when the
        // flag is true, nothing is done here.
        if(!MnetApplication.getInstance().isSessionThreadFlag()){
            MnetApplication.getInstance().doSessionUpdate();
        }

        this.checkPermission();
    }

    @Override
    protected void onDestroy() {
        // The stop is sent only when audio is paused and MSPackageUtils reports this as the last
        // activity. Any exception from building or sending the pending intent is logged, and
        // super.onDestroy still runs.
        if(MediaSessionHelperImpl.isAudioPaused()){
            if(MSPackageUtils.isLastActivity(BaseActivity.this)){
                try{
                    MediaButtonReceiver.buildMediaButtonPendingIntent(BaseActivity.this, PlaybackStateCompat.ACTION_STOP).send();
                } catch(Exception e){
                    MSMetisLog.e(this.getClass().getName(), e);
                }
            }
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the slide-right animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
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



    private void sendAnalyticsScreenName(String screenName){
        if(screenName != null) {
            GoogleAnalyticsTracker.getInstance().sendScreenName(this , screenName);
        }
    }

    /**
     * Public way to report a new screen name after onCreate, with the same null skip.
     */
    public void changeAnalyticsScreenName(String screenName){
        sendAnalyticsScreenName(screenName);
    }

    public void sendAnalyricsEvent(String actionName, String label, String value) {
        GoogleAnalyticsTracker.getInstance().sendEvent(this, actionName, label, value);
    }

    public void sendAnalyricsEvent(GoogleAnalyticsTracker.TrackerName trackerName, String actionName, String label, String value) {
        GoogleAnalyticsTracker.getInstance().sendEvent(this, trackerName, actionName, label, value);
    }

    protected void showErrorDialog(ResponseError error, final boolean isFinish){
        // Starts from the data-error string and replaces it by code: -1 gives the other-error
        // text, 2 network, 3 and 4 server, 5 auth. Any other code, such as 0 or 6, keeps the
        // data-error text.
        int errorCode = error.getErrorCode();
        int stringId = R.string.alert_data_error;

        switch(errorCode){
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
                // With isFinish true, OK also closes this activity through finish(), which plays
                // the slide transition.
                if(isFinish) {
                    finish();
                }
            }
        }, null);
    }

    private void showPermissionGuide() {
        PermissionInfoDialog permissionInfoDialog = new PermissionInfoDialog(this);

        permissionInfoDialog.show();
    }


    private void checkPermission() {
        // Sums checkSelfPermission over both permissions, where granted is 0 and denied is -1, so
        // the total is 0 only when both are granted. Example: phone state granted and storage
        // denied gives 0 + -1 = -1, and the guide dialog is shown.
        int response = 0;

        String[] allPermissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        for (int i = 0; i < allPermissions.length; i++) {
            response += ContextCompat.checkSelfPermission(BaseActivity.this, allPermissions[i]);
        }

        if (0 != response) {
            showPermissionGuide();
        }
    }



}
