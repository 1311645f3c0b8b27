package ai.galrania.aiCloudService.GalraNia.sdk.msg;

import org.json.JSONException;
import org.json.JSONObject;

/** An answer frame (id 3) around the text the server or the box sent; the text may be any text. */
public class MsgAnswer extends MsgRaw {
	public static final int ID_ANSWER = 3;

	private final String mAnswer;

	public MsgAnswer(String answer) {
		super(ID_ANSWER, answer);
		mAnswer = answer;
	}

	public String getmAnswer() {
		return mAnswer;
	}

	/** The answer as JSON, or null when it is not a JSON object. */
	public JSONObject getJsonData() {
		if (mAnswer == null) {
			return null;
		}
		try {
			return new JSONObject(mAnswer);
		} catch (JSONException e) {
			return null;
		}
	}
}
