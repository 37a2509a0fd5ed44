/*
 * Replacement of db.DatabaseKey's native library "key": getReadableDatabase(helper) returns the
 * helper's database, opened through the SQLCipher stand-in's getReadableDatabase(String) with an
 * empty passphrase. It makes no key. Any Java exception stays pending and reaches the caller.
 */
#include <jni.h>

JNIEXPORT jobject JNICALL
Java_cn_edu_garmero_wordsnet_1d_db_DatabaseKey_getReadableDatabase(JNIEnv *env, jclass cls, jobject helper)
{
    jclass helperClass;
    jmethodID open;
    jstring passphrase;

    (void) cls;
    if (helper == NULL) {
        jclass npe = (*env)->FindClass(env, "java/lang/NullPointerException");
        if (npe != NULL) {
            (*env)->ThrowNew(env, npe, "helper");
        }
        return NULL;
    }
    helperClass = (*env)->GetObjectClass(env, helper);
    open = (*env)->GetMethodID(env, helperClass, "getReadableDatabase",
                               "(Ljava/lang/String;)Lnet/sqlcipher/database/SQLiteDatabase;");
    if (open == NULL) {
        return NULL; /* NoSuchMethodError is pending */
    }
    passphrase = (*env)->NewStringUTF(env, "");
    if (passphrase == NULL) {
        return NULL; /* OutOfMemoryError is pending */
    }
    return (*env)->CallObjectMethod(env, helper, open, passphrase);
}
