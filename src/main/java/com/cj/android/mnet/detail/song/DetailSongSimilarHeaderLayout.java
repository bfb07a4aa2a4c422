/*
 * Header view for the similar-song list: it inflates its layout into itself and keeps the count
 * TextView, whose text setSimilarSongCount replaces. All three constructors go through initView,
 * so views made from XML and views made in code both have countView set before use.
 */
package com.cj.android.mnet.detail.song;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenretra.app.R;

/**
 * 음악탭 곡상세 페이지의 유사곡 리스트 헤더에 쓰이는 레이아웃
 */
public class DetailSongSimilarHeaderLayout extends FrameLayout {

	private Context context = null;
	private TextView countView;
	
	public DetailSongSimilarHeaderLayout(Context context) {
		super(context);
		initView(context);
	}
	
	public DetailSongSimilarHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public DetailSongSimilarHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_detail_song_header, this, true);
		countView = (TextView)findViewById(R.id.tv_detail_song_header_count);
	}
	
	/**
	 * 유사곡 수 표시
	 * @param count 총 유사곡 수
	 */
	public void setSimilarSongCount(String count) {
		// The string is shown as given; the fragment passes the row count with its suffix.
		countView.setText(count);
	}

}
