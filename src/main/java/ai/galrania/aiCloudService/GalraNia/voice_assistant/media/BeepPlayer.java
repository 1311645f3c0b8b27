package ai.galrania.aiCloudService.GalraNia.voice_assistant.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one sound file (the pairing wav) at a time; a new play stops the one before.
 */
public class BeepPlayer {
    private static final String TAG = "BeepPlayer";
    private static MediaPlayer mPlayer;

    public static synchronized void play(Context context, String path, boolean loop) {
        stop();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            mPlayer.setLooping(loop);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + path, e);
            stop();
        }
    }

    public static synchronized void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
