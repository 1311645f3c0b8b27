/*
 * Playback callbacks: loudness level, end of a segment, end of all text.
 */
package ai.galrania.core.voice.tts;

/**
 * TTS服务事件
 */
public interface ITtsListener {
    void onTTSPower(long power);

    void onPlayFlagEnd(String flag);

    void onPlayEnd();
}
