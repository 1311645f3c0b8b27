package ai.galrania.aiCloudService.GalraNia.sdk.data;

import android.content.Context;
import android.os.Handler;

/**
 * One item of a server answer ("Just Talk Dialog Outputs" entry), built by CommunicationData.
 * doAction hands the item on: it posts to the service handler the message the screens take.
 */
public abstract class BaseData {
	protected boolean mNeedAnswer = false;

	/** true when the server waits for the user's reply (Question, Confirmation, SilentInfo). */
	public boolean isDataNeedAnswer() {
		return mNeedAnswer;
	}

	public abstract void doAction(Context context, Handler handler);

	/** Posts one message to the handler; a null handler drops it. */
	protected static void post(Handler handler, int what, int arg1, Object obj) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, arg1, 0, obj));
		}
	}
}
