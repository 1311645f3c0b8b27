/*
 * Speaks text through a native TTS engine handle under a priority rule: a request proceeds only
 * when its priority is at least that of the current playback, kept in the static
 * mPreviousPriority. playText stops the current playback, splits the text at [*flag*] markers into
 * queued segments and starts a PlayThread on the first segment. That thread cuts its segment at
 * full-width commas, synthesizes each piece into a fresh AudioData, notifies the listener and then
 * starts the next queued segment itself. stop() clears the queue, sets mForceStop and waits for
 * the thread to end.
 */
package ai.galrania.core.voice.tts;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * TTS服务核心逻辑类
 */
public class Tts {
    private static final String TAG = "Tts";

    /**
     * Larger numbers win: with HIGH (10) playing, a NORMAL (5) request is ignored, while a SYSTEM
     * (15) request stops it and takes its place.
     */
    public static int TTS_SYSTEM_PRIORITY = 15;

    public static int TTS_HIGH_PRIORITY = 10;

    public static int TTS_NORMAL_PRIORITY = 5;

    public static int TTS_LOW_PRIORITY = 0;

    /**
     * Static, so it is shared across Tts instances. It is reset to TTS_LOW_PRIORITY when a thread
     * finishes with no segments left.
     */
    private static int mPreviousPriority = TTS_LOW_PRIORITY;

    /**
     * Text segments waiting to be spoken, plus the [* *] flag content found before each; segments
     * are taken from the front as each PlayThread starts.
     */
    protected List<String> mLstTts = new ArrayList<String>();
    protected List<String> mLstTtsFlag = new ArrayList<String>();

    /**
     * Native engine handle; 0 means no engine was created.
     */
    protected int mTtsHandle = 0;
    protected ITtsListener mListener = null;
    protected PlayThread mPlayThread = null;
    /**
     * Volatile because PlayThread reads these flags while callers on other threads set them.
     */
    protected volatile boolean mForceStop = false;
    protected volatile boolean mIsPlaying = false;

    protected Context mContext;

