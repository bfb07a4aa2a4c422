/*
 * Limits an edit field by the byte length of its text in a given charset rather than by character
 * count, trimming or rejecting input that would push the encoded text past mMaxByte.
 */
package com.cj.android.mnet.common.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

public class ByteLengthFilter implements InputFilter {
	protected int mMaxByte;
	private String mCharset;

	public ByteLengthFilter(int maxbyte, String charset) {
		mMaxByte = maxbyte;
		mCharset = charset;
	}

	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		String expected = new String();
		expected += dest.subSequence(0, dstart);
		expected += source.subSequence(start, end);
		expected += dest.subSequence(dend, dest.length());

		// Example, UTF-8 with mMaxByte 10: dest has 2 one-byte chars and three 3-byte chars are
		// typed at the end, so expected is 11 bytes over 5 chars, the max length is 10 - 6 = 4,
		// keep is 4 - 2 = 2, and only the first two typed chars are accepted (8 bytes).
		int keep = calculateMaxLength(expected) - (dest.length() - (dend - dstart));
		if (keep <= 0) {
			return "";
		} else if (keep >= end - start) {
			// Null tells the framework to accept the input unchanged; "" above rejects all of it.
			return null;
		} else {
			return source.subSequence(start, start + keep);
		}
	}

	/**
	 * Calculate max length from the byte length of expected in mCharset.
	 */
	protected int calculateMaxLength(String expected) {
		// Each char over one byte uses up the budget: a text of 5 chars and 11 bytes leaves 10 - 6
		// = 4 characters.
		return mMaxByte - (this.getByteLength(expected) - expected.length());
	}

	private int getByteLength(String str) {
		int len = 0;
		try {
			len = str.getBytes(mCharset).length;
		} catch (UnsupportedEncodingException e) {
		}
		return len;
	}
}
