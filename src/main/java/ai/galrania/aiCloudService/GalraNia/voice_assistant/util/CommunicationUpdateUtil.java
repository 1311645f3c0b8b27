package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import ai.galrania.aiCloudService.GalraNia.BuildConfig;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.SharedPreferencesUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the update server for the latest release of the app. A newer build than this one is sent
 * to the handler as 11040 with the release in the message Bundle; otherwise, when the user asked
 * from the settings menu, 11041 says this is the latest version (also when the server gives no
 * answer, so the waiting dialog closes).
 */
public class CommunicationUpdateUtil {

    private static final String TAG = "CommunicationUpdateUtil";
    /** Preference (SharedPreferencesUtils) that points the check at another server. */
    public static final String KEY_UPDATE_SERVER = "update_server";
    private static final String DEFAULT_UPDATE_SERVER = "http://update.assistant.example/app/version";

    private static Handler mHandler;
    private final Context mContext;
    private boolean mIsFromSettingMenu = false;

    public CommunicationUpdateUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setIsFromSettingMenu(boolean fromSettingMenu) {
        mIsFromSettingMenu = fromSettingMenu;
    }

    /** Runs the check on a worker thread; the answer arrives on the handler. */
    public void getDataFromServer() {
        final String server = SharedPreferencesUtils.getString(mContext, KEY_UPDATE_SERVER, DEFAULT_UPDATE_SERVER);
        final Handler handler = mHandler;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = null;
                try {
                    JSONObject release = new JSONObject(get(server + "?package=" + mContext.getPackageName()
                            + "&version_code=" + BuildConfig.VERSION_CODE));
                    if (release.getInt("build_version") > BuildConfig.VERSION_CODE) {
                        msg = handler.obtainMessage(11040);
                        Bundle data = new Bundle();
                        data.putInt("build_version", release.getInt("build_version"));
                        data.putString("version", release.optString("version"));
                        data.putString("description", release.optString("description"));
                        data.putString("update_url", release.optString("update_url"));
                        data.putLong("file_size", release.optLong("file_size"));
                        data.putString("file_name", release.optString("file_name"));
                        msg.setData(data);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "update check failed: " + e);
                }
                if (msg == null && mIsFromSettingMenu) {
                    msg = handler.obtainMessage(11041);
                }
                if (msg != null) {
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
