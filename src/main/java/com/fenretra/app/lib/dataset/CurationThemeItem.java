/*
 * Carries one theme entry as getter and setter pairs over six fields: type, title, code and name
 * strings that start null, plus a count and a level that start at 0. No getter substitutes a
 * default, so callers see null or 0 until the matching setter runs.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * @Class Name : CurationThemeItem.java
 * @Description : 큐레이션 테마검색 아이템
 */
public class CurationThemeItem implements MSBaseDataSet {

	private String theme_type = null;
	private String theme_title = null;
	private String theme_code = null;
	private String theme_name = null;
	private int theme_cnt = 0;
	private int level = 0;

	public String getTheme_title() {
		return theme_title;
	}

	public void setTheme_title(String theme_title) {
		this.theme_title = theme_title;
	}

	public String getTheme_type() {
		return theme_type;
	}

	public void setTheme_type(String theme_type) {
		this.theme_type = theme_type;
	}

	public String getTheme_code() {
		return theme_code;
	}

	public void setTheme_code(String theme_code) {
		this.theme_code = theme_code;
	}

	public String getTheme_name() {
		return theme_name;
	}

	public void setTheme_name(String theme_name) {
		this.theme_name = theme_name;
	}

	public int getTheme_cnt() {
		return theme_cnt;
	}

	public void setTheme_cnt(int theme_cnt) {
		this.theme_cnt = theme_cnt;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
