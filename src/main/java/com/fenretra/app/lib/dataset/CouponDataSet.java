/*
 * Holds coupon records in four separately typed lists: B2B, Mnet, Tving and partner. Each list has
 * a getter and a setter that store the list reference as given. A shared CouponItem base carries
 * the name, product, expiry, link and status fields of every item kind. The partner and Mnet kinds
 * add coupon name, description, publisher and key, and the B2B kind adds price, count, date and
 * state fields. Nothing here creates a list, so each stays null until its setter is called.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class CouponDataSet implements MSBaseDataSet {

    /**
     * Int codes for three of the coupon kinds: B2B is 0, Mnet 1 and Tving 2; no code is declared
     * here for the partner kind.
     */
    public static final int COUPON_TYPE_B2B = 0;
    public static final int COUPON_TYPE_MNET = 1;
    public static final int COUPON_TYPE_TVING = 2;

    /**
     * Package-private, so other classes in this package can read or replace these lists directly
     * without the setters; each starts null.
     */
    ArrayList<B2BCouponItem> b2bCouponList;
    ArrayList<MnetCouponItem> mnetCouponList;
    ArrayList<TvingCouponItem> TvingCouponList;
    ArrayList<PartnerCouponItem> partnerCouponList;

    public ArrayList<B2BCouponItem> getB2bCouponList() {
        return b2bCouponList;
    }
    /**
     * Keeps the caller's list object rather than a copy, so items the caller adds to that list
     * later also show up here; passing null clears the field.
     */
    public void setB2bCouponList(ArrayList<B2BCouponItem> list) {
        this.b2bCouponList = list;
    }
    public ArrayList<MnetCouponItem> getMnetCouponList() {
        return mnetCouponList;
    }
    public void setMnetCouponList(ArrayList<MnetCouponItem> list) {
        this.mnetCouponList = list;
    }
    public ArrayList<TvingCouponItem> getTvingCouponList() {
        return TvingCouponList;
    }
    public void setTvingCouponList(ArrayList<TvingCouponItem> list) {
        this.TvingCouponList = list;
    }
    public ArrayList<PartnerCouponItem> getPartnerCouponList() {
        return partnerCouponList;
    }
    public void setPartnerCouponList(ArrayList<PartnerCouponItem> list) {
        this.partnerCouponList = list;
    }

    /**
     * Prints the B2B, Mnet and Tving lists through ArrayList.toString, so each element appears
     * through its own toString and a null list prints as null; the partner list is not part of
     * this text.
     */
    @Override
    public String toString() {
        return "CouponDataSet [b2bCouponList=" + b2bCouponList
                + ", mnetCouponList=" + mnetCouponList
                + ", TvingCouponList=" + TvingCouponList + "]";
    }


    /**
     * Static nested base class, so it can be created without a CouponDataSet instance; its fields
     * are package-private, which lets the subclass toString methods and other package code read
     * them directly.
     */
    public static class CouponItem implements MSBaseDataSet {
        String payname;     // 상품명
        String prodname;
        String cexpdate;    // 설치만료일시
        String linkurl;     // 설치내용
        /**
         * A new item starts with status "N" and keeps it until setStatus is called.
         */
        String status = "N";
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
        public String getCexpdate() {
            return cexpdate;
        }
        public void setCexpdate(String cexpdate) {
            this.cexpdate = cexpdate;
        }
        public String getLinkurl() {
            return linkurl;
        }
        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public String getStatus() {
            return status;
        }
        public void setStatus(String status) {
            this.status = status;
        }
        /**
         * Shows the name, product, expiry and link fields but not status. PartnerCouponItem and
         * MnetCouponItem inherit this text unchanged, so their extra coupon fields never appear in
         * it.
         */
        @Override
        public String toString() {
            return "MnetCouponItem [payname=" + payname + ", prodname="
                    + prodname + ", cexpdate=" + cexpdate
                    + ", linkurl=" + linkurl + "]";
        }
    }

    /**
     * Static like its base, so it is built without an enclosing CouponDataSet; its coupon key
     * starts null.
     */
    public static class PartnerCouponItem extends CouponItem {

        String couponKey;
        String couponname;
        String coupondesc;
        String pubname;
        public String getCouponname() {
            return couponname;
        }
        public void setCouponname(String couponname) {
            this.couponname = couponname;
        }
        public String getCoupondesc() {
            return coupondesc;
        }
        public void setCoupondesc(String coupondesc) {
            this.coupondesc = coupondesc;
        }

        public String getPubname(){
            return  pubname;
        }
        public void setPubname(String pubname){
            this.pubname = pubname;
        }
        public String getCouponkey() {
            return couponKey;
        }
        public void setCouponkey(String couponKey) {
            this.couponKey = couponKey;
        }
    }
    public static class MnetCouponItem extends CouponItem {
        String couponname;
        String coupondesc;
        String pubname;
        /**
         * Starts as an empty string, so getCouponkey on an Mnet item returns a non-null value even
         * before a key is set, unlike the partner item.
         */
        String couponKey = "";
        public String getCouponname() {
            return couponname;
        }
        public void setCouponname(String couponname) {
            this.couponname = couponname;
        }
        public String getCoupondesc() {
            return coupondesc;
        }
        public void setCoupondesc(String coupondesc) {
            this.coupondesc = coupondesc;
        }

        public String getCouponkey() {
            return couponKey;
        }
        public void setCouponkey(String couponKey) {
            this.couponKey = couponKey;
        }
        public String getPubname(){
            return  pubname;
        }
        public void setPubname(String pubname){
            this.pubname = pubname;
        }
    }

    /**
     * Declared without static, so this is an inner class: creating one needs an enclosing
     * instance, as in dataSet.new TvingCouponItem(), and each item keeps a hidden reference to
     * that CouponDataSet.
     */
    public class TvingCouponItem extends CouponItem {

        @Override
        public String toString() {
            return "TvingCouponItem [payname=" + payname + ", prodname="
                    + prodname + ", cexpdate=" + cexpdate + ", linkurl="
                    + linkurl + "]";
        }
    }

    /**
     * Also an inner class that needs an enclosing CouponDataSet to construct; its int fields start
     * at 0 and its strings at null until set.
     */
    public class B2BCouponItem extends CouponItem {
        int price;          // 가격
        int remaincnt;      // 남은횟수
        String regdate;     // 구매일시
        String eventkind;   // 해지사유
        int b2bflag;        // B2B 플래그
        int b2bcouponstate; // 해지유무
        String nextpaydate; // 다음결제예정일
        String title;       // 상품명 맨앞 [상시구매상품], [1회성] 표시
        String description; // 유효기간 ~ 날짜 표시 등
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
        public String getRegdate() {
            return regdate;
        }
        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }
        /**
         * Overrides only to read and write the same inherited cexpdate field, so B2B items behave
         * exactly as the base getter and setter do.
         */
        @Override
        public String getCexpdate() {
            return cexpdate;
        }
        @Override
        public void setCexpdate(String cexpdate) {
            this.cexpdate = cexpdate;
        }
        public String getEventkind() {
            return eventkind;
        }
        public void setEventkind(String eventkind) {
            this.eventkind = eventkind;
        }
        public int getB2bflag() {
            return b2bflag;
        }
        public void setB2bflag(int b2bflag) {
            this.b2bflag = b2bflag;
        }
        public int getB2bcouponstate() {
            return b2bcouponstate;
        }
        public void setB2bcouponstate(int b2bcouponstate) {
            this.b2bcouponstate = b2bcouponstate;
        }
        public String getNextpaydate() {
            return nextpaydate;
        }
        public void setNextpaydate(String nextpaydate) {
            this.nextpaydate = nextpaydate;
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
         * Includes every base field except status, then all nine B2B fields in declaration order.
         */
        @Override
        public String toString() {
            return "B2BCouponItem [payname=" + payname + ", prodname="
                    + prodname + ", cexpdate=" + cexpdate + ", linkurl="
                    + linkurl + ", price=" + price + ", remaincnt="
                    + remaincnt + ", regdate=" + regdate + ", eventkind="
                    + eventkind + ", b2bflag=" + b2bflag + ", b2bcouponstate="
                    + b2bcouponstate + ", nextpaydate=" + nextpaydate + ", title="
                    + title + ", description=" + description +"]";
        }
    }

}
