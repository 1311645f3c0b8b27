/* Stand-in for the ASR SDK's recognizer status (the SDK jar can't be had). */
package cn.gardario.common;

public enum USCRecognizerStatus {
    idle, recording, recognizing
}
