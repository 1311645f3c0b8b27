/*
 * Formats the Wi-Fi address as dotted text.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public class IPUtil {
	/** The phone's Wi-Fi IPv4 address as a.b.c.d. */
	public static String getLocalIP(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifi.getConnectionInfo().getIpAddress();
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}
}
