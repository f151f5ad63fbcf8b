/*
 * Stand-in for the app's native-lib, which is not in the project and hides the ad-config address.
 * key5 returns that address from the Java system property "ads.config.url" ("" when unset);
 * key6 and key7 return "", so the three joined give the address.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_telvolin_marriagecard_MainApplication_key5(JNIEnv *env, jclass cls)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "ads.config.url"), (*env)->NewStringUTF(env, ""));
}

JNIEXPORT jstring JNICALL Java_com_telvolin_marriagecard_MainApplication_key6(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_telvolin_marriagecard_MainApplication_key7(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "");
}
