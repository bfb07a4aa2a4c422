/*
 * Shows the sound design pro tutorial with three hint images, and closes when the main layout or
 * the close image is tapped. The effect and detail setters both place an image and choose its
 * drawable from the orientation at call time. The detail image has two placements, one centered
 * and one aligned to the top-left. Each placement setter clears the other's rules, so they can be
 * called in any order on the same params.
 */
package com.cj.android.mnet.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenretra.app.R;

public class TutorialSoundDesignProDialog extends Dialog {

	private Context mContext;

	private RelativeLayout mLayoutMain;
	private ImageView mImageClose;
	private ImageView mImageSdpOn;
	private ImageView mImageSdpEffect;
	private ImageView mImageSdpDetail;

	public TutorialSoundDesignProDialog(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public TutorialSoundDesignProDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		initView();
	}

	public void initView() {
		this.setContentView(R.layout.tutorial_sdp);

		mLayoutMain = (RelativeLayout) findViewById(R.id.layout_main);
		mLayoutMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TutorialSoundDesignProDialog.this.dismiss();
			}
		});

		mImageClose = (ImageView) findViewById(R.id.tutorial_close);
		mImageClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TutorialSoundDesignProDialog.this.dismiss();
			}
		});

		mImageSdpOn = (ImageView) findViewById(R.id.tutorial_sdp_on);
		mImageSdpEffect = (ImageView) findViewById(R.id.tutorial_sdp_effect);
		mImageSdpDetail = (ImageView) findViewById(R.id.tutorial_sdp_detail);
	}

	public void setSdpOnImageMargin(int rightMargin, int topMargin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageSdpOn.getLayoutParams();
		params.rightMargin = rightMargin;
		params.topMargin = topMargin;
		mImageSdpOn.setLayoutParams(params);
	}

	/**
	 * Changes only the top margin. The image's horizontal position comes from the layout file's
	 * rules.
	 */
	public void setSdpEffectImageMargin(int topMargin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageSdpEffect.getLayoutParams();
		params.topMargin = topMargin;
		mImageSdpEffect.setLayoutParams(params);

		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mImageSdpEffect.setImageResource(R.drawable.tutorial_sdp_effect_land);
		} else {
			mImageSdpEffect.setImageResource(R.drawable.tutorial_sdp_effect);
		}
	}

	public void setSdpDetailImageParamsPortrait(int topMargin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageSdpDetail.getLayoutParams();
		// Zeroed so that a left margin set by setSdpDetailImageParamsLandscape does not carry
		// over.
		params.leftMargin = 0;
		params.topMargin = topMargin;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// addRule with anchor 0 removes the rule, which undoes the parent alignments that the
		// landscape setter adds.
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		mImageSdpDetail.setLayoutParams(params);

		// Despite the method name, the drawable follows the actual orientation, so the centered
		// placement can still get the landscape image.
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mImageSdpDetail.setImageResource(R.drawable.tutorial_sdp_soundsetting_land);
		} else {
			mImageSdpDetail.setImageResource(R.drawable.tutorial_sdp_soundsetting);
		}
	}

	public void setSdpDetailImageParamsLandscape(int leftMargin, int topMargin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageSdpDetail.getLayoutParams();
		params.leftMargin = leftMargin;
		params.topMargin = topMargin;
		// Drops the centering and pins the image to the parent's top-left corner, so leftMargin
		// and topMargin become offsets from that corner.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mImageSdpDetail.setLayoutParams(params);

		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mImageSdpDetail.setImageResource(R.drawable.tutorial_sdp_soundsetting_land);
		} else {
			mImageSdpDetail.setImageResource(R.drawable.tutorial_sdp_soundsetting);
		}
	}
}
