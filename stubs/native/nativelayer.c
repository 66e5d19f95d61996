/*
 * Stand-in for the phone's native layer: every native method of the project, each handing its
 * call, with the object for an instance native, to a Java class of the stand-in in
 * stubs/java/nativelayer. Loaded with -agentpath, so the JVM finds these functions for every class.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved)
{
    return 0;
}

#define CALL(type, cls, name, sig, ...) ({ jclass k = (*env)->FindClass(env, "nativelayer/" cls); \
    (*env)->CallStatic##type##Method(env, k, (*env)->GetStaticMethodID(env, k, name, sig), __VA_ARGS__); })
#define OBJ "Ljava/lang/Object;"

/* com.ixvoza.lcdui.SVGImage */

JNIEXPORT jint JNICALL Java_com_ixvoza_lcdui_SVGImage_nativeCreateImage(JNIEnv *env, jobject o, jbyteArray data, jint size)
{
    return CALL(Int, "Svg", "create", "(" OBJ "[BI)I", o, data, size);
}

JNIEXPORT jint JNICALL Java_com_ixvoza_lcdui_SVGImage_nativeDrawImage(JNIEnv *env, jobject o, jint id, jobject g, jint x, jint y)
{
    return CALL(Int, "Svg", "draw", "(" OBJ "I" OBJ "II)I", o, id, g, x, y);
}

JNIEXPORT jint JNICALL Java_com_ixvoza_lcdui_SVGImage_nativeGetViewportHeight(JNIEnv *env, jobject o, jint id)
{
    return CALL(Int, "Svg", "getViewportHeight", "(" OBJ "I)I", o, id);
}

JNIEXPORT jint JNICALL Java_com_ixvoza_lcdui_SVGImage_nativeGetViewportWidth(JNIEnv *env, jobject o, jint id)
{
    return CALL(Int, "Svg", "getViewportWidth", "(" OBJ "I)I", o, id);
}

JNIEXPORT void JNICALL Java_com_ixvoza_lcdui_SVGImage_nativePan(JNIEnv *env, jobject o, jint id, jfloat x, jfloat y)
{
    CALL(Void, "Svg", "pan", "(" OBJ "IFF)V", o, id, x, y);
}

JNIEXPORT void JNICALL Java_com_ixvoza_lcdui_SVGImage_nativeResetUserTransform(JNIEnv *env, jobject o, jint id)
{
    CALL(Void, "Svg", "resetUserTransform", "(" OBJ "I)V", o, id);
}

JNIEXPORT void JNICALL Java_com_ixvoza_lcdui_SVGImage_nativeRotate(JNIEnv *env, jobject o, jint id, jfloat theta, jfloat x, jfloat y)
{
    CALL(Void, "Svg", "rotate", "(" OBJ "IFFF)V", o, id, theta, x, y);
}

JNIEXPORT void JNICALL Java_com_ixvoza_lcdui_SVGImage_nativeSetViewportSize(JNIEnv *env, jobject o, jint id, jint w, jint h)
{
    CALL(Void, "Svg", "setViewportSize", "(" OBJ "III)V", o, id, w, h);
}

JNIEXPORT jint JNICALL Java_com_ixvoza_lcdui_SVGImage_nativeToUserSpace(JNIEnv *env, jobject o, jint id, jintArray v, jfloatArray u)
{
    return CALL(Int, "Svg", "toUserSpace", "(" OBJ "I[I[F)I", o, id, v, u);
}

JNIEXPORT jint JNICALL Java_com_ixvoza_lcdui_SVGImage_nativeToViewportSpace(JNIEnv *env, jobject o, jint id, jfloatArray u, jintArray v)
{
    return CALL(Int, "Svg", "toViewportSpace", "(" OBJ "I[F[I)I", o, id, u, v);
}

JNIEXPORT void JNICALL Java_com_ixvoza_lcdui_SVGImage_nativeZoom(JNIEnv *env, jobject o, jint id, jfloat zoom)
{
    CALL(Void, "Svg", "zoom", "(" OBJ "IF)V", o, id, zoom);
}

