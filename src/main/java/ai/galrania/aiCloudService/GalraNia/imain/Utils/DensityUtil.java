/*
 * Turns the other DensityUtil's conversions into ints by adding 0.5 and truncating, which rounds a
 * positive value to the nearest whole number: 10.6 gives 11 and 10.4 gives 10.
 */
package ai.galrania.aiCloudService.GalraNia.imain.Utils;

import android.content.Context;

/**
 * Whole-pixel form of voice_assistant.util.DensityUtil, for layout sizes.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		return (int) (ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil.dip2px(context, dpValue) + 0.5f);
	}

	public static int px2dip(Context context, int pxValue) {
		return (int) (ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil.px2dip(context, pxValue) + 0.5f);
	}
}