    static {
        // A failed load is only printed, so later native calls fail with UnsatisfiedLinkError.
        try {
            System.loadLibrary("tts");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public Tts(Context context) {
        mContext = context;

        setResourceAsset("tts_res.mp3");
    }

    /**
     * Releases the current handle before creating a new one from a file path. Returns false when
     * the engine gives back 0.
     */
    public synchronized boolean setResourceFile(String resFile) {
        if (mTtsHandle != 0) {
            jniDestory(mTtsHandle);
        }
        mTtsHandle = jniCreate(resFile);

        return mTtsHandle != 0;
    }

    public synchronized boolean setResourceAsset(String resFile) {
        AssetManager mgr = mContext.getAssets();

        mTtsHandle = jniCreateFromAsset(mgr, resFile);

        return mTtsHandle != 0;
    }

    /**
     * Stops only when the current playback's priority is at most the given one. It holds the Tts
     * lock for the whole wait: up to 4 s for join, then polling until mIsRunning clears.
     */
    public synchronized void stop(int priority) {
        if (mPreviousPriority <= priority) {
            if (mPlayThread != null) {
                mLstTts.clear();
                mLstTtsFlag.clear();

                Log.d(TAG, "begin stop");

                mForceStop = true;
                jniStop(mTtsHandle);
                try {
                    mPlayThread.join(4000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                while (mPlayThread.mIsRunning) {
                    try {
                        Thread.sleep(20);
                    } catch (Exception e) {
                    }
                }
                mPlayThread = null;
                mListener = null;
                Log.d(TAG, "finish stop");
            }
        }
    }

    public synchronized void stop() {
        stop(TTS_NORMAL_PRIORITY);
    }

    public synchronized boolean isPlaying() {
        return mIsPlaying;
    }

    public synchronized void playText(String text, ITtsListener listener) {
        playText(text, listener, TTS_NORMAL_PRIORITY);
    }

    public synchronized void playText(String text, ITtsListener listener, int priority) {
        if (mPreviousPriority <= priority) {
            // stop() applies TTS_NORMAL_PRIORITY, whatever priority is passed here.
            stop();

            // The text is parsed after stop(), because stop() clears both lists. An empty
            // text still stops playback but plays nothing.
            parseTTSData(text);
            String ttsString = mLstTts.remove(0);

            if (ttsString != null && ttsString.length() > 0) {
                mForceStop = false;
                mListener = listener;
                mPreviousPriority = priority;
                startPlayTts(ttsString);
            }
        }
    }

    /**
     * Blocks until the new thread has set mIsRunning, so a stop() that follows at once sees a
     * running thread. A PlayThread also calls this for the next segment while it holds the Tts
     * lock.
     */
    private synchronized void startPlayTts(String ttsString) {
        mForceStop = false;
        mPlayThread = new PlayThread();
        mPlayThread.setText(ttsString);
        mPlayThread.setPriority(Thread.MAX_PRIORITY);
        mPlayThread.start();
        mPlayThread.waitForStart();
    }

    protected class PlayThread extends Thread {
        protected String mPlayText = null;
        protected volatile boolean mIsRunning = false;

        public void waitForStart() {
            while (!mIsRunning) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void run() {
            mIsRunning = true;
            mIsPlaying = true;

            // Each segment gets its own AudioTrack, bound to the listener current at this moment.
            AudioData audioData = new AudioData(mListener);
            Log.i(TAG, "jniSpeak start");
            long s3 = SystemClock.currentThreadTimeMillis();
            long st =  System.currentTimeMillis();

            // Synth
            String[] ttsArray = mPlayText.split("，");
            // Splits at the full-width comma '，'. Each piece goes to the engine together with
            // audioData, whose onJniOutData plays the chunks; a forced stop skips the remaining
            // pieces.
            for(int i = 0; i < ttsArray.length; i++) {
                if(!mForceStop)
                    jniSpeak(mTtsHandle, ttsArray[i], audioData);
                else
                    break;
            }

            audioData.addTail();
            long elapse = SystemClock.currentThreadTimeMillis() - s3;
            long elapse1 = System.currentTimeMillis() - st;
            Log.d("elapsed time", "s3:" + elapse + " " + elapse1);
            Log.i(TAG, "jniSpeak end");

            // Gives the queued audio 200 ms before close() stops the track; skipped on a forced
            // stop.
            if (!mForceStop) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            audioData.close();

            if (mForceStop) {
                mLstTts.clear();
                mLstTtsFlag.clear();
            }

            // While segments are still queued, the listener gets onPlayFlagEnd with null as the
            // flag; after the last segment it gets onPlayEnd.
            if (mListener != null && !mForceStop) {
                if (mLstTts.size() == 0) {
                    mListener.onPlayEnd();
                } else {
                    mListener.onPlayFlagEnd(null);

                }
            }

            mIsPlaying = false;

            Log.i("Tts", "PlayThread end");

            // The next segment starts from inside this thread, unless stop() or a new request
            // has replaced this thread in the meantime.
            mIsRunning = false;
            if (mLstTts.size() == 0) {
                mPreviousPriority = TTS_LOW_PRIORITY;
            } else {
                synchronized (Tts.this) {
                    if (mPlayThread == this) {
                        startPlayTts(mLstTts.remove(0));
                    }
                }
            }
        }

        public void setText(String text) {
            mPlayText = text;
        }
    }

    public synchronized void destroy() {
        jniDestory(mTtsHandle);
    }

    protected native int jniCreate(String resFile);

    protected native int jniCreateFromAsset(AssetManager mgr, String resFile);

    protected native int jniSpeak(int tts, String s, AudioData audioData);

    protected native int jniStop(int tts);

    protected native int jniSetVol(int tts, int vol);

    protected native int jniGetVol(int tts);

    protected native int jniDestory(int tts);

    /**
     * Splits ttsData into mLstTts text segments and mLstTtsFlag entries: null for the leading
     * text, and the marker content for text that follows a marker. For example,
     * 'Hi[*a*]there[*b*]end' gives texts [Hi, there, end] and flags [null, a, b].
     */
    private void parseTTSData(String ttsData) {
        int indexCurrent = 0;
        int indexStart = 0;
        int indexEnd = 0;
        String commentStart = "[*";
        String commentEnd = "*]";

        mLstTts.clear();
        mLstTtsFlag.clear();

        indexStart = ttsData.indexOf(commentStart, indexCurrent);
        // Text before the first marker becomes the first segment. When the text starts with a
        // marker (index 0), neither branch runs and the loop reads that marker first, so '[*x*]go'
        // gives texts [go] and flags [x]. An empty ttsData yields one empty segment.
        if (indexStart > 0) {
            mLstTts.add(ttsData.substring(indexCurrent, indexStart));
            mLstTtsFlag.add(null);

            indexCurrent = indexStart;
        } else if (indexStart == -1) {
            mLstTts.add(ttsData.substring(indexCurrent));
            mLstTtsFlag.add(null);

            indexCurrent = ttsData.length();
        }

        while (indexCurrent < ttsData.length()) {
            indexStart = indexCurrent;

            indexEnd = ttsData.indexOf(commentEnd, indexStart + commentStart.length());
            // A marker with no closing '*]' is kept as plain text, marker characters included,
            // with a null flag.
            if (indexEnd == -1) {
                mLstTts.add(ttsData.substring(indexCurrent));
                mLstTtsFlag.add(null);

                break;
            }

            // Finds the next marker after this one's end; the text between them becomes the
            // segment for this flag.
            indexCurrent = ttsData.indexOf(commentStart, indexEnd + commentEnd.length());
            mLstTtsFlag.add(ttsData.substring(indexStart + commentStart.length(), indexEnd));

            if (indexCurrent == -1) {
                mLstTts.add(ttsData.substring(indexEnd + commentEnd.length()));
                break;
            }

            mLstTts.add(ttsData.substring(indexEnd + commentEnd.length(), indexCurrent));
        }
    }

    /**
     * set sound level
     *
     * @param v 0-100
     */
    public void setVol(int v) {
        jniSetVol(mTtsHandle, v);
    }

    /**
     * get sound level
     *
     * @return 0-100
     */
    public int getVol() {
        return jniGetVol(mTtsHandle);
    }
}
