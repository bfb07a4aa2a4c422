/*
 * Matches searches made of Korean initial consonants. Each precomposed syllable maps to its
 * initial consonant, and matchString slides the search along the value, comparing a consonant with
 * a syllable's initial and any other character as it is.
 */
package com.cj.android.metis.utils;

/**
 * 한글 초성 검색 유틸.
 */
public class MSHangulUtils {

	private static final char HANGUL_BEGIN_UNICODE = 0xAC00; // 가
	private static final char HANGUL_LAST_UNICODE = 0xD7A3; // 힣
	private static final char HANGUL_BASE_UNIT = 588; // 중성 21 * 종성 28

	private static final char[] INITIAL_SOUND = { 'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ',
			'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ' };

	private static boolean isInitialSound(char c) {
		for (char i : INITIAL_SOUND) {
			if (i == c) {
				return true;
			}
		}
		return false;
	}

	public static boolean isHangul(char c) {
		return HANGUL_BEGIN_UNICODE <= c && c <= HANGUL_LAST_UNICODE;
	}

	/**
	 * Only valid where isHangul is true; each initial covers 588 syllables, so '사' (0xC0AC) gives
	 * (0xC0AC - 0xAC00) / 588 = 9, which is 'ㅅ'.
	 */
	public static char getInitialSound(char c) {
		return INITIAL_SOUND[(c - HANGUL_BEGIN_UNICODE) / HANGUL_BASE_UNIT];
	}

	/**
	 * value 안에 search가 들어 있는지 검사. search의 초성(ㄱ~ㅎ)은 value 글자의 초성과 비교하고 다른 글자는 그대로
	 * 비교한다. 예) matchString("사랑해", "ㅅㄹ") == true
	 */
	public static boolean matchString(String value, String search) {
		if (value == null || search == null) {
			return false;
		}
		int seof = value.length() - search.length();
		int slen = search.length();
		if (seof < 0 || slen == 0) {
			return false;
		}
		// Returns at the first offset where every search character matches; t stops short of slen
		// on the first mismatch.
		for (int i = 0; i <= seof; i++) {
			int t = 0;
			while (t < slen) {
				char s = search.charAt(t);
				char v = value.charAt(i + t);
				if (isInitialSound(s) && isHangul(v)) {
					if (getInitialSound(v) != s) {
						break;
					}
				} else if (v != s) {
					break;
				}
				t++;
			}
			if (t == slen) {
				return true;
			}
		}
		return false;
	}
}
