package ai.galrania.aiCloudService.GalraNia.sdk.utils;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;

import android.content.Context;

/**
 * The SDK's name for the app's HTTP helper: one GET, the body back (null on failure).
 */
public class HttpUtil {

	public static String sendGetCommand(Context context, String url) {
		return OlaHttpUtil.sendGetCommand(context, url);
	}
}
