/*
 * Toast content with an icon and a message for a favorite being switched on or off. Each
 * constructor inflates favorite_on_toast into this view and keeps its image and text views. The
 * two setters then swap both views together to the on or off icon and the matching string.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class FavoriteToastLayout extends LinearLayout {
	private ImageView mImageToast = null;
	private TextView mTextToast = null;

	public FavoriteToastLayout(Context context) {
		super(context);
		registerHandler(context);
	}

	public FavoriteToastLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public FavoriteToastLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}
	
	private void registerHandler(Context context) {
		// inflater layout resource
		LayoutInflater inflater = LayoutInflater.from(context);
		// The inflated children are attached to this view, so the lookups below find them.
		inflater.inflate(R.layout.favorite_on_toast, this, true);
		mImageToast = (ImageView)findViewById(R.id.image_favorite_toast);
		mTextToast = (TextView)findViewById(R.id.text_favorite_toast);
	}
	
	public void setFavoriteOnToast() {
		mImageToast.setImageResource(R.drawable.heart_ic);
		mTextToast.setText(R.string.favorite_on_toast);
	}
	
	public void setFavoriteOffToast() {
		mImageToast.setImageResource(R.drawable.heartbreak_ic);
		mTextToast.setText(R.string.favorite_off_toast);
	}
}
