package com.cj.android.metis.player.audio.audioeffect;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.Build;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSPreferenceUtils;

import java.util.ArrayList;

/**
 * Singleton that owns one Equalizer on the current audio session and keeps its presets in the
 * SharedPreferences file PRESET_PROPERTIES. Each preset is stored as
 * "label|type|systemPresetId|level,level,...", for example "USER1|2|-1|0,0,0,0,0".
 */
public class AudioEffectManager implements AudioEffect.OnControlStatusChangeListener, AudioEffect.OnEnableStatusChangeListener, Equalizer.OnParameterChangeListener {
	/**	환경변수 저장할 파일이름 */
	public static final String PROPERTIES_FILENAME = "PRESET_PROPERTIES";
	/**	이전 설정값을 가지고 있는 key : Equalizer enable  */
	public static final String KEY_PRESET_ENABLE = "ENABLE";
	/**	이전 설정값을 가지고 있는 key : 이전에 선택된 Preset */
	public static final String KEY_SELECT_PRESET_NUM = "SELECT_PRESET_NUM";
	/** Preference에 저장되어 있는 EQ data */
	public static final String KEY_PRESET_DATA = "PRESET_DATA";
	/** 전체 Preset 갯수를 가져오기 위한 key */
	public static final String PROPERTIES_KEY_PRESET_COUNT = "PRESET_COUNT";
	/** Equalizer의 band 갯수 */
	public static final String PROPERTIES_KEY_BAND_COUNT = "BAND_COUNT";
	/** Equalizer의 min band range */
	public static final String PROPERTIES_KEY_BAND_MIN_RANGE = "BAND_MIN_RANGE";
	/** Equalizer의 max band range */
	public static final String PROPERTIES_KEY_BAND_MAX_RANGE = "BAND_MAX_RANGE";
	/** 기본 Preset과 App Preset을 제외하고 사용자가 저장해서 쓰는 Preset의 최대 갯수 */
	public static final int USER_PERSET_COUNT = 5;
	/**	band의 범위 저장하기 위한 key */
	public static final String KEY_CENTER_FREQ = "CENTER_FREQ";
	
	public static final int EQUALIZER_ENABLE_TRUE = 1;
	public static final int EQUALIZER_ENABLE_FALSE = 0;
	/** Equalizer class를 지원하지 않거나, 생성이 되지 않았을경우 */
	public static final int EQUALIZER_NOT_SUPPORT = -1;

	private final String TAG = "EqualizerManager";
	/**
	 * Band levels for the app presets, one value per band. A string is used only when its value
	 * count equals the device band count, so 5-, 7- and 8-band devices each have their own set.
	 */
	final String APP_HD_MUSIC_PRESET_BADND_5 = "553,294,241,339,580";
	final String APP_HD_MUSIC_PRESET_BADND_7 = "418,294,339,294,294,339,580";
	final String APP_HD_MUSIC_PRESET_BADND_8 = "230,60,0,220,230,100,230,190";
	final String APP_HD_MUSIC_PRESET_BADND_S4 = "251,-23,-45,0,248";
	
	/**
	 * These labels always take PRESET_DATA_0 and _1, ahead of the system and user presets,
	 * whatever the band count.
	 */
	final String[] APP_PRESET_DATA = {"HD Live", "S4 Live"};

	private SharedPreferences mPreference;
	private EqualizerData mEqualizerData;
	private Equalizer mEqualizer = null;
	private boolean mRestarting = false;
	/**
	 * Until setAudioSession succeeds, this value is used for the probe equalizer in loadConfig and
	 * for any restart.
	 */
	private int mSession = 1234;

	private static AudioEffectManager _THIS;

	/**
	 * Returns null below API 9, so callers must check the result. Only the first Context passed is
	 * used; later ones are ignored.
	 */
	public static AudioEffectManager getInstance(Context cx) {
		if(_THIS == null) {
			synchronized(AudioEffectManager.class) {
				if(_THIS == null) {
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
						_THIS = null;
					} else {
						_THIS = new AudioEffectManager(cx);
					}
				}
			}
		}

