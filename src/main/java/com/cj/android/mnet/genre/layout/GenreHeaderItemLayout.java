/*
 * Shows one genre entry as a pager page: the constructors inflate the item layout and bind the
 * image and two text views, setData fills them from a GenreRebirthDataSet, and a tap on the image
 * opens the detail screen for that entry's SEQ. setData must run before the image is tapped, since
 * onClick reads the stored data set.
 */
package com.cj.android.mnet.genre.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.GenreRebirthDataSet;

public class GenreHeaderItemLayout extends LinearLayout implements View.OnClickListener{

	private Context mContext = null;
	
	private LinearLayout         mMainLayout = null;
	
	private DownloadImageView    mImage = null;
	private TextView             mGenreType = null;
	private TextView             mTextTitle = null;
	private TextView             mTextTitle2 = null;
	private GenreRebirthDataSet  mData;
	
	public GenreHeaderItemLayout(Context context) {
		super(context);
		registerHandler(context);
	}

	public GenreHeaderItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}


	private void registerHandler(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.genre_rebirth_list_item, this, true);
		
		mImage	 	= (DownloadImageView)findViewById(R.id.image_thumb_big);
		mGenreType 	= (TextView)findViewById(R.id.tv_genre_type);
		mTextTitle  = (TextView)findViewById(R.id.tv_genre_title);
		
		mImage.setOnClickListener(this);
	}

	/**
	 * A null argument leaves the views and mData unchanged; any other value is cast to
	 * GenreRebirthDataSet, so a different MSBaseDataSet subtype fails with a ClassCastException.
	 */
	public void setData(MSBaseDataSet data) {
		if(data != null) {
			mData = (GenreRebirthDataSet)data;
			mImage.downloadImage( mData.getIMG_MOBILE());
			mGenreType.setText(mData.getGENRE_NM());
			mTextTitle.setText(mData.getTITLE());
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Only the image is given this listener, so this is the only case that occurs.
		case R.id.image_thumb_big:
			NavigationUtils.goto_DetailGenreReBirthActivity(mContext, mData.getSEQ());
			break;
		}
		
	}
}
