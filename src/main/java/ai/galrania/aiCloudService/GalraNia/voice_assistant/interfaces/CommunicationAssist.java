package ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces;

import android.os.Bundle;

/**
 * A party of VIAApplication's message hub: services and activities get numbered messages
 * (MessageConst) through it.
 */
public interface CommunicationAssist {
	void callBack(int what, int arg1, int arg2, Bundle data, Object obj);
}
