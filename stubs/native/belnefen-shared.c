/*
 * Stand-in for the native sound engine "belnefen-shared" that com.belnefen.library.belnefenCore loads (the
 * engine is not served). It keeps every setting it is given and reports it back; the sound passes through
 * unchanged (no resampling, so the effective rate is the input rate and the decimation is 1).
 */
#include <jni.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_belnefen_library_belnefenCore_##name

static jboolean g_enable;
static jint g_snd_mode;
static jboolean g_tone_ctrl;
static jint g_bass, g_mid, g_treble;
static jfloat g_pre_gain_db;
static jboolean g_center_exp_on;
static jint g_center_exp;
static jboolean g_reverb_on;
static jint g_rvb_space;
static jboolean g_pre_src;
static jint g_src_decimation = 1;
static jint g_buffering_mode;
static jfloat g_fade_in_seconds;
static jint g_buffer_size;
static jfloat g_fs = 44100.0f;
static jint g_channels = 2;

FN(jboolean, getEnable)(JNIEnv *env, jobject self) { return g_enable; }
FN(void, setEnable)(JNIEnv *env, jobject self, jboolean v) { g_enable = v; }
FN(jint, getSndMode)(JNIEnv *env, jobject self) { return g_snd_mode; }
FN(void, setSndMode)(JNIEnv *env, jobject self, jint v) { g_snd_mode = v; }
FN(jboolean, getEnableToneCtrl)(JNIEnv *env, jobject self) { return g_tone_ctrl; }
FN(void, setEnableToneCtrl)(JNIEnv *env, jobject self, jboolean v) { g_tone_ctrl = v; }
FN(jint, getTcBass)(JNIEnv *env, jobject self) { return g_bass; }
FN(void, setTcBass)(JNIEnv *env, jobject self, jint v) { g_bass = v; }
FN(jint, getTcMid)(JNIEnv *env, jobject self) { return g_mid; }
FN(void, setTcMid)(JNIEnv *env, jobject self, jint v) { g_mid = v; }
FN(jint, getTcTreble)(JNIEnv *env, jobject self) { return g_treble; }
FN(void, setTcTreble)(JNIEnv *env, jobject self, jint v) { g_treble = v; }
FN(jfloat, getTcPreGdB)(JNIEnv *env, jobject self) { return g_pre_gain_db; }
FN(void, setTcPreGdB)(JNIEnv *env, jobject self, jfloat v) { g_pre_gain_db = v; }
FN(jboolean, getEnableCenterExp)(JNIEnv *env, jobject self) { return g_center_exp_on; }
FN(void, setEnableCenterExp)(JNIEnv *env, jobject self, jboolean v) { g_center_exp_on = v; }
FN(jint, getCenterExp)(JNIEnv *env, jobject self) { return g_center_exp; }
FN(void, setCenterExp)(JNIEnv *env, jobject self, jint v) { g_center_exp = v; }
FN(jboolean, getEnableReverb)(JNIEnv *env, jobject self) { return g_reverb_on; }
FN(void, setEnableReverb)(JNIEnv *env, jobject self, jboolean v) { g_reverb_on = v; }
FN(jint, getRvbSpace)(JNIEnv *env, jobject self) { return g_rvb_space; }
FN(void, setRvbSpace)(JNIEnv *env, jobject self, jint v) { g_rvb_space = v; }
FN(jboolean, getEnablePreSRC)(JNIEnv *env, jobject self) { return g_pre_src; }
FN(void, setEnablePreSRC)(JNIEnv *env, jobject self, jboolean v) { g_pre_src = v; }
FN(jint, getSrcDecimation)(JNIEnv *env, jobject self) { return g_src_decimation; }
FN(void, setSrcDecimation)(JNIEnv *env, jobject self, jint v) { g_src_decimation = v; }

FN(jfloat, getFs)(JNIEnv *env, jobject self) { return g_fs; }
FN(jint, getNumCh)(JNIEnv *env, jobject self) { return g_channels; }
/* No resampling takes place, so the processing rate is the input rate. */
FN(jfloat, getFsD)(JNIEnv *env, jobject self) { return g_fs; }
FN(jint, getSrcDecWithFs)(JNIEnv *env, jobject self, jfloat fs) { return 1; }
FN(jint, getEFs)(JNIEnv *env, jobject self) { return (jint) g_fs; }
FN(jint, getEFsD)(JNIEnv *env, jobject self) { return (jint) g_fs; }

FN(void, setBufferingMode)(JNIEnv *env, jobject self, jint v) { g_buffering_mode = v; }
FN(jint, getBufferingMode)(JNIEnv *env, jobject self) { return g_buffering_mode; }
FN(void, enableFadeIn)(JNIEnv *env, jobject self, jfloat seconds) { g_fade_in_seconds = seconds; }
FN(void, libraryInit)(JNIEnv *env, jobject self, jint buffer_size) { g_buffer_size = buffer_size; }
FN(void, libraryRelease)(JNIEnv *env, jobject self) { }

FN(jfloat, sessionInitWithFormat)(JNIEnv *env, jobject self, jfloat fs, jint interface_type, jint channels)
{
    g_fs = fs;
    g_channels = channels;
    g_buffering_mode = interface_type;
    return fs;
}

FN(void, sessionReset)(JNIEnv *env, jobject self) { }

/* The 16-bit samples are left as they are: all the bytes given are the bytes out. */
FN(jint, frameProci16)(JNIEnv *env, jobject self, jbyteArray samples, jint bytes) { return bytes; }
FN(jint, frameProci16ByteBuffer)(JNIEnv *env, jobject self, jobject samples, jint bytes) { return bytes; }
