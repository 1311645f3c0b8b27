/*
 * Each helper works only on its arguments and keeps no state between calls.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

/**
 * dp to px, the app's MD5 hex and Drawable to Bitmap.
 */
public class DensityUtil {

	public static float dip2px(Context context, float dpValue) {
		// Multiplies by the display density without rounding, e.g. 10 dp at density 2.0 gives 20.0
		// px; px2dip divides instead.
		return dpValue * context.getResources().getDisplayMetrics().density;
	}

	public static float px2dip(Context context, float pxValue) {
		return pxValue / context.getResources().getDisplayMetrics().density;
	}

	/** 32 lower-case hex digits of the UTF-8 text's MD5; null for null. */
	public static String get32MD5String(String text) {
		if (text == null)
			return null;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into 0 to 255 before formatting, so byte
				// -1 prints as ff and every byte gives exactly two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure while digesting is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null)
			return null;
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
			return ((BitmapDrawable) drawable).getBitmap();
		// A drawable with no intrinsic size reports -1, e.g. a plain colour, so each side is
		// raised to at least 1, as createBitmap rejects sizes below 1.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
