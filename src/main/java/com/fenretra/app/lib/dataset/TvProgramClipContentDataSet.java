/*
 * Pairs a programid and programtitle with an ArrayList of TvVideoContentDataSet records. The list
 * is held by reference, so getClip returns the same ArrayList passed to setClip, and changes to it
 * show up here. It stays null until set.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class TvProgramClipContentDataSet implements MSBaseDataSet {

    private String programid;
    private String programtitle;
    private ArrayList<TvVideoContentDataSet> clip;


    public String getProgramid() {
        return programid;
    }

    public void setProgramid(String programid) {
        this.programid = programid;
    }

    public String getProgramtitle() {
        return programtitle;
    }

    public void setProgramtitle(String programtitle) {
        this.programtitle = programtitle;
    }

    public ArrayList<TvVideoContentDataSet> getClip() {
        return clip;
    }

    public void setClip(ArrayList<TvVideoContentDataSet> clip) {
        this.clip = clip;
    }


}
