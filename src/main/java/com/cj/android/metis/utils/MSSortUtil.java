/*
 * Compares strings in two steps: first by the group of the first character, then by Korean
 * collation within a group.
 */
package com.cj.android.metis.utils;

import java.text.Collator;
import java.util.Locale;

/**
 * 한글, 영문 대문자, 영문 소문자, 그 외(숫자, 기호) 순으로 정렬하는 비교 유틸.
 */
public class MSSortUtil {

	private static final Collator COLLATOR = Collator.getInstance(Locale.KOREAN);

	private static int getGroup(String s) {
		if (s == null || s.length() == 0) {
			return 4;
		}
		char c = s.charAt(0);
		// The range starts at the compatibility jamo, so a lone 'ㄱ' sorts with Korean; null or
		// empty strings fall into group 4 with digits and symbols.
		if (c >= '\u3131' && c <= '\uD7A3') {
			return 1;
		} else if (c >= 'A' && c <= 'Z') {
			return 2;
		} else if (c >= 'a' && c <= 'z') {
			return 3;
		}
		return 4;
	}

	public static int compare(String lhs, String rhs) {
		int lg = getGroup(lhs);
		int rg = getGroup(rhs);
		if (lg != rg) {
			return lg - rg;
		}
		return COLLATOR.compare(lhs == null ? "" : lhs, rhs == null ? "" : rhs);
	}
}
