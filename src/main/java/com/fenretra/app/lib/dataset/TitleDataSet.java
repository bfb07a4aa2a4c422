/*
 * Carries the texts for one list heading: a title, a subtitle, a "more" label with its target, and
 * a margin flag, all given to the constructor and changeable later through setters.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * 리스트 항목 데이터 셋
 */
public class TitleDataSet implements MSBaseDataSet {

    private String title;
    private String subtitle;
    private String moretext;
    private String moremove;
	/**
	 * Set to 0 by the constructor and there is no setter, so getCustomViewType returns 0 for every
	 * instance.
	 */
	private int customViewType;
    /**
     * A boxed Boolean, so it can hold null as well as true or false; a caller that unboxes it to
     * boolean must handle null.
     */
    private Boolean ismargin;

    public TitleDataSet(String title, String subtitle, String moretext, String moremove, Boolean ismargin){
        this.title = title;
        this.subtitle = subtitle;
        this.moretext = moretext;
        this.moremove = moremove;
		this.customViewType = 0;
        this.ismargin = ismargin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getMoretext() {
        return moretext;
    }

    public void setMoretext(String moretext) {
        this.moretext = moretext;
    }

    public String getMoremove() {
        return moremove;
    }

    public void setMoremove(String moremove) {
        this.moremove = moremove;
    }
	
	public int getCustomViewType(){
		return customViewType;
	}
    
    public Boolean getIsmargin() {
        return ismargin;
    }

    public void setIsmargin(Boolean ismargin) {
        this.ismargin = ismargin;
    }
}
