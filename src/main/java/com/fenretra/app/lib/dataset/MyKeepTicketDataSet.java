package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * Myplayer DataSet<br><br>
 *
 */
public class MyKeepTicketDataSet implements MSBaseDataSet {

    /** 이용권 결제명 #82 */
    private String payname = null;
    /** 이용권명 #83 */
    private String prodname = null;
    /** 구매일자 #8A */
    private String regdate = null;
    /** 유효시간 #85, #86 */
    private String cexpdate = null;
    /** 쿠폰이용권 증정 이벤트 kind #80, #81  */
    private String eventkind = null;
    /** 다음 정기권 일자 #87 */
    private String nextpaydate = null;
    /** 쿠폰상태 flag #7E, #7F */
    private int b2bcouponstate = 0;

    /** LINE B2B Ticket 상세 타이틀 */
    private String title = null;
    /** LINE B2B Ticket 상세 내용 */
    private String description = null;
    /** LINE B2B Ticket 가격 */
    private int price = 0;
    /** LINE B2B Ticket 잔여 건수 */
    private int remaincnt = 0;
    /** LINE B2B Ticket 상태 flag (쿠폰 상태: 지급되었거나 디비에 저장한 값 = 0, 쿠폰 발송에 성고한 상태 = 1, 실패한 상태 = 2) */
    private int b2bstatus = 0;
    /** LINE B2B Ticked Flag (B2B Ticket 보유 여부 = 1, 아닌 경우 = 0) */
    private int b2bflag = 0;

    /**
     * Every getter in this class returns the raw stored value. Strings stay null until set, and
     * ints stay 0.
     */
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
     * 0 is the default, so an unset coupon state cannot be told apart from a received state of 0.
     */
    public int getB2bcouponstate() {
        return b2bcouponstate;
    }
    public void setB2bcouponstate(int b2bcouponstate) {
        this.b2bcouponstate = b2bcouponstate;
    }
    /**
     * The default of 0 reads the same as "no B2B ticket held" until the server value is stored.
     */
    public int getB2bflag() {
        return b2bflag;
    }

    public void setB2bflag(int b2bflag) {
        this.b2bflag = b2bflag;
    }

    /**
     * The default of 0 is the same as the "issued or stored" state, not a distinct unset marker.
     * Values outside 0 to 2 are stored as given.
     */
    public int getB2bstatus() {
        return b2bstatus;
    }

    public void setB2bstatus(int b2bstatus) {
        this.b2bstatus = b2bstatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * price and remaincnt are ints that start at 0, so a missing value looks the same as zero.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRemaincnt() {
        return remaincnt;
    }

    public void setRemaincnt(int remaincnt) {
        this.remaincnt = remaincnt;
    }
}
