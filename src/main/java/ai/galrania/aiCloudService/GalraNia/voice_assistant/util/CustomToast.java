/*
 * Shares one Toast, kept in a static field, between all calls: each show cancels it before making
 * and showing the next with the given length.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {
	private static Toast mToast;

	/** One toast at a time: a new text replaces the one on screen. */
	public static void makeToast(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void showShortText(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void showLongText(Context context, String text) {
		show(context, text, Toast.LENGTH_LONG);
	}

	private static void show(Context context, String text, int duration) {
		if (mToast != null)
			mToast.cancel();
		// The application context is used, so the kept toast does not hold on to the caller's
		// context.
		mToast = Toast.makeText(context.getApplicationContext(), text, duration);
		mToast.show();
	}
}
