/*
 * Speaks text through Android TextToSpeech on one background HandlerThread. Each speak call wraps
 * text, locale, repeat count and an optional callback key in a SpeechContext message, and
 * handleMessage runs doSpeak on that thread. doSpeak starts the engine on demand and reposts the
 * request once init succeeds, waits for normal audio mode, then speaks and polls until speech
 * ends. After that it repeats or reports. The init and speech callbacks sit in synchronized
 * collections shared by callers, the init listener and the speech thread.
 */
package com.telsaria.china.ui;

import android.app.Application;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.speech.tts.TextToSpeech;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

public class TtsManager implements Handler.Callback {
    /**
     * Describes one speech request; doSpeak decrements repeat in place, so the same object carries
     * the remaining count through each repeat.
     */
    public static class SpeechContext {
        private String text;
        private Locale locale;
        private int repeat;
        private String utteranceId;

        public SpeechContext(String text, Locale locale, int repeat, String utteranceId) {
            this.text = text;
            this.locale = locale;
            this.repeat = repeat;
            this.utteranceId = utteranceId;
        }

        @Override
        public String toString() {
            return "SpeechContext{" +
                    "text='" + text + '\'' +
                    ", locale=" + locale +
                    ", repeat=" + repeat +
                    ", utteranceId='" + utteranceId + '\'' +
                    '}';
        }
    }

    private static final int TTS_MSG_SPEAK = 10;

    /**
     * Static while tts is per instance, so all TtsManagers share it. ERROR means not yet
     * initialised or released, and doSpeak uses that value to decide whether to start init.
     */
    private static int initStatus = TextToSpeech.ERROR;

    protected Application application;
    protected AudioManager audioManager;

    Logger logger;

    private final List<AfterInitCallback> afterInitCallbacks = Collections.synchronizedList(new ArrayList<AfterInitCallback>());
    /**
     * Keyed by the random utterance id made in speak; an entry is removed when its callback is
     * called.
     */
    private final Map<String, AfterSpeechCallback> afterSpeakCallbacks = Collections.synchronizedMap(new HashMap<String, AfterSpeechCallback>());
    private TextToSpeech tts;
    private Handler handler;

    TtsManager() {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }

