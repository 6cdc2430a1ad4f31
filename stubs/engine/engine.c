/* Stand-in for the game's native engine, which is not rebuilt here: the natives that
 * com.welsatec.util.g, WelsatecGame and GameView declare, done plainly: i(k) gives k,
 * b(k) gives false, the rest only print what they get. The build compiles it into the
 * app's assets/libs, from where GameActivity copies and loads it. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_welsatec_util_g_f(JNIEnv *env, jclass cls, jint message, jint argument) {
    fprintf(stderr, "engine: f(%d, %d)\n", message, argument);
}

JNIEXPORT jint JNICALL Java_com_welsatec_util_g_i(JNIEnv *env, jclass cls, jint index) {
    return index;
}

JNIEXPORT jboolean JNICALL Java_com_welsatec_util_g_b(JNIEnv *env, jclass cls, jint index) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_welsatec_game_WelsatecGame_nativeOnCreate(JNIEnv *env, jclass cls, jstring filesDir) {
    const char *dir = (*env)->GetStringUTFChars(env, filesDir, NULL);
    fprintf(stderr, "engine: started in %s\n", dir);
    (*env)->ReleaseStringUTFChars(env, filesDir, dir);
}

JNIEXPORT void JNICALL Java_com_welsatec_util_GameView_nativeResize(JNIEnv *env, jclass cls, jint width, jint height) {
    fprintf(stderr, "engine: surface %dx%d\n", width, height);
}

JNIEXPORT void JNICALL Java_com_welsatec_util_GameView_nativeRender(JNIEnv *env, jclass cls) {
}
