/*
 * Shows the home-screen tutorial overlay. initView inflates the layout and binds three highlight
 * images, and a tap on the main layout or the close image dismisses the dialog. After construction
 * a caller moves each image by pixel margins, so the hints can line up with controls whose
 * positions are measured elsewhere.
 */
package com.cj.android.mnet.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenretra.app.R;

public class TutorialHomeDialog extends Dialog {

	private RelativeLayout mLayoutMain;
	private ImageView mImageClose;
	private ImageView mImageMenu;
	private ImageView mImagePlaylist;
	private ImageView mImagePlayer;

	public TutorialHomeDialog(Context context) {
		super(context);
		initView();
	}

	public TutorialHomeDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}
	
	/**
	 * Runs from each constructor, so the image fields are set before any margin setter can be
	 * called.
	 */
	public void initView() {
		this.setContentView(R.layout.tutorial_home);
		
		mLayoutMain = (RelativeLayout)findViewById(R.id.layout_main);
		mLayoutMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TutorialHomeDialog.this.dismiss();
			}
		});
		
		mImageClose = (ImageView)findViewById(R.id.tutorial_close);
		mImageClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TutorialHomeDialog.this.dismiss();
			}
		});
		
		mImageMenu = (ImageView)findViewById(R.id.tutorial_home_menu);
		mImagePlaylist = (ImageView)findViewById(R.id.tutorial_home_playlist);
		mImagePlayer = (ImageView)findViewById(R.id.tutorial_miniplayer);
	}
	
	/**
	 * Each setter changes two margin sides and hands the same params object back. setLayoutParams
	 * is what requests a new layout pass, so editing the fields alone would not move the image.
	 */
	public void setMenuImageMargin(int leftMargin, int topMargind) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageMenu.getLayoutParams();
		params.leftMargin = leftMargin;
		params.topMargin = topMargind;
		mImageMenu.setLayoutParams(params);
	}
	
	/**
	 * Sets left and bottom rather than top, so the top margin stays as the layout file defines it.
	 */
	public void setMiniPlayerImageMargin(int leftMargin, int bottomMargin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImagePlayer.getLayoutParams();
		params.leftMargin = leftMargin;
		params.bottomMargin = bottomMargin;
		mImagePlayer.setLayoutParams(params);
	}
	
	public void setPlaylistImageMargin(int rightMargin, int topMargind) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImagePlaylist.getLayoutParams();
		params.rightMargin = rightMargin;
		params.topMargin = topMargind;
		mImagePlaylist.setLayoutParams(params);
	}
}
