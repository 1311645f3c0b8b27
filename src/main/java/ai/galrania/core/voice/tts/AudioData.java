/*
 * Plays 16 kHz mono 16-bit PCM chunks through a streaming AudioTrack as they arrive in
 * onJniOutData. While doing so it turns the byte stream into a coarse loudness level from 1 to 3
 * and passes it to the listener's onTTSPower. addTail appends silence at the end of a stream, and
 * close stops and releases the track; chunks that arrive after close are dropped. The listener and
 * the level totals are static, so a newer instance replaces the listener for all instances.
 */
package ai.galrania.core.voice.tts;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * 音频播放类,接收流式音频并播放
 */
public class AudioData {
    private static final String TAG = "TtsService(audio)";
    private static int mStreamType = AudioManager.STREAM_ALARM;
    private static int mSampleRate = 16000;
    private static final int MIN_BUF_SIZE = 8 * 1000;
    private static int mBuffSize = MIN_BUF_SIZE;

    private AudioTrack mAudio = null;
    /**
     * Static, so each constructor call replaces the listener for every instance.
     */
    private static ITtsListener mListener;
    private boolean mPlaying = false;
    private final static int MaxPowerPoint = 10000;

    private int length;

    /**
     * Running sum of squared bytes and count of bytes. They are static, so one level window spans
     * chunks and instances.
     */
    private static long powerVaule = 0;
    private static int powerPoint = 0;

    public AudioData(ITtsListener listener) {
        mListener = listener;
        length = 0;

        // Overwrites the 8000-byte default with the platform minimum for this rate and format.
        mBuffSize = AudioTrack.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        mAudio = new AudioTrack(mStreamType, mSampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                mBuffSize, AudioTrack.MODE_STREAM);
        Log.d(TAG, " AudioTrack create ok");
    }

    /**
     * onJniOutData 每获取到一块音频数据将触发此事件
     *
     * @param len  音频数据长度
     * @param data 音频数据
     */
    public void onJniOutData(int len, byte[] data) {
        int temp = 0;
        if (mAudio == null) {
            Log.e(TAG, " mAudio null");
            return;
        }

        //保证实例初始化完成，最大等待200ms
        int retry = 0;
        // Polls at most 10 times, 20 ms apart (about 200 ms), for the track to initialize; if it
        // does not, the chunk is dropped.
        while(mAudio.getState() != AudioTrack.STATE_INITIALIZED && retry < 10){
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            retry++;
        }

        if(retry == 10){
            Log.e(TAG, "AudioTrack is not inited!");
            return;
        }

        if (mListener != null) {
            // Once the count has run past MaxPowerPoint, this call only resets the totals and adds
            // nothing from its chunk.
            if (powerPoint > MaxPowerPoint) {
                powerPoint = 0;
                powerVaule = 0;
            } else {
                for (int i = 0; i < len; i++) {
                    // Each signed byte is squared on its own, giving at most 128*128 = 16384, so a
                    // full window of 10000 bytes sums to at most 163,840,000.
                    powerVaule += (data[i] * data[i]);
                    powerPoint++;
                    if (powerPoint == MaxPowerPoint) {
                        // The level is the window sum in millions: 27,000,000 gives 27, which maps
                        // to 2; 29 or more maps to 3, and below 25 maps to 1. The count keeps
                        // rising past 10000, so this fires once per window.
                        temp = (int) (powerVaule / (1000 * 1000));
                        if (temp >= 29) {
                            temp = 3;
                        }
                        else if (temp >= 25) {
                            temp = 2;
                        }
                        else if (temp < 25) {
                            temp = 1;
                        }
                        mListener.onTTSPower(temp);
                    }
                }
            }
        }
        try {
            mAudio.write(data, 0, len);
            length += len;
            // play() runs only after the first write. mPlaying belongs to this instance.
            if (!mPlaying) {
                mAudio.play();
                mPlaying = true;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }

    public void addTail() {
        // Writes mSampleRate zero bytes: 16000 bytes = 8000 mono 16-bit samples, about half a
        // second of silence at 16 kHz. It needs an open track, because close() sets mAudio to
        // null.
        byte[] data = new byte[mSampleRate * 1];
        mAudio.write(data, 0, data.length);
        mAudio.flush();
    }

    public void close() {
        // stop() is only needed once play() has run. Setting mAudio to null makes later
        // onJniOutData calls return early.
        if (mPlaying) {
            mPlaying = false;
            mAudio.stop();
        }
        if (mAudio != null) {
            mAudio.release();
            mAudio = null;
        }
    }
}
