/*
 * Declares the Java side of a native audio engine: four numbered sound-mode constants, plus native
 * getters and setters for a master switch, tone control, center expansion, reverb and pre-SRC
 * decimation. It also declares native calls for session setup and frame processing. The static
 * block loads the shared library when the class is first initialized, so every native method below
 * resolves against it. belnefenCoreWrapper calls libraryInit before touching any other setting.
 */
package com.belnefen.library;

import java.nio.ByteBuffer;

/**
 * Java face of the native engine in belnefen-shared. Every method except the constants is
 * implemented natively, so the library must load before any call.
 */
public class belnefenCore {

    /**
     * These values are also the row indexes into mConfigValues and mConfigNames in
     * belnefenCoreWrapper, so their order and numbering must stay 0 to 3.
     */
    public static final int SND_MODE_FLAT   = 0;
    public static final int SND_MODE_BASIC  = 1;
    public static final int SND_MODE_BRIGHT = 2;
    public static final int SND_MODE_WARM   = 3;

    static {
        // Runs once, at class initialization; System.loadLibrary throws UnsatisfiedLinkError if
        // the library is absent, so no instance can be created without it.
        System.loadLibrary("belnefen-shared");
    }

    public native boolean getEnable();
    public native void setEnable(boolean enable);

    public native int getSndMode();
    public native void setSndMode(int mode);

    public native boolean getEnableToneCtrl();
    public native void setEnableToneCtrl(boolean enable);

    public native int getTcBass();
    public native void setTcBass(int dB);

    public native int getTcMid();
    public native void setTcMid(int dB);

    public native int getTcTreble();
    public native void setTcTreble(int dB);

    public native float getTcPreGdB();
    public native void setTcPreGdB(float dB);

    public native boolean getEnableCenterExp();
    public native void setEnableCenterExp(boolean enable);

    public native int getCenterExp();
    public native void setCenterExp(int value);

    public native boolean getEnableReverb();
    public native void setEnableReverb(boolean enable);

    public native int getRvbSpace();
    public native void setRvbSpace(int level);

    public native boolean getEnablePreSRC();
    public native void setEnablePreSRC(boolean enable);

    public native int getSrcDecimation();
    public native void setSrcDecimation(int multiple);

    public native float getFs();
    public native int getNumCh();

    public native float getFsD();
    public native int getSrcDecWithFs(float Fs);
    public native int getEFs();
    public native int getEFsD();

    public native void setBufferingMode(int interface_type);
    public native int getBufferingMode();

    public native void enableFadeIn(float seconds);
    public native void libraryInit(int buffer_size);
    public native void libraryRelease();
    /**
     * The wrapper always passes interface type 0 and two channels here and ignores the returned
     * float.
     */
    public native float sessionInitWithFormat(float Fs, int interface_type, int nCh);
    public native void sessionReset();
    /**
     * Both frame methods take a byte count alongside the buffer; the wrapper forwards both
     * arguments and the int result unchanged.
     */
    public native int frameProci16(byte[] pI, int bytes);
    public native int frameProci16ByteBuffer(ByteBuffer pI, int bytes);

}
