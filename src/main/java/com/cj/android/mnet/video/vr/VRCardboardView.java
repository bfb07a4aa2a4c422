package com.cj.android.mnet.video.vr;

import android.content.Context;
import android.util.AttributeSet;

import com.google.vrtoolkit.cardboard.CardboardView;

/**
 * The Cardboard view of the VR player screen (layout id vr_player_cardboard_view).
 */
public class VRCardboardView extends CardboardView {

	public VRCardboardView(Context context) {
		super(context);
	}

	public VRCardboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
