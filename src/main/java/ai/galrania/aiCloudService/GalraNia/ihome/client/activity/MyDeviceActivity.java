/*
 * Shows the saved device list and lets the user open, delete or connect to a device. On create, a
 * JSON list of box entries read from SaveCommonData is parsed with Gson into mEntitys, which
 * DeviceAdapter shows as swipeable SlideView rows. Deleting a row removes it from mEntitys, writes
 * the list back as JSON through setBoxServerInfo, and refreshes and resizes the list. Between
 * onResume and onPause the activity is registered with the application's box services. callBack
 * turns each event into a Message for nInnerHandler, which passes a "binded_devices" device_list
 * on to DeviceInfo.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.sdk.utils.JsonUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.ListViewCompat;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.SlideView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.DeviceInfo;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.SaveCommonData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.BoxInfoEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.GsonUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *类名：MyDeviceActivity
 *功能：设备列表
 */
public class MyDeviceActivity extends BaseActivity implements CommunicationAssist{
	private static final String TAG = "MyDeviceActivity";
	@InjectView(R.id.common_statu_bar)
	RelativeLayout mBack;
	@InjectView(R.id.tv_statu_bar_voice_box_title)
	TextView mVoiceBoxtitle;
	
	@InjectView(R.id.device)
	ListViewCompat mDevices;
	
	@InjectView(R.id.action)
	ImageView mAction;
	
	private AlertDialog.Builder build;
	/**
	 * Taken from the launching intent's "status" extra. The value "select_device" makes tapping a
	 * row simply finish.
	 */
	private String statusType = null;// 请求类型
	
