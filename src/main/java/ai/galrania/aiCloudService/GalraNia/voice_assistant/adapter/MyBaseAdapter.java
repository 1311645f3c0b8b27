/*
 * Base adapter that gives subclasses a settable OnActionTriggerListener to report actions through,
 * and requires initListView to bind a ListView to a MediaEntity list.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.OnActionTriggerListener;

import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public abstract class MyBaseAdapter extends BaseAdapter{

	/**
	 * Null until setActionTriggerListener runs.
	 */
	public OnActionTriggerListener mActionTriggerListener;
	
	public void setActionTriggerListener(OnActionTriggerListener listener) {
		mActionTriggerListener = listener;
	}
	
	public abstract void  initListView(ListView listView,List<MediaEntity> eList);
}
