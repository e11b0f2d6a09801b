/*
 * Stand-in for the game's native library (the game itself is not in the tree).
 * It defines only the native methods that the Java side calls, and shows what the game
 * receives by writing it to android.util.Log under the tag "Game".
 */
#include <jni.h>
#include <stdio.h>

static void game_log(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "Game"), (*env)->NewStringUTF(env, text));
}

static const char *chars(JNIEnv *env, jstring value) {
    return value == NULL ? "null" : (*env)->GetStringUTFChars(env, value, NULL);
}

static void log_object(JNIEnv *env, const char *name, jobject value) {
    char text[1024];
    jstring s = NULL;
    if (value != NULL) {
        jclass objectClass = (*env)->FindClass(env, "java/lang/Object");
        jmethodID toString = (*env)->GetMethodID(env, objectClass, "toString", "()Ljava/lang/String;");
        s = (jstring) (*env)->CallObjectMethod(env, value, toString);
    }
    snprintf(text, sizeof(text), "%s %s", name, chars(env, s));
    game_log(env, text);
}

/* The outcome of an ad or a payment: type and message. */
JNIEXPORT void JNICALL Java_com_telvirix_SdkBridge_TDzSECpKQ(JNIEnv *env, jclass cls, jint type, jstring message) {
    char text[1024];
    snprintf(text, sizeof(text), "TDzSECpKQ %d %s", type, chars(env, message));
    game_log(env, text);
}

/* A map of results (ad loaded, order report). */
JNIEXPORT void JNICALL Java_com_telvirix_SdkBridge_tyvRckXgjAmuoQQXcY(JNIEnv *env, jclass cls, jobject data) {
    log_object(env, "tyvRckXgjAmuoQQXcY", data);
}

/* A payment report: type, platform, placement, id and extra. */
JNIEXPORT void JNICALL Java_com_telvirix_SdkBridge_IXGRlrq(JNIEnv *env, jclass cls, jint type, jint platform, jint placement,
                                                          jstring adId, jstring extra) {
    char text[1024];
    snprintf(text, sizeof(text), "IXGRlrq %d %d %d %s %s", type, platform, placement, chars(env, adId), chars(env, extra));
    game_log(env, text);
}
