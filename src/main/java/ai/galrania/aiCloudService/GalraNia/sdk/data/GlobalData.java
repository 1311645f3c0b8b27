package ai.galrania.aiCloudService.GalraNia.sdk.data;

import ai.galrania.aiCloudService.GalraNia.VIAApplication;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide state over the "global_data" preferences. Works before init through the application
 * context. Software mode 0 talks to the cloud dialog server; any other value uses SavedData's
 * IP and port (keys "software_mode" here, "server_ip"/"server_port" in SavedData).
 */
public class GlobalData {
	public static final String PREFS = "global_data";
	public static final String SOFTWARE_MODE = "software_mode";
	private static final String USER_LOGGEDIN = "user_loggedin";

	private static Context mContext = null;

	public static void init(Context context) {
		if (context != null) {
			mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}

	private static SharedPreferences prefs() {
		Context context = VIAApplication.getContext() != null ? VIAApplication.getContext() : mContext;
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static int getSoftwareMode() {
		return prefs().getInt(SOFTWARE_MODE, 0);
	}

	public static void setUserLoggedin(boolean loggedin) {
		prefs().edit().putBoolean(USER_LOGGEDIN, loggedin).commit();
	}
}
