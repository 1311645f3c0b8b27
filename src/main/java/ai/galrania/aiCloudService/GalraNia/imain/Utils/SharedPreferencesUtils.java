/*
 * Reads and writes booleans and strings in the private app_config preferences file. The file is
 * opened through the application context, so any Context that is passed reaches the same file.
 */
package ai.galrania.aiCloudService.GalraNia.imain.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file, shared with PreferenceUtil.
 */
public class SharedPreferencesUtils {
	public static final String FILE_NAME = "app_config";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		// defValue comes back when the key was never saved.
		return prefs(context).getBoolean(key, defValue);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		// commit writes to disk before it returns, so the next read sees the value.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
