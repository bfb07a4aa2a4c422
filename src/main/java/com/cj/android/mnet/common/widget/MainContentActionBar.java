/*
 * A section title bar with three filter buttons for new albums (all, domestic, overseas), only one
 * of which is selected at a time, plus a more button. Every constructor goes through
 * registerHandler, which inflates main_content_action_bar, looks up the title and the four
 * buttons, and makes this view their single click handler. onClick dispatches by id: a filter
 * click moves the selected state to the pressed button and notifies the new-album listener, while
 * the more button notifies the more listener. Callers set listeners, visibility and the title
 * after construction.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;

/**
 * 메인컨텐츠의 제목과, 전체, 국내, 해외 더보기 버튼을 제공함 
 *
 */
public class MainContentActionBar extends LinearLayout implements View.OnClickListener {

	/**
	 * Kept from construction and used only to inflate the layout.
	 */
	private Context mContext;
	private TextView mTextViewTitle = null;
	private Button mButtonNewAlbumAll = null;
	private Button mButtonNewAlbumKor = null;
	private Button mButtonNewAlbumFor = null;
	private Button mButtonMore = null;
	private OnMainContentActionBarNewAlbumLinstener mNewAlbumListener = null;
	private OnMainContentActionBarMoreLinstener mMoreListener = null;
	

	public MainContentActionBar(Context context) 
	{
		super(context);
		registerHandler(context);
	}
	
	
	public MainContentActionBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		registerHandler(context);
	}

	
	public MainContentActionBar(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		registerHandler(context);
	}
	
	
	public void setOnMainContentActionBarNewAlbumLinstener(OnMainContentActionBarNewAlbumLinstener listener)
	{
		mNewAlbumListener = listener;
	}
	
	
	public void setOnMainContentActionBarMoreLinstener(OnMainContentActionBarMoreLinstener listener)
	{
		mMoreListener = listener;
	}
	
	
	private void registerHandler(Context context) 
	{
		this.mContext = context;
		
		// Inflation must come before the lookups below; if any of the five ids is missing, the
		// setOnClickListener calls throw a NullPointerException.
		LayoutInflater.from(mContext).inflate(R.layout.main_content_action_bar, this, true);
		
		mTextViewTitle = (TextView) findViewById(R.id.tv_title);
		mButtonNewAlbumAll = (Button) findViewById(R.id.btn_newalbum_total);
		mButtonNewAlbumKor = (Button) findViewById(R.id.btn_newalbum_korea);
		mButtonNewAlbumFor = (Button) findViewById(R.id.btn_newalbum_global);
		mButtonMore = (Button) findViewById(R.id.btn_main_more);
		
		mButtonNewAlbumAll.setOnClickListener(this);
		mButtonNewAlbumKor.setOnClickListener(this);
		mButtonNewAlbumFor.setOnClickListener(this);
		mButtonMore.setOnClickListener(this);
	}
	
	
	/**
	 * 전체 버튼
	 * @param isVisible
	 */
	public void setNewAlbumAllIsVisible(boolean isVisible) 
	{
		// Showing the all button also marks it selected, which makes it the starting filter;
		// hiding it leaves its selected state as it was.
		if (isVisible)
		{
			mButtonNewAlbumAll.setVisibility(VISIBLE);
			mButtonNewAlbumAll.setSelected(true);
		}
		else
		{
			mButtonNewAlbumAll.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 국내 버튼
	 * @param isVisible
	 */
	public void setNewAlbumKorIsVisible(boolean isVisible) 
	{
		// Unlike the all button, showing the domestic button does not change which filter is
		// selected.
		if (isVisible)
		{
			mButtonNewAlbumKor.setVisibility(VISIBLE);
		}
		else
		{
			mButtonNewAlbumKor.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 해외 버튼
	 * @param isVisible
	 */
	public void setNewAlbumForIsVisible(boolean isVisible) 
	{
		if (isVisible)
		{
			mButtonNewAlbumFor.setVisibility(VISIBLE);
		}
		else
		{
			mButtonNewAlbumFor.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 더보기 버튼
	 * @param isVisible
	 */
	public void setMoreIsVisible(boolean isVisible) 
	{
		if (isVisible)
		{
			mButtonMore.setVisibility(VISIBLE);
		}
		else
		{
			mButtonMore.setVisibility(View.GONE);
		}
	}
	
	
	public void setTextViewTitle(String text) 
	{
		mTextViewTitle.setText(text);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		
		case R.id.btn_newalbum_total:
			
			// Selection changes only when a new-album listener is set, so with no listener the
			// filter buttons do not follow clicks at all.
			if (mNewAlbumListener != null)
			{
				// Each filter branch leaves exactly one button selected before the callback runs;
				// for example, pressing domestic while all is selected clears all and selects
				// domestic.
				mButtonNewAlbumAll.setSelected(true);
				mButtonNewAlbumKor.setSelected(false);
				mButtonNewAlbumFor.setSelected(false);
				mNewAlbumListener.onNewAlbumAllButtonClick();
			}
			
			break;

		case R.id.btn_newalbum_korea:
			
			if (mNewAlbumListener != null)
			{
				mButtonNewAlbumAll.setSelected(false);
				mButtonNewAlbumKor.setSelected(true);
				mButtonNewAlbumFor.setSelected(false);
				mNewAlbumListener.onNewAlbumKorButtonClick();
			}
			
			break;
			
		case R.id.btn_newalbum_global:
			
			if (mNewAlbumListener != null)
			{
				mButtonNewAlbumAll.setSelected(false);
				mButtonNewAlbumKor.setSelected(false);
				mButtonNewAlbumFor.setSelected(true);
				mNewAlbumListener.onNewAlbumForButtonClick();
			}
			
			break;
			
		case R.id.btn_main_more:
			
			// The more button changes no selection and only forwards the click when a listener is
			// set.
			if (mMoreListener != null)
			{
				mMoreListener.onMoreButtonClick();
			}
			break;
			
		default:
			break;
		}
	}
	
	
	/**
	 * Callbacks for the three filter buttons; each one is invoked after the selection has moved to
	 * the matching button.
	 */
	public static interface OnMainContentActionBarNewAlbumLinstener
	{
		void onNewAlbumAllButtonClick();
		void onNewAlbumKorButtonClick();
		void onNewAlbumForButtonClick();
	}
	
	
	/**
	 * Callback for the more button, invoked on every click while it is set.
	 */
	public static interface OnMainContentActionBarMoreLinstener
	{
		void onMoreButtonClick();
	}
}
