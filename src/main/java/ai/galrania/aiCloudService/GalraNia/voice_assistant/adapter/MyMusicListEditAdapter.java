/*
 * Shows the songs in edit mode with a radio button per row. initListView takes the entities and
 * appends one 0/1 selection flag per entry, and getView checks each row's button from the flag at
 * its position. setItemSelected toggles one flag, setItemAllSelected sets them all, and
 * getSlectedItem hands out the live flags. setItemDelete removes an entry and reports it to the
 * action listener.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MyMusicListEditAdapter extends MyBaseAdapter {

	private Context mContext;
	/**
	 * Static, so initListView on any instance replaces the list for all of them.
	 */
	private static List<MediaEntity> eList = new ArrayList<>();
	private List<View> viewList = new ArrayList<View>();
	private Handler mHander;
	/**
	 * Flag i belongs to entry i; getView reads the flag at its position, so there must be at least
	 * as many flags as entries.
	 */
	private List<Integer> mItemSelected = new ArrayList<>();

	public MyMusicListEditAdapter(Context mContext, Handler h) {
		this.mContext = mContext;
		this.mHander = h;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		MediaEntity item = eList.get(position);

		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_music_edit_item, null);
			viewHolder = new ViewHolder();
			viewHolder.itemText = (RelativeLayout) convertView
					.findViewById(R.id.item_text);
			viewHolder.name = (TextView) convertView.findViewById(R.id.song_name);
			viewHolder.songer = (TextView) convertView.findViewById(R.id.songer);
			viewHolder.Selected = (RadioButton) convertView
					.findViewById(R.id.item_is_selecte);
			convertView.setTag(viewHolder);
			viewList.add(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (item.getTitle() != null) {
			viewHolder.name.setText(item.getTitle());
		} else {
			viewHolder.name.setText("");
		}
		String s = "";
		if (item.getArtist() != null) {
			s += item.getArtist();
		}
		if (item.getAlbum() != null) {
			s += "·" + item.getAlbum();
		}
		
		if (s.length() > 0) {
			s = s.replaceAll("<unknown>",
					mContext.getResources().getString(R.string.unknow));
			s = s.replaceAll("download",
					mContext.getResources().getString(R.string.unknow));
		}
		
		viewHolder.songer.setText(s);

		// Both branches set the state because the row may be recycled.
		if (mItemSelected.get(position) == 1) {
			viewHolder.Selected.setChecked(true);
		} else {
			viewHolder.Selected.setChecked(false);
		}

		return convertView;
	}

	@Override
	public void initListView(ListView listView, List<MediaEntity> eList) {
		this.eList = eList;
		// Appends without clearing: 3 songs give [0,0,0], and a second call with 3 more songs
		// makes six flags.
		for (int i = 0; i < this.eList.size(); i++) {
			mItemSelected.add(0);
		}

		return;
	}

	static class ViewHolder {
		RelativeLayout itemText;
		TextView name;
		TextView songer;
		RadioButton Selected;
	}

	public void setItemSelected(int position) {
		// Toggles: 0 becomes 1, and 1 becomes 0.
		if (mItemSelected.get(position) == 0) {
			mItemSelected.set(position, 1);
		} else {
			mItemSelected.set(position, 0);
		}
		notifyDataSetChanged();
	}

	public void setItemAllSelected() {
		// Bounded by getCount, so flags past the entry count keep their value.
		for (int i = 0; i < getCount(); i++) {
			mItemSelected.set(i, 1);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so changes made by the caller show on the next redraw.
	 */
	public List<Integer> getSlectedItem() {
		return mItemSelected;
	}

	public void setItemDelete(int position) {
		eList.remove(position);
		// Passes the old index together with the already shortened list; mActionTriggerListener
		// must have been set first.
		mActionTriggerListener.onDelete(position, eList);
		return;
	}
}
