package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.sdk.data.BaseData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An "App" answer item: a JSON text {"App Name": name, ...} asking the phone to act. doAction posts:
 * "PlayMusic" {titles[], urls[], artists[], photo[], album[]} 6001 List<MediaEntity>;
 * "StopMusic" 17022; "Toast" {text} 6011; "OpenWeb" {url, js_off "1"} 6012 (arg1 1 = JavaScript
 * off); "Browser" {url} 17040; "Volume" {volume} 16112. Other apps (the box's "command" replies)
 * are read by their receivers.
 */
public class AppData extends BaseData {

	/** A place or places to show on the map. */
	public static class MapInfo {
		public double mLongitude;
		public double mLatitude;
		public String mAddress;
		public double[] mPoiLatitude;
		public double[] mPoiLongitude;
		public String[] mPoiId;
		public String[] mPoiSnippet;
		public String[] mPoiTitle;
	}

	private final String mAppName;
	private final JSONObject mApp;

	public AppData(String appJson) throws Exception {
		mApp = new JSONObject(appJson);
		mAppName = mApp.optString("App Name", "");
	}

	private List<MediaEntity> songs() {
		List<MediaEntity> list = new ArrayList<MediaEntity>();
		JSONArray titles = mApp.optJSONArray("titles");
		for (int i = 0; titles != null && i < titles.length(); i++) {
			MediaEntity m = new MediaEntity();
			m.setTitle(titles.optString(i));
			m.setUrl(item("urls", i));
			m.setArtist(item("artists", i));
			m.setPhoto(item("photo", i));
			m.setAlbum(item("album", i));
			list.add(m);
		}
		return list;
	}

	private String item(String key, int i) {
		JSONArray a = mApp.optJSONArray(key);
		return a == null ? null : a.optString(i, null);
	}

	@Override
	public void doAction(Context context, Handler handler) {
		if (mAppName.equals("PlayMusic")) {
			post(handler, 6001, 0, songs());
		} else if (mAppName.equals("StopMusic")) {
			post(handler, MessageConst.CLENT_UPDATA_LIST_STOP_MUSIC, 0, null);
		} else if (mAppName.equals("Toast")) {
			post(handler, 6011, 0, mApp.optString("text"));
		} else if (mAppName.equals("OpenWeb")) {
			post(handler, 6012, "1".equals(mApp.optString("js_off")) ? 1 : 0, mApp.optString("url"));
		} else if (mAppName.equals("Browser")) {
			post(handler, MessageConst.CLENT_UPDATA_OPEN_WEB_MORE_DATA, 0, mApp.optString("url"));
		} else if (mAppName.equals("Volume")) {
			post(handler, MessageConst.CLENT_ACTION_MUSIC_GET_VOLUME, 0, mApp.optString("volume"));
		}
	}
}
