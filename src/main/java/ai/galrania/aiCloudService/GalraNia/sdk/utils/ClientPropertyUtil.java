/*
 * Builds a new JSON object of platform, device, app and display facts on each call, using the
 * given context for the package name and display metrics. A JSONException only prints its stack
 * trace, and the object built so far is still returned.
 */
package ai.galrania.aiCloudService.GalraNia.sdk.utils;

import ai.galrania.aiCloudService.GalraNia.BuildConfig;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/** The "client_property" the dialog server gets at the start of a session: device and app. */
public class ClientPropertyUtil {

	public static JSONObject getJsonObject(Context context) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("os", "android");
			// org.json drops a key whose value is null, so a null Build field leaves that key out.
			obj.put("os_version", Build.VERSION.RELEASE);
			obj.put("device_model", Build.MODEL);
			obj.put("manufacturer", Build.MANUFACTURER);
			obj.put("app_package", context.getPackageName());
			obj.put("app_version", BuildConfig.VERSION_NAME);
			obj.put("app_version_code", BuildConfig.VERSION_CODE);
			obj.put("language", Locale.getDefault().toString());
			// Read from the context's current resources, so width and height reflect the
			// configuration at the moment of the call.
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			obj.put("screen_width", dm.widthPixels);
			obj.put("screen_height", dm.heightPixels);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
}
