/*
 * Shows a full-screen loading indicator over a dimmed background. Two animated images play on
 * endless repeat, a rotation and a scale-with-alpha pulse, and start when the dialog is created.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fenretra.app.R;
import com.fenretra.app.lib.Utils;

/**
 * Global Loading Circle Dialog.
 */
public class CircleLoadingDialog extends Dialog {

	public CircleLoadingDialog(Context context) {
		// The default theme is translucent with no title bar.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	}

	public CircleLoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh attributes object holding only the dim flag and a 0.5 dim amount is applied to
		// the window.
		WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
		localLayoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		localLayoutParams.dimAmount = 0.5F;
		getWindow().setAttributes(localLayoutParams);

		setContentView(R.layout.circle_dialog);

		final ImageView rotationImageView = (ImageView) findViewById(R.id.image_rotation);
		Animation rotateAnimation = AnimationUtils.loadAnimation(
				getContext().getApplicationContext(), R.anim.rotation);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotationImageView.startAnimation(rotateAnimation);

		final ImageView scaleAlphaImageView = (ImageView) findViewById(R.id.image_scale);
		final Animation scaleAlphaAnimation = AnimationUtils.loadAnimation(
				getContext().getApplicationContext(), R.anim.scale_with_alpha);
		scaleAlphaAnimation.setRepeatCount(Animation.INFINITE);
		scaleAlphaImageView.startAnimation(scaleAlphaAnimation);

		// The listener makes the pulsing image opaque at each start. If the pulse ever ends, the
		// image is hidden, the animation cleared and the pulse restarted, so it keeps playing.
		scaleAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				Utils.setAlpha(scaleAlphaImageView, 1.0f);
			}

			@Override
			public void onAnimationRepeat(Animation animation) { }

			@Override
			public void onAnimationEnd(Animation animation) {
				Utils.setAlpha(scaleAlphaImageView, 0.0f);
				scaleAlphaImageView.clearAnimation();
				scaleAlphaImageView.startAnimation(scaleAlphaAnimation);
			}
		});
	}

}
