package ai.galrania.aiCloudService.GalraNia.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The name the assistant calls the user by, over the "app_login_data" preferences, and whether it
 * still has to reach the dialog server (client_property "client_nickname").
 */
public class AppLoginData {
	private static final String PREFS = "app_login_data";
	private static final String NICKNAME = "nickname";
	private static final String NICKNAME_SEND = "nickname_send_to_server";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getNickname(Context context) {
		return prefs(context).getString(NICKNAME, "");
	}

	public static void setNickname(Context context, String nickname) {
		prefs(context).edit().putString(NICKNAME, nickname).commit();
	}

	public static void setIsNicknameSendToServer(Context context, boolean send) {
		prefs(context).edit().putBoolean(NICKNAME_SEND, send).commit();
	}
}
