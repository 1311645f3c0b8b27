package ai.galrania.aiCloudService.GalraNia.voice_assistant.common;

/**
 * State of the app's own update download. The app sends users to the market for the update, so no
 * download is started here and the flag stays false until one is.
 */
public class AutoUpdate {

    private static boolean mDownloading = false;

    public static boolean isDownloading() {
        return mDownloading;
    }
}
