/*
 * Carries four public string fields, read and written directly; each is null until assigned.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MainPeriodRecommentItem implements MSBaseDataSet {

	public String srvGenID;
	public String srvGenTitle;
	public String IMG_DT;
	public String albumid;
	
}
