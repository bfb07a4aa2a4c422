/*
 * Holds one equalizer band's index, center frequency and level; the manager builds one per band of
 * each preset and joins the levels back into the comma-separated preset string.
 */
package com.cj.android.metis.player.audio.audioeffect;

/**
 *
 * band data
 *
 */
public class BandData {
	/** band 번호 */
	private int bandId;
	/** band fq 값 */
	private int bandCenterFreq;
	/** band level 값 */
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
	/**
	 * The manager's setBandLevel updates this value before applying it to the live Equalizer.
	 */
	public void setBandLevel(short bandLevel) {
		this.bandLevel = bandLevel;
	}
	
	@Override
	public String toString() {
		return "BandData [bandId=" + bandId + ", bandCenterFreq=" + bandCenterFreq + ", bandLevel=" + bandLevel + "]";
	}
	
	
}
