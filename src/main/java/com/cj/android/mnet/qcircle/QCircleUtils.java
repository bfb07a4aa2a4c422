/*
 * Static helpers that fit an activity's layout into the circular window of a cover accessory. The
 * circle geometry (diameter, window height, x and y position) is read from system dimension
 * resources into static fields shared by every caller. These fields start at -1 and are filled
 * only when the global settings report the cover as enabled and of the expected type; the getters
 * load them lazily. setCircleLayoutParam sizes and positions the root RelativeLayout from those
 * fields, and addCircleMask, addTitle and addBackButton append children to that same layout. The
 * receiver from getQCircleIntentReceiver reacts to cover open and close broadcasts.
 */
package com.cj.android.mnet.qcircle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

public class QCircleUtils {
	/*
	 * Quickcover constants
	 */
	private final static boolean DEBUG = false;
	private static final String TAG = "[QCircleSamepleCode]";
	
	/**
	 * Broadcast action and extra read by the receiver below; a state of 1 means closed and 0 means
	 * opened.
	 */
	public final static String ACTION_ACCESSORY_COVER_EVENT = 
			"com.lge.android.intent.action.ACCESSORY_COVER_EVENT";
	public final static String EXTRA_ACCESSORY_COVER_STATE = 
			"com.lge.intent.extra.ACCESSORY_COVER_STATE";
	public final static int EXTRA_ACCESSORY_COVER_OPENED = 0;
	public final static int EXTRA_ACCESSORY_COVER_CLOSED = 1;	
	public final static String SMARTCASE_ENABLE = "quick_view_enable";
	
	/**
	 * Hold the views most recently created by addTitle and addBackButton; each call overwrites
	 * them.
	 */
	private static TextView titleText;
	private static Button backBtn;
	private static View titleBackground;
	private static int mSmartcaseType;
	private static boolean mSmartcaseEnabled;
	private static int mCoverState;
	/**
	 * -1 means the value has not been loaded. Because nothing is loaded while the cover is
	 * unavailable, each getter call checks the settings again in that case.
	 */
	private static int mDiameter = -1;
	private static int mHeight = -1;
	private static int mXpos = -1;
	private static int mYpos = -1;
	
	private static final int G3_DIAMETER = 1046;
	
	/**
	 * Leaves every field unchanged when the cover is unavailable; with DEBUG false, that check
	 * always runs. A resource name that is not found yields id 0, for which getDimensionPixelSize
	 * throws.
	 */
	private static void initCircleLayoutParam(Context context) {
		if (!DEBUG && !isQuickCircleAvailable(context)) {
			return;
		}

		int resId;

		resId = context.getResources().getIdentifier(
				"config_circle_diameter", "dimen", "com.lge.internal");
		mDiameter = context.getResources().getDimensionPixelSize(resId);

		resId = context.getResources().getIdentifier(
				"config_circle_window_height", "dimen", "com.lge.internal");
		mHeight = context.getResources().getDimensionPixelSize(resId);

		resId = context.getResources().getIdentifier(
				"config_circle_window_x_pos", "dimen", "com.lge.internal");
		mXpos = context.getResources().getDimensionPixelSize(resId);

		resId = context.getResources().getIdentifier(
				"config_circle_window_y_pos", "dimen", "com.lge.internal");
		mYpos = context.getResources().getDimensionPixelSize(resId);
	}
	
	/**
	 * An absent enable setting counts as enabled (default 1), while an absent cover type defaults
	 * to 0 and so returns false. Both values are cached in static fields as a side effect.
	 */
	private static boolean isQuickCircleAvailable(Context context) {
		ContentResolver cr = context.getContentResolver();
		if (cr == null) return false;

		mSmartcaseEnabled = Settings.Global.getInt(cr,
				SMARTCASE_ENABLE, 1) == 1;
		if (!mSmartcaseEnabled) return false;

		mSmartcaseType = Settings.Global.getInt(cr,
				"cover_type", 0);
		return mSmartcaseType == 3;
	}
	
	public static void setQuickCircleWindowParam(Context context) {
		// The cast requires the context to be an Activity.
		Activity activity = (Activity)context;
		Window window = activity.getWindow();
		if (window != null) {
			window.addFlags(
					0x00080000				// FLAG_SHOW_WHEN_LOCKED
					| 0x00000400			// FLAG_FULLSCREEN
					| 0x00000080			// FLAG_KEEP_SCREEN_ON
					);
		}
	}
	
	/**
	 * layout must be a RelativeLayout whose own params are RelativeLayout.LayoutParams. If the
	 * geometry was never loaded, width and height stay -1, which LayoutParams treats as
	 * MATCH_PARENT.
	 */
	public static void setCircleLayoutParam(Context context, View layout) {
		final String DEVICE = Build.DEVICE;
		boolean isG3 = DEVICE.equals("g3");
		boolean isLUCKY = DEVICE.equals("tiger6");

		initCircleLayoutParam(context);

		RelativeLayout effectLayout = (RelativeLayout)layout;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)effectLayout.getLayoutParams();

		layoutParams.width = mDiameter;
		layoutParams.height = mDiameter;

