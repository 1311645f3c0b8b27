package ai.galrania.aiCloudService.GalraNia.sdk.utils;

import org.json.JSONObject;

/** Null-safe reads of JSON members: a null object or a missing key gives the default. */
public class JsonUtil {

	public static JSONObject optJsonObj(JSONObject obj, String key) {
		return obj == null ? null : obj.optJSONObject(key);
	}

	public static String optString(JSONObject obj, String key, String def) {
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return def;
		}
		return obj.optString(key, def);
	}

	public static int optInt(JSONObject obj, String key, int def) {
		return obj == null ? def : obj.optInt(key, def);
	}
}
