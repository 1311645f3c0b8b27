package ai.galrania.aiCloudService.GalraNia.imain.Utils;

import android.app.Activity;

/**
 * The status-bar helper under the names NewBoxSearchConnectActivity uses; the work is
 * DeviceDisplayUtil's.
 */
public class StatusBarUtil {

	public static void transparencyBar(Activity activity) {
		DeviceDisplayUtil.setTranslucentStatus(activity);
	}

	public static void setStatusBarColor(Activity activity, int colorId) {
		DeviceDisplayUtil.setStatusBarColor(activity, activity.getResources().getColor(colorId));
	}

	public static void StatusBarLightMode(Activity activity) {
		DeviceDisplayUtil.setLightStatusBar(activity);
	}
}
