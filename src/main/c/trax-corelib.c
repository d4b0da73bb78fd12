/* trax-corelib: JNI decoders for lorrevel.trax.core.ModPlayer (libopenmpt) and GMEPlayer (libgme),
 * whose shared methods are NativeDecoder's. One St per player, its pointer in the Java field
 * "handle"; its mutex guards every native call, since the fill, UI and player threads call in
 * parallel. */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <gme/gme.h>
#include <libopenmpt/libopenmpt.h>
#include <libopenmpt/libopenmpt_ext.h>

#define MAXCH 256
#define WL 64 /* levels kept per channel for getWave */

typedef struct {
	pthread_mutex_t m;
	openmpt_module_ext *ext;
	openmpt_module *mod;
	openmpt_module_ext_interface_interactive ia;
	Music_Emu *emu;
	int rate, n, cap, wpos; /* n: frames of the last render, kept in pcm for getSpectrum */
	int16_t *pcm;
	jint wave[MAXCH][WL];
} St;

static jfieldID F(JNIEnv *e, jobject o, const char *name, const char *sig) {
	return (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), name, sig);
}

static St *S(JNIEnv *e, jobject o) {
	St *s = (St *) (intptr_t) (*e)->GetLongField(e, o, F(e, o, "handle", "J"));
	pthread_mutex_lock(&s->m);
	return s;
}

static void stop(St *s) {
	if (s->ext) openmpt_module_ext_destroy(s->ext);
	if (s->emu) gme_delete(s->emu);
	s->ext = NULL, s->mod = NULL, s->emu = NULL, s->n = 0, s->wpos = 0;
	memset(s->wave, 0, sizeof s->wave);
}

/* Ends an open: sets duration (ms) when a decoder is open and unlocks. */
static jboolean opened(JNIEnv *e, jobject o, St *s, int ms) {
	jboolean ok = s->ext || s->emu;
	if (ok) (*e)->SetIntField(e, o, F(e, o, "duration", "I"), ms);
	pthread_mutex_unlock(&s->m);
	return ok;
}

static void initNative(JNIEnv *e, jobject o) {
	St *s = calloc(1, sizeof *s);
	pthread_mutex_init(&s->m, NULL);
	(*e)->SetLongField(e, o, F(e, o, "handle", "J"), (jlong) (intptr_t) s);
}

static void stopPlayback(JNIEnv *e, jobject o) {
	St *s = S(e, o);
	stop(s);
	pthread_mutex_unlock(&s->m);
}

static void setBand(JNIEnv *e, jobject o, jint band, jboolean value) {
	St *s = S(e, o);
	if (s->ext) s->ia.set_channel_mute_status(s->ext, band, value);
	if (s->emu) gme_mute_voice(s->emu, band, value);
	pthread_mutex_unlock(&s->m);
}

/* Fills buffer with interleaved stereo 16-bit PCM (native order: every target is little-endian),
 * sets position, reports progress and clears playing at the song's end. */
static void render(JNIEnv *e, jobject o, jbyteArray buf) {
	St *s = S(e, o);
	int frames = (*e)->GetArrayLength(e, buf) / 4, n = 0, pos = 0, end = 1, c;
	if (frames > s->cap) s->pcm = realloc(s->pcm, frames * 4), s->cap = frames;
	if (s->mod) {
		n = openmpt_module_read_interleaved_stereo(s->mod, s->rate, frames, s->pcm);
		pos = openmpt_module_get_position_seconds(s->mod) * 1000, end = n == 0;
		for (c = 0; c < openmpt_module_get_num_channels(s->mod) && c < MAXCH; c++) {
			float v = openmpt_module_get_current_channel_vu_mono(s->mod, c);
			s->wave[c][s->wpos] = v > 1 ? 1000 : v * 1000;
		}
		s->wpos = (s->wpos + 1) % WL;
	} else if (s->emu) {
		gme_play(s->emu, frames * 2, s->pcm);
		n = frames, pos = gme_tell(s->emu), end = gme_track_ended(s->emu);
	}
	memset(s->pcm + 2 * n, 0, (frames - n) * 4);
	s->n = frames;
	(*e)->SetByteArrayRegion(e, buf, 0, frames * 4, (jbyte *) s->pcm);
	pthread_mutex_unlock(&s->m);
	(*e)->SetIntField(e, o, F(e, o, "position", "I"), pos);
	jobject l = (*e)->GetObjectField(e, o, F(e, o, "listener", "Lapp/mediaplayer/PlayerListener;"));
	if (l) {
		jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, l), "onProgress", "(II)V");
		(*e)->CallVoidMethod(e, l, m, pos, (*e)->GetIntField(e, o, F(e, o, "duration", "I")));
	}
	if (end) (*e)->SetBooleanField(e, o, F(e, o, "playing", "Z"), JNI_FALSE);
}

