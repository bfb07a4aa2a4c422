/*
 * Shows the list-type player tutorial with three positioned elements. These are a list image, a
 * lyrics frame whose size and position the caller sets, and an sdp image whose drawable follows
 * the orientation at call time. Taps on the main layout or the close image dismiss the dialog.
 */
package com.cj.android.mnet.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenretra.app.R;

public class TutorialPlayerListTypeDialog extends Dialog {

	/**
	 * Kept from the constructor and read only to check the current orientation in
	 * setSdpImageMargin.
	 */
	private Context mContext;

	private RelativeLayout mLayoutMain;
	private ImageView mImageClose;
	private ImageView mImageList;
	private RelativeLayout mLayoutLyricsImage;
	private ImageView mImageSdp;

	public TutorialPlayerListTypeDialog(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public TutorialPlayerListTypeDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		initView();
	}

	public void initView() {
		this.setContentView(R.layout.tutorial_player_listtype);

		mLayoutMain = (RelativeLayout) findViewById(R.id.layout_main);
		mLayoutMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TutorialPlayerListTypeDialog.this.dismiss();
			}
		});

		mImageClose = (ImageView) findViewById(R.id.tutorial_close);
		mImageClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TutorialPlayerListTypeDialog.this.dismiss();
			}
		});

		mImageList = (ImageView) findViewById(R.id.tutorial_listplayer_list);
		mLayoutLyricsImage = (RelativeLayout) findViewById(R.id.tutorial_listplayer_lyrics_layout);
		mImageSdp = (ImageView) findViewById(R.id.tutorial_listplayer_sdp);
	}

	public void setListImageMargin(int rightMargin, int topMargin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageList.getLayoutParams();
		params.rightMargin = rightMargin;
		params.topMargin = topMargin;
		mImageList.setLayoutParams(params);
	}

	/**
	 * Width and height take pixels or the LayoutParams constants MATCH_PARENT (-1) and
	 * WRAP_CONTENT (-2). All four values replace what the layout file declared.
	 */
	public void setLyricsLayoutParams(int leftMargin, int topMargin, int width, int height) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutLyricsImage.getLayoutParams();
		params.leftMargin = leftMargin;
		params.topMargin = topMargin;
		params.width = width;
		params.height = height;
		mLayoutLyricsImage.setLayoutParams(params);
	}

	public void setSdpImageMargin(int leftMargin, int topMargin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageSdp.getLayoutParams();
		params.leftMargin = leftMargin;
		params.topMargin = topMargin;
		mImageSdp.setLayoutParams(params);

		// The drawable is chosen only here, so it matches the orientation at the moment of the
		// call. A later rotation does not change it unless this method runs again.
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mImageSdp.setImageResource(R.drawable.tutorial_listplayer_sdp_land);
		} else {
			mImageSdp.setImageResource(R.drawable.tutorial_listplayer_sdp);
		}
	}
}
