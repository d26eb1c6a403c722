/*
 * Stand-in for the native reporting library dalrodex_pubkit, which can't be had. It implements
 * every native method of the three versions of com.dalrodex.api.report.Report: each report goes to
 * android.util.Log, called through JNI, under the tag "dalrodex_pubkit" with all its arguments,
 * keys paired with their values; custom variables are kept and returned; each new flow gets its
 * own instance id.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MESSAGE_SIZE 4096

typedef struct message {
	char text[MESSAGE_SIZE];
	size_t length;
} message;

typedef struct variable {
	char *key;
	char *value;
	struct variable *next;
} variable;

static variable *variables;
static long flows;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void append(message *m, const char *format, ...) {
	va_list args;
	int n;
	if (m->length >= MESSAGE_SIZE - 1) {
		return;
	}
	va_start(args, format);
	n = vsnprintf(m->text + m->length, MESSAGE_SIZE - m->length, format, args);
	va_end(args);
	if (n > 0) {
		m->length += n;
		if (m->length > MESSAGE_SIZE - 1) {
			m->length = MESSAGE_SIZE - 1;
		}
	}
}

static void append_string(JNIEnv *env, message *m, jstring s) {
	const char *chars;
	if (s == NULL) {
		append(m, "null");
		return;
	}
	chars = (*env)->GetStringUTFChars(env, s, NULL);
	append(m, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
}

/* Appends {key=value, ...}; values are doubles, ints or strings, by the array's type. */
static void append_pairs(JNIEnv *env, message *m, jobjectArray keys, jarray values, char type) {
	jsize count, i;
	append(m, "{");
	if (keys != NULL && values != NULL) {
		count = (*env)->GetArrayLength(env, keys);
		if ((*env)->GetArrayLength(env, values) < count) {
			count = (*env)->GetArrayLength(env, values);
		}
		for (i = 0; i < count; i++) {
			jstring key = (jstring) (*env)->GetObjectArrayElement(env, keys, i);
			append(m, i == 0 ? "" : ", ");
			append_string(env, m, key);
			append(m, "=");
			if (type == 'D') {
				jdouble value;
				(*env)->GetDoubleArrayRegion(env, (jdoubleArray) values, i, 1, &value);
				append(m, "%g", value);
			} else if (type == 'I') {
				jint value;
				(*env)->GetIntArrayRegion(env, (jintArray) values, i, 1, &value);
				append(m, "%d", value);
			} else {
				jstring value = (jstring) (*env)->GetObjectArrayElement(env, (jobjectArray) values, i);
				append_string(env, m, value);
				(*env)->DeleteLocalRef(env, value);
			}
			(*env)->DeleteLocalRef(env, key);
		}
	}
	append(m, "}");
}

static void log_message(JNIEnv *env, message *m) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info;
	jstring tag, text;
	if (log == NULL) {
		return;
	}
	info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	tag = (*env)->NewStringUTF(env, "dalrodex_pubkit");
	text = (*env)->NewStringUTF(env, m->text);
	(*env)->CallStaticIntMethod(env, log, info, tag, text);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, text);
	(*env)->DeleteLocalRef(env, log);
}

/* Logs "name(s1, s2, ...)" for a report whose arguments are all strings. */
static void log_strings(JNIEnv *env, const char *name, int count, ...) {
	message m = { "", 0 };
	va_list args;
	int i;
	append(&m, "%s(", name);
	va_start(args, count);
	for (i = 0; i < count; i++) {
		append(&m, i == 0 ? "" : ", ");
		append_string(env, &m, va_arg(args, jstring));
	}
	va_end(args);
	append(&m, ")");
	log_message(env, &m);
}

/* Logs "name(s, n, {key=value, ...})", the shape of the level reports and registerFlow. */
static void log_level(JNIEnv *env, const char *name, jstring id, jint count, jobjectArray keys, jarray values,
		char type) {
	message m = { "", 0 };
	append(&m, "%s(", name);
	append_string(env, &m, id);
	append(&m, ", %d, ", count);
	append_pairs(env, &m, keys, values, type);
	append(&m, ")");
	log_message(env, &m);
}

JNIEXPORT void JNICALL Java_com_dalrodex_api_report_Report_reportWalletOperation(JNIEnv *env, jclass cls,
		jint operation, jstring s1, jstring s2, jdouble amount, jstring s3, jstring s4, jstring s5, jstring s6,
		jstring s7, jint result, jstring s8) {
	message m = { "", 0 };
	append(&m, "reportWalletOperation(%d, ", operation);
	append_string(env, &m, s1);
	append(&m, ", ");
	append_string(env, &m, s2);
	append(&m, ", %g", amount);
	jstring rest[] = { s3, s4, s5, s6, s7 };
	for (int i = 0; i < 5; i++) {
		append(&m, ", ");
		append_string(env, &m, rest[i]);
	}
	append(&m, ", %d, ", result);
	append_string(env, &m, s8);
	append(&m, ")");
	log_message(env, &m);
}

JNIEXPORT void JNICALL Java_com_dalrodex_api_report_Report_reportLevelStarted(JNIEnv *env, jclass cls,
		jstring level, jint count, jobjectArray keys, jdoubleArray values) {
	log_level(env, "reportLevelStarted", level, count, keys, values, 'D');
}

