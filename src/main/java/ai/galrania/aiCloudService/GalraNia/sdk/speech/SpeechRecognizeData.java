/*
 * Plain mutable holder for an error code, endpoint status, recognition status and error text.
 */
package ai.galrania.aiCloudService.GalraNia.sdk.speech;

public class SpeechRecognizeData {
    public int errCode;
    public int epStatus;
    public int recogStatus;
    public String errStr;
}
