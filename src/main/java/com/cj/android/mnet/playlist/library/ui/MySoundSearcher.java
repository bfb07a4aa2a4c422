package com.cj.android.mnet.playlist.library.ui;

/**
 * 한글 초성 구하기. The local library's index bar sorts Hangul names under their initial sound.
 */
public class MySoundSearcher {

	private static final char HANGUL_BEGIN_UNICODE = 0xAC00; // 가
	private static final char HANGUL_LAST_UNICODE = 0xD7A3; // 힣
	private static final char HANGUL_BASE_UNIT = 588; // 중성 21 * 종성 28

	private static final char[] INITIAL_SOUND = { 'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ',
			'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ' };

	/** A complete Hangul syllable (가 … 힣). */
	public static boolean isHangul(char c) {
		return HANGUL_BEGIN_UNICODE <= c && c <= HANGUL_LAST_UNICODE;
	}

	/** The initial sound (ㄱ … ㅎ) of a Hangul syllable. */
	public static char getInitialSound(char c) {
		return INITIAL_SOUND[(c - HANGUL_BEGIN_UNICODE) / HANGUL_BASE_UNIT];
	}
}