JNIEXPORT void JNICALL Java_com_dalrodex_api_report_Report_reportLevelCompleted(JNIEnv *env, jclass cls,
		jstring level, jint count, jobjectArray keys, jdoubleArray values) {
	log_level(env, "reportLevelCompleted", level, count, keys, values, 'D');
}

JNIEXPORT void JNICALL Java_com_dalrodex_api_report_Report_reportLevelFailed(JNIEnv *env, jclass cls,
		jstring level, jint count, jobjectArray keys, jdoubleArray values) {
	log_level(env, "reportLevelFailed", level, count, keys, values, 'D');
}

JNIEXPORT void JNICALL Java_com_dalrodex_api_report_Report_registerFlow(JNIEnv *env, jclass cls,
		jstring flow, jint count, jobjectArray keys, jintArray values) {
	log_level(env, "registerFlow", flow, count, keys, values, 'I');
}

/* A new flow instance's id: the flow's name and a number that no other instance has. */
JNIEXPORT jstring JNICALL Java_com_dalrodex_api_report_Report_startNewFlowNative(JNIEnv *env, jclass cls,
		jstring flow) {
	message m = { "", 0 };
	jstring id;
	long number;
	pthread_mutex_lock(&lock);
	number = ++flows;
	pthread_mutex_unlock(&lock);
	append_string(env, &m, flow);
	append(&m, "-%ld", number);
	id = (*env)->NewStringUTF(env, m.text);
	log_strings(env, "startNewFlow", 2, flow, id);
	return id;
}

JNIEXPORT void JNICALL Java_com_dalrodex_api_report_Report_startNewFlow(JNIEnv *env, jclass cls, jstring flow) {
	(*env)->DeleteLocalRef(env, Java_com_dalrodex_api_report_Report_startNewFlowNative(env, cls, flow));
}

JNIEXPORT void JNICALL Java_com_dalrodex_api_report_Report_reportFlowStep(JNIEnv *env, jclass cls,
		jstring flowInstanceId, jstring s1, jstring s2, jint count, jobjectArray keys, jdoubleArray values) {
	message m = { "", 0 };
	append(&m, "reportFlowStep(");
	append_string(env, &m, flowInstanceId);
	append(&m, ", ");
	append_string(env, &m, s1);
	append(&m, ", ");
	append_string(env, &m, s2);
	append(&m, ", %d, ", count);
	append_pairs(env, &m, keys, values, 'D');
	append(&m, ")");
	log_message(env, &m);
}

JNIEXPORT void JNICALL Java_com_dalrodex_api_report_Report_setCustomVariable(JNIEnv *env, jclass cls,
		jstring key, jstring value) {
	message k = { "", 0 }, v = { "", 0 };
	variable *var;
	append_string(env, &k, key);
	append_string(env, &v, value);
	pthread_mutex_lock(&lock);
	for (var = variables; var != NULL && strcmp(var->key, k.text) != 0; var = var->next) {
	}
	if (var == NULL) {
		var = calloc(1, sizeof(variable));
		var->key = strdup(k.text);
		var->next = variables;
		variables = var;
	}
	free(var->value);
	var->value = value == NULL ? NULL : strdup(v.text);
	pthread_mutex_unlock(&lock);
	log_strings(env, "setCustomVariable", 2, key, value);
}

/* The value set for the key, or null when none was. */
JNIEXPORT jstring JNICALL Java_com_dalrodex_api_report_Report_getCustomVariable(JNIEnv *env, jclass cls,
		jstring key) {
	message k = { "", 0 };
	variable *var;
	jstring value = NULL;
	append_string(env, &k, key);
	pthread_mutex_lock(&lock);
	for (var = variables; var != NULL && strcmp(var->key, k.text) != 0; var = var->next) {
	}
	if (var != NULL && var->value != NULL) {
		value = (*env)->NewStringUTF(env, var->value);
	}
	pthread_mutex_unlock(&lock);
	log_strings(env, "getCustomVariable", 2, key, value);
	return value;
}

JNIEXPORT void JNICALL Java_com_dalrodex_api_report_Report_reportEvent(JNIEnv *env, jclass cls, jstring event) {
	log_strings(env, "reportEvent", 1, event);
}

JNIEXPORT void JNICALL Java_com_dalrodex_api_report_Report_reportAttrEvent(JNIEnv *env, jclass cls,
		jstring event, jint count, jobjectArray keys, jobjectArray values) {
	log_level(env, "reportAttrEvent", event, count, keys, values, 'S');
}

JNIEXPORT void JNICALL Java_com_dalrodex_api_report_Report_reportRatingDialogShow(JNIEnv *env, jclass cls) {
	log_strings(env, "reportRatingDialogShow", 0);
}

JNIEXPORT void JNICALL Java_com_dalrodex_api_report_Report_reportRatingDialogYes(JNIEnv *env, jclass cls) {
	log_strings(env, "reportRatingDialogYes", 0);
}

JNIEXPORT void JNICALL Java_com_dalrodex_api_report_Report_reportRatingDialogNo(JNIEnv *env, jclass cls) {
	log_strings(env, "reportRatingDialogNo", 0);
}
