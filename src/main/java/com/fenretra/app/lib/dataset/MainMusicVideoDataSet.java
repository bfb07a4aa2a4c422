/*
 * Holds a flag that defaults to "N" and two MSBaseDataSet slots that accept any implementing type.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MainMusicVideoDataSet implements MSBaseDataSet {

	public String adFlag 			= "N";
	public MSBaseDataSet item1		= null;
	public MSBaseDataSet item2		= null;
}
