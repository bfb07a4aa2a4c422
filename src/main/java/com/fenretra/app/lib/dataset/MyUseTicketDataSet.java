/*
 * Models one ticket in use as a parent record with a list of UseTicketSubData detail rows. The
 * parent holds a long charge number, a package name, an int B2B status, an event kind and a
 * billing flag. Each sub-row holds its own charge number, package id and type, usage-kind strings,
 * expiry and purchase dates, and two remaining-use counters. The subList starts as null and is
 * only filled by setSubList. No method links a sub-row to its parent or checks that their charge
 * numbers match.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * Myplayer DataSet<br><br>
 *
 */
public class MyUseTicketDataSet implements MSBaseDataSet {

    /** 접근이력번호 #B4 */
    private long mchargeno = 0;
    /** 패키지 명칭 #5B */
    private String packagename = null;
    /** B2B LINE 발급 상품 여부 #7D = 1, B2B LINE 미발급 상품 여부 #7D = 0 */
    private int b2bstatus = 0;
    /** B2B LINE 이용권 유효시간 제공 이벤트 #7C */
    private String eventkind = null;
    /** Billing 결제 여부 #78 */
    private String bpayflag = null;

    /** 하부 아이템 */
    private ArrayList<UseTicketSubData> subList = null;

   /**
    * Static, so detail rows can be built on their own and then collected into the parent's
    * subList.
    */
   public static class UseTicketSubData {
        /** 접근 이력번호 #B3 */
        private long chargeno = 0; //#B3 = #B4
        /** 패키지 아이디 #B6 */
        private int packageid = 0;
        /** 패키지 타입  #B5 = 0 or 1 SUB, = 2 B/P */
        private int packagetype = 0;
        /** 패키지 이름 #CF B/P */
        private String packagename = null;
        /** 정액권 이용구분 #51 */
        private String item = null;
        /** missive 차감사용 구분 #18 */
        private String period = null;
        /** 런닝타임 구분 #19 */
        private String timed = null;
        /** smart 차감사용 구분 #1A */
        private String smartFree = null;
        /** 만료일 #B7 */
        private String cexpdate = null;
        /** 남은 사용횟수 #B9 #BA */
        private int remainaccesscnt = 0;
        /** 최근 일일 사용횟수 #BB #BC */
        private int remaindatecnt = 0;
        /** 상품 구매일 #51 */
        private String consumedate = null;

        /**
         * A long, matching the parent's mchargeno type, so a value copied from the parent keeps
         * its full range.
         */
        public long getChargeno() {
            return chargeno;
        }
        public void setChargeno(long chargeno) {
            this.chargeno = chargeno;
        }

        /**
         * Numeric fields in this class default to 0, so an unset id or counter cannot be told
         * apart from a real zero.
         */
        public int getPackageid() {
            return packageid;
        }
        public void setPackageid(int packageid) {
            this.packageid = packageid;
        }
        public String getPackagename() {
            return packagename;
        }
        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }
        /**
         * Stored as a plain int with no range check; any value passed to the setter is kept.
         */
        public int getPackagetype() {
            return packagetype;
        }
        public void setPackagetype(int packagetype) {
            this.packagetype = packagetype;
        }
        public String getPeriod() {
            return period;
        }
        public void setPeriod(String period) {
            this.period = period;
        }
        public String getCexpdate() {
            return cexpdate;
        }
        public void setCexpdate(String cexpdate) {
            this.cexpdate = cexpdate;
        }

        public String getConsumedate() {
            return consumedate;
        }
        public void setConsumedate(String consumedate) {
            this.consumedate = consumedate;
        }
        /**
         * Both remaining counters are ints starting at 0, so a sub-row that was never filled reads
         * as having no uses left.
         */
        public int getRemainaccesscnt() {
            return remainaccesscnt;
        }
        public void setRemainaccesscnt(int remainaccesscnt) {
            this.remainaccesscnt = remainaccesscnt;
        }
        public int getRemaindatecnt() {
            return remaindatecnt;
        }
        public void setRemaindatecnt(int remaindatecnt) {
            this.remaindatecnt = remaindatecnt;
        }
        public String getItem() {
            return item;
        }
        public void setItem(String item) {
            this.item = item;
        }
        public String getTimed() {
            return timed;
        }
        public void setTimed(String timed) {
            this.timed = timed;
        }
        public String getSmartFree() {
            return smartFree;
        }
        public void setSmartFree(String smartFree) {
            this.smartFree = smartFree;
        }
    }

    /**
     * Returns the long field, which defaults to 0 until set.
     */
    public long getMchargeno() {
        return mchargeno;
    }

    /**
     * Takes an int, which Java widens to the long field, so the value read back equals the value
     * passed.
     */
    public void setMchargeno(int mchargeno) {
        this.mchargeno = mchargeno;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    /**
     * An int defaulting to 0, so a record whose status was never set reads the same as an explicit
     * 0.
     */
    public int getB2bstatus() {
        return b2bstatus;
    }

    public void setB2bstatus(int b2bstatus) {
        this.b2bstatus = b2bstatus;
    }

    public String getEventkind() {
        return eventkind;
    }

    public void setEventkind(String eventkind) {
        this.eventkind = eventkind;
    }

    /**
     * Returns the stored list reference, or null before setSubList is called. Changes made through
     * the result affect this record.
     */
    public ArrayList<UseTicketSubData> getSubList() {
        return subList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setSubList(ArrayList<UseTicketSubData> list) {
        this.subList = list;
    }

    public String getBpayflag() {
        return bpayflag;
    }

    public void setBpayflag(String bpayflag) {
        this.bpayflag = bpayflag;
    }
}
