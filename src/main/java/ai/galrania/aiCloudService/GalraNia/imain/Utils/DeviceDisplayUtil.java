/*
 * Changes the status bar of an activity's window: it can make the bar translucent, switch its
 * icons to the dark style, or paint it one colour.
 */
package ai.galrania.aiCloudService.GalraNia.imain.Utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar looks: translucent, dark icons, a colour.
 */
public class DeviceDisplayUtil {

	public static void setTranslucentStatus(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	public static void setLightStatusBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = activity.getWindow().getDecorView();
			// OR keeps the other system UI flags. Before API 23 this flag does not exist, so
			// nothing changes.
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	public static void setStatusBarColor(Activity activity, int color) {
		Window window = activity.getWindow();
		// A translucent bar would not show the colour, and the window paints the bar background
		// only once this flag is set.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
	}
}
