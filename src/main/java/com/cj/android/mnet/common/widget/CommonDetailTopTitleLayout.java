/*
 * A title bar view that inflates its own layout into itself and routes every button tap through
 * one click handler. The hosting screen sets a text or image title, an optional count beside the
 * title, and which of the left, right, search, ticket and push buttons are shown. Taps on the left
 * button and the center image go out through OnCommonTopTitleLayoutListener. Taps on the right,
 * search, ticket and push buttons open screens directly through NavigationUtils or
 * TicketBuyManager. What the right and search buttons do is decided by state set earlier:
 * setEnableCloseRightButton and onSearchButtonVisible(int) must be called before the tap.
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

public class CommonDetailTopTitleLayout extends RelativeLayout implements View.OnClickListener
{
	private ImageView mButtonLeft = null;
	private ImageView mButtonRight = null;
	private ImageView mButtonSearch = null;
	private ImageView mButtonTicket = null;
	private Context mContext;
	private FrameLayout mLayoutPush = null;
	private TextView mTextPushCount = null;
	private ImageView mImagePushBg = null;

	private RelativeLayout mRootLayout = null;
	private ImageView mRootBg = null;

	private RelativeLayout mTextTitleLayout = null;
	private TextView mTextTitle = null;
	private TextView mTextTitleCount = null;
	private DownloadImageView mImgTitle = null;

	/**
	 * When true, the right button finishes the hosting activity with a fade; when false, it opens
	 * the playlist screen.
	 */
	private boolean mEnableCloseRightButton = false;

	private OnCommonTopTitleLayoutListener mListener = null;
	/**
	 * 0 means no tab was stored, so search opens without a tab argument.
	 */
	private int mTabPosition = 0;

	private OnMediaRouteTutorialListener mMediaRouteBtnListener = null;

	public CommonDetailTopTitleLayout(Context context)
	{
		super(context);
		registerHandler(context);
	}

	public CommonDetailTopTitleLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		registerHandler(context);
	}

	public CommonDetailTopTitleLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		registerHandler(context);
	}

	/**
	 * All three constructors end here. The layout from getLayoutResource() is inflated and
	 * attached to this view so that findViewById can find the children. Every id looked up below
	 * must exist in that layout, because the results are used right away without a null check.
	 */
	private void registerHandler(Context context)
	{
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(getLayoutResource(), this, true);

		mRootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		// Setting a listener makes the root clickable, so taps on empty parts of the bar are
		// consumed here (onClick ignores them) instead of reaching views underneath.
		mRootLayout.setOnClickListener(this);
		mRootBg = (ImageView) findViewById(R.id.root_bg);

		mButtonLeft = (ImageView) findViewById(R.id.button_left_menu);
		mButtonLeft.setOnClickListener(this);

		mButtonRight = (ImageView) findViewById(R.id.button_right_menu);
		mButtonRight.setOnClickListener(this);

		mButtonSearch = (ImageView) findViewById(R.id.button_search);
		mButtonSearch.setOnClickListener(this);
		// The search, ticket and push buttons start GONE and appear only through the show methods
		// or the set*ButtonView methods.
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
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	/**
	 * Each setTitle overload also hides the count, so call setTitleCount or setTitleDownloadCount
	 * after it if a count is wanted.
	 */
	public void setTitle(String title)
	{
		mTextTitle.setText(title);
		mTextTitleCount.setVisibility(View.GONE);
	}

	public void setTitle(Spanned title)
	{
		mTextTitle.setText(title);
		mTextTitleCount.setVisibility(View.GONE);
	}

	/**
	 * TextView.setText(int) treats the argument as a string resource id, not as a number to print.
	 */
	public void setTitle(int title)
	{
		mTextTitle.setText(title);
		mTextTitleCount.setVisibility(View.GONE);
	}

	public void setTitleColor(int color)
	{
		mTextTitle.setTextColor(color);
	}

	/**
	 * Swaps the text title for a resource image. A tap on the image is forwarded to the listener
	 * registered with setOnCommonTopTitleLayoutListener.
	 */
	public void setImgTitle(int titleId)
	{
		mTextTitle.setVisibility(View.GONE);
		mTextTitleCount.setVisibility(View.GONE);
		mImgTitle.setVisibility(View.VISIBLE);
		mImgTitle.setImageResource(titleId);

		mImgTitle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mListener.onTopCenterImageLogoButtonClick();
			}
		});
	}

	/**
	 * Same as the resource variant, except that the image is fetched by
	 * DownloadImageView.downloadImage from the given string.
	 */
	public void setImgTitle(String urlid)
	{
		mTextTitle.setVisibility(View.GONE);
		mTextTitleCount.setVisibility(View.GONE);
		mImgTitle.setVisibility(View.VISIBLE);
		mImgTitle.downloadImage(urlid);

		mImgTitle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mListener.onTopCenterImageLogoButtonClick();
			}
		});
	}

	/**
	 * Overrides View.setAlpha so that only the background image changes opacity; the title and
	 * buttons stay fully opaque.
	 */
	@Override
	public void setAlpha(float alpha)
	{
		mRootBg.setAlpha(alpha);
	}

	public void setBackground(int drawableId)
	{
		mRootBg.setBackgroundResource(drawableId);
	}

	/**
	 * The emptiness check reads the text from before this call. On a first call with an empty
	 * title, both views become INVISIBLE: they still take part in layout and get measured, but
	 * unfitted text is not shown until the delayed runnable makes them visible after 1000 ms.
	 */
	public void setTitleCount(Context context, String title, int count)
	{
		if (mTextTitle.getText().length() > 0)
		{
			mTextTitle.setVisibility(VISIBLE);
			mTextTitleCount.setVisibility(VISIBLE);
		}
		else
		{
			mTextTitle.setVisibility(INVISIBLE);
			mTextTitleCount.setVisibility(INVISIBLE);
		}
		mTextTitle.setText(title);
		mTextTitleCount.setText(String.valueOf(count));
		// after layout, shrink the title if needed so the count fits to its right
		mTextTitleCount.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Reserves two margins plus the count width. Example: margin 16 px and count 40 px
				// reserve 72 px; in a 300 px layout the title may use 228 px, so a 260 px title is
				// cut to 228 px and a 200 px title keeps 200 px.
				int emptyCountSpace = getResources().getDimensionPixelSize(R.dimen.common_top_title_margin) * 2
						+ mTextTitleCount.getWidth();
				int taTitleLayoutWidth = mTextTitleLayout.getWidth() - emptyCountSpace;
				if (mTextTitle.getWidth() > taTitleLayoutWidth)
				{
					mTextTitle.setWidth(taTitleLayoutWidth);
				}
				else
				{
					// Writes the current measured width back as a fixed width.
					mTextTitle.setWidth(mTextTitle.getWidth());

				}
				// addRule changes the count's existing params object in place, anchoring the count
				// directly after the title.
				RelativeLayout.LayoutParams countParams = (RelativeLayout.LayoutParams) mTextTitleCount.getLayoutParams();
				countParams.addRule(RelativeLayout.RIGHT_OF, mTextTitle.getId());

				mTextTitle.setVisibility(VISIBLE);
				mTextTitleCount.setVisibility(VISIBLE);

			}
		}, 1000);
	}

	/**
	 * Sets the same title and count as setTitleCount, but shows both at once with no delayed width
	 * fitting, so the title is never narrowed.
	 */
	public void setTitleDownloadCount(Context context, String title, int count)
	{
		mTextTitle.setText(title);
		mTextTitleCount.setText(String.valueOf(count));

		mTextTitle.setVisibility(VISIBLE);
		mTextTitleCount.setVisibility(VISIBLE);

		RelativeLayout.LayoutParams countParams = (RelativeLayout.LayoutParams) mTextTitleCount.getLayoutParams();
		countParams.addRule(RelativeLayout.RIGHT_OF, mTextTitle.getId());
	}

	/**
	 * False gives INVISIBLE rather than GONE, so the button keeps its space in the layout.
	 */
	public void setRightMenuButtonView(boolean isVisibile)
	{
		mButtonRight.setVisibility(isVisibile ? View.VISIBLE : View.INVISIBLE);
	}

	public void setLeftMenuButtonView(boolean isVisibile)
	{
		mButtonLeft.setVisibility(isVisibile ? View.VISIBLE : View.INVISIBLE);
	}

	public void setOnCommonTopTitleLayoutListener(OnCommonTopTitleLayoutListener listener)
	{
		mListener = listener;
	}

	public void setOnMediaRouteTutorialListener(OnMediaRouteTutorialListener listener)
	{
		mMediaRouteBtnListener = listener;
	}

	public void setEnableCloseRightButton(boolean enable)
	{
		mEnableCloseRightButton = enable;
	}

	public void setLeftButtonImage(int id)
	{
		mButtonLeft.setImageResource(id);
	}

	/**
	 * These getters return the live button views, so callers can change them directly.
	 */
	public ImageView getLeftButton()
	{
		return mButtonLeft;
	}

	public ImageView getRightButton()
	{
		return mButtonRight;
	}

	public void setRightButtonImage(int id)
	{
		mButtonRight.setImageResource(id);
	}

	public void setSearchButtonImage(int id)
	{
		if (mButtonSearch != null)
		{
			mButtonSearch.setImageResource(id);
		}
	}

	public void setSearchButtonView(boolean isVisibile)
	{
		mButtonSearch.setVisibility(isVisibile ? View.VISIBLE : View.INVISIBLE);
	}

	public void setTicketButtonImage(int id)
	{
		if (mButtonTicket != null)
		{
			mButtonTicket.setImageResource(id);
		}
	}

	public void setTicketButtonView(boolean isVisibile)
	{
		mButtonTicket.setVisibility(isVisibile ? View.VISIBLE : View.INVISIBLE);
	}

	public void onSearchButtonVisible()
	{
		if (mButtonSearch != null)
		{
			mButtonSearch.setVisibility(View.VISIBLE);
		}
	}

	public void onTicketButtonVisible()
	{
		if (mButtonTicket != null)
		{
			mButtonTicket.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The tab is stored only if the search button exists. Passing 0 makes search open without a
	 * tab again.
	 */
	public void onSearchButtonVisible(int tabPosition)
	{
		if (mButtonSearch != null)
		{
			mButtonSearch.setVisibility(View.VISIBLE);
			mTabPosition = tabPosition;
		}
	}

	/**
	 * Reads the push list from PushManager with "N" each time it is called. The badge is a
	 * snapshot and changes only when this method runs again. Example: 12 entries give "9+", 3 give
	 * "3", and a null or empty list shows the plain icon with no count.
	 */
	public void onPushButtonVisible()
	{
		if (mLayoutPush != null)
		{
			mLayoutPush.setVisibility(View.VISIBLE);

			String TmpStr = null;
			int mPushSize = 0;

			ArrayList<MSBaseDataSet> arrayList = PushManager.queryPushData(mContext.getApplicationContext(), "N");

			if (arrayList != null && arrayList.size() > 0)
			{
				mPushSize = arrayList.size();

				if (mPushSize > 9)
				{
					TmpStr = "9+";
				}
				else
				{
					TmpStr = String.valueOf(mPushSize);
				}

				mImagePushBg.setImageResource(R.drawable.selector_profile_gnb_notice_bg);
				mTextPushCount.setVisibility(View.VISIBLE);
				mTextPushCount.setText(TmpStr);
			}
			else
			{
				mImagePushBg.setImageResource(R.drawable.selector_profile_gnb_notice);
				mTextPushCount.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.root_layout :
				// ignore click event
				break;

			case R.id.button_left_menu :
				if (mListener != null)
				{
					mListener.onLeftMenuButtonClick();
				}
				break;

			case R.id.button_right_menu :
				// Close mode casts mContext to Activity, so the view must have been built with an
				// Activity context for this branch to work.
				if (mEnableCloseRightButton)
				{
					((Activity) mContext).finish();
					((Activity) mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
				else
				{
					NavigationUtils.goto_PlaylistActivity(getContext());
				}
				break;

			case R.id.button_search :
				if (mTabPosition != 0)
				{
					NavigationUtils.goto_SearchActivity(getContext(), mTabPosition);
				}
				else
				{
					NavigationUtils.goto_SearchActivity(getContext());
				}
				break;
			case R.id.button_ticket :
				// Ticket purchase and push list navigation are posted 300 ms later on a new
				// Handler tied to the current thread's looper.
				new Handler().postDelayed(new Runnable()
				{

					public void run()
					{
						TicketBuyManager.getInstance().goTicketBuy(mContext);
					}
				}, 300);

				break;
			case R.id.button_push_list :
				new Handler().postDelayed(new Runnable()
				{

					public void run()
					{
						NavigationUtils.goto_MyPushListActivity(mContext);
					}
				}, 300);
				break;
		}
	}

	/**
	 * Called from the constructor path, so an override sees only the state that exists during
	 * construction.
	 */
	protected int getLayoutResource()
	{
		return R.layout.detail_common_top_title_layout;
	}

	/**
	 * Callbacks for the left menu button and the center image title.
	 */
	public interface OnCommonTopTitleLayoutListener
	{
		void onLeftMenuButtonClick();

		void onTopCenterImageLogoButtonClick();
	}

	public interface OnMediaRouteTutorialListener
	{
		void onMediaRouteButtonVisible();

		void onMediaRouteButtonInvisible();
	}
}
