/*
 * An EditText that lets a registered listener take over the Back key before the input method sees
 * it. With no listener set, Back goes to the normal EditText handling.
 */
package com.cj.android.mnet.mnettv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class BackPressEditText extends EditText {

	private OnBackPressListener _listener;

	public BackPressEditText(Context context) {
		super(context);
	}

	public BackPressEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackPressEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {

		// Once a listener is set, both the DOWN and UP events of Back are consumed, so the input
		// method never gets either one. The callback fires once, on UP.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(_listener != null) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					_listener.onBackPress();
				}
				return true;
			}
		}
		return super.onKeyPreIme(keyCode, event);
	}

	public void setOnBackPressListener(OnBackPressListener listener) {
		_listener = listener;
	}

	public interface OnBackPressListener {
		public void onBackPress();
	}
}
