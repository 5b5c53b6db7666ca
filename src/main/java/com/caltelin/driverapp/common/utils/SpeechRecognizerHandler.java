/*
 * Registered as a lifecycle observer, it creates a SpeechRecognizer on resume, starts one
 * free-form recognition and schedules stopListening after the remaining seconds, receiving results
 * through its own listener methods. onResults scans the candidate transcripts in order and hands
 * the first one holding an accept or reject word to the subclass. Destroy, or a direct release,
 * cancels the timeout and destroys the recognizer.
 */
package com.caltelin.driverapp.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.Locale;

/**
 * Listens for the driver's spoken answer to an offer while its screen is in front ("accept" or
 * "yes", "reject" or "no") for at most the offer's remaining seconds, and hands it to
 * {@link #onUserResponse}. Tied to the screen's lifecycle; {@link #release()} stops it early.
 */
public abstract class SpeechRecognizerHandler implements RecognitionListener, DefaultLifecycleObserver {
    private final Context context;
    private final int remainingSeconds;
    private SpeechRecognizer recognizer;
    /**
     * Tied to the main looper, so the timeout runs on the thread SpeechRecognizer must be used
     * from.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private final Runnable stopListeningRunnable = () -> {
        if (recognizer != null) recognizer.stopListening();
    };

    public SpeechRecognizerHandler(Context context, int remainingSeconds) {
        this.context = context;
        this.remainingSeconds = remainingSeconds;
    }

    public static boolean isAvailable(Context context) {
        return SpeechRecognizer.isRecognitionAvailable(context);
    }

    public abstract void onUserResponse(BookingOfferSpeechAction offerResponse);

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // A later resume, such as after a pause, keeps the current session; after release, the
        // next resume starts a new session with the full remainingSeconds again.
        if (recognizer != null) return;
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizer.startListening(intent);
        // 15 remaining seconds schedule stopListening 15,000 ms later; stopping lets the
        // recognizer finish with whatever it has heard.
        timeoutHandler.postDelayed(stopListeningRunnable, remainingSeconds * 1000L);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
    }

    public void release() {
        // A second call does nothing more, as the recognizer is then null.
        timeoutHandler.removeCallbacks(stopListeningRunnable);
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    @Override
    public void onResults(Bundle results) {
        List<String> heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (heard == null) return;
        for (String words : heard) {
            // The root locale keeps lowercasing independent of the device language.
            String said = words.toLowerCase(Locale.ROOT);
            // Within each transcript accept is tested before reject, so "yes no" counts as accept;
            // plain contains also matches "yes" inside "eyes".
            if (said.contains("accept") || said.contains("yes")) {
                onUserResponse(BookingOfferSpeechAction.ACCEPT);
                return;
            }
            // "no" must be a whole word, so "know" and "not" don't count as reject; (?s) lets the
            // match cross line breaks.
            if (said.contains("reject") || said.matches("(?s).*\\bno\\b.*")) {
                onUserResponse(BookingOfferSpeechAction.REJECT);
                return;
            }
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    /**
     * Errors end the session silently, and nothing restarts listening.
     */
    @Override
    public void onError(int error) {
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
