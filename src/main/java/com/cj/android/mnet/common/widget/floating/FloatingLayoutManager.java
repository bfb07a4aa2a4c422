/*
 * Manages one overlay window that shows the current and next lyric line above other apps.
 * setFloatingLayoutForLyric must run first, because it builds the FloatingLyric view and its
 * window parameters. updateFloatingLayoutForLyric is called with a playback time. It attaches the
 * view while the device is unlocked and this app is in the background, fills it from LyricManager,
 * and detaches it otherwise. isDeleteUse records whether the view is currently detached, and every
 * add and remove path updates it. The touch listener drags the window and turns a tap into opening
 * the player screen.
 */
package com.cj.android.mnet.common.widget.floating;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSPackageUtils;
import com.cj.android.mnet.home.main.MainActivity;
import com.cj.android.mnet.player.audio.LyricManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;

public class FloatingLayoutManager {
    private static FloatingLayoutManager mInstance;


    private static final String TAG = "FloatingLayoutManager";

    /**
     * True while the lyric view is not attached: set when the view is built or removed, cleared
     * right after addView.
     */
    private boolean isDeleteUse = false;

    public static FloatingLayoutManager getInstance(){
        if(mInstance == null){
            mInstance = new FloatingLayoutManager();
        }
        return mInstance;
    }

    WindowManager windowManager;
    WindowManager.LayoutParams mFloatingLayoutParams;

    FloatingLyric           mFloatingLyric;

    private Context mContext;



    // Player Lyic를 보여주기 위한 FloatingLayout을 만든다.
    public void setFloatingLayoutForLyric(Context context){

        // The other methods read mContext, windowManager and the view set up here, so this must
        // run before them.
        mContext = context;
        // Android O and later require TYPE_APPLICATION_OVERLAY for app windows drawn over other
        // apps; TYPE_PHONE is used below that.
        int type = WindowManager.LayoutParams.TYPE_PHONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Full width and only as tall as its content; FLAG_NOT_FOCUSABLE leaves key input with the
        // app underneath.
        mFloatingLayoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);

        mFloatingLyric = new FloatingLyric(context);

        mFloatingLayoutParams.windowAnimations = android.R.style.Animation_Dialog;
        mFloatingLayoutParams.x = 0;
        mFloatingLayoutParams.y = 0;

        mFloatingLyric.setOnTouchListener(mOnTouchListener);

        isDeleteUse = true;
    }

    // 실시간 가사를 업데이트
    public void updateFloatingLayoutForLyric(int currentTime){
        KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);

        // Shown only while the device is unlocked and this app's package is not in the foreground;
        // otherwise, including when no keyguard service is returned, the view is removed.
        if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode()
                && !MSPackageUtils.isForegroundApp(mContext, "com.fenretra.app")) {
            // The view is added once per attach, since adding an already attached view throws.
            if (isDeleteUse) {
                windowManager.addView(mFloatingLyric, mFloatingLayoutParams);
                isDeleteUse = false;
            }

            // Text is refreshed only while the floating lyric option is on; otherwise an attached
            // view keeps its last text.
            if(ConfigDataUtils.getFloatingLyricPlayer()) {
                if (mFloatingLyric != null) {

                    // With neither real-time nor full lyrics, song and artist show above
                    // floating_layout_real_empty. With real-time but no full lyrics, they show
                    // above floating_layout_full_empty. Whenever full lyrics are enabled, the line
                    // at currentTime and the one after it are shown.
                    if (!LyricManager.getInstance().isEnableRealTimeLyric() && !LyricManager.getInstance().isFullScreenEnable()) {
                        // 실시간 가사 기능이 없을 때
                        mFloatingLyric.setLyric(mContext.getString(R.string.floating_layout_artist_songname, LyricManager.getInstance().getSongName(), LyricManager.getInstance().getArtistName()));
                        mFloatingLyric.setLyricNext(mContext.getString(R.string.floating_layout_real_empty));
                    } else {

                        if (!LyricManager.getInstance().isFullScreenEnable()) {
                            // 전체 가사 기능이 없을 때
                            mFloatingLyric.setLyric(mContext.getString(R.string.floating_layout_artist_songname, LyricManager.getInstance().getSongName(), LyricManager.getInstance().getArtistName()));
                            mFloatingLyric.setLyricNext(mContext.getString(R.string.floating_layout_full_empty));
                        } else {
                            mFloatingLyric.setLyric(LyricManager.getInstance().getCurrentLyric(currentTime));
                            mFloatingLyric.setLyricNext(LyricManager.getInstance().getNextLyric(currentTime, 1));
                        }
                    }
                }
            }
        }else {
            if(isDeleteUse == false){
                windowManager.removeView(mFloatingLyric);
                isDeleteUse = true;
            }
        }
    }

    /**
     * Drags the overlay, and treats a touch that stays within SCROLL_THRESHOLD pixels of where it
     * began as a tap.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        private boolean isOnClick;

        // 클릭이라 판단할 수 있는 스크롤 오차 범위
        private final float SCROLL_THRESHOLD = 10;

        int x;
        int y;
        float touchedX;
        float touchedY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = mFloatingLayoutParams.x;
                    y = mFloatingLayoutParams.y;
                    touchedX = event.getRawX();
                    touchedY = event.getRawY();
                    isOnClick = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A tap, and also a cancel that never passed the threshold, opens MainActivity
                    // with PLAYER_OPEN; NEW_TASK is needed to start an activity from a
                    // non-activity context.
                    if(isOnClick) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("PLAYER_OPEN", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: with the window at (0,0) and a touch down at raw (100,200), moving
                    // to (130,190) puts the window at (30,-10). The 30-pixel x change passes the
                    // threshold, so the gesture is no longer a tap.
                    mFloatingLayoutParams.x = (int)(x + (event.getRawX() - touchedX));
                    mFloatingLayoutParams.y = (int)(y + (event.getRawY() - touchedY));

                    windowManager.updateViewLayout(mFloatingLyric, mFloatingLayoutParams);

                    if(isOnClick) {
                        if (Math.abs(touchedX - event.getRawX()) > SCROLL_THRESHOLD || Math.abs(touchedY - event.getRawY()) > SCROLL_THRESHOLD) {
                            isOnClick = false;
                        }
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * With the permission flag set, hiding turns the option off and removes the view, while
     * showing only turns the option on and leaves the attach to the next update. Without the flag,
     * hiding removes an attached view and showing does nothing. Before the view is built, no call
     * has any effect.
     */
    public void setVisibleFloatingLayout(boolean value ){
        if (null != mFloatingLyric) {
            // setFloatingLyricPlayer를 켜는 경우에는 오버레이 권한까지 확인해준다
            if(ConfigDataUtils.getFloatingLyricPermission()){
                if(ConfigDataUtils.getFloatingLyricPlayer()){
                    if(value == false){
                        ConfigDataUtils.setFloatingLyricPlayer(value);

                        try {
                            // A failure here, such as the view not being attached, is only logged,
                            // and the view is marked detached either way.
                            windowManager.removeView(mFloatingLyric);
                        }catch (Exception e){
                            MSMetisLog.e(getClass().getSimpleName(), e);
                        }
                        isDeleteUse = true;
                    }
                }else {
                    if (value == true) {
                        ConfigDataUtils.setFloatingLyricPlayer(value);
                    }
                }
            }else{
                if(value == false){
                    if(!isDeleteUse) {
                        try {
                            windowManager.removeView(mFloatingLyric);
                        }catch (Exception e){
                            MSMetisLog.e(getClass().getSimpleName(), e);
                        }
                        isDeleteUse = true;
                    }
                }
            }
        }
    }


}
