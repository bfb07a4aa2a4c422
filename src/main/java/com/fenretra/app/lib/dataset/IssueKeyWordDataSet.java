/*
 * Holds three strings for one issue keyword entry: an issue id, an album id and a title. Each
 * stays null until its setter runs, and no method checks or converts them.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class IssueKeyWordDataSet implements MSBaseDataSet {
    
    private String ISSUE_ID;
    private String ALBUM_ID;
    private String TITLE;
    
    public String getISSUE_ID() {
        return ISSUE_ID;
    }
    
    public void setISSUE_ID(String iSSUE_ID) {
        ISSUE_ID = iSSUE_ID;
    }
    
    public String getALBUM_ID() {
        return ALBUM_ID;
    }
    
    public void setALBUM_ID(String aLBUM_ID) {
        ALBUM_ID = aLBUM_ID;
    }
    
    public String getTITLE() {
        return TITLE;
    }
    
    public void setTITLE(String tITLE) {
        TITLE = tITLE;
    }
    
}