	private DeviceAdapter mDeviceAdapter;
	private AlertDialog dialog = null;
	private String dInfo = "";
	/**
	 * Starts as an empty list, so the adapter shows nothing when no entries were saved.
	 */
	private ArrayList<BoxInfoEntity> mEntitys = new ArrayList<BoxInfoEntity>();
	/**
	 * The row most recently slid open. Opening a different row shrinks this one, so at most one
	 * row stays open.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_device);
		// Must run before initControl, which uses the injected views.
		ButterKnife.inject(this);
		// Extras are null when the activity starts without any, and statusType then stays null.
		Bundle bundle = getIntent().getExtras();
		if(null!=bundle){
			statusType = bundle.getString("status");
		}
		initControl();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initControl() {
		mVoiceBoxtitle.setText("我的设备");
		mAction.setVisibility(View.VISIBLE);
		mAction.setBackgroundDrawable(getResources().getDrawable(R.drawable.icn_add_device));
		
		// SaveCommonData is initialised with this context before its stored box info is read.
		SaveCommonData.init(this);
		String info=SaveCommonData.getBoxInfo();
		Log.i(TAG, "保存记录："+info);
		// A null or empty saved string keeps the empty list, so nothing is parsed.
		if(info!=null&&!info.equals("")){
			mEntitys=(ArrayList<BoxInfoEntity>) GsonUtil.fromJson(info, new TypeToken<ArrayList<BoxInfoEntity>>(){}.getType());
			Log.i(TAG, "保存记录数量："+mEntitys.size());
		}
		build = new AlertDialog.Builder(this).setNegativeButton(
				"取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		
	    mDeviceAdapter = new DeviceAdapter(this);
	    mDevices.setAdapter(mDeviceAdapter);
		mDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}

		});
		
		mDevices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				view.setBackgroundResource(R.drawable.cover_pressed);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			
			}
		});
		
		// 添加设备
		mAction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyDeviceActivity.this,BindingActivity.class));
			}
		});

		// 返回键
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	/**
	 * Both null checks guard calls made before the adapter and list exist. The height is only
	 * recomputed for a non-empty list, because setListViewHeight measures row 0.
	 */
	private void notifyDatasSetChange() {
		if (mDeviceAdapter != null && mDevices != null) {
			mDeviceAdapter.notifyDataSetChanged();
			if(mEntitys.size()!=0){
				setListViewHeight(mDevices);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registration here is paired with the unregister in onPause, so the activity stops
		// receiving box callbacks whenever it is paused.
		VIAApplication.getInstance().registerToBoxServices(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		VIAApplication.getInstance().unregisterFromBoxServices(this);
	}

	/**
	 * Copies the arguments into a pooled Message and posts it, so handling runs on nInnerHandler's
	 * looper instead of the caller's thread.
	 */
	@Override
	public void callBack(int what, int arg1, int arg2, Bundle data, Object obj) {
		Message msg = Message.obtain(null, what);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		if(data != null) 
			msg.setData(data);

		if(obj != null)
			msg.obj = obj;

		nInnerHandler.sendMessage(msg);
	}
	
	@SuppressLint("HandlerLeak")
	Handler nInnerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only what 10007 is acted on, and every other message is dropped.
			case 10007:
				// msg.obj must be a JSONObject here, or the cast throws.
				JSONObject jsonLoginResult = JsonUtil.optJsonObj(
						(JSONObject) msg.obj, "data");
				// The null default is safe because equalsIgnoreCase is called on the literal.
				String type = JsonUtil.optString(jsonLoginResult, "type", null);
				if ("binded_devices".equalsIgnoreCase(type)){
					try {
						// getJSONArray throws when device_list is absent; that JSONException is
						// caught and only printed.
						JSONArray AiDevicelist= jsonLoginResult.getJSONArray("device_list");
						DeviceInfo.getInstance().initDevice(AiDevicelist.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * @Title:setListViewHeight
	 * @Description:设置listview 的高度
	 * @param listView
	 */
	protected void setListViewHeight(ListViewCompat listView) {
		// 获取ListView对应的Adapter
		Adapter listAdapter = (Adapter) listView.getAdapter();
		int totalHeight = 0;

		// Needs at least one entry, because for an empty list this adapter's getView returns null.
		View listItem  = listAdapter.getView(0, null, listView);
		listItem.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Unspecified specs let the row report its natural size, unconstrained by the parent.
		int listitemWidth = View.MeasureSpec.makeMeasureSpec(0,
			    View.MeasureSpec.UNSPECIFIED);
		int listitemHeight = View.MeasureSpec.makeMeasureSpec(0,
			    View.MeasureSpec.UNSPECIFIED);
		listItem.measure(listitemWidth, listitemHeight);
		int height = listItem.getMeasuredHeight();
		
		// Every row is assumed to be as tall as the first. For example, a 120 px row, a 2 px
		// divider and 5 entries give (120+2)*5 = 610 px.
		totalHeight=(height+listView.getDividerHeight())*listAdapter.getCount();

		android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

   /**
    * @ClassName: DeviceAdapter
    * @Description:设备列表适配器
    */
	class DeviceAdapter extends BaseAdapter {
		Context mContext;
		
		public DeviceAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return mEntitys == null ? 0 : mEntitys.size();
		}

		@Override
		public Object getItem(int position) {
			return mEntitys == null ? null : mEntitys.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are not used, so every row reports 0.
			return 0;
		}
		
		@Override
		public View getView(final int position, View view, ViewGroup viewgroup) {
			if(mEntitys == null || mEntitys.size() == 0) {
				return null;
			}
			ViewHolder holder;
			final BoxInfoEntity device = mEntitys.get(position);
			// A recycled row is always a SlideView built below, with its ViewHolder stored as the
			// tag.
			SlideView slideView = (SlideView) view;
			if(slideView == null) {
				View itemView = LayoutInflater.from(mContext).inflate(
						R.layout.layout_device_item, null);
				holder = new ViewHolder();
				slideView = new SlideView(MyDeviceActivity.this);
				slideView.setContentView(itemView);
				holder.device_title=(TextView)slideView.findViewById(R.id.device_title);
				holder.device_state=(TextView)slideView.findViewById(R.id.device_state);
				holder.device_name=(TextView)slideView.findViewById(R.id.device_name);
				holder.device_logo=(ImageView)slideView.findViewById(R.id.device_logo);
				holder.deleteHolder = (ViewGroup) slideView
						.findViewById(R.id.holder);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			// A recycled row may have been left slid open, so it is closed before it is rebound.
			slideView.shrink();
			// The listener is replaced on each bind, so it captures this row's current position.
			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the entry, persists the shortened list as JSON, then refreshes the
					// adapter and the list height.
					mEntitys.remove(position);
					SaveCommonData.setBoxServerInfo(GsonUtil.toJson(mEntitys));
					notifyDatasSetChange();
				}
			});

			slideView.setOnSlideListener(new SlideView.OnSlideListener() {
				@Override
				public void onSlide(View view, int status) {
					if (mLastSlideViewWithStatusOn != null
							&& mLastSlideViewWithStatusOn != view) {
						mLastSlideViewWithStatusOn.shrink();
					}

					// 2: the item has been slid open
					if (status == 2) {
						mLastSlideViewWithStatusOn = (SlideView) view;
					}
				}

				@Override
				public void onItemClick(View view, int status) {
					view.setBackgroundResource(R.drawable.cover_pressed);
					// In selection mode a tap finishes without setting a result.
					if (null != statusType
							&& statusType.equals("select_device")) {
						finish();
					} else {
						// If no connection to this serial number exists, mappingServer is asked to
						// open one and report to nInnerHandler. Otherwise the connect-succeeded
						// message is posted to the handler directly.
						if (!ClientSocket.newInstance(MyDeviceActivity.this).isConnectDevice(mEntitys.get(position).getSn())) {
							ClientSocket.newInstance(MyDeviceActivity.this).mappingServer(mEntitys.get(position).getSn(),nInnerHandler);
						}else{
							nInnerHandler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_SUCCEED);
						}
					}
				}
				
			});
			
			// The serial number is shown as the title, alongside the state and name.
			holder.device_title.setText(device.getSn());
			holder.device_state.setText(device.getState());
			holder.device_name.setText(device.getName());
			holder.device_logo.setImageResource(R.drawable.icn_menu_device);
			return slideView;
		}
		 class ViewHolder {
		    	TextView device_title;
		    	TextView device_state;
		    	TextView device_name;
		    	ImageView device_logo;
		    	ViewGroup deleteHolder;
		    }
	}
}
