package com.cj.android.mnet.playlist.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenretra.app.R;

/**
 * Empty state of a playlist screen: an image, a description and a button that leads to where
 * items can be found. The screens set the texts and the button's action.
 */
public class PlaylistNoLoginLayout extends LinearLayout
{
	public PlaylistNoLoginLayout(Context context)
	{
		super(context);
		init(context);
	}

	public PlaylistNoLoginLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.playlist_no_login_layout, this, true);
	}
}
