/*
 * Compound view that inflates the song header layout into itself and shows a count string in its
 * TextView. Each of the three constructors runs the same setup, so it works from code and from
 * XML.
 */
package com.cj.android.mnet.detailnew.song;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class DetailSongSimilarHeaderLayout extends FrameLayout {

	private TextView mTextViewCount;
	private Context mContext = null;
	
	public DetailSongSimilarHeaderLayout(Context context) {
		super(context);
		registerHandler(context);
	}

	public DetailSongSimilarHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public DetailSongSimilarHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		registerHandler(context);
	}
	
	/**
	 * Must run in every constructor, because setSimilarSongCount dereferences mTextViewCount.
	 */
	private void registerHandler(Context context)
	{
		mContext = context;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_detail_song_header, this, true);
		mTextViewCount = (TextView)findViewById(R.id.tv_detail_song_header_count);
	}
	
	public void setSimilarSongCount(String songCount)
	{
		mTextViewCount.setText(songCount);
	}


}
