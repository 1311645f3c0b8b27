package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

import ai.galrania.aiCloudService.GalraNia.sdk.data.BaseData;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

/**
 * A "Selection" answer item: {"id": option id, ...}. The server waits for the user's pick
 * ("第N条"); the choices themselves come as a PreFormatted card of the same answer.
 */
public class OptionData extends BaseData {
	private final int mOptionId;

	public OptionData(JSONObject obj) {
		mOptionId = obj.optInt("id", 0);
		mNeedAnswer = true;
	}

	public int getOptionId() {
		return mOptionId;
	}

	@Override
	public void doAction(Context context, Handler handler) {
	}
}
