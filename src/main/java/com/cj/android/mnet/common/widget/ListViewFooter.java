/*
 * A list footer that the list's owner attaches with show and detaches with remove; it shows a
 * go-to-top layout only when the list holds at least fifteen items. initView inflates the layout
 * from getLayout, makes this view the click handler for the up layout and for the public-playlist
 * view when there is one, and then hides the up layout. onClick routes clicks by view id to the
 * optional OnListViewFooterListener or public listener. Subclasses change only the layout
 * resource, so every layout must contain listview_up_layout.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenretra.app.R;

/**
 * Default List view footer
 *
 */
public class ListViewFooter extends LinearLayout implements View.OnClickListener {

	/**
	 * 카운트가 15이상일때 버튼 표시
	 */
	private static final int ISVISIBLEFOOTERCOUNT = 15;
	
	private OnListViewFooterListener mListener = null;
	private OnListViewFooterPublicListener publicListener = null;
	private LinearLayout listview_up_layout = null;
	
	public ListViewFooter(Context context) 
	{
		super(context);
		initView(context);
	}
	
	public ListViewFooter(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initView(context);
	}
	
	public ListViewFooter(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * function setOnListViewFooterListener
	 * 
	 * @param l
	 *            (OnListViewFooterListener) 리스너
	 * @return <code>void</code>
	 */
	public void setOnListViewFooterListener(OnListViewFooterListener l) {
		mListener = l;
	}
	
	/**
	 *  view Init
	 * @param context
	 */
	protected void initView(Context context) {
		LayoutInflater.from(context).inflate(getLayout(), this, true);
		// Every layout from getLayout must hold listview_up_layout; if it is missing, the next
		// call throws a NullPointerException.
		listview_up_layout = (LinearLayout)findViewById(R.id.listview_up_layout);
		// Making the view visible here is what registers this as its click listener; the view is
		// hidden again at the end of initView, but show only changes visibility, so the listener
		// stays registered.
		isVisibleButton(View.VISIBLE);
		
		if (findViewById(R.id.playlist_user_public_playlist) != null) {
			findViewById(R.id.playlist_user_public_playlist).setOnClickListener(this);
		}
		
		if (findViewById(R.id.listview_footer_empty) != null) {
			// Returning true consumes every touch on the empty area, so those events stop at this
			// view instead of reaching the footer or the list behind it.
			findViewById(R.id.listview_footer_empty).setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					return true;
				}
			});	
		}
		
		listview_up_layout.setVisibility(View.GONE);
	}

	/**
	 * 리스트 뷰 표시
	 * @param count
	 * @param listView
	 */
	public void show(int count, ListView listView)
	{
		// A negative count changes nothing. For example, a count of 20 shows the up layout, 14
		// hides it, and 0 hides it but still attaches the footer.
		if (count >= 0 ) 
		{
			if (count >= ISVISIBLEFOOTERCOUNT) {
				
				listview_up_layout.setVisibility(View.VISIBLE);
			} else {
				
				listview_up_layout.setVisibility(View.GONE);
			}
			// Adding only when the list has no footers keeps this footer from being added twice,
			// but it also skips adding it when some other footer is already attached.
			if (listView.getFooterViewsCount() <= 0) {
				
				listView.addFooterView(this);
				listView.setFooterDividersEnabled( false );
			}
		}
	}
	
	/**
	 * 리스트 뷰 삭제
	 * @param listView
	 */
	public void remove(ListView listView) {
		
		// Nothing happens for a null list or for a list that has no footers at all.
		if (listView != null && listView.getFooterViewsCount() > 0) {
			
			listView.removeFooterView(this);
		}	
	}
	
	/**
	 * 맨위로 버튼 표시 설정, 보일 때만 클릭 리스너 등록
	 * @param viewableCheck View.VISIBLE,  View.INVISIBLE, View.GONE
	 */
	private void isVisibleButton(int viewableCheck) {
		
		listview_up_layout.setVisibility(viewableCheck);
		
		if (viewableCheck == View.VISIBLE) {
			listview_up_layout.setOnClickListener(this);
		} else {
			listview_up_layout.setOnClickListener(null);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) 
	{
		// Clicks are told apart by resource id, because this one handler serves both the up layout
		// and the public-playlist view.
		switch (v.getId()) {
		case R.id.listview_up_layout:
			
			// Clicks that arrive while the up layout is hidden are dropped here.
			if (listview_up_layout.getVisibility() == View.VISIBLE)
			{	
				if (mListener != null) {
					mListener.onGoFirst();
				}
			}
			
			break;
			
		case R.id.playlist_user_public_playlist:
			
			if (getPublicListener() != null)
			{
				getPublicListener().onGoPublic();
			}
			
			break;
		}
	}

	
	public static interface OnListViewFooterPublicListener
	{
		void onGoPublic();
	}
	
	public static interface OnListViewFooterListener {
		
		/**
		 * function onGoFirst
		 * @className OnListViewFooterListener.onGoFirst
		 * @param <code>void</code>
		 * @return <code>void</code>
		 */
		void onGoFirst();		
	}

	/**
	 * @return the publicListener
	 */
	public OnListViewFooterPublicListener getPublicListener() {
		return publicListener;
	}

	/**
	 * @param publicListener the publicListener to set
	 */
	public void setPublicListener(OnListViewFooterPublicListener publicListener) {
		this.publicListener = publicListener;
	}
	
	/**
	 * @return loyout resource id.
	 */
	protected int getLayout() {
		return R.layout.playlist_listview_footer;
	}
}
