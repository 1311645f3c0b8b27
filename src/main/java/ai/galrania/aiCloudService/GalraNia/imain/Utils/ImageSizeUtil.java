package ai.galrania.aiCloudService.GalraNia.imain.Utils;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Sizes for decoding an image no larger than it is shown.
 */
public class ImageSizeUtil {

	public static class ImageSize {
		public int width;
		public int height;
	}

	/** The view's size, else its layout size, else its max size, else the screen's. */
	public static ImageSize getImageViewSize(ImageView imageView) {
		ImageSize size = new ImageSize();
		DisplayMetrics dm = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		int width = imageView.getWidth();
		if (width <= 0 && lp != null) width = lp.width;
		if (width <= 0) width = imageView.getMaxWidth();
		if (width <= 0 || width == Integer.MAX_VALUE) width = dm.widthPixels;
		int height = imageView.getHeight();
		if (height <= 0 && lp != null) height = lp.height;
		if (height <= 0) height = imageView.getMaxHeight();
		if (height <= 0 || height == Integer.MAX_VALUE) height = dm.heightPixels;
		size.width = width;
		size.height = height;
		return size;
	}

	/** The power of two that brings the image's bounds down to about the wanted size. */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0)
			return inSampleSize;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
