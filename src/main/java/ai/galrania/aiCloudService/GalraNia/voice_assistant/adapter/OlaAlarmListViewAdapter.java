/*
 * Read-only list of alarms or notes from AlarmInfoData and NoteInfoData, followed by 20 blank
 * rows. setAdapterType picks the source and snapshots its size. getView passes each position to
 * getAlarmView or getNoteView according to mType; both fill the real rows and hide every view in
 * the padding rows. After the data changes, call setAdapterType again, since updateListAdapter
 * only redraws with the old count.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

public class OlaAlarmListViewAdapter extends BaseAdapter {
	
	private Context mContext;
	private AlarmInfoData mAlarmData;
	private NoteInfoData  mNoteData;
	private int mType = AdapterTyper.Alarm;
	/**
	 * Snapshot from setAdapterType; getCount adds the 20 padding rows to it.
	 */
	private int mItemCount =0;
	
	/**
	 * setAdapterType compares only with Alarm, so any other value picks notes.
	 */
	public static class AdapterTyper{
		public static final int Alarm = 0;
		public static final int Note  = 1;
	}
	
	public OlaAlarmListViewAdapter(Context context) {
		Log.v("farina", "OlaAlarmListViewAdapter");
		mContext = context;
		mAlarmData = AlarmInfoData.getInstance(context);
		mNoteData  = NoteInfoData.getInstance(context);
	}
	
	/**
	 * Example: 4 notes with type Note give mItemCount 4 and 24 rows.
	 */
	public void setAdapterType(int type) {
		mType = type;
		if(mType == AdapterTyper.Alarm) {
			mItemCount = mAlarmData.listInfo.size();
		}else {
			mItemCount =  mNoteData.listInfo.size();
		}
	}

	@Override
	public int getCount() {

		// 20 extra blank rows follow the real items
		return mItemCount+20;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		
		// Alarm rows and note rows use different layouts and holders.
		return (mType == AdapterTyper.Alarm) ? getAlarmView(position, convertView, parent)
				                             : getNoteView(position, convertView, parent);
		
	}
	
	
	private View getAlarmView(final int position, View convertView,
			ViewGroup parent) {
		
		AlarmViewHolder viewHolder = null;
		
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_alarm_item, null);
			viewHolder = new AlarmViewHolder();
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.type = (TextView) convertView.findViewById(R.id.type);
			viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.item_is_selecte);
			
			convertView.setTag(viewHolder);
			
		}else {
			// The tag must be an AlarmViewHolder, so the recycled row must have been built here.
			viewHolder = (AlarmViewHolder) convertView.getTag();
		}
		// Padding rows hide the time, type and checkbox; real rows show them again because rows
		// are recycled.
		if(position >= mItemCount) {
			viewHolder.time.setVisibility(View.GONE); ;
			viewHolder.type.setVisibility(View.GONE); ;
			viewHolder.checkbox.setVisibility(View.GONE);
		}else {
			viewHolder.time.setVisibility(View.VISIBLE); ;
			viewHolder.type.setVisibility(View.VISIBLE); ;
			viewHolder.checkbox.setVisibility(View.VISIBLE);
			
			AlarmInfoEntity mAlarmEntity = mAlarmData.listInfo.get(position);
			viewHolder.time.setText(mAlarmEntity.time);
			viewHolder.type.setText(mAlarmEntity.type);
			// Set from isOpen on each bind so a recycled row never keeps another alarm's state; no
			// change listener is attached.
			viewHolder.checkbox.setChecked(mAlarmEntity.isOpen);
		}
		return convertView;
	}
     
	private View getNoteView(final int position, View convertView,
			ViewGroup parent) {
        NoteViewHolder viewHolder;
		
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_note_item, null);
			viewHolder = new NoteViewHolder();
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.type = (TextView) convertView.findViewById(R.id.type);
			viewHolder.icn_next = (ImageView) convertView.findViewById(R.id.item_next);
			convertView.setTag(viewHolder);
			
		}else {
			// The tag must be a NoteViewHolder built by this method.
			viewHolder = (NoteViewHolder) convertView.getTag();
		}
		if(position >= mItemCount) {
			viewHolder.time.setVisibility(View.GONE); ;
			viewHolder.type.setVisibility(View.GONE); ;
			viewHolder.icn_next.setVisibility(View.GONE);
		}else {
			viewHolder.time.setVisibility(View.VISIBLE); 
			viewHolder.type.setVisibility(View.VISIBLE); 
			viewHolder.icn_next.setVisibility(View.VISIBLE);
			
			NoteInfoEntity mNoteEntity = mNoteData.listInfo.get(position);
			// The note text goes into the time view and the note time into the type view.
			viewHolder.time.setText(mNoteEntity.noteText);
			viewHolder.type.setText(mNoteEntity.noteTime);
			
		}	
		return convertView;
	}	
	/**
	 * Redraws without re-reading the data size.
	 */
	public void updateListAdapter() {
		notifyDataSetChanged();
	}
	static class AlarmViewHolder {
		TextView time;
		TextView type;
		CheckBox checkbox;
	}
	static class NoteViewHolder {
		TextView time;
		TextView type;
		ImageView icn_next;
	}
	CompoundButton.OnCheckedChangeListener onMyCheckChangeListner = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only logs; it changes neither isOpen nor the data list.
			Log.v("farina", "OlaAlarmListViewAdapter onCheckedChanged");
			
		}
	};
}
