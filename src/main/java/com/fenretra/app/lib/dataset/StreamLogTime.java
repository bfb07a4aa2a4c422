/*
 * Pairs a log time value with a three-state send flag that has plain accessors and a readable
 * toString.
 */
package com.fenretra.app.lib.dataset;

public class StreamLogTime {
    int logTime;
    FLAG flag = FLAG.WAIT;

    public enum FLAG { WAIT, SENDING, COMPLATE }

    /**
     * The WAIT default on the field is overwritten here, so passing null leaves the flag null.
     */
    public StreamLogTime(int logTime, FLAG flag) {
        this.logTime = logTime;
        this.flag = flag;
    }

    public int getLogTime() {
        return logTime;
    }

    public void setLogTime(int logTime) {
        this.logTime = logTime;
    }

    public FLAG isSendFlag() {
        return flag;
    }

    public void setSendFlag(FLAG flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "StreamLogTime{" +
                "logTime=" + logTime +
                ", flag=" + flag +
                '}';
    }
}
