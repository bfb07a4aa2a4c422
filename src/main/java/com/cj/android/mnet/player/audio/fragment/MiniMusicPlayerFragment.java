/*
 * Drives the collapsed mini player bar: it shows the current track's title, artist and album art,
 * mirrors playback state in its buttons and progress bar, and shows the coupon banners. Player
 * callbacks (onPlayerMessage, onPlayerAlarm) push state in, and resetPlayer re-reads the current
 * item from the AudioPlayListManager singleton. The base class does the actual play, next and seek
 * work through doTogglePlay, doNextPlay and doSeekTo. The album art arrives asynchronously through
 * Picasso; its average colour tints the progress bar and is passed to an optional listener. A
 * coupon download runs a device-approval request, and only an approved response marks a copy of
 * the item as free and hands it to the download manager.
 */
package com.cj.android.mnet.player.audio.fragment;

import android.animation.Animator;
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
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.metis.utils.PaletteUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.RoundedImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.DeviceCheckDialog;
import com.cj.android.mnet.common.widget.slidinguppannel.SlidingUpPanelLayout;
import com.cj.android.mnet.download.DownLoadManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.callback.B2BCouponCallback;
import com.cj.android.mnet.player.audio.fragment.layout.AudioSeekBarLayout;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mini player fragment; it also receives seek-bar drags through
 * AudioSeekBarLayout.DurationChangeListener, so dragging the bar seeks playback.
 */
