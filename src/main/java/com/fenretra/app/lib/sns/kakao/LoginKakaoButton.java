/*
 * Subclasses the Kakao login button; each constructor passes its arguments straight to the parent,
 * and onAttachedToWindow only calls the parent, so it behaves exactly as the parent button.
 */
package com.fenretra.app.lib.sns.kakao;

import android.content.Context;
import android.util.AttributeSet;

import com.kakao.usermgmt.LoginButton;

public class LoginKakaoButton extends LoginButton {

	public LoginKakaoButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public LoginKakaoButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginKakaoButton(final Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
}
