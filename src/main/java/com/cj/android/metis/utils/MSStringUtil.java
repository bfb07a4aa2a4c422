/*
 * Static helpers that convert date strings between patterns, parse and format Date objects, and
 * clean, escape, pad and number-format strings. Each date method builds its own SimpleDateFormat
 * per call, so no formatter instance is shared. The only class-level state is the constant _Sep
 * used by escape. Most methods turn bad input into a fallback value: "", null, a default or the
 * current date. timeFormatChange, escape, isExistSpecialCharacter and getNumberFormat can still
 * throw on malformed or null input.
 */
package com.cj.android.metis.utils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * String으로 처리되는 각종 General한 기능들을 제공.
 */

public class MSStringUtil {
	
	/**
	 * 날짜를 inputFormat-outputFormat으로 형식 변환한다.
	 * 
	 * @param dateString
	 * 
	 * @param inputFormat
	 *           input String을 날짜로 변환할 SimpleDateFormat를 지정한다.
	 * 
	 * @param outputFormat
	 *           Date를 String으로 변환할 때 필요한 SimpleDateFormat을 지정한다.
	 * 
	 * @return
	 *           변환된 날짜 문자열
	 * 
	 */
	public static String formattedDate(String dateString,
			String inputFormat, 
			String outputFormat) 
	{

		SimpleDateFormat inputFormater = new SimpleDateFormat(inputFormat);
		SimpleDateFormat outputFormater = new SimpleDateFormat(outputFormat);

		Date event = null;

		try {
			// For example, "20100211" with inputFormat "yyyyMMdd" and outputFormat "yyyy.MM.dd"
			// gives "2010.02.11".
			event = inputFormater.parse(dateString);

			return outputFormater.format(event);
		} catch (ParseException e) {
			// When parsing fails, the method returns today's date in outputFormat instead of
			// throwing.
			return outputFormater.format(new Date());
		}
	}
	
	/**
	 * 
	 * 날짜 시간 문자열을 숫자만으로 된 문자열로 만든다.
	 * 
	 * 입력 format 예 : "2010-02-11 16:05:42"
	 * 
	 * 2010-02-11 16:05:42 ==> 20100211160542
	 * 
	 * @param date
	 *           input
	 * @return String 변환된 시간 문자열 i.e 20100211141212
	 * 
	 */

	public static String timeFormatChange(String date) {

		StringTokenizer st = new StringTokenizer(date, " ");

		// Input without a space-separated time part is returned unchanged.
		if(st.countTokens() < 2){
			return date;
		}
		
		String year = st.nextToken();
		year = year.replace("-", "");
		String time = st.nextToken();
		
		StringTokenizer st2 = new StringTokenizer(time, ":");

		// The time must have three colon-separated parts, or nextToken throws
		// NoSuchElementException.
		String hour = st2.nextToken();
		String min = st2.nextToken();
		String sec = st2.nextToken();

		// Only the hour is zero-padded, so "2010-02-11 9:05:42" gives "20100211090542". Minutes
		// and seconds are passed through as given.
		if (hour.length() < 2) {
			hour = "0" + hour;
		}

		return year + hour + min + sec;
	}
	
	/**
	 * 날짜 및 시간을 parse한다.
	 * @param date
	 * @param format
	 * @return format으로 변환된 문자열
	 */
	public static String parseDate(Date date, String format) {
		SimpleDateFormat dateFormatter = new SimpleDateFormat(format);

		// getTime() passes epoch milliseconds, which Format.format accepts as a Number. A null
		// date throws.
		return dateFormatter.format(date.getTime());
	}
	
	/**
	 * 문자열을 날짜 객체로 분석한다.
	 * @param target
	 * @param format
	 * @return 변환된 Date 객체
	 */
    public static Date parseDate(String target, String format) {
	    SimpleDateFormat simpl = new SimpleDateFormat(format);
	    Date d = null ;
	    try {
	     // Returns null if the text does not match format.
	     d = simpl.parse(target);
	    } catch (ParseException e) {
	     e.printStackTrace();
	    }
	    return d ; 
    }
    
