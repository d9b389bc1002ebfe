/*
 * Stand-in for the game engine, libdarkkings. The real engine (the game itself) is not part of
 * this project. Each native method of the Java layer is here: it logs its name and arguments
 * through android.util.Log under the tag "darkkings" and returns 0. No game logic. Where two
 * classes share a method name, the name carries its class.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void say(JNIEnv *env, const char *msg)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "darkkings");
    jstring text = (*env)->NewStringUTF(env, msg);
    (*env)->CallStaticIntMethod(env, log, i, tag, text);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

/* Appends a Java string (or "null") to buf. */
static void add_str(JNIEnv *env, char *buf, size_t size, jstring s)
{
    size_t used = strlen(buf);
    if (s == NULL) {
        snprintf(buf + used, size - used, "null");
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf + used, size - used, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

#define BUF 16384
#define GAME(name) Java_com_solsatra_android_GAND_GloftDKHP_Game_##name
#define RENDERER(name) Java_com_solsatra_android_GAND_GloftDKHP_GameRenderer_##name
#define VIEW(name) Java_com_solsatra_android_GAND_GloftDKHP_GameGLSurfaceView_##name
#define SOCIAL(name) Java_com_solsatra_GLSocialLib_facebook_FacebookAndroidGLSocialLib_##name

#define NO_ARGS(fn, name) \
    JNIEXPORT void JNICALL fn(JNIEnv *env, jclass cls) { say(env, name "()"); }
#define INT_ARG(fn, name) \
    JNIEXPORT void JNICALL fn(JNIEnv *env, jclass cls, jint a) \
    { char buf[BUF]; snprintf(buf, BUF, name "(%d)", (int) a); say(env, buf); }
#define BOOL_ARG(fn, name) \
    JNIEXPORT void JNICALL fn(JNIEnv *env, jclass cls, jboolean a) \
    { say(env, a ? name "(true)" : name "(false)"); }
#define STR_ARG(fn, name) \
    JNIEXPORT void JNICALL fn(JNIEnv *env, jclass cls, jstring a) \
    { char buf[BUF] = name "("; add_str(env, buf, BUF - 1, a); strcat(buf, ")"); say(env, buf); }

JNIEXPORT jint JNICALL GAME(nativeIsInAP)(JNIEnv *env, jclass cls) { say(env, "nativeIsInAP()"); return 0; }
JNIEXPORT jint JNICALL GAME(nativeMustInterruptBannerThread)(JNIEnv *env, jclass cls)
{ say(env, "nativeMustInterruptBannerThread()"); return 0; }
NO_ARGS(GAME(nativePauseMusic), "nativePauseMusic")
NO_ARGS(GAME(nativeResumeMusic), "nativeResumeMusic")
STR_ARG(GAME(nativeSplashScreenFunc), "nativeSplashScreenFunc")
INT_ARG(GAME(nativeEnableCheatCode), "nativeEnableCheatCode")
INT_ARG(GAME(nativeOnKeyDown), "nativeOnKeyDown")
INT_ARG(GAME(nativeOnKeyUp), "nativeOnKeyUp")
STR_ARG(GAME(nativeSetInputString), "nativeSetInputString")
NO_ARGS(GAME(nativeInit), "nativeInit")
BOOL_ARG(GAME(nativeIsLaunchFromPush), "nativeIsLaunchFromPush")
BOOL_ARG(GAME(nativeIsResumeFromPush), "nativeIsResumeFromPush")
INT_ARG(GAME(nativeSetTrackingPNType), "nativeSetTrackingPNType")
INT_ARG(GAME(nativeIsNeedSMS), "nativeIsNeedSMS")
NO_ARGS(GAME(nativeFBDialogComplete), "nativeFBDialogComplete")
BOOL_ARG(GAME(nativeFBDialogFialWith), "nativeFBDialogFialWith")

JNIEXPORT void JNICALL RENDERER(nativeInit)(JNIEnv *env, jclass cls, jint maker, jint longSide, jint shortSide, jstring version)
{
    char buf[BUF];
    snprintf(buf, BUF, "nativeInit(%d, %d, %d, ", (int) maker, (int) longSide, (int) shortSide);
    add_str(env, buf, BUF - 1, version);
    strcat(buf, ")");
    say(env, buf);
}
JNIEXPORT void JNICALL RENDERER(nativeResize)(JNIEnv *env, jclass cls, jint w, jint h)
{ char buf[BUF]; snprintf(buf, BUF, "nativeResize(%d, %d)", (int) w, (int) h); say(env, buf); }
NO_ARGS(RENDERER(nativeRender), "nativeRender")
NO_ARGS(RENDERER(nativeDestroy), "nativeDestroy")

NO_ARGS(VIEW(nativePause), "nativePause")
INT_ARG(VIEW(nativeResume), "nativeResume")
STR_ARG(VIEW(nativeKeyInput), "nativeKeyInput")
JNIEXPORT void JNICALL VIEW(nativeUpdateAwardByADS)(JNIEnv *env, jclass cls, jint amount, jstring type)
{
    char buf[BUF];
    snprintf(buf, BUF, "nativeUpdateAwardByADS(%d, ", (int) amount);
    add_str(env, buf, BUF - 1, type);
    strcat(buf, ")");
    say(env, buf);
}

NO_ARGS(SOCIAL(nativeInit), "FacebookAndroidGLSocialLib.nativeInit")
STR_ARG(SOCIAL(nativeOnFBDataLoad), "nativeOnFBDataLoad")
NO_ARGS(SOCIAL(nativeOnFBDialogDidComplete), "nativeOnFBDialogDidComplete")
NO_ARGS(SOCIAL(nativeOnFBDialogDidNotComplete), "nativeOnFBDialogDidNotComplete")
STR_ARG(SOCIAL(nativeOnFBFailWithError), "nativeOnFBFailWithError")

NO_ARGS(Java_com_solsatra_GLSocialLib_PlatformAndroid_nativeInit, "PlatformAndroid.nativeInit")