		if (mXpos < 0) {
			// center the circle horizontally when xpos is not specified
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 13);
		} else {
			layoutParams.leftMargin = mXpos;
		}

		// For the two listed device names, y is used as given. Otherwise the circle is centred in
		// the window: for y 100, height 1200 and diameter 1000, topMargin = 100 + (1200 - 1000)/2
		// = 200.
		if (isG3 || isLUCKY)
		{
			layoutParams.topMargin = mYpos;
			Log.i(TAG, "topMargin :" + mYpos);
		}
		else
		{
			// center the circle vertically when the layout height is greater than the diameter.
			layoutParams.topMargin = mYpos + (mHeight - mDiameter)/2;
			Log.i(TAG, "topMargin :" + (mYpos + (mHeight - mDiameter)/2));
		}

		effectLayout.setLayoutParams(layoutParams);
	}
	
	/**
	 * The mask is added as the last child, so RelativeLayout draws it above views added earlier.
	 */
	public static void addCircleMask(Context context, View layout) {
		ImageView mask = new ImageView(context);
		mask.setBackgroundResource(R.drawable.quickcover_mask_no_margin);

		mask.bringToFront();

		((RelativeLayout)layout).addView(mask);
	}
	
	/**
	 * The bar is 20% of the diameter high, for example 209 pixels for a diameter of 1046. The
	 * background is added before the text so the text draws over it, and the background view is
	 * returned.
	 */
	public static View addTitle(Context context, String title, View layout) {
		titleBackground = new View(context);
		titleText = setTitle(context, title, layout);
		
		int customViewWidth = QCircleUtils.getDiameter(context);
		double titleBarHeightRatio = 0.2;
		
		RelativeLayout.LayoutParams layoutParams 
		= new RelativeLayout.LayoutParams(customViewWidth, (int) (customViewWidth * titleBarHeightRatio));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		titleBackground.setBackgroundColor(Color.parseColor("#FE4365"));
		titleBackground.setLayoutParams(layoutParams);
		
		RelativeLayout customViewLayout = ((RelativeLayout)layout);
		customViewLayout.addView(titleBackground);
		customViewLayout.addView(titleText);
		
		return titleBackground;
	}
	
	/**
	 * The text box has the same size as the bar. It is pushed down by 60 pixels, scaled to the
	 * circle's diameter, and its size of 15 is in scaled pixels.
	 */
	private static TextView setTitle(Context context, String title, View layout) {
		RelativeLayout.LayoutParams layoutParam;

		int customViewWidth 
		= QCircleUtils.getDiameter(context);
		
		TextView titleText;
		titleText = new TextView(context);
		titleText.setText(title);
		double titleBarHeightRatio = 0.2;
		layoutParam 
		= new RelativeLayout.LayoutParams(customViewWidth, (int) (customViewWidth * titleBarHeightRatio));
		layoutParam.topMargin = QCircleUtils.getRelativePixelValue(60);
		
		titleText.setLayoutParams(layoutParam);
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);
		titleText.setTextColor(Color.parseColor("#F9CDAD"));

		
		titleText.setTextSize(15);
		titleText.setTypeface(null, Typeface.BOLD);
		return titleText;
	}
	
	/**
	 * Centres the button at the bottom of the layout and returns it so callers can adjust it.
	 */
	public static Button addBackButton(Context context, View layout) {
		backBtn = initBackButton(context);

		RelativeLayout.LayoutParams backbtnParam 
		= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		backbtnParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		backbtnParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		backBtn.setLayoutParams(backbtnParam);

		((RelativeLayout)layout).addView(backBtn);
		return backBtn;
	}
	
	/**
	 * The click listener finishes the given context, so it must be an Activity.
	 */
	private static Button initBackButton(final Context context) {
		final Button btn = new Button(context);
		btn.setBackgroundResource(R.drawable.quick_back_button);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {				
				((Activity) context).finish();
			}
		});
		return btn;
	}
	
	
	/**
	 * Each call builds a new receiver. A missing state extra counts as opened, and values other
	 * than 0 or 1 are ignored. Closing reapplies the window flags, and opening hands off to
	 * another player screen.
	 */
	public static BroadcastReceiver getQCircleIntentReceiver(){
		return new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if( action == null ) return;

				if( ACTION_ACCESSORY_COVER_EVENT.equals(action) ){
					mCoverState = intent.getIntExtra(
							EXTRA_ACCESSORY_COVER_STATE,
							EXTRA_ACCESSORY_COVER_OPENED);

					if (mCoverState == EXTRA_ACCESSORY_COVER_CLOSED) {
						setQuickCircleWindowParam(context);
					} else if (mCoverState == EXTRA_ACCESSORY_COVER_OPENED) { 
						NavigationUtils.goto_AodPlayerActivity(context);
					}
				}
			}
		};
	}
	
	/**
	 * Scales a pixel value measured on a 1046-pixel circle to the current diameter; with a
	 * diameter of 523, 60 becomes 30. It reads mDiameter without loading it, so before any load
	 * -1/1046 × 60 truncates to 0.
	 */
	public static int getRelativePixelValue(int pixel) {
		return (int)(((double)mDiameter / G3_DIAMETER) * pixel);
	}
	
	/**
	 * Each getter loads the geometry only while its own field is still -1, then returns the cached
	 * value.
	 */
	public static int getDiameter(Context context) {
		if (mDiameter == -1) {
			initCircleLayoutParam(context);
		}
		return mDiameter;
	}
	
	public static int getHeight(Context context) {
		if (mHeight == -1) {
			initCircleLayoutParam(context);
		}
		return mHeight;
	}

	public static int getXpos(Context context) {
		if (mXpos == -1) {
			initCircleLayoutParam(context);
		}
		return mXpos;
	}

	public static int getYpos(Context context) {
		if (mYpos == -1) {
			initCircleLayoutParam(context);
		}
		return mYpos;
	}
}
