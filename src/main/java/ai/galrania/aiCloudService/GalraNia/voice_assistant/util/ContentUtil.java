package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class ContentUtil {
	/** Broadcast action: an account screen is done, go back to the home screen. */
	public static final String GO_APP_HOME = "ai.galrania.aiCloudService.GalraNia.GO_APP_HOME";

	private static final Pattern MAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{3,19}$");

	/** A user name is a mail address, an 11-digit mobile number or an account name. */
	public static boolean checkUserName(String name) {
		return name != null && (MAIL.matcher(name).matches() || PHONE.matcher(name).matches()
				|| ACCOUNT.matcher(name).matches());
	}

	public static int dip2px(Context context, float dpValue) {
		return ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil.dip2px(context, dpValue);
	}

	/** Formats epoch milliseconds given as text; text that is no number is returned as it is. */
	public static String formatTime(String millis, String pattern) {
		try {
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis.trim())));
		} catch (Exception e) {
			return millis;
		}
	}
}
