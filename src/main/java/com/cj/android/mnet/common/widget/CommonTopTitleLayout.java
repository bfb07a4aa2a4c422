/*
 * A title bar view with its own layout that inflates itself, wires its buttons to one click
 * handler and shows a text title, an image title or a title with a count beside it. The left
 * button and the center image report to OnCommonTopTitleLayoutListener. The right, search, ticket
 * and push buttons navigate directly. The right button either closes the activity or opens the
 * playlist, depending on a flag set beforehand. Showing the push button reads the count of push
 * entries and hides the right button, so the push button takes the right button's place. The
 * search tab is taken from onSearchButtonVisible(int) before the tap.
 */
package com.cj.android.mnet.common.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.push.PushManager;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

import java.util.ArrayList;

public class CommonTopTitleLayout extends RelativeLayout implements
		View.OnClickListener {
	private ImageView mButtonLeft = null;
	private ImageView mButtonRight = null;
	private ImageView mButtonSearch = null;
	private ImageView mButtonTicket = null;
	private Context mContext;
	private FrameLayout mLayoutPush = null;
	private TextView mTextPushCount = null;
	private ImageView mImagePushBg = null;

	private RelativeLayout mRootLayout = null;

	private RelativeLayout mTextTitleLayout = null;
	private TextView mTextTitle = null;
	private TextView mTextTitleCount = null;
	private DownloadImageView mImgTitle = null;

	private boolean mEnableCloseRightButton = false;

	/**
	 * Receives left-button taps (only when not null) and image-title taps.
	 */
	private OnCommonTopTitleLayoutListener mListener = null;
	/**
	 * 0 means search opens without a tab.
	 */
	private int mTabPosition = 0;

	public CommonTopTitleLayout(Context context) {
		super(context);
		registerHandler(context);
	}

	public CommonTopTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public CommonTopTitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}

	/**
	 * Shared setup for every constructor. It inflates getLayoutResource() into this view and looks
	 * up children by id; all of these ids are used right away without a null check except the
	 * root.
	 */
	private void registerHandler(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(getLayoutResource(), this, true);

		mRootLayout = (RelativeLayout) findViewById(R.id.root_layout);

		mButtonLeft = (ImageView) findViewById(R.id.button_left_menu);
		mButtonLeft.setOnClickListener(this);

		mButtonRight = (ImageView) findViewById(R.id.button_right_menu);
		mButtonRight.setOnClickListener(this);

		mButtonSearch = (ImageView) findViewById(R.id.button_search);
		mButtonSearch.setOnClickListener(this);
		// Search, ticket and push start GONE until a show method makes them visible.
		mButtonSearch.setVisibility(View.GONE);

		mButtonTicket = (ImageView) findViewById(R.id.button_ticket);
		mButtonTicket.setOnClickListener(this);
		mButtonTicket.setVisibility(View.GONE);

		mTextTitleLayout = (RelativeLayout) findViewById(R.id.common_title_layout);
		mTextTitle = (TextView) findViewById(R.id.text_common_title);
		mTextTitleCount = (TextView) findViewById(R.id.text_common_title_number);
		mImgTitle = (DownloadImageView) findViewById(R.id.img_common_title);

		mLayoutPush = (FrameLayout) findViewById(R.id.button_push_list);
		mLayoutPush.setOnClickListener(this);
		mLayoutPush.setVisibility(View.GONE);
		mImagePushBg = (ImageView) findViewById(R.id.image_push_bg);
		mTextPushCount = (TextView) findViewById(R.id.tv_profile_push_count);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Every setTitle overload hides the count view.
	 */
	public void setTitle(String title) {
		mTextTitle.setText(title);
		mTextTitleCount.setVisibility(View.GONE);
	}

	public void setTitle(Spanned title) {
		mTextTitle.setText(title);
		mTextTitleCount.setVisibility(View.GONE);
	}

	/**
	 * The int is a string resource id, which TextView resolves.
	 */
	public void setTitle(int title) {
		mTextTitle.setText(title);
		mTextTitleCount.setVisibility(View.GONE);
	}

	/**
	 * Hides both text views and shows the given image. A tap calls the listener's
	 * onTopCenterImageLogoButtonClick.
	 */
	public void setImgTitle(int titleId) {
		mTextTitle.setVisibility(View.GONE);
		mTextTitleCount.setVisibility(View.GONE);
		mImgTitle.setVisibility(View.VISIBLE);
		mImgTitle.setImageResource(titleId);

		mImgTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mListener.onTopCenterImageLogoButtonClick();
			}
		});
	}

	/**
	 * Loads the image through DownloadImageView.downloadImage and wires the same tap forwarding.
	 */
	public void setImgTitle(String urlid) {
		mTextTitle.setVisibility(View.GONE);
		mTextTitleCount.setVisibility(View.GONE);
		mImgTitle.setVisibility(View.VISIBLE);
		mImgTitle.downloadImage(urlid);

		mImgTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mListener.onTopCenterImageLogoButtonClick();
			}
		});
	}

	/**
	 * An empty previous title makes both views INVISIBLE, so they are measured but not seen until
	 * the runnable 500 ms later makes them visible.
	 */
	public void setTitleCount(Context context, String title, int count) {
		if (mTextTitle.getText().length() > 0) {
			mTextTitle.setVisibility(VISIBLE);
			mTextTitleCount.setVisibility(VISIBLE);
		} else {
			mTextTitle.setVisibility(INVISIBLE);
			mTextTitleCount.setVisibility(INVISIBLE);
		}
		mTextTitle.setText(title);
		mTextTitleCount.setText(String.valueOf(count));
		// after layout, shrink the title if needed so the count fits to its right
		mTextTitleCount.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: margin 10 px and count 30 px reserve 50 px; with a 320 px layout the
				// title is capped at 270 px, so a 300 px title shrinks to 270 px.
				int emptyCountSpace = getResources()
						.getDimensionPixelSize(R.dimen.common_top_title_margin) * 2
						+ mTextTitleCount.getWidth();
				int taTitleLayoutWidth = mTextTitleLayout.getWidth()
						- emptyCountSpace;
				if (mTextTitle.getWidth() > taTitleLayoutWidth) {
					mTextTitle.setWidth(taTitleLayoutWidth);
				} else {
					// Fixes the measured width as an explicit width.
					mTextTitle.setWidth(mTextTitle.getWidth());

				}
				// Anchors the count to the right of the title by editing its existing layout
				// params.
				RelativeLayout.LayoutParams countParams = (RelativeLayout.LayoutParams) mTextTitleCount
						.getLayoutParams();
				countParams.addRule(RelativeLayout.RIGHT_OF,
						mTextTitle.getId());

				mTextTitle.setVisibility(VISIBLE);
				mTextTitleCount.setVisibility(VISIBLE);

			}
		}, 500);
	}

	/**
	 * Shows title and count immediately, with no delay and no width capping.
	 */
	public void setTitleDownloadCount(Context context, String title, int count) {
		mTextTitle.setText(title);
		mTextTitleCount.setText(String.valueOf(count));

		mTextTitle.setVisibility(VISIBLE);
		mTextTitleCount.setVisibility(VISIBLE);

		RelativeLayout.LayoutParams countParams = (RelativeLayout.LayoutParams) mTextTitleCount
				.getLayoutParams();
		countParams.addRule(RelativeLayout.RIGHT_OF, mTextTitle.getId());
	}

	public void setRightMenuButtonView(boolean isVisibile) {
		mButtonRight.setVisibility(isVisibile ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Takes a View visibility constant directly, which makes GONE possible where the boolean
	 * overload gives INVISIBLE.
	 */
	public void setRightMenuButtonView(int status) {
		mButtonRight.setVisibility(status);
	}

	public void setLeftMenuButtonView(boolean isVisibile) {
		mButtonLeft.setVisibility(isVisibile ? View.VISIBLE : View.INVISIBLE);
	}

	public void setOnCommonTopTitleLayoutListener(
			OnCommonTopTitleLayoutListener listener) {
		mListener = listener;
	}

	public void setEnableCloseRightButton(boolean enable) {
		mEnableCloseRightButton = enable;
	}

	public void setLeftButtonImage(int id) {
		mButtonLeft.setImageResource(id);
	}

	/**
	 * The getters return the actual button views for direct changes by callers.
	 */
	public ImageView getLeftButton() {
		return mButtonLeft;
	}

	public ImageView getRightButton() {
		return mButtonRight;
	}

	public void setRightButtonImage(int id) {
		mButtonRight.setImageResource(id);
	}

	public void setSearchButtonImage(int id) {
		if (mButtonSearch != null) {
			mButtonSearch.setImageResource(id);
		}
	}

	/**
	 * Hides with GONE here, so the freed space is reclaimed.
	 */
	public void setSearchButtonView(boolean isVisibile) {
		mButtonSearch.setVisibility(isVisibile ? View.VISIBLE : View.GONE);
	}

	public void setTicketButtonImage(int id) {
		if (mButtonTicket != null) {
			mButtonTicket.setImageResource(id);
		}
	}

	public void setTicketButtonView(boolean isVisibile) {
		mButtonTicket.setVisibility(isVisibile ? View.VISIBLE : View.INVISIBLE);
	}

	public void onSearchButtonVisible() {
		if (mButtonSearch != null) {
			mButtonSearch.setVisibility(View.VISIBLE);
		}
	}

	public void onTicketButtonVisible() {
		if (mButtonTicket != null) {
			mButtonTicket.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stores the tab only when the search button exists. The value is read at tap time.
	 */
	public void onSearchButtonVisible(int tabPosition) {
		if (mButtonSearch != null) {
			mButtonSearch.setVisibility(View.VISIBLE);
			mTabPosition = tabPosition;
		}
	}

	/**
	 * Shows the push button and removes the right button in the same call.
	 */
	public void onPushButtonVisible() {
		if (mLayoutPush != null) {
			mLayoutPush.setVisibility(View.VISIBLE);
			mButtonRight.setVisibility(View.GONE);
			String TmpStr = null;
			int mPushSize = 0;

			ArrayList<MSBaseDataSet> arrayList = PushManager.queryPushData(
					mContext.getApplicationContext(), "N");

			if (arrayList != null && arrayList.size() > 0) {
				mPushSize = arrayList.size();

				// More than 9 shows "9+", for example 15 becomes "9+" and 4 becomes "4"; a null or
				// empty list uses the plain alarm icon and hides the count.
				if (mPushSize > 9)
					TmpStr = "9+";
				else
					TmpStr = String.valueOf(mPushSize);

				mImagePushBg.setImageResource(R.drawable.selector_profile_alarm_on_ic);
				mTextPushCount.setVisibility(View.VISIBLE);
				mTextPushCount.setText(TmpStr);
			} else {
				mImagePushBg.setImageResource(R.drawable.selector_profile_alarm_ic);
				mTextPushCount.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_left_menu:
			if (mListener != null) {
				mListener.onLeftMenuButtonClick();
			}
			break;

		case R.id.button_right_menu:
			// This branch casts mContext to Activity, so close mode needs the view to have an
			// Activity context.
			if (mEnableCloseRightButton) {
				((Activity) mContext).finish();
				((Activity) mContext).overridePendingTransition(
						R.anim.fade_in, R.anim.fade_out);
			} else {
				NavigationUtils.goto_PlaylistActivity(getContext());
			}
			break;

		case R.id.button_search:
			// A stored tab of 0 falls back to the search screen with no tab.
			if (mTabPosition != 0) {
				NavigationUtils.goto_SearchActivity(getContext(), mTabPosition);
			} else {
				NavigationUtils.goto_SearchActivity(getContext());
			}
			break;
		// Ticket purchase starts at once, with no posted delay.
		case R.id.button_ticket:
			TicketBuyManager.getInstance().goTicketBuy(mContext);
			break;
		case R.id.button_push_list:
			// Push list navigation is posted 300 ms later on a Handler created on the tapping
			// thread.
			new Handler().postDelayed(new Runnable() {

				public void run() {
					NavigationUtils.goto_MyPushListActivity(mContext);
				}
			}, 300);
			break;
		}
	}

	/**
	 * Called during construction; an override must return a layout containing every id that
	 * registerHandler looks up.
	 */
	protected int getLayoutResource() {
		return R.layout.common_top_title_layout;
	}

	public interface OnCommonTopTitleLayoutListener {
		void onLeftMenuButtonClick();

		void onTopCenterImageLogoButtonClick();
	}
}
