/*
 * Caches app settings in static fields and writes each change to the private SharedPreferences
 * file shared_data. The settings are the subscription names, the voice wake-up and network-tip
 * switches, the box server IP and a box info string. init must run first, because it loads the
 * saved values and stores the Context that every setter uses. Getters read only the cached fields
 * and never read storage.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SaveCommonData
{
	private static final String SUBSCRIPTION_INFO = "subscription_info";

	// 音箱Server的IP地址
	private static final String BOX_SERVER_IP = "box_server_ip";

	// 音箱信息
	private static final String BOX_INFO = "box_info";

	// 设置语音唤醒
	private static final String SETTINGS_VOICE_WAKEUP = "settings_voice_wakeup";

	// 设置是否弹出网络连接失败的通知
	private static final String SETTINGS_NETWORK_TIPS = "settings_network_tips";

	// 保存SharedPreferences的名称
	private static final String SHARED_DATA = "shared_data";

	// 保存Context
	private static Context mContext = null;

	// 保存设置页面的信息
	private static Set<String> subInfo = null;
	/**
	 * These defaults match the fallbacks in init, so reading before init, or reading when nothing
	 * is stored, gives the same values.
	 */
	private static boolean mVoiceWakeUp = false;
	private static boolean mNetworkTips = true;

	// 保存音箱Server的IP地址
	private static String boxServerIP = "";

	private static String boxInfo = "";

	@SuppressLint("NewApi")
	public static void init(Context context)
	{
		// Each setter calls getSharedPreferences on this Context, so calling a setter before init
		// throws a NullPointerException.
		mContext = context;

		// 获得数据存储的SharedPreferences
		SharedPreferences preferences = mContext.getSharedPreferences(SHARED_DATA, Activity.MODE_PRIVATE);
		// subInfo stays null when no set was saved, and getSubscriptionInfo then falls back to its
		// defaults.
		subInfo = preferences.getStringSet(SUBSCRIPTION_INFO, null);
		mVoiceWakeUp = preferences.getBoolean(SETTINGS_VOICE_WAKEUP, false);
		mNetworkTips = preferences.getBoolean(SETTINGS_NETWORK_TIPS, true);
		boxServerIP = preferences.getString(BOX_SERVER_IP, "");
		boxInfo = preferences.getString(BOX_INFO, "");
	}

	/*************************** Subscription Information Preserve *************************/
	// 设置订阅信息
	@SuppressLint("NewApi")
	public static void setSubscriptionInfo(Set<String> info)
	{
		subInfo = info;
		SharedPreferences preferences = mContext.getSharedPreferences(SHARED_DATA, Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putStringSet(SUBSCRIPTION_INFO, info);
		// commit writes synchronously on the calling thread. Its boolean result is ignored, and
		// the cached field is set before the write happens.
		editor.commit();
	}

	// 获得订阅信息
	public static Set<String> getSubscriptionInfo()
	{
		if (subInfo == null)
		{
			// 默认的订阅服务
			subInfo = new HashSet<String>();
			subInfo.add("weather");
			subInfo.add("news");
			subInfo.add("stock");
		}
		return subInfo;
	}


	/*************************** Setting Information Preserve *************************/

	// 设置是否打开语音唤醒
	public static void setVoiceWakeUp(boolean value)
	{
		mVoiceWakeUp = value;

		// 保存设置信息
		SharedPreferences settings = mContext.getSharedPreferences(SHARED_DATA, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SETTINGS_VOICE_WAKEUP, value);
		editor.commit();
	}

	// 判断语音唤醒是否打开
	public static boolean isVoiceWakeUpOpen()
	{
		return mVoiceWakeUp;
	}

	// 设置是否打开网络连接通知
	public static void setNetworkTips(boolean networkTips)
	{
		mNetworkTips = networkTips;

		// 保存设置信息
		SharedPreferences settings = mContext.getSharedPreferences(SHARED_DATA, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SETTINGS_NETWORK_TIPS, networkTips);
		editor.commit();
	}

	// 判断是否打开网络连接通知
	public static boolean isNetworkTips()
	{
		return mNetworkTips;
	}

	/*************************** Box Server IP Preserve *************************/

	// 设置音箱Server的IP地址
	public static void setBOXServerIP(String server_ip)
	{
		// Example: setBOXServerIP with an address updates boxServerIP and the box_server_ip key.
		// After a restart, init reads the address back, or reads an empty string if none was ever
		// saved.
		boxServerIP = server_ip;
		// 获得数据存储的SharedPreferences
		SharedPreferences preferences = mContext.getSharedPreferences(SHARED_DATA, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(BOX_SERVER_IP, boxServerIP);
		editor.commit();
	}
	
	// 获得音箱Server的IP地址
	public static String getBOXServerIP()
	{
		return boxServerIP;
	}

	/*************************** Box Information Preserve *************************/

	// 设置音箱信息
	public static void setBoxServerInfo(String info)
	{
		boxInfo = info;
		// 获得数据存储的SharedPreferences
		SharedPreferences preferences = mContext.getSharedPreferences(SHARED_DATA, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(BOX_INFO, boxInfo);
		editor.commit();
	}

	// 获得音箱信息
	public static String getBoxInfo()
	{
		return boxInfo;
	}
}