/* com.ixvoza.util.ImageEncoder and its subclasses */

JNIEXPORT jint JNICALL Java_com_ixvoza_util_PNGImageEncoder_nativeCreatePNGEncoder(JNIEnv *env, jobject o)
{
    return CALL(Int, "Encoders", "create", "(" OBJ "Ljava/lang/String;)I", o, (*env)->NewStringUTF(env, "png"));
}

JNIEXPORT jint JNICALL Java_com_ixvoza_util_JPEGImageEncoder_nativeCreateJPEGEncoder(JNIEnv *env, jobject o)
{
    return CALL(Int, "Encoders", "create", "(" OBJ "Ljava/lang/String;)I", o, (*env)->NewStringUTF(env, "jpeg"));
}

JNIEXPORT jint JNICALL Java_com_ixvoza_util_ImageEncoder_nativeEncodeOption(JNIEnv *env, jclass c, jint id, jint option)
{
    return CALL(Int, "Encoders", "option", "(II)I", id, option);
}

JNIEXPORT jint JNICALL Java_com_ixvoza_util_ImageEncoder_nativeEncodeOffscreen(JNIEnv *env, jclass c, jint id, jobject src, jint x, jint y, jint w, jint h)
{
    return CALL(Int, "Encoders", "encode", "(I" OBJ "IIII)I", id, src, x, y, w, h);
}

JNIEXPORT jint JNICALL Java_com_ixvoza_util_ImageEncoder_nativeGetEncodedImage(JNIEnv *env, jclass c, jint id, jbyteArray buffer)
{
    return CALL(Int, "Encoders", "getEncodedImage", "(I[B)I", id, buffer);
}

JNIEXPORT void JNICALL Java_com_ixvoza_util_ImageEncoder_nativeDestroyEncoder(JNIEnv *env, jclass c, jint id)
{
    CALL(Void, "Encoders", "destroy", "(I)V", id);
}

/* com.ixvoza.system.DeviceControl and the notifiers */

JNIEXPORT void JNICALL Java_com_ixvoza_system_DeviceControl_nativeDeviceControlInit(JNIEnv *env, jobject o)
{
    /* The device needs no setting up. */
}

JNIEXPORT jint JNICALL Java_com_ixvoza_system_DeviceControl_getNativeDeviceState(JNIEnv *env, jobject o, jint no)
{
    return CALL(Int, "Device", "getState", "(" OBJ "I)I", o, no);
}

JNIEXPORT void JNICALL Java_com_ixvoza_system_DeviceControl_nativeSetBodyOpenListener(JNIEnv *env, jclass c)
{
    CALL(Void, "Device", "setBodyOpenDelivery", "(Z)V", JNI_TRUE);
}

JNIEXPORT void JNICALL Java_com_ixvoza_system_DeviceControl_nativeRemoveBodyOpenListener(JNIEnv *env, jclass c)
{
    CALL(Void, "Device", "setBodyOpenDelivery", "(Z)V", JNI_FALSE);
}

JNIEXPORT void JNICALL Java_com_ixvoza_system_DeviceControl_nativeSetPhoneStateListener(JNIEnv *env, jclass c)
{
    CALL(Void, "Device", "setPhoneStateDelivery", "(Z)V", JNI_TRUE);
}

JNIEXPORT void JNICALL Java_com_ixvoza_system_DeviceControl_nativeRemovePhoneStateListener(JNIEnv *env, jclass c)
{
    CALL(Void, "Device", "setPhoneStateDelivery", "(Z)V", JNI_FALSE);
}

JNIEXPORT void JNICALL Java_com_sonyericsson_system_DeviceControlNotifier_nativeRegister(JNIEnv *env, jobject o)
{
    CALL(Void, "Device", "registerDeviceNotifier", "(" OBJ ")V", o);
}

JNIEXPORT void JNICALL Java_com_sonyericsson_midlet_ResidentMIDletNotifier_nativeRegister(JNIEnv *env, jobject o)
{
    CALL(Void, "Device", "registerResidentNotifier", "(" OBJ ")V", o);
}
