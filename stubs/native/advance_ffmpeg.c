/*
 * Stand-in for the app's native library libadvance-ffmpeg, which is not in the tree.
 * It holds no hidden value and decodes nothing: each function returns a Java system
 * property (or a local default), so runs point the app at this machine.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, fallback));
}

#define HELPER(m) Java_com_teldavia_srisoftech_photo_birthday_animated_effects_music_video_status_makers_MyHelper_##m

JNIEXPORT jstring JNICALL HELPER(stringFromPFfmpeg)(JNIEnv *env, jobject self) {
    return property(env, "advance.secret", "local-secret");
}

JNIEXPORT jstring JNICALL HELPER(stringFromUFfmpeg)(JNIEnv *env, jobject self) {
    return property(env, "advance.key", "local-key");
}

JNIEXPORT jstring JNICALL HELPER(stringFromBFfmpeg)(JNIEnv *env, jclass cls) {
    return property(env, "advance.baseUrl", "http://127.0.0.1:8089/");
}
