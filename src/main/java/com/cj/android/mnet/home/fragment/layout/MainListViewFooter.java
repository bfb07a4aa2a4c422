/*
 * Provides the main list's footer: a middle banner, an empty-state view, a go-to-top strip and an
 * optional touch-absorbing area. Callers attach it with show, which also enables the go-to-top
 * strip, and toggle its parts with the isVisible methods. Taps are reported through
 * FirstItemListener and PublicPlaylistListener. Banner data is forwarded unchanged to the embedded
 * MainMiddleBannerLayout.
 */
package com.cj.android.mnet.home.fragment.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.R;

/**
 * 설명 : 메인 리스트 하단 footer
 *
 */
public class MainListViewFooter extends LinearLayout implements View.OnClickListener {

	/* View */
	private MainMiddleBannerLayout bannerLayout;
	private View noneView;
	private LinearLayout upLayout = null;

	private MSBaseDataSet bannerData;

	private FirstItemListener firstListener = null;
	private PublicPlaylistListener publicListener = null;

	public interface FirstItemListener {
		void onGoFirst();
	}

	/* Constructor */
	public MainListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public MainListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public MainListViewFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Keeps the strip's visibility and its click listener in step: VISIBLE makes it clickable, and
	 * any other value removes the listener.
	 */
	private void setUpLayoutVisible(int visible) {
		upLayout.setVisibility(visible);
		if (visible == View.VISIBLE) {
			upLayout.setOnClickListener(this);
		} else {
			upLayout.setOnClickListener(null);
		}
	}

	protected void initView(Context context) {
		LayoutInflater.from(context).inflate(getLayout(), this, true);

		upLayout = (LinearLayout) findViewById(R.id.listview_up_layout);

		bannerLayout = (MainMiddleBannerLayout) findViewById(R.id.item_middle_banner);

		setUpLayoutVisible(View.GONE);

		noneView = findViewById(R.id.view_footer_none);


		// The empty area is optional in the layout. When present, it returns true for every touch,
		// so each event counts as handled there.
		if (findViewById(R.id.listview_footer_empty) != null) {
			findViewById(R.id.listview_footer_empty).setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {

					return true;
				}
			});
		}
	}

	protected int getLayout() {
		return R.layout.main_listview_footer;
	}

	public PublicPlaylistListener getPublicListener() {
		return publicListener;
	}

	/* Custom Method */
	public void isVisibleBanner(boolean isVisible) {
		if (isVisible) {
			bannerLayout.setVisibility(View.VISIBLE);
		} else {
			bannerLayout.setVisibility(View.GONE);
		}
	}

	public void isVisibleFooterNone(boolean isVisible) {
		if (isVisible) {
			noneView.setVisibility(View.VISIBLE);
		} else {
			noneView.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike setUpLayoutVisible, this changes only visibility and leaves the click listener as it
	 * was.
	 */
	public void isVisibleTopMove(boolean isVisible) {
		if (isVisible) {
			upLayout.setVisibility(View.VISIBLE);
		} else {
			upLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.playlist_user_public_playlist:                    // 전체 유저 플레이리스트 보기
			{
				if (getPublicListener() != null) getPublicListener().onGoPublic();
			}
				break;
			case R.id.listview_up_layout:                            // 리스트 최상단 이동
			{
				// The visibility check ignores any click that arrives while the strip is not
				// visible.
				if (upLayout.getVisibility() == View.VISIBLE) {
					if (firstListener != null) firstListener.onGoFirst();
				}
			}
				break;

			default:
				break;
		}

	}

	public void remove(ListView listView) {
		// Removal is attempted only when the list has at least one footer view.
		if (listView != null && listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(this);
		}
	}

	// 중간 베너
	public void setBannerDataSet(MSBaseDataSet dataSet) {

		this.bannerData = dataSet;

		// A null dataset is passed through too, and the banner then keeps whatever it showed
		// before.
		bannerLayout.setBannerDataSet(bannerData);
	}

	public void setOnListViewFooterListener(FirstItemListener firstListener) {
		this.firstListener = firstListener;
	}

	public void setPublicListener(PublicPlaylistListener publicListener) {
		this.publicListener = publicListener;
	}

	// footer 붙이기
	public void show(int position, ListView listView) {

		// A negative position does nothing. Otherwise the go-to-top strip is enabled, and the
		// footer is added only if the list has no footer yet, so repeated calls don't stack
		// copies.
		if (position >= 0) {
			// 가장상단으로
			setUpLayoutVisible(View.VISIBLE);

			if (listView.getFooterViewsCount() <= 0) {
				listView.addFooterView(this);
				listView.setFooterDividersEnabled(false);
			}
		}
	}

	public interface PublicPlaylistListener {
		void onGoPublic();
	}

}
