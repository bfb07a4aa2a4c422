/*
 * Holds one equalizer preset and converts it into two forms. The preset has a label, a type
 * (system, app or user), a system preset id and a list of band levels. getSettings builds an
 * Android Equalizer.Settings from these fields. getPreferenceData flattens the same fields into a
 * pipe-separated string. Both methods read bandData, so setBandData must be called first;
 * otherwise bandData.size() throws a NullPointerException.
 */
package com.cj.android.mnet.player.audio.audioeffect;

import android.media.audiofx.Equalizer;
import android.util.Log;

import java.util.ArrayList;

public class PresetData {
	public static final int PRESET_TYPE_SYSTEM = 0;
	public static final int PRESET_TYPE_APP = 1;
	public static final int PRESET_TYPE_USER = 2;
	
	private int seq;
	
	private String label; // LABEL
	/**
	 * Defaults to the system type; the setter stores any int without checking it against the three
	 * constants.
	 */
	private int presetType = PRESET_TYPE_SYSTEM; // 0 : SYSTEM PRESET // 1 : APP PRESET // 2 : USER PRESET
	private short systemPresetId;
	/**
	 * List order is band order: element i becomes band i in getSettings and the i-th comma field
	 * in getPreferenceData.
	 */
	ArrayList<BandData> bandData;

	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public short getSystemPresetId() {
		return systemPresetId;
	}
	public void setSystemPresetId(short systemPresetId) {
		this.systemPresetId = systemPresetId;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public int getPresetType() {
		return presetType;
	}
	public void setPresetType(int presetType) {
		this.presetType = presetType;
	}
	public ArrayList<BandData> getBandData() {
		return bandData;
	}
	public void setBandData(ArrayList<BandData> bandData) {
		this.bandData = bandData;
	}
	
	/**
	 * curPreset comes from systemPresetId and numBands is the list size cast to short. For
	 * example, levels -300, 0 and 150 give numBands 3 and bandLevels {-300, 0, 150}.
	 */
	public Equalizer.Settings getSettings() {
		Equalizer.Settings set = new Equalizer.Settings();
		int len = bandData.size();
		
		short[] bandLevels = new short[len];
		for(int i=0; i<len; i++) {
			bandLevels[i] = bandData.get(i).getBandLevel();
		}
		set.curPreset = this.systemPresetId;
		set.numBands = (short)len;
		set.bandLevels = bandLevels;
		
		Log.d("", set.toString());
		return set;
	}
	
	/**
	 * Produces label|presetType|systemPresetId|levels. For example, "Rock", type 2, id 0 and
	 * levels -300, 0, 150 give "Rock|2|0|-300,0,150". With an empty band list, subData stays null
	 * and string concatenation writes "null" as the last field.
	 */
	public String getPreferenceData() {
		String data = null;
		String subData = null;
		int len = bandData.size();
		for(int i=0; i<len; i++) {
			BandData bData = bandData.get(i);
			// The first level is written without a leading comma, and each later level is appended
			// after a comma.
			if(subData == null)
				subData = String.valueOf(bData.getBandLevel());
			else 
				subData = subData + ","+ bData.getBandLevel();
		}
		data = label + "|" + presetType + "|" + systemPresetId + "|" + subData;
		
		return data;
		
	}
	
}
