/*
 * Shows the player tutorial, which closes when the main layout or the close image is tapped. The
 * list and sdp highlight images are positioned by margins. getSdpImageWidth lets a caller get the
 * sdp image's width before the dialog has been laid out.
 */
package com.cj.android.mnet.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenretra.app.R;

public class TutorialPlayerDialog extends Dialog {

	private RelativeLayout mLayoutMain;
	private ImageView mImageClose;
	private ImageView mImageList;
	private ImageView mImageSdp;

	public TutorialPlayerDialog(Context context) {
		super(context);
		initView();
	}

	public TutorialPlayerDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	public void initView() {
		this.setContentView(R.layout.tutorial_player);

		mLayoutMain = (RelativeLayout) findViewById(R.id.layout_main);
		mLayoutMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TutorialPlayerDialog.this.dismiss();
			}
		});

		mImageClose = (ImageView) findViewById(R.id.tutorial_close);
		mImageClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TutorialPlayerDialog.this.dismiss();
			}
		});

		mImageList = (ImageView) findViewById(R.id.tutorial_player_list);
		mImageSdp = (ImageView) findViewById(R.id.tutorial_player_sdp);
	}

	/**
	 * Replaces only the right and top margins. The left and bottom values and the layout rules
	 * stay as inflated.
	 */
	public void setListImageMargin(int rightMargin, int topMargin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageList.getLayoutParams();
		params.rightMargin = rightMargin;
		params.topMargin = topMargin;
		mImageList.setLayoutParams(params);
	}

	public void setSdpImageMargin(int leftMargin, int topMargin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageSdp.getLayoutParams();
		params.leftMargin = leftMargin;
		params.topMargin = topMargin;
		mImageSdp.setLayoutParams(params);
	}

	/**
	 * Measuring with UNSPECIFIED (size 0, no limit) makes the view report its natural width even
	 * before layout, when getWidth would still return 0.
	 */
	public int getSdpImageWidth() {
		mImageSdp.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return mImageSdp.getMeasuredWidth();
	}
}
