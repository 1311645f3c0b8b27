/*
 * Loads the native VoiceEnergyDetect library when the class initializes and exposes its start,
 * stop and data-feeding functions.
 */
package ai.galrania.aiCloudService.GalraNia.sdk.speech;

public class VoiceEnergyDetect {
    static{
        System.loadLibrary("VoiceEnergyDetect");
    }
    public static native void startDetect();
    public static native void stopDetect();
    public static native long addData(byte[] buffer,int length);
}
