/*
 * Static accessors for the "saved_data" preferences: every method looks the file up again on each
 * call instead of caching an instance, and every setter writes with commit(), which persists
 * synchronously on the calling thread and ignores the returned success flag. Context comes from
 * the caller when given, otherwise from the application, otherwise from the one kept by init. Each
 * getter has a fixed default for a missing key.
 */
package ai.galrania.aiCloudService.GalraNia.sdk.data;

import ai.galrania.aiCloudService.GalraNia.VIAApplication;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Voice settings and the dialog server address over the "saved_data" preferences. Each call
 * reads or writes the preferences, so it works before init through the application context.
 */
public class SavedData {
	public static final String PREFS = "saved_data";
	public static final String SERVER_IP = "server_ip";
	public static final String SERVER_PORT = "server_port";
	private static final String LAST_LOCATION = "last_location";
	private static final String LAST_LOGIN_TIME = "voice_recognize_last_login_time";
	private static final String RECOGNIZE_COUNT = "voice_recognize_count";
	private static final String VOICE_TYPE_NUM = "voice_type_num";
	private static final String VOICE_TYPES = "voice_types";
	private static final String VOICE_TYPE = "voice_type";
	private static final String VOICE_SETTING = "voice_setting";
	private static final String AUTO_START_RECORD = "auto_start_record";
	private static final String VOICE_WAKEUP = "voice_wakeup";

	/**
	 * Last-resort context, filled only by init, so it stays null until init runs with a non-null
	 * context.
	 */
	private static Context mContext = null;

	public static void init(Context context) {
		if (context != null) {
			// Keeping the application context stops this static field from holding on to a
			// shorter-lived context such as an activity.
			mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}

	private static SharedPreferences prefs(Context context) {
		// Only a null argument triggers the fallback. If the application context and mContext are
		// both null too, the next line throws NullPointerException.
		if (context == null) {
			context = VIAApplication.getContext() != null ? VIAApplication.getContext() : mContext;
		}
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Used by the getters and setters that take no context, so they always go through the fallback
	 * chain.
	 */
	private static SharedPreferences prefs() {
		return prefs(null);
	}

	public static void setVoiceRecognizeLastLoginTime(Context context, long time) {
		prefs(context).edit().putLong(LAST_LOGIN_TIME, time).commit();
	}

	/** Adds count to the number of recognitions done so far. */
	public static void setVoiceRecognizeCount(Context context, int count) {
		// Read-modify-write on one key: stored 5 plus count 3 saves 8, and a negative count lowers
		// the total.
		SharedPreferences p = prefs(context);
		p.edit().putInt(RECOGNIZE_COUNT, p.getInt(RECOGNIZE_COUNT, 0) + count).commit();
	}

	public static String getmIP() {
		// Empty string when no address was stored; the port getter below returns 0 in the same
		// case.
		return prefs().getString(SERVER_IP, "");
	}

	public static int getmPort() {
		return prefs().getInt(SERVER_PORT, 0);
	}

	public static void setmLastLocation(String location) {
		prefs().edit().putString(LAST_LOCATION, location).commit();
	}

	public static String getmLastLocation() {
		return prefs().getString(LAST_LOCATION, "");
	}

	/** 0 iFlytek, 1 Unisound (the recognizer the app builds). */
	public static int getVoiceTypeNum() {
		// Defaults to 1 when nothing was saved.
		return prefs().getInt(VOICE_TYPE_NUM, 1);
	}

	public static void setVoiceTypeNum(int num) {
		prefs().edit().putInt(VOICE_TYPE_NUM, num).commit();
	}

	public static String getVoiceTypes() {
		return prefs().getString(VOICE_TYPES, "");
	}

	public static void setVoiceTypes(String types) {
		prefs().edit().putString(VOICE_TYPES, types).commit();
	}

	/** TTS voice index. */
	public static int getVoiceType() {
		return prefs().getInt(VOICE_TYPE, 0);
	}

	public static void setVoiceType(int type) {
		prefs().edit().putInt(VOICE_TYPE, type).commit();
	}

	public static boolean getVoiceSetting() {
		// Voice setting defaults to on, while auto start and wake-up below default to off.
		return prefs().getBoolean(VOICE_SETTING, true);
	}

	public static void setVoiceSetting(boolean value) {
		prefs().edit().putBoolean(VOICE_SETTING, value).commit();
	}

	public static boolean getmAutoStartRecord() {
		return prefs().getBoolean(AUTO_START_RECORD, false);
	}

	public static void setmAutoStartRecord(boolean value) {
		prefs().edit().putBoolean(AUTO_START_RECORD, value).commit();
	}

	public static boolean isVoiceWakeUpOpen() {
		return prefs().getBoolean(VOICE_WAKEUP, false);
	}

	public static void setVoiceWakeUp(boolean value) {
		prefs().edit().putBoolean(VOICE_WAKEUP, value).commit();
	}
}
