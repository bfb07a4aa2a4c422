/*
 * Holds a flag that defaults to "N" and three slots, each able to hold any MSBaseDataSet.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MainGenreDataSet implements MSBaseDataSet {

	public String adFlag 			= "N";
	public MSBaseDataSet item1		= null;
	public MSBaseDataSet item2		= null;
	public MSBaseDataSet item3		= null;
}
