/*
 * Holds one band of a preset: its zero-based index, its centre frequency from the stored list, and
 * its level; AudioEffectManager fills it while parsing and changes the level on band edits.
 */
package com.cj.android.mnet.player.audio.audioeffect;

public class BandData {
	private int bandId; 
	private int bandCenterFreq;
	private short bandLevel;
	
	public int getBandId() {
		return bandId;
	}
	public void setBandId(int bandId) {
		this.bandId = bandId;
	}
	public int getBandCenterFreq() {
		return bandCenterFreq;
	}
	public void setBandCenterFreq(int bandCenterFreq) {
		this.bandCenterFreq = bandCenterFreq;
	}
	public short getBandLevel() {
		return bandLevel;
	}
	public void setBandLevel(short bandLevel) {
		this.bandLevel = bandLevel;
	}
	
	@Override
	public String toString() {
		return "BandData [bandId=" + bandId + ", bandCenterFreq="
				+ bandCenterFreq + ", bandLevel=" + bandLevel + "]";
	}

}
