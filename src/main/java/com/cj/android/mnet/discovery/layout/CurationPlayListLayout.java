/*
 * Inflates one curation playlist row, shows the bound item's image and song title, and opens that
 * item's playlist detail screen when the row is tapped. setData must receive a non-null
 * CurationItem before a tap can reach the click handler, because onClick reads the stored item.
 */
package com.cj.android.mnet.discovery.layout;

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
import com.fenretra.app.lib.dataset.CurationItem;

public class CurationPlayListLayout extends LinearLayout implements View.OnClickListener
{
	private Context mContext = null;
	private LinearLayout mMainLayout = null;
	private DownloadImageView mImage = null;
	private TextView mTextTitle = null, mTextTitle2 = null;
	/**
	 * Set only by setData; onClick reads its play number, so it stays null until a non-null data
	 * set arrives.
	 */
	private CurationItem mCurationItem = null;
	
	public CurationPlayListLayout(Context context) 
	{
		super(context);
		
		registerHandler(context);
	}
	
	public CurationPlayListLayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

		registerHandler(context);
	}
	
	/**
	 * Called from both constructors, so every instance inflates the row into itself and wires the
	 * row click the same way.
	 */
	private void registerHandler(Context context)
	{
		mContext = context;
		
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.curation_mnetplaylist_list_item, this,true);
		
		mMainLayout = (LinearLayout)findViewById(R.id.main_layout);
		mImage = (DownloadImageView)findViewById(R.id.image_mnet_playlist);
		mTextTitle = (TextView)findViewById(R.id.text_mnet_playlist_title);
		
		mMainLayout.setOnClickListener(this);
	}
	
	/**
	 * A null data set is ignored and leaves the previous image, title and item in place.
	 */
	public void setData(MSBaseDataSet dataSet)
	{
		if (dataSet != null)
		{
			// The cast assumes the data set is a CurationItem; any other MSBaseDataSet subtype
			// throws ClassCastException here.
			mCurationItem = (CurationItem)dataSet;
			mImage.downloadImage(mCurationItem.getimg_url());
			
			mTextTitle.setText(mCurationItem.getsong_title());
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v.getId() == R.id.main_layout )
		{
			// Concatenating with "" turns the play number into the string the navigation call
			// takes.
			NavigationUtils.goto_PlaylistDetailListActivity(mContext, "" + mCurationItem.getPLAY_NO(), "01", true, true);
		}
	}
}
