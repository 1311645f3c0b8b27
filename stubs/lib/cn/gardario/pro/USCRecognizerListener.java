/* Stand-in for the ASR SDK's listener interface (the SDK jar can't be had), members as USCRecognizer's callers use them. */
package cn.gardario.pro;

import cn.gardario.common.USCError;

import java.util.List;

public interface USCRecognizerListener {
    void onUploadUserData(USCError error);

    /** A piece of recognized text, following the pieces given before; last is true for the final piece. */
    void onResult(String text, boolean last);

    /** End of a recognition; null error when it succeeded. */
    void onEnd(USCError error);

    void onUpdateVolume(int volume);

    void onRecordingStop(List<byte[]> recordedData);

    void onSpeechStart();

    void onRecognizerStart();

    /** No speech came within the front VAD timeout. */
    void onVADTimeout();
}
