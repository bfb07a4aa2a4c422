package com.cj.android.mnet.common.widget.parallax;

import android.os.Build;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view moved by a parallax offset. setOffset takes the new offset and animateNow moves the view
 * there: by its translation where the platform has one, else through translatePreICS.
 */
public abstract class ParallaxedView {
	protected WeakReference<View> view;
	protected int lastOffset;
	private float mOffset;

	public ParallaxedView(View view) {
		this.lastOffset = 0;
		this.view = new WeakReference<View>(view);
	}

	/** Moves the view to offset on platforms without View.setTranslationY. */
	protected abstract void translatePreICS(View view, float offset);

	public void setOffset(float offset) {
		mOffset = offset;
	}

	public void animateNow() {
		View v = view.get();
		if (v == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			v.setTranslationY(mOffset);
		} else {
			translatePreICS(v, mOffset);
		}
	}
}