	/**
	 * Date 객체를 문자열로 형식 변환한다.
	 * 
	 * @param date
	 * @param pattern ex: "yyyyMMdd"
	 * @return formatted string
	 */
	public static String formatDate(Date date, String pattern) {
		String dateString = null;
		try {
			
			DateFormat df = new SimpleDateFormat(pattern);
			
			// Any failure, such as an invalid pattern, leaves the result null.
			dateString = df.format(date);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dateString;
	}
	
	public static String toSeperatedDate(String str, String seperator) {

		if (str == null)
			return "";

		str = str.trim();

		// Expects a yyyyMMdd prefix, and only the first 8 characters are used.
		if (str.length() < 8)
			return "";

		String year = str.substring(0, 4);

		if ("0000".compareTo(year) == 0) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		sb.append(year);

		String month = str.substring(4, 6);

		// A "00" month or day truncates the output. With "-", "20100200" becomes "2010-02", while
		// "00000000" becomes "".
		if ("00".compareTo(month) == 0) {
			return sb.toString();
		}

		sb.append(seperator).append(month);

		String date = str.substring(6, 8);

		if ("00".compareTo(date) == 0) {
			return sb.toString();
		}

		sb.append(seperator).append(date);

		return sb.toString();
	}
	
	private static final char _Sep = '%';

	public static boolean isNull(String value, boolean trim) {

		// With trim set to true, whitespace-only strings also count as null.
		return value == null ||  (trim ? value.trim() : value).length() == 0; 
	} 
	
	public static String escape(String s) {
	    StringBuffer sbuf = new StringBuffer();
	    // Six characters is the longest expansion of a single char ("%uXXXX").
	    sbuf.ensureCapacity(s.length() * 6);
	    int len = s.length();
	    for (int i = 0; i < len; i++) {
	      char ch = s.charAt(i);
	      // These checks are Unicode-aware, so accented letters such as 'é' are kept, while Hangul
	      // syllables are escaped.
	      if (Character.isDigit(ch) || Character.isLowerCase(ch) || Character.isUpperCase(ch)) {
	        sbuf.append(ch);
	      } else if (ch < 0x100) {             // 1바이트 문자
	        sbuf.append(_Sep);
	        // A space becomes "%20", and '\n' is padded to "%0a".
	        if (ch < 0x10) sbuf.append('0');
	        sbuf.append(Integer.toString(ch,16));
	      } else {                             // 그 외 유니코드 문자
	        sbuf.append("%u");
	        // For example, '가' (0xAC00) becomes "%uac00", and 'Ā' (0x100) becomes "%u0100".
	        if (ch < 0x1000) sbuf.append('0');
	        sbuf.append(Integer.toString(ch,16));
	      }
	    }
	    return sbuf.toString();
  }
	
	public static int toInteger(String value, int defaultValue) {
		
		if (value == null || value.length() <= 0)
			return defaultValue;

		try {
			// A non-numeric or out-of-range string such as "12a" falls through to defaultValue.
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			
		}
		
		return defaultValue;
    }
    
    public static String fillPadding(String value, char pad, int length) {
		
		String v = checkNull(value);
		
		int vlen = v.length();
		
		StringBuffer sb = new StringBuffer();
		
		// Pads on the left, so ("7", '0', 3) gives "007". A value already at or over length is
		// returned unchanged, and null is padded as "".
		for (int i = vlen; i < length; i++) {
			sb.append(pad);
		}
		
		sb.append(v);
		
		return sb.toString();
	}
	
	public static String checkNull(String param) {
		return checkNull(param, "");
	}
	
	public static String checkNull(String param, String defaultValue) {
		if (param == null) {
			param = defaultValue;
		}
		return param;
	}
	public static boolean isExistSpecialCharacter(String str) {
		// Returns true for any char outside digits, ASCII letters and the listed Hangul ranges,
		// including spaces. An empty string returns false.
		if (!str.matches("[0-9a-zA-Zㄱ-ㅎㅏ-ㅣ가-힝]*"))
			return true;
		else	return false;

	}
	
	public static String replaceSpecialCharacter(String str) {
		String	regexMatchStrings[] = {"","\\.", "\\?", "\\/", "\\~", "\\!", "\\@", "\\#", "\\$", "\\%", "\\^", "\\&", "\\*", "\\(", "\\)", "\\_", "\\+", "\\=", "\\|"
				, "\\\\", "\\}", "\\]", "\\{", "\\[", "\\\"", "\\'", "\\:", "\\;", "\\<",  "\\,", "\\>", "\\.", "\\?", "\\/"};
		
		// Each listed character is escaped so that it matches literally and is then removed.
		// Spaces and '-' are kept, so "a.b c!" becomes "ab c".
		for (int i = 0; i < regexMatchStrings.length; i++)
	        str = str.replaceAll(regexMatchStrings[i],"");
		return str;
	}
	
	public static String replaceSpecialCharacterFile(String str) {
		String	regexMatchStrings[] = {" ", "\\?", "\\/", "\\~", "\\!", "\\@", "\\#", "\\$", "\\%", "\\^", "\\&", "\\*", "\\(", "\\)", "\\+", "\\=", "\\|"
				, "\\\\", "\\}", "\\]", "\\{", "\\[", "\\\"", "\\'", "\\:", "\\;", "\\<",  "\\,", "\\>", "\\?", "\\/"};
		
		// Replaces the characters with '_', keeping '.', '-' and '_', so "my file?.txt" becomes
		// "my_file_.txt".
		for (int i = 0; i < regexMatchStrings.length; i++)
	        str = str.replaceAll(regexMatchStrings[i],"_");
		return str;
	}
	
	
	public static String getDayOfWeek() {
		Calendar cal = Calendar.getInstance();

		String week[] = { "일", "월", "화", "수", "목", "금", "토" };
		int num = cal.get(Calendar.DAY_OF_WEEK);

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which matches this Sunday-first array.
		return week[num - 1];
	}
	
	public static String getNumberFormat(String strData) {
		
		if ( strData == null || strData.equals("")) return "0";
		
		NumberFormat	formatter = NumberFormat.getNumberInstance();
		// Non-numeric text throws NumberFormatException. Grouping follows the default locale, and
		// NumberFormat keeps at most 3 fraction digits, so "1234567.56789" gives "1,234,567.568"
		// in a comma-grouping locale.
		return formatter.format(new BigDecimal(strData));
	}

}
