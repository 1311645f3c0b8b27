package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.sdk.data.BaseData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A "PreFormatted" answer item: {"type": T, "description": text, "data": payload}.
 * Card types (T is the chat list's row type) go to the screens as two messages: the description
 * (a text row) and the card, whose payload is a JSON array of the bean's fields turned into a
 * List of that bean, a JSONArray, or a String:
 * 2 music 17002/17003 List<MediaEntity>; 3 weather 17004/17005 JSONArray; 4 news 17010/17011 List<News>;
 * 5 encyclopedia 17008/17009 List<Baike>; 6 selection 17012/17013 JSONArray;
 * 7 lyrics 17006/17020 JSONArray; 8 person selection 17012/17014 List<SelectionPersonBaike>;
 * 9 encyclopedia selection 17012/17015 List<SelectionBaike>; 10 news selection 17012/17017 List<SelectionNews>;
 * 11 video selection 17012/17016 JSONArray; 12 album 17018/17019 List<MediaEntity>;
 * 15 album selection 17006/17026 List<SelectionAlbum>; 16 joke 17027/17028 String;
 * 17 POI 17029/17030 List<Poi>; 18 hotel 17031/17032 List<Hotel>; 19 flight 17035/17036 List<Plane>;
 * 21 bus line 17037/17038 List<BusLine>; 23 web page 17033/17034 String url;
 * 24 POI selection 17039/17041 List<SelectionPoi>.
 * Box types: data is an object of columns {"titles","urls","artists","time","photo","album",
 * "play_page","favorite","id","play_state","index"} (arrays of strings): 44/45/49 give
 * VBMusicJsonData / VBFMJsonData lstData as String[] columns in that order, 43 and 47 give lists
 * of MediaEntity.
 */
public class PreFormatData extends BaseData {
	private static final String BEAN = "ai.galrania.aiCloudService.GalraNia.imain.bean.";
	private static final String[] COLUMNS = { "titles", "urls", "artists", "time", "photo", "album", "play_page", "favorite", "id", "play_state", "index" };
	/** type, description message, card message, payload: bean class, "JSONArray" or "String". */
	private static final Object[][] CARDS = {
		{ 2, MessageConst.CLENT_UPDATA_LIST_MUSIC_DES_DATA, MessageConst.CLENT_UPDATA_LIST_MUSIC_MORE_DATA, MediaEntity.class.getName() }, { 3, MessageConst.CLENT_UPDATA_LIST_WETHEAR_DES_DATA, MessageConst.CLENT_UPDATA_LIST_WETHEAR_MORE_DATA, "JSONArray" },
		{ 4, MessageConst.CLENT_UPDATA_NEWS_DES_DATA, MessageConst.CLENT_UPDATA_NEWS_MORE_DATA, BEAN + "News" }, { 5, MessageConst.CLENT_UPDATA_BAIKE_DES_DATA, MessageConst.CLENT_UPDATA_BAIKE_MORE_DATA, BEAN + "Baike" },
		{ 6, MessageConst.CLENT_UPDATA_LIST_SELECTION_DES_DATA, MessageConst.CLENT_UPDATA_LIST_SELECTION_MORE_DATA, "JSONArray" }, { 7, MessageConst.CLENT_UPDATA_LIST_UNKNOWN_DES_DATA, MessageConst.CLENT_UPDATA_LYRICS_MORE_DATA, "JSONArray" },
		{ 8, MessageConst.CLENT_UPDATA_LIST_SELECTION_DES_DATA, MessageConst.CLENT_UPDATA_LIST_SELECTION_PERSON_BAIKE_DATA, BEAN + "SelectionPersonBaike" }, { 9, MessageConst.CLENT_UPDATA_LIST_SELECTION_DES_DATA, MessageConst.CLENT_UPDATA_LIST_SELECTION_BAIKE_DATA, BEAN + "SelectionBaike" },
		{ 10, MessageConst.CLENT_UPDATA_LIST_SELECTION_DES_DATA, MessageConst.CLENT_UPDATA_LIST_SELECTION_NEWS_DATA, BEAN + "SelectionNews" }, { 11, MessageConst.CLENT_UPDATA_LIST_SELECTION_DES_DATA, MessageConst.CLENT_UPDATA_LIST_SELECTION_VIDEO_DATA, "JSONArray" },
		{ 12, MessageConst.CLENT_UPDATA_LIST_ALBUM_DES_DATA, MessageConst.CLENT_UPDATA_LIST_ALBUM_MORE_DATA, MediaEntity.class.getName() }, { 15, MessageConst.CLENT_UPDATA_LIST_UNKNOWN_DES_DATA, MessageConst.CLENT_UPDATA_LIST_SELECTION_ALBUM_DATA, BEAN + "SelectionAlbum" },
		{ 16, MessageConst.CLENT_UPDATA_LIST_PLAY_JOKE_DESC, MessageConst.CLENT_UPDATA_LIST_PLAY_JOKE_DATA, "String" }, { 17, MessageConst.CLENT_UPDATA_POI_DES_DATA, MessageConst.CLENT_UPDATA_POI_MORE_DATA, BEAN + "Poi" }, { 18, MessageConst.CLENT_UPDATA_HOTEL_DES_DATA, MessageConst.CLENT_UPDATA_HOTEL_MORE_DATA, BEAN + "Hotel" },
		{ 19, MessageConst.CLENT_UPDATA_PLAN_DES_DATA, MessageConst.CLENT_UPDATA_PLAN_MORE_DATA, BEAN + "Plane" }, { 21, MessageConst.CLENT_UPDATA_BUS_LINE_DES_DATA, MessageConst.CLENT_UPDATA_BUS_LINE_MORE_DATA, BEAN + "BusLine" },
		{ 23, MessageConst.CLENT_UPDATA_TICKET_DES_DATA, MessageConst.CLENT_UPDATA_TICKET_MORE_DATA, "String" }, { 24, MessageConst.CLENT_UPDATA_OPEN_WEB_DES_DATA, MessageConst.CLENT_UPDATA_POI_SELECTION_MORE_DATA, BEAN + "SelectionPoi" },
	};

	public static class VBMusicJsonData {
		public List<String[]> lstData;
	}

	public static class VBMusicPlayingJsonData {
		public List<MediaEntity> musiclist;
	}

	public static class VBFMJsonData {
		@SuppressWarnings("rawtypes")
		public List lstData;
	}

	private final int mDataType;
	private final String mDescription;
	private Object mJsonData;
	private Object[] mCard;

	/** Throws when the payload does not fit the type. */
	public PreFormatData(JSONObject obj) throws Exception {
		mDataType = obj.getInt("type");
		mDescription = obj.optString("description", "");
		for (Object[] card : CARDS) {
			if ((Integer) card[0] == mDataType) {
				mCard = card;
			}
		}
		if (mCard != null) {
			String kind = (String) mCard[3];
			if (kind.equals("String")) {
				mJsonData = obj.getString("data");
			} else if (kind.equals("JSONArray")) {
				mJsonData = obj.getJSONArray("data");
			} else {
				mJsonData = new Gson().fromJson(obj.getJSONArray("data").toString(),
						TypeToken.getParameterized(List.class, Class.forName(kind)).getType());
			}
		} else if (mDataType == 44 || mDataType == 45) {
			VBMusicJsonData d = new VBMusicJsonData();
			d.lstData = columns(obj.getJSONObject("data"));
			mJsonData = d;
		} else if (mDataType == 43) {
			VBMusicPlayingJsonData d = new VBMusicPlayingJsonData();
			d.musiclist = entities(columns(obj.getJSONObject("data")));
			mJsonData = d;
		} else if (mDataType == 47 || mDataType == 49) {
			VBFMJsonData d = new VBFMJsonData();
			List<String[]> cols = columns(obj.getJSONObject("data"));
			d.lstData = mDataType == 47 ? entities(cols) : cols;
			mJsonData = d;
		} else {
			mJsonData = obj.opt("data");
		}
	}

	private static List<String[]> columns(JSONObject data) {
		List<String[]> cols = new ArrayList<String[]>();
		for (String name : COLUMNS) {
			JSONArray a = data.optJSONArray(name);
			String[] col = null;
			if (a != null) {
				col = new String[a.length()];
				for (int i = 0; i < col.length; i++) {
					col[i] = a.optString(i, "");
				}
			}
			cols.add(col);
		}
		return cols;
	}

	private static String at(List<String[]> cols, int c, int i) {
		String[] col = cols.get(c);
		return col != null && i < col.length ? col[i] : null;
	}

	private static List<MediaEntity> entities(List<String[]> cols) {
		List<MediaEntity> list = new ArrayList<MediaEntity>();
		int n = cols.get(0) == null ? 0 : cols.get(0).length;
		for (int i = 0; i < n; i++) {
			MediaEntity m = new MediaEntity();
			m.setTitle(at(cols, 0, i));
			m.setUrl(at(cols, 1, i));
			m.setArtist(at(cols, 2, i));
			m.setTime(at(cols, 3, i));
			m.setPhoto(at(cols, 4, i));
			m.setAlbum(at(cols, 5, i));
			m.setPlay_page(at(cols, 6, i));
			m.setFavorite("1".equals(at(cols, 7, i)));
			String id = at(cols, 8, i);
			if (id != null && id.matches("-?\\d+")) {
				m.setId(Integer.parseInt(id));
			}
			m.setPlay_state(at(cols, 9, i));
			String index = at(cols, 10, i);
			if (index != null && index.matches("\\d+")) {
				m.setIndex(Integer.parseInt(index));
			}
			list.add(m);
		}
		return list;
	}

	public int getmDataType() {
		return mDataType;
	}

	public Object getJsonData() {
		return mJsonData;
	}

	/** Card types: the description row, then the card; other types are read by their receivers. */
	@Override
	public void doAction(Context context, Handler handler) {
		if (mCard == null) {
			return;
		}
		if (mDescription.length() > 0) {
			post(handler, (Integer) mCard[1], 0, mDescription);
		}
		post(handler, (Integer) mCard[2], 0, mJsonData);
	}
}
