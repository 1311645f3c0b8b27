/*
 * Base adapter whose subclasses bind a ListView to a MediaEntity list through initListView, as
 * MyMusicListAdapter does.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public abstract class NewBaseAdapter extends BaseAdapter{

	public abstract void  initListView(ListView listView,List<MediaEntity> eList);
}
