/*
 * Wraps a list of MagazineSearchResultItem entries in one object. getCustomViewType always returns
 * 7.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class MagazineArrayDataSet implements MSBaseDataSet {
    
    /**
     * Null until setArraylist runs; the getter returns that same list reference.
     */
    private ArrayList<MagazineSearchResultItem> arraylist;
    private int customViewType = 7;
    
    public ArrayList<MagazineSearchResultItem> getArraylist() {
        return arraylist;
    }
    
    public void setArraylist(ArrayList<MagazineSearchResultItem> arraylist) {
        this.arraylist = arraylist;
    }
    
    public int getCustomViewType()
    {
        return customViewType;
    }
}
