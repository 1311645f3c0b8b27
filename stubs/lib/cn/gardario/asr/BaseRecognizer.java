/*
 * Stand-in for the ASR SDK's recognizer base class (the SDK jar and its cloud can't be had).
 * It hands recording and recognition to the platform's android.speech.SpeechRecognizer (under
 * Robolectric the host drives it) and reports through USCRecognizerListener as the SDK does:
 * recognizer start, speech start, volume, text pieces (each new part of the running text),
 * recording stop, end (0 or an error code -61000 - platform error), and the front VAD timeout.
 */
package cn.gardario.asr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import cn.gardario.pro.USCRecognizerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecognizer {
    public static final int ERROR_BASE = -61000;

    protected List<byte[]> recordedData = new ArrayList<byte[]>();

    private final Context context;
    private final String appKey;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, Object> options = new HashMap<Integer, Object>();
    private USCRecognizerListener listener;
    private SpeechRecognizer platform;
    private boolean frontVadEnabled = true;
    private int frontTimeout = 3000;
    private int backTimeout = 1000;
    private int bandwidth = 16000;
    private String engine = "general";
    private String delivered = "";
    private boolean active = false;

    private final Runnable frontVadTimeout = new Runnable() {
        public void run() {
            if (active && listener != null) {
                listener.onVADTimeout();
            }
        }
    };

    protected BaseRecognizer(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    /**
     * Empty here, as are notifyEnd and notifyUploadUserData, and this class never calls the
     * listener's onSpeechStart, onEnd or onRecordingStop itself, so only a subclass that overrides
     * these hooks reports them.
     */
    protected void notifySpeechStart() {
    }

    protected void notifyEnd(int error) {
    }

    /** Recording is over: the front VAD timer no longer applies. */
    protected void notifyRecordingStop() {
        main.removeCallbacks(frontVadTimeout);
    }

    protected void notifyUploadUserData(int error) {
    }

    public Object getOption(int optionCode) {
        return options.get(optionCode);
    }

    /**
     * Any code and value are stored as given and true is always returned; nothing here reads the
     * stored options back except getOption.
     */
    public boolean setOption(int optionCode, Object value) {
        options.put(optionCode, value);
        return true;
    }

    public void setFrontVADEnabled(boolean flag) {
        frontVadEnabled = flag;
    }

    public void setRecognizerListener(USCRecognizerListener listener) {
        this.listener = listener;
    }

    public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public boolean setEngine(String engine) {
        this.engine = engine;
        return true;
    }

    /** front: wait for speech to begin; back: silence that ends the speech (ms). */
    public void setVADTimeout(int front, int back) {
        frontTimeout = front;
        backTimeout = back;
    }

    public void start() {
        runOnMain(new Runnable() {
            public void run() {
                if (platform != null) {
                    platform.destroy();
                }
                platform = SpeechRecognizer.createSpeechRecognizer(context);
                platform.setRecognitionListener(new PlatformListener());
                recordedData.clear();
                delivered = "";
                active = true;
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        "general".equals(engine) ? RecognizerIntent.LANGUAGE_MODEL_FREE_FORM : RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LanguageConfig.getInstance().getLocaleTag());
                intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
                intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, (long) backTimeout);
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
                intent.putExtra("app_key", appKey);
                intent.putExtra("sample_rate", bandwidth);
                platform.startListening(intent);
                if (frontVadEnabled) {
                    main.postDelayed(frontVadTimeout, frontTimeout);
                }
            }
        });
    }

    public void stop() {
        runOnMain(new Runnable() {
            public void run() {
                main.removeCallbacks(frontVadTimeout);
                if (platform != null) {
                    platform.stopListening();
                }
            }
        });
    }

    /** Drops the recognition; no end is reported. */
    public void cancel() {
        runOnMain(new Runnable() {
            public void run() {
                active = false;
                main.removeCallbacks(frontVadTimeout);
                if (platform != null) {
                    platform.cancel();
                }
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    /** Hands the part of the running text not given yet to the listener. */
    private void deliver(Bundle results, boolean last) {
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String text = texts == null || texts.isEmpty() || texts.get(0) == null ? delivered : texts.get(0);
        String piece = text.startsWith(delivered) ? text.substring(delivered.length()) : text;
        delivered = text;
        if ((piece.length() > 0 || last) && listener != null) {
            listener.onResult(piece, last);
        }
    }

    private void end(int error) {
        if (active) {
            active = false;
            main.removeCallbacks(frontVadTimeout);
            notifyEnd(error);
        }
    }

    private class PlatformListener implements RecognitionListener {
        public void onReadyForSpeech(Bundle params) {
            if (listener != null) {
                listener.onRecognizerStart();
            }
        }

        public void onBeginningOfSpeech() {
            main.removeCallbacks(frontVadTimeout);
            notifySpeechStart();
        }

        /** rms in dB, about -2 to 10, becomes 0 to 100. */
        public void onRmsChanged(float rmsdB) {
            if (listener != null) {
                listener.onUpdateVolume(Math.max(0, Math.min(100, (int) ((rmsdB + 2) * 100 / 12))));
            }
        }

        public void onBufferReceived(byte[] buffer) {
            recordedData.add(buffer);
        }

        public void onEndOfSpeech() {
            notifyRecordingStop();
        }

        public void onError(int error) {
            // Text heard before the recognizer gave up still ends the utterance.
            boolean heard = delivered.length() > 0 && (error == SpeechRecognizer.ERROR_NO_MATCH
                    || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
            end(heard ? 0 : ERROR_BASE - error);
        }

        public void onResults(Bundle results) {
            if (active) {
                deliver(results, true);
            }
            end(0);
        }

        public void onPartialResults(Bundle partialResults) {
            if (active) {
                deliver(partialResults, false);
            }
        }

        public void onEvent(int eventType, Bundle params) {
        }
    }
}