public class MiniMusicPlayerFragment extends AudioPlayerBaseFragment implements
		OnClickListener, AudioSeekBarLayout.DurationChangeListener {
	public static final String TAG = "MiniPlayerFragment";
	
	/**
	 * Duration in milliseconds of the album-layout slide animators in expandPlayer and
	 * collapsePlayer; the push animations set their own 300 ms in onCreate.
	 */
	private final int ANIMATION_TIME = 300;

	private FrameLayout mLayoutContent;
	private TextView mTextTitle = null;
	private TextView mTextArtist = null;
	private ImageButton mButtonPlay = null;
	private ImageButton mButtonNext = null;
	private ImageButton mButtonPlayList = null;
	private RoundedImageView mAlbumImage = null;
	private LinearLayout mB2BCouponlayout = null;
	private LinearLayout mB2BCouponDownloadlayout = null;
	private LinearLayout mB2BCouponDownloadNonelayout = null;
	private LinearLayout mLayoutPlayCount;
	private TextView mTextViewPlayCount;
	private Context mContext;
	

	private boolean mIsRootExpanded = false;
	/**
	 * Starts true and is set again by expandPlayer; onStop checks it so the player is never left
	 * collapsed across a stop.
	 */
	private boolean mIsPlayerExpanded = true;

	private FrameLayout mControlView;
	private FrameLayout mPlayerAlbumLayout;
	private LinearLayout mPlayerControlLayout;
	
	/**
	 * Pending task that hides the play-count badge; kept with mHandler so a new count can cancel
	 * the previous hide.
	 */
	private Runnable mRunnable;
	private Handler mHandler;
	
	private View mRootView;
	
	/**
	 * Resting horizontal translation of the album layout, read from a dimension resource in
	 * onCreateView.
	 */
	private float mStartX = 0;
	private float mTargetX = 0;
	
	private AudioSeekBarLayout mDurationSeekBarLayout = null;
	
	private onGetAlbumThumbnailListener mOnGetAlbumThumbnailListener;
	
	Animation pushUpAnimation;
	Animation pushDownAnimation;
	
	/**
	 * Snapshot of the current play item taken by resetPlayer; setArtistName falls back to it when
	 * there is no cast text.
	 */
	private MusicPlayItem mMusicPlayItem;
	
	/**
	 * Callback that receives the average RGB colour of each loaded album image, for example so a
	 * host can tint its own views to match.
	 */
	public interface onGetAlbumThumbnailListener{
		
		public void getColor(int color);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// mContext is set in onAttach, which the fragment lifecycle runs before onCreate, so the
		// context is already available here.
		pushUpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_up);
		pushDownAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_down);
		
		pushUpAnimation.setDuration(300);
		pushDownAnimation.setDuration(300);
		
		pushUpAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override public void onAnimationRepeat(Animation animation) { }

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the animation before setting visibility leaves the control row in its
				// final shown state instead of snapping back to the animation's start.
				mPlayerControlLayout.clearAnimation();
				mPlayerControlLayout.setVisibility(View.VISIBLE);
			}
		});
		
		pushDownAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) { }

			@Override public void onAnimationRepeat(Animation animation) { }

			@Override
			public void onAnimationEnd(Animation animation) {
				// Same ordering as the push-up listener; once the slide-down finishes, the row is
				// hidden.
				mPlayerControlLayout.clearAnimation();
				mPlayerControlLayout.setVisibility(View.GONE);
			}
		});	
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so any layout params on the layout's root element are not
		// applied here.
		View view = inflater.inflate(
				R.layout.audio_player_mini_music_layout, null);
		mRootView = view;
		mLayoutContent = (FrameLayout) view.findViewById(R.id.layout_control);
		mTextTitle = (TextView) view.findViewById(R.id.text_mini_title);
		mTextArtist = (TextView) view.findViewById(R.id.text_mini_artist);
		mAlbumImage = (RoundedImageView) view.findViewById(R.id.image_album);
		mButtonPlay = (ImageButton) view.findViewById(R.id.button_mini_play_pause);
		mButtonNext = (ImageButton) view.findViewById(R.id.button_mini_next);
		mButtonPlayList = (ImageButton) view.findViewById(R.id.button_mini_playlist);
		mPlayerControlLayout = (LinearLayout) view.findViewById(R.id.layout_player_control);
		mPlayerAlbumLayout = (FrameLayout) view.findViewById(R.id.layout_player_album);
		mB2BCouponlayout = (LinearLayout) view.findViewById(R.id.layout_b2bcoupon);
		mB2BCouponDownloadlayout = (LinearLayout) view.findViewById(R.id.layout_b2bcoupon_download);
		mB2BCouponDownloadNonelayout = (LinearLayout)view.findViewById(R.id.layout_b2bcoupon_download_none);
		
		mControlView = (FrameLayout) view.findViewById(R.id.layout_control);
		// All three coupon banners start hidden; only onPlayerAlarm shows them.
		mB2BCouponlayout.setVisibility(View.GONE);
		mB2BCouponDownloadlayout.setVisibility(View.GONE);
		mB2BCouponDownloadNonelayout.setVisibility(View.GONE);
		
		mButtonPlay.setOnClickListener(this);
		mButtonNext.setOnClickListener(this);
		mButtonPlayList.setOnClickListener(this);
		setRadioMiniView();
		
		mLayoutPlayCount  = (LinearLayout)view.findViewById(R.id.layout_play_count);
		mTextViewPlayCount = (TextView)view.findViewById(R.id.tv_play_count);
		
		mStartX = getResources().getDimension(R.dimen.audio_player_mini_album_image_margin_left);
		mTargetX = MSDensityScaleUtil.getScreenWidth(mContext) - (getResources().getDimension(R.dimen.audio_player_mini_album_image_height) + mStartX);

		// Seekbar=====================================================
		mDurationSeekBarLayout = (AudioSeekBarLayout) view.findViewById(R.id.layout_seekbarcontrol);
		mDurationSeekBarLayout.setDurationChangeListener(this);
		mDurationSeekBarLayout.setDurationProgressColor(mContext.getResources().getColor(R.color.color29),
				mContext.getResources().getColor(R.color.color27), mContext.getResources().getColor(R.color.service_guide_background));
		mDurationSeekBarLayout.setVisibleThumb(false);
		mDurationSeekBarLayout.setRectangularProgress(true);
		mDurationSeekBarLayout.setVisibleDurationText(false);
		
		// Must run after every view above is bound, because it writes to the title, artist,
		// buttons and album image.
		resetPlayer();

		return view;
	}
	
	@Override
	public void setSlidingUpPanelLayout(SlidingUpPanelLayout slidingUpPanelLayout) {
		super.setSlidingUpPanelLayout(slidingUpPanelLayout);
	}

	@Override
	public void onStop() {
		// Puts the album layout back into the expanded position without animation, so the fragment
		// restarts in the expanded state.
		if(!mIsPlayerExpanded){
			expandPlayer(false);
		}
		super.onStop();
	}

	@Override
	public void onPlayerMessage(int what, int status, int duration, int buffer) {
		// Codes 1 and 6 to 10 show the play icon and codes 2 to 5 show the stop icon; any other
		// code leaves the icon unchanged. The artist text, playlist button and progress bar below
		// are refreshed on every message whatever the code.
		switch (what) {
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
		setArtistName();
		setRadioMiniView();
		mDurationSeekBarLayout.setDurationProgress(duration, status, buffer);
	}

	@Override
	public void onPlayerAlarm(int what, String message) {
		switch (what) {
		case 2000:
		case 2004:
			// For alarm codes 2000 and 2004, a message of digits only is shown as a play count for
			// five seconds; any other message reloads the whole bar from the play list.
			if (TextUtils.isDigitsOnly(message)) {
				onOpenPlayCount(message);
			} else {
				resetPlayer();
			}
			break;
		case 7:

			// setOnClickListener replaces the previous listener, so repeated code-7 alarms do not
			// stack up handlers. The banner is hidden only when the coupon registration reports
			// success.
			mB2BCouponlayout.findViewById(R.id.text_b2b_coupon_button).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// 클릭 시
					AudioPlayerUtil.registB2BCoupon(mContext, new B2BCouponCallback() {
						@Override
						public void onResult(boolean result) {
							if (result) {
								mB2BCouponlayout.setVisibility(View.GONE);
							}
						}
					});
				}
			});
			mB2BCouponlayout.findViewById(R.id.image_coupon_colse).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// 클릭 시
					mB2BCouponlayout.setVisibility(View.GONE);
				}
			});
			mB2BCouponlayout.setVisibility(View.VISIBLE);
			break;

		case 19999:
			mB2BCouponDownloadlayout.setVisibility(View.GONE);
			mB2BCouponDownloadNonelayout.setVisibility(View.GONE);
			break;
		case 10:
			mB2BCouponDownloadlayout.findViewById(R.id.text_b2b_coupon_button_download).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					MusicPlayItem playItem = AudioPlayListManager.getInstance(mContext).getPlayItem();

					try {
						ArrayList<MusicPlayItem> arrItems = new ArrayList<MusicPlayItem>();
						// The download works on a clone, so marking it and later rewriting its
						// download fields in requestDeviceCheck does not touch the item held by
						// the play list.
						MusicPlayItem item = (MusicPlayItem)playItem.clone();
						item.setLoenMusic(true);
						arrItems.add(item);
						requestDeviceCheck(arrItems);
						
					} catch (CloneNotSupportedException e) {
						MSMetisLog.e(this.getClass().getName(), e);
					}
				}
			});
			
			mB2BCouponDownloadlayout.findViewById(R.id.image_coupon_download_colse).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// 클릭 시
					mB2BCouponDownloadlayout.setVisibility(View.GONE);
				}
			});
			
			mB2BCouponDownloadlayout.setVisibility(View.VISIBLE);
			break;
		
		case 11:
			mB2BCouponDownloadNonelayout.findViewById(R.id.image_coupon_download_none_colse).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// 클릭 시
					mB2BCouponDownloadNonelayout.setVisibility(View.GONE);
				}
			});
			mB2BCouponDownloadNonelayout.setVisibility(View.VISIBLE);
			
			break;
		}
	}

	@Override
	public void setCastMessageVisibility(boolean show) {
		setArtistName();
	}

	void setRadioMiniView(){
		// When the current play list type is 3, the playlist button is disabled; any other type
		// enables it again, so the button follows each type change.
		if(ConfigDataUtils.getCurrentPlayListType() == 3){
			mButtonPlayList.setEnabled(false);
		}else{
			mButtonPlayList.setEnabled(true);
		}
	}


	/**
	 * Chooses the artist line in priority order: cast text from getCastString, then the stored
	 * item's artist name, then the empty-list message. If getCastString throws, the last two
	 * choices are used in the same order.
	 */
	void setArtistName() {
		String artistCast = null;
		try {
			artistCast = getCastString();
			if (artistCast != null) {
				mTextArtist.setText(artistCast);
			} else if(mMusicPlayItem != null) {
				mTextArtist.setText(mMusicPlayItem.getArtistName());
			} else{
				mTextArtist.setText(R.string.widget_empty_message);
			}
		} catch (Exception e) {
			MSMetisLog.e(this.getClass().getName(), e);
			if(mMusicPlayItem != null) {
				mTextArtist.setText(mMusicPlayItem.getArtistName());
			} else{
				mTextArtist.setText(R.string.widget_empty_message);
			}
		}
	}

	

	/**
	 * Rebuilds the bar from the play list manager's current item and hides both download banners.
	 * With no item, the title is hidden, the artist line shows the empty message, and play and
	 * next are disabled with dimmed icons.
	 */
	void resetPlayer() {
		mB2BCouponDownloadlayout.setVisibility(View.GONE);
		mB2BCouponDownloadNonelayout.setVisibility(View.GONE);
		mMusicPlayItem = AudioPlayListManager.getInstance(mContext)
				.getPlayItem();
		if (mMusicPlayItem != null) {
			mTextTitle.setText(mMusicPlayItem.getSongName());
			setArtistName();
			mTextTitle.setVisibility(View.VISIBLE);
			// The selected state lets a marquee-ellipsized TextView scroll, so a long title can
			// run across the bar if its layout uses marquee.
			mTextTitle.setSelected(true);
			// The icon follows the actual playback state at reset time: stop while audio is
			// playing, play otherwise.
			if (MediaSessionHelperImpl.isAudioPlaying()) {
				mButtonPlay.setImageResource(R.drawable.selector_mini_stop_ic);
			} else {
				mButtonPlay.setImageResource(R.drawable.selector_mini_play_ic);
			}
			mButtonPlay.setEnabled(true);
			mButtonNext.setEnabled(true);
			mButtonNext.setImageResource(R.drawable.selector_mini_next_ic);
			// The image loads into the mTarget field rather than straight into the view, so that
			// the bitmap's colour can also be taken in onBitmapLoaded.
			Picasso.with(mContext).load(AudioPlayerUtil.getAlbumArtURI(mMusicPlayItem, "125")).placeholder(mContext.getResources().getDrawable(R.drawable.n_album_default_miniplayer))
					.into(mTarget);

		} else {
			mTextArtist.setText(R.string.widget_empty_message);
			mTextTitle.setVisibility(View.GONE);
			mAlbumImage.setImageResource(R.drawable.n_album_default_miniplayer);
			mButtonPlay.setImageResource(R.drawable.mini_play_dim);
			mButtonPlay.setEnabled(false);
			mButtonNext.setImageResource(R.drawable.mini_next_dim);
			mButtonNext.setEnabled(false);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button_mini_playlist:
			
			// Opens the full player first, then opens the play list 500 ms later on the main
			// thread; nothing happens unless the host activity is a BasePlayerActivity.
			if(mContext != null && mContext instanceof BasePlayerActivity) {
				((BasePlayerActivity) mContext).openAudioPlayer();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						NavigationUtils.goto_AudioPlayListActivity(mContext);
					}
				}, 500);
			}
			break;
		case R.id.button_mini_play_pause:
			// The tracking event is sent only when this press starts playback, so pausing is never
			// counted.
			if(!MediaSessionHelperImpl.isAudioPlaying())
			{
				GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_miniplayer), getString(R.string.action_ma_miniplayer_control), getString(R.string.label_player_play));
				
			}
			
			doTogglePlay();
			break;
		case R.id.button_mini_next:
			doNextPlay();
			break;
		}
	}

	@Override
	public void onPanelExpanded(boolean sliderExpanded) {
		mIsRootExpanded = sliderExpanded;
		setDragAreaControl();
	}

	/**
	 * Fades the bar as the sliding panel opens. For example, an offset of 0.5 hides the content
	 * (anything above 0.005 does) and gives the root alpha 0.5; at exactly 1.0 the content is
	 * removed from layout, and at 0 both are fully opaque.
	 */
	@Override
	public void onSliderScrollChange(float slideOffset) {
		// Content
		if (slideOffset > 0.005f) {
			Utils.setAlpha(mLayoutContent, 0.0f); 
		} else {
			Utils.setAlpha(mLayoutContent, 1.0f);
		}

		// Root
		Utils.setAlpha(mRootView, 1 - slideOffset);

		if (slideOffset == 1.0f) {
			mLayoutContent.setVisibility(View.GONE);
		} else {
			mLayoutContent.setVisibility(View.VISIBLE);
		}
	}

	private float getTargetX() {
		return MSDensityScaleUtil.getScreenWidth(mContext) - (mPlayerAlbumLayout.getWidth() + mStartX);
	}
	
	/**
	 * With bFlag, the album layout slides its translation over ANIMATION_TIME while the control
	 * row pushes up, and when the animation ends it sets the translation to mStartX. Without
	 * bFlag, both are placed at once. Either way the player is then marked expanded.
	 */
	private void expandPlayer(boolean bFlag) {
		if (bFlag) {
			ObjectAnimator animate = ObjectAnimator.ofFloat(mPlayerAlbumLayout, "translationX", 0);
			animate.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationEnd(Animator animation) {
					ViewCompat.setTranslationX(mPlayerAlbumLayout, mStartX);
					setDragAreaControl();
				}

				@Override public void onAnimationCancel(Animator animation) { }
				@Override public void onAnimationRepeat(Animator animation) { }
				@Override public void onAnimationStart(Animator animation) { }
			});
			
			mPlayerControlLayout.setVisibility(View.VISIBLE);
			
			AnimatorSet animatorSet = new AnimatorSet(); 
			animatorSet.playTogether(animate); 
			animatorSet.setDuration(ANIMATION_TIME);
			animatorSet.start();
			
			mPlayerControlLayout.startAnimation(pushUpAnimation);
		} else {
			mPlayerControlLayout.setVisibility(View.VISIBLE);
			ViewCompat.setTranslationX(mPlayerAlbumLayout, mStartX);
			setDragAreaControl();
		}
		mIsPlayerExpanded = true;
	}

	private void collapsePlayer(final boolean bFlag) {
		if (bFlag) {
			ObjectAnimator animate = ObjectAnimator.ofFloat(mPlayerAlbumLayout, "translationX", getTargetX());
			animate.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationEnd(Animator animation) {
					ViewCompat.setTranslationX(mPlayerAlbumLayout, getTargetX());
					setDragAreaControl();
				}
				@Override public void onAnimationCancel(Animator animation) { }
				@Override public void onAnimationRepeat(Animator animation) { }
				@Override public void onAnimationStart(Animator animation) { }
			});
			mPlayerControlLayout.startAnimation(pushDownAnimation);
			animate.setDuration(ANIMATION_TIME);
			animate.start();
		} else {
			ViewCompat.setTranslationX(mPlayerAlbumLayout, getTargetX());
			mPlayerControlLayout.setVisibility(View.GONE);
			setDragAreaControl();
		}
		
		mIsPlayerExpanded = false;
	}

	private void setDragAreaControl() {
	}

	/**
	 * Picasso transformation that crops the image to a centred square and draws it as a circle
	 * with a white ring. For example, a 200x150 source gives size 150, x 25 and y 0, so 25 pixels
	 * are cut from each side.
	 */
	public class AlbumTransformation implements Transformation {
		private static final int STROKE_WIDTH = 6;

		@Override
		public Bitmap transform(Bitmap source) {

			int size = Math.min(source.getWidth(), source.getHeight());
			int x = (source.getWidth() - size) / 2;
			int y = (source.getHeight() - size) / 2;

			Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
			if (squaredBitmap != source) {
				// The source is recycled only when createBitmap returned a new bitmap; recycling a
				// returned source would destroy the square that is used below.
				source.recycle();
			}
			Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint();

			BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

			paint.setShader(shader);
			Paint paintBorder = new Paint();
			paintBorder.setColor(Color.WHITE);
			paintBorder.setStyle(Paint.Style.STROKE);
			paintBorder.setStrokeWidth(STROKE_WIDTH);
			paintBorder.setAntiAlias(true);

			float r = size / 2f;
			canvas.drawCircle(r, r, r, paint);
			// The ring is drawn at radius r minus 3 (6 / 2 in integer division), so the 6-pixel
			// stroke, which is centred on that radius, stays inside the bitmap's edge.
			canvas.drawCircle(r, r, r - STROKE_WIDTH / 2, paintBorder);

			squaredBitmap.recycle();
			return bitmap;
		}

		@Override
		public String key() {
			// Picasso uses this key to tell transformed results apart in its cache.
			return "circleTransformation()";
		}
	}

	private Target mTarget = new Target() {
		@Override
		public void onPrepareLoad(Drawable arg0) {

		}

		@Override
		public void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom arg1) {
			mAlbumImage.setBorderWidth();
			mAlbumImage.setImageBitmap(b);
			Palette.Swatch swatch = PaletteUtil.getAverageColorRGB(b, true);
			if(mOnGetAlbumThumbnailListener != null)
				mOnGetAlbumThumbnailListener.getColor(swatch.getRgb());

			setProgressColor(swatch.getRgb());
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
			mAlbumImage.setImageDrawable(errorDrawable);
		}
	};
	
	@Override
	public boolean isKeyEventUse(int keyCode) {
		return false;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
	@Override
	public void onCastButtonChanged(int castState) {
	}
	
	/**
	 * 단말 승인 체크
	 */
	private void requestDeviceCheck(final ArrayList<MusicPlayItem> arrItems) {
		HashMap<String, String> body = new HashMap<String, String>();
		body.put("udid", MSTelecomUtil.getDeviceId(mContext));
		body.put("enc", MSTelecomUtil.isSecurityDeviceId());
		String requestUrl = MnetApiSetEx.getInstance().getSettingCheckDevices();
		
		MSMetisLog.d("", "requestUrl :"+requestUrl);
		MnetSimpleRequestor requestor = new MnetSimpleRequestor(0, body, requestUrl);
		requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet data) {

				MSMetisLog.d("", "requestUrl :"+data.toString());
				
				if (ResponseDataCheck.checkData(mContext, data)) {
					// Default result when the data array is empty or its first object cannot be
					// read; it matches none of the codes below, so only the user data is saved.
					String returnCode = "304";
					JSONArray jsonArray = data.getDataJsonArray();
					if (jsonArray.length() > 0) {
						try {
							JSONObject jo = jsonArray.getJSONObject(0);
							String result = jo.optString("result");
							returnCode = result;
						} catch (JSONException e) {
							MSMetisLog.e(this.getClass().getName(), e);
						}
					}

					CNUserDataManager manager = CNUserDataManager.getInstance();
					final CNUserData userData = manager.getUserData(mContext);

					// Result "100" marks the device as not approved and opens the registration
					// dialog. The dialog callback starts the download only when registration
					// succeeds, and otherwise just dismisses the dialog.
					if ("100".equals(returnCode)) {
						userData.setDeviceUseChk("N");
						userData.setDownloadDevice(false);
						
						final DeviceCheckDialog deviceCheckDialog = new DeviceCheckDialog(mContext);

						deviceCheckDialog.show(mContext, deviceCheckDialog, new DeviceCheckDialog.onDeviceCheckDialogResultListener() {
							@Override
							public void onDeviceRegistResult(boolean registResult) {
								
								if (registResult) { //등록 성공시
									userData.setDeviceUseChk("N");
									userData.setDownloadDevice(true);
									// The same item preparation as the "000" branch: each item
									// gets content type 4, is made downloadable and not bought,
									// and gets free flag 1 and a download count of 1 before being
									// sent to the download manager.
									for(int i=0; i <arrItems.size(); i++) {
										MusicPlayItem musicPlayItem = arrItems.get(i);
										musicPlayItem.setContentType(4);
										musicPlayItem.setDownloadEnable(true);
										musicPlayItem.setBuy(false);
										musicPlayItem.setFreeFlag(1);
										musicPlayItem.setDownCount(1);
									}
									mB2BCouponDownloadlayout.setVisibility(View.GONE);
									DownLoadManager.getInstance().doDown(mContext, arrItems, null);
								} else {
									deviceCheckDialog.dismiss();
								}
							}
						});
					} else if ("200".equals(returnCode)) {
						userData.setDeviceUseChk("P");
						userData.setDownloadDevice(false);
						final CommonMessageDialog cmDialog = new CommonMessageDialog(mContext);
						cmDialog.show(mContext, mContext.getString(R.string.mobile_device_regist_string_16), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

							@Override
							public void onPopupOK() {
								cmDialog.dismiss();
							}
						}, null, cmDialog);
					} else if ("000".equals(returnCode)) {
						userData.setDeviceUseChk("N");
						userData.setDownloadDevice(true);
						for(int i=0; i <arrItems.size(); i++) {
							MusicPlayItem musicPlayItem = arrItems.get(i);
							musicPlayItem.setContentType(4);
							musicPlayItem.setDownloadEnable(true);
							musicPlayItem.setBuy(false);
							musicPlayItem.setFreeFlag(1);
							musicPlayItem.setDownCount(1);
						}
						mB2BCouponDownloadlayout.setVisibility(View.GONE);
						DownLoadManager.getInstance().doDown(mContext, arrItems, null);
					}
					// Runs for every response that passes checkData, so the device flags set in
					// the branches above are saved.
					manager.setUserData(mContext, userData);
				}
			}
		});	
	}
	public void setOnGetAlbumThumbnailListener(onGetAlbumThumbnailListener OnGetAlbumThumbnailListener){
		mOnGetAlbumThumbnailListener = OnGetAlbumThumbnailListener;
	}
	
	/**
	 * Tints the progress part of the seek bar; the album-art load also calls this with the image's
	 * average colour.
	 */
	public void setProgressColor(int color){
		mDurationSeekBarLayout.setProgressColor(color);
	}

	@Override
	public void onDurationChange(int duration) {
		doSeekTo(duration);
		
	}
	
	/**
	 * Shows the count and hides it five seconds after the latest call. For example, counts
	 * arriving three seconds apart cancel the first hide, so the badge stays up until five seconds
	 * after the second count.
	 */
	private void onOpenPlayCount(String count){
		mLayoutPlayCount.setVisibility(View.VISIBLE);
		mTextViewPlayCount.setText(count);
		if (mHandler != null && mRunnable != null) {
			mHandler.removeCallbacks(mRunnable);
		}
		mRunnable = new Runnable(){
			@Override
			public void run() {
				mLayoutPlayCount.setVisibility(View.GONE);
			}
		};
		
		// A Handler created with no arguments posts to the calling thread's looper, so this must
		// run on a thread that has one, such as the main thread.
		mHandler = new Handler();
		mHandler.postDelayed(mRunnable, 5000);
	}
}
