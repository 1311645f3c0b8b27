package ai.galrania.aiCloudService.GalraNia.imain.service;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL into a file in the app's cache folder on its own thread, reporting the total
 * size, progress (kB read) and, when it is complete, the file to the listener. statusUpdate gets
 * the HTTP status, or -1 when the fetch fails.
 */
public class StreamDownloader extends Downloader {
	private static final String TAG = "StreamDownloader";

	private final Context mContext;
	private final StreamDownloaderListener mListener;
	private String mUrl;
	private String mFileName;

	public StreamDownloader(Context context, StreamDownloaderListener listener) {
		mContext = context;
		mListener = listener;
	}

	/** The URL to fetch and the name of the file to keep it in ("" = the last part of the URL). */
	public void init(String url, String fileName) {
		mUrl = url;
		mFileName = fileName;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int status = conn.getResponseCode();
			mListener.statusUpdate(status);
			if (status != HttpURLConnection.HTTP_OK) {
				return;
			}
			mListener.setDownloadTotalSize(conn.getContentLength());
			String name = (mFileName == null || mFileName.length() == 0)
					? new File(conn.getURL().getPath()).getName() : mFileName;
			File file = new File(mContext.getCacheDir(), name.length() == 0 ? "download" : name);
			InputStream in = conn.getInputStream();
			byte[] buf = new byte[16384];
			int total = 0;
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
						total += n;
						mListener.downloadUpdate(total / 1024, file, false);
					}
				} finally {
					out.close();
				}
			} finally {
				try {
					in.close();
				} finally {
					conn.disconnect();
				}
			}
			mListener.downloadUpdate(total / 1024, file, true);
			mListener.downloadSuccess(file);
		} catch (Exception e) {
			Log.e(TAG, "download failed: " + mUrl, e);
			mListener.statusUpdate(-1);
		}
	}
}
