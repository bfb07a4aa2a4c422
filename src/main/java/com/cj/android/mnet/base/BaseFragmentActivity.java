/*
 * Base fragment-hosting activity that sets the subclass layout, runs the subclass view setup and
 * reports a screen name to Google Analytics. It starts a session update when the application's
 * session thread flag is false. Its teardown may send a media-button stop, and finish plays a
 * slide-right transition. It does no permission check and has no error dialog.
 */
package com.cj.android.mnet.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.PlaybackStateCompat;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSPackageUtils;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

public abstract class BaseFragmentActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (MSTelecomUtil.isOptimuVu()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Set before initView, so the subclass's view setup sees the inflated layout.
        setContentView(getContentViewID());

        initView();

        sendAnalyticsScreenName(getAnalyricsScreenName());

        if(!MnetApplication.getInstance().isSessionThreadFlag()){
            MnetApplication.getInstance().doSessionUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        // Sends the stop only if audio is paused and this is the last activity. A failure is
        // logged rather than thrown, and super.onDestroy still runs.
        if(MediaSessionHelperImpl.isAudioPaused()){
            if(MSPackageUtils.isLastActivity(BaseFragmentActivity.this)){
                try{
                    MediaButtonReceiver.buildMediaButtonPendingIntent(BaseFragmentActivity.this, PlaybackStateCompat.ACTION_STOP).send();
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
        // Null names are skipped, so a subclass can return null from getAnalyricsScreenName to
        // send nothing.
        if(screenName != null) {
            GoogleAnalyticsTracker.getInstance().sendScreenName(this , screenName);
        }
    }

    public void changeAnalyticsScreenName(String screenName){
        sendAnalyticsScreenName(screenName);
    }

    /**
     * Sends on the default tracker; the overload below names the tracker explicitly.
     */
    public void sendAnalyricsEvent(String actionName, String label, String value) {
        GoogleAnalyticsTracker.getInstance().sendEvent(this, actionName, label, value);
    }

    public void sendAnalyricsEvent(GoogleAnalyticsTracker.TrackerName trackerName, String actionName, String label, String value) {
        GoogleAnalyticsTracker.getInstance().sendEvent(this, trackerName, actionName, label, value);
    }

}
