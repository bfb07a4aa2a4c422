/*
 * A footer view for ListViews that shows a tap-to-top area once a list holds at least 15 items and
 * passes taps on to registered listeners. show attaches this view as the list's footer and toggles
 * the area. remove detaches it. The click handler calls onGoFirst only while the area is visible
 * and a listener is set.
 */
package com.cj.android.mnet.playlist.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenretra.app.R;

/**
 * 
 * 리스트 아래에 붙이는 공통 푸터 뷰
 * 
 */
public class ListViewFooter extends LinearLayout implements
		android.view.View.OnClickListener {

	/**
	 * Item count at or above which show makes the top area visible.
	 */
	private static final int ISVISIBLEFOOTERCOUNT = 15;

	public interface OnListViewFooterListener {
		void onGoFirst();
	}

	public interface OnListViewFooterPublicListener {
		void onGoPublic();
	}

	private OnListViewFooterListener mListener = null;
	private OnListViewFooterPublicListener publicListener = null;

	public ListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public ListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public ListViewFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void setOnListViewFooterListener(OnListViewFooterListener listener) {
		mListener = listener;
	}

	private LinearLayout listview_up_layout = null;

	protected void initView(Context context) {
		// getLayout is called from the constructors, so a subclass override runs before that
		// subclass's own fields are set. The layout it returns must contain listview_up_layout,
		// because isVisibleButton uses that view right away.
		LayoutInflater.from(context).inflate(getLayout(), this, true);

		listview_up_layout = (LinearLayout) findViewById(R.id.listview_up_layout);

		isVisibleButton(View.GONE);

		if (findViewById(R.id.listview_footer_empty) != null) {
			View viewEmpty = findViewById(R.id.listview_footer_empty);
			// Returning true consumes every touch on the empty area, so the touch never reaches
			// the views beneath it.
			viewEmpty.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
	}

	public void show(int size, ListView listView) {
		// A negative size does nothing. Size 20 shows the top area and size 3 hides it, and in
		// both cases the footer is attached.
		if (size >= 0) {
			if (size >= ISVISIBLEFOOTERCOUNT) {
				isVisibleButton(View.VISIBLE);
			} else {
				isVisibleButton(View.GONE);
			}
			// 카운트가 15개 이상이면 Top 버튼이 생긴다.
			if (listView.getFooterViewsCount() <= 0) {
				listView.addFooterView(this);
				listView.setFooterDividersEnabled(false);
			}
		}
	}

	public void remove(ListView listView) {
		if (listView != null && listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(this);
		}
	}

	private void isVisibleButton(int visibility) {
		listview_up_layout.setVisibility(visibility);
		// The listener is attached only while the area is visible, so a hidden area cannot fire
		// onGoFirst.
		if (visibility == View.VISIBLE) {
			listview_up_layout.setOnClickListener(this);
		} else {
			listview_up_layout.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.listview_up_layout:
			if (listview_up_layout.getVisibility() == View.VISIBLE) {
				if (mListener != null) {
					mListener.onGoFirst();
					break;
				}
			}
			break;

		case R.id.playlist_user_public_playlist:
			if (getPublicListener() != null) {
				getPublicListener().onGoPublic();
				break;
			}
			break;
		default:
			break;
		}

	}

	protected int getLayout() {
		return R.layout.playlist_listview_footer;
	}

	public OnListViewFooterPublicListener getPublicListener() {
		return publicListener;
	}

	public void setPublicListener(
			OnListViewFooterPublicListener publicListener) {
		this.publicListener = publicListener;
	}

}
