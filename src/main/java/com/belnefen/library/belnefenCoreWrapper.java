/*
 * Keeps one belnefenCore behind a lazily built singleton, restores its saved state on
 * construction, and writes each settings change back to preferences. Construction runs Init, which
 * starts the native library with a 65536 buffer, sets decimation 1 and a 1.5 s fade-in, then calls
 * loadConfig. loadConfig reads the enable flag, the saved mode (default SND_MODE_BASIC) and four
 * comma-separated rows of six ints into mConfigValues. mConfigValues is the in-memory copy shared
 * by loadConfig, setMode, setSeekBarControl and resetData; its row is always chosen by the mode,
 * and the latter two take that mode from the engine. After Release, soundEngine is null, so later
 * calls on that instance throw NullPointerException.
 */
package com.belnefen.library;

import android.content.Context;
import android.util.Log;

import com.cj.android.metis.utils.MSPreferenceUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Keeps one native engine and saves, for each sound mode, six slider values in the "BELNEFEN"
 * preferences file.
 */
public class belnefenCoreWrapper {
    public static final String PREF_FILE_NAME = "BELNEFEN";
    public static final String PREF_KEY_NAME_ENABLE = "ENABLE";
    final String PREF_KEY_NAME_MODE = "MODE";
    final String PREF_KEY_NAME_MODE_FLAT = "MODE_FLAT";
    final String PREF_KEY_NAME_MODE_BASIC = "MODE_BASIC";
    final String PREF_KEY_NAME_MODE_BRIGHT = "MODE_BRIGHT";
    final String PREF_KEY_NAME_MODE_WARM = "MODE_WARM";

    /**
     * The position of each name equals its row in mConfigValues and its SND_MODE value, so index i
     * is saved under mConfigNames[i].
     */
    final String[] mConfigNames = {
            PREF_KEY_NAME_MODE_FLAT,
            PREF_KEY_NAME_MODE_BASIC,
            PREF_KEY_NAME_MODE_BRIGHT,
            PREF_KEY_NAME_MODE_WARM
    };

    /**
     * Rows are sound modes 0 to 3 and columns are the BAND_* indexes; each row is stored as one
     * string such as "0,3,-2,0,5,1".
     */
    int [][] mConfigValues = new int[][] {
            {0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0}
    };

    /**
     * These are column indexes into each mConfigValues row and the band argument of
     * setSeekBarControl and getSeekBarControl.
     */
    public static final int BAND_TC_PREG_DB = 0;
    public static final int BAND_TC_BASE = 1;
    public static final int BAND_TC_MID = 2;
    public static final int BAND_TC_TREBLE = 3;
    public static final int BAND_RVB_SPACE = 4;
    public static final int BAND_CENTER_EXP = 5;

    private Context mContext;
    private belnefenCore soundEngine;
    private static volatile belnefenCoreWrapper INSTANCE = null;

