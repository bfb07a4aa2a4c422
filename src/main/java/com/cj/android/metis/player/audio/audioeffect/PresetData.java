package com.cj.android.metis.player.audio.audioeffect;

import android.media.audiofx.Equalizer;
import android.util.Log;

import java.util.ArrayList;

/**
 *
 * Equalizer preset 데이터
 *
 */
public class PresetData {
	/** 0 : system preset */
	public static final int PRESET_TYPE_SYSTEM = 0;
	/** 1 : app preset */
	public static final int PRESET_TYPE_APP = 1;
	/** 2 : user preset */
	public static final int PRESET_TYPE_USER = 2;
	/** 번호 */
	private int seq;
	/** label */
	private String label;
	/** 0 : system preset / 1: app preset / 2: user preset */
	private int presetType;
	/** band data */
	ArrayList<BandData> bandData;
	/** preset id */
	private short systemPresetId;
	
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
	 * band level 값으로 Equalizer.Settings 를 작성한다.
	 * 
	 * @return
	 */
	public Equalizer.Settings getSettings() {
		// curPreset takes systemPresetId, which is -1 for app and user presets. Example: levels
		// 300, 0 and -300 give numBands 3 and bandLevels {300, 0, -300}.
		Equalizer.Settings setting = new Equalizer.Settings();
		
		int size = bandData.size();
		
		/** Band level */
		short[] bandLevel = new short[size];
		BandData data;
		
		for(int i=0; i < size; i++) {
			data = bandData.get(i);
			bandLevel[i] = data.getBandLevel();
		}
		
		setting.curPreset = systemPresetId;
		setting.numBands = (short)size;
		setting.bandLevels = bandLevel;
		
		Log.d("", setting.toString());
		
		return setting;
	}

	/**
	 * Preset 형식에 따라 Preference data 를 작성한다.
	 * 
	 * @return
	 */
	public String getPreferenceData() {
		/**
		 * String으로 구성하고 ,로 구분하여 여러개의 데이터를 구분
		 * label | presetType | systemPresetId | band 레벨(,로 구분)
		 */
		int size = bandData.size();
		
		// sb stays null when the band list is empty, and the level field then becomes the text
		// "null".
		StringBuffer sb = null;
		
		/** Band level */
		BandData data;
		
		for(int i=0; i < size; i++) {
			data = bandData.get(i);
			
			if(sb == null) {
				sb = new StringBuffer();
				sb.append(data.getBandLevel());
			} else {
				sb.append(",");
				sb.append(data.getBandLevel());
			}
		}
		
		// This must match the split in makeEqualizerData: four fields joined by "|", so a label
		// must never contain "|". Example: "HD Live|1|-1|553,294,241,339,580".
		StringBuffer presetSb = new StringBuffer();
		presetSb.append(label);
		presetSb.append("|");
		presetSb.append(presetType);
		presetSb.append("|");
		presetSb.append(systemPresetId);
		presetSb.append("|");
		presetSb.append(sb);
		
		return presetSb.toString();
	}
}
