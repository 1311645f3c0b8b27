/*
 * Turns a text payload into an audio file by driving a remote web service through a chain of
 * blocking HTTP GET calls. Account verification yields a key, a create call yields an item id, a
 * download call yields a path, and a StreamDownloader then fetches that file asynchronously. On
 * success the file is copied to filePath, the server item is deleted and the registered listener
 * is told. getInstance must run before getSonarCastFile, because it sets the static context and
 * server URL that every request reads; the static accountKey from verification is reused by the
 * later calls.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.airtalk.sonarcast;

import ai.galrania.aiCloudService.GalraNia.imain.Utils.PreferenceUtil;
import ai.galrania.aiCloudService.GalraNia.imain.service.StreamDownloader;
import ai.galrania.aiCloudService.GalraNia.imain.service.StreamDownloaderListener;
import ai.galrania.aiCloudService.GalraNia.sdk.data.UserData;
import ai.galrania.aiCloudService.GalraNia.sdk.utils.HttpUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SonarCast {
	private static SonarCast sonarCast = null;
	/**
	 * Replaced on every getInstance call, so requests use whichever context was passed last.
	 */
	private static Context mContext;
	// The server's host:port is the setting "sonarcast_server" (default the address below).
	private static String SONARCAST_SERVER_URL = "http://203.0.113.10:8080/webservice/";
	private static final String ACCOUNT_URL = "AccountVerification/?";
	private static final String CREATE_URL = "CreateSonarCastFile/?";
	private static final String DOWNLOAD_URL = "DownloadSonarCastFile/?";
	private static final String DELETE_URL = "DeleteSonarCastFile/?";

	private static final String account = "demo_account";
	private static final String pwd = "PASSWORD_PLACEHOLDER";

	/**
	 * Set by each successful account verification and appended to the create, download and delete
	 * URLs; null until a verification succeeds.
	 */
	private static String accountKey;
	/**
	 * Fixed destination of the copied audio; it is deleted before each new request and is read
	 * directly by callers that play the result.
	 */
	@SuppressLint("SdCardPath")
	public static String filePath = "/sdcard/test.wav";

	private SonarCastListener listener;

	private SonarCast() {}

	public interface SonarCastListener {
		void onComplete(String fileName);
	}

	public static SonarCast getInstance(Context context) {
		mContext = context;
		SONARCAST_SERVER_URL = "http://" + PreferenceUtil.getString("sonarcast_server", "203.0.113.10:8080") + "/webservice/";
		if (sonarCast == null)
			sonarCast = new SonarCast();
		return sonarCast;
	}

	public void setListener(SonarCastListener listener) {
		this.listener = listener;
	}

	/**
	 * Each HTTP reply is awaited in turn, so this must run off the UI thread. Returns -1 when
	 * verification, creation or the download request fails, and 0 once the download has been
	 * started; the file itself arrives later through the listener. The item name is the user's
	 * phone value and the current time in milliseconds joined by a hyphen.
	 */
	public int getSonarCastFile(String content) {
		// Removes the previous output first, because saveWavFile appends to an existing file
		// rather than replacing it.
		File file = new File(filePath);
		if (file.exists())
			file.delete();

		String url = SONARCAST_SERVER_URL + ACCOUNT_URL + "user=" + account + "&pw=" + pwd;
		Log.d("voicetest", "account url:" + SONARCAST_SERVER_URL + ACCOUNT_URL + "user=" + account);
		String result = HttpUtil.sendGetCommand(mContext, url);
		Log.d("voicetest", "account result received:" + (result != null));
		AccountResult accountResult = new AccountResult();
		// parse is false for a null reply, malformed JSON, or a reply without Data.Item, and any
		// of these ends the chain with -1.
		if (accountResult.parse(result)) {
			accountKey = accountResult.key;
			long timetamp = System.currentTimeMillis();
			String fileName = UserData.getPhone(mContext) + "-" + timetamp;
			return createSonarCastFile(fileName, content);
		}
		return -1;
	}

	/**
	 * URL-encodes the content so JSON braces, quotes and spaces survive in the query string; if
	 * encoding threw, the raw text would be sent. The other query parameters are fixed values sent
	 * unchanged on every request. Returns the download step's result, or -1 when the reply lacks
	 * Data.Item.
	 */
	private int createSonarCastFile(String fileName, String content) {
		try {
			content = URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = SONARCAST_SERVER_URL + CREATE_URL + "key=" + accountKey + "&name=" + fileName +
				"&func=general&freq=18000&db=-35&len=10&type=TEXT&content=" + content + "&expiry_date=null";
		Log.d("voicetest", "create url:" + SONARCAST_SERVER_URL + CREATE_URL + "name=" + fileName);
		String result = HttpUtil.sendGetCommand(mContext, url);
		Log.d("voicetest", "create result:" + result);
		CreaetResult createresult = new CreaetResult();
		if (createresult.parse(result))
			return downloadSonarCastFile(createresult.item_id);
		return -1;
	}

	/**
	 * Proceeds only when the reply parses and its ResultInfo is "RESULT_SUCCESS"; a reply with no
	 * ResultInfo field counts as success because the parser defaults to that value. Returns 0 as
	 * soon as the downloader starts, before any bytes arrive.
	 */
	private int downloadSonarCastFile(final String itemID) {
		String url = SONARCAST_SERVER_URL + DOWNLOAD_URL + "key=" + accountKey + "&item_id=" + itemID;
		Log.d("voicetest", "download url:" + SONARCAST_SERVER_URL + DOWNLOAD_URL + "item_id=" + itemID);
		String result = HttpUtil.sendGetCommand(mContext, url);
		Log.d("voicetest", "download result:" + result);
		DownloadResult downloadResult = new DownloadResult();
		if (downloadResult.parse(result) && downloadResult.resultInfo.equals("RESULT_SUCCESS")) {
			StreamDownloader mStreamDownloader = new StreamDownloader(mContext, new StreamDownloaderListener() {
				@Override
				public void statusUpdate(int status) {

				}

				@Override
				public void downloadUpdate(int totalKbRead, File downloadFile,
						boolean isDownloadComplete) {

				}

				@Override
				public void downloadSuccess(File downloadFile) {
					// The server item is deleted whether or not the local copy succeeded, but the
					// listener hears only of a successful copy and receives the bare file name,
					// not the full path.
					File file = new File(filePath);
					boolean saved = saveWavFile(downloadFile, file);
					deleteSonarCastFile(itemID);
					if (saved && listener != null)
						listener.onComplete(file.getName());
				}

				@Override
				public void setDownloadTotalSize(int totalSize) {

				}
			});
			mStreamDownloader.init(downloadResult.path, "");
			mStreamDownloader.start();
		} else {
			return -1;
		}
		return 0;
	}

	/**
	 * The reply is only logged and never checked, so the caller gets no signal about whether the
	 * server item was removed.
	 */
	private void deleteSonarCastFile(String itemID) {
		String url = SONARCAST_SERVER_URL + DELETE_URL + "key=" + accountKey + "&item_id=" + itemID;
		Log.d("voicetest", "delete url:" + SONARCAST_SERVER_URL + DELETE_URL + "item_id=" + itemID);
		String result = HttpUtil.sendGetCommand(mContext, url);
		Log.d("voicetest", "delete result:" + result);
	}

	public void deleteSavedFile() {
		File file = new File(filePath);
		if (file.exists())
			file.delete();
	}

	/**
	 * Save wav file to another location
	 */
	private boolean saveWavFile(File downloaded, File newLocation) {
		if (downloaded.exists()) {
			BufferedInputStream bin = null;
			BufferedOutputStream bout = null;
			try {
				bin = new BufferedInputStream(new FileInputStream(downloaded));
				// Append mode adds bytes after any existing content; getSonarCastFile deletes the
				// target beforehand so only one copy ends up in the file.
				bout = new BufferedOutputStream(new FileOutputStream(newLocation, true));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				if (bin != null) {
					try {
						bin.close();
					} catch (IOException e1) {
						Log.e(getClass().getName(), "Error closing " + downloaded.getPath());
					}
				}
				return false;
			}
			try {
				// Copies in 16 KiB chunks; read returns -1 at end of file, and only the numChars
				// bytes actually read are written, so a short final chunk is not padded.
				byte[] buff = new byte[16384];
				int numChars;
				while ((numChars = bin.read(buff, 0, buff.length)) != -1)
					bout.write(buff, 0, numChars); // Write the bytes to the
													// final wav file.
			} catch (IOException e) {
				if (bin != null) {
					try {
						bout.close();
						bin.close();
					} catch (IOException e1) {
						Log.e(getClass().getName(),
								"Error closing files when transferring " + downloaded.getPath() + " to "
										+ newLocation.getPath());
						return false;
					}
				}
				return false;
			} catch (Throwable e) {
				if (bin != null) {
					try {
						bout.close();
						bin.close();
					} catch (IOException e1) {
						Log.e(getClass().getName(),
								"Error closing files when transferring " + downloaded.getPath() + " to "
										+ newLocation.getPath());
						throw e;
					}
				}
				return true;
			}
			// Closing bout also flushes its buffer, so the last buffered bytes reach the file
			// here; a close error is only logged and the copy still reports success.
			if (bin != null) {
				try {
					bout.close();
					bin.close();
				} catch (IOException e) {
					Log.e(getClass().getName(),
							"Error closing files when transferring " + downloaded.getPath() + " to "
									+ newLocation.getPath());
				}
			}
			return true;
		} else {
			return false;
		}
	}

	private class ResultInfo {
		public String resultInfo;
		public JSONObject data;

		/**
		 * Shared envelope parsing for every reply: true only when the reply is non-null, valid
		 * JSON and contains a Data object. Subclasses ignore this return value and test data
		 * instead, which stays null on any failure.
		 */
		public boolean parse(String result) {
			boolean isSuccess = false;
			if (result != null) {
				try {
					JSONObject jobj = new JSONObject(result);
					resultInfo = jobj.optString("ResultInfo", "RESULT_SUCCESS");
					data = jobj.getJSONObject("Data");
					Log.d("TAG", "~~~~~~~~~~~~~~status: " + resultInfo);
					isSuccess = true;
				} catch (JSONException e) {
					data = null;
					e.printStackTrace();
				}
			}
			return isSuccess;
		}
	}

	/**
	 * Succeeds when Data holds an Item object; key comes from its Key field and is null when that
	 * field is absent.
	 */
	private class AccountResult extends ResultInfo {
		public String key;

		@Override
		public boolean parse(String result) {
			boolean isSuccess = false;
			super.parse(result);
			if (data != null) {
				JSONObject account = null;
				try {
					account = data.getJSONObject("Item");
					if (account == null)
						return isSuccess;
				} catch (JSONException e) {
					e.printStackTrace();
					return isSuccess;
				}
				key = account.optString("Key", null);
				Log.d("TAG", "key received: " + (key != null));
				isSuccess = true;
			}
			return isSuccess;
		}
	}

	private class CreaetResult extends ResultInfo {
		public String item_id;

		@Override
		public boolean parse(String result) {
			boolean isSuccess = false;
			super.parse(result);
			if (data != null) {
				JSONObject files = null;
				try {
					files = data.getJSONObject("Item");
					if (files == null)
						return isSuccess;
				} catch (JSONException e) {
					e.printStackTrace();
					return isSuccess;
				}
				item_id = files.optString("item_id", null);
				Log.d("TAG", "item_id: " + item_id);
				isSuccess = true;
			}
			return isSuccess;
		}
	}

	/**
	 * Here Item is an array and only its first element is read; an empty array or a non-object
	 * first element makes optJSONObject return null and the parse fail.
	 */
	private class DownloadResult extends ResultInfo {
		public String path;

		@Override
		public boolean parse(String result) {
			boolean isSuccess = false;
			super.parse(result);
			if (data != null) {
				JSONObject item = null;
				try {
					item = data.getJSONArray("Item").optJSONObject(0);
					if (item == null)
						return isSuccess;
				} catch (JSONException e) {
					e.printStackTrace();
					return isSuccess;
				}
				path = item.optString("path", null);
				Log.d("TAG", "path: " + path);
				isSuccess = true;
			}
			return isSuccess;
		}
	}
}
