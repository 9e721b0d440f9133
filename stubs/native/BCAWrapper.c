/*
 * Stand-in for BCAWrapper, the native library of BCA's Flazz card reader (the native methods of
 * com.dalveren.addon.bcaflazz.impl.BCAFlazzProvider), which no registry serves: a plain card
 * reader. It keeps the config that the app sets, and sends each card command to the card as one
 * APDU through the provider's sendAPDU (the phone's NFC reader): CLA 80, INS the command's number,
 * its inputs as data (UTF-8, separated by '|'). The card's status word 9000 gives errorCode 0 and
 * the answer's data; any other gives the status word as the error code. An exception of sendAPDU
 * (no card in reach) goes back to the caller. The build makes lib/libBCAWrapper.so of it.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PROVIDER(name) Java_com_dalveren_addon_bcaflazz_impl_BCAFlazzProvider_##name
#define PROTO "com/dalveren/addon/bcaflazz/proto/"

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *config;

static jobject response(JNIEnv *env, jint code, const char *text) {
  jclass type = (*env)->FindClass(env, PROTO "NativeResponse");
  jmethodID init = (*env)->GetMethodID(env, type, "<init>", "(ILjava/lang/String;)V");
  return (*env)->NewObject(env, type, init, code, (*env)->NewStringUTF(env, text));
}

/* The UTF-8 of a string, which the caller releases; NULL, with a NullPointerException thrown, for none. */
static const char *utf(JNIEnv *env, jstring text) {
  if (text == NULL) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/NullPointerException"), "A command's input is null");
    return NULL;
  }
  return (*env)->GetStringUTFChars(env, text, NULL);
}

/* Appends text to the command's data, with a '|' before all but the first. */
static void append(char **data, size_t *length, const char *text) {
  size_t size = strlen(text);
  *data = realloc(*data, *length + size + 2);
  if (*length > 0) {
    (*data)[(*length)++] = '|';
  }
  memcpy(*data + *length, text, size + 1);
  *length += size;
}

/*
 * Sends command ins with its data to the card and gives the card's answer (hex) in answer, which
 * the caller frees; NULL when sendAPDU threw.
 */
static char *transmit(JNIEnv *env, jobject provider, int ins, const char *data, size_t length) {
  /* A short APDU takes up to 255 bytes of data, an extended one up to 65535. */
  char *apdu = malloc(length * 2 + 32);
  int at = sprintf(apdu, length > 255 ? "80%02X000000%04X" : "80%02X0000%02X", ins, (unsigned) length);
  for (size_t i = 0; i < length; i++) {
    at += sprintf(apdu + at, "%02X", (unsigned char) data[i]);
  }
  strcpy(apdu + at, length > 255 ? "0000" : "00");
  jclass type = (*env)->GetObjectClass(env, provider);
  jmethodID send = (*env)->GetMethodID(env, type, "sendAPDU", "(Ljava/lang/String;)Ljava/lang/String;");
  jstring answer = (*env)->CallObjectMethod(env, provider, send, (*env)->NewStringUTF(env, apdu));
  free(apdu);
  if ((*env)->ExceptionCheck(env) || answer == NULL) {
    return NULL;
  }
  const char *chars = (*env)->GetStringUTFChars(env, answer, NULL);
  char *copy = strdup(chars);
  (*env)->ReleaseStringUTFChars(env, answer, chars);
  return copy;
}

/* The card's status word (its last two bytes), and the answer cut to its data; -1 when it has none. */
static jint status(char *answer) {
  size_t size = strlen(answer);
  if (size < 4) {
    return -1;
  }
  jint word = (jint) strtol(answer + size - 4, NULL, 16);
  if (word == 0x9000) {
    answer[size - 4] = '\0';
    return 0;
  }
  return word;
}

/* Runs a card command whose inputs are the strings texts (and the number, when hasNumber). */
static jobject command(JNIEnv *env, jobject provider, int ins, jstring *texts, int count, int hasNumber, jlong number) {
  char *data = NULL;
  size_t length = 0;
  for (int i = 0; i < count; i++) {
    const char *text = utf(env, texts[i]);
    if (text == NULL) {
      free(data);
      return NULL;
    }
    append(&data, &length, text);
    (*env)->ReleaseStringUTFChars(env, texts[i], text);
  }
  if (hasNumber) {
    char digits[24];
    snprintf(digits, sizeof digits, "%lld", (long long) number);
    append(&data, &length, digits);
  }
  char *answer = transmit(env, provider, ins, data == NULL ? "" : data, length);
  free(data);
  if (answer == NULL) {
    return NULL;
  }
  jobject result = response(env, status(answer), answer);
  free(answer);
  return result;
}