		return _THIS;
	}

	/**
	 * Order matters: makeEqualizerData reads only what loadConfig has committed.
	 */
	public AudioEffectManager(Context cx) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return;
		} else {
			loadConfig(cx);
			makeEqualizerData();
		}
	}

	/**
	 * Equalizer 설정값을 가져오기위해 프리퍼런스 로딩
	 *
	 * @param context
	 */
	private void loadConfig(Context context) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return;
		} else {
			// Preference 로딩
			mPreference = MSPreferenceUtils.getPreferences(context, PROPERTIES_FILENAME);

			// 데이터 복구
			if(mPreference == null || mPreference.getInt(PROPERTIES_KEY_PRESET_COUNT, 0) == 0) {
				info("loadConfig false  : " + mPreference);
				// 설정을 하기위해 Editor 생성
				SharedPreferences.Editor editor = mPreference.edit();
				// Preference 를 초기화하고 처음부터 다시 채운다.
				editor.clear();

				// The probe equalizer only reads device capabilities. If it throws, PRESET_COUNT
				// is never written, so the cleared file is committed empty and the table is
				// rebuilt on the next load.
				Equalizer equalizer = null;
				try {
					// Equalizer 생성
					equalizer = new Equalizer(1, mSession);

					// Equalizer 데이터 기록
					short bandCount = equalizer.getNumberOfBands();
					short presetCount = equalizer.getNumberOfPresets();
					short[] bandLevelRange = equalizer.getBandLevelRange();
					// Properties
					info("Equalizer /n" + equalizer.getProperties().toString());
					// ENABLE
					editor.putBoolean(KEY_PRESET_ENABLE, false);
					// BAND_COUNT
					editor.putInt(PROPERTIES_KEY_BAND_COUNT, (int)bandCount);
					// BAND_MIN_RANGE
					editor.putInt(PROPERTIES_KEY_BAND_MIN_RANGE, (int)bandLevelRange[0]);
					// BAND_MAX_RANGE
					editor.putInt(PROPERTIES_KEY_BAND_MAX_RANGE, (int)bandLevelRange[1]);

					// count is the next free PRESET_DATA slot, and its final value becomes
					// PRESET_COUNT. Example: 5 bands and 10 system presets give 2 + 10 + 5 = 17.
					int count = 0;
					
					// 기본 Preset 작성
					for(int i=0; i < APP_PRESET_DATA.length; i++) {
						String presetLabel = APP_PRESET_DATA[i];
						
						// S4 Preset의 경우 S4(SHV-E300)에서만 설정 하도록 한다
						if(i == 1) {
							// On other models the second label still gets a slot, holding the same
							// values as the first.
							if(Build.MODEL.startsWith("SHV-E300")) {
								// The S4 values hold five levels, so any other band count gets a
								// flat preset instead.
								if(bandCount == 5) {
									StringBuffer sb = new StringBuffer();
									
									sb.append(presetLabel);
									sb.append("|1|-1|");
									sb.append(APP_HD_MUSIC_PRESET_BADND_S4);
									
									// Preference 작성 PRESET_DATA ==> 저장될 Key
									editor.putString(KEY_PRESET_DATA + "_" + count, sb.toString());
									info(KEY_PRESET_DATA + "_" + count + " : " + sb.toString());
									
									count++;
									
									continue;
								} else {
									// Band 레벨값이 지원되는 Band 갯수와 맞지 않을땐 예외처리
									StringBuffer bandLevel = null;
									
									// Flat preset: one 0 per band, so 3 bands give "0,0,0".
									for(int j = 0; j < bandCount; j++) {
										if(bandLevel == null) {
											bandLevel = new StringBuffer();
											bandLevel.append("0");
										} else {
											bandLevel.append(",0");
										}
									}
									
									StringBuffer sb = new StringBuffer();
									
									sb.append(presetLabel);
									sb.append("|1|-1|");
									sb.append(bandLevel);
									
									// Preference 작성 PRESET_DATA ==> 저장될 Key
									editor.putString(KEY_PRESET_DATA + "_" + count, sb.toString());
									info(KEY_PRESET_DATA + "_" + count + " : " + sb.toString());
								}
								
							} else {
								if(bandCount == 5) {
									// Preference 작성 PRESET_DATA ==> 저장될 Key
									StringBuffer sb = new StringBuffer();
									
									sb.append(presetLabel);
									sb.append("|1|-1|");
									sb.append(APP_HD_MUSIC_PRESET_BADND_5);
									
									editor.putString(KEY_PRESET_DATA + "_" + count, sb.toString());
									info(KEY_PRESET_DATA + "_" + count + " : " + sb.toString());
									
								} else if(bandCount == 7) {
									// Preference 작성 PRESET_DATA ==> 저장될 Key
									StringBuffer sb = new StringBuffer();
									
									sb.append(presetLabel);
									sb.append("|1|-1|");
									sb.append(APP_HD_MUSIC_PRESET_BADND_7);
									
									editor.putString(KEY_PRESET_DATA + "_" + count, sb.toString());
									info(KEY_PRESET_DATA + "_" + count + " : " + sb.toString());
									
								} else if(bandCount == 8) {
									// Preference 작성 PRESET_DATA ==> 저장될 Key
									StringBuffer sb = new StringBuffer();
									
									sb.append(presetLabel);
									sb.append("|1|-1|");
									sb.append(APP_HD_MUSIC_PRESET_BADND_8);
									
									editor.putString(KEY_PRESET_DATA + "_" + count, sb.toString());
									info(KEY_PRESET_DATA + "_" + count + " : " + sb.toString());
								} else {
									// Band 레벨값이 지원되는 Band 갯수와 맞지 않을땐 예외처리
									StringBuffer bandLevel = null;
									
									for(int j=0; j < bandCount; j++) {
										if(bandLevel == null) {
											bandLevel = new StringBuffer();
											bandLevel.append("0");
										} else {
											bandLevel.append(",0");
										}
									}
									
									StringBuffer sb = new StringBuffer();
									
									sb.append(presetLabel);
									sb.append("|1|-1|");
									sb.append(bandLevel);
									
									// Preference 작성 PRESET_DATA ==> 저장될 Key
									editor.putString(KEY_PRESET_DATA + "_" + count, sb.toString());
									info(KEY_PRESET_DATA + "_" + count + " : " + sb.toString());
									
									count++;
									
									continue;
								}
							}
						} else {
							if(bandCount == 5) {
								// Preference 작성 PRESET_DATA ==> 저장될 Key
								StringBuffer sb = new StringBuffer();
								
								sb.append(presetLabel);
								sb.append("|1|-1|");
								sb.append(APP_HD_MUSIC_PRESET_BADND_5);
								
								editor.putString(KEY_PRESET_DATA + "_" + count, sb.toString());
								info(KEY_PRESET_DATA + "_" + count + " : " + sb.toString());
								
							} else if(bandCount == 7) {
								// Preference 작성 PRESET_DATA ==> 저장될 Key
								StringBuffer sb = new StringBuffer();
								
								sb.append(presetLabel);
								sb.append("|1|-1|");
								sb.append(APP_HD_MUSIC_PRESET_BADND_7);
								
								editor.putString(KEY_PRESET_DATA + "_" + count, sb.toString());
								info(KEY_PRESET_DATA + "_" + count + " : " + sb.toString());
								
							} else if(bandCount == 8) {
								// Preference 작성 PRESET_DATA ==> 저장될 Key
								StringBuffer sb = new StringBuffer();
								
								sb.append(presetLabel);
								sb.append("|1|-1|");
								sb.append(APP_HD_MUSIC_PRESET_BADND_8);
								
								editor.putString(KEY_PRESET_DATA + "_" + count, sb.toString());
								info(KEY_PRESET_DATA + "_" + count + " : " + sb.toString());
							} else {
								// Band 레벨값이 지원되는 Band 갯수와 맞지 않을땐 예외처리
								StringBuffer bandLevel = null;
								
								for(int j = 0; j < bandCount; j++) {
									if(bandLevel == null) {
										bandLevel = new StringBuffer();
										bandLevel.append("0");
									} else {
										bandLevel.append(",0");
									}
								}
								
								StringBuffer sb = new StringBuffer();
								
								sb.append(presetLabel);
								sb.append("|1|-1|");
								sb.append(bandLevel);
								
								// Preference 작성 PRESET_DATA ==> 저장될 Key
								editor.putString(KEY_PRESET_DATA + "_" + count, sb.toString());
								info(KEY_PRESET_DATA + "_" + count + " : " + sb.toString());
								
								count++;
								
								continue;
							}
						}
						
						count++;
					}

					// 시스템 Preset 작성
					for(int i=0; i < presetCount; i++) {
						// System presets store their own index as systemPresetId with type 0, so
						// they can be reapplied later with usePreset.
						StringBuffer sb = new StringBuffer();
						sb.append(equalizer.getPresetName((short)i));
						sb.append("|0|");
						sb.append(i);
						sb.append("|");

						// Levels are read after usePreset has switched the probe to this preset.
						StringBuffer bandLevel = null;
						StringBuffer centerFreq = null;
						// preset 활성화
						equalizer.usePreset((short)i);

						// 각각의 band별 freq 와 level 값 읽어오기
						for(short j=0; j < bandCount; j++) {
							if(bandLevel == null) {
								bandLevel = new StringBuffer();
								bandLevel.append(equalizer.getBandLevel(j));
							} else {
								bandLevel.append(",");
								bandLevel.append(equalizer.getBandLevel(j));
							}

							// Center frequencies do not change between presets, so they are
							// captured only once, from preset 0, in the milliHertz units that
							// getCenterFreq reports.
							if(i == 0) {
								if(centerFreq == null) {
									centerFreq = new StringBuffer();
									centerFreq.append(equalizer.getCenterFreq(j));
								} else {
									centerFreq.append(",");
									centerFreq.append(equalizer.getCenterFreq(j));
								}
							}
						}
						if(i == 0) {
							// centerFreq 설정
							editor.putString(KEY_CENTER_FREQ, centerFreq == null ? null : centerFreq.toString());
							info(KEY_CENTER_FREQ + " : " + centerFreq);
						}

						sb.append(bandLevel);
						// Preference 작성 PRESET_DATA ==> 저장될 Key
						info(KEY_PRESET_DATA + "_" + count + " : " + sb.toString());
						editor.putString(KEY_PRESET_DATA + "_" + count, sb.toString());
						count++;
					}

					// 사용자 커스텀 Preset 작성
					StringBuffer bandLevel = null;
					for(int j = 0; j < bandCount; j++) {
						if(bandLevel == null) {
							bandLevel = new StringBuffer();
							bandLevel.append("0");
						} else {
							bandLevel.append(",0");
						}
					}
					// Five user slots, USER1 to USER5, start flat with type 2 and no system id.
					for(int i=0; i < USER_PERSET_COUNT; i++) {
						StringBuffer sb = new StringBuffer();
						int offset = i+1;
						sb.append("USER");
						sb.append(offset);
						sb.append("|2|-1|");
						sb.append(bandLevel);

						// Preference 작성 PRESET_DATA ==> 저장될 Key
						info(KEY_PRESET_DATA + "_" + count + " : " + sb.toString());
						editor.putString(KEY_PRESET_DATA + "_" + count, sb.toString());
						
						count++;
					}
					
					// Preset 갯수
					editor.putInt(PROPERTIES_KEY_PRESET_COUNT, count);
					// 초기값
					editor.putInt(KEY_SELECT_PRESET_NUM, 0);

					// Equalizer release
					equalizer.release();
					equalizer = null;
				} catch (IllegalStateException e) {
					info("loadConfig IllegalArgumentException : " + e);
				} catch (IllegalArgumentException e) {
					info("loadConfig IllegalArgumentException : " + e);
				} catch (UnsupportedOperationException e) {
					info("loadConfig UnsupportedOperationException : " + e);
				} catch (Exception e) {
					info("loadConfig Exception : " + e);
				} finally {
					if(equalizer != null) {
						equalizer.release();
					}
				}

				// 값 넣기
				editor.commit();
			} else {
				info("loadConfig true : " + mPreference.toString());
			}
		}
	}

	/**
	 * Preference의 Equalizer설정값을 class형태로 사용하기 쉽게 변환.
	 *
	 * 1. EqualizerData (관리 class)
	 */
	private void makeEqualizerData() {
		// If any exception occurs, such as a malformed entry or more stored levels than
		// BAND_COUNT, mEqualizerData is set to null, and callers must handle that.
		if(mPreference == null) {
			return;
		} else {
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				return;
			} else {
				try {
					mEqualizerData = new EqualizerData();

					// enable 값
					mEqualizerData.setEnable(mPreference.getBoolean(KEY_PRESET_ENABLE, false));
					// 현재선택되어 있는 preset 번호
					mEqualizerData.setCurrentPresetSeq(mPreference.getInt(KEY_SELECT_PRESET_NUM, 0));
					// 전체 band 갯수
					mEqualizerData.setBandCount(mPreference.getInt(PROPERTIES_KEY_BAND_COUNT, 0));
					mEqualizerData.setBandCount(mPreference.getInt(PROPERTIES_KEY_BAND_COUNT, 0));
					// 최소 band 레벨 값
					mEqualizerData.setMinBandRange((short)mPreference.getInt(PROPERTIES_KEY_BAND_MIN_RANGE, 0));
					// 최대 band 레벨 값
					mEqualizerData.setMaxBandRange((short)mPreference.getInt(PROPERTIES_KEY_BAND_MAX_RANGE, 0));

					// Center Freq 복구
					String centerFreqs = mPreference.getString(KEY_CENTER_FREQ, "60000,230000,910000,3600000,14000000");
					// The default list has five entries and is used only when no center
					// frequencies were saved.
					String[] cntearFreq = centerFreqs.split("\\,");
					int[] centerFreq = new int[mEqualizerData.getBandCount()];

					ArrayList<PresetData> presetDatas = new ArrayList<PresetData>();
					// PRESET_DATA 값 읽어와서 ArrayList에 옮겨담기
					for(short i=0; i < mPreference.getInt(PROPERTIES_KEY_PRESET_COUNT, 0); i++) {
						// seq is the position in the list, not the key suffix. Missing entries are
						// skipped without leaving a gap.
						PresetData presetData = new PresetData();
						// 번호
						presetData.setSeq(presetDatas.size());
						// ex) PRESET_DATA_0 ~ _n
						String presetdata = mPreference.getString(KEY_PRESET_DATA + "_" + i, null);
						info("  ---- " + presetdata);
						if(presetdata != null) {
							
							// presetdata를 객체형태로 형태 변환
							String[] presetDatas2 = presetdata.split("\\|");
							// 0번째 field : label
							presetData.setLabel(presetDatas2[0]);
							// 1번째 field : presetType ( 0: 시스템 preset, 1: 애플리케이션 preset, 2: 커스텀 preset )
							presetData.setPresetType(Integer.parseInt(presetDatas2[1]));
							// 2번째 field : presetId (systemPresetId)
							presetData.setSystemPresetId((short)Integer.parseInt(presetDatas2[2]));

							// Every entry needs four fields. A shorter entry throws, and all
							// loaded data is dropped.
							String[] bandLevel = presetDatas2[3].split("\\,");
							// Band data
							ArrayList<BandData> bandDatas = new ArrayList<BandData>();
							for(int j=0; j < bandLevel.length; j++) {
								// centerFreq is filled only while reading PRESET_DATA_0. Later
								// presets reuse it, so entry 0 must carry every band.
								if(i == 0) {
									centerFreq[j] = Integer.parseInt(cntearFreq[j]);
								}
								BandData bandData = new BandData();
								bandData.setBandId(j);
								bandData.setBandCenterFreq(centerFreq[j]);
								bandData.setBandLevel((short)Integer.parseInt(bandLevel[j]));

								bandDatas.add(bandData);
							}
							presetData.setBandData(bandDatas);

							presetDatas.add(presetData);
						}
					}
					// center freq
					mEqualizerData.setBandCenterFreq(centerFreq);
					// presetDatas
					mEqualizerData.setPresetData(presetDatas);
				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
					mEqualizerData = null;
				}
			}
		}
	}

	public EqualizerData getEqualizerData() {
		return mEqualizerData;
	}

	/**
	 * 사용할 audiosession 을 설정한다.
	 * 음원 ID
	 *
	 * @param session int
	 */
	public void setAudioSession(final Context context, final int session) {
		info("setAudioSession : " + mSession + " ==> " + session);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return;
		} else {
			initEqualizer(session);
		}
	}

	/**
	 * equalizer release
	 *
	 */
	private void releaseEqualizer() {
		if(mEqualizer != null) {
			mEqualizer.release();
			mEqualizer = null;
		}
	}


	/**
	 * error 시 equalizer 를 release 하고 현재 session 으로 다시 생성한다.
	 */
	private void restartEqualizer() {
		// Called from every catch block in the setters. It does not retry the failed call; it only
		// recreates the equalizer and reapplies the saved on/off state and preset.
		if(mRestarting) {
			return;
		}
		mRestarting = true;
		try {
			releaseEqualizer();

			initEqualizer(mSession);
		} finally {
			mRestarting = false;
		}
	}

	/**
	 * equalizer 설정
	 *
	 * @param session audiosession
	 */
	private void initEqualizer(int session) {
		info("initEqualizer.....mSession : " + mSession + ",  sessioon: " + session);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return;
		} else {
			// The old effect is released before a new one is attached.
			if(mEqualizer != null) {
				releaseEqualizer();
			}

			try {
				/** equalizer object 생성 */
				// priority 와 audio session id 사용
				// session 이 0 이면 priority 를 Integer.MAX_VALUE, 아니면 0 으로 set
				mEqualizer = new Equalizer(session == 0 ? Integer.MAX_VALUE : 0, session);

				// equalizer listener 설정
				// 각각의 이벤트(설정값이바뀔때) 리스너를 부르는 객체를 붙여줌
				mEqualizer.setControlStatusListener(this);
				mEqualizer.setEnableStatusListener(this);
				mEqualizer.setParameterListener(this);
				// mSession changes only after construction succeeds, so restarts keep using the
				// last session that worked.
				mSession = session;

				// Restores the saved state. Going through setEqualizerPreset also re-commits
				// KEY_SELECT_PRESET_NUM.
				if(mEqualizerData != null) {
					if(mEqualizerData.isEnable()) {
						mEqualizer.setEnabled(true);
						// 이전 preset 선택
						setEqualizerPreset(mEqualizerData.getCurrentPresetSeq());
					} else {
						mEqualizer.setEnabled(false);
					}
				}
			} catch (IllegalStateException e) {
				info("initEqualizer IllegalArgumentException : " + e);
			} catch (IllegalArgumentException e) {
				info("initEqualizer IllegalArgumentException : " + e);
			} catch (UnsupportedOperationException e) {
				info("initEqualizer UnsupportedOperationException : " + e);
			} catch (Exception e) {
				info("initEqualizer Exception : " + e);
			}
		}
	}

	/**
	 * equalizer on off
	 *
	 * @param sw   boolean
	 *
	 * @return 설정 성공 여부
	 */
	public boolean setEnableEqualizer(boolean sw) {
		try {
			// If initEqualizer fails, mEqualizer stays null and the call further down throws into
			// the catches, which restart once.
			if(mEqualizer == null) {
				initEqualizer(mSession);
			}
				
			if(mEqualizerData != null) {
				// Returns true without touching the device when the state already equals sw.
				if(mEqualizerData.isEnable() != sw) {
					mEqualizerData.setEnable(sw);

					// The in-memory flag is set before this call, so it stays changed even if
					// setEnabled throws.
					int enablereturn = mEqualizer.setEnabled(sw);

					info("getEnabled : " + mEqualizer.getEnabled() + "enablereturn : " + enablereturn);

					SharedPreferences.Editor editor = mPreference.edit();
					// EQUALIZER 설정바뀜 적용
					editor.putBoolean(KEY_PRESET_ENABLE, sw);

					editor.commit();

					if(sw) {
						/**
						 * Preset 선택
						 *
						 * 현재 선택된 Preset 을 가져옵니다.
						 * ArrayList에서 현재 Preset을 가져온 후
						 * PresetData 객체의 presetType (시스템 preset, 애플리케이션 preset, 사용자 커스터마이징 preset)로
						 * 구분하여 파라미터를 결과로하는 매서드를 호출합니다.
						 */
						PresetData presetData = mEqualizerData.getPresetData().get(mEqualizerData.getCurrentPresetSeq());

						// System presets are reapplied by id; app and user presets by their stored
						// band levels.
						if(presetData.getPresetType() == PresetData.PRESET_TYPE_SYSTEM) {
							mEqualizer.usePreset(presetData.getSystemPresetId());
						} else {
							mEqualizer.setProperties(presetData.getSettings());
						}
					}
				}

				return true;
			} else {
				return false;
			}
		} catch (IllegalStateException e) {
			info("setEnableEqualizer IllegalArgumentException : " + e);

			restartEqualizer();
		} catch (IllegalArgumentException e) {
			info("setEnableEqualizer IllegalArgumentException : " + e);

			restartEqualizer();
		} catch (UnsupportedOperationException e) {
			info("setEnableEqualizer UnsupportedOperationException : " + e);

			restartEqualizer();
		} catch (Exception e) {
			info("setEnableEqualizer Exception : " + e);

			restartEqualizer();
		}

		return false;
	}

	/**
	 * Equalizer preset 변경
	 *
	 * @param preset 값 (ArrayList의 해당 preset 순번)
	 */
	public boolean setEqualizerPreset(int preset) {
		/**
		 * Preset 선택
		 *
		 * 현재 선택된 Preset 을 가져옵니다.
		 * ArrayList에서 현재 Preset을 가져온 후
		 * PresetData 객체의 presetType (시스템 preset, 애플리케이션 preset, 사용자 커스터마이징 preset)로
		 * 구분하여 파라미터를 결과로하는 매서드를 호출합니다.
		 */
		PresetData presetData = mEqualizerData.getPresetData().get(preset);

		// presetData is fetched before the try, so a bad index or a null mEqualizerData throws to
		// the caller instead of restarting.
		try {
			if(mEqualizer == null) {
				initEqualizer(mSession);
			}

			info("setEqualizerPreset  : " + preset + " , " + presetData.getPresetType());
			if(presetData.getPresetType() == PresetData.PRESET_TYPE_SYSTEM) {
				mEqualizer.usePreset(presetData.getSystemPresetId());
			} else {
				/**
				 * 커스텀 preset 일경우에 아래와 같이 각각의 band level을 설정해주면 된다.
				 * 이때 band level은 setBandLevel 함수를 이용.
				 */
				for(BandData band : presetData.getBandData()) {
					mEqualizer.setBandLevel((short)band.getBandId(), band.getBandLevel());
				}
			}

			// preset 바뀜 적용
			mEqualizerData.setCurrentPresetSeq(preset);

			// commit writes synchronously, so the selection is on disk before this returns.
			SharedPreferences.Editor editor = mPreference.edit();
			editor.putInt(KEY_SELECT_PRESET_NUM, preset);
			editor.commit();

			return true;
		} catch (IllegalStateException e) {
			info("setEqualizerPreset IllegalArgumentException : " + e);

			restartEqualizer();
		} catch (IllegalArgumentException e) {
			info("setEqualizerPreset IllegalArgumentException : " + e);

			restartEqualizer();
		} catch (UnsupportedOperationException e) {
			info("setEqualizerPreset UnsupportedOperationException : " + e);

			restartEqualizer();
		} catch (Exception e) {
			info("setEqualizerPreset Exception : " + e);

			restartEqualizer();
		}

		return false;
	}

	/**
	 * band level 설정시 호출
	 *
	 * @param band
	 * @param level
	 */
	public boolean setBandLevel(int band, short level) {
		// Returns false with no effect when the preset data failed to load.
		if(mEqualizerData != null) {
			try {
				if(mEqualizer == null) {
					initEqualizer(mSession);
				}

				/**
				 * ArrayList에서 현재 Preset을 가져와서
				 * 현재 preset index 를 기준으로 해당 band level을 update
				 * 실제 equalizer의 band level도 update
				 * preference도 update
				 */
				int presetIndex = mEqualizerData.getCurrentPresetSeq();
				// 해당 preset
				PresetData presetData = mEqualizerData.getPresetData().get(presetIndex);
				// band must be a valid index into the current preset. Otherwise the exception is
				// caught and the equalizer restarts.
				presetData.getBandData().get(band).setBandLevel(level);

				// The in-memory and saved data are updated even when no equalizer could be
				// created.
				if(mEqualizer != null) {
					mEqualizer.setBandLevel((short)band, level);
				}

				// preset 형식에 따라 preference data를 저장한다.
				// * label | presetType | systemPresetId | band레벨(,로 구분)
				String preferenceData = presetData.getPreferenceData();

				info("preferenceData : " + preferenceData);

				// Saved under the current list index. The whole entry is rewritten, keeping its
				// original type and system id.
				SharedPreferences.Editor editor = mPreference.edit();
				editor.putString(KEY_PRESET_DATA + "_" + presetIndex, preferenceData);
				editor.commit();

				return true;
			} catch (IllegalStateException e) {
				info("setBandLevel IllegalArgumentException : " + e);

				restartEqualizer();

			} catch (IllegalArgumentException e) {
				info("setBandLevel IllegalArgumentException : " + e);

				restartEqualizer();
			} catch (UnsupportedOperationException e) {
				info("setBandLevel UnsupportedOperationException : " + e);

				restartEqualizer();
			} catch (Exception e) {
				info("setBandLevel Exception : " + e);

				restartEqualizer();
			}
		}

		return false;
	}

	/**
	 * 디버깅용 메서드
	 *
	 * @param data
	 */
	private void info(String data) {
		if(MSMetisLog.isDebugLevel()) {
			MSMetisLog.d(TAG, data);
		}
	}

	/**
	 * The listener callbacks only log and change no state.
	 */
	@Override
	public void onControlStatusChange(AudioEffect AudioEffect, boolean status) {
		info("onControlStatusChange ==> " + AudioEffect.getDescriptor().name + " : " + status);
	}

	@Override
	public void onEnableStatusChange(AudioEffect AudioEffect, boolean enabled) {
		info("onEnableStatusChange ==> " + AudioEffect.getDescriptor().name + " : " + enabled);
	}

	@Override
	public void onParameterChange(Equalizer equalizer, int status, int param1, int param2, int value) {
		AudioEffect.Descriptor desc = equalizer.getDescriptor();

		info("onParameterChange ==> " + desc.name + " " + desc.connectMode + " , status:  " + status + " , param1:  " + param1 + " , param2:  " + param2 + " , value:  " + value);
	}

	/**
	 * Returns the session of the last successful creation, or the initial value before that.
	 */
	public int getAudioSessionID() {
		return mSession;
	}
}
