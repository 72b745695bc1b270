/*
 * Keeps a listen loop going on the main thread. startListening hands an intent to the
 * SpeechRecognizer, and its callbacks onResults and onError clear listening and start again, so
 * recognition resumes after each phrase or timeout. The flags listening and speaking are shared by
 * all these methods: they block a second session and block listening while the TTS speaks. say
 * cancels recognition, and the TTS completion restarts it. Delayed restarts go through listenTask
 * on handler, which stopListening and onDestroy remove.
 */
package com.telsaria.china.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.telephony.TelephonyManager;

import com.telsaria.china.events.EventBus;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.AlertManager;
import com.telsaria.china.ui.TtsManager;

import org.brooth.jeta.eventbus.BaseMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for spoken commands while started and publishes each recognized phrase as a
 * {@link VoiceCommandEvent}. Listening pauses during phone calls and while the service speaks
 * (start it with {@link #EXTRA_SAY} to say something).
 */
public class VoiceControlService extends Service implements RecognitionListener {

    public static final String EXTRA_SAY = "SAY";

    /**
     * Wait before retrying after an unexpected recognizer error.
     */
    private static final long RETRY_DELAY_MS = 1000;
    /**
     * Wait between checks while a call is ringing or in progress.
     */
    private static final long CALL_RETRY_DELAY_MS = 5000;

    protected Logger logger;
    protected EventBus bus;
    protected AlertManager alertManager;
    protected TelephonyManager telephonyManager;
    protected TtsManager tts;

    /**
     * The TTS completion and the delayed restarts are posted here, so they run on the main thread
     * like the recognizer callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechRecognizer recognizer;
    /**
     * True from startListening until onResults, onError or stopListening; while it is set,
     * startListening returns at once.
     */
    private boolean listening;
    /**
     * True from say until the TTS completion is handled; listening cannot start meanwhile.
     */
    private boolean speaking;

    /**
     * A single instance, so removeCallbacks can drop whichever delayed restart is pending.
     */
    private final Runnable listenTask = new Runnable() {
        @Override
        public void run() {
            startListening();
        }
    };

    public static class VoiceCommandEvent extends BaseMessage {
        private final List<String> phrases;

        public VoiceCommandEvent(List<String> phrases) {
            this.phrases = phrases;
        }

        /**
         * The most likely phrase.
         */
        public String getText() {
            // Expects a non-empty list; onResults publishes only non-empty ones, and an empty list
            // would throw IndexOutOfBoundsException here.
            return phrases.get(0);
        }

        /**
         * All candidates, most likely first.
         */
        public List<String> getPhrases() {
            return phrases;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);

        // Without recognition the service stops itself and recognizer stays null, which
        // onStartCommand and startListening check before any use.
        if (!SpeechRecognizer.isRecognitionAvailable(this)) {
            logger.w("speech recognition is not available");
            stopSelf();
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizer.setRecognitionListener(this);
        tts.init(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Recognition is unavailable, so START_NOT_STICKY keeps the system from restarting the
        // service.
        if (recognizer == null) {
            return START_NOT_STICKY;
        }
        // A sticky restart delivers a null intent; it then only resumes listening.
        String text = intent != null ? intent.getStringExtra(EXTRA_SAY) : null;
        if (text != null) {
            say(text);
        } else if (!listening && !speaking) {
            startListening();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Drops a pending restart; one that ran late would find recognizer null and return anyway.
        handler.removeCallbacks(listenTask);
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        super.onDestroy();
    }

    protected void say(String text) {
        logger.d("say '%s'", text);
        // Recognition is cancelled and speaking set before the TTS starts, so startListening
        // refuses to run until the completion clears the flag.
        stopListening();
        speaking = true;
        tts.speak(text, new TtsManager.AfterSpeechCallback() {
            @Override
            public void call(String text, int status) {
                // The thread of the TTS callback is not fixed here, so posting to handler moves
                // the flag change and the restart onto the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        speaking = false;
                        startListening();
                    }
                });
            }
        });
    }

    protected void startListening() {
        if (recognizer == null || listening || speaking) {
            return;
        }
        // Any call state other than idle, such as ringing or off-hook, postpones listening by five
        // seconds; this repeats until the call ends. Without a TelephonyManager the check is
        // skipped.
        if (telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            logger.d("phone is busy, listening later");
            handler.postDelayed(listenTask, CALL_RETRY_DELAY_MS);
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        // Up to five candidates, most likely first, become the phrases of a VoiceCommandEvent.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        // Set before the recognizer starts, so a nested call to startListening returns.
        listening = true;
        recognizer.startListening(intent);
    }

    protected void stopListening() {
        handler.removeCallbacks(listenTask);
        // Cancels only a running session, but the flag is cleared either way.
        if (recognizer != null && listening) {
            recognizer.cancel();
        }
        listening = false;
    }

    @Override
    public void onResults(Bundle results) {
        // The session has ended, so the flag is cleared and the startListening call at the end can
        // begin a new one.
        listening = false;
        ArrayList<String> phrases = results != null ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
        if (phrases != null && !phrases.isEmpty()) {
            logger.i("command '%s'", phrases.get(0));
            // Vibrates as feedback, then hands the phrases to bus subscribers.
            alertManager.vibrate();
            bus.publish(new VoiceCommandEvent(phrases));
        }
        // Restarts even when no phrase came back, keeping the loop alive.
        startListening();
    }

    @Override
    public void onError(int error) {
        listening = false;
        switch (error) {
            // No match and speech timeout are normal idle outcomes, so listening restarts at once.
            case SpeechRecognizer.ERROR_NO_MATCH:
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                startListening();
                break;
            // Without audio permission the service stops instead of retrying.
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                logger.w("no permission to record audio, stopping");
                stopSelf();
                break;
            // Any other error restarts through listenTask after one second.
            default:
                logger.w("recognition error %d", error);
                handler.postDelayed(listenTask, RETRY_DELAY_MS);
                break;
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        logger.v("ready for speech");
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
