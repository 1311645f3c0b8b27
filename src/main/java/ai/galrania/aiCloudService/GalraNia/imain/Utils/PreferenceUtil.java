package ai.galrania.aiCloudService.GalraNia.imain.Utils;

import ai.galrania.aiCloudService.GalraNia.VIAApplication;

import android.content.Context;

/**
 * SharedPreferencesUtils without a Context at each call: uses the application's, or the one
 * given to init while there is none.
 */
public class PreferenceUtil {
	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	private static Context context() {
		return VIAApplication.getContext() != null ? VIAApplication.getContext() : sContext;
	}

	public static String getString(String key, String defValue) {
		return SharedPreferencesUtils.getString(context(), key, defValue);
	}

	public static void commitString(String key, String value) {
		SharedPreferencesUtils.saveString(context(), key, value);
	}
}
