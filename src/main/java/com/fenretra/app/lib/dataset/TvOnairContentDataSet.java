/*
 * Holds one on-air banner row with three groups of values. First is a banner with its own type,
 * image, url and target, plus a main title. Next are two content slots, each with a parallel set
 * of fields, and then display fields such as open and close dates and display order. Every value
 * is a string that its setter stores as given and its getter returns unchanged, with no parsing,
 * so a field that was never set reads null. Accessor names repeat the upper-case field names
 * exactly, for instance getBANNER_URL for BANNER_URL.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class TvOnairContentDataSet implements MSBaseDataSet {
    /**
     * SEQ has no default and no uniqueness check, so two rows may carry the same value.
     */
    private String SEQ;
    private String BANNER_TYPE;
    private String MAIN_TITLE;
    private String BANNER_IMG;
    private String BANNER_URL;
    private String BANNER_TARGET;
    /**
     * The CONTENT1 fields form one slot of eight values: type, image, image id, url, target, id,
     * title and description.
     */
    private String CONTENT1_TYPE;
    private String CONTENT1_IMG;
    private String CONTENT1_IMGID;
    private String CONTENT1_URL;
    private String CONTENT1_TARGET;
    private String CONTENT1_ID;
    private String CONTENT1_TITLE;
    private String CONTENT1_DESCRIPT;
    /**
     * CONTENT2 repeats the same eight fields as a separate slot; setters for one slot never touch
     * the other, so each slot must be filled on its own.
     */
    private String CONTENT2_TYPE;
    private String CONTENT2_IMG;
    private String CONTENT2_IMGID;
    private String CONTENT2_URL;
    private String CONTENT2_TARGET;
    private String CONTENT2_ID;
    private String CONTENT2_TITLE;
    private String CONTENT2_DESCRIPT;
    private String FIX;
    /**
     * OPEN_DT and CLOSE_DT are plain strings with no date parsing. Checking whether a row falls
     * inside its open window needs both parsed first, and nothing here checks that open comes
     * before close.
     */
    private String OPEN_DT;
    private String CLOSE_DT;
    /**
     * DISPLAY_YN is a string, not a boolean, so any test must compare it against the exact text it
     * holds.
     */
    private String DISPLAY_YN;
    private String CREATE_DT;
    /**
     * DISPLAY_ORD is text too: compared as strings, "2" sorts after "10", so convert to numbers
     * before ordering rows.
     */
    private String DISPLAY_ORD;

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String SEQ) {
        this.SEQ = SEQ;
    }

    public String getBANNER_TYPE() {
        return BANNER_TYPE;
    }

    public void setBANNER_TYPE(String BANNER_TYPE) {
        this.BANNER_TYPE = BANNER_TYPE;
    }

    public String getMAIN_TITLE() {
        return MAIN_TITLE;
    }

    public void setMAIN_TITLE(String MAIN_TITLE) {
        this.MAIN_TITLE = MAIN_TITLE;
    }

    public String getBANNER_IMG() {
        return BANNER_IMG;
    }

    public void setBANNER_IMG(String BANNER_IMG) {
        this.BANNER_IMG = BANNER_IMG;
    }

    public String getBANNER_URL() {
        return BANNER_URL;
    }

    public void setBANNER_URL(String BANNER_URL) {
        this.BANNER_URL = BANNER_URL;
    }

    public String getBANNER_TARGET() {
        return BANNER_TARGET;
    }

    public void setBANNER_TARGET(String BANNER_TARGET) {
        this.BANNER_TARGET = BANNER_TARGET;
    }

    public String getCONTENT1_TYPE() {
        return CONTENT1_TYPE;
    }

    public void setCONTENT1_TYPE(String CONTENT1_TYPE) {
        this.CONTENT1_TYPE = CONTENT1_TYPE;
    }

    public String getCONTENT1_IMG() {
        return CONTENT1_IMG;
    }

    public void setCONTENT1_IMG(String CONTENT1_IMG) {
        this.CONTENT1_IMG = CONTENT1_IMG;
    }

    public String getCONTENT1_IMGID() {
        return CONTENT1_IMGID;
    }

    public void setCONTENT1_IMGID(String CONTENT1_IMGID) {
        this.CONTENT1_IMGID = CONTENT1_IMGID;
    }

    public String getCONTENT1_URL() {
        return CONTENT1_URL;
    }

    public void setCONTENT1_URL(String CONTENT1_URL) {
        this.CONTENT1_URL = CONTENT1_URL;
    }

    public String getCONTENT1_TARGET() {
        return CONTENT1_TARGET;
    }

    public void setCONTENT1_TARGET(String CONTENT1_TARGET) {
        this.CONTENT1_TARGET = CONTENT1_TARGET;
    }

    public String getCONTENT1_ID() {
        return CONTENT1_ID;
    }

    public void setCONTENT1_ID(String CONTENT1_ID) {
        this.CONTENT1_ID = CONTENT1_ID;
    }

    public String getCONTENT1_TITLE() {
        return CONTENT1_TITLE;
    }

    public void setCONTENT1_TITLE(String CONTENT1_TITLE) {
        this.CONTENT1_TITLE = CONTENT1_TITLE;
    }

    public String getCONTENT1_DESCRIPT() {
        return CONTENT1_DESCRIPT;
    }

    public void setCONTENT1_DESCRIPT(String CONTENT1_DESCRIPT) {
        this.CONTENT1_DESCRIPT = CONTENT1_DESCRIPT;
    }

    public String getCONTENT2_TYPE() {
        return CONTENT2_TYPE;
    }

    public void setCONTENT2_TYPE(String CONTENT2_TYPE) {
        this.CONTENT2_TYPE = CONTENT2_TYPE;
    }

    public String getCONTENT2_IMG() {
        return CONTENT2_IMG;
    }

    public void setCONTENT2_IMG(String CONTENT2_IMG) {
        this.CONTENT2_IMG = CONTENT2_IMG;
    }

    public String getCONTENT2_IMGID() {
        return CONTENT2_IMGID;
    }

    public void setCONTENT2_IMGID(String CONTENT2_IMGID) {
        this.CONTENT2_IMGID = CONTENT2_IMGID;
    }

    public String getCONTENT2_URL() {
        return CONTENT2_URL;
    }

    public void setCONTENT2_URL(String CONTENT2_URL) {
        this.CONTENT2_URL = CONTENT2_URL;
    }

    public String getCONTENT2_TARGET() {
        return CONTENT2_TARGET;
    }

    public void setCONTENT2_TARGET(String CONTENT2_TARGET) {
        this.CONTENT2_TARGET = CONTENT2_TARGET;
    }

    public String getCONTENT2_ID() {
        return CONTENT2_ID;
    }

    public void setCONTENT2_ID(String CONTENT2_ID) {
        this.CONTENT2_ID = CONTENT2_ID;
    }

    public String getCONTENT2_TITLE() {
        return CONTENT2_TITLE;
    }

    public void setCONTENT2_TITLE(String CONTENT2_TITLE) {
        this.CONTENT2_TITLE = CONTENT2_TITLE;
    }

    public String getCONTENT2_DESCRIPT() {
        return CONTENT2_DESCRIPT;
    }

    public void setCONTENT2_DESCRIPT(String CONTENT2_DESCRIPT) {
        this.CONTENT2_DESCRIPT = CONTENT2_DESCRIPT;
    }

    public String getFIX() {
        return FIX;
    }

    public void setFIX(String FIX) {
        this.FIX = FIX;
    }

    public String getOPEN_DT() {
        return OPEN_DT;
    }

    public void setOPEN_DT(String OPEN_DT) {
        this.OPEN_DT = OPEN_DT;
    }

    public String getCLOSE_DT() {
        return CLOSE_DT;
    }

    public void setCLOSE_DT(String CLOSE_DT) {
        this.CLOSE_DT = CLOSE_DT;
    }

    public String getDISPLAY_YN() {
        return DISPLAY_YN;
    }

    public void setDISPLAY_YN(String DISPLAY_YN) {
        this.DISPLAY_YN = DISPLAY_YN;
    }

    public String getCREATE_DT() {
        return CREATE_DT;
    }

    public void setCREATE_DT(String CREATE_DT) {
        this.CREATE_DT = CREATE_DT;
    }

    public String getDISPLAY_ORD() {
        return DISPLAY_ORD;
    }

    /**
     * Like every setter here, it stores the argument without trimming or a null check, so an empty
     * string stays distinct from null.
     */
    public void setDISPLAY_ORD(String DISPLAY_ORD) {
        this.DISPLAY_ORD = DISPLAY_ORD;
    }
}
