/*
 * Screen for picking alarms or reminders from a list and deleting them. onCreate reads the
 * "start_type" extra to choose the mode, injects the views, and then InitView wires the click
 * listeners and an OlaAlarmEditViewAdapter. Row taps and the select-all button change the
 * adapter's per-row selection flags and switch the delete button between its active and grey look.
 * A delete with at least one flag set asks for confirmation in a CustomOlaSelectDialog, then
 * removes the selected rows, returns RESULT_OK and closes.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.OlaAlarmEditViewAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomOlaSelectDialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

public class olaAlarmEditActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.title_text)
    TextView mTitle;
    @InjectView(R.id.select_all)
    TextView mSelectAll;
    @InjectView(R.id.cancel)
    TextView mCancel;
    @InjectView(R.id.alarm_view_list)
    ListView mListView;
    @InjectView(R.id.delete_btn)
    LinearLayout mDelect;
    
    @InjectView(R.id.btn_img)
    ImageView mDelectImage;
    
    @InjectView(R.id.btn_text)
    TextView mDelectText;
    private Handler mhandler;
    
    private Context mContext;
    private OlaAlarmEditViewAdapter mAdapter;
    
    private final int TYPE_ALARM = 1;
    private final int TYPE_NOTE = 2;
    
    /**
     * onCreate overwrites this: an extra of exactly "alarm" keeps TYPE_ALARM, and any other text
     * gives TYPE_NOTE.
     */
    private int mStartType = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.v("farina","olaAlarmEditActivity  onCreate");
        setContentView(R.layout.activity_ola_alarm_edit_view);
        mContext = this;
        if(getIntent().getStringExtra("start_type").equals("alarm"))
        {
        	mStartType = TYPE_ALARM;
        }
        else
        {
        	mStartType = TYPE_NOTE;
        }
        
        InitHandler();
        // Views must be injected before InitView runs, because InitView dereferences every
        // injected field.
        ButterKnife.inject(this);
        InitView();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		 case R.id.cancel:
			 finish();
			 overridePendingTransition(R.anim.alpha_visible, R.anim.translate_up_to_down);
		     break;
		 case R.id.select_all:
			 // Delete is enabled here without recounting the flags, since every row has just been
			 // marked.
			 mAdapter.setItemAllSelected();
			 mDelect.setClickable(true);
			 mDelectImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_trash_blue));
			 mDelectText.setTextColor(getResources().getColor(R.color.text_green_white));
		     break;
		 case R.id.delete_btn:
			 // The list holds one flag per row, and 1 marks a selected row. Counting the 1s gives
			 // the number shown in the confirmation; for example, flags [1,0,1] give 2.
			 List<Integer> itemlist = mAdapter.getSlectedItem();
			 int number = 0;
			 for(int i = 0 ; i < itemlist.size() ; i++)
			 {
				 if(itemlist.get(i) == 1)
				 {
					 number ++ ;
				 }
			 }
			 
			 // With no selected row the click does nothing and no dialog appears.
			 if(number >= 1)
			 {
				 List<String> contents = new ArrayList<String>();
				 if(mStartType == TYPE_ALARM)
					 contents.add("删除"+ number + "个闹钟");
				 else
					 contents.add("删除"+ number + "个提醒");
					 
				 // The single label carries the count and the mode word, so two selected alarms
				 // produce a label for deleting 2 alarms.
				 CustomOlaSelectDialog dialog = CustomOlaSelectDialog.createDialog(mContext, contents, false, Color.rgb(244,83,75));
				 dialog.setListener(new CustomOlaSelectDialog.CustomOlaSelectDialogListener() {
					
					@Override
					public void onItemClick(int positon) {
						// -1 is Activity.RESULT_OK: the selected rows are gone and the caller
						// redraws its list. Any dialog item confirms.
						mAdapter.deleteSelectedItem();
						setResult(-1);
						finish();
						overridePendingTransition(R.anim.alpha_visible, R.anim.translate_up_to_down);
					}
					
					@Override
					public void onCancelItemClick() {
					}
				});
				 dialog.show();
			 }
			 
		     break;
		 default:
			 break;
		}
		
	}
	
	private void InitHandler()
	{
		mhandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
			}
			
		};
	}
	
	private void InitView()
	{
		mCancel.setOnClickListener(this);
		mSelectAll.setOnClickListener(this);
		mDelect.setOnClickListener(this);
		// This must follow setOnClickListener, because setting a listener makes the view clickable
		// again.
		mDelect.setClickable(false);
		mAdapter = new OlaAlarmEditViewAdapter(mContext);
	    // The adapter type follows the mode: 0 for TYPE_ALARM and 1 for TYPE_NOTE.
	    if(mStartType == TYPE_ALARM)
	    {
	    	mTitle.setText("删除闹钟");
	    	mAdapter.setAdapterType(0);
	    }
	    else
	    {
	    	mTitle.setText("删除提醒");
	    	mAdapter.setAdapterType(1);
	    }
		
	    mListView.setAdapter(mAdapter);
	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps at positions with no selection flag are ignored, so the flag list is never
				// indexed out of range.
				if (position < mAdapter.getSlectedItem().size()) {
					mAdapter.setItemSelected(position);
					
					// After the toggle, one set flag is enough to enable delete with the blue icon
					// and active text colour. When no flag is set, delete is disabled and both
					// turn grey.
					boolean shouldClickable = false;
					List<Integer> itemlist = mAdapter.getSlectedItem();
					for(int i = 0 ; i < itemlist.size() ; i++)
					{
						if(itemlist.get(i) == 1)
						{
							shouldClickable = true;
							break;
						}
					}
					
					if(shouldClickable)
					{
						mDelect.setClickable(true);
						mDelectImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_trash_blue));
						mDelectText.setTextColor(getResources().getColor(R.color.text_green_white));
					}
					else{
						mDelect.setClickable(false);
						mDelectImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_trash_grey));
						mDelectText.setTextColor(getResources().getColor(R.color.color_a8a8aa));
					}
				}

			}
		});
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.v("farina","onKeyUp");
		// Back is consumed on key up and closes with its own animation. No result is set, so the
		// caller receives RESULT_CANCELED, unlike after a confirmed delete.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.bottom_alpha_visible,R.anim.bottom_alpha_invisible);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
