/*
 * Shows a small colored dot beside a text label. Every constructor runs registerHandler, which
 * inflates the layout from getLayoutResource into this view, finds the dot image and the label,
 * sets the stored text and paints the dot through createBitMap. Only the three-argument
 * constructor supplies a color and text, and it stores them before registerHandler runs so both
 * are applied. The other constructors leave the color at 0, which paints a fully transparent
 * circle, and leave the text null.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class CustomGradationView extends LinearLayout {
	private Context mContext = null;
	private ImageView mViewGradationDot;
	private TextView mTextViewGradation;
	private int mColor;
	private String mText;
	
	public CustomGradationView(Context context) {
		super(context);
		registerHandler(context);
	}

	public CustomGradationView(Context context, int color, String text) {
		super(context);
		this.mColor = color;
		this.mText = text;
		registerHandler(context);
	}
	
	public CustomGradationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public CustomGradationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}
	
	private void registerHandler(Context context) {
		mContext = context;

		// inflater layout resource
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// The inflated children are attached to this view, so the lookups below search them. A
		// layout from an overriding getLayoutResource must contain view_circle and
		// textview_gradation, or setText throws on a null view.
		inflater.inflate(getLayoutResource(), this, true);
		
		mViewGradationDot = (ImageView)findViewById(R.id.view_circle);
		mTextViewGradation = (TextView)findViewById(R.id.textview_gradation);
		mTextViewGradation.setText(mText);
		createBitMap();
	}
	
	private void createBitMap() {
		// The bitmap is a square whose side is the dot-size dimension in pixels. The circle is
		// centered at half that side with a radius of half that side, so it touches all four
		// edges; a 12px side gives center (6,6) and radius 6.
		Bitmap refBitMap = Bitmap.createBitmap(getResources().getDimensionPixelSize(R.dimen.detail_content_header_info_gradation_dot_size), getResources().getDimensionPixelSize(R.dimen.detail_content_header_info_gradation_dot_size), Bitmap.Config.ARGB_8888);
		Bitmap refBitMapCopy = refBitMap.copy(refBitMap.getConfig(), true);
		Canvas refCanvas = new Canvas(refBitMapCopy);
		Paint refPaint = new Paint();
		refPaint.setAntiAlias(true);
		refPaint.setColor(mColor);
		refCanvas.drawCircle(getResources().getDimensionPixelSize(R.dimen.detail_content_header_info_gradation_dot_size)/2f, getResources().getDimensionPixelSize(R.dimen.detail_content_header_info_gradation_dot_size)/2f, getResources().getDimensionPixelSize(R.dimen.detail_content_header_info_gradation_dot_size)/2f, refPaint);
		mViewGradationDot.setImageBitmap(refBitMapCopy);
	}
	
	protected int getLayoutResource() {
		return R.layout.custom_gradation_layout;
	}
}
