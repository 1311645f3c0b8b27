/*
 * Wraps a USCRecognizer from the gardario SDK as a lazily created singleton and forwards its
 * callbacks to one IRecognizeListener. The constructor sets the bandwidth, language, engine and
 * voice-activity timeouts, then init_yzs attaches the SDK listener. setListener must be called
 * before startRecognize or abort, because those paths and the SDK callbacks dereference mListener.
 * startRecognize clears mResult and sets the state to recording. The SDK's onResult appends text,
 * and onEnd reports either an error or the final text with one trailing punctuation mark removed,
 * then frees the state.
 */
package ai.galrania.aiCloudService.GalraNia.sdk.speech;

import android.content.Context;
import android.media.AudioRecord;
import android.util.Log;

import cn.gardario.common.USCError;
import cn.gardario.pro.USCRecognizer;
import cn.gardario.pro.USCRecognizerListener;

import java.util.ArrayList;
import java.util.List;

public class SpeechRecognizer {
    private static final String TAG = "SpeechRecognizer";

    public static final int ERR_MIC_CREATE = 10001;
    public static final int VOLUME_LEVEL   = 12;
    public static final boolean USE_TONE = true;
    private static boolean DEBUG_SPEECH = false;

    /**
     * Shared instance, created on the first getInstance call and not replaced afterwards.
     */
    private static SpeechRecognizer mInstance;
    /**
     * Static, so each getInstance call overwrites it with the newest application context, even
     * after the instance exists.
     */
    private static Context mContext;

    /**
     * Only these two states are used; isRecognizing treats anything other than STATE_FREE as busy.
     */
    private static int STATE_FREE = 1;
    private static int STATE_RECORDING = 2;

    /**
     * onResults receives the whole text accumulated so far with a null id, while onEndOfSpeech
     * receives the final trimmed text.
     */
    public interface IRecognizeListener {
        void onBeginningOfSpeech();

        void onEndOfSpeech(String result);

        void onVolumeUpdate(int volume);

        void onError(int errorCode);

        void onCancel();

        void onResults(String result, String id);
    }

    protected AudioRecord mRecorder;

    protected Thread mRecordingThread;

    protected Thread mDetectRecordData;

    protected Thread mRecordWriteToList;

    protected IRecognizeListener mListener;

    protected String mSessionId;
    protected int mBufSize;
    int status;

    protected int ISR_EP_LOOKING_FOR_SPEECH	=0;	/**< Started looking for speech */
    protected int ISR_EP_IN_SPEECH=1;			/**< Have speech audio */
    protected int ISR_EP_AFTER_SPEECH=3;	/**< Have speech then silence */
    protected int ISR_EP_TIMEOUT	=4;	/**< Never found speech */
    protected int ISR_EP_ERROR=5;				/**< Internal speech engine error */
    protected int ISR_EP_MAX_SPEECH=6;	/**< Have speech for too long */

    /*Recognition status */
    protected int ISR_REC_STATUS_SUCCESS=0;								/**< Success */
    protected int ISR_REC_STATUS_NO_MATCH=1;							/**< Recognition network completed, but no match was found */
    protected int ISR_REC_STATUS_INCOMPLETE=2;							/**< Recognizer need more time to finish */
    protected int ISR_REC_STATUS_NON_SPEECH_DETECTED=3;					/**< No speech was found, and the DSR recognizer has timed out */
    protected int ISR_REC_STATUS_SPEECH_DETECTED=4;						/**< Speech was found, but DSR recognizer timed out */
    protected int ISR_REC_STATUS_SPEECH_COMPLETE=5;
    protected int ISR_REC_STATUS_MAX_CPU_TIME=6;						/**< Recognizer has exceeded maximum CPU time per second of audio */
    protected int ISR_REC_STATUS_MAX_SPEECH=7;							/**< Recognizer has exceeded maximum speech time */
    protected int ISR_REC_STATUS_STOPPED=8;								/**< Recognizer listening has stopped */
    protected int ISR_REC_STATUS_REJECTED=9;							/**< Recognizer has rejected this input audio */
    protected int ISR_REC_STATUS_NO_SPEECH_FOUND=10;					/**< Recognizer did not find speech */

    protected int ISR_AUDIO_SAMPLE_FIRST=1;
    protected int ISR_AUDIO_SAMPLE_CONTINUE=2;
    protected int ISR_AUDIO_SAMPLE_LAST=4;

    /* control variables. */
    protected boolean mStopRecord = false;
    protected boolean mIsAborted = false;
    protected boolean mSaveRecordData = false;
    protected boolean mIsLogined = false;

    /**
     * Engine names indexed by currentDomain; index 0, general, is passed to setEngine at
     * construction.
     */
    private static String[] arrayDomain = {
            "general",
            "poi",
            "song",
            "movietv",
            "medical"
    };

    /**
     * Language names indexed by currentLanguage; index 0, chinese, is the default.
     */
    private static String[] arrayLanguageParams = {
            "chinese",
            "english",
            "cantonese"
    };

    /*recognition state */
    protected int mState = STATE_FREE;

    /**
     * Bandwidth values indexed by currentSample; index 1 gives 16000 to setBandwidth.
     */
    private static int[] arraySample = {
            100,
            16000,
            8000
    };

    public ArrayList<byte[]> mList = new ArrayList<byte[]>();
    public ArrayList<byte[]> mListToSend = new ArrayList<byte[]>();

    private static int currentSample = 1;
    private static int currentDomain = 0;
    private static int currentLanguage = 0;

    private USCRecognizerListener mUSCRecognizerListener = null;

