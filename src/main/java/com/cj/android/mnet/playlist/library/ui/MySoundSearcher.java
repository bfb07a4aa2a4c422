package com.cj.android.mnet.playlist.library.ui;

import com.cj.android.metis.utils.MSHangulUtils;

/**
 * 한글 초성 구하기. The local library's index bar sorts Hangul names under their initial sound.
 */
public class MySoundSearcher {

	/** A complete Hangul syllable (가 … 힣). */
	public static boolean isHangul(char c) {
		return MSHangulUtils.isHangul(c);
	}

	/** The initial sound (ㄱ … ㅎ) of a Hangul syllable. */
	public static char getInitialSound(char c) {
		return MSHangulUtils.getInitialSound(c);
	}
}
