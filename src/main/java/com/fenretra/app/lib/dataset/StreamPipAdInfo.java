/*
 * Holds the settings of one advertisement as plain fields: numeric ids and type codes, a set of
 * API strings and timing values. It has no constructor or logic; each getter and setter only reads
 * or writes its field.
 */
package com.fenretra.app.lib.dataset;

public class StreamPipAdInfo {
    /**
     * Fields have no access modifier, so other classes in this package can read or write them
     * without the accessors; int fields start at 0, so an unset value cannot be told apart from a
     * real 0.
     */
    int ad_type;
    int cmp_no;
    int img_no;
    int ads_no;
    /**
     * The API string fields start as null and are never checked or altered here.
     */
    String movie_api;
    String click_api;
    int click_action_type;
    String charge_api;
    String start_api;
    String firstq_api;
    String midq_api;
    String thirdq_api;
    String end_api;
    /**
     * skip, cm_time and charge_time are plain ints with no range check, so negative values are
     * stored as given.
     */
    int skip;
    int cm_time;
    int charge_time;

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public int getCmp_no() {
        return cmp_no;
    }

    public void setCmp_no(int cmp_no) {
        this.cmp_no = cmp_no;
    }

    public int getAds_no() {
        return ads_no;
    }

    public void setAds_no(int ads_no) {
        this.ads_no = ads_no;
    }

    public int getImg_no() {
        return img_no;
    }

    public void setImg_no(int img_no) {
        this.img_no = img_no;
    }

    public String getMovie_api() {
        return movie_api;
    }

    public void setMovie_api(String movie_api) {
        this.movie_api = movie_api;
    }

    public String getClick_api() {
        return click_api;
    }

    public void setClick_api(String click_api) {
        this.click_api = click_api;
    }

    /**
     * click_action_type is an int code like ad_type; the class does not restrict it to any set of
     * values.
     */
    public int getClick_action_type() {
        return click_action_type;
    }

    public void setClick_action_type(int click_action_type) {
        this.click_action_type = click_action_type;
    }

    public int getCharge_time() {
        return charge_time;
    }

    public void setCharge_time(int charge_time) {
        this.charge_time = charge_time;
    }

    public String getCharge_api() {
        return charge_api;
    }

    public void setCharge_api(String charge_api) {
        this.charge_api = charge_api;
    }

    public String getStart_api() {
        return start_api;
    }

    public void setStart_api(String start_api) {
        this.start_api = start_api;
    }

    public String getFirstq_api() {
        return firstq_api;
    }

    public void setFirstq_api(String firstq_api) {
        this.firstq_api = firstq_api;
    }

    public String getMidq_api() {
        return midq_api;
    }

    public void setMidq_api(String midq_api) {
        this.midq_api = midq_api;
    }

    public String getThirdq_api() {
        return thirdq_api;
    }

    public void setThirdq_api(String thirdq_api) {
        this.thirdq_api = thirdq_api;
    }

    public String getEnd_api() {
        return end_api;
    }

    public void setEnd_api(String end_api) {
        this.end_api = end_api;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public int getCm_time() {
        return cm_time;
    }

    public void setCm_time(int cm_time) {
        this.cm_time = cm_time;
    }
}
