/*
 * Lists either alarms or notes on one screen, depending on the "start_type" extra. onCreate fills
 * the chosen shared data holder with fixed sample entries and sets the adapter type. InitView then
 * shows either the list with its delete button or an empty-state message. Tapping an alarm toggles
 * its isOpen flag, and tapping a note opens a preview for that index. The delete button opens the
 * edit screen for a result, and a RESULT_OK return re-runs InitView and refreshes the adapter.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.OlaAlarmListViewAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.AlarmInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.NoteInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.AlarmInfoEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.NoteInfoEntity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class OlaAlarmActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.title_text)
	TextView mTitle;
	@InjectView(R.id.back)
	TextView mBack;
	@InjectView(R.id.delete)
	TextView mDelete;
	@InjectView(R.id.alarm_view_text)
	TextView mAlarmText;
	@InjectView(R.id.alarm_view_list)
	ListView mListView;
	
	private OlaAlarmListViewAdapter mAdapter;
	private Handler mhandler;
	private AlarmInfoData mAlarmData;
	private boolean IsHaveItem = true;
	private Context mContext;
	private int REQUEST_EDIT = 1;
	
	private final int TYPE_ALARM = 1;
	private final int TYPE_NOTE = 2;
	private int mStartType = TYPE_ALARM ;
	private NoteInfoData mNoteData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("devtrace", "OlaAlarmActivity  onCreate");
		setContentView(R.layout.activity_ola_alarm_mainview);
		mContext = this;
		
		// The extra must be present, and any value other than "alarm" selects notes.
		if(getIntent().getStringExtra("start_type").equals("alarm")) mStartType = TYPE_ALARM;
		else mStartType = TYPE_NOTE;
		
		InitHandler();
		// Must run before the listeners are attached to the injected views.
		ButterKnife.inject(this);
		mBack.setOnClickListener(this);
		mDelete.setOnClickListener(this);
		
		mAdapter = new OlaAlarmListViewAdapter(mContext);
		// The data is filled before InitView, because InitView reads the list sizes.
		if(mStartType == TYPE_ALARM){
			mAlarmData = AlarmInfoData.getInstance(this);
			getAlarmData();
		}else{
			mNoteData = NoteInfoData.getInstance(this);
			getNoteData();
		}
		
		InitView();
		// adapter type 0 lists alarms, 1 lists notes
		if(mStartType == TYPE_ALARM){
			mListView.setOnItemClickListener(OnAlarmItemClickListener);
			mAdapter.setAdapterType(0);
		}
		else {
			mListView.setOnItemClickListener(OnNoteItemClickListener);
			mAdapter.setAdapterType(1);
		}
		mListView.setAdapter(mAdapter);
	}
	
	private AdapterView.OnItemClickListener OnAlarmItemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Ignores taps beyond the data, such as on rows the adapter adds past the list.
			if(position >= mAlarmData.listInfo.size()) return;
			
			AlarmInfoEntity alarmEnter = mAlarmData.listInfo.get(position);
			// Flips the flag in the shared entry, then redraws the list from it.
			if(alarmEnter.isOpen)
				alarmEnter.isOpen = false;
			else
				alarmEnter.isOpen = true;
			
			mAdapter.updateListAdapter();
		}
		
	};
	
	private AdapterView.OnItemClickListener OnNoteItemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(position >= mNoteData.listInfo.size()) return;
			
			final Intent intent = new Intent(mContext,olaAlarmPreViewActivity.class);
        	// The row position is passed as the index into the note list.
        	intent.putExtra("item_index", position);
            mContext.startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.alpha_invisible);
		}
		
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful return from the edit screen started with REQUEST_EDIT (1) refreshes
		// the view.
		if((requestCode == REQUEST_EDIT) && (resultCode == RESULT_OK)){
			InitView();
			mAdapter.setAdapterType(mStartType == TYPE_ALARM ? 0 : 1);
			mAdapter.updateListAdapter();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.alpha_visible ,R.anim.translate_left_to_right);
				break;
			case R.id.delete:
				intent = new Intent(this,olaAlarmEditActivity.class);
				if(mStartType == TYPE_ALARM )
					intent.putExtra("start_type", "alarm");
				else
					intent.putExtra("start_type", "note");
				startActivityForResult(intent, REQUEST_EDIT);
				overridePendingTransition(R.anim.translate_down_to_up, R.anim.alpha_invisible);
				break;
		}
	}
	
	private void InitHandler(){
		mhandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
			}
			
		}; 
	}
	
	private void InitView(){
		if(mStartType == TYPE_ALARM){
			mTitle.setText("闹钟");
			mAlarmText.setText("没有闹钟列表");
			// An empty list hides both the list and the delete button, and shows the message
			// instead.
			if(mAlarmData.listInfo.size() >0 ){
				IsHaveItem = true;
			}else{
				IsHaveItem = false;
			}
		}else{
			mTitle.setText("提醒");
			mAlarmText.setText("没有日程提醒");
			if(mNoteData.listInfo.size() >0 ){
				IsHaveItem = true;
			}else{
				IsHaveItem = false;
			}
		}
		
		if(IsHaveItem == false){
			mDelete.setVisibility(View.GONE);
			mAlarmText.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}else{
			mDelete.setVisibility(View.VISIBLE);
			mAlarmText.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}
	
	private void getAlarmData(){
		// Clearing first keeps exactly 5 entries each time onCreate runs, instead of appending to
		// earlier ones.
		mAlarmData.listInfo.clear();
		for(int i = 0 ;i < 5; i++){
			AlarmInfoEntity mAlarmEnter = new AlarmInfoEntity();
			mAlarmEnter.time = "03:05";
			mAlarmEnter.type = "每天";
			mAlarmEnter.isOpen = false;
			mAlarmData.listInfo.add(mAlarmEnter);
		}
	}
	
	private void getNoteData(){
		// Likewise resets the note list to 8 identical entries.
		mNoteData.listInfo.clear();
		for(int i = 0 ;i < 8; i++){
			NoteInfoEntity mNoteEnter = new NoteInfoEntity();
			mNoteEnter.noteText = "午饭";
			mNoteEnter.noteTime = "2015/12/10";
			mNoteData.listInfo.add(mNoteEnter);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.v("devtrace", "onKeyUp");
		
		// Handled on key release: the activity finishes with the bottom animation and returns
		// true, so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.bottom_alpha_invisible);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
