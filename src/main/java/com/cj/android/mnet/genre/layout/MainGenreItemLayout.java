/*
 * Shows a home-screen card for the single newest genre entry. Construction inflates the card,
 * wires the ll_genre_rebirth container to the list screen, hides both divider bars and requests
 * page 1 with one entry. On success, the first element of the response array fills the image,
 * genre name and title, and a tap on the image opens that entry's detail screen. setBarVisibility
 * lets the owner show the bars afterwards.
 */
package com.cj.android.mnet.genre.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.HashMap;

import org.json.JSONObject;

public class MainGenreItemLayout extends FrameLayout{

	private Context mContext = null;
	
	private DownloadImageView    mBigImage = null;
	private TextView             mTextViewGenreType 	= null;
	private TextView             mTextViewGenreTitle 	= null;
	private LinearLayout         mLinearLayoutGenreRebirth = null;
	private View mViewBar = null;
	private View mViewBar2 = null;
	
	public MainGenreItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}

	public MainGenreItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public MainGenreItemLayout(Context context) {
		super(context);
		registerHandler(context);
	}

	private void registerHandler(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_main_genre_item, this, true);
		
		mBigImage	 = (DownloadImageView)findViewById(R.id.image_thumb_big);
		mTextViewGenreType 	= (TextView)findViewById(R.id.tv_genre_type);
		mTextViewGenreTitle  	= (TextView)findViewById(R.id.tv_genre_title);
		mLinearLayoutGenreRebirth = (LinearLayout)findViewById(R.id.ll_genre_rebirth);
		// Tapping this container opens the list screen, whether or not the data request has
		// finished.
		mLinearLayoutGenreRebirth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NavigationUtils.goto_GenresReBirthActivity(mContext);
			}
		});
		
		mViewBar = findViewById(R.id.view_bar);
		// Both bars start hidden; only setBarVisibility makes them visible again.
		mViewBar.setVisibility(View.GONE);
		mViewBar2 = findViewById(R.id.view_bar2);
		mViewBar2.setVisibility(View.GONE);
		
		genre_Info_Request();
	}

	void genre_Info_Request()
	{
		String url = MnetApiSetEx.getInstance().getGenreReNewList();
		HashMap<String,String> params = new HashMap<>();
		params.put("page_num", "1");
		// A page size of 1 is enough because only element 0 of the response is shown.
		params.put("page_size", "1");
		MnetSimpleRequestor mRequestor = new MnetSimpleRequestor(Request.Method.GET, params, url);

		mRequestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet data) {
				if(data == null) {
					return;
				}
				try {
					String resultCode = data.getApiResultCode();
					if(resultCode != null && resultCode.trim().equals("S0000")) {
						// An empty array makes getJSONObject(0) throw; the exception is caught and
						// logged below, and the card keeps its empty views.
						JSONObject mJoonObject = data.getDataJsonArray().getJSONObject(0);
						if(mJoonObject != null) {

							mBigImage.downloadImage(mJoonObject.get("IMG_MOBILE").toString());
							// SEQ is copied into a final local so the click listener can capture
							// it; before this response the image has no click listener.
							final int tempSeq = mJoonObject.getInt("SEQ");
							mBigImage.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									NavigationUtils.goto_DetailGenreReBirthActivity(mContext, tempSeq);
								}
							});
							
							// get throws for a missing key, so a response without GENRE_NM or
							// TITLE still shows the image and its click, but leaves the texts
							// unset.
							mTextViewGenreType.setText(mJoonObject.get("GENRE_NM").toString());
							mTextViewGenreTitle.setText(mJoonObject.get("TITLE").toString());
						}
					}
				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
				}
			}
		});
	}	
	
	 /**
	  * Shows both divider bars.
	  */
	 public void setBarVisibility() {

		 // Safe to call any time after construction, because registerHandler looks up both bars
		 // before this can run.
		 mViewBar.setVisibility(View.VISIBLE);
		 mViewBar2.setVisibility(View.VISIBLE);
	 }
}
