/*
 * Exposes two public fields: a currentDevice string that starts as "N", and a device list that is
 * null until assigned.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class RegDevicesDataSet implements MSBaseDataSet {
	
	public String currentDevice = "N";

	public ArrayList<RegDevicesItem> mDeviceInfo = null;
}
