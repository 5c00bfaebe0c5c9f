/* EncryptPwd: the native side of com.example.encryptlibrary.JniUtil. */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char SEPARATOR = '|';
static const unsigned char KEY[] = "nbig-LookDoor-qrcode";

static uint32_t fnv1a(uint32_t hash, const char *text) {
    for (; *text; text++) {
        hash ^= (unsigned char) *text;
        hash *= 16777619u;
    }
    return hash;
}

JNIEXPORT jstring JNICALL
Java_com_example_encryptlibrary_JniUtil_getPassword(JNIEnv *env, jclass clazz, jstring blockCode, jstring phoneNumber) {
    const char *code = (*env)->GetStringUTFChars(env, blockCode, NULL);
    const char *phone = (*env)->GetStringUTFChars(env, phoneNumber, NULL);
    char password[8] = "";
    int digits = *phone != '\0';
    for (const char *p = phone; *p; p++) {
        digits = digits && *p >= '0' && *p <= '9';
    }
    if (digits) {
        const char separator[] = {SEPARATOR, '\0'};
        uint32_t hash = fnv1a(fnv1a(fnv1a(2166136261u, code), separator), phone);
        snprintf(password, sizeof password, "%06u", (unsigned) (hash % 1000000u));
    }
    (*env)->ReleaseStringUTFChars(env, blockCode, code);
    (*env)->ReleaseStringUTFChars(env, phoneNumber, phone);
    return (*env)->NewStringUTF(env, password);
}

JNIEXPORT jstring JNICALL
Java_com_example_encryptlibrary_JniUtil_getQrcodeString(JNIEnv *env, jclass clazz, jstring phoneNumber,
                                                        jstring blockCode, jstring validDate, jstring validNumber) {
    jstring fields[] = {phoneNumber, blockCode, validDate, validNumber};
    const char *texts[4];
    size_t length = 4;
    for (int i = 0; i < 4; i++) {
        texts[i] = (*env)->GetStringUTFChars(env, fields[i], NULL);
        length += strlen(texts[i]);
    }
    char *joined = calloc(length, 1);
    for (int i = 0; i < 4; i++) {
        if (i > 0) {
            joined[strlen(joined)] = SEPARATOR;
        }
        strcat(joined, texts[i]);
        (*env)->ReleaseStringUTFChars(env, fields[i], texts[i]);
    }
    jstring result = (*env)->NewStringUTF(env, joined);
    free(joined);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_example_encryptlibrary_JniUtil_getEncryptQrcodeString(JNIEnv *env, jclass clazz, jstring source) {
    const char *text = (*env)->GetStringUTFChars(env, source, NULL);
    size_t length = strlen(text);
    char *hex = malloc(2 * length + 1);
    for (size_t i = 0; i < length; i++) {
        unsigned char byte = (unsigned char) text[i] ^ KEY[i % (sizeof KEY - 1)];
        snprintf(hex + 2 * i, 3, "%02X", byte);
    }
    hex[2 * length] = '\0';
    (*env)->ReleaseStringUTFChars(env, source, text);
    jstring result = (*env)->NewStringUTF(env, hex);
    free(hex);
    return result;
}