/* Goertzel magnitude of the last buffer's mono mix at bands frequencies spread evenly below
 * Nyquist; a full-scale sine gives about 32767. */
static jintArray getSpectrum(JNIEnv *e, jobject o, jint bands) {
	jint out[bands > 0 ? bands : 1];
	St *s = S(e, o);
	for (int k = 0; k < bands; k++) {
		double c = 2 * cos(M_PI * (k + 1) / (bands + 1)), a = 0, b = 0, t;
		for (int i = 0; i < s->n; i++) t = (s->pcm[2 * i] + s->pcm[2 * i + 1]) / 2.0 + c * a - b, b = a, a = t;
		out[k] = s->n ? sqrt(fmax(a * a + b * b - c * a * b, 0)) * 2 / s->n : 0;
	}
	pthread_mutex_unlock(&s->m);
	jintArray r = (*e)->NewIntArray(e, bands);
	(*e)->SetIntArrayRegion(e, r, 0, bands, out);
	return r;
}

#define SHARED(f) \
	JNIEXPORT __typeof__(f) Java_lorrevel_trax_core_NativeDecoder_##f __attribute__((alias(#f)));
SHARED(initNative) SHARED(stopPlayback) SHARED(setBand) SHARED(render) SHARED(getSpectrum)

JNIEXPORT jboolean JNICALL Java_lorrevel_trax_core_ModPlayer_open(JNIEnv *e, jobject o, jstring path, jint rate) {
	St *s = S(e, o);
	const char *p = (*e)->GetStringUTFChars(e, path, NULL);
	FILE *f = fopen(p, "rb");
	(*e)->ReleaseStringUTFChars(e, path, p);
	stop(s);
	if (f) {
		fseek(f, 0, SEEK_END);
		long size = ftell(f);
		char *data = malloc(size > 0 ? size : 1);
		rewind(f);
		size = fread(data, 1, size, f);
		fclose(f);
		s->ext = openmpt_module_ext_create_from_memory(data, size, NULL, NULL, NULL, NULL, NULL, NULL, NULL);
		free(data);
	}
	if (s->ext) {
		s->mod = openmpt_module_ext_get_module(s->ext), s->rate = rate;
		openmpt_module_ext_get_interface(s->ext, LIBOPENMPT_EXT_C_INTERFACE_INTERACTIVE, &s->ia, sizeof s->ia);
	}
	return opened(e, o, s, s->mod ? openmpt_module_get_duration_seconds(s->mod) * 1000 : 0);
}

JNIEXPORT jint JNICALL Java_lorrevel_trax_core_ModPlayer_getChannelCount(JNIEnv *e, jobject o) {
	St *s = S(e, o);
	jint n = s->mod ? openmpt_module_get_num_channels(s->mod) : 0;
	pthread_mutex_unlock(&s->m);
	return n;
}

/* The channel's last WL levels (0..1000), oldest first; zeros when nothing is open. */
JNIEXPORT jintArray JNICALL Java_lorrevel_trax_core_ModPlayer_getWave(JNIEnv *e, jobject o, jint c) {
	jint out[WL] = {0};
	St *s = S(e, o);
	for (int i = 0; c >= 0 && c < MAXCH && i < WL; i++) out[i] = s->wave[c][(s->wpos + i) % WL];
	pthread_mutex_unlock(&s->m);
	jintArray r = (*e)->NewIntArray(e, WL);
	(*e)->SetIntArrayRegion(e, r, 0, WL, out);
	return r;
}

JNIEXPORT jboolean JNICALL Java_lorrevel_trax_core_GMEPlayer_open(JNIEnv *e, jobject o, jstring path, jint rate) {
	St *s = S(e, o);
	const char *p = (*e)->GetStringUTFChars(e, path, NULL);
	gme_info_t *info;
	int ms = 0;
	stop(s);
	if (gme_open_file(p, &s->emu, rate) || gme_start_track(s->emu, 0)) stop(s);
	else if (!gme_track_info(s->emu, &info, 0)) ms = info->play_length, gme_free_info(info);
	(*e)->ReleaseStringUTFChars(e, path, p);
	return opened(e, o, s, ms);
}
