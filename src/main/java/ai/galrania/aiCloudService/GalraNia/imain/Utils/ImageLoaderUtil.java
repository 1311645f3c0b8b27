package ai.galrania.aiCloudService.GalraNia.imain.Utils;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;

/**
 * Loads pictures from the net into files named by the MD5 of their url, then into views.
 */
public class ImageLoaderUtil {
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	public static String MD5(String text) {
		return DensityUtil.get32MD5String(text);
	}

	/**
	 * Shows loading (if given) at once, then the picture when it has come, decoded to the view's
	 * size when fitToView is 1; failed (if given) when it can't be had. A view reused for another
	 * url meanwhile keeps the newer one.
	 */
	public static void loadImageAsync(final ImageView imageView, final String url, Drawable loading,
			final Drawable failed, final int fitToView) {
		if (imageView == null || url == null || url.length() == 0)
			return;
		imageView.setTag(url);
		if (loading != null)
			imageView.setImageDrawable(loading);
		final File cacheDir = new File(imageView.getContext().getCacheDir(), "images");
		final ImageSizeUtil.ImageSize size = fitToView == 1 ? ImageSizeUtil.getImageViewSize(imageView) : null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = downloadFileFromUrl(url, new File(cacheDir, MD5(url)).getPath(),
						size == null ? 0 : Math.max(size.width, size.height));
				sMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!url.equals(imageView.getTag()))
							return;
						if (bitmap != null)
							imageView.setImageBitmap(bitmap);
						else if (failed != null)
							imageView.setImageDrawable(failed);
					}
				});
			}
		}).start();
	}

	/**
	 * Fetches url into localPath unless the file is there already, then decodes it with its longer
	 * side about maxSide pixels (0: full size). Null when it can't be fetched or decoded.
	 */
	public static Bitmap downloadFileFromUrl(String url, String localPath, int maxSide) {
		File file = new File(localPath);
		if (!file.exists() || file.length() == 0) {
			file.getParentFile().mkdirs();
			if (!DownloadImageUtil.downloadImageFromNet(ai.galrania.aiCloudService.GalraNia.VIAApplication.getContext(), url, file)) {
				file.delete();
				return null;
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(localPath, options);
		options.inSampleSize = ImageSizeUtil.calculateInSampleSize(options, maxSide, maxSide);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(localPath, options);
	}
}
