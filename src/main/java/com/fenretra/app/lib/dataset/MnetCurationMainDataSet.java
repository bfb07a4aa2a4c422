/*
 * Serializable holder for one list, MnetPlaylist, of MSBaseDataSet items, null until a caller
 * assigns it.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.io.Serializable;
import java.util.ArrayList;

public class MnetCurationMainDataSet implements MSBaseDataSet, Serializable{

	private static final long serialVersionUID = 1L;
	
    public ArrayList<MSBaseDataSet> MnetPlaylist = null;
}
