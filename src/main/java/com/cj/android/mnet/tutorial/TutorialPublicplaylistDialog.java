/*
 * Shows the public-playlist detail tutorial, which closes when the main layout or the close image
 * is tapped. The tag and creator highlight images are placed by margins.
 */
package com.cj.android.mnet.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenretra.app.R;

public class TutorialPublicplaylistDialog extends Dialog {

	private RelativeLayout mLayoutMain;
	private ImageView mImageClose;
	private ImageView mImageTag;
	private ImageView mImageCreator;

	public TutorialPublicplaylistDialog(Context context) {
		super(context);
		initView();
	}

	public TutorialPublicplaylistDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	public void initView() {
		this.setContentView(R.layout.tutorial_publicplaylist_detail);

		mLayoutMain = (RelativeLayout) findViewById(R.id.layout_main);
		mLayoutMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TutorialPublicplaylistDialog.this.dismiss();
			}
		});

		mImageClose = (ImageView) findViewById(R.id.tutorial_close);
		mImageClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TutorialPublicplaylistDialog.this.dismiss();
			}
		});

		mImageTag = (ImageView) findViewById(R.id.tutorial_publicplaylist_tag);
		mImageCreator = (ImageView) findViewById(R.id.tutorial_publicplaylist_maker);
	}

	/**
	 * Placing the image also forces it VISIBLE. Calling this after
	 * setTagImageVisibility(View.GONE) shows the tag again, so hide it after positioning.
	 */
	public void setTagImageMargin(int leftMargin, int topMargind) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageTag.getLayoutParams();
		params.leftMargin = leftMargin;
		params.topMargin = topMargind;
		mImageTag.setLayoutParams(params);
		mImageTag.setVisibility(View.VISIBLE);
	}

	/**
	 * Same pattern for the creator image. It has no visibility setter of its own, so once placed
	 * it stays visible.
	 */
	public void setCreatorImageMargin(int leftMargin, int topMargind) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageCreator.getLayoutParams();
		params.leftMargin = leftMargin;
		params.topMargin = topMargind;
		mImageCreator.setLayoutParams(params);
		mImageCreator.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE. GONE also removes the tag from layout, while
	 * INVISIBLE keeps its space.
	 */
	public void setTagImageVisibility(int visibility) {
		mImageTag.setVisibility(visibility);
	}
}
