/*
 * Builds a per-device equalizer configuration once, keeps it in a preferences file, and drives a
 * live Equalizer effect from it. On construction, loadConfig probes the hardware with a throwaway
 * Equalizer when the file holds no preset count, and writes the band count, level range, centre
 * frequencies and a numbered list of preset strings. makeEqualizerData then parses that file into
 * an EqualizerData tree. setAudioSession attaches a live effect to a playback session, and the
 * setters change the live effect, the in-memory tree and the preferences together, restarting the
 * effect for the last session when a call fails.
 */
package com.cj.android.mnet.player.audio.audioeffect;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.Build;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSPreferenceUtils;
import com.fenretra.app.R;

import java.util.ArrayList;

public class AudioEffectManager implements AudioEffect.OnControlStatusChangeListener, AudioEffect.OnEnableStatusChangeListener, Equalizer.OnParameterChangeListener {
	private final String TAG = "EqualizerManager";
	
	/**
	 * Name of the preferences file that holds the probed device data, the preset strings and the
	 * user's choices.
	 */
	public final static String PROPERTIES_FILENAME = "PRESET_PROPERTIES";
	public final static String PROPERTIES_KEY_BAND_COUNT = "BAND_COUNT";
	public final static String PROPERTIES_KEY_PRESET_COUNT = "PRESET_COUNT";
	
	public final static String PROPERTIES_KEY_BAND_MIN_RANGE = "BAND_MIN_RANGE";
	public final static String PROPERTIES_KEY_BAND_MAX_RANGE = "BAND_MAX_RANGE";
	
	public final static String KEY_CENTER_FREQ = "CENTER_FREQ";
	public final static String KEY_PRESET_ENABLE ="ENABLE";
	public final static String KEY_SELECT_PRESET_NUM ="SELECT_PRESET_NUM";
	/**
	 * Preset strings are stored under this prefix plus an underscore and a zero-based slot number,
	 * e.g. PRESET_DATA_0, as label|type|systemPresetId|comma-separated band levels.
	 */
	public final static String KEY_PRESET_DATA ="PRESET_DATA";
	
	public final static int EQUALIZER_ENABLE_TRUE	= 1;
	public final static int EQUALIZER_ENABLE_FALSE	= 0;
	public final static int EQUALIZER_NOT_SUPPORT	= -1;
	
	/**
	 * Number of editable user preset slots appended after the app and system presets.
	 */
	public final static int USER_PERSET_COUNT		= 5;
	
	/**
	 * Fixed band levels for the app-made preset, one string per supported band count; each holds
	 * as many values as the band count it is chosen for.
	 */
	final String APP_HD_MUSIC_PRESET_BADND_5 ="553,294,241,339,580";
	final String APP_HD_MUSIC_PRESET_BADND_7 ="418,294,339,294,294,339,580";
	final String APP_HD_MUSIC_PRESET_BADND_8 ="230,60,0,220,230,100,230,190";
	final String APP_HD_MUSIC_PRESET_BADND_S4 ="251,-23,-45,0,248";
	
	final int APP_PRESET_TYPE_HD_LIVE = R.string.player_equalizer_preset_app_hd; 
	final int APP_PRESET_TYPE_HD_LGT_S4 = R.string.player_equalizer_preset_app_hd_lgt_s4;
	
	/**
	 * Resource ids of the app-made presets; their order sets their slot order at the start of the
	 * preset list, and loadConfig compares against these ids to pick the branch.
	 */
	final int APP_PRESET_DATA[] = {
			APP_PRESET_TYPE_HD_LIVE,
			APP_PRESET_TYPE_HD_LGT_S4
			};
	
