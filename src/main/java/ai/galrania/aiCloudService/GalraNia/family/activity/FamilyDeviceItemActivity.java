/*
 * Shows the devices of one category chosen by the caller. The select_item extra picks the title
 * and is passed to the list adapter, and the back label closes the screen with a slide animation.
 */
package ai.galrania.aiCloudService.GalraNia.family.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.family.adapter.FamilyDeviceItemListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class FamilyDeviceItemActivity extends Activity implements View.OnClickListener{
	
	@InjectView(R.id.back) TextView	mBack;
	@InjectView(R.id.title) TextView mTitle;
	@InjectView(R.id.listview) ListView 			mListView;

	private FamilyDeviceItemListAdapter		mAdapter;
	
	private Handler mHandler;
	private int		ViewIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_davice_item_activity);
		
		ButterKnife.inject(this);
		
		// Without the extra the index is 0, the lamp category.
		ViewIndex = getIntent().getIntExtra("select_item", 0);
		
		InitHandler();
		InitView();
	}
	
	private void InitHandler(){
		// The switch has only a default branch, so every message this handler receives is ignored.
		mHandler = new Handler(){
			public void handleMessage(Message msg){
				int what = msg.what;
				
				switch(what){
				default:
					break;
				}
			}
		};
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			// There is no break here, so control falls into default, which only breaks.
			case R.id.back:{
				finish();
				overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
			}
			default:
				break;
		}
	}
	
	private void InitView(){
		setViewTitle(ViewIndex);
		
		mBack.setText("居家");
		mBack.setOnClickListener(this);
		// The adapter gets the same index as the title, so both refer to the same category.
		mAdapter = new FamilyDeviceItemListAdapter(this, ViewIndex);
		mListView.setAdapter(mAdapter);
	}
	
	private void setViewTitle(int index){
		// Indices 0 to 4 map to lamp, curtain, humidifier, purifier and air conditioner. Any other
		// value, such as 7, shows the lamp title.
		switch(index)
		{
		case 0:
			mTitle.setText("灯");
			break;
		case 1:
			mTitle.setText("窗帘");
			break;
		case 2:
			mTitle.setText("加湿器");
			break;
		case 3:
			mTitle.setText("净化器");
			break;
		case 4:
			mTitle.setText("空调");
			break;
		default:
			mTitle.setText("灯");
			break;
		}
	}
}
