package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One registered download device (read by Gson from the device list reply): seq, model and
 * vender, whether it is the device in use, whether it may be changed, and when it was registered.
 */
public class RegDevicesItem implements MSBaseDataSet {
	private int seq;
	private String model;
	private String vender;
	private String usedeviceyn;
	private String editableyn;
	private String initdt;

	public int getSeq() {
		return seq;
	}

	public String getModel() {
		return model;
	}

	public String getVender() {
		return vender;
	}

	public String getUsedeviceyn() {
		return usedeviceyn;
	}

	public String getEditableyn() {
		return editableyn;
	}

	public String getInitdt() {
		return initdt;
	}
}
