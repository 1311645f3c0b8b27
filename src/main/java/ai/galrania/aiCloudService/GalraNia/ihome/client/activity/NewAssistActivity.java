/*
 * Runs a multi-step setup flow inside one activity: each step is a view that SectionFactory builds
 * for a numbered section and places in mContainer, and viewFlag records which one is showing.
 * Buttons, timers and worker threads change steps by posting MessageConst codes to mHandler, which
 * swaps the view and wires that section's controls. mInnerHandler takes results from NetScan,
 * ClientSocket, SonarCast and the worker threads and turns them into further mHandler steps. The
 * typed Wi-Fi name and password reach a device either over a scanned hotspot or as a sound file
 * that BeepPlayer replays, and the phone then probes the chosen device over TCP. Success finishes
 * with RESULT_OK, while cancel and failure paths stop timers, broadcasts, searches and queued
 * messages before the next screen.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.ihome.airtalk.sonarcast.SonarCast;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.upnpSearchUtil;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.sdk.data.UserData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.MappingBoxAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomCircleProgress;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomCircleView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.BoxInfoEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.media.BeepPlayer;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.IPUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.NetScan;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.WifiUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.BootWifiWarnDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.SectionFactory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.fourthline.cling.model.meta.Device;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAssistActivity extends BaseActivity implements CommunicationAssist{
	private static final String TAG = "NewAssistActivity";
	@InjectView(R.id.home_container) LinearLayout mContainer;
	private Context mContext;
	/**
	 * Set true by registerClient's thread only after the box service accepts message 11002; until
	 * then each onResume starts another registration loop.
	 */
	protected boolean isRegister = false;
	/**
	 * Tells mHandler to empty mContainer before adding the new section; it keeps its last value
	 * across messages, so steps that don't set it inherit the previous step's choice.
	 */
	private boolean isRemoveAllView = false;
	private SectionFactory mSectionFaction;
	private LinearLayout.LayoutParams mLayoutParams;
	private MyOnClickListener mOnClickListener;
	private NetScan mNetScan;
	/**
	 * Shared by the search progress and the two dot animations; each screen that starts one
	 * replaces this reference, and the steps that leave those screens cancel it.
	 */
	private Timer mTimer;
	// The box scan posted by the search screen or the sonar step, dropped when the user cancels
	// or leaves them.
	private Runnable mBoxScan;
	private CustomCircleView mCircleView;
	private TextView mWifiTips,mCurrentWifi;
	private Button mDeployNext;
	private EditText mWifiPSD;
	
	/**
	 * Feeds the device-selection section: its size goes into the tip text and its entries into
	 * MappingBoxAdapter.
	 */
	private ArrayList<BoxInfoEntity> mEntitys = new ArrayList<BoxInfoEntity>();
	/**
	 * Counts sonar replays: PLAY_CURRENT_WAV_FILE raises it up to 5 and then resets it, and
	 * success, cancel and the file-failed path set it back to 0.
	 */
	private int retry = 0;
	/**
	 * cSSID and bSSID are filled by getWifiName and passed to BindingListActivity as its SSID and
	 * BSSID extras.
	 */
	private String cSSID;
	private String bSSID;
	private ImageView imgv_point_7,imgv_point_6,imgv_point_5,imgv_point_4,imgv_point_3,imgv_point_2,imgv_point_1;
	private Button btn_connect_cancel;
	/**
	 * Section number currently in mContainer; goBack, onStart and the hotspot polling thread
	 * branch on it.
	 */
	private int viewFlag = 0;
	
	//for HOT
	private boolean isStartNormal = true;
	private WifiManager mWifiManager;
	private WifiUtil mWifiUtil;
	private View mView;
	private List<String> mListHotName;
	/**
	 * Home network name and password captured by the deploy Next button; the hotspot thread hands
	 * them to NetScan and SEND_HOT_OVER adds them back as a saved network.
	 */
	private String curWifi_name;
	private String curWifi_psw;
	/**
	 * SSID the user tapped in the hotspot list; initPhoneConnectToBoxSection matches it against
	 * UPnP model names, and while it is empty it matches the first device in that list.
	 */
	private String selHotBox = "";
	@Override
	protected void onStart() {
		Log.v("assist", "onStart");
		super.onStart();
		
		// The extra defaults to true. When it is false the home screen is skipped: Wi-Fi on goes
		// straight to the deploy screen, and Wi-Fi off cancels broadcast and search and then shows
		// the warning dialog. Created with Wi-Fi off, the activity built no screens (see onCreate),
		// so once Wi-Fi is on it is created again to build them.
		isStartNormal = getIntent().getBooleanExtra("is Start normal",true);
		if(isStartNormal){
			// Skipped when section 2000 is already showing, as right after onCreate, so the home
			// view isn't rebuilt a second time.
			if(viewFlag != 2000){
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_HOME);
			}
		}else
		{
			boolean isWifiEnable = new WifiUtil(this).isWifiEnabled();
			if(isWifiEnable && mSectionFaction == null)
			{
				recreate();
			}
			else if(isWifiEnable)
			{
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_DEVICE_DEPLOY);
			}
			else{
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SEARCH_BOX_TIME_OUT);
				dealWithWifiNotEnable();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v("assist", "onCreate");
		super.onCreate(savedInstanceState);
		isStartNormal = getIntent().getBooleanExtra("is Start normal",true);
		// Returning here leaves no layout, no registration and a null mSectionFaction; onStart
		// reads that null to decide on recreate().
		if(!isStartNormal){
			boolean isWifiEnable = new WifiUtil(this).isWifiEnabled();
			if(!isWifiEnable)
			{
				mContext = getBaseContext();
				return;
			}
		}
		setContentView(R.layout.activity_new_assist);
		
		// Paired with unregisterFromBoxServices in onDestroy.
		VIAApplication.getInstance().registerToBoxServices(this);
		
		ButterKnife.inject(this);
		// Must run before getSection below, because it creates mSectionFaction.
		initControl();
		
		Debug.startMethodTracing("test");
		mContainer = (LinearLayout) findViewById(R.id.home_container);
		mContext = getBaseContext();
		
		// The home section is the first view; viewFlag 2000 is what onStart and goBack test for
		// it.
		mView = mSectionFaction.getSection(2000);
		initBootHomeSection();
		viewFlag = 2000;
		
		if(mView != null){
			mContainer.addView(mView,mLayoutParams);
		}
		// Kept for the delayed box scans, which point it at mInnerHandler before scanning.
		mNetScan = NetScan.getInstance(mContext);
	}  
	
	
	/**
	 * Maps the back key to the previous step: on home (2000) it finishes with RESULT_OK, from the
	 * search screen (2002) it returns to the wait screen, and from 2001 or any other step it
	 * returns home.
	 */
	private void goBack(){
		
		if(viewFlag == 2000){
			setResult(RESULT_OK);
			finish();
		}else if(viewFlag == 2001){
			mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_HOME);
		}else if(viewFlag == 2002){
			mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_WAIT_BOX);
		}
		else if(viewFlag != 2000){
			mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_HOME);
		}
	}
	@SuppressLint("InlinedApi") 
	private void initControl() {
		// Creates the section factory, the full-size layout params used for every added section,
		// and the single click listener all sections share.
		mSectionFaction = new SectionFactory(this, mHandler);
		mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		mOnClickListener = new MyOnClickListener();
	}

	
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Cleared first so a case that builds no section adds nothing at the tail.
			mView = null;
			switch (msg.what) {
			// Leaving for the wait screen stops the search progress timer and the posted box scan.
			case MessageConst.SECTION_ACTION_SKIP_WAIT_BOX:
				isRemoveAllView = true;
				if(mTimer != null)
					mTimer.cancel();
				mHandler.removeCallbacks(mBoxScan);
				mView = mSectionFaction.getSection(2001);
				initBootWaitBoxSection();
				viewFlag = 2001;
				break;
				
			case MessageConst.SECTION_ACTION_SKIP_SEARCH_BOX:
				isRemoveAllView = true;
				mView = mSectionFaction.getSection(2002);
				initBootSearchBoxSection();
				viewFlag = 2002;
				break;
				
			case MessageConst.SECTION_ACTION_SKIP_HOME:
				// A start that skipped the home screen has no home to return to, so this closes
				// the activity with a slide-down exit instead; the return skips the view swap.
				if(!isStartNormal){
					setResult(RESULT_OK);
					finish();
					overridePendingTransition(R.anim.no_anim, R.anim.translate_up_to_down);
					return;
				}else{
					isRemoveAllView = true;
					if(mTimer != null)
						mTimer.cancel();
					mHandler.removeCallbacks(mBoxScan);
					// Drops the success that SEND_HOT_OVER queues 80 seconds ahead, so it can't
					// fire after the user is back home.
					mHandler.removeMessages(MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS);
					mView = mSectionFaction.getSection(2000);
					initBootHomeSection();
					viewFlag = 2000;
				}
				break;

			// Closes the flow with RESULT_OK; msg.obj is only logged.
			case MessageConst.SECTION_ACTION_SKIP_DEVICE_HOME:
				String boxName = (String) msg.obj;
				Log.v("NewAssistActivity", "CONNECT BOX SUCCESS box name="+boxName);
				isRemoveAllView = false;
				setResult(RESULT_OK);
				finish();
				overridePendingTransition(R.anim.no_anim, R.anim.translate_up_to_down);

				break;
			// Shows the device list without setting isRemoveAllView, so whether the old view is
			// removed depends on the previous step.
			case MessageConst.SECTION_ACTION_SKIP_DEVICE_SELECT:
				if(mTimer != null)
					mTimer.cancel();
				mView = mSectionFaction.getSection(2006);
				initBootBoxListSection();
				viewFlag = 2006;
				break;
				
			// The bundle comes from onActivityResult; its SSID has quotes stripped, so a quoted
			// Home becomes Home. With no bundle ssid stays null and the section falls back to the
			// connected network's name.
			case MessageConst.SECTION_ACTION_SKIP_DEVICE_DEPLOY:
					isRemoveAllView = true;
					if(mTimer != null)
						mTimer.cancel();
					String ssid = null;
					String bssid = null;
					mView = mSectionFaction.getSection(2003);
					if(msg.obj != null){
						Bundle bundle = (Bundle) msg.obj;
						String sendString = bundle.getString("SSID");
						if(sendString != null)
							ssid = sendString.replace("\"", "");
						sendString = bundle.getString("BSSID");
						if(sendString != null)
							bssid = sendString;
					}
					initBootBoxDeploySection(ssid,bssid);
					viewFlag = 2003;
				break;

			case MessageConst.SECTION_ACTION_SKIP_DEVICE_CONNECT_CLOUD_FAIL:
				isRemoveAllView = true;
				mView = mSectionFaction.getSection(2012);
				initBootBoxWifiConnectFail();
				viewFlag = 2012;
				break;
				
			// Shows section 2009 for 2 seconds, then moves on to the phone-to-device connection
			// step.
			case MessageConst.SECTION_ACTION_BOX_CONNECT_TO_CLOUD_SUCCESS:
				if(mTimer != null)
					mTimer.cancel();
				mView = mSectionFaction.getSection(2009);
				viewFlag = 2009;
				mHandler.sendEmptyMessageDelayed(MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX, 2000);
				break;
				
			// Section 2008 is the dot animation shown while the Wi-Fi details are sent, by sonar
			// or by hotspot.
			case MessageConst.SECTION_ACTION_SEND_WIFI_DATA_TO_BOX:
				mView = mSectionFaction.getSection(2008);
				initSendWiFiDataToPhoneSection();
				viewFlag = 2008;
				break;
				
			// Uses the same dot views as 2008, and initPhoneConnectToBoxSection also starts the
			// TCP probe of the chosen device.
			case MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX:
				mView = mSectionFaction.getSection(2010);
				initPhoneConnectToBoxSection();
				viewFlag = 2010;
				break;
			
			// Stops further sonar replays, shows 2011, and 2 seconds later mInnerHandler finishes
			// with RESULT_OK; on the 80-second hotspot path msg.obj is null.
			case MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS:
				retry = 0;
				mInnerHandler.removeMessages(MessageConst.SECTION_ACTION_PLAY_CURRENT_WAV_FILE);
				mView = mSectionFaction.getSection(2011);
				viewFlag = 2011;
				mInnerHandler.sendMessageDelayed(mInnerHandler.obtainMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_SUCCEED, (String)msg.obj), 2000);
				break;
				
			// Drops a pending phone timeout so this failure screen isn't replaced by the other
			// failure screen.
			case MessageConst.SECTION_ACTION_BOX_CONNECT_CLOUD_TIMEOUT:
				mHandler.removeMessages(MessageConst.SECTION_ACTION_PHONE_CONNECT_BOX_TIMEOUT);
				mView = mSectionFaction.getSection(2012);
				initBootBoxWifiConnectFail();
				viewFlag = 2012;
				break;
				
			// Removing its own code clears any duplicate timeouts still queued, so the 2013 screen
			// is built once.
			case MessageConst.SECTION_ACTION_PHONE_CONNECT_BOX_TIMEOUT:
				mHandler.removeMessages(MessageConst.SECTION_ACTION_PHONE_CONNECT_BOX_TIMEOUT);
				mView = mSectionFaction.getSection(2013);
				initBootPhoneConnectBoxFail();
				viewFlag = 2013;
				break;
			// Reached once the device replied receive_phone_type; hands that address and
			// mInnerHandler to ClientSocket.mappingServer.
			case MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_ACTION:
				ClientSocket.newInstance(NewAssistActivity.this).mappingServer((String) msg.obj, mInnerHandler);
				break;
			// Turns Wi-Fi on, scans and forwards the resulting list as SHOW_HOT_LIST; the 100 ms
			// sleep when checkState returns 2 blocks this main-thread handler.
			case MessageConst.SECTION_ACTION_SEARCH_HOTPOIT:
				mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				mWifiUtil = new WifiUtil(NewAssistActivity.this);
				mWifiUtil.openWifi();
				if(mWifiUtil.checkState() == 2)
				{
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
				
				mWifiUtil.startScan();
				List<ScanResult>list = mWifiUtil.getWifiList();
				Message temp = new Message();
				temp.obj = list;
				temp.what = MessageConst.SECTION_ACTION_SHOW_HOT_LIST;
				mHandler.sendMessage(temp);
				break;
			// msg.obj is the List<ScanResult> from SEARCH_HOTPOIT; its SSIDs fill section 2014.
			case MessageConst.SECTION_ACTION_SHOW_HOT_LIST:
				isRemoveAllView = true;
				mView = mSectionFaction.getSection(2014);
				initHotListSection(msg.obj);
				viewFlag = 2014;
				break;
			// Cancels broadcast and search and returns before the view tail, leaving the current
			// screen; onStart and the home Next button send it when Wi-Fi is off.
			case MessageConst.SECTION_ACTION_SEARCH_BOX_TIME_OUT:
				mHandler.removeMessages(MessageConst.SECTION_ACTION_SEARCH_BOX_TIME_OUT);
				ClientSocket.newInstance(NewAssistActivity.this).cancelSendBroadcast();
				ClientSocket.newInstance(NewAssistActivity.this).cancelSearchBox();
				return;
			// Runs on a worker thread because it sleeps while waiting for the phone to join the
			// tapped hotspot.
			case MessageConst.SECTIN_ACTION_SEND_INFO_TO_HOT:
				new Thread(new Runnable() {
					
					@Override
					public void run() {
							// Polls once a second. After about 20 seconds without a Wi-Fi
							// connection the hotspot send ends as failed (16569 with arg1 0), if
							// the connecting screen is still up. Only once connected does NetScan
							// get the saved home-network credentials to send over the hotspot.
							int i = 0;
						try {
							while (!isWIFIConnected(NewAssistActivity.this)) {
								if(++i > 20){
									if(viewFlag == 2008 && !isDestroyed())
										mInnerHandler.obtainMessage(MessageConst.CLIENT_ACTION_SEND_HOT_OVER, 0, 0).sendToTarget();
									return;
								}
								Thread.sleep(1000);
							}
							NetScan.getInstance(NewAssistActivity.this).setHandler(mInnerHandler);
							NetScan.getInstance(NewAssistActivity.this).setWifiInfo(curWifi_name, curWifi_psw);
							NetScan.getInstance(NewAssistActivity.this).SendMessageToHot();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
				break;
			}

			// Cases that return early never reach here. A case that builds no view, such as
			// SEARCH_HOTPOIT, still empties mContainer when isRemoveAllView was left true.
			if(isRemoveAllView)
				mContainer.removeAllViews();
			if(mView != null){
				mContainer.addView(mView,mLayoutParams);
			}
		}

	};
	
	
	/**
	 * Registers this activity with the box service in the background, retrying every 50 ms until
	 * sendMessageToService reports success.
	 */
	private void registerClient(){
		if(!isRegister){
			new Thread(new Runnable() {
				public void run() {
					while(!sendMessageToService(11002,1,0,null,null)){
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
					isRegister = true;
				}
			}).start();
		}
	}
	
	/**
	 * Both home buttons go through MyOnClickListener: cancel finishes, next checks Wi-Fi.
	 */
	private void initBootHomeSection(){
		mView.findViewById(R.id.hot_tip_view_cansel).setOnClickListener(mOnClickListener);
		mView.findViewById(R.id.hot_tip_view_next).setOnClickListener(mOnClickListener);
	}
	
	/**
	 * The wait screen's only button moves on to the search screen.
	 */
	private void initBootWaitBoxSection(){
		mView.findViewById(R.id.boot_wait_box_next).setOnClickListener(mOnClickListener);
	}
	
	/**
	 * Search screen: after 1 second the box scan starts and the circle begins filling, and when
	 * CustomCircleView reports finished the flow moves to the deploy screen.
	 */
	private void initBootSearchBoxSection(){
		mView.findViewById(R.id.boot_search_box_cancle).setOnClickListener(mOnClickListener);
		mCircleView = (CustomCircleView)mView.findViewById(R.id.circle_view);
		mCircleView.setImageView(R.drawable.icn_video);
		mCircleView.setCallBack(new CustomCircleProgress.CallBack() {
			@Override
			public void onStart() {
			}
			@Override
			public void onFinished() {
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_DEVICE_DEPLOY);
			}

		});
		mHandler.postDelayed(mBoxScan = new Runnable() {
			@Override
			public void run() {
				mNetScan.setHandler(mInnerHandler);
				mNetScan.scan(false);
			}
		}, 1000);
        
		mTimer = new Timer();
		// Ticks start after 1 second and repeat every 100 ms, adding 1 per tick, so 10 per second;
		// the TimerTask runs off the main thread, hence runOnUiThread.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mCircleView.setProgress(mCircleView.getProgress() + 1);
					}
				});
			}
		}, 1000, 100);
	}

	/**
	 * 取消搜索音箱
	 */
	private void cancelSearchBox(){
		// Only stops ClientSocket's search; the SKIP_HOME sent just before it already drops the
		// timer and the posted scan.
		ClientSocket.newInstance(NewAssistActivity.this).cancelSearchBox();
	}
	
	/**
	 * Deploy screen: looks up its views, keeps Next disabled until mWatcher sees a long enough
	 * password, and shows the given SSID or, when null, the connected network's name.
	 */
	private void initBootBoxDeploySection(String ssid,String bssid){
		mWifiTips = (TextView) mView.findViewById(R.id.boot_wifi_tips);
		mCurrentWifi = (TextView) mView.findViewById(R.id.boot_current_wifi_title);
		mView.findViewById(R.id.boot_setting_wifi_title).setOnClickListener(mOnClickListener);
		mWifiPSD = (EditText) mView.findViewById(R.id.boot_setting_wifi_psd);
		mView.findViewById(R.id.boot_cancle_wifi_deploy).setOnClickListener(mOnClickListener);
		mDeployNext = (Button) mView.findViewById(R.id.boot_next_wifi_deploy);
		
		mWifiPSD.addTextChangedListener(mWatcher);
		mDeployNext.setEnabled(false);
		
		if(ssid != null){
			updateWifiParams(ssid);
		}else{
			// getWifiName also records cSSID and bSSID; its quotes are stripped for display.
			updateWifiParams(getWifiName().replace("\"", ""));
		}
		
	}
	private void updateWifiParams(String ssid){
		mWifiTips.setText(getWifiTips(ssid));
		mCurrentWifi.setText(ssid);
	}
	
	
	/**
	 * Reads the current connection; when WifiInfo is null cSSID gets a fixed placeholder text and
	 * bSSID null.
	 */
	private String getWifiName(){
		WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		cSSID = (info != null) ? info.getSSID() : "无连接";
		bSSID = (info != null) ? info.getBSSID() : null;
		return cSSID;
	}
	
	/**
	 * Builds the password prompt around the network name shown on the deploy screen.
	 */
	private String getWifiTips(String wifiname) {
		StringBuffer buffer = new StringBuffer("请输入");
		buffer.append(wifiname).append("的密码，使音箱接入网络");
		return buffer.toString();

	}
	private TextWatcher mWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@SuppressLint("ResourceAsColor") 
		@Override
		public void afterTextChanged(Editable s) {
			String psd = mWifiPSD.getText().toString();
			// Enables Next once the password has at least 6 characters: 5 typed keeps it disabled
			// and the 6th enables it. Deleting text later does not disable it again.
			if(psd == null || psd.equals("") || psd.length()<6)
				return;
			mDeployNext.setEnabled(true);
			mDeployNext.setOnClickListener(mOnClickListener);
		}
	};
	
	/**
	 * One listener shared by every section, dispatching on the clicked view's id; ids with no case
	 * are ignored.
	 */
	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hot_tip_view_cansel:
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.hot_tip_view_next:
				// With Wi-Fi on go to deploy; otherwise stop broadcast and search and show the
				// Wi-Fi warning.
				boolean isWifiEnable = new WifiUtil(NewAssistActivity.this).isWifiEnabled();
				if(isWifiEnable)
				{
					mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_DEVICE_DEPLOY);
				}
				else
				{
					mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SEARCH_BOX_TIME_OUT);
					dealWithWifiNotEnable();
				}
				
				break;
				
			// Opens BindingListActivity with the current SSID and BSSID, empty strings when
			// unknown; its result comes back through onActivityResult as request 2003.
			case R.id.boot_setting_wifi_title:
				Bundle bundle = new Bundle();
				bundle.putString("SSID", (cSSID!=null) ? cSSID :"");
				bundle.putString("BSSID", (bSSID!=null) ? bSSID : "");
				Intent intent = new Intent(NewAssistActivity.this,BindingListActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 2003);

				break;
			case R.id.boot_cancle_wifi_deploy:
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.boot_next_wifi_deploy:
				// Captures the shown network name and typed password for the hotspot path before
				// the hotspot scan starts; the log masks the password.
				curWifi_name = mCurrentWifi.getText().toString();
				curWifi_psw = mWifiPSD.getText().toString();
				LogUtil.d("NewAssistActivity", "---  curWifi_name = "+curWifi_name );
				LogUtil.d("NewAssistActivity", "---- curWifi_psw = ******");
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SEARCH_HOTPOIT);
				break;
				
			// Goes home first, then stops ClientSocket's search.
			case R.id.boot_search_box_cancle: 
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_HOME);
				cancelSearchBox();
				break;
				
				
			case R.id.boot_wait_box_next:
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_SEARCH_BOX);
				break;
			

			// The failure screens' buttons: cancel goes home, and retry restarts the sonar path
			// through dealWithBoxWifiConnecting on both screens.
			case R.id.cancel_box_connect_cloud: 
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_HOME);
				break;

			case R.id.retry_box_connect_cloud: 
				dealWithBoxWifiConnecting();
				break;
				
			case R.id.cancel_phone_connect_box: // cancel
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_HOME);
				break;
				
			case R.id.retry_phone_connect_box: //retry 
				dealWithBoxWifiConnecting();
				break;
			}

		}
	}
	/**
	 * Builds the tip from the mEntitys count and binds the entries to a MappingBoxAdapter that is
	 * given mInnerHandler.
	 */
	protected void initBootBoxListSection(){
		StringBuffer buffer = new StringBuffer("已经有");
		buffer.append(mEntitys.size()).append("台设备，请选择你要连接的设备");
		ListView mList = (ListView) mView.findViewById(R.id.boot_box_list);
		TextView tips = (TextView) mView.findViewById(R.id.boot_box_connect_tips_content);
		tips.setText(buffer.toString());
		mView.findViewById(R.id.boot_search_repeat).setOnClickListener(mOnClickListener);
		MappingBoxAdapter adapter = new MappingBoxAdapter(this, mInnerHandler);
		adapter.initData(mEntitys);
		mList.setAdapter(adapter);
	}
	
	/**
	 * Index of the next dot to darken, 1 to 7; shared by both dot animations, so a new one
	 * continues where the last stopped.
	 */
	private int count = 1;
	/**
	 * Darkens dot index and lightens the one before it, wrapping so index 1 lightens dot 7. With
	 * count 7 it darkens 7 and lightens 6, count then wraps to 1, and the next tick darkens 1 and
	 * lightens 7.
	 */
	private void startConnectAnimation(int index) {
		switch (index) {
		case 1:
			imgv_point_1.setImageResource(R.drawable.pic_point_darkgrey_connecting);
			imgv_point_7.setImageResource(R.drawable.pic_point_grey_connecting);
			break;

		case 2:
			imgv_point_2.setImageResource(R.drawable.pic_point_darkgrey_connecting);
			imgv_point_1.setImageResource(R.drawable.pic_point_grey_connecting);
			break;
			
		case 3:
			imgv_point_3.setImageResource(R.drawable.pic_point_darkgrey_connecting);
			imgv_point_2.setImageResource(R.drawable.pic_point_grey_connecting);
			break;
			
		case 4:
			imgv_point_4.setImageResource(R.drawable.pic_point_darkgrey_connecting);
			imgv_point_3.setImageResource(R.drawable.pic_point_grey_connecting);
			break;
			
		case 5:
			imgv_point_5.setImageResource(R.drawable.pic_point_darkgrey_connecting);
			imgv_point_4.setImageResource(R.drawable.pic_point_grey_connecting);
			break;
			
		case 6:
			imgv_point_6.setImageResource(R.drawable.pic_point_darkgrey_connecting);
			imgv_point_5.setImageResource(R.drawable.pic_point_grey_connecting);
			break;
			
		case 7:
			imgv_point_7.setImageResource(R.drawable.pic_point_darkgrey_connecting);
			imgv_point_6.setImageResource(R.drawable.pic_point_grey_connecting);
			break;
		}
	}
	/**
	 * 连接云端中，旋转线条
	 */
	private void initSendWiFiDataToPhoneSection() {
		btn_connect_cancel = (Button) mView.findViewById(R.id.btn_connect_cancel);
		imgv_point_1 = (ImageView) mView.findViewById(R.id.imgv_point_1);
		imgv_point_2 = (ImageView) mView.findViewById(R.id.imgv_point_2);
		imgv_point_3 = (ImageView) mView.findViewById(R.id.imgv_point_3);
		imgv_point_4 = (ImageView) mView.findViewById(R.id.imgv_point_4);
		imgv_point_5 = (ImageView) mView.findViewById(R.id.imgv_point_5);
		imgv_point_6 = (ImageView) mView.findViewById(R.id.imgv_point_6);
		imgv_point_7 = (ImageView) mView.findViewById(R.id.imgv_point_7);

		btn_connect_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel stops the beep, the broadcast and the search, and drops queued replays,
				// the posted box scan, the hotspot step's pending success and failures before
				// going back to deploy.
				BeepPlayer.stop();
				ClientSocket.newInstance(NewAssistActivity.this).cancelSendBroadcast();
				ClientSocket.newInstance(NewAssistActivity.this).cancelSearchBox();
				
				mInnerHandler.removeMessages(MessageConst.SECTION_ACTION_PLAY_CURRENT_WAV_FILE);
				mHandler.removeCallbacks(mBoxScan);
				mHandler.removeMessages(MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS);
				mHandler.removeMessages(MessageConst.SECTION_ACTION_BOX_CONNECT_CLOUD_TIMEOUT);
				mHandler.removeMessages(MessageConst.SECTION_ACTION_PHONE_CONNECT_BOX_TIMEOUT);
				retry = 0;
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_DEVICE_DEPLOY);
			}
		});

		// First tick after 100 ms, then every 500 ms, so one lap over the 7 dots takes 3.5
		// seconds.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startConnectAnimation(count);
						count++;
						if (count > 7) {
							count = 1;
						}
					}
				});
			}
		}, 100, 500);
	}
	
	
	/**
	 * Warning dialog for Wi-Fi off: Settings opens the system Wi-Fi screen, and cancel dismisses
	 * it and returns home on a normal start only.
	 */
	private void dealWithWifiNotEnable(){
		BootWifiWarnDialog dialog = BootWifiWarnDialog.create(this);
		dialog.setCallBackListener(new BootWifiWarnDialog.BootWifiListener() {
			
			@Override
			public void onSetting() {
				Intent intent = new Intent("android.settings.WIFI_SETTINGS");
			    startActivity(intent);
			}
			@Override
			public void onCancle() {
				dialog.dismiss();
				if(isStartNormal)
					mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_HOME);
			}
		}).setCallBackWork(true);
		dialog.show();
	}
	
	/**
	 * Sonar path: a worker thread packs the Wi-Fi name, password, user name, local IP and port
	 * 8013 into JSON and asks SonarCast for a sound file, while the main thread shows the 2008
	 * connecting screen at once.
	 */
	private void dealWithBoxWifiConnecting(){
		Runnable getCodeThread = new Runnable() {
			public void run() {
				JSONObject obj = new JSONObject();
				try {
					obj.put("WIFI", mCurrentWifi.getText().toString());
					obj.put("PWD", mWifiPSD.getText().toString());
					obj.put("ID", UserData.getUserName(NewAssistActivity.this));
					obj.put("IP", IPUtil.getLocalIP(NewAssistActivity.this));
					obj.put("PORT",8013);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i(TAG, "sonarcast getInstance");
				// The listener is set before getSonarCastFile runs; on completion the first replay
				// is queued 1 second later on mInnerHandler.
				SonarCast.getInstance(NewAssistActivity.this).setListener(new SonarCast.SonarCastListener() {

					@Override
					public void onComplete(String str) {
						Log.i(TAG, "sonarcast play wav file");
						mInnerHandler.sendEmptyMessageDelayed(MessageConst.SECTION_ACTION_PLAY_CURRENT_WAV_FILE, 1000);
					}
				});
				// Any nonzero result goes to CREATE_WAV_FILE_FAILED; on 0 a box scan is scheduled
				// 100 seconds out.
				int i = SonarCast.getInstance(NewAssistActivity.this).getSonarCastFile(obj.toString());
				if(i != 0)
					mInnerHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_CREATE_WAV_FILE_FAILED);
				else
				{
					Log.i(TAG, "sonarcast getInstance i = "+i);

					// Posting from this worker thread is allowed; the Runnable itself runs on
					// mHandler's main thread.
					mHandler.postDelayed(mBoxScan = new Runnable() {
						
						@Override
						public void run() {
							mNetScan.setHandler(mInnerHandler);
							mNetScan.scan(false);
							Log.v("assist","startService  dealWithBoxWifiConnecting");
						}
					}, 100*1000);

				}
			}
		};
		new Thread(getCodeThread).start();
		mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SEND_WIFI_DATA_TO_BOX);
	}
	
	/**
	 * Phone-to-device step: starts the dot animation, finds the chosen device among
	 * upnpSearchUtil.NewBoxListData and probes its model description as an address over TCP on a
	 * worker thread.
	 */
	private void initPhoneConnectToBoxSection() {
		btn_connect_cancel = (Button) mView.findViewById(R.id.btn_connect_cancel);
		imgv_point_1 = (ImageView) mView.findViewById(R.id.imgv_point_1);
		imgv_point_2 = (ImageView) mView.findViewById(R.id.imgv_point_2);
		imgv_point_3 = (ImageView) mView.findViewById(R.id.imgv_point_3);
		imgv_point_4 = (ImageView) mView.findViewById(R.id.imgv_point_4);
		imgv_point_5 = (ImageView) mView.findViewById(R.id.imgv_point_5);
		imgv_point_6 = (ImageView) mView.findViewById(R.id.imgv_point_6);
		imgv_point_7 = (ImageView) mView.findViewById(R.id.imgv_point_7);
		// Unlike the 2008 cancel, this one removes only the two timeout messages before going back
		// to deploy.
		btn_connect_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BeepPlayer.stop();
				
				retry = 0;
				ClientSocket.newInstance(NewAssistActivity.this).cancelSendBroadcast();
				ClientSocket.newInstance(NewAssistActivity.this).cancelSearchBox();
				
				mHandler.removeMessages(MessageConst.SECTION_ACTION_BOX_CONNECT_CLOUD_TIMEOUT);
				mHandler.removeMessages(MessageConst.SECTION_ACTION_PHONE_CONNECT_BOX_TIMEOUT);
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_DEVICE_DEPLOY);
			}
		});

		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startConnectAnimation(count);
						count++;
						if (count > 7) {
							count = 1;
						}
					}
				});
			}
		}, 100, 500);

		//连接音箱代码
		
		String cid = "";
		// Picks the first device whose model name equals selHotBox, is contained in it, or
		// contains it; selHotBox BoxA-12 matches a model BoxA. An empty selHotBox matches the
		// first device, and an empty list leaves cid empty.
		for(int i = 0 ; i < upnpSearchUtil.NewBoxListData.size(); i ++){
			
			Device tmp = upnpSearchUtil.NewBoxListData.get(i);
			if(tmp.getDetails().getModelDetails().getModelName().equals(selHotBox)
					||selHotBox.contains(tmp.getDetails().getModelDetails().getModelName()))
			{
				cid =  tmp.getDetails().getModelDetails().getModelDescription();
				break;
			}
			else if(tmp.getDetails().getModelDetails().getModelName().contains(selHotBox))
			{
				cid = tmp.getDetails().getModelDetails().getModelDescription();
				break;
			}
			
		}
		final String sn = cid;
		Log.v("NewAssistActivity", "---连接音箱 sn :"+sn);
		// sn is never null here; an empty one means no match and fails at once.
		if(sn != null && sn.length() > 0){
			new Thread(new Runnable() {
				public void run(){
					// The reply picks the branch: receive_phone_type maps to sn,
					// connected_to_other_phone fails with arg1 1, and null or any other text fails
					// plainly; mInnerHandler's FAIL case doesn't read arg1.
					String temp = sendPhoneTypeMsg(sn);
					Log.v("assist", "temp="+temp);
					if(temp == null)
					{
						mInnerHandler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL);
					}else if(temp.equals("receive_phone_type")){
						Message msg = new Message();
						msg.obj = sn;
						msg.what = MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_ACTION;
						mHandler.sendMessage(msg);
					}else if(temp.equals("connected_to_other_phone")){
						Message msg = new Message();
						msg.what = MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL;
						msg.arg1 = 1;
						mInnerHandler.sendMessage(msg);
					}else{
						mInnerHandler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL);
					}
				}
			}).start();
		}else{
			mInnerHandler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL);
		}
	}
	
	
	/**
	 * Sends one line naming the phone type to port 8600 and returns the first reply line, or null
	 * when connecting, writing or reading fails or the peer closes without a line.
	 */
	private int SERVERPORT = 8600;private String sendPhoneTypeMsg(String address) {
		final String addr = address;
		Log.e("ppp", "begin sendMsg to ip:"+addr);
        Socket s = null;
       String info = null;
      try {
          Log.e("ppp", "begin sendMsg try to ip:"+addr);
          s = new Socket();
          
          // Connect and read are each capped at 5 seconds, which bounds how long the calling
          // thread waits.
          s.setSoTimeout(5000);
          s.setTcpNoDelay(true);
          s.connect(new InetSocketAddress(addr, SERVERPORT), 5000);
          	PrintWriter os = new PrintWriter(s.getOutputStream());
          	
 			String type = "phone_type_android";
 			os.println(type);
 			os.flush();
 			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
 			info = in.readLine();
 			os.close();
 			in.close();
      } catch (Exception e1) {
      	Log.e("ppp", "mendmsg error unknownHost  ip:"+addr);
          System.out.println("You are trying to connect to an unknown host! "+addr);
      } finally {
          // The socket is closed on every path, including after a failed connect.
          if (s != null) {
              try {
                  s.close();
              } catch (IOException e) {
            	  Log.e("ppp", "mendmsg error  printStackTrace  ip:"+addr);
                  e.printStackTrace();
              }
          }
      }
		Log.e("ppp", "end sendMsg to ip:"+addr);
	    return info;
	}
	
	/**
	 * Returns the part before the first literal $$; \Q and \E quote it because $ is special in
	 * regular expressions. a$$b gives a, and a string without $$ comes back whole.
	 */
	private String getIPFromSN(String sn) {
		String[] tempArray = sn.split("\\Q$$\\E");
		String ip = tempArray[0];
		return ip;
	}
	
	/**
	 * First entry of NetScan's scanIpUse list, or null when it is empty.
	 */
	private String getBoxSNToConnect(){
		String sn = null;
		if(mNetScan.scanIpUse.size() > 0){
			sn = mNetScan.scanIpUse.get(0);
		}
		return sn;
	}
	
	/**
	 * Appends sn to scanIpEarlier only if no equal entry exists; the loop checks every entry
	 * instead of stopping at a match.
	 */
	private void addNewBoxDataToSearchList(String sn){
		boolean earlier = true;
		for(int i = 0 ; i < mNetScan.scanIpEarlier.size(); i ++){
			if(sn.equals(mNetScan.scanIpEarlier.get(i))){
				earlier = false;
			}
		}
		if(earlier){
			mNetScan.scanIpEarlier.add(sn);
		}
	}
	
	protected void initBootBoxWifiConnectFail(){
		// Stops the animation, the broadcast, the search, the sonar replay loop and the posted box
		// scan before showing the failure buttons.
		if(mTimer != null)
			mTimer.cancel();
		mView.findViewById(R.id.cancel_box_connect_cloud).setOnClickListener(mOnClickListener);
		mView.findViewById(R.id.retry_box_connect_cloud).setOnClickListener(mOnClickListener);
		ClientSocket.newInstance(this).cancelSendBroadcast();
		ClientSocket.newInstance(this).cancelSearchBox();
		mInnerHandler.removeMessages(MessageConst.SECTION_ACTION_PLAY_CURRENT_WAV_FILE);
		mHandler.removeCallbacks(mBoxScan);
	}
	
	
	/**
	 * Same cleanup as the connect-cloud failure, but wires the phone-to-device failure buttons.
	 */
	protected void initBootPhoneConnectBoxFail(){
		if(mTimer != null)
			mTimer.cancel();
		mView.findViewById(R.id.cancel_phone_connect_box).setOnClickListener(mOnClickListener);
		mView.findViewById(R.id.retry_phone_connect_box).setOnClickListener(mOnClickListener);
		ClientSocket.newInstance(this).cancelSendBroadcast();
		ClientSocket.newInstance(this).cancelSearchBox();
		mInnerHandler.removeMessages(MessageConst.SECTION_ACTION_PLAY_CURRENT_WAV_FILE);
		mHandler.removeCallbacks(mBoxScan);
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mInnerHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 10007 only resets the replay counter.
			case 10007:
				retry = 0;
				break;
			// Any failure to reach the device becomes the phone-to-device failure screen.
			case MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL:	
				//无法连接音箱
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_PHONE_CONNECT_BOX_TIMEOUT);
				
				break;
			// Final success: drops a pending phone timeout and closes the flow with RESULT_OK.
			case MessageConst.MSG_DATA_FROM_SERVER_CONNECT_SUCCEED:
				mHandler.removeMessages(MessageConst.SECTION_ACTION_PHONE_CONNECT_BOX_TIMEOUT);
				setResult(RESULT_OK);
				finish();
				break;
			// Search finished: NetScan and BoxListData are refreshed, then a non-empty scanIpUse
			// moves to the phone-to-device step after 2 seconds and an empty one fails after 1
			// second.
			case MessageConst.CLIENT_ACTION_SEARCH_OVER:
				NetScan.getInstance(mContext).setTotalData();
				NetScan.getInstance(mContext).getCurDataList();
				BoxListData.getInstance(mContext).getData(mContext);
				Log.v("NewAssistActivity", "--找到音箱个数为："+BoxListData.getInstance(mContext).mUsedItemCount);
				int arg1 = msg.arg1;
				String sn = getBoxSNToConnect();
				if(sn != null){
					Log.i(TAG,"SECTION_ACTION_BOX_CONNECT_TO_CLOUD_SUCCESS");
					BoxListData.getInstance(mContext).getData(mContext);//刷新设备列表
					mHandler.sendEmptyMessageDelayed(MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX, 2000);
				}else{
					Log.i(TAG,"SECTION_ACTION_BOX_CONNECT_CLOUD_TIMEOUT");
					mInnerHandler.sendEmptyMessageDelayed(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL, 1000);
				}
				break;
				
			case MessageConst.CLIENT_ACTION_SEND_HOT_OVER:
				// Runs on both outcomes, re-adding the home network entered on the deploy screen.
				mWifiUtil.addNetWork(curWifi_name, curWifi_psw);
				LogUtil.d(TAG, " ---   send hot over");
				// arg1 1 is success: the success step is queued 80 seconds out, where SKIP_HOME or
				// the 2008 cancel can still drop it. Any other value, such as the polling thread's
				// 0, shows the phone-to-device failure at once.
				if(msg.arg1 == 1)
				{
					mHandler.sendEmptyMessageDelayed(MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS, 80 * 1000);
					LogUtil.d(TAG, "----   send hot over success");
				}else
				{
					mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_PHONE_CONNECT_BOX_TIMEOUT);
					LogUtil.d(TAG, " ---   send hot over false");
				}
				break;
			// Starts another NetScan scan with the same false argument the delayed scans use.
			case MessageConst.SECTION_ACTION_NEW_SEARCH_BOX:
				LogUtil.d(TAG, "   start search box");
				NetScan.getInstance(NewAssistActivity.this).scan(false);
				break;
			// Replays the sonar file; skipped once the activity is destroyed.
			case MessageConst.SECTION_ACTION_PLAY_CURRENT_WAV_FILE:
				if (isDestroyed())
					break;
				BeepPlayer.play(NewAssistActivity.this, SonarCast.filePath, false);
				
				Log.i(TAG, "MessageConst.SECTION_ACTION_PLAY_CURRENT_WAV_FILE retry = " + retry );
				// Chains itself every 10 seconds while retry is under 5: from retry 0 it plays at
				// 0, 10, 20, 30, 40 and 50 seconds, six plays, then retry resets to 0 and the
				// chain stops.
				if(retry < 5){
					mInnerHandler.sendEmptyMessageDelayed(MessageConst.SECTION_ACTION_PLAY_CURRENT_WAV_FILE, 10000);
					retry += 1;
				}
				else
					retry = 0;
				
				break;
				
			// File creation failed: resets the counter and shows the connect-cloud failure screen.
			case MessageConst.SECTION_ACTION_CREATE_WAV_FILE_FAILED:
				retry = 0;
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_DEVICE_CONNECT_CLOUD_FAIL);
				break;
			// Relays success to mHandler 2 seconds later, keeping msg.obj as the payload.
			case MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS:
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS, (String)msg.obj), 2000);
				break;
			}
		}
	};

	/**
	 * Returns whether the application delivered the message; registerClient loops on it.
	 */
	private boolean sendMessageToService(int what,int arg1,int arg2,Bundle bundle,Object obj){
		return VIAApplication.getInstance().sendMessageFromActivtyToBoxService(what, arg1, arg2, bundle, obj);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registration is tried on each resume until it has succeeded once.
		registerClient();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only 2003, the BindingListActivity request, is handled, and a null data intent leaves
		// the current screen. On return onStart has already queued SKIP_HOME, so this deploy
		// message is handled after it and decides the final screen.
		switch (requestCode) {
		case 2003:
			if(data != null){
				Bundle bundle = data.getExtras(); 					
				mHandler.sendMessage(mHandler.obtainMessage(MessageConst.SECTION_ACTION_SKIP_DEVICE_DEPLOY, bundle));
			}
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The animation timer, the queued screen steps and the box-service registration belong
		// to this screen only.
		if(mTimer != null)
			mTimer.cancel();
		mHandler.removeCallbacksAndMessages(null);
		mInnerHandler.removeCallbacksAndMessages(null);
		VIAApplication.getInstance().unregisterFromBoxServices(this);
		Debug.stopMethodTracing();
	}
	/**
	 * Back is always consumed and routed through goBack; other keys return false without calling
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			return true;

		default:
			break;
		}
		return false;
	}
	
	/**
	 * Required by CommunicationAssist; box-service callbacks are ignored here.
	 */
	@Override
	public void callBack(int what, int arg1, int arg2, Bundle bundle, Object obj) {
	
	}
	/**
	 * 判断WAFI是否连接
	 * @param context
	 * @return true:已连接；false:未连接
	 */
	public boolean isWIFIConnected(Context context){
		// True only when the active network is Wi-Fi and connected; with no active network or
		// mobile data active it is false.
		boolean result = false;  
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
			result = networkInfo.isConnected();
		return result;
	}
	/**
	 * 为了实现软件AP的功能强制断开WiFi，启用AP
	 * @param enabled 已启用
	 */
	public boolean setWifiApEnabled(boolean enabled) {
		// Wi-Fi is turned off before enabling the hotspot through WifiManager's hidden
		// setWifiApEnabled, reached by reflection; any failure, including the method being absent,
		// returns false.
		if(enabled)
			mWifiManager.setWifiEnabled(false);//禁用WiFi
		boolean isSuccess = false;
		try {
			WifiConfiguration mAPConfig = new WifiConfiguration();
			mAPConfig.SSID = "DEMO_MUSIC_BOX";
			mAPConfig.wepKeys[0] = "\"demo_music_box\"";
			
			Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class,Boolean.TYPE);
			isSuccess = (Boolean) method.invoke(mWifiManager, mAPConfig, enabled);
		} catch (Exception e) {
			
		}
		return isSuccess;
	}
	/**
	 * Hotspot list: reuses mListHotName, fills it with the scan results' SSIDs in scan order,
	 * duplicates and empty names included, and starts the hotspot send on tap.
	 */
	private void initHotListSection(Object obj)
	{
		if(mListHotName == null)
			mListHotName = new ArrayList<String>();
		else
			mListHotName.clear();
		List<ScanResult> result = (List<ScanResult>) obj;
		for (ScanResult scanm : result) {
			mListHotName.add(scanm.SSID);
		}
		ListView mHotList = (ListView)mView.findViewById(R.id.hot_list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_hot_list_item, R.id.hot_name, mListHotName);
		mHotList.setAdapter(adapter);
		mHotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap records the network in selHotBox, joins it with a fixed password, starts
				// the polling thread, and 100 ms later shows the 2008 screen that the thread's
				// failure check expects.
				String item = mListHotName.get(position);
				selHotBox = item;
				mWifiUtil.addNetWork(item, "123456789");
				mHandler.sendEmptyMessage(MessageConst.SECTIN_ACTION_SEND_INFO_TO_HOT);
				LogUtil.d(TAG, "CONNECT HOT:"+item);
				mHandler.sendEmptyMessageDelayed(MessageConst.SECTION_ACTION_SEND_WIFI_DATA_TO_BOX, 100);
				
			}
		});
	}
}
