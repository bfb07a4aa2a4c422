/*
 * Holds the in-memory equalizer state that the manager rebuilds from preferences: on/off flag,
 * selected preset index, preset list, and band count, center frequencies and level range. These
 * are plain getters and setters, and the manager writes changes back to preferences itself.
 */
package com.cj.android.metis.player.audio.audioeffect;

import java.util.ArrayList;

/**
 *
 * Equalizer configuration 데이터
 *
 */
public class EqualizerData {
	/** equalizer on/off */
	private boolean isEnable = false;
	/** 선택된 preset 번호 */
	private int currentPresetSeq;
	/** preset data */
	private ArrayList<PresetData> presetData;
	/** band의 수 */
	private int bandCount;
	/** band의 center freq 값 */
	private int[] bandCenterFreq;

	/**
	 * These are the lower and upper band levels from Equalizer.getBandLevelRange, stored as ints
	 * in preferences and narrowed back to short.
	 */
	private short minBandRange;
	private short maxBandRange;
	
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
	/**
	 * This is an index into presetData, and the manager passes it to get(), so it must stay below
	 * the list size.
	 */
	public void setCurrentPresetSeq(int currentPresetSeq) {
		this.currentPresetSeq = currentPresetSeq;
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
