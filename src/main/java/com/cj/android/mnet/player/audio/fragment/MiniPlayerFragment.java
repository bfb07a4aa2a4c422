/*
 * Drives a compact audio player bar that sits inside a sliding-up panel: it shows the current
 * item's title, artist or cast text, circular album art and a play-position ring, and forwards
 * play, pause and next taps to the base fragment. Status and alarm callbacks from the base class
 * update the play icon, the progress ring and three coupon banners, and two alarm codes reload the
 * bar from the play-list manager. The album button slides the album block between a left margin
 * and the right edge while the control row pushes in or out. mIsPlayerExpanded and mIsRootExpanded
 * together decide where the panel's drag handle sits. A download-coupon tap runs a device check
 * request whose result code picks between starting a download, showing a registration dialog or
 * showing a notice.
 */
package com.cj.android.mnet.player.audio.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.RoundedDrawable;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.DeviceCheckDialog;
import com.cj.android.mnet.common.widget.slidinguppannel.SlidingUpPanelLayout;
import com.cj.android.mnet.download.DownLoadManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.callback.B2BCouponCallback;
import com.cj.android.mnet.player.audio.fragment.layout.ControlAlbumButton;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class MiniPlayerFragment extends AudioPlayerBaseFragment implements OnClickListener
{
    public static final String TAG = "MiniPlayerFragment";

    /**
     * Duration in milliseconds shared by the push-up and push-down view animations and the album
     * slide animators, so the control row and the album block move in step.
     */
    private final int                   ANIMATION_TIME = 300;

    private View mRootView;

    private ControlAlbumButton          mAlbumButton = null;
    private TextView                    mTextTitle = null;
    private TextView                    mTextArtist = null;
    private ImageButton                 mButtonPlay = null;
    private ImageButton                 mButtonNext = null;
    private ImageView                   mAlbumImage = null;
    private LinearLayout                mB2BCouponlayout = null;
    private LinearLayout                mB2BCouponDownloadlayout = null;
    private LinearLayout                mB2BCouponDownloadNonelayout = null;

    private FrameLayout                 mControlView;
    private LinearLayout                mPlayerControlLayout;
    private FrameLayout                 mPlayerAlbumLayout;
    private ImageView                   mAlbumCircleImage;
    private MusicPlayItem               mMusicPlayItem;

    /**
     * Handed to the sliding panel as its drag handle; setDragAreaControl moves it horizontally so
     * it always lies over the album block.
     */
    private View                        mDragControlView;
    Animation local_modify_push_up;
    Animation local_modify_push_down;

    /**
     * Mirrors the last value passed to onPanelExpanded; while true, the drag handle stays at
     * mStartX whatever the player state is.
     */
    private boolean                     mIsRootExpanded = false;
    /**
     * True after expandPlayer and false after collapsePlayer; it is set as soon as either call
     * runs, not when its animation ends.
     */
    private boolean                     mIsPlayerExpanded = true;
    
    /**
     * Left margin of the album image, read from a dimension resource in onCreateView; the album
     * block and drag handle rest here when expanded.
     */
    private float                       mStartX=0.0f;
    private float                       mTargetX=0.0f;

    private Context                     mContext;

    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        // mContext is already set at this point because the framework calls onAttach before
        // onCreate.
        local_modify_push_up = AnimationUtils.loadAnimation(mContext, R.anim.push_up);
        local_modify_push_down = AnimationUtils.loadAnimation(mContext, R.anim.push_down);
        local_modify_push_up.setDuration(ANIMATION_TIME);
        local_modify_push_down.setDuration(ANIMATION_TIME);
        local_modify_push_up.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the finished animation before setting visibility stops the row from
                // snapping back to the animation's last frame.
                mPlayerControlLayout.clearAnimation();
                mPlayerControlLayout.setVisibility(View.VISIBLE);
            }
        });
        
        local_modify_push_down.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                mPlayerControlLayout.clearAnimation();
                // Hiding the row only when push-down ends lets the slide-out stay visible;
                // collapsePlayer leaves the row VISIBLE until then.
                mPlayerControlLayout.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root view.
        View podCastMain = inflater.inflate(R.layout.audio_player_mini_layout, null);
        mRootView = podCastMain;

        mAlbumButton = (ControlAlbumButton) podCastMain.findViewById(R.id.button_album_control);
        mTextTitle = (TextView)podCastMain.findViewById(R.id.text_mini_title);
        mTextArtist = (TextView)podCastMain.findViewById(R.id.text_mini_artist);
        mAlbumImage = (ImageView)podCastMain.findViewById(R.id.image_album);
        mButtonPlay = (ImageButton)podCastMain.findViewById(R.id.button_mini_play_pause);
        mButtonNext = (ImageButton)podCastMain.findViewById(R.id.button_mini_next);
        mPlayerControlLayout = (LinearLayout)podCastMain.findViewById(R.id.layout_player_control);
        mPlayerAlbumLayout = (FrameLayout)podCastMain.findViewById(R.id.layout_player_album);
        mAlbumCircleImage = (ImageView)podCastMain.findViewById(R.id.image_album_circle);
        mB2BCouponlayout = (LinearLayout)podCastMain.findViewById(R.id.layout_b2bcoupon);
        mB2BCouponDownloadlayout = (LinearLayout)podCastMain.findViewById(R.id.layout_b2bcoupon_download);
        mB2BCouponDownloadNonelayout = (LinearLayout)podCastMain.findViewById(R.id.layout_b2bcoupon_download_none);

        mDragControlView = podCastMain.findViewById(R.id.view_drag_control);
        mControlView = (FrameLayout)podCastMain.findViewById(R.id.layout_control);

        // All three coupon banners start hidden; only onPlayerAlarm makes one of them visible.
        mB2BCouponlayout.setVisibility(View.GONE);
        mB2BCouponDownloadlayout.setVisibility(View.GONE);
        mB2BCouponDownloadNonelayout.setVisibility(View.GONE);
        
        mAlbumButton.setOnClickListener(this);
        mButtonPlay.setOnClickListener(this);
        mButtonNext.setOnClickListener(this);

        // Taps on the drag handle play no click sound.
        mDragControlView.setSoundEffectsEnabled(false);

        mStartX = getResources().getDimension(R.dimen.audio_player_mini_album_image_margin_left);
        mTargetX = MSDensityScaleUtil.getScreenWidth(mContext)-(getResources().getDimension(R.dimen.audio_player_mini_album_image_height)+mStartX);

        ((ImageView)podCastMain.findViewById(R.id.image_album_bg)).setImageDrawable(new RoundedDrawable(mContext, R.drawable.no_album_76_mini) );

        // Runs after every view lookup above, because it writes to the title, artist, album image
        // and coupon views.
        resetPlayer();

        return podCastMain;
    }

    @Override
    public void setSlidingUpPanelLayout(SlidingUpPanelLayout slidingUpPanelLayout) {
        super.setSlidingUpPanelLayout(slidingUpPanelLayout);
        // mSlidingUpPanelLayout is the field set by the superclass call just above, so the handle
        // can only be registered after it.
        mSlidingUpPanelLayout.setDragView(mDragControlView);
    }

    @Override
    public void onStop() {
        // Leaving the fragment collapsed would keep the album block at the right edge; snapping
        // back without animation restores the expanded layout and sets mIsPlayerExpanded to true.
        if(!mIsPlayerExpanded) {
            expandPlayer(false);
        }
        super.onStop();
    }

    /**
     * Picasso transformation that turns the loaded album art into a round image with a white
     * outline.
     */
    public class AlbumTransformation implements Transformation {

        /**
         * Stroke width in pixels; the border circle below is drawn at radius r-3, half this width
         * in from the edge, so the whole stroke stays inside the bitmap.
         */
        private static final int STROKE_WIDTH = 6;

        /**
         * Crops the bitmap to a centered square and draws it as a circle with a white border.
         */
        @Override
        public Bitmap transform(Bitmap source)
        {

            // The side of the square is the shorter edge; for a 200x150 source, size is 150 and
            // the crop offsets below are x = 25, y = 0.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the same object when nothing is cropped; the source is
            // recycled only when a new square bitmap was made.
            if (squaredBitmap != source) {
                source.recycle();
            }

            // Falls back to ARGB_8888 when the source reports no config, so the output always has
            // an alpha channel for the transparent corners.
            Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig()!=null?source.getConfig():Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // CLAMP on both axes is safe here because the shader bitmap is exactly the size of the
            // circle being filled.
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);

            Paint borderPaint = new Paint();
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Style.STROKE);
            borderPaint.setStrokeWidth(STROKE_WIDTH);
            borderPaint.setAntiAlias(true);

            float r = size / 2f;

            // Filling a circle of radius r centred at (r, r) with the bitmap shader clips the
            // square to a disc; the corners stay transparent.
            canvas.drawCircle(r, r, r, paint);

            canvas.drawCircle(r, r, r-3, borderPaint);


            // The squared copy is no longer needed once it has been painted onto the new bitmap.
            squaredBitmap.recycle();
            return bitmap;

        }


        @Override
        public String key() {
            // Picasso uses this string in its cache key, so a change here keeps previously
            // transformed images from being reused.
            return "circleTransformation()";
        }

    }

    @Override
    public void onPlayerMessage(int status, int duration, int position,int percentage) {

        // Progress is sent in degrees of a full ring; for position 30000 and duration 120000 the
        // value is 0.25 * 360 = 90. A zero duration or zero position resets the ring to 0, which
        // also avoids dividing by zero.
        if(position != 0 && duration != 0) {
            mAlbumButton.setProgress(status,(int)(( (float) position/duration)* 360) );
        }
        else {
            mAlbumButton.setProgress(status, 0);
        }
        // Statuses 1 and 6 to 10 show the play icon, 2 to 5 show the stop icon, and any other
        // value leaves the current icon unchanged.
        switch (status) {
            case 1:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                mButtonPlay.setImageResource(R.drawable.selector_mini_play_ic);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                mButtonPlay.setImageResource(R.drawable.selector_mini_stop_ic);
                break;

        }
        // Re-evaluated on every status update so the artist line switches between cast text and
        // artist name as the cast state changes.
        setArtistName();
    }

    @Override
    public void onPlayerAlarm(int state, String data) {

        // Each case replaces the click listeners on its banner's buttons before showing it, so
        // repeated alarms do not stack handlers.
        switch (state) {
            case 7:
                mB2BCouponlayout.findViewById(R.id.text_b2b_coupon_button).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The coupon banner is hidden only when the registration callback reports
                        // success; on failure it stays on screen.
                        AudioPlayerUtil.registB2BCoupon(mContext,new B2BCouponCallback() {

                            @Override
                            public void onResult(boolean success) {
                                if(success) {
                                    mB2BCouponlayout.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
                mB2BCouponlayout.findViewById(R.id.image_coupon_colse).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mB2BCouponlayout.setVisibility(View.GONE);
                    }
                });
                mB2BCouponlayout.setVisibility(View.VISIBLE);
                break;
            case 10:
                mB2BCouponDownloadlayout.findViewById(R.id.text_b2b_coupon_button_download).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Builds a one-item list from a clone of the current play item, so the
                        // download flags set later in requestDeviceCheck do not change the item
                        // held by the play-list manager.
                        MusicPlayItem mitem = AudioPlayListManager.getInstance(mContext).getPlayItem();
                        try {
                            ArrayList<MusicPlayItem> arrItems = new ArrayList<MusicPlayItem>();

                            MusicPlayItem item = (MusicPlayItem) mitem.clone();
                            item.setLoenMusic(true);
                            arrItems.add(item);

                            requestDeviceCheck(arrItems);

                        } catch (CloneNotSupportedException e) {
                            MSMetisLog.e(this.getClass().getName(), e);
                        }
                    }
                } );

                mB2BCouponDownloadlayout.findViewById(R.id.image_coupon_download_colse).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mB2BCouponDownloadlayout.setVisibility(View.GONE);
                    }
                });

                mB2BCouponDownloadlayout.setVisibility(View.VISIBLE);
                break;
            // Hides both download-related banners but leaves the coupon registration banner as it
            // is.
            case 19999:
                mB2BCouponDownloadlayout.setVisibility(View.GONE);
                mB2BCouponDownloadNonelayout.setVisibility(View.GONE);
                break;
            case 11:
                {
                    mB2BCouponDownloadNonelayout.findViewById(R.id.image_coupon_download_none_colse).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mB2BCouponDownloadNonelayout.setVisibility(View.GONE);
                        }
                    });

                    mB2BCouponDownloadNonelayout.setVisibility(View.VISIBLE);
                }
                break;

            // Both codes reload the whole bar from the play-list manager, which also hides the two
            // download banners.
            case 2000:
            case 2004:
                resetPlayer();
                break;

        }
    }

    @Override
    public boolean isKeyEventUse(int keyCode) {
        // Returning false tells the caller this bar consumes no key codes.
        return false;
    }

    @Override
    public void setCastMessageVisibility(boolean isVisible) {
        // The visibility flag is ignored; the artist line is recomputed, and cast text wins
        // whenever getCastString returns non-null.
        setArtistName();
    }

    @Override
    public void onCastButtonChanged(int state) {

    }

    /**
     * Chooses the artist line in priority order: cast text, then the stored play item's artist
     * name, then the empty-widget message. If getCastString throws, the error is logged and the
     * same two fallbacks are applied without cast text.
     */
    void setArtistName() {
        try {
            String caststring  = getCastString();
            if(caststring != null ) {
                mTextArtist.setText(caststring);
            } else if(mMusicPlayItem!=null) {
                mTextArtist.setText(mMusicPlayItem.getArtistName());
            } else {
                mTextArtist.setText(R.string.widget_empty_message);
            }

        }  catch (Exception  y) {
            MSMetisLog.e(this.getClass().getName(), y);
            if(mMusicPlayItem!=null) {
                mTextArtist.setText(mMusicPlayItem.getArtistName());
            } else {
                mTextArtist.setText(R.string.widget_empty_message);
            }
        }

    }

    /**
     * Reloads the bar from the play-list manager's current item: hides the download banners,
     * zeroes the progress ring and fills title, artist, play icon and album art, or shows the
     * empty state when there is no item.
     */
    void resetPlayer() {
        mB2BCouponDownloadlayout.setVisibility(View.GONE);
        mB2BCouponDownloadNonelayout.setVisibility(View.GONE);
        mMusicPlayItem =  AudioPlayListManager.getInstance(mContext).getPlayItem();

        // Status 1 with progress 0 matches the zero-progress branch of onPlayerMessage.
        mAlbumButton.setProgress(1, 0);

        if(mMusicPlayItem != null) {
            mTextTitle.setText(mMusicPlayItem.getSongName());
            setArtistName();
            mTextTitle.setVisibility(View.VISIBLE);
            // A TextView only runs its marquee scroll while selected, so this lets long titles
            // scroll.
            mTextTitle.setSelected(true);

            // The icon follows the media session's playing flag because no status callback may
            // have arrived yet after a reset.
            if(MediaSessionHelperImpl.isAudioPlaying()) {
                mButtonPlay.setImageResource(R.drawable.selector_mini_stop_ic);
            } else {
                mButtonPlay.setImageResource(R.drawable.selector_mini_play_ic);
            }

            RoundedDrawable after = new RoundedDrawable(mContext, R.drawable.no_album_76_mini);
            // The same rounded default drawable serves as placeholder while loading and as the
            // image when loading fails; successful loads go through AlbumTransformation before
            // reaching mAlbumImage.
            Picasso.with(getActivity())
                    .load(AudioPlayerUtil.getAlbumArtURI(mMusicPlayItem, "125"))
                    .placeholder(after)
                    .error(after)
                    .transform(new AlbumTransformation())
                    .into(mAlbumImage);

        } else {
            mTextArtist.setText(R.string.widget_empty_message);
            mTextTitle.setVisibility(View.GONE);
            mAlbumImage.setImageDrawable(new RoundedDrawable(mContext, R.drawable.no_album_76_mini) );
        }
    }

    public ImageView getAlbumImageView() {
        return mAlbumImage;
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.button_album_control:
                // The toggle is decided by the control row's current visibility rather than by
                // mIsPlayerExpanded.
                if(mPlayerControlLayout.getVisibility() == View.VISIBLE) {
                    collapsePlayer(true);
                } else {
                    expandPlayer(true);
                }
                break;
            case R.id.button_mini_play_pause:
                // The analytics event is sent only when playback is not active, that is when this
                // tap is about to start playing; pausing is not tracked.
                if(!MediaSessionHelperImpl.isAudioPlaying()) {
                    GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_miniplayer), getString(R.string.action_ma_miniplayer_control), getString(R.string.label_player_play)  );
                }
                doTogglePlay();
                break;
            case R.id.button_mini_next:
                doNextPlay();
                break;
        }

    }

    @Override
    public void onPanelExpanded(boolean isExpanded) {
        // Stores the panel state before repositioning the handle, since setDragAreaControl reads
        // this field.
        mIsRootExpanded = isExpanded;
        setDragAreaControl();
    }

    @Override
    public void onSliderScrollChange(float offset) {
        // Once the panel is at least 90 percent open, the mini controls are hidden; below that
        // they are shown again.
        if ( offset >= 0.9f ) {
            mControlView.setVisibility(View.GONE);
        } else  {
            mControlView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the drag handle over the album block: at mStartX while the outer panel is open or the
     * player is expanded, otherwise at the right-edge position from getTargetX.
     */
    private void setDragAreaControl() {
        if(mIsRootExpanded) {
            ViewCompat.setTranslationX(mDragControlView, mStartX);
        } else {
            if(mIsPlayerExpanded) {
                ViewCompat.setTranslationX(mDragControlView, mStartX);
            } else {
                ViewCompat.setTranslationX(mDragControlView, getTargetX());
            }
        }
    }

    private float getTargetX() {
        // Computed on each call from the current screen width and album layout width; for a 1080
        // px screen, a 150 px album block and a 20 px margin the result is 1080 - (150 + 20) =
        // 910.
        return MSDensityScaleUtil.getScreenWidth(mContext)-(mPlayerAlbumLayout.getWidth()+mStartX);
    }

    private void expandPlayer(boolean isAnimation) {

        if(isAnimation) {
            // Animates the album block's translationX from wherever it is back to the left margin.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mPlayerAlbumLayout,"translationX",mStartX);
            animator2.addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Sets the final position explicitly, then swaps the circle image and moves
                    // the drag handle only after the slide has finished.
                    ViewCompat.setTranslationX(mPlayerAlbumLayout, mStartX);
                    mAlbumCircleImage.setImageResource(R.drawable.mini_play_circle_half);
                    setDragAreaControl();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            // Made visible before push-up starts so the slide-in animation is drawn; the push-up
            // listener sets VISIBLE again when it ends.
            mPlayerControlLayout.setVisibility(View.VISIBLE);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator2);
            animatorSet.setDuration(ANIMATION_TIME);
            animatorSet.start();
            mPlayerControlLayout.startAnimation(local_modify_push_up);
        } else {
            // The instant path applies the same end state as the animated path's end listener,
            // with no animation.
            ViewCompat.setTranslationX(mPlayerAlbumLayout, mStartX);
            mPlayerControlLayout.setVisibility(View.VISIBLE);
            mAlbumCircleImage.setImageResource(R.drawable.mini_play_circle_half);
            setDragAreaControl();
        }

        mIsPlayerExpanded = true;
    }

    private void collapsePlayer(boolean isAnimation) {

        if(isAnimation) {
            // The target is read once here, while the listener's end step reads getTargetX again
            // and so picks up any width change during the slide.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mPlayerAlbumLayout,"translationX",getTargetX());
            animator2.addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewCompat.setTranslationX(mPlayerAlbumLayout, getTargetX());
                    mAlbumCircleImage.setImageResource(R.drawable.mini_play_circle);
                    setDragAreaControl();
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });

            // The row stays VISIBLE while push-down runs; the push-down listener hides it at the
            // end.
            mPlayerControlLayout.startAnimation(local_modify_push_down);
            animator2.setDuration(ANIMATION_TIME);
            animator2.start();
        } else {
            ViewCompat.setTranslationX(mPlayerAlbumLayout, getTargetX());
            mPlayerControlLayout.setVisibility(View.GONE);
            mAlbumCircleImage.setImageResource(R.drawable.mini_play_circle);
            setDragAreaControl();
        }

        mIsPlayerExpanded = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // A collapsed player's right-edge position depends on screen width, so it is recomputed
        // without animation after a configuration change; an expanded player sits at mStartX and
        // needs no update.
        if(!mIsPlayerExpanded) {
            collapsePlayer(false);
        }
    }

    /**
     * Sends the device id and the security-id flag to the device check endpoint, then reads the
     * "result" field of the first data entry. Code "000" starts the download at once, "100" asks
     * through a dialog first, and "200" shows a notice. Any other code, including the "304"
     * default used when the data array is empty or the field cannot be read, changes no items and
     * only saves the user data.
     */
    private void requestDeviceCheck(final ArrayList<MusicPlayItem> arrItems) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("udid", MSTelecomUtil.getDeviceId(mContext));
        params.put("enc", MSTelecomUtil.isSecurityDeviceId());

        String requestUrl = MnetApiSetEx.getInstance().getSettingCheckDevices();
        MSMetisLog.d("", "requestUrl :"+requestUrl);

        MnetSimpleRequestor rq = new MnetSimpleRequestor(0, params, requestUrl);
        rq.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet json) {
                MSMetisLog.d("", "requestUrl :"+json.toString());

                // Nothing runs, and the user data is not saved, when checkData rejects the
                // response.
                if(ResponseDataCheck.checkData(mContext, json)) {
                    JSONArray jsonArray = json.getDataJsonArray();

                    String resultCheckCode="304";
                    if(jsonArray.length()>0) {
                        try {
                            resultCheckCode = jsonArray.getJSONObject(0).optString("result");
                        } catch (JSONException e) {
                            MSMetisLog.e(this.getClass().getName(), e);
                        }
                    }


                    final CNUserDataManager manager = CNUserDataManager.getInstance();
                    final CNUserData userData = manager.getUserData(mContext);

                    // Download-device is cleared first; it is set to true only if the user
                    // confirms in the dialog.
                    if("100".equals(resultCheckCode)) {
                        userData.setDeviceUseChk("N");
                        userData.setDownloadDevice(false);

                        final DeviceCheckDialog dcDialog = new DeviceCheckDialog(mContext);
                        dcDialog.show(mContext, dcDialog, new DeviceCheckDialog.onDeviceCheckDialogResultListener() {

                            @Override
                            public void onDeviceRegistResult(boolean isConfirm) {
                                if(isConfirm) {

                                    userData.setDeviceUseChk("N");
                                    userData.setDownloadDevice(true);

                                    for(int z1 = 0 ; z1 < arrItems.size() ; z1++)
                                    {
                                        MusicPlayItem item = arrItems.get(z1);

                                        // Each item is marked downloadable, not bought, with free
                                        // flag 1 and one download, before being handed to the
                                        // download manager.
                                        item.setContentType(4);
                                        item.setDownloadEnable(true);
                                        item.setBuy(false);
                                        item.setFreeFlag(1);
                                        item.setDownCount(1);
                                    }

                                    // The download banner is hidden before the download starts, so
                                    // the coupon cannot be used twice from this bar.
                                    mB2BCouponDownloadlayout.setVisibility(View.GONE);
                                    DownLoadManager.getInstance().doDown(mContext, arrItems, null);
                                } else {
                                    dcDialog.dismiss();
                                    return;
                                }
                            }
                        });

                    } else if("200".equals(resultCheckCode)) {
                        // Marks the device check as "P" with downloads disabled and shows a
                        // message dialog with one OK button that closes it.
                        userData.setDeviceUseChk("P");
                        userData.setDownloadDevice(false);
                        // 이용제한 사유 안내 팝업
                        final CommonMessageDialog cmDialog = new CommonMessageDialog(mContext);
                        cmDialog.show(mContext, mContext.getString(R.string.mobile_device_regist_string_16), CommonMessageDialog.CommonMessageDialogMode.OK
                                        , new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                            @Override
                                            public void onPopupOK() {
                                                cmDialog.dismiss();
                                            }
                                        }, null,
                                        cmDialog);
                    } else if("000".equals(resultCheckCode)) {
                        // The download is started without a dialog, using the same item flags as
                        // the confirmed-dialog path.
                        userData.setDeviceUseChk("N");
                        userData.setDownloadDevice(true);

                        for(int z1 = 0 ; z1 < arrItems.size() ; z1++)
                        {
                            MusicPlayItem item = arrItems.get(z1);

                            item.setContentType(4);
                            item.setDownloadEnable(true);
                            item.setBuy(false);
                            item.setFreeFlag(1);
                            item.setDownCount(1);
                        }

                        mB2BCouponDownloadlayout.setVisibility(View.GONE);
                        DownLoadManager.getInstance().doDown(mContext, arrItems, null);
                    }

                    // Saved for every result code once checkData passes, after the dialog has been
                    // shown but before the user answers it.
                    manager.setUserData(mContext, userData);
                }

            }
        } );

    }

}
