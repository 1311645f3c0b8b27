/*
 * Binds music entries to swipeable rows in the same way as the FM adapter, with one header row
 * whose push and delete buttons act on the whole list. initListView swaps in the caller's list,
 * which getView reads and which row deletions shrink in place. Unlike the FM adapter, a row delete
 * reports the entry's id after the entry is removed. Clearing from the header reports -1 with a
 * null list, while pushing from the header passes -1 with the full list.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.SlideView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VoiceBoxMusicAdapter extends MyBaseAdapter {

	/**
	 * Adds the play area to the cached views so that its click handler can be set on each bind.
	 */
	static class MusicMediaViewHolder {
		TextView index;
		TextView name;
		TextView title;
		ImageButton push;
		RelativeLayout delete;
		RelativeLayout player;
	}
	
	private List<MediaEntity> eList = new ArrayList<MediaEntity>();
	
	private Context mContext;

	public VoiceBoxMusicAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return eList.size();
	}

	@Override
	public Object getItem(int position) {
		return eList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 获取当前view
		SlideView slideView = (SlideView) convertView;
		final MediaEntity musicEntity = eList.get(position);
		// The id is read at bind time because the delete handler reports it after the entry has
		// left the list.
		final int id = musicEntity.getId();
		MusicMediaViewHolder holder = null;
		if(slideView == null){
			holder = new MusicMediaViewHolder();
			View cView = LayoutInflater.from(mContext).inflate(R.layout.layout_media_list_music, null);
			slideView = new SlideView(mContext);
			slideView.setContentView(cView);
			// The text fields and push button are found in the inflated row, while the delete and
			// play areas are looked up through the slide view.
			holder.index = (TextView) cView.findViewById(R.id.media_music_index);
			holder.title = (TextView) cView.findViewById(R.id.media_music_title);
			holder.name = (TextView) cView.findViewById(R.id.media_music_name);
			holder.push = (ImageButton) cView.findViewById(R.id.media_music_push);
			holder.delete = (RelativeLayout) slideView.findViewById(R.id.holder);
			holder.player = (RelativeLayout) slideView.findViewById(R.id.media_play_content);
			slideView.setTag(holder);
		} else {
			holder = (MusicMediaViewHolder) slideView.getTag();
		}

		// 还原位置
		slideView.shrink();

		// 加载数据
		String name = "";
		// With only an artist there is no dot, e.g. "A"; with only an album the text is "·B".
		if(musicEntity.getArtist() != null){
			name +=musicEntity.getArtist();
		}
		if(musicEntity.getAlbum() != null){
			name +="·" + musicEntity.getAlbum();
		}
		
		// 适配英文名未知        
		if(name.length() > 0){
		  	// replaceAll takes a regex, but neither pattern has special characters, so each one
		  	// matches literally anywhere in the text, e.g. "download·B" becomes the unknow string
		  	// followed by "·B".
		  	name = name.replaceAll("<unknown>", mContext.getResources().getString(R.string.unknow));
		  	name = name.replaceAll("download", mContext.getResources().getString(R.string.unknow));
		}  
        
		Log.i("sskk", "load music data - name:" + name + "   id:" + id);
		holder.name.setText(name);
		if(musicEntity.getTitle() != null){
			Log.i("sskk", "load music data - title:" + musicEntity.getTitle());
			holder.title.setText(musicEntity.getTitle());
		} else {
			holder.title.setText("");
		}
		// 1-based numbering, so position 0 shows "1".
		holder.index.setText("" + (position + 1));
		
	    // 把数据推到主界面显示
		holder.push.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mActionTriggerListener != null) {
					mActionTriggerListener.onPush(position, eList);
				}
			}
		});

		holder.player.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		// 选中删除该条目
		holder.delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The entry is removed before the listener runs, so the listener sees the list
				// without it and gets the entry's id rather than its position.
				eList.remove(position);
				notifyDataSetChanged();
				if (mActionTriggerListener != null) {
					mActionTriggerListener.onDelete(id, eList);
				}
			}
		});
		return slideView;
	}
	
	@Override
	public void initListView(ListView listView, final List<MediaEntity> entities) {// 初始化listview的话可以加载一个空view,加到HeadViews中
		// Keeps the caller's list by reference, not a copy.
		this.eList = entities;
		// Only one header is ever added, however many times this runs.
		if(listView != null && listView.getHeaderViewsCount() <= 0){
			View convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_media_list_music, null);
			final SlideView slideView = new SlideView(mContext);
			slideView.setContentView(convertView);
			ImageButton push = (ImageButton) slideView.findViewById(R.id.media_music_push);
			push.setBackgroundResource(R.drawable.icn_music_speaker_all);
			RelativeLayout delete = (RelativeLayout)  slideView.findViewById(R.id.holder);
			// 把音乐数据全部推到主界面显示
			push.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mActionTriggerListener != null) {
						// -1 with the whole list asks the listener to push every entry.
						mActionTriggerListener.onPush(-1, eList);
					}
				}
			});
			// 选中全部删除该条目
			delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// removeAll with the list itself empties it; the listener then gets -1 and
					// null in place of the list.
					eList.removeAll(eList);
					notifyDataSetChanged();
					
					if (mActionTriggerListener != null) {
						mActionTriggerListener.onDelete(-1,null);
					}
					
					slideView.shrink();
				}
			});
			// The play area is hidden so that the header shows only its push and delete controls.
			RelativeLayout player = (RelativeLayout)  slideView.findViewById(R.id.media_play_content);
			player.setVisibility(View.INVISIBLE);
			listView.addHeaderView(slideView);
		}
	}

}