    private USCRecognizer uscRecognizer = null;


    /**
     * Text accumulated across onResult calls for the current session; it is cleared only in
     * startRecording.
     */
    private String mResult = "";

    String buffer = "";


    /**
     * Configures the SDK recognizer from the static index fields before attaching the listener. It
     * passes 3000 and 1000 as the SDK's two voice-activity timeouts; when one expires,
     * onVADTimeout stops the session.
     */
    private SpeechRecognizer(Context context){
        mContext = context;
        uscRecognizer = new USCRecognizer(mContext, "YOUR_APP_KEY");
        uscRecognizer.setBandwidth(arraySample[currentSample]);
        uscRecognizer.setLanguage(arrayLanguageParams[currentLanguage]);
        uscRecognizer.setEngine(arrayDomain[currentDomain]);
        uscRecognizer.setVADTimeout(3000, 1000);
        init_yzs();
    }


    /**
     * Passes the domain straight to the SDK and returns the SDK's answer; arrayDomain lists the
     * names used at construction.
     */
    public boolean setEngine(String domain) {
        return uscRecognizer.setEngine(domain);
    }


    /**
     * Keeps the application context rather than the caller's context in the static field. Later
     * calls do not reconfigure an existing recognizer.
     */
    public static SpeechRecognizer getInstance(Context context){
        mContext = context.getApplicationContext();
        if(mInstance == null) {
            mInstance = new SpeechRecognizer(mContext);
        }
        return mInstance;
    }



    public void allowSaveRecoredData(boolean allow) {
        mSaveRecordData = allow;
    }


    public boolean isRecognizing() {
        return mState != STATE_FREE;
    }


    /**
     * Cancels the SDK session rather than stopping it and calls onCancel at once; mListener must
     * already be set, or this throws a NullPointerException.
     */
    public void abort()
    {
        mIsAborted = true;
        mStopRecord = true;
        Log.d(TAG, "abort()");
        mState = STATE_FREE;
        uscRecognizer.cancel();
        mListener.onCancel();
    }


    /**
     * Creates the SDK listener only once, but registers it with the recognizer again on every
     * call.
     */
    public void init_yzs(){
        if (mUSCRecognizerListener == null) {
            mUSCRecognizerListener = new USCRecognizerListener() {
                @Override
                public void onUploadUserData(USCError uscError) {
                    if(uscError != null) {
                        mListener.onError(uscError.code);
                    }
                }

                @Override
                public void onResult(String s, boolean b) {
                    // Partial results are concatenated, so each onResults call carries the full
                    // text so far; for example, "turn on" followed by " light" is delivered as
                    // "turn on light".
                    mResult += s;
                    mListener.onResults(mResult, null);
                }

                @Override
                public void onEnd(USCError uscError) {
                    Log.v(TAG, "SDK  SPEAK   end");
                    if (uscError != null) {
                        mListener.onError(uscError.code);
                    } else {
                        // An empty result with no SDK error is reported as error code 1 instead of
                        // end of speech.
                        if(mResult.equals("")){
                            mListener.onError(1);
                        }else {
                            // strip trailing punctuation from the recognized text
                            if (mResult.length() > 1) {
                                char lastChar = mResult.charAt(mResult.length() - 1);
                                if (lastChar == '。' || lastChar == '？' || lastChar == '，' || lastChar == '！' || lastChar == '.' || lastChar == '?' || lastChar == ',' || lastChar == '!') {
                                    mResult = mResult.substring(0, mResult.length() - 1);
                                }
                            }
                            mListener.onEndOfSpeech(mResult);
                        }
                    }
                    // The state returns to free on both the error path and the success path.
                    mState = STATE_FREE;
                }

                @Override
                public void onUpdateVolume(int i) {
                    // Integer division by 8 scales the SDK volume, so 95 becomes 11.
                    mListener.onVolumeUpdate(i / 8);
                }

                @Override
                public void onRecordingStop(List<byte[]> list) {
                }

                @Override
                public void onSpeechStart() {
                }

                @Override
                public void onRecognizerStart() {
                    // onRecognizerStart, not onSpeechStart, triggers the listener's
                    // onBeginningOfSpeech.
                    mListener.onBeginningOfSpeech();
                }

                @Override
                public void onVADTimeout() {
                    Log.v(TAG, "SDK SPEAK   timeout");
                    // Stops the session the same way stopRecognize does, but leaves mState
                    // unchanged; onEnd resets it.
                    uscRecognizer.stop();
                }
            };
        }
        uscRecognizer.setListener(mUSCRecognizerListener);
    }


    /**
     * Clears the stop and abort flags, then starts a new SDK session through startRecording. That
     * call returns true without checking whether a session is already running.
     */
    public boolean startRecognize(long timeout)
    {
        mIsAborted = false;
        mStopRecord = false;
        return startRecording();
    }


    /**
     * Marks the state free immediately, before the SDK's onEnd callback runs, so isRecognizing can
     * return false while the final result is still on its way.
     */
    public void stopRecognize()
    {
        mStopRecord = true;
        mState = STATE_FREE;
        uscRecognizer.stop();
    }

    public void setListener(IRecognizeListener mListener) {
        this.mListener = mListener;
    }


    public boolean create(){

        return true;
    }


    public boolean isIsLogined() {
        return mIsLogined;
    }


    public void destroy(){
        mIsLogined = false;
    }


    /**
     * Clearing mResult before start keeps an earlier session's text from being prefixed to the new
     * one.
     */
    private boolean startRecording()
    {
        mState = STATE_RECORDING;
        mResult = "";
        uscRecognizer.start();
        return true;
    }

}
