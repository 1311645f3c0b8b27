package ai.galrania.aiCloudService.GalraNia.imain.Utils;

import android.util.Log;

/**
 * Log wrapper with one switch for the whole app.
 */
public class LogUtil {
	public static boolean isDebug = true;

	public static void d(String tag, String msg) {
		if (isDebug)
			Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (isDebug)
			Log.e(tag, String.valueOf(msg));
	}
}
