package ai.galrania.aiCloudService.GalraNia.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account over the "user_data" preferences: name and key (password) for the
 * dialog server's session, the phone and the last bound device.
 */
public class UserData {
	private static final String PREFS = "user_data";
	private static final String USER_NAME = "user_name";
	private static final String USER_KEY = "user_key";
	private static final String PHONE = "phone";
	private static final String LAST_IA_DEVICE = "last_ia_device";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Never null: {name, key}, empty strings when nobody signed in. */
	public static String[] getUserInfo(Context context) {
		SharedPreferences p = prefs(context);
		return new String[] { p.getString(USER_NAME, ""), p.getString(USER_KEY, "") };
	}

	/** The user signs in with a name that is a phone number or a mail address. */
	public static void saveUserInfo(Context context, String user, String pwd) {
		SharedPreferences.Editor e = prefs(context).edit().putString(USER_NAME, user).putString(USER_KEY, pwd);
		if (user != null && user.matches("\\+?\\d{5,}")) {
			e.putString(PHONE, user);
		} else {
			e.remove(PHONE);
		}
		e.commit();
	}

	public static String getUserName(Context context) {
		return prefs(context).getString(USER_NAME, "");
	}

	public static void setUserLastIADevice(Context context, String device) {
		prefs(context).edit().putString(LAST_IA_DEVICE, device).commit();
	}

	public static String getPhone(Context context) {
		return prefs(context).getString(PHONE, "");
	}
}
