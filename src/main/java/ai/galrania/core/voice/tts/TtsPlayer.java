package ai.galrania.core.voice.tts;

import android.content.Context;

/**
 * TTS服务封装
 */
public class TtsPlayer {
    protected static Tts mTts = null;
    protected static boolean mInited = false;

    /**
     * 获取TTS播放状态
     * 判断是否正在播放
     *
     * @return true 正在播放，false 停止状态
     */
    public static synchronized boolean isPlaying() {
        return mTts == null ? false : mTts.isPlaying();
    }

    /**
     * 播放文本，默认优先级:TTS_NORMAL_PRIORITY
     *
     * @param context  Context
     * @param text     文本
     * @param listener 监听器
     */
    public static synchronized void playText(Context context, String text, ITtsListener listener) {
        playText(context, text, listener, Tts.TTS_NORMAL_PRIORITY);
    }

    /**
     * 播放文本
     * 先按优先级停止当前播放，再播放当前TTS内容
     *
     * @param context  Context
     * @param text     文本
     * @param listener 监听器
     * @param priority 优先级
     */
    public static synchronized void playText(Context context,
                                             String text,
                                             ITtsListener listener,
                                             int priority) {
        // The engine is created on first use.
        if (mTts == null)
            create(context);

        // This stops by priority here, and Tts.playText calls stop() again before playing.
        stop(priority);

        mTts.playText(text, listener, priority);
    }

    /**
     * 停止播放，根据优先级停止
     *
     * @param priority 优先级
     */
    public static void stop(int priority) {
        // Needs create() or playText() to have run first, since mTts is null until then.
        mTts.stop(priority);
    }

    /**
     * 停止播放，默认优先级停止
     */
    public static void stop() {
        stop(Tts.TTS_NORMAL_PRIORITY);
    }

    /**
     * 初始化自定义Tts OLAMI底层引擎
     *
     * @param context Context
     * @return 0
     */
    public static int create(Context context) {
        int nRet = 0;

        // mInited keeps a single Tts instance. The return value is always 0.
        if (mInited == false) {
            mInited = true;

            mTts = new Tts(context);
        }

        return nRet;
    }

    /**
     * 销毁Tts底层资源
     *
     * @return 0
     */
    public static synchronized int destroy() {
        int nRet = 0;

        // After destroy, the next playText builds a new engine.
        if (mInited) {
            mInited = false;

            mTts.stop(Tts.TTS_SYSTEM_PRIORITY);

            mTts.destroy();

            mTts = null;
        }

        return nRet;
    }

    /**
     * 设置音量
     *
     * @param vol 0-100
     */
    public static void setVol(int vol) {
        mTts.setVol(vol);
    }
}