    /**
     * Double-checked locking: the volatile field lets a second thread see the fully built instance
     * without locking, and only the first caller's Context is kept.
     */
    public static belnefenCoreWrapper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (belnefenCoreWrapper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new belnefenCoreWrapper(context);
                }
            }
        }

        return INSTANCE;
    }

    public belnefenCoreWrapper(Context context)
    {
        mContext = context;
        soundEngine = new belnefenCore();
        Init();
    }

    // 설정 값을 문자열로 변환
    private String convertPrefBandValue(int index)
    {
        // Joins the row with commas and no spaces. For example, {0,3,-2,0,5,1} becomes
        // "0,3,-2,0,5,1"; minus signs are kept, so loadConfig's split reads the row back exactly.
        int [] values = mConfigValues[index];
        StringBuffer buffer = new StringBuffer();
        for (int value : values) {
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(String.valueOf(value));
        }
        return buffer.toString();
    }

    // 설정값 읽기
    private void loadConfig()
    {
        boolean isActive = MSPreferenceUtils.getBooleanValuePref(mContext,PREF_FILE_NAME,PREF_KEY_NAME_ENABLE);
        int mode = MSPreferenceUtils.getIntValuePref(mContext,PREF_FILE_NAME,PREF_KEY_NAME_MODE, belnefenCore.SND_MODE_BASIC);
        for (int i = 0 ; i < mConfigValues.length ; i++)
        {
            int[] values = mConfigValues[i];
            String valueString = MSPreferenceUtils.getStringValuePref(mContext,PREF_FILE_NAME,mConfigNames[i]);
            // A missing key is written back with six zeros, so later loads and the parse below
            // always see a full row.
            if(valueString == null){
                valueString = "0,0,0,0,0,0";
                MSPreferenceUtils.addStringValuePref(mContext,PREF_FILE_NAME,mConfigNames[i], valueString);
            }
            // The parse expects exactly six integer fields; fewer fields throw
            // ArrayIndexOutOfBoundsException and non-numeric text throws NumberFormatException,
            // and neither is caught, so construction fails.
            String [] prefValues = valueString.split(",");
            values[0] = Integer.parseInt(prefValues[0]);
            values[1] = Integer.parseInt(prefValues[1]);
            values[2] = Integer.parseInt(prefValues[2]);
            values[3] = Integer.parseInt(prefValues[3]);
            values[4] = Integer.parseInt(prefValues[4]);
            values[5] = Integer.parseInt(prefValues[5]);
            Arrays.toString(values);

            // Only the saved mode's row is sent to the engine; the other rows stay in memory for
            // setMode. A saved mode outside 0 to 3 applies no row at all.
            if (i == mode)
            {
                soundEngine.setTcPreGdB(values[BAND_TC_PREG_DB]);
                soundEngine.setTcBass(values[BAND_TC_BASE]);
                soundEngine.setTcMid(values[BAND_TC_MID]);
                soundEngine.setTcTreble(values[BAND_TC_TREBLE]);
                soundEngine.setRvbSpace(values[BAND_RVB_SPACE]);
                soundEngine.setCenterExp(values[BAND_CENTER_EXP]);
            }
        }

        // The one ENABLE flag drives the master switch and all four feature switches together,
        // matching setEnable.
        soundEngine.setEnable(isActive);
        soundEngine.setEnableCenterExp(isActive);
        soundEngine.setEnableToneCtrl(isActive);
        soundEngine.setEnableReverb(isActive);
        soundEngine.setEnablePreSRC(isActive);
        soundEngine.setSndMode(mode);
    }

    public void Init() {
        Log.i("SndEngine", "libraryInit");
        // libraryInit must precede every other engine call here, including the getter logging
        // below it.
        soundEngine.libraryInit(65536);

        Log.i("SndEngine", "TcBass=" + soundEngine.getTcBass() + ", getTcTreble:" + soundEngine.getTcTreble());

        soundEngine.setSrcDecimation(1);
        Log.i("SndEngine", "setSrcDecimation(1):" + soundEngine.getSrcDecimation());
        soundEngine.enableFadeIn(1.5f);

        // loadConfig runs after the fixed setup, so saved settings are applied on an initialized
        // library.
        loadConfig();
    }

    public void enableFadeIn(float sec)
    {
        soundEngine.enableFadeIn(sec);
    }

    public void Release()
    {
        soundEngine.libraryRelease();
        soundEngine = null;
        synchronized (belnefenCoreWrapper.class) {
            // INSTANCE is cleared only if it is this object, so the next getInstance builds a new
            // engine rather than returning this released one.
            if (INSTANCE == this) {
                INSTANCE = null;
            }
        }
        Log.i("SndEngine", "libraryRelease");
    }

    public void SessionReset()
    {
        Log.i("SndEngine", "SessionReset");
        soundEngine.sessionReset();
        soundEngine.enableFadeIn(1f);
    }

    public void SessionInit(float srcFs)
    {
        Log.i("SndEngine", "SessionInit=" + srcFs);
        // Each session start and reset is followed by a 1 s fade-in, shorter than the 1.5 s set in
        // Init.
        soundEngine.sessionInitWithFormat(srcFs, 0, 2);
        soundEngine.enableFadeIn(1f);
    }

    public int frameProc(byte[] pI, int bytes) {
        return soundEngine.frameProci16(pI, bytes);
    }

    public int frameProc(ByteBuffer pI, int bytes) {
        return soundEngine.frameProci16ByteBuffer(pI, bytes);
    }

    public void setDnsModeSwitch(int mode, int setting) {
    }

    public void setDnsPreset(int preset) {
    }

    public boolean getEnable()
    {
        return soundEngine.getEnable();
    }

    public void setEnable(boolean enable)
    {
        Log.i("SndEngine", "setEnable:" + enable);
        soundEngine.setEnable(enable);
        soundEngine.setEnableCenterExp(enable);
        soundEngine.setEnableToneCtrl(enable);
        soundEngine.setEnableReverb(enable);
        soundEngine.setEnablePreSRC(enable);
        // Persisting the flag lets loadConfig restore all five switches on the next construction.
        MSPreferenceUtils.addBooleanValuePref(mContext,PREF_FILE_NAME, PREF_KEY_NAME_ENABLE, enable);
    }

    public void setMode(int mode)
    {
        // mode must be 0 to 3 because it indexes mConfigValues; the engine and the saved MODE are
        // updated before that lookup.
        soundEngine.setSndMode(mode);
        MSPreferenceUtils.addIntValuePref(mContext, PREF_FILE_NAME, PREF_KEY_NAME_MODE, mode);
        soundEngine.setTcPreGdB(mConfigValues[mode][BAND_TC_PREG_DB]);
        soundEngine.setTcBass(mConfigValues[mode][BAND_TC_BASE]);
        soundEngine.setTcMid(mConfigValues[mode][BAND_TC_MID]);
        soundEngine.setTcTreble(mConfigValues[mode][BAND_TC_TREBLE]);
        soundEngine.setRvbSpace(mConfigValues[mode][BAND_RVB_SPACE]);
        soundEngine.setCenterExp(mConfigValues[mode][BAND_CENTER_EXP]);
        Log.i("SndEngine", "setSndMode=" + mode + ":" + soundEngine.getSndMode());
    }

    public int getMode()
    {
        return soundEngine.getSndMode();
    }

    public void setEnableToneCtrl(boolean enable)
    {
        // Unlike setEnable, this is not saved; the next loadConfig sets it again from ENABLE. The
        // same holds for the reverb and center-expansion toggles.
        soundEngine.setEnableToneCtrl(enable);
        Log.i("SndEngine", "setEnableToneCtrl=" + enable + ":" + soundEngine.getEnableToneCtrl());
    }

    public boolean getEnableToneCtrl()
    {
        return soundEngine.getEnableToneCtrl();
    }

    public void setEnableReverb(boolean enable)
    {
        soundEngine.setEnableReverb(enable);
        Log.i("SndEngine", "setEnableReverb=" + enable + ":" + soundEngine.getEnableReverb());
    }

    public boolean getEnableReverb()
    {
        return soundEngine.getEnableReverb();
    }

    public void setEnableCenterExp(boolean enable)
    {
        soundEngine.setEnableCenterExp(enable);
        Log.i("SndEngine", "setEnableCenterExp=" + enable + ":" + soundEngine.getEnableCenterExp());
    }

    public boolean getEnableCenterExp()
    {
        return soundEngine.getEnableCenterExp();
    }

    public void setSeekBarControl(int band, int dB)
    {
        Log.i("SndEngine", "setSeekBarControl, band:" + band + ", dB:" + dB);
        switch(band)
        {
            case BAND_TC_PREG_DB:
                soundEngine.setTcPreGdB(dB);
                Log.i("SndEngine", "setTcPreGdB=" + dB + ":" + soundEngine.getTcPreGdB());
                break;
            case BAND_TC_BASE:
                soundEngine.setTcBass(dB);
                Log.i("SndEngine", "setTcBass=" + dB + ":" + soundEngine.getTcBass());
                break;
            case BAND_TC_MID:
                soundEngine.setTcMid(dB);
                Log.i("SndEngine", "setTcMid=" + dB + ":" + soundEngine.getTcMid());
                break;
            case BAND_TC_TREBLE:
                soundEngine.setTcTreble(dB);
                Log.i("SndEngine", "setTcTreble=" + dB + ":" + soundEngine.getTcTreble());
                break;
            case BAND_RVB_SPACE:
                soundEngine.setRvbSpace(dB);
                Log.i("SndEngine", "setRvbSpace=" + dB + ":" + soundEngine.getRvbSpace());
                break;
            case BAND_CENTER_EXP:
                soundEngine.setCenterExp(dB);
                Log.i("SndEngine", "setCenterExp=" + dB + ":" + soundEngine.getCenterExp());
                break;
        }
        // The row is chosen by the engine's current mode. For example, mode 2, band 1 and dB 4
        // sets mConfigValues[2][1] to 4 and rewrites MODE_BRIGHT with the whole row. A band
        // outside 0 to 5 skips the switch and then throws on the array store.
        int index = getMode();
        mConfigValues[index][band] = dB;
        MSPreferenceUtils.addStringValuePref(mContext,PREF_FILE_NAME,mConfigNames[index], convertPrefBandValue(index));
    }

    /*{@link #BAND_TC_PREG_DB},
            {@link #BAND_TC_BASE},
            {@link #BAND_TC_MID},
            {@link #BAND_TC_TREBLE},
            {@link #BAND_RVB_SPACE},
            {@link #BAND_CENTER_EXP}*/
    public int getSeekBarControl(int band)
    {
        int dB = 0;
        switch(band)
        {
            case BAND_TC_PREG_DB:
                // The float gain is cast to int, which truncates toward zero, so -2.7 is read as
                // -2.
                dB = (int) soundEngine.getTcPreGdB();
                break;
            case BAND_TC_BASE:
                dB = soundEngine.getTcBass();
                Log.i("TEST", "getTcBass value:" + dB);
                break;
            case BAND_TC_MID:
                dB = soundEngine.getTcMid();
                break;
            case BAND_TC_TREBLE:
                dB = soundEngine.getTcTreble();
                break;
            case BAND_RVB_SPACE:
                dB = soundEngine.getRvbSpace();
                break;
            case BAND_CENTER_EXP:
                dB = soundEngine.getCenterExp();
                break;
        }
        // An unknown band falls through the switch and returns 0.
        return dB;
    }

    public void setGeqOn(boolean on)
    {
    }
    public void setGeqPreGain(float db)
    {
    }

    public void setGeqBand(int band, float db)
    {
    }

    public void setGeqPreset(int preset)
    {
    }

    /**
     * Only the current mode's row is zeroed, sent to the engine and saved; the other modes keep
     * their values.
     */
    public void resetData() {
        int index = getMode();
        int [] value = mConfigValues[index];
        Arrays.fill(value, 0);
        soundEngine.setTcPreGdB(value[0]);
        soundEngine.setTcBass(value[1]);
        soundEngine.setTcMid(value[2]);
        soundEngine.setTcTreble(value[3]);
        soundEngine.setRvbSpace(value[4]);
        soundEngine.setCenterExp(value[5]);
        MSPreferenceUtils.addStringValuePref(mContext,PREF_FILE_NAME,mConfigNames[index], convertPrefBandValue(index));
    }
}
