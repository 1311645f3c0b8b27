/*
 * Downloads images over HTTP, either copying the raw bytes into a file or decoding them into a
 * Bitmap scaled down to fit a target size. All three overloads open a plain HttpURLConnection, log
 * a string resource looked up through the given Context on any exception, and close the stream in
 * finally. The Bitmap overloads decode twice from one buffered stream: first only the image
 * bounds, then the pixels with a sample size from ImageSizeUtil. They differ only in where the
 * target size comes from: an ImageView or explicit width and height.
 */
package ai.galrania.aiCloudService.GalraNia.imain.Utils;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageUtil {

    private static final String TAG = "DownloadImageUtil";

    /**
     * Copies the response body into the file in 512-byte chunks and returns true only when every
     * read, write and the flush succeed; on any exception it returns false and the file may be
     * left partly written. mContext is used only for the log message, so a null Context turns a
     * download failure into a NullPointerException thrown from the catch block.
     */
    public static boolean downloadImageFromNet(Context mContext, String imageUrl, File file) {
        URL url;
        HttpURLConnection conn;
        FileOutputStream fos = null;
        InputStream is = null;
        boolean dis = false;
        try {
            url = new URL(imageUrl);
            conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            // A read may return fewer than 512 bytes, so only the first i bytes of each chunk are
            // written.
            byte[] temp = new byte[512];
            int i;
            while ((i = is.read(temp)) != -1) {
                fos.write(temp, 0, i);
            }
            fos.flush();
            dis = true;
        } catch (Exception e) {
            Log.d(TAG, mContext.getResources().getString(R.string.down_load_image_netwoke_error));
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dis;
    }

    /**
     * Returns the decoded Bitmap, or null if the URL, connection or decoding fails; the target
     * size is taken from the ImageView's size as measured by ImageSizeUtil.
     */
    public static Bitmap downloadImageFromNet(Context mContext, String imageUrl, ImageView imageView) {
        URL url = null;
        InputStream is = null;
        Bitmap dis = null;
        try {
            url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = new BufferedInputStream(conn.getInputStream());
            // The mark limit of Integer.MAX_VALUE lets BufferedInputStream keep every byte read by
            // the bounds pass, so reset() can rewind to the start of the image; the whole encoded
            // image may therefore be held in memory.
            is.mark(Integer.MAX_VALUE);

            //获取图片的实际宽高，并不是占用内存的宽高
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills
            // options.outWidth and outHeight, which calculateInSampleSize reads.
            BitmapFactory.decodeStream(is, null, options);

            ImageSizeUtil.ImageSize imageViewSize = ImageSizeUtil.getImageViewSize(imageView);

            // BitmapFactory divides each dimension by inSampleSize, so a 2000x1000 image decoded
            // with a value of 4 becomes 500x250.
            options.inSampleSize = ImageSizeUtil.calculateInSampleSize(options, imageViewSize.width,
                    imageViewSize.height);

            options.inJustDecodeBounds = false;
            // Without this rewind the second decode would start where the bounds pass stopped and
            // fail to read the image.
            is.reset();
            dis = BitmapFactory.decodeStream(is, null, options);

            // disconnect is reached only on success; on failure just the stream is closed in
            // finally.
            conn.disconnect();

        } catch (Exception e) {
            Log.d(TAG, mContext.getResources().getString(R.string.down_load_image_from_network_to_containt_error));
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dis;
    }

    /**
     * Same two-pass decode as the ImageView overload, but the caller supplies the target width and
     * height directly.
     */
    public static Bitmap downloadImageFromNet(Context mContext, String imageUrl, int width, int height) {
        URL url = null;
        InputStream is = null;
        Bitmap dis = null;
        try {
            url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = new BufferedInputStream(conn.getInputStream());
            is.mark(Integer.MAX_VALUE);

            //获取图片的实际宽高，并不是占用内存的宽高
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);

            options.inSampleSize = ImageSizeUtil.calculateInSampleSize(options, width, height);

            options.inJustDecodeBounds = false;
            is.reset();
            dis = BitmapFactory.decodeStream(is, null, options);

            conn.disconnect();

        } catch (Exception e) {
            Log.d(TAG, mContext.getResources().getString(R.string.down_load_image_from_network_to_containt_error));
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dis;
    }
}
