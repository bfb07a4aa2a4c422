/*
 * Builds a title bar with a title text, a left menu button, a right menu button and a search
 * button. The search button is hidden until onSearchButtonVisible is called. A left-button click
 * is passed to the registered listener, if any. The right button opens the playlist screen, and
 * search opens the search screen for the stored tab position. The title bar consumes every touch,
 * so touches on its background never reach views behind it.
 */
package com.cj.android.mnet.discovery.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

public class DiscoveryTopTitleLayout extends RelativeLayout implements View.OnClickListener
{
	private ImageView mButtonLeft = null, mButtonRight = null, mButtonSearch = null;
	RelativeLayout mTopTitleLayout = null;
	private TextView mTextTitle = null;
	private OnDiscoveryTopTitleLayoutListener mListener = null;

	/**
	 * Stays 0 unless onSearchButtonVisible(int) sets it; 0 makes search open without a tab
	 * position.
	 */
	private int mTabPosition = 0;
	
	public interface OnDiscoveryTopTitleLayoutListener
	{
		public void onLeftMenuButtonClick();
	}

	public DiscoveryTopTitleLayout(Context context)
	{
		super(context);
		
		registerHandler(context);
	}
	
	public DiscoveryTopTitleLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		registerHandler(context);
	}
	
	public DiscoveryTopTitleLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		registerHandler(context);
	}
	
	/**
	 * Shared by all three constructors, so the bar is inflated and wired the same way however it
	 * is created.
	 */
	private void registerHandler(Context context)
	{
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.discovery_top_title_layout, this, true);
		
		mButtonLeft = (ImageView)findViewById(R.id.button_left_menu);
		mButtonLeft.setOnClickListener(this);
		mButtonRight = (ImageView)findViewById(R.id.button_right_menu);
		mButtonRight.setOnClickListener(this);
		mButtonSearch = (ImageView)findViewById(R.id.button_search);
		mButtonSearch.setOnClickListener(this);
		// The search button starts hidden and is shown only through onSearchButtonVisible.
		mButtonSearch.setVisibility(View.GONE);
		
		mTextTitle = (TextView)findViewById(R.id.text_common_title);
		
		mTopTitleLayout = (RelativeLayout)findViewById(R.id.top_title_layout);
		// Returning true consumes every touch on the bar's background, so touches do not fall
		// through to views underneath. The buttons still get their own clicks.
		mTopTitleLayout.setOnTouchListener( new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});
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
	
	public void setTitle(String title)
	{
		mTextTitle.setText(title);
	}

	public void setTitle(int resIDTitle)
	{
		mTextTitle.setText(resIDTitle);
	}

	public void setTitleTextColor(int color)
	{
		mTextTitle.setTextColor(color);
	}

	public void setTitleTextColor(int r, int g, int b)
	{
		// Color.rgb builds an opaque color from the three components; for example, (255, 0, 0)
		// gives opaque red. The ColorDrawable only carries that value to getColor.
		ColorDrawable cd = new ColorDrawable(Color.rgb(r,g,b));
		mTextTitle.setTextColor(cd.getColor());
	}

	public void setTitleColor(int color)
	{
		mTopTitleLayout.setBackgroundColor(color);
	}
	
	public void setRightMenuButtonView(boolean bView)
	{
		// INVISIBLE hides the button but keeps its space, so the title does not shift.
		mButtonRight.setVisibility( bView ? View.VISIBLE : View.INVISIBLE );
	}
	
	public void setLeftMenuButtonView(boolean bView)
	{
		mButtonLeft.setVisibility( bView ? View.VISIBLE : View.INVISIBLE );
	}
	
	public void setOnDiscoveryTopTitleLayoutListener(OnDiscoveryTopTitleLayoutListener listener)
	{
		mListener = listener;
	}
	
	public void setLeftButtonImage(int resID)
	{
		mButtonLeft.setImageResource(resID);
	}

	public void onSearchButtonVisible()
	{	
		if (mButtonSearch != null)
		{
			mButtonSearch.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The tab position is stored only when the search button exists, so it is never remembered for
	 * a bar without one.
	 */
	public void onSearchButtonVisible(int position)
	{	
		if (mButtonSearch != null)
		{
			mButtonSearch.setVisibility(View.VISIBLE);
			mTabPosition = position;
		}
	}

	public ImageView getSearchButtion()
	{
		return mButtonSearch;
	}
	
	public ImageView getButtonLeft()
	{
		return mButtonLeft;
	}
	
	public ImageView getButtonRight()
	{
		return mButtonRight;
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.button_left_menu :
				// Without a listener, a left-button click does nothing.
				if (mListener != null)
				{
					mListener.onLeftMenuButtonClick();
				}
				
				break;
				
			case R.id.button_right_menu :
				NavigationUtils.goto_PlaylistActivity(getContext());
				break;
				
			case R.id.button_search :
			{
				// Example: a stored position of 2 opens search for tab 2. Position 0 uses the
				// overload without a tab.
				if (mTabPosition != 0) {
					NavigationUtils.goto_SearchActivity(getContext(), mTabPosition);
				}
				else {
					NavigationUtils.goto_SearchActivity(getContext());
				}
				break;
			}
		}
	}

}
