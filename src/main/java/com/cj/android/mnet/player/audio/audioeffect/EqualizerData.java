/*
 * Holds the parsed equalizer state that AudioEffectManager builds from preferences and keeps
 * updating: the on/off flag, band count and level range, centre frequencies and the ordered preset
 * list. The getters return the stored list and array themselves, so changes made through them
 * alter this object.
 */
package com.cj.android.mnet.player.audio.audioeffect;

import java.util.ArrayList;

public class EqualizerData {

	private boolean isEnable = false;
	private ArrayList<PresetData> presetData;
	
	private short maxBandRange;		// 밴드 레벨 범위
	private short minBandRange;
	private int  bandCount;			// EQ 밴드수
	private int [] bandCenterFreq;		// EQ 밴드의 중심주파수
	/**
	 * Index into presetData of the selected preset; it starts from the saved selection, which is 0
	 * on a fresh file.
	 */
	private int currentPresetSeq;
	
	public ArrayList<PresetData> getPresetData() {
		return presetData;
	}
	
	public boolean isEnable() {
		return isEnable;
	}
	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
	public int getCurrentPresetSeq() {
		return currentPresetSeq;
	}
	public void setCurrentPresetSeq(int currentPreset) {
		this.currentPresetSeq = currentPreset;
	}

	public void setPresetData(ArrayList<PresetData> presetData) {
		this.presetData = presetData;
	}

	public short getMinBandRange() {
		return minBandRange;
	}

	public void setMinBandRange(short minBandRange) {
		this.minBandRange = minBandRange;
	}

	public short getMaxBandRange() {
		return maxBandRange;
	}
	
	public void setMaxBandRange(short maxBandRange) {
		this.maxBandRange = maxBandRange;
	}

	public int getBandCount() {
		return bandCount;
	}

	public void setBandCount(int bandCount) {
		this.bandCount = bandCount;
	}

	public int[] getBandCenterFreq() {
		return bandCenterFreq;
	}
	public void setBandCenterFreq(int[] bandCenterFreq) {
		this.bandCenterFreq = bandCenterFreq;
	}
	
}
