/*
 * Edit list for alarms or notes held by AlarmInfoData and NoteInfoData. setAdapterType picks the
 * source, snapshots its size and resets one selection flag per entry. getView fills the real rows
 * with a radio button that reflects the flag, and hides every view in the padding rows.
 * setItemSelected and setItemAllSelected change flags and redraw, and deleteSelectedItem removes
 * flagged entries from the data list. Until setAdapterType runs, mItemCount is 0 and only blank
 * rows show.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.AlarmInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.NoteInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.AlarmInfoEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.NoteInfoEntity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OlaAlarmEditViewAdapter extends BaseAdapter {
	
	private Context mContext;
	private AlarmInfoData mAlarmData;
	private NoteInfoData  mNoteData;
	private int mType = AdapterTyper.Alarm;
	/**
	 * Number of real rows; positions at or past it are padding.
	 */
	private int mItemCount =0;
	private List<Integer> mItemSelected = new ArrayList<Integer>();

	public OlaAlarmEditViewAdapter(Context context) {
		Log.v("farina", "OlaAlarmListViewAdapter");
		mContext = context;
		// Their listInfo lists are read in getView and changed in deleteSelectedItem.
		mAlarmData = AlarmInfoData.getInstance(context);
		mNoteData  = NoteInfoData.getInstance(context);
	}
	
	/**
	 * The item count is a snapshot of the data at this call, so later additions or removals show
	 * only after calling again. Each call replaces the flags with mItemCount new 0 flags.
	 */
	public void setAdapterType(int type) {
		
		
		mType = type;
		// Any value other than Alarm selects notes.
		if(mType == AdapterTyper.Alarm) {
			mItemCount = mAlarmData.listInfo.size();
		}else {
			mItemCount =  mNoteData.listInfo.size();
		}
		
		mItemSelected.clear();
		for(int i=0;i<mItemCount;i++) {
			mItemSelected.add(0);
		}
	}

	@Override
	public int getCount() {

		// 20 extra blank rows follow the real items
		return mItemCount+20;
	}

	@Override
	public Object getItem(int position) {

		// No entity is returned; look positions up in listInfo instead.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		{
			ViewHolder viewHolder = null;
			if(convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_alarm_edit_item, null);
				viewHolder = new ViewHolder();
				viewHolder.time = (TextView) convertView.findViewById(R.id.time);
				viewHolder.type = (TextView) convertView.findViewById(R.id.type);
				viewHolder.radionbtn = (RadioButton) convertView.findViewById(R.id.item_is_selecte);
				convertView.setTag(viewHolder);
				
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Example: 3 alarms give 23 rows; positions 3 to 22 hide all three views and stay
			// empty.
			if(position >= mItemCount) {
				viewHolder.time.setVisibility(View.GONE); ;
				viewHolder.type.setVisibility(View.GONE); ;
				viewHolder.radionbtn.setVisibility(View.GONE);
			}else {
				viewHolder.time.setVisibility(View.VISIBLE); ;
				viewHolder.type.setVisibility(View.VISIBLE); ;
				viewHolder.radionbtn.setVisibility(View.VISIBLE);
				
				if(mType == AdapterTyper.Alarm) {
					AlarmInfoEntity mAlarmEntity = mAlarmData.listInfo.get(position);
					viewHolder.time.setText(mAlarmEntity.time);
					viewHolder.type.setText(mAlarmEntity.type);
				}else {
					// Note rows put the text into the time view and the note time into the type
					// view.
					NoteInfoEntity mNoteEntity = mNoteData.listInfo.get(position);
					viewHolder.time.setText(mNoteEntity.noteText);
					viewHolder.type.setText(mNoteEntity.noteTime);
				}
				
				if(mItemSelected.get(position) == 1) {
					viewHolder.radionbtn.setChecked(true);
				}else {
					viewHolder.radionbtn.setChecked(false);
				}
				
				// Empty body; flags change only through setItemSelected and setItemAllSelected,
				// and each redraw sets the button from them.
				viewHolder.radionbtn.setOnClickListener(new View.OnClickListener() {
					
					
					@Override
					public void onClick(View v) {
						
					}
				});
			}
			return convertView;
		}
	}
	
	/**
	 * Redraws with the current mItemCount; it doesn't re-read the data size.
	 */
	public void updateListAdapter() {
		notifyDataSetChanged();
	}
	
	public void  setItemSelected(int position) {
		// Position must be under mItemCount, because padding rows have no flag.
		if(mItemSelected.get(position) == 0) {
			mItemSelected.set(position,1);
		}else {
			mItemSelected.set(position,0);
		}
		
		updateListAdapter();
	}
	/**
	 * Covers every stored flag.
	 */
	public void setItemAllSelected(){
		for(int i=0;i<mItemSelected.size();i++) {
			mItemSelected.set(i,1);
		}
		updateListAdapter();
	}
	public List<Integer> getSlectedItem(){
		return mItemSelected;
	}
	/**
	 * Removes the selected rows from the shared alarm or note list, last first so indexes hold.
	 */
	public void deleteSelectedItem(){
		// Example: flags [1,0,1] remove index 2 and then index 0, leaving one flag and mItemCount
		// 1. Nothing is redrawn here; updateListAdapter does that.
		for(int i=mItemSelected.size()-1;i>=0;i--) {
			if(mItemSelected.get(i) == 1) {
				if(mType == AdapterTyper.Alarm) mAlarmData.listInfo.remove(i);
				else mNoteData.listInfo.remove(i);
				mItemSelected.remove(i);
				mItemCount--;
			}
		}
	}
	
	static class ViewHolder {
		TextView time;
		TextView type;
		RadioButton radionbtn;
	}
	
	/**
	 * Same values as OlaAlarmListViewAdapter.AdapterTyper.
	 */
	public static class AdapterTyper{
		public static final int Alarm = 0;
		public static final int Note  = 1;
	}
}
