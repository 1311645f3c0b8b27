/*
 * Binds a list of FM media entries to swipeable rows, and initListView adds one header row that
 * acts on the whole list. initListView must run first with the real list, because it replaces the
 * empty list the adapter starts with. getView then reads entries from that same list object and
 * removes them from it, so row deletions also change the caller's list. Push and delete taps go to
 * mActionTriggerListener from the base adapter, with -1 as the position when the header acts on
 * every entry.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.SlideView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VoiceBoxFmAdapter extends MyBaseAdapter {

	/**
	 * Kept in each slide view's tag so that recycled rows skip the findViewById lookups.
	 */
	static class FmMediaViewHolder {
		TextView index;
		TextView name;
		TextView title;
		ImageButton push;
		RelativeLayout delete;
	}
	
	/**
	 * The caller's list replaces this in initListView; until then the adapter reports zero rows.
	 */
	private List<MediaEntity> eList = new ArrayList<MediaEntity>();
	private Context mContext;

	public VoiceBoxFmAdapter(Context context) {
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
		final MediaEntity fmEntity = eList.get(position);
		FmMediaViewHolder holder = null;
		// A null convertView means there is no recycled row, so a layout is inflated and wrapped
		// in a SlideView; otherwise the holder stored in its tag is reused.
		if(slideView == null){
			holder = new FmMediaViewHolder();
			View cView = LayoutInflater.from(mContext).inflate(R.layout.layout_media_list_fm, null);
			slideView = new SlideView(mContext);
			slideView.setContentView(cView);
			holder.index = (TextView) slideView.findViewById(R.id.media_fm_index);
			holder.title = (TextView) slideView.findViewById(R.id.media_fm_title);
			holder.name = (TextView) slideView.findViewById(R.id.media_fm_name);
			holder.push = (ImageButton) slideView.findViewById(R.id.media_fm_push);
			holder.delete = (RelativeLayout) slideView.findViewById(R.id.holder);
			slideView.setTag(holder);
		} else {
			holder = (FmMediaViewHolder) slideView.getTag();
		}

		// 还原位置
		slideView.shrink();

		// 加载数据
		String name = "";
		// Joins artist and album with a middle dot, e.g. artist "A" and album "B" give "A·B"; with
		// only the album the text is "·B", and with neither it stays empty.
		if(fmEntity.getArtist() != null){
			name +=fmEntity.getArtist();
		}
		if(fmEntity.getAlbum() != null){
			name +="·" + fmEntity.getAlbum();
		}
		
		// 适配英文名未知        
		if(name.length() > 0){
		  	name = name.replaceAll("<unknown>", mContext.getResources().getString(R.string.unknow));
		  	name = name.replaceAll("download", mContext.getResources().getString(R.string.unknow));
		}  
		
		holder.name.setText(name);
		if(fmEntity.getTitle() != null){
			holder.title.setText(fmEntity.getTitle());
		} else {
			holder.title.setText("");
		}
		// Rows are numbered from 1, so position 0 shows "1".
		holder.index.setText("" + (position + 1));
		
		// 把数据推到主界面显示
		holder.push.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mActionTriggerListener != null) {
					mActionTriggerListener.onPush(position, eList);
				}
			}
		});

		// 选中删除该条目
		holder.delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The listener receives the position while the entry is still in the list; the
				// entry is removed and the rows refresh only afterwards.
				if(mActionTriggerListener != null){
					mActionTriggerListener.onDelete(position, eList);
				}
				
				eList.remove(position);
				notifyDataSetChanged();
			}
		});
		return slideView;
	}
	
	@Override
	public void initListView(ListView listView, final List<MediaEntity> entities) {// 初始化listview的话可以加载一个空view,加到HeadViews中
		// Keeps the caller's list by reference, so later removals show up in that list too.
		this.eList = entities;
		// A header is added only when the list view has none, so calling again swaps the data
		// without stacking headers.
		if(listView != null && listView.getHeaderViewsCount() <= 0){
			final SlideView slideView = new SlideView(mContext);
			View convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_media_list_music, null);
			slideView.setContentView(convertView);
			// The header reuses the music row layout, with its play area hidden and the push icon
			// swapped for the play-all one.
			RelativeLayout player = (RelativeLayout)  slideView.findViewById(R.id.media_play_content);
			player.setVisibility(View.INVISIBLE);
			final RelativeLayout delete = (RelativeLayout)  slideView.findViewById(R.id.holder);
			ImageButton push = (ImageButton) slideView.findViewById(R.id.media_music_push);
			push.setBackgroundResource(R.drawable.icn_music_speaker_all);
			
			push.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
	
			// 选中全部删除该条目
			delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The listener is called with -1 while the list still holds every entry; then
					// the header slides back and the list is emptied.
					if (mActionTriggerListener != null) {
						mActionTriggerListener.onDelete(-1,eList);
					}
					
					slideView.shrink();
					eList.removeAll(eList);
					notifyDataSetChanged();
				}
			});
			listView.addHeaderView(slideView);
		}
	}
}
