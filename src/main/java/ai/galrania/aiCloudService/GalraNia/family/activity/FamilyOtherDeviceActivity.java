/*
 * Shows a grid of home devices grouped by category. On creation it creates the shared FamilyData
 * database and refills it with eleven fixed sample devices. It then reads them back and sorts them
 * into five category lists stored in FamilyData.itemName, which FamilyDeviceView draws. The grid
 * gets this activity's handler so it can report that a device search finished, and it is refreshed
 * again on every resume.
 */
package ai.galrania.aiCloudService.GalraNia.family.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.family.component.FamilyDeviceView;
import ai.galrania.aiCloudService.GalraNia.family.data.FamilyData;
import ai.galrania.aiCloudService.GalraNia.family.data.FamilyDataEntity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

public class FamilyOtherDeviceActivity extends Activity implements View.OnClickListener {
	
	@InjectView(R.id.back) TextView mBack;
	@InjectView(R.id.item_device) TextView mItemDevice;
	@InjectView(R.id.item_position) TextView mItemPosition;
	@InjectView(R.id.item_condition) TextView mItemCondition;
	@InjectView(R.id.hscroll_bar) ImageView mItemHscrollBar;
	@InjectView(R.id.gridview) FamilyDeviceView mDeviceView;
	
	private Handler mHandler;
	/**
	 * This stays 0 in this class, so setDeviceData always runs after the sample rows are written.
	 */
	private int mCurPage = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.family_main_activity);
		ButterKnife.inject(this);
		
		InitHandler();
		// This must run before InitView, because getFamilyData reads FamilyData.db.
		FamilyData.createDBFile(getBaseContext());
		InitView();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Closes the shared database opened in getFamilyData when the activity goes away.
		FamilyData.db.close();
	}
	
	protected void onResume() {
		super.onResume();
		mDeviceView.updataView();
	}
	
	private void InitHandler(){
		mHandler = new Handler(){
			public void handleMessage(Message msg){
				switch(msg.what)
				{
				case MessageConst.CLIENT_FAMILY_SEARCH_DEVICE_FINISH:
					// Falls into default, which only breaks.
					mDeviceView.invisibleHead();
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
			case R.id.back:{
				finish();
				overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
			}
			default:
				break;
		}
	}
	
	private void InitView(){
		mBack.setOnClickListener(this);
		
		// Gives the grid a way to post messages such as CLIENT_FAMILY_SEARCH_DEVICE_FINISH back to
		// this activity.
		mDeviceView.setHandler(mHandler);
		
		getFamilyData();
	}
	
	
	/**
	 * 获取设备数据
	 */
	private void getFamilyData(){
		if(FamilyData.db != null)
		{
			FamilyData.db.open();
			// Deleting all rows first keeps the table at exactly these eleven rows each time the
			// activity is created, instead of adding copies.
			FamilyData.db.deleteAllItem();
			FamilyData.db.insertItem("灯1", "灯", "客厅");
			FamilyData.db.insertItem("灯2", "灯", "客厅");
			FamilyData.db.insertItem("灯3", "灯", "卧室");
			FamilyData.db.insertItem("灯4", "灯", "厨房");
			FamilyData.db.insertItem("窗帘1", "窗帘", "客厅");
			FamilyData.db.insertItem("窗帘2", "窗帘", "卧室");
			FamilyData.db.insertItem("窗帘3", "窗帘", "卧室");
			FamilyData.db.insertItem("加湿器1", "加湿器", "客厅");
			FamilyData.db.insertItem("加湿器2", "加湿器", "卧室");
			FamilyData.db.insertItem("空调1", "空调", "客厅");
			FamilyData.db.insertItem("空调2", "空调", "卧室");
			if(mCurPage == 0){
				setDeviceData();
			}
		}
		
	}
	
	/**
	 * 设置设备数据
	 */
	private void setDeviceData(){
		// Cleared first so repeated calls rebuild the lists rather than append to them. With a
		// null or empty cursor it stays empty and the grid is not refreshed.
		FamilyData.itemName.clear();
		Cursor    mCursor = FamilyData.db.getAllItems();
		if (mCursor != null && mCursor.getCount()!=0) {
			//移动到第一项
			int id;
			String temp, type, pos;
			mCursor.moveToFirst();
			int count = mCursor.getCount();
			List<FamilyDataEntity>	itemLampName = new ArrayList<FamilyDataEntity>();
			List<FamilyDataEntity>	itemCurtainName = new ArrayList<FamilyDataEntity>();
			List<FamilyDataEntity>	itemSHName = new ArrayList<FamilyDataEntity>();
			List<FamilyDataEntity>	itemCleanerName = new ArrayList<FamilyDataEntity>();
			List<FamilyDataEntity>	itemAirConditionName = new ArrayList<FamilyDataEntity>();
			for(int i=0; i<count; i++)
			{
				// Columns are read by position: id, name, type, then position.
				id = mCursor.getInt(0);
				temp = mCursor.getString(1);
				type = mCursor.getString(2);
				pos = mCursor.getString(3);
				
				FamilyDataEntity entity = new FamilyDataEntity(id, temp, type, pos);
				
				// Rows with a type outside these five are dropped. With the sample rows the lists
				// get 4 lamps, 3 curtains, 2 humidifiers, 0 purifiers and 2 air conditioners.
				if (type.equals("灯")) {
					itemLampName.add(entity);
				}
				else if (type.equals("窗帘")) {
					itemCurtainName.add(entity);
				}
				else if (type.equals("加湿器")) {
					itemSHName.add(entity);
				}
				else if (type.equals("净化器")) {
					itemCleanerName.add(entity);
				}
				else if (type.equals("空调")) {
					itemAirConditionName.add(entity);
				}
				mCursor.moveToNext();
			}

			mCursor.close();
			
			// The lists are added in a fixed order, so indices 0 to 4 of itemName hold lamp,
			// curtain, humidifier, purifier and air conditioner. This is the same order as the
			// titles in FamilyDeviceItemActivity.
			FamilyData.itemName.add(itemLampName);
			FamilyData.itemName.add(itemCurtainName);
			FamilyData.itemName.add(itemSHName);
			FamilyData.itemName.add(itemCleanerName);
			FamilyData.itemName.add(itemAirConditionName);
			mDeviceView.updataView();
		}
	}
}
