/*
 * Radio button that draws its button image centered horizontally across the view rather than at
 * the side. The two-argument constructor captures the drawable and hides the framework one with a
 * transparent color. onDraw paints the captured drawable after the normal content so it sits on
 * top. The one-argument constructor captures nothing, so no extra image is drawn.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.fenretra.app.R;

public class CustomRadioButton extends RadioButton {
	private Drawable buttonDrawable;

	public CustomRadioButton(Context context) {
		super(context);
	}

	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Only index 0 of the CompoundButton styleable is read, as a drawable, before the array is
		// recycled.
		TypedArray ba = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton, 0, 0);
		buttonDrawable = ba.getDrawable(0);
		ba.recycle();
		
		setButtonDrawable(android.R.color.transparent);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	    // draw the button {by height}
		if (buttonDrawable != null) {
			buttonDrawable.setState(getDrawableState());
			
			final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			final int height = buttonDrawable.getIntrinsicHeight();
	
			int y = 0;
			
			// Top gravity, or any other value, keeps y at 0. In a 100px-tall view with a 40px
			// drawable, BOTTOM gives y = 60 and CENTER_VERTICAL gives y = 30.
			switch (verticalGravity) {
				case Gravity.BOTTOM:
					y = getHeight() - height;
					break;
				case Gravity.CENTER_VERTICAL:
					y = (getHeight() - height) / 2;
					break;
			}
	
			final int intrinsicWidth = buttonDrawable.getIntrinsicWidth();
		    int buttonLeft = (getWidth() - intrinsicWidth) / 2;
		    int buttonRight = buttonLeft + intrinsicWidth;
		    int buttonBottom = y + height;
		    buttonDrawable.setBounds(buttonLeft, y, buttonRight, buttonBottom);
		    buttonDrawable.draw(canvas);
		}
	}
}