    public void init(@Nullable final AfterInitCallback callback) {
        logger.v("init()");
        if (tts == null) {
            if (callback != null)
                afterInitCallbacks.add(callback);

            tts = new TextToSpeech(application, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    logger.v("onInit(status: " + status + ")");
                    afterInit(status);
                }
            });
        } else if (callback != null) {
            // An existing engine whose status is still ERROR has not reported success, so the
            // callback waits for afterInit; otherwise it gets the stored status at once.
            if (initStatus == TextToSpeech.ERROR)
                afterInitCallbacks.add(callback);
            else
                callback.call(initStatus);
        }
    }

    public boolean isInited() {
        return tts != null;
    }

    public void release() {
        logger.v("release()");
        if (tts != null) {
            tts.shutdown();
            tts = null;
            // Resetting the shared status makes the next doSpeak start a fresh init.
            initStatus = TextToSpeech.ERROR;
        }
    }


    private void afterInit(int status) {
        logger.v("afterInit(status: " + status + ")");
        initStatus = status;

        if (!afterInitCallbacks.isEmpty()) {
            // Iterating a synchronizedList needs its own lock held; clear runs after that lock is
            // released.
            synchronized (afterInitCallbacks) {
                for (AfterInitCallback callback : afterInitCallbacks)
                    callback.call(status);
            }
            afterInitCallbacks.clear();
        }
    }

    public void speak(String text) {
        speak(text, Locale.getDefault(), 0, null);
    }

    public void speak(String text, Locale locale) {
        speak(text, locale, 0, null);
    }

    public void speak(String text, @Nullable AfterSpeechCallback callback) {
        speak(text, Locale.getDefault(), 0, callback);
    }

    public void speak(String text, Locale locale, @Nullable AfterSpeechCallback callback) {
        speak(text, locale, 0, callback);
    }

    /**
     * repeat counts extra playbacks: repeat 2 speaks the text three times with 2 s pauses. An
     * utterance id is created only when there is a callback.
     */
    public void speak(String text, Locale locale, int repeat, @Nullable AfterSpeechCallback callback) {
        String utteranceId = null;
        if (callback != null) {
            utteranceId = UUID.randomUUID().toString();
            afterSpeakCallbacks.put(utteranceId, callback);
        }

        Message msg = new Message();
        msg.what = TTS_MSG_SPEAK;
        msg.obj = new SpeechContext(text, locale, repeat, utteranceId);

        // The "speech" thread is created on first speak and then runs every request in order.
        if (handler == null) {
            HandlerThread ttsThread = new HandlerThread("speech");
            ttsThread.start();
            this.handler = new Handler(ttsThread.getLooper(), this);
        }
        handler.sendMessage(msg);

        logger.v("add msg to speech queue " + msg.toString());
    }

    @Override
    public boolean handleMessage(Message msg) {
        logger.v(" handleMessage(what: " + msg.what + ", thread: " + Thread.currentThread().getName() + ")");
        switch (msg.what) {
            case TTS_MSG_SPEAK:
                doSpeak((SpeechContext) msg.obj);
                return true;
            default:
                return false;
        }
    }

    private void doSpeak(final SpeechContext context) {
        logger.v("doSpeak(context: " + context + ")");
        int status = TextToSpeech.ERROR;

        // Engine not ready: this message is dropped and init is requested. On SUCCESS the same
        // context is posted again.
        if (initStatus == TextToSpeech.ERROR) {
            init(new AfterInitCallback() {
                @Override
                public void call(int status) {
                    if (status == TextToSpeech.SUCCESS)
                        handler.obtainMessage(TTS_MSG_SPEAK, context).sendToTarget();
                }
            });
            return;
        }

        if (tts == null) {
            logger.d("tts is null");
            return;
        }

        AfterSpeechCallback callback = afterSpeakCallbacks.get(context.utteranceId);

        // Here the callback receives the text, while the end of doSpeak passes the utterance id.
        if (tts.setLanguage(context.locale) == TextToSpeech.LANG_NOT_SUPPORTED) {
            logger.w("lang not supported");
            if (callback != null) {
                callback.call(context.text, TextToSpeech.LANG_NOT_SUPPORTED);
                afterSpeakCallbacks.remove(context.utteranceId);
            }
            return;
        }

        // Polls once a second until the audio mode is normal, for example after a call ends; an
        // interrupt is logged and the wait goes on.
        while (audioManager.getMode() != AudioManager.MODE_NORMAL) {
            try {
                logger.i("waiting ring/call/media finished");
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                logger.w("can't wait in call finished. interrupted");
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //noinspection deprecation
            status = tts.speak(context.text, TextToSpeech.QUEUE_ADD, null);
        } else {
            status = tts.speak(context.text, TextToSpeech.QUEUE_ADD, null, null);
        }

        if (status == TextToSpeech.SUCCESS) {
            try {
                logger.v("waiting end of speech...");
                // The first isSpeaking check comes only after 100 ms.
                do {
                    Thread.sleep(100);
                } while (tts.isSpeaking());
                logger.v("speech finished");

                // repeat
                if (context.repeat > 0) {
                    logger.v("delay between repeats...");
                    Thread.sleep(2000);
                    context.repeat--;
                    doSpeak(context);
                    callback = null;
                }
            } catch (InterruptedException e) {
                logger.w("can't sleep speech. interrupted");
                status = TextToSpeech.ERROR;
            }
        }

        // The callback fires only if its entry was still present, so one already failed by
        // stopSpeech is not called again.
        if (callback != null && afterSpeakCallbacks.remove(context.utteranceId) != null) {
            callback.call(context.utteranceId, status);
        }
    }

    public boolean isSpeaking() {
        return tts != null && tts.isSpeaking();
    }

    public void stopSpeech() {
        logger.v("stopSpeech()");
        // Drops every queued request, though not one doSpeak is already running.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        if (tts != null && tts.isSpeaking()) {
            // Interrupting the speech thread makes doSpeak's end-of-speech polling or repeat pause
            // throw, which turns its status into ERROR.
            handler.getLooper().getThread().interrupt();
            tts.stop();
        }

        if (!afterSpeakCallbacks.isEmpty()) {
            synchronized (afterSpeakCallbacks) {
                for (String key : afterSpeakCallbacks.keySet()) {
                    afterSpeakCallbacks.get(key).call(key, TextToSpeech.ERROR);
                }
                afterSpeakCallbacks.clear();
            }
        }
    }

    public interface AfterInitCallback {
        void call(int status);
    }

    public interface AfterSpeechCallback {
        void call(String text, int status);
    }
}
