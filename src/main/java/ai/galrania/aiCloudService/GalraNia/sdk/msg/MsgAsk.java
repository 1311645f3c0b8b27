package ai.galrania.aiCloudService.GalraNia.sdk.msg;

import org.json.JSONObject;

/** A request frame: the JSON text of the object, id 1 unless given. */
public class MsgAsk extends MsgRaw {
	public static final int ID_ASK = 1;

	public MsgAsk(JSONObject obj) {
		this(obj, ID_ASK);
	}

	public MsgAsk(JSONObject obj, int id) {
		super(id, obj == null ? "" : obj.toString());
	}
}
