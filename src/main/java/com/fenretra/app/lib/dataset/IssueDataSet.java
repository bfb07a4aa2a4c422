/*
 * Groups an issue's id, program id and date with a list of MusicAlbumDataSet entries.
 * getCustomViewType always returns 8.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class IssueDataSet implements MSBaseDataSet {
    
    private int customViewType = 8;
    private String ISSUE_ID;
    private String PROGRAM_ID;
    private String DOC_DATE;
    /**
     * Null until setAlbumlist runs. The setter keeps the given list reference and the getter
     * returns that same list, so changes made through either are seen by both.
     */
    private ArrayList<MusicAlbumDataSet> albumlist;
    
    public String getISSUE_ID() {
        return ISSUE_ID;
    }
    
    public void setISSUE_ID(String iSSUE_ID) {
        ISSUE_ID = iSSUE_ID;
    }
    
    public String getPROGRAM_ID() {
        return PROGRAM_ID;
    }
    
    public void setPROGRAM_ID(String pROGRAM_ID) {
        PROGRAM_ID = pROGRAM_ID;
    }
    
    public String getDOC_DATE() {
        return DOC_DATE;
    }
    
    public void setDOC_DATE(String dOC_DATE) {
        DOC_DATE = dOC_DATE;
    }
    
    public ArrayList<MusicAlbumDataSet> getAlbumlist() {
        return albumlist;
    }
    
    public void setAlbumlist(ArrayList<MusicAlbumDataSet> albumlist) {
        this.albumlist = albumlist;
    }

    public int getCustomViewType()
    {
        // customViewType is private and never reassigned, so this is always 8.
        return customViewType;
    }
}
