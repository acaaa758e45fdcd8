/*
 * Stand-in for com.unionpay's native library libentryex, which cannot be had here.
 * It keeps the PIN digits typed on the secure keypad in its own memory, one buffer per handle:
 * the Java side keeps only the count and the asterisks, and reads the digits back for the pay request.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define PIN_CAPACITY 16

typedef struct {
	int length;
	char digits[PIN_CAPACITY + 1];
} pin_buffer;

static pin_buffer *buffer_of(jlong handle)
{
	return (pin_buffer *) (intptr_t) handle;
}

/* UPPayEngine: a new empty buffer for the payment's PIN; its address is the handle. */
JNIEXPORT jlong JNICALL Java_com_unionpay_mobile_android_nocard_utils_UPPayEngine_createHandle(JNIEnv *env, jobject self)
{
	return (jlong) (intptr_t) calloc(1, sizeof(pin_buffer));
}

/* UPWidget: appends the digit of one key press. */
JNIEXPORT void JNICALL Java_com_unionpay_mobile_android_widgets_UPWidget_appendOnce(JNIEnv *env, jobject self, jlong handle, jstring digit)
{
	pin_buffer *pin = buffer_of(handle);
	const char *chars;
	size_t i;

	if (pin == NULL || digit == NULL)
		return;
	chars = (*env)->GetStringUTFChars(env, digit, NULL);
	if (chars == NULL)
		return;
	for (i = 0; chars[i] != '\0' && pin->length < PIN_CAPACITY; i++)
		pin->digits[pin->length++] = chars[i];
	pin->digits[pin->length] = '\0';
	(*env)->ReleaseStringUTFChars(env, digit, chars);
}

/* UPWidget: drops the last digit. */
JNIEXPORT void JNICALL Java_com_unionpay_mobile_android_widgets_UPWidget_deleteOnce(JNIEnv *env, jobject self, jlong handle)
{
	pin_buffer *pin = buffer_of(handle);

	if (pin == NULL || pin->length == 0)
		return;
	pin->digits[--pin->length] = '\0';
}

/* UPWidget: the digits entered so far, for the pay request. */
JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_widgets_UPWidget_readPin(JNIEnv *env, jobject self, jlong handle)
{
	pin_buffer *pin = buffer_of(handle);

	return (*env)->NewStringUTF(env, pin == NULL ? "" : pin->digits);
}

/* UPWidget: empties the buffer, wiping the digits. */
JNIEXPORT void JNICALL Java_com_unionpay_mobile_android_widgets_UPWidget_clearPin(JNIEnv *env, jobject self, jlong handle)
{
	pin_buffer *pin = buffer_of(handle);

	if (pin == NULL)
		return;
	memset(pin, 0, sizeof(pin_buffer));
}
