/*
 * A mutable record of one coupon entry, filled field by field through setters and read back
 * through getters. Every field is a String that stays null until it is set, including the price,
 * remaining count, B2B flag and coupon state. No method converts or validates any value.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * Myplayer DataSet<br><br>
 *
 */
public class MyTvingCouponDataSet implements MSBaseDataSet {

    /** 쿠폰구매자(패키지 결제명) */
    private String payname = null;
    /** 쿠폰상품명 */
    private String prodname = null;
    /** 티빙쿠폰 구매가격 */
    private String price = null;
    /** 티빙쿠폰 잔여 이용등급 */
    private String remaincnt = null;
    /** 티빙쿠폰 지급일자 */
    private String regdate = null;
    /** 티빙쿠폰 유효시간 */
    private String cexpdate = null;
    /** B2B여부 */
    private String b2bflag = null;
    /** 쿠폰 제공 이벤트 */
    private String eventkind = null;
    /** 쿠폰 상태 flag */
    private String b2bcouponstate = null;
    /** 다음 정기결제 일자 #64 */
    private String nextpaydate = null;
    /** 링크URL */
    private String linkurl = null;


    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    /**
     * The price is kept as a string, not a number, so callers parse it themselves and must handle
     * null or non-numeric text.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Like price, this is a string rather than an int, so a missing value shows up as null rather
     * than 0.
     */
    public String getRemaincnt() {
        return remaincnt;
    }

    public void setRemaincnt(String remaincnt) {
        this.remaincnt = remaincnt;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getCexpdate() {
        return cexpdate;
    }

    public void setCexpdate(String cexpdate) {
        this.cexpdate = cexpdate;
    }

    /**
     * The coupon state is a free string here, whereas MyKeepTicketDataSet keeps its coupon state
     * as an int. A value copied between the two needs an explicit conversion.
     */
    public String getB2bcouponstate() {
        return b2bcouponstate;
    }

    public void setB2bcouponstate(String b2bcouponstate) {
        this.b2bcouponstate = b2bcouponstate;
    }

    /**
     * The string form of the B2B flag is returned unchanged, with no mapping to true or false.
     */
    public String getB2bflag() {
        return b2bflag;
    }

    public void setB2bflag(String b2bflag) {
        this.b2bflag = b2bflag;
    }

    public String getEventkind() {
        return eventkind;
    }

    public void setEventkind(String eventkind) {
        this.eventkind = eventkind;
    }

    public String getNextpaydate() {
        return nextpaydate;
    }

    public void setNextpaydate(String nextpaydate) {
        this.nextpaydate = nextpaydate;
    }

    /**
     * The URL is returned exactly as stored, with no parsing or encoding applied.
     */
    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