	private static AudioEffectManager instance;
	/**
	 * Lazily creates the shared manager with double-checked locking; below Gingerbread it stays
	 * null, so callers get null there.
	 */
	public static AudioEffectManager getInstance(Context context){
		if (instance == null) {
			synchronized (AudioEffectManager.class) {
				if (instance == null) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
						instance = null;
					} else {
						instance = new AudioEffectManager(context);
					}
				}
			}
		}
		return instance;
	}
	
	/**
	 * Probes and stores the device data if needed, then parses it; both steps are skipped on older
	 * platforms, leaving getEqualizerData null.
	 */
	public AudioEffectManager(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			loadConfig(context);
			makeEqualizerData();
		}
	}
	
	private SharedPreferences mPreference;
	
	private void loadConfig(Context context){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
	        return;
		
		mPreference =  MSPreferenceUtils.getPreferences(context, PROPERTIES_FILENAME);		
		// The file counts as initialised only once a nonzero preset count has been written, so a
		// probe that threw before the count was stored is retried on the next construction.
		if(mPreference == null || mPreference.getInt(PROPERTIES_KEY_PRESET_COUNT, 0)== 0){
			info("loadConfig false  : "+mPreference);
			
			SharedPreferences.Editor edit = mPreference.edit();
			// Clearing first drops any keys left by an earlier incomplete probe before the new
			// ones are written.
			edit.clear();
			Equalizer eq = null;
			try {
				// This temporary instance is only used to read the device's band count, level
				// range, system presets and centre frequencies. It is released once the try
				// finishes.
				eq = new Equalizer(1, 1234);

				int bandCount = eq.getNumberOfBands(); // 밴드 갯수
				int presetCount = eq.getNumberOfPresets(); // 프리셋 갯수
				short bandLevelRage[] = eq.getBandLevelRange(); // 밴드 범위
				
				info("Equalizer /n"+eq.getProperties().toString());
				
				edit.putBoolean(KEY_PRESET_ENABLE, false); // 기본적으론 사용안함.
				edit.putInt(PROPERTIES_KEY_BAND_COUNT, bandCount);
				edit.putInt(PROPERTIES_KEY_BAND_MIN_RANGE, bandLevelRage[0]);
				edit.putInt(PROPERTIES_KEY_BAND_MAX_RANGE, bandLevelRage[1]);
				
				// Running slot number shared by all three preset groups, so app presets take the
				// lowest slots, system presets follow and user presets come last.
				int total_presetCount = 0;
				// app 제작 프리셋.
				for(int i=0; i< APP_PRESET_DATA.length; i++){
					String presetName = context.getResources().getString(APP_PRESET_DATA[i]);
					String presetData = null;
					
					// The second app preset is added only on devices whose model string starts
					// with the checked prefix; elsewhere it gets no slot at all.
					if(APP_PRESET_DATA[i] == APP_PRESET_TYPE_HD_LGT_S4){
						// 갤럭시 S4 (SHV-E300) 모델에서만 추가.
						if(Build.MODEL.startsWith("SHV-E300")){
							// With a band count other than five the fixed values do not fit, so
							// the preset falls back to all-zero levels, e.g. six bands give
							// 0,0,0,0,0,0.
							if(bandCount != 5){
								for(int j=0; j<bandCount; j++){
									if(presetData == null){
										presetData = "0";
									}else{
										presetData +=  ",0";
									}
								}
								presetData = presetName+"|"+1+"|"+-1+"|"+ presetData;
								edit.putString(KEY_PRESET_DATA+"_"+total_presetCount, presetData);
								info(KEY_PRESET_DATA+"_"+total_presetCount+" : "+presetData);
								total_presetCount++;
							}else{
								presetData = presetName+"|"+1+"|"+-1+"|"+ APP_HD_MUSIC_PRESET_BADND_S4;
								edit.putString(KEY_PRESET_DATA+"_"+total_presetCount, presetData);
								info(KEY_PRESET_DATA+"_"+total_presetCount+" : "+presetData);
								total_presetCount++;
							}
						}
					}else{
						if(bandCount == 5){
							// Type 1 and system id -1 mark an app preset; e.g. with five bands
							// slot 0 becomes <label>|1|-1|553,294,241,339,580.
							presetData = presetName+"|"+1+"|"+-1+"|"+ APP_HD_MUSIC_PRESET_BADND_5;
							edit.putString(KEY_PRESET_DATA+"_"+total_presetCount, presetData);
							info(KEY_PRESET_DATA+"_"+total_presetCount+" : "+presetData);
							total_presetCount++;
						}
						else
						if(bandCount == 7){
							presetData = presetName+"|"+1+"|"+-1+"|"+ APP_HD_MUSIC_PRESET_BADND_7;
							edit.putString(KEY_PRESET_DATA+"_"+total_presetCount, presetData);
							info(KEY_PRESET_DATA+"_"+total_presetCount+" : "+presetData);
							total_presetCount++;
						}
						else
						if(bandCount == 8){
							presetData = presetName+"|"+1+"|"+-1+"|"+ APP_HD_MUSIC_PRESET_BADND_8;
							edit.putString(KEY_PRESET_DATA+"_"+total_presetCount, presetData);
							info(KEY_PRESET_DATA+"_"+total_presetCount+" : "+presetData);
							total_presetCount++;
						}else{
							// Band counts without a fixed table get a flat preset with one zero
							// per band.
							for(int j=0; j<bandCount; j++){
								if(presetData == null){
									presetData = "0";
								}else{
									presetData +=  ",0";
								}
							}
							// app 제작 프리셋의 타입은 1, user set 는 2 입니다.
							presetData = presetName+"|"+1+"|"+-1+"|"+ presetData;
							edit.putString(KEY_PRESET_DATA+"_"+total_presetCount, presetData);
							info(KEY_PRESET_DATA+"_"+total_presetCount+" : "+presetData);
							total_presetCount++;
						}
					}
				}
				
				// system default
				for (short i=0; i<presetCount; i++) {
					// System presets get type 0 and their own index as system id, so they can
					// later be reapplied with usePreset instead of by band levels.
					String presetData = eq.getPresetName(i)+"|"+0+"|"+i+"|";
					// Switching the probe effect to preset i makes getBandLevel below return that
					// preset's levels.
					eq.usePreset(i);
					String band_level_str = null;
					String band_center_str = null;
					for (short j=0; j<bandCount; j++) {
						if(band_level_str == null){
							band_level_str = eq.getBandLevel(j)+"";
						}else{
							band_level_str += ","+eq.getBandLevel(j);
						}						
						// Centre frequencies do not depend on the preset, so they are read only on
						// the first pass; if the device reports no presets, the key is never
						// written and the parser's five-band default applies.
						if(i==0){
							if(band_center_str == null){
								band_center_str = eq.getCenterFreq(j)+"";
							}else{
								band_center_str +=  ","+ eq.getCenterFreq(j);
							}
						}
					}
					if(i==0){
						edit.putString(KEY_CENTER_FREQ, band_center_str);
						info(KEY_CENTER_FREQ+" : "+band_center_str);
					}					

					info(KEY_PRESET_DATA+"_"+total_presetCount+" : "+presetData+band_level_str);
					edit.putString(KEY_PRESET_DATA+"_"+total_presetCount, presetData+band_level_str);
					total_presetCount++;
				}
				
				// One shared all-zero level string is the starting point for every user slot.
				String presetData = null;
				for(int j=0; j<bandCount; j++){
					if(presetData == null){
						presetData = "0";
					}else{
						presetData +=  ",0";
					}
				}
				
				for (int i=0; i<USER_PERSET_COUNT; i++){
					String presetName = context.getResources().getString(R.string.player_equalizer_preset_user);// user set 의 타입은 2 입니다.
					// The slot number is appended to the label, e.g. the first slot on a five-band
					// device becomes <label>1|2|-1|0,0,0,0,0.
					String userPresetData = presetName+(i+1)+"|"+2+"|"+-1+"|"+ presetData;
					edit.putString(KEY_PRESET_DATA+"_"+total_presetCount, userPresetData);					
					info(KEY_PRESET_DATA+"_"+total_presetCount+" : "+userPresetData);
					total_presetCount++;
				}
				
				// The count is what marks the file as complete for the next construction.
				edit.putInt(PROPERTIES_KEY_PRESET_COUNT, total_presetCount);
				// Slot 0 is selected at first; every branch for the first app preset writes it, so
				// that preset is the default.
				edit.putInt(KEY_SELECT_PRESET_NUM, 0);
			} catch (IllegalStateException e) {
				info("loadConfig IllegalArgumentException : "+e);
			} catch (IllegalArgumentException e) {
				info("loadConfig IllegalArgumentException : "+e);
			} catch (UnsupportedOperationException e) {				
				info("loadConfig UnsupportedOperationException : "+e);
			} catch (Exception e) {
				info("loadConfig Exception : "+e);
			} finally {
				if(eq != null) eq.release();
			}
			// Committed even after a failure, so the cleared state and any keys put before the
			// exception are saved, but without the preset count.
			edit.commit();
		}else{
			info("loadConfig true : "+mPreference.toString());
		}
	}
	
	private EqualizerData mEqualizerData;
	/**
	 * Rebuilds the in-memory tree from the preferences file; any parse error sets the whole tree
	 * to null, so later calls see no data.
	 */
	private void makeEqualizerData(){
		if(mPreference == null) return;
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
	        return;
		
		try {
			mEqualizerData = new EqualizerData();
			mEqualizerData.setEnable(mPreference.getBoolean(KEY_PRESET_ENABLE, false));
			mEqualizerData.setCurrentPresetSeq(mPreference.getInt(KEY_SELECT_PRESET_NUM, 0));
			mEqualizerData.setBandCount(mPreference.getInt(PROPERTIES_KEY_BAND_COUNT, 0));
			
			mEqualizerData.setBandCount(mPreference.getInt(PROPERTIES_KEY_BAND_COUNT, 0));
			mEqualizerData.setMinBandRange( (short) mPreference.getInt(PROPERTIES_KEY_BAND_MIN_RANGE, 0));
			mEqualizerData.setMaxBandRange( (short) mPreference.getInt(PROPERTIES_KEY_BAND_MAX_RANGE, 0));
			
			// Falls back to five fixed frequencies when no centre list was stored.
			String band_center_freg_str = mPreference.getString(KEY_CENTER_FREQ, "60000,230000,910000,3600000,14000000");
			String[] band_center_freg_str_Array = band_center_freg_str.split("\\,");
			
			// Sized by the stored band count; a preset with more levels than this makes the index
			// below throw, which sends the whole parse to the catch.
			int[] band_center_freq = new int[mEqualizerData.getBandCount()];
			
			ArrayList<PresetData> presetDataList = new ArrayList<PresetData>();
			
			// Reads slots 0 up to the stored count; a missing slot is skipped.
			for(short i = 0; i < mPreference.getInt(PROPERTIES_KEY_PRESET_COUNT, 0); i++){
				
				PresetData pData = new PresetData();
				// The seq is the list position, not the slot number, so the two match only while
				// no slot was skipped.
				pData.setSeq(presetDataList.size());
				String strData = mPreference.getString(KEY_PRESET_DATA+"_"+i, null);
				info("  ---- "+strData);
				
				if(strData != null){
					// Fields are label, type (0 system, 1 app, 2 user), system preset id and band
					// levels, e.g. Name|0|3|300,0,0,0,300 gives type 0, id 3 and five levels.
					String[] mainStr = strData.split("\\|");
					
					pData.setLabel(mainStr[0]);
					pData.setPresetType(Integer.parseInt(mainStr[1]));
					pData.setSystemPresetId((short)Integer.parseInt(mainStr[2]));
					
					String[] bandArray = mainStr[3].split("\\,");  
					ArrayList<BandData> bandList = new ArrayList<BandData>();
					for(int j=0; j < bandArray.length; j++)	{
						// Centre frequencies are parsed only while reading slot 0; later presets
						// reuse the filled array, so each BandData copies the frequency for its
						// band index.
						if(i == 0){
							band_center_freq[j] = Integer.parseInt(band_center_freg_str_Array[j]);
						}
						BandData bData = new BandData();
						bData.setBandId(j);
						bData.setBandCenterFreq(band_center_freq[j]);
						bData.setBandLevel((short) Integer.parseInt(bandArray[j]));
						bandList.add(bData);
					}
					pData.setBandData(bandList);
					presetDataList.add(pData);
				}
			}
			
			mEqualizerData.setBandCenterFreq(band_center_freq);
			mEqualizerData.setPresetData(presetDataList);
		} catch (Exception e) {	
			e.printStackTrace();
			mEqualizerData = null;
		}
	}

	public EqualizerData getEqualizerData(){
		return mEqualizerData;
	}
	
	/**
	 * Live effect bound to mSession; null until initEqualizer succeeds, and null again after
	 * releaseEqualizer.
	 */
	private Equalizer mEqualizer = null;
	/**
	 * Last session that got an effect; restarts and lazy inits reuse it, and it starts at 0, the
	 * global output mix.
	 */
	private int mSession = 0;
			
	/**
	 * The context is not used; mSession changes only if creating the effect for the new session
	 * succeeds.
	 */
	public void setAudioSession(Context context, int session) {
		info("setAudioSession : "+mSession +" ==> "+session);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
	        return;
		
		initEqualizer(session);
	}	
	
	/**
	 * Nulling the field lets the null checks in the setters trigger a fresh init.
	 */
	private void releaseEqualizer() {
		if(mEqualizer != null) {
			mEqualizer.release();
			mEqualizer = null;
		}
	}
	
	private boolean mRestarting = false;
	
	/**
	 * The flag blocks nested restarts: initEqualizer can call setEqualizerPreset, whose failure
	 * would call back here.
	 */
	private void restartEqualizer(){
		if(mRestarting) return;
		mRestarting = true;
		try {
			releaseEqualizer();
			initEqualizer(mSession);
		} finally {
			mRestarting = false;
		}
	}
	
	/**
	 * Creates and wires the live effect, then reapplies the saved state; if construction throws,
	 * mEqualizer stays null and mSession keeps its old value.
	 */
	private void initEqualizer(int session) {
		info("initEqualizer.....mSession : "+mSession+",  sessioon: "+session);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
	        return;
		
		// The old effect is released before a new one is created.
		if(mEqualizer != null) {
			releaseEqualizer();
		}
		
		try{
			// 세션 0(전역)이면 최고 우선순위 Integer.MAX_VALUE, 그 외는 0
			mEqualizer = new Equalizer((session==0? Integer.MAX_VALUE : 0), session);
			mEqualizer.setControlStatusListener(this);
			mEqualizer.setEnableStatusListener(this);
			mEqualizer.setParameterListener(this);
			// Set only after the effect and its listeners are in place.
			mSession = session;
			
			// When the stored tree says enabled, the new effect is switched on and the current
			// preset is reapplied, so a session change keeps the user's sound.
			if(mEqualizerData != null && mEqualizerData.isEnable()){
				mEqualizer.setEnabled(true);
				setEqualizerPreset(mEqualizerData.getCurrentPresetSeq());
			}
		}catch (IllegalStateException e) {
			info("initEqualizer IllegalArgumentException : "+e);
		} catch (IllegalArgumentException e) {
			info("initEqualizer IllegalArgumentException : "+e);
		} catch (UnsupportedOperationException e) {
			info("initEqualizer UnsupportedOperationException : "+e);
		} catch (Exception e) {
			info("initEqualizer Exception : "+e);
		}
	}
	
	/**
	 * Returns true when the requested state was already set as well as after a change; returns
	 * false when there is no tree or an exception forced a restart.
	 */
	public boolean setEnableEqualizer(boolean enable){
		try {
			if(mEqualizer == null)
				initEqualizer(mSession);
			if(mEqualizerData == null) return false;
			// Only a real change touches the effect and the preferences.
			if(mEqualizerData.isEnable() != enable){
				mEqualizerData.setEnable(enable);
				int enablereturn  = mEqualizer.setEnabled(enable);
				info("getEnabled : "+mEqualizer.getEnabled()+"enablereturn : " +enablereturn);
				SharedPreferences.Editor edit = mPreference.edit();
				edit.putBoolean(KEY_PRESET_ENABLE, enable);
				edit.commit();
				// On enabling, the current preset is reapplied: system presets by their id, others
				// through the settings taken from the preset object.
				if(enable){
					PresetData pData = mEqualizerData.getPresetData().get(mEqualizerData.getCurrentPresetSeq());
					if(pData.getPresetType() == 0){
						mEqualizer.usePreset(pData.getSystemPresetId());
					}else{
						mEqualizer.setProperties(pData.getSettings());
					}
				}
			}
			return true;
		} catch (IllegalStateException e) {
			info("setEnableEqualizer IllegalArgumentException : "+e);
			restartEqualizer();
		} catch (IllegalArgumentException e) {
			info("setEnableEqualizer IllegalArgumentException : "+e);
			restartEqualizer();
		} catch (UnsupportedOperationException e) {
			info("setEnableEqualizer UnsupportedOperationException : "+e);
			restartEqualizer();
		} catch (Exception e) {
			info("setEnableEqualizer Exception : "+e);
			restartEqualizer();
		}
		return false;
	}
	
	/**
	 * Applies the preset at list position seq, then records it as current in memory and in the
	 * file; a failure restarts the effect and returns false without changing the selection.
	 */
	public boolean setEqualizerPreset(int seq){
		PresetData pData = mEqualizerData.getPresetData().get(seq);
		try {
			if(mEqualizer == null)
				initEqualizer(mSession);
			
			info("setEqualizerPreset  : "+seq+" , "+pData.getPresetType());
			// Type 0 presets are restored by the platform's own preset id; app and user presets by
			// writing each stored band level.
			if(pData.getPresetType() == 0){
				mEqualizer.usePreset(pData.getSystemPresetId());
			}else{
				ArrayList<BandData> pBandData = pData.getBandData();
	        	for (BandData bandDate : pBandData) {
	        		mEqualizer.setBandLevel((short) bandDate.getBandId(), bandDate.getBandLevel());
				}
			}
			mEqualizerData.setCurrentPresetSeq(seq);
			SharedPreferences.Editor edit = mPreference.edit();
			edit.putInt(KEY_SELECT_PRESET_NUM, seq);
			edit.commit();
			return true;
		} catch (IllegalStateException e) {
			info("setEqualizerPreset IllegalArgumentException : "+e);
			restartEqualizer();
		} catch (IllegalArgumentException e) {
			info("setEqualizerPreset IllegalArgumentException : "+e);
			restartEqualizer();
		} catch (UnsupportedOperationException e) {
			info("setEqualizerPreset UnsupportedOperationException : "+e);
			restartEqualizer();
		} catch (Exception e) {
			info("setEqualizerPreset Exception : "+e);
			restartEqualizer();
		}
		return false;
	}
	
	/**
	 * Changes one band of the currently selected preset, both in the live effect and in that
	 * preset's stored string.
	 */
	public boolean setBandLevel(int bandSeq, short bandLevel){
		if(mEqualizerData == null ) return false;
		
		try {
			if(mEqualizer == null)
				initEqualizer(mSession);
			int current_preset = mEqualizerData.getCurrentPresetSeq();
			PresetData pData = mEqualizerData.getPresetData().get(current_preset);
	        BandData bandDate = pData.getBandData().get(bandSeq);
	        bandDate.setBandLevel(bandLevel);
	        // Checked because initEqualizer may have failed; the in-memory and stored preset are
	        // still updated then.
	        if(mEqualizer != null){
	        	mEqualizer.setBandLevel((short)bandSeq, bandLevel);
	        }
	        String preferenceData = pData.getPreferenceData();
	        info("preferenceData : "+preferenceData);
	        SharedPreferences.Editor edit = mPreference.edit();
	        // Overwrites the stored string of the current slot, so the edit survives a rebuild by
	        // makeEqualizerData.
	        edit.putString(KEY_PRESET_DATA+"_"+current_preset, preferenceData);
			edit.commit();
			return true;
		} catch (IllegalStateException e) {
			info("setBandLevel IllegalArgumentException : "+e);
			restartEqualizer();
		} catch (IllegalArgumentException e) {
			info("setBandLevel IllegalArgumentException : "+e);
			restartEqualizer();
		} catch (UnsupportedOperationException e) {
			info("setBandLevel UnsupportedOperationException : "+e);
			restartEqualizer();
		} catch (Exception e) {
			info("setBandLevel Exception : "+e);
			restartEqualizer();
		}
		return false;
	}
	
	
	/**
	 * Logs only when the logging library is at debug level.
	 */
	private void info(String msg){
		if(MSMetisLog.isDebugLevel())
		MSMetisLog.d(TAG,msg);
	}
	
	/**
	 * The three listener callbacks only log the effect's name and the reported values.
	 */
	@Override
	public void onControlStatusChange(AudioEffect effect, boolean controlGranted) {
		info("onControlStatusChange ==> "+effect.getDescriptor().name +" : "+controlGranted);
	}
	
	
	@Override
	public void onEnableStatusChange(AudioEffect effect, boolean enabled) {
		info("onEnableStatusChange ==> "+effect.getDescriptor().name +" : "+enabled);
	}
	
	@Override
	public void onParameterChange(Equalizer effect, int status, int param1, int param2, int value) {
		AudioEffect.Descriptor d = effect.getDescriptor();
		info("onParameterChange ==> "+d.name +" "+d.connectMode+" , "+"status:  "+status+" , "+"param1:  "+param1+" , "+"param2:  "+param2+" , "+"value:  "+value);
	}
}
