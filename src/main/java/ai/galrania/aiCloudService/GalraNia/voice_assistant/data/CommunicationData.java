package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.sdk.data.BaseData;
import ai.galrania.aiCloudService.GalraNia.sdk.data.DataConst;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One answer of the dialog server (or the box) turned into items:
 * {"Just Talk Dialog Outputs": [{"Sentence": text, "PreFormatted": {...}, "App": "{...}",
 * "Selection": {...}, "Question": text, "Confirmation": text, "SilentInfo": ...}, ...]}.
 * Each entry gives its items in that key order; unknown keys (AppEx, SdkCommand) are skipped.
 */
public class CommunicationData {
	private static final String TAG = "CommunicationData";

	/** Text the assistant says: shown as an answer row (17001) and spoken by the service. */
	public static class SentenceData extends BaseData {
		private final String mText;

		public SentenceData(String text, boolean needAnswer) {
			mText = text;
			mNeedAnswer = needAnswer;
		}

		public String getText() {
			return mText;
		}

		@Override
		public void doAction(Context context, Handler handler) {
			post(handler, MessageConst.CLENT_UPDATA_LIST_NONSENSE_DATA, 0, mText);
		}
	}

	private static final String[] KEYS = { DataConst.DATA_TYPE_SENTENCE, DataConst.DATA_TYPE_PREFORMAT,
			DataConst.DATA_TYPE_APP, DataConst.DATA_TYPE_OPTION, DataConst.DATA_TYPE_QUESTION,
			DataConst.DATA_TYPE_CONFIRMATION, DataConst.DATA_TYPE_SILENTINFO };

	private final int mFrom;
	private final List<BaseData> mLstData = new ArrayList<BaseData>();
	private boolean mSilentInfo = false;

	/** from: DataConst.FROM_SERVER, FROM_MIC or FROM_NOTIFY. */
	public CommunicationData(int from) {
		mFrom = from;
	}

	public int getFrom() {
		return mFrom;
	}

	/** False when the text is not an answer; an item that does not parse is left out. */
	public boolean setJsonString(Context context, String json) {
		mLstData.clear();
		mSilentInfo = false;
		JSONArray outputs;
		try {
			outputs = new JSONObject(json).getJSONArray(DataConst.DATA_TYPE_RESPONSE);
		} catch (Exception e) {
			return false;
		}
		for (int i = 0; i < outputs.length(); i++) {
			JSONObject entry = outputs.optJSONObject(i);
			if (entry == null) {
				continue;
			}
			for (String key : KEYS) {
				if (!entry.has(key)) {
					continue;
				}
				try {
					BaseData item = item(key, entry);
					if (item != null) {
						mLstData.add(item);
					}
				} catch (Exception e) {
					Log.w(TAG, key + " left out: " + e);
				}
			}
		}
		return true;
	}

	private BaseData item(String key, JSONObject entry) throws Exception {
		if (key.equals(DataConst.DATA_TYPE_PREFORMAT)) {
			return new PreFormatData(entry.getJSONObject(key));
		} else if (key.equals(DataConst.DATA_TYPE_APP)) {
			return new AppData(entry.getString(key));
		} else if (key.equals(DataConst.DATA_TYPE_OPTION)) {
			return new OptionData(entry.getJSONObject(key));
		} else if (key.equals(DataConst.DATA_TYPE_SILENTINFO)) {
			mSilentInfo = true;
			return null;
		}
		// Sentence, or a Question / Confirmation the user is to answer
		return new SentenceData(entry.getString(key), !key.equals(DataConst.DATA_TYPE_SENTENCE));
	}

	public List<BaseData> getLstData() {
		return mLstData;
	}

	/** The server waits for an answer without saying so. */
	public boolean isSilentInfoMsg() {
		return mSilentInfo;
	}
}