JNIEXPORT jobject JNICALL PROVIDER(nativeGetBCAVersionDll)(JNIEnv *env, jobject provider) {
  return response(env, 0, "BCAWrapper stand-in 1.0");
}

JNIEXPORT jobject JNICALL PROVIDER(nativeSetBCAConfig)(JNIEnv *env, jobject provider, jstring data) {
  const char *chars = utf(env, data);
  if (chars == NULL) {
    return NULL;
  }
  pthread_mutex_lock(&lock);
  free(config);
  config = strdup(chars);
  pthread_mutex_unlock(&lock);
  (*env)->ReleaseStringUTFChars(env, data, chars);
  return response(env, 0, "");
}

JNIEXPORT jobject JNICALL PROVIDER(nativeGetBCAConfig)(JNIEnv *env, jobject provider) {
  jclass type = (*env)->FindClass(env, PROTO "NativeConfigResponse");
  jmethodID init = (*env)->GetMethodID(env, type, "<init>", "(ILjava/lang/String;Ljava/lang/String;)V");
  pthread_mutex_lock(&lock);
  jstring kept = config == NULL ? NULL : (*env)->NewStringUTF(env, config);
  pthread_mutex_unlock(&lock);
  if (kept == NULL) {
    return (*env)->NewObject(env, type, init, 1, (*env)->NewStringUTF(env, "No config is set"), NULL);
  }
  return (*env)->NewObject(env, type, init, 0, (*env)->NewStringUTF(env, ""), kept);
}

JNIEXPORT jobject JNICALL PROVIDER(nativeIsBCACardEligible)(JNIEnv *env, jobject provider) {
  return command(env, provider, 1, NULL, 0, 0, 0);
}

/* The balance's answer: the card number (8 bytes) and the balance (4 bytes). */
JNIEXPORT jobject JNICALL PROVIDER(nativeGetBCACardBalance)(JNIEnv *env, jobject provider) {
  char *answer = transmit(env, provider, 2, "", 0);
  if (answer == NULL) {
    return NULL;
  }
  jint code = status(answer);
  if (code == 0 && strlen(answer) < 24) {
    code = -1;
  }
  jstring cardNo = NULL;
  jlong balance = 0;
  if (code == 0) {
    balance = strtoll(answer + 16, NULL, 16);
    answer[16] = '\0';
    cardNo = (*env)->NewStringUTF(env, answer);
  }
  jclass type = (*env)->FindClass(env, PROTO "NativeBalanceResponse");
  jmethodID init = (*env)->GetMethodID(env, type, "<init>", "(ILjava/lang/String;Ljava/lang/String;J)V");
  jobject result = (*env)->NewObject(env, type, init, code, (*env)->NewStringUTF(env, answer), cardNo, balance);
  free(answer);
  return result;
}

JNIEXPORT jobject JNICALL PROVIDER(nativeCreateBCADataSession1)(JNIEnv *env, jobject provider, jstring seedData,
    jstring userName, jstring authCode) {
  jstring texts[] = {seedData, userName, authCode};
  return command(env, provider, 3, texts, 3, 0, 0);
}

JNIEXPORT jobject JNICALL PROVIDER(nativeCreateBCADataSession2)(JNIEnv *env, jobject provider, jstring data) {
  return command(env, provider, 4, &data, 1, 0, 0);
}

JNIEXPORT jobject JNICALL PROVIDER(nativeTopUpBCA1)(JNIEnv *env, jobject provider, jstring seed, jstring amount,
    jstring tid, jstring rrn, jstring issuer, jlong expiryTime) {
  jstring texts[] = {seed, amount, tid, rrn, issuer};
  return command(env, provider, 5, texts, 5, 1, expiryTime);
}

JNIEXPORT jobject JNICALL PROVIDER(nativeTopUpBCA2)(JNIEnv *env, jobject provider, jstring data) {
  return command(env, provider, 6, &data, 1, 0, 0);
}

JNIEXPORT jobject JNICALL PROVIDER(nativeReverseBCAData)(JNIEnv *env, jobject provider, jstring tid, jstring rrn) {
  jstring texts[] = {tid, rrn};
  return command(env, provider, 7, texts, 2, 0, 0);
}

JNIEXPORT jobject JNICALL PROVIDER(nativeGetLastBCATopUp)(JNIEnv *env, jobject provider) {
  return command(env, provider, 8, NULL, 0, 0, 0);
}

JNIEXPORT jobject JNICALL PROVIDER(nativeGetBCADataCardInfo)(JNIEnv *env, jobject provider, jstring data, jstring tid) {
  jstring texts[] = {data, tid};
  return command(env, provider, 9, texts, 2, 0, 0);
}

JNIEXPORT jobject JNICALL PROVIDER(nativeBCACheckMutation)(JNIEnv *env, jobject provider) {
  return command(env, provider, 10, NULL, 0, 0, 0);
}
