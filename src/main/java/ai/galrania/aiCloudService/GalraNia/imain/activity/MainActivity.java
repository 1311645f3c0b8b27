/*
 * Hosts the assistant's main screen: a card list page, a sliding settings menu, and map and web
 * layouts shown on top, with nearly every event routed through one UI-thread Handler. Service
 * results arrive through callBack, which wraps them in Messages for mHandler. The handler's switch
 * adds typed cards to MainPageView, opens other screens, runs the box-connection handshake and
 * starts map, web or navigation views. Page index 1 is the device page: entering it starts the box
 * service and binds the UPnP service, and leaving it, pausing or destroying unbinds again, while
 * onResume rebinds. Map work uses AMap: address lookups run on MapThread or as asynchronous POI
 * searches, and route searches fall back from bus to driving to walking inside the RouteSearch
 * callbacks.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerItemType;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.family.activity.FamilyOtherDeviceActivity;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.SignedInActivity;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.PreferenceUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.SharedPreferencesUtils;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.upnpSearchUtil;
import ai.galrania.aiCloudService.GalraNia.imain.component.MainPageView;
import ai.galrania.aiCloudService.GalraNia.imain.entity.LockedCardData;
import ai.galrania.aiCloudService.GalraNia.imain.service.VoiceBoxService;
import ai.galrania.aiCloudService.GalraNia.imain.service.VoiceSdkService;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.common.AutoUpdate;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomLoadingDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomTipDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.OlaUpdataSoftDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.SettingsMenuView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.AppData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.CommunicationUpdateUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.CustomToast;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.NetScan;
import ai.galrania.core.voice.tts.Tts;
import ai.galrania.core.voice.tts.TtsPlayer;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.overlay.BusRouteOverlay;
import com.amap.api.services.overlay.DrivingRouteOverlay;
import com.amap.api.services.overlay.PoiOverlay;
import com.amap.api.services.overlay.WalkRouteOverlay;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.json.JSONArray;

/**
 * Implements the service callback, the click and touch listeners and the AMap POI and route
 * listeners itself. Every asynchronous result therefore lands in a method of this activity and is
 * either turned into a Message for mHandler or drawn straight onto aMap.
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements CommunicationAssist, View.OnClickListener, View.OnTouchListener,PoiSearch.OnPoiSearchListener,RouteSearch.OnRouteSearchListener{
	private String TAG = "MainActivity";
	private Context				mContext;
	private MainPageView 		mMainPageView;
	private SettingsMenuView	mMainMenuView;
	private ImageView 			mViewBgImage;
	/**
	 * Menu width in pixels, set in onCreate to 2.2/3 of the display width. onTouch also uses it as
	 * the horizontal edge when deciding whether a release on the background should close the menu.
	 */
	private int 				mMenuWidth 			= 0;
	/**
	 * Tracks whether the menu is shown. setMenuOpen does nothing when asked for the state already
	 * held, and the back key and onResume both read this flag.
	 */
	private boolean				isMenuOpen			= false;
	/**
	 * Main handler, created in InitHandler on the UI thread. callBack, worker threads and map
	 * callbacks all post to it, so it must exist before InitControl runs readLockedData.
	 */
	private Handler 			mHandler;
	/**
	 * Receives only the update-check results 11040 and 11041, kept apart from mHandler's codes.
	 */
	private Handler 			InnerHandler;
	private Intent				serviceSdk;
	private Intent				boxService;
	/**
	 * Volume stored in MusicData when the volume reply carries no value.
	 */
	private int					DEFAULT_VOLUME		= 30;
	/**
	 * Mirrors the persisted "mLockState" preference; the lock-change case in mHandler writes it
	 * and onCreate reads it at start-up.
	 */
	private boolean				mLockState;
	/**
	 * Handshake text the connect worker sends to a box; only the exact reply receive_phone_type
	 * counts as accepted.
	 */
	private String				PHONE_TYPE 			= "phone_type_android";
	private int 				SERVERPORT 			= 8600;
	private int 				pos_e;
	private int 				pos_s;
	/** 扫描小盒子时显示的等待页面 */
	private ProgressDialog mSearchingDialog;
	/*软件更新检查时加载等待框 */	
	private CustomLoadingDialog checkLoadingDialog;
	
	private final int  		QUERYCODE_FAMILY 	= 0;
	/**
	 * Request code for the user-centre screen; the result branches in onActivityResult only act on
	 * request code 0, so this screen's result is ignored there.
	 */
	private final int  		QUERYCODE_USER_CENTER 	= 1;
	
	/**
	 * Broadcast action that makes broadcastReceiver finish this activity.
	 */
	private final String BC_CLOSE_MAINACTIVITY = "CLOSE_MAIN_ACTIVITY";
	
	/**
	 * Never changed in the shown code, so a start without the lock flag queues the guide card.
	 */
	private boolean				beGuideAvailable	= true;
	
	/*地图部分*/
	protected RelativeLayout 	mMapView 			= null;
	private AMap 				aMap;
	/**
	 * Latest POI query; onPoiSearched drops results whose query is not this one, so only the
	 * newest search draws.
	 */
	private PoiSearch.Query 	mPOIQuery;
	protected PoiOverlay 		mPoiOverLay 		= null;
	private RouteSearch 		mRouteSearch;
	private RouteSearch.WalkRouteQuery 		mWalkRouteQuery;
	private RouteSearch.BusRouteQuery 		mBusRouteQuery;
	private RouteSearch.DriveRouteQuery 	mDriveRouteQuery;
	/**
	 * Endpoints of the route search in progress, kept so the fallback searches in the route
	 * callbacks can reuse them.
	 */
	private RouteSearch.FromAndTo 		mFromAndTo;
	
	/*网页部分*/
	protected WebView 			mWebView 			= null;
	protected View 				layout_webView 		= null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "MainActivity  onCreate");
		setContentView(R.layout.activity_main_layout);
		

		// The base context is used for preferences, toasts, layout inflation and some intents,
		// while dialogs are built with MainActivity.this.
		mContext = getBaseContext();
		
		/** 注册关闭页面的广播接收器 */
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BC_CLOSE_MAINACTIVITY);
		// Registered here and unregistered either by the receiver itself when it fires or in
		// onDestroy.
		registerReceiver(broadcastReceiver, intentFilter);
		
		
		
		mMainPageView = (MainPageView)findViewById(R.id.mainpage_view);
		mMainMenuView = (SettingsMenuView)findViewById(R.id.mainmenu_view);
		mViewBgImage  = (ImageView) findViewById(R.id.view_bg);
		
		WindowManager wm = this.getWindowManager();

		// Example: a 1080-pixel-wide display gives 1080 × 2.2 / 3 = 792 pixels for the menu. The
		// height of -1 is MATCH_PARENT.
		mMenuWidth = (int) (wm.getDefaultDisplay().getWidth() * 2.2f / 3);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mMenuWidth,-1);
		mMainMenuView.setLayoutParams(lp);
		
		// Both handlers must exist before the views receive mHandler and before InitControl posts
		// locked-card replays to it.
		InitHandler();
		iniInnerHandler();
		
		mMainPageView.setHandler(mHandler);
		mMainMenuView.setHandler(mHandler);
		mMainPageView.initView();
		mViewBgImage.setOnClickListener(this);
		mViewBgImage.setOnTouchListener(this);
		
		InitControl();
		
		
		// With the lock flag set, the guide card is skipped. The flag is read again after 200 ms
		// and sent to the service as message 11028. Without the flag the guide card is queued
		// instead.
		mLockState = SharedPreferencesUtils.getBoolean(mContext, "mLockState", false);
		if (mLockState) {

			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mLockState = SharedPreferencesUtils.getBoolean(mContext, "mLockState", false);
					VIAApplication.getInstance().sendMessageFromActivtyToService(11028, 0, 0, null, mLockState);
					LogUtil.d("pppp===getBoolean", mLockState+"");
				}
			}, 200);

		}else if(beGuideAvailable){
			mHandler.sendEmptyMessage(MessageConst.CLENT_SHOW_GUIDE_VIEW_CARD);
		}

		// Callers can pass beMain=false to open with the menu already shown and no slide
		// animation. The menu's left margin is still 0 from onCreate, so it is fully in view.
		boolean beMain = getIntent().getBooleanExtra("beMain", true);
		if (!beMain) {
			isMenuOpen = true;
			mViewBgImage.setVisibility(View.VISIBLE);
			mMainMenuView.bringToFront();
			mMainMenuView.setVisibility(View.VISIBLE);
			mMainPageView.setClickable(false);
			mViewBgImage.setClickable(true);
		}
		
		/*网页部分*/
		mWebView = (WebView)findViewById(R.id.main_web_view);
		layout_webView = findViewById(R.id.layout_webview);
		mMapView = (RelativeLayout) findViewById(R.id.layout_map);
		// The map and web layouts are only looked up here; showMap, showInternalWeb and
		// searchRouteResult make them visible later.
		aMap = ((MapView) findViewById(R.id.map_view)).getMap();

	}
	
	/**
	 * Starts the voice SDK service, registers for its callbacks and replays locked cards. It also
	 * prepares the box service intent without starting it; the intent is started only when the
	 * device page is entered.
	 */
	private void InitControl()
	{
		serviceSdk = new Intent();
		serviceSdk.setClass(this, VoiceSdkService.class);
		startService(serviceSdk);
		
		VIAApplication.getInstance().registerToSDKServices(this);
		
		// Must run after InitHandler, because it queues messages on mHandler.
		readLockedData();

		
		/*Voicebox 服务*/
		boxService = new Intent();	
		boxService.setClass(this, VoiceBoxService.class);
		
		VIAApplication.getInstance().registerToBoxServices(this);

	}
	
	/**
	 * Any value other than "taiwan" selects simplified Chinese. The value is saved under
	 * "language" after the resource configuration is updated.
	 */
	@Override
	protected void switchLanguage(String mLanguage) {
        //设置程序语言
        Resources res 						= getResources();
        Configuration config 				= res.getConfiguration();
        DisplayMetrics dm 					= res.getDisplayMetrics();
        if (mLanguage.equals("taiwan")) {
            config.locale 					= Locale.TAIWAN;
        } else {
            config.locale 					= Locale.SIMPLIFIED_CHINESE;
        }
        res.updateConfiguration(config, dm);
        
        PreferenceUtil.commitString("language", mLanguage);
    }
	
	/**
	 * Tapping the dimmed background closes the menu, unless onTouch consumed the release first.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.view_bg)
			setMenuOpen(false);
	}
	
	private int touchDown,touchUp;
	/**
	 * Records the press position and decides on release whether the background click may go
	 * through. Returning true consumes the release, so onClick does not close the menu.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId() == R.id.view_bg)
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			touchUp = (int) event.getX();
			// A release left of the menu edge is consumed unless the finger moved left by 50
			// pixels or more. Example with a 792-pixel menu: press at 400 and release at 380 is
			// consumed, while press at 400 and release at 300 reaches onClick and closes the menu.
			// A release right of the menu edge also reaches onClick.
			if(event.getX() < mMenuWidth && (touchDown-touchUp)<50)
				return true;
			break;
			
		case MotionEvent.ACTION_DOWN:
			touchDown = (int) event.getX();
			
			break;
		}
		return false;
	}

	/**
	 * Both directions animate a value from 0 to 1 over 300 ms and recompute the menu's left margin
	 * and the background dimming on each frame.
	 */
	private void setMenuOpen(boolean open){
		if(isMenuOpen != open){

			isMenuOpen = open;
			if(isMenuOpen){
				mViewBgImage.setVisibility(View.VISIBLE);
				mMainMenuView.bringToFront();
				mMainMenuView.setVisibility(View.VISIBLE);
				mMainPageView.setClickable(false);
				mViewBgImage.setClickable(true);
				
	            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
	            anim.setDuration(300);
	            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  
	    			    public void onAnimationUpdate(ValueAnimator valueAnimator) {
		    			    float curValue = (Float)(valueAnimator.getAnimatedValue());
		    			    RelativeLayout.LayoutParams lp 				= (RelativeLayout.LayoutParams)mMainMenuView.getLayoutParams();
		    			    // The margin goes from -mMenuWidth to 0 as the value rises; with 792
		    			    // pixels, a value of 0.5 gives -396. The background alpha rises from 0
		    			    // to 80 of 255.
		    			    lp.leftMargin 					= (int) (mMenuWidth * curValue - mMenuWidth);
		    			    mMainMenuView.setLayoutParams(lp);
		    			    mViewBgImage.setBackgroundColor(Color.argb((int) (80 * curValue), 0, 0, 0));
		    				}
	            });
	            anim.start();
			}else{
				ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
	            anim.setDuration(300);
	            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  
	    			    public void onAnimationUpdate(ValueAnimator valueAnimator) {
		    	            float curValue = (Float)(valueAnimator.getAnimatedValue());
    			    	    RelativeLayout.LayoutParams lp 			= (RelativeLayout.LayoutParams)mMainMenuView.getLayoutParams();
    		    			// The margin goes from 0 to -mMenuWidth while the background alpha
    		    			// falls from 80 to 0.
    		    			lp.leftMargin 				= (int) (-curValue * mMenuWidth);
    		    			mMainMenuView.setLayoutParams(lp);
		    	            mViewBgImage.setBackgroundColor(Color.argb((int) (80 * (1 - curValue)), 0, 0, 0));
		    				// At 90 percent of the way, the menu and background are hidden and the
		    				// page becomes clickable again. The last frames still move the hidden
		    				// menu.
		    				if(curValue >= 0.9){
		    					mViewBgImage.setVisibility(View.GONE);
			    				mMainMenuView.setVisibility(View.GONE);
			    				mMainPageView.setClickable(true);
		    				}
		    				
		    				
		    				}
	            });
	            anim.start();

			}
		}
	}
	
	/**
	 * Builds mHandler. Every case runs on the UI thread, and unknown codes fall to the default
	 * case with no action.
	 */
	private void InitHandler(){
		mHandler = new Handler(){
			 
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case MessageConst.CLENT_ACTION_LOGOUT_TO_MAIN:
					mMainMenuView.updataUserInfo();
					setMenuOpen(false);
					break;
				case MessageConst.CLENT_ACTION_ENTER_MENU_VIEW:
					setMenuOpen(true);
					break;
				case MessageConst.CLENT_ACTION_ENTER_FAMILY_VIEW:
					startService(boxService);
					mMainPageView.setCurPageView(1);
					// Entering the device page starts the box service, switches to page 1 and
					// posts the UPnP bind as a separate message instead of binding inline.
					mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_BIND_UPNP_SERVICE);
					break;
				// MapThread also posts codes 6002 and 6015 here, so map drawing and navigation
				// always start on the UI thread.
				case 6002:
					showMap((AppData.MapInfo) msg.obj);
					break;
				case 6009:
					searchPos((AppData.MapInfo) msg.obj);
					break;
				case 6015:
					// A LatLng is a known destination; a String is an address to look up first.
					if (msg.obj instanceof LatLng)
						startNavigate(0, 0, ((LatLng) msg.obj).latitude, ((LatLng) msg.obj).longitude, 10);
					else
						startNavigate((String) msg.obj);
					break;
				case MessageConst.CLENT_ACTION_REVISIBLE_ADD_BOTTON:
					mMainPageView.closeAddView();
					break;
					
				case MessageConst.CLIENT_ACTION_SHOW_GUIDE_SEND_TEXT:
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_SPEAK);
					// The guide's sample text is shown as a spoken card and also sent to the
					// service as message 11003, the same code that locked-card replays use.
					VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, msg.obj);
					break;
				case MessageConst.CLENT_ACTION_UPDATA_STICKHEAD_VIEW:
					mMainPageView.setStickHeadView();
					break;
				case MessageConst.CLIENT_ACTION_MIANPAGE_WEATHERCARD_LOCK_CHANGE:
					
					// The lock flag from the card is saved at once, so the next onCreate sees it.
					mLockState = (Boolean) msg.obj;
					LogUtil.d("pppp====saveBoolean", mLockState+"=======");
					SharedPreferencesUtils.saveBoolean(mContext, "mLockState", mLockState);	
					break;
				case MessageConst.CLIENT_ACTION_MIANPAGE_LIST_DATA_CHANGE: 
					 mMainPageView.notifyListDataChange();
					break;
					
					
				case MessageConst.CLENT_ACTION_SEND_MESSAGE_TO_SERVER:
					VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, msg.obj);
					break;

				//开始扫描小WiFi盒子显示等待提示Dialog
				case 51:
					// Each time a search starts, a new progress dialog is built. searchRouteResult
					// posts code 51, and the route callbacks post 52 to cancel the dialog when a
					// search ends.
					mSearchingDialog = new ProgressDialog(MainActivity.this);
					mSearchingDialog.setTitle(getResources().getString(R.string.bluetooth_searching_title));
					mSearchingDialog.setMessage(getResources().getString(R.string.bluetooth_searching_message));
					mSearchingDialog.show();
					
					break;
					//停止扫描小WiFi盒子取消等待提示Dialog
				case 52:
					mSearchingDialog.cancel();
					break;
					//扫描到小WiFi盒子
				case MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS:
					mMainPageView.updataDeviceList();
					break;
					//连接小WiFi盒子
				case MessageConst.CLENT_ACTION_CONNECT_NEW_BOX_SEARCH_CONNECT_ACTIVITY:
				{
					// Request code 0 links the result to the device-list refresh in
					// onActivityResult.
					Intent intent = new Intent(MainActivity.this, NewBoxSearchConnectActivity.class);
					startActivityForResult(intent, 0);
			        overridePendingTransition(R.anim.no_anim, R.anim.translate_down_to_up);
				}
					break;
					//查询到播放音乐完毕
				case MessageConst.SERVER_ACTION_MEDIA_PLAY:
				{
					// The list goes to playCurMusicData, which keeps only its first entry.
					List<MediaEntity> musicData = (List<MediaEntity>)msg.obj;
					
					playCurMusicData(musicData);
				}
					break;
					//音量获取结果
				case MessageConst.CLENT_ACTION_MUSIC_GET_VOLUME:
				{
					Log.v("farina", " MainActivity   CLENT_ACTION_MUSIC_GET_VOLUME");
					int mCurVolume;
					// The volume arrives as text; a null value falls back to DEFAULT_VOLUME, which
					// is 30. The box card is refreshed only while the device page is showing.
					String temp = (String)msg.obj;
					if(temp!=null)
						mCurVolume = Integer.parseInt(temp);
					else
						mCurVolume = DEFAULT_VOLUME;
					MusicData.curVoice = mCurVolume;
					
					if(mMainPageView.getCurPageIndex() == 1)
						mMainPageView.updataBoxCardData();
				}
					break;
				case MessageConst.CLENT_ACTION_ENTER_MAINPAGE_VIEW:
					// Leaving the device page undoes what entering it did: it stops the box
					// service, removes the UPnP listener and unbinds before switching to page 0.
					stopService(boxService);
					upnpSearchUtil.removeListener();
					unbindService(upnpSearchUtil.serviceConnection);
					mMainPageView.setCurPageView(0);break;
					//列表数据
				case MessageConst.CLENT_UPDATA_LIST_NONSENSE_DATA:
				case MessageConst.CLENT_UPDATA_LIST_UNKNOWN_DES_DATA:
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
					break;
				case MessageConst.CLENT_UPDATA_LIST_MUSIC_DES_DATA:
				{
					// The cast checks the payload type for this skill, but the card still receives
					// msg.obj itself.
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_MUSIC_MORE_DATA:
				{
					List<?> obj = (List<?>)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_MUSIC);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_WETHEAR_DES_DATA:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_WETHEAR_MORE_DATA:
				{
					JSONArray obj = (JSONArray)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_WEATHER);
				}
					break;
				case MessageConst.CLENT_UPDATA_BAIKE_DES_DATA:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
				}
					break;
				case MessageConst.CLENT_UPDATA_BAIKE_MORE_DATA:
				{
					List<?> obj = (List<?>)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_BAIKE);
				}
					break;
				case MessageConst.CLENT_UPDATA_NEWS_DES_DATA:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
				}
					break;
				case MessageConst.CLENT_UPDATA_NEWS_MORE_DATA:
				{
					List<?> obj = (List<?>)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_NEWS);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_SELECTION_DES_DATA:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_SELECTION_MORE_DATA:
				{
					JSONArray obj = (JSONArray)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_SELECTION);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_SELECTION_PERSON_BAIKE_DATA:
				{
					List<?> obj = (List<?>)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_SELECTION_PERSON_BAIKE);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_SELECTION_BAIKE_DATA:
				{
					List<?> obj = (List<?>)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_SELECTION_BAIKE);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_SELECTION_VIDEO_DATA:
				{
					JSONArray obj = (JSONArray)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_SELECTION_VIDEO);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_SELECTION_NEWS_DATA:
				{
					List<?> obj = (List<?>)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_SELECTION_NEWS);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_ALBUM_DES_DATA:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_ALBUM_MORE_DATA:
				{
					List<?> obj = (List<?>)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ALBUM);
				}
					break;
				case MessageConst.CLENT_UPDATA_LYRICS_MORE_DATA:
				{
					JSONArray obj = (JSONArray)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_LYRICS);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_SELECTION_ALBUM_DATA:
				{
					List<?> obj = (List<?>)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_SELECTION_ALBUM);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_PLAY_JOKE_DESC:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
				}
					break;
				case MessageConst.CLENT_UPDATA_LIST_PLAY_JOKE_DATA:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_JOKE);
				}
					break;
				case MessageConst.CLENT_UPDATA_POI_DES_DATA:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
				}
					break;
				case MessageConst.CLENT_UPDATA_POI_MORE_DATA:
				{
					List<?> obj = (List<?>)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_POI);
				}
					break;
				case MessageConst.CLENT_UPDATA_HOTEL_DES_DATA:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
				}
					break;
				case MessageConst.CLENT_UPDATA_HOTEL_MORE_DATA:
				{
					List<?> obj = (List<?>)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_HOTEL);
				}
					break;
				case MessageConst.CLENT_UPDATA_TICKET_DES_DATA:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
				}
					break;
				case MessageConst.CLENT_UPDATA_TICKET_MORE_DATA:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_TICKET);
				}
					break;
				case MessageConst.CLENT_UPDATA_PLAN_DES_DATA:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
				}
					break;
				case MessageConst.CLENT_UPDATA_PLAN_MORE_DATA:
				{
					List<?> obj = (List<?>)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_PLAN);
				}
					break;
				case MessageConst.CLENT_UPDATA_BUS_LINE_DES_DATA:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
				}
					break;
				case MessageConst.CLENT_UPDATA_BUS_LINE_MORE_DATA:
				{
					List<?> obj = (List<?>)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_BUS_LINE);
				}
					break;
				case MessageConst.CLENT_UPDATA_OPEN_WEB_DES_DATA:
				{
					String obj = (String)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_ANSWER);
				}
					break;
					//用外部程序打开链接
				case MessageConst.CLENT_UPDATA_OPEN_WEB_MORE_DATA:
				{
					// The URL opens in whichever app handles ACTION_VIEW. With no such app the
					// exception is only logged and nothing is shown.
					String url = (String)msg.obj;
					Intent rarg = new Intent();
					Uri uri = Uri.parse(url);
					rarg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					rarg.setAction(Intent.ACTION_VIEW);
					rarg.setData(uri);
					try {
						startActivity(rarg);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
					break;
				case MessageConst.CLENT_UPDATA_POI_SELECTION_MORE_DATA:
				{
					List<?> obj = (List<?>)msg.obj;
					mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_POI_SELECTION);
				}
					break;
				case MessageConst.CLIENT_ACTION_ENTER_CHECK_UPDATE:
					// The update check runs in two steps: the menu closes and a loading dialog
					// appears now, and CLENT_ACTION_DO_CHECK_UPDATA follows 2000 ms later.
					setMenuOpen(false);
					checkSoftUpdataLoading();
					mHandler.sendEmptyMessageDelayed(MessageConst.CLENT_ACTION_DO_CHECK_UPDATA, 2000);
					break;
				case MessageConst.CLENT_ACTION_DO_CHECK_UPDATA:
					// If a download is already running, no request is made; the loading dialog is
					// closed and a tip is shown. Otherwise the result comes back to InnerHandler
					// as 11040 or 11041, and both of those close the dialog.
					if(!AutoUpdate.isDownloading()){
						CommunicationUpdateUtil communicationUpdateUtil = new CommunicationUpdateUtil(MainActivity.this);
						// setHandler is called on the class rather than on the instance;
						// InnerHandler is the handler that receives the outcome.
						CommunicationUpdateUtil.setHandler(InnerHandler);
						communicationUpdateUtil.setIsFromSettingMenu(true);
						communicationUpdateUtil.getDataFromServer();
					}else{
						if (checkLoadingDialog != null)
							checkLoadingDialog.dismiss();
						CustomTipDialog dialog = CustomTipDialog.createDialog(MainActivity.this);
						dialog.setMessage("新版本已经在下载中!");
						dialog.show();
					}
					break;
				case 6012:
					// An arg1 of 1 turns JavaScript off for the page; any other value leaves it
					// on.
					showInternalWeb((String)msg.obj, msg.arg1 == 1 ? true : false);
					break;
				case 6011:
					CustomToast.makeToast(MainActivity.this, (String)msg.obj);
					break;
				case MessageConst.CLIENT_ACTION_ENTER_SINGNEDIN_VIEW:
				{
					Intent family_intent= new Intent(mContext, SignedInActivity.class);
					family_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(family_intent);
					overridePendingTransition(R.anim.translate_down_to_up, R.anim.no_anim);
				}
					break;
					
				case MessageConst.CLIENT_ACTION_ENTER_USER_CENTER:
				{
					Intent userCenterIntent= new Intent(MainActivity.this, UserInfoActivity.class);
					// Started with QUERYCODE_USER_CENTER, which is 1, so the request-code-0
					// branches in onActivityResult ignore what this screen returns.
					startActivityForResult(userCenterIntent, QUERYCODE_USER_CENTER);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				}
					break;
					
				case MessageConst.CLIENT_ACTION_ENTER_CONNECT_US_VIEW:
				{
					Intent visitIntent = new Intent(MainActivity.this, ConnectUseActivity.class);
					startActivity(visitIntent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				}
					break;
					
				case MessageConst.CLIENT_ACTION_ENTER_VOICE_SETTING:
				{
					Intent voiceSetIntent = new Intent(MainActivity.this, VoiceSettingsActivity.class);
					startActivity(voiceSetIntent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				}
					break;
				//连接小WiFi盒子
				case MessageConst.CLENT_ACTION_START_ACTIVITY_SEARCH_YINXIANG:
				{
					Intent boxintent = new Intent(MainActivity.this, NewBoxSearchConnectActivity.class);
					startActivityForResult(boxintent, 0);
			        overridePendingTransition(R.anim.alpha_visible_100, R.anim.alpha_invisible_100);
				}
					break;
				case MessageConst.CLENT_ACTION_ENTER_SEARCH_FAMILY_DEVICE_ACTIVITY:
					startActivity(new Intent(MainActivity.this, FamilyOtherDeviceActivity.class));
					break;
				case MessageConst.CLENT_ACTION_SEARCH_CUR_BOX_OVER:
					mMainPageView.SearchCurBoxOver();
					break;
				case MessageConst.CLENT_ACTION_SET_BOX_DEVICE_NAME:
					if(mMainPageView.getCurPageIndex() == 1)
						mMainPageView.updataBoxCardData();
					break;
					
				case MessageConst.CLENT_ACTION_BIND_UPNP_SERVICE:
					upnpSearchUtil.NewBoxListData.clear();
					// The box list is emptied before each bind, so every search starts from an
					// empty list. onResume repeats this bind when the activity returns to page 1.
					bindService(new Intent(MainActivity.this, AndroidUpnpServiceImpl.class), upnpSearchUtil.serviceConnection, Context.BIND_AUTO_CREATE);
					break;
				case MessageConst.CLENT_ACTION_PHONE_CONNECT_BOX:
				{
					// Connecting to a box is a two-step handshake. A worker thread sends
					// PHONE_TYPE to the IP and waits for the reply off the UI thread. Success
					// posts SECTION_ACTION_PHONE_CONNECT_TO_BOX_ACTION with the same IP; a
					// different reply or a null reply posts MSG_DATA_FROM_SERVER_CONNECT_FAIL.
					final String ip = (String) msg.obj;
					new Thread(new Runnable() {
						@Override
						public void run() {
							String temp = NetScan.sendMsg(ip, PHONE_TYPE);
							
							if(temp!=null){
								if(temp.equals("receive_phone_type"))
								{
									Message msgConnect = new Message();
									msgConnect.obj = ip;
									msgConnect.what = MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_ACTION;
									mHandler.sendMessage(msgConnect);
								}
								else 
									mHandler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL);
							}
							else
								mHandler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL);
						}
					}) .start();



				}
				break;
				case MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_ACTION:
				{
					final String ip = (String) msg.obj;
					// The socket mapping starts only after the handshake reply. mHandler is passed
					// so that ClientSocket can report back to this same switch.
					ClientSocket.newInstance(MainActivity.this).mappingServer(ip, mHandler);
				}
					break;
				case MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL:
				case MessageConst.SECTION_ACTION_PHONE_CONNECT_BOX_TIMEOUT:
					// Handshake failures and connection timeouts both end in the same centred
					// custom toast.
					unUseBoxshowToast("连接的音箱不可用");
					break;
				
				case MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT:
				{
					String temp = (String) msg.obj;
					Log.v(TAG, "更新 输入字符 :"+(String)msg.obj);
					// One fixed phrase opens the settings-service screen instead of appearing as a
					// spoken card. Any other text becomes a spoken card.
					if(temp.equals("江南风光好"))
					{
			        	LogUtil.d(TAG, "江南风光好");
			        	Intent settingIntent = new Intent(mContext,SettingServiceActivity.class);
			        	startActivityForResult(settingIntent, 0);
					}
					else 
						mMainPageView.addListData(msg.obj, RecyclerItemType.TYPE_MESSAGE_SPEAK);
				}
					break;
				case MessageConst.CLIENT_ACTION_SET_RECORD_START_STATE:
					// TTS is stopped on a worker thread before recording starts.
					new Thread(new Runnable() {				
						@Override
						public void run() {
							if(TtsPlayer.isPlaying()){
								TtsPlayer.stop(Tts.TTS_NORMAL_PRIORITY);
							}
						}
					}).start();
					// The page switches to the recording state at once, without waiting for the
					// worker to stop TTS.
					mMainPageView.setStartRecordState();
					break;
				case MessageConst.CLIENT_ACTION_SHOW_RECORDING_INPUT_TEXT:
					mMainPageView.setRecordingText((String)msg.obj);
					
					break;
				case MessageConst.CLIENT_ACTION_SET_RECORD_END_STATE:
					mMainPageView.setEndRecordState((String)msg.obj);
					break;
				case MessageConst.CLIENT_ACTION_SET_RECORD_CANCEL_STATE:
					// Cancelling reuses the end state with empty text.
					mMainPageView.setEndRecordState("");
					break;
				case MessageConst.CLENT_SHOW_GUIDE_VIEW_CARD:
					mMainPageView.addListData(null, RecyclerItemType.TYPE_SHOW_GUIDE);

					break;
				case MessageConst.CLIENT_ACTION_SHOW_SUB_GUIDE:
					// arg1 is boxed and passed as the sub-guide card's data.
					mMainPageView.addListData(msg.arg1, RecyclerItemType.TYPE_SHOW_SUB_GUIDE);
					break;
				case MessageConst.CLENT_UPDATA_LIST_STOP_MUSIC:
					mMainPageView.changeBackgroundBack();// 删除背景视图
					mMainPageView.addListData(null, RecyclerItemType.TYPE_STOP_MUSIC);//14为列表数据增加一项
					break;
				case MessageConst.CLENT_ACTION_UPDATA_STICKHEAD_VIEW_AGAIN:
					mMainPageView.updateHeaderView();
					break;

				default:
					break;
				}
			}
		};
	}
	
	/**
	 * Handles only the update-check replies. Both cases dismiss checkLoadingDialog, so they rely
	 * on checkSoftUpdataLoading having created it earlier in the same flow.
	 */
	private void iniInnerHandler(){
		InnerHandler= new Handler(){
			 
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 11040:
				{
					checkLoadingDialog.dismiss();
					Bundle bundleData 		= msg.getData();
					int build_version		= bundleData.getInt("build_version");
					String version			= bundleData.getString("version");
					String description		= bundleData.getString("description");
					String update_url		= bundleData.getString("update_url");
					long file_size			= bundleData.getLong("file_size");
					String file_name		= bundleData.getString("file_name");

					LogUtil.d(TAG, "-- updata version find new version ： "+ version);
					OlaUpdataSoftDialog dialog = OlaUpdataSoftDialog.createDialog(MainActivity.this);
					dialog.setListener(new OlaUpdataSoftDialog.OlaUpdataSoftDialogListener() {
						
						@Override
						public void onOKButtonPress() {
							try{
								// The OK button opens the app's own store page through the market
								// scheme. Without a store app, a tip dialog appears instead. The
								// cancel button does nothing.
								Uri uri = Uri.parse("market://details?id="+ mContext.getPackageName());
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(goToMarket);
								overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
							}catch (ActivityNotFoundException e) {
								
								CustomTipDialog dialog = CustomTipDialog.createDialog(MainActivity.this);
								dialog.setMessage("没有发现应用市场 !");
								dialog.show();
							}
							
						}
						
						@Override
						public void onCancelButtonPress() {
						}
					});
					dialog.show();
				}
					break;
				case 11041:
				{
					checkLoadingDialog.dismiss();
					LogUtil.d(TAG, "-- updata version not new version ： ");
					CustomTipDialog dialog = CustomTipDialog.createDialog(MainActivity.this);
					dialog.setMessage("已经是最新版本");
					dialog.show();
				}
					break;
				}
			}
		};
	}

	/**
	 * 将返回的音乐列表数据取第一条数据作为当前播放信息
	 */
	private void playCurMusicData(List<MediaEntity> lstData){
		// A null or empty list clears the current track, which resets all the fields in the else
		// branch below.
		if (lstData != null && lstData.size() > 0){
			MusicData.curMusic = lstData.get(0);
		}else
			MusicData.curMusic = null;
		
		if (MusicData.curMusic != null){ 
			String playState = "";
			
			// A missing play state counts as not playing; only the exact string "1" means playing.
			if(MusicData.curMusic.getPlay_state()!=null)
				playState	= MusicData.curMusic.getPlay_state();
			
			if (playState.equals("1")) 
				MusicData.isPlay = true;
			else
				MusicData.isPlay = false;
				
			// A null title or artist stays null rather than becoming empty text.
			if(MusicData.curMusic.getTitle()!=null)
				MusicData.curName = MusicData.curMusic.getTitle();
			else
				MusicData.curName = null;
			
			if(MusicData.curMusic.getArtist()!=null)
				MusicData.curSonger = MusicData.curMusic.getArtist();
			else
				MusicData.curSonger =null;
			
			MusicData.curMusicIndex = MusicData.curMusic.getIndex();
			Log.v("farina", "当前播放歌曲: "+"第 "+MusicData.curMusicIndex+" 首"+"," + "歌曲名: " + MusicData.curName +" ,歌手: "+MusicData.curSonger);
		}else{
			// With no track, the index is reset to 0, the picture to null and isPlayNext to -1.
			MusicData.curName 	= null;
			MusicData.curSonger = null;
			MusicData.isPlay 	= false;
			MusicData.curMusicIndex = 0;
			MusicData.curPic = null;
			MusicData.isPlayNext = -1;
		}
		// Only the device page shows the box card, so it is refreshed only on page 1.
		if(mMainPageView.getCurPageIndex() == 1)
			mMainPageView.updataBoxCardData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On RESULT_OK for request code 0, the device page's state bar and device list are
		// refreshed, but only when page 0 is not showing and a box is connected.
		if (resultCode == RESULT_OK) {
	        if(requestCode == 0 && mMainPageView.getCurPageIndex() != 0 && upnpSearchUtil.lastConnectBox != null)
	        {
	        	mMainPageView.updataFamilyStateBar();
	        	mMainPageView.updataDeviceList();
	        }
		}else{
			// A result other than OK with request code 0 that carries extras with serverUrl and
			// port (typed text) is forwarded to the service with port in arg2 and the URL as obj.
			// Backing out of a screen gives no data.
			if(requestCode == 0 && data != null){
				Bundle bundle = data.getExtras();
		    	String serverUrl = bundle.getString("serverUrl");
		    	// The port must be 1 to 5 digits: "8600" gives 8600, while "" or "86a0" gives 0.
		    	int port = bundle.getString("port", "").matches("\\d{1,5}") ? Integer.parseInt(bundle.getString("port")) : 0;

		    	VIAApplication.getInstance().sendMessageFromActivtyToService(11043, 0, port, null, serverUrl);
			}
		}
	}
	@Override
	protected  void onResume() {	
		super.onResume(); 
		if(isMenuOpen)
			mMainMenuView.updataUserInfo();
		// Registration is redone on every resume because onPause unregisters. The UPnP bind is
		// redone only on the device page, matching the unbind in onPause.
		VIAApplication.getInstance().registerToSDKServices(this);
		/*Voicebox 服务*/
		VIAApplication.getInstance().registerToBoxServices(this);
		
		if(mMainPageView.getCurPageIndex() == 1)
		{
			mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_BIND_UPNP_SERVICE);
		}
		
	}
	
	
	@Override
	protected void onPause() {
		Log.v(TAG, "MainActivity -- onPause");
		super.onPause();
		
		VIAApplication.getInstance().unregisterFromSDKServices(this);
		VIAApplication.getInstance().unregisterFromBoxServices(this);
		// Unbinds only on page 1, the only page where the bind takes place.
		if(mMainPageView.getCurPageIndex() == 1)
		{
			upnpSearchUtil.removeListener();
			unbindService(upnpSearchUtil.serviceConnection);
		}
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		 
		VIAApplication.getInstance().unregisterFromSDKServices(this);
		
		VIAApplication.getInstance().unregisterFromBoxServices(this);
		
		// Closes the locked-card database that LockedCardData uses for the list read at start-up.
		LockedCardData.closeDB(this);
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {
			// Already unregistered in onReceive.
		}
		if(mMainPageView.getCurPageIndex() == 1)
		{
			upnpSearchUtil.removeListener();
			try {
				unbindService(upnpSearchUtil.serviceConnection);
			} catch (IllegalArgumentException e) {
				// Already unbound in onPause.
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBack(int what, int arg1, int arg2, Bundle data, Object obj) {
		// Message.obtain takes a pooled Message; data and obj are set only when non-null. Sending
		// it through mHandler moves every service callback onto the UI thread, whatever thread
		// made the call.
		Message msg = Message.obtain(null, what);
		msg.arg1 	= arg1;
		msg.arg2 	= arg2;
		
		if (data != null)
			msg.setData(data);
		if (obj != null)
			msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	/**
	 * Loads the locked cards into LockedCardData.mLockedCardList and re-sends each card's message
	 * to the server through mHandler. All replays use the same 100 ms delay, so they run in list
	 * order shortly after onCreate returns.
	 */
	private void readLockedData(){
		
		LockedCardData.getLockedCardList(this);
		
		if(LockedCardData.mLockedCardList!=null&&LockedCardData.mLockedCardList.size()>0)
		{
			
			for(int i=0;i<LockedCardData.mLockedCardList.size();i++)
			{	
				String temp = LockedCardData.mLockedCardList.get(i).getMessage();
				Message msg = new Message();
				msg.what =MessageConst.CLENT_ACTION_SEND_MESSAGE_TO_SERVER;
				msg.obj = temp;
				mHandler.sendMessageDelayed(msg, 100);
			}
		}
	}
	/**
	 * Builds a centred toast with a custom layout whose message view shows txt.
	 */
	private void unUseBoxshowToast(String txt){
		Toast tast = Toast.makeText(mContext,txt, Toast.LENGTH_SHORT);
		tast.setGravity(Gravity.CENTER, 0, 0);
		
		RelativeLayout view = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.custom_toast_unuse_box,	null);
		
		TextView tvMsg 		= (TextView)view.findViewById(R.id.message);
		tvMsg.setText(txt);
		tast.setView(view);
		
		tast.show();
	}
	
	/**Dialog*/
	private void checkSoftUpdataLoading(){
		// Replaces checkLoadingDialog each time it runs; InnerHandler later dismisses whichever
		// dialog was created last.
		checkLoadingDialog = CustomLoadingDialog.createDialog(this);
		checkLoadingDialog.setMessage("正在检查更新");
		checkLoadingDialog.show();
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret;
		
		Log.v("farina", "onKeyUp");
		if(keyCode==android.view.KeyEvent.KEYCODE_BACK){	
			
			// The back key is handled in priority order: first leave page 1, then close the menu,
			// then hide the web view or map. Only when none of these apply does the default back
			// behaviour run.
			if(mMainPageView.getCurPageIndex() == 1){
				// The same teardown as CLENT_ACTION_ENTER_MAINPAGE_VIEW in mHandler.
				stopService(boxService);
				upnpSearchUtil.removeListener();
				unbindService(upnpSearchUtil.serviceConnection);
				mMainPageView.setCurPageView(0);
				ret = true;
			} else if (isMenuOpen) {
				setMenuOpen(false);
				ret = true;
			} else if (layout_webView.getVisibility() == View.VISIBLE || mMapView.getVisibility() == View.VISIBLE) {
				// hideTopView(true) hides both the map and the web layout with one press.
				hideTopView(true);
				ret = true;
			} else {
				ret = super.onKeyUp(keyCode, event);
			}
		}
		else{
			ret = super.onKeyUp(keyCode, event);
		}
		
		return ret;
	}
	/**
	 * Shows the map layout and clears earlier markers and overlays. It then places a marker for
	 * the main point and one for the first POI, each with a camera move.
	 */
	protected void showMap(AppData.MapInfo mapInfo) {
		showTopView(mMapView);
		

		aMap.clear();
		LatLng point = null;
		// Exactly (0, 0) means there are no coordinates. The address then goes to an asynchronous
		// POI search whose results onPoiSearched draws; getPointFromAddress returns null, so no
		// marker is placed here.
		if (mapInfo.mLongitude == 0 && mapInfo.mLatitude == 0) {
			if (mapInfo.mAddress != null) {
				point = getPointFromAddress(mapInfo.mAddress, "");
			}
		} else {
			point = new LatLng(mapInfo.mLatitude, mapInfo.mLongitude);
		}
		if (point != null) {
			MarkerOptions marker = new MarkerOptions();
			marker.position(point).icon(BitmapDescriptorFactory.defaultMarker(0));
			aMap.addMarker(marker);
			// The camera animates over 1000 ms to zoom level 16 on the point.
			changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(point, 16f, 0f, 30f)), null);
		}
		// The POI arrays are read in parallel by index. mPoiLongitude and mPoiTitle, plus mPoiId
		// and mPoiSnippet when present, must be at least as long as mPoiLatitude.
		if (mapInfo.mPoiLatitude != null && mapInfo.mPoiLatitude.length > 0) {
			List<PoiItem> lstPoiItem = new ArrayList<PoiItem>();
			for (int i = 0; i < mapInfo.mPoiLatitude.length; ++i) {
				LatLonPoint ptPoi = new LatLonPoint(mapInfo.mPoiLatitude[i], mapInfo.mPoiLongitude[i]);
				String poiId = "";
				String poiSnippet = "";
				if (mapInfo.mPoiId != null) {
					poiId = mapInfo.mPoiId[i];
				} else {
					// Without ids, POIs are numbered from 1, so the first one gets ola_pos1.
					poiId = "ola_pos"+(i+1);
				}
				if (mapInfo.mPoiSnippet != null) {
					poiSnippet = mapInfo.mPoiSnippet[i];
				}
				PoiItem poiItem = new PoiItem(poiId, ptPoi, mapInfo.mPoiTitle[i], poiSnippet);
				lstPoiItem.add(poiItem);
			}
			// Only the first POI gets a marker, and its camera move replaces any move made for the
			// main point above.
			if (lstPoiItem.size() > 0) {
				LatLng point1 = new LatLng(lstPoiItem.get(0).getLatLonPoint().getLatitude(),
						lstPoiItem.get(0).getLatLonPoint().getLongitude());
				MarkerOptions marker = new MarkerOptions();
				marker.position(point1).icon(BitmapDescriptorFactory.defaultMarker(0));
				aMap.addMarker(marker);
				CameraPosition curPosition = new CameraPosition(point1, 16f, 0f, 30f);
				changeCamera(CameraUpdateFactory.newCameraPosition(curPosition), null);
			}
		}
	}
	
	/** 异步搜索地址，结果在 onPoiSearched 中显示，本方法总是返回 null */
	private LatLng getPointFromAddress(String mAddress, String city) {
		// A null city becomes an empty string. The query asks for page 0 with up to 10 results,
		// and the results arrive in onPoiSearched.
		if (city == null) {
			city = "";
		}

		mPOIQuery = new PoiSearch.Query(mAddress, "", city);
		mPOIQuery.setPageSize(10);
		mPOIQuery.setPageNum(0);
		PoiSearch mPoiSearch = new PoiSearch(this, mPOIQuery);
		mPoiSearch.searchPOIAsyn();
		mPoiSearch.setOnPoiSearchListener(this);
		return null;
	}
	@Override
	public void onPoiSearched(PoiResult result, int arg1) {
		// Results from any query other than the latest mPOIQuery are dropped.
		if(result==null|| result.getQuery() == null || !result.getQuery().equals(mPOIQuery) ){
			return;
		}
		List<PoiItem> poiItems = result.getPois();
		if(poiItems!=null && poiItems.size()>0){
			// Replaces everything on the map with an overlay of all returned POIs and zooms to fit
			// them. An empty result leaves the map unchanged.
			aMap.clear();
			mPoiOverLay = new PoiOverlay(aMap, poiItems);
			mPoiOverLay.removeFromMap();
			mPoiOverLay.addToMap();
			mPoiOverLay.zoomToSpan();
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
		
	}
	private void searchPos(AppData.MapInfo mapInfo) {
		// Geocodes only when there is exactly one snippet; with none or several, nothing happens.
		if (mapInfo.mPoiSnippet != null && mapInfo.mPoiSnippet.length == 1) {
			MapThread thread = new MapThread();
			thread.setMapData(mapInfo);
			thread.start();
		}
	}
	
	/**
	 * Geocodes one address off the UI thread and posts the outcome to mHandler. The outcome is map
	 * data with the found point (6002), a navigation point (6015) or a not-found text (6011).
	 */
	class MapThread extends Thread {
		AppData.MapInfo mMapInfo 	= null;
		String 			mAddress 	= null;
		boolean			mIsNavigate	= false;
		public void setMapData(AppData.MapInfo data) {
			mMapInfo 	= data;
			// Map mode takes its address from the first snippet; setNavigationAddress switches to
			// navigation mode instead.
			mAddress 	= mMapInfo.mPoiSnippet[0];
		}
		public void setNavigationAddress(String address) {
			mIsNavigate = true;
			mAddress 	= address;
		}
		@Override
		public void run() {
			Message msg 		= null;
			boolean found 		= false;
			GeocodeSearch geoCoder = new GeocodeSearch(MainActivity.this);
			// Up to two attempts are made; an AMapException or an empty result moves on to the
			// next attempt.
			for (int retry = 0; retry < 2; ++retry) {
				try {
					GeocodeQuery query = new GeocodeQuery(mAddress, "");
					List<GeocodeAddress> address = geoCoder.getFromLocationName(query);
					if (address != null && address.size() > 0) {
						if (!mIsNavigate) {
							// The found point is written into the first POI slot of the MapInfo,
							// so showMap later places its marker and camera there.
							mMapInfo.mPoiLongitude[0] = address.get(0).getLatLonPoint().getLongitude();
							mMapInfo.mPoiLatitude[0]  = address.get(0).getLatLonPoint().getLatitude();
							msg 	= mHandler.obtainMessage(6002);
							msg.obj = mMapInfo;
						} else {
							// In navigation mode, a zero latitude or longitude counts as a failed
							// lookup. The not-found toast is shown instead of a point.
							if (address.get(0).getLatLonPoint().getLatitude() != 0 
									&& address.get(0).getLatLonPoint().getLongitude() != 0) {
								LatLng point 	= new LatLng(address.get(0).getLatLonPoint().getLatitude(), address.get(0).getLatLonPoint().getLongitude());
								msg 			= mHandler.obtainMessage(6015, Integer.valueOf(0));
								msg.obj 		= point;
							} else {
								msg 			= mHandler.obtainMessage(6011);
								msg.obj 		= getResources().getString(R.string.newassistactivity_can_not_find) + mAddress;
							}
						}
						found 				= true;
						break;
					}
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}
			// After two failed attempts, the not-found text is a resource string followed by the
			// address.
			if (!found) {
				msg = mHandler.obtainMessage(6011);
				msg.obj = getResources().getString(R.string.newassistactivity_can_not_find) + mAddress;
			}
			mHandler.sendMessage(msg);
			super.run();
		}
	}
	@SuppressLint("SetJavaScriptEnabled")
	protected void showInternalWeb(String url, boolean disableJavaScript) {
		/*Show webpage layout.*/
		mWebView.getSettings().setJavaScriptEnabled(!disableJavaScript);
		mWebView.loadUrl(url);
		showTopView(layout_webView);
	}
	/**
	 * Tries three ways in order: a navigator-action intent, then a URI for a separate navigation
	 * app, then an in-app route drawn on aMap. The external apps receive only the destination.
	 */
	protected void startNavigate(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude, int mode) {
		Intent i=new Intent("com.autonavi.xmgd.action.NAVIGATOR");
		// The GEONAVI data puts longitude before latitude.
		i.setData(Uri.parse("GEONAVI:"+String.valueOf(toLongitude)+","+String.valueOf(toLatitude)+","));
		try {
		    startActivity(i);
		} catch (ActivityNotFoundException e) {
			Intent i1 = new Intent(Intent.ACTION_VIEW,
					Uri.parse("androidamap://navi?sourceApplication=S3&lat="+toLatitude+"&lon="+toLongitude+"&style=0&dev=0"));
			i1.setPackage("com.autonavi.minimap");
			i1.addCategory("android.intent.category.DEFAULT");
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(i1);
			} catch (ActivityNotFoundException e1) {
				CustomToast.makeToast(this, getString(R.string.need_navi_software));
				// When either start coordinate is 0, the current location from VoiceSdkService is
				// used. It is stored as integers scaled by 1,000,000, so y = 39904200 gives a
				// latitude of 39.9042.
				if ((!(fromLatitude != 0 && fromLongitude != 0) ) && VoiceSdkService.mCurLocation != null) {
					fromLatitude 	= (double)VoiceSdkService.mCurLocation.y/1000000;
					fromLongitude 	= (double)VoiceSdkService.mCurLocation.x/1000000;
				}
				// A zero coordinate at either end ends in a toast instead of a route search.
				if (fromLatitude != 0 && fromLongitude != 0) {
					LatLonPoint startPoint 	= new LatLonPoint(fromLatitude, fromLongitude);
					if (toLatitude != 0 && toLongitude != 0) {
						LatLonPoint endPoint 	= new LatLonPoint(toLatitude, toLongitude);
						searchRouteResult(startPoint, endPoint, mode);
					} else {
						CustomToast.makeToast(this, getString(R.string.to_position_not_known));
					}
				} else {
					CustomToast.makeToast(this, getString(R.string.position_not_known));
				}
			}
		}
	}
	/**
	 * The mode chooses the first search: below 10 is bus, 10 to 19 is driving, and 20 or more is
	 * walking. Navigation from message 6015 passes 10, so it starts with driving.
	 */
	protected void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint, int mode) {
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		mFromAndTo = fromAndTo;
		mRouteSearch = new RouteSearch(this);
		mRouteSearch.setRouteSearchListener(this);
		// Shows the searching dialog. The route callback that draws a route or gives up posts 52
		// to close it.
		mHandler.sendEmptyMessage(51);
		int localmode = mode;
		if (localmode < 10) {
			mBusRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, 0, "", 0);
			mRouteSearch.calculateBusRouteAsyn(mBusRouteQuery);						
		} else if (localmode < 20) {
			mDriveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");		
			mRouteSearch.calculateDriveRouteAsyn(mDriveRouteQuery);						
		} else {
			mWalkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo, 0);	
			mRouteSearch.calculateWalkRouteAsyn(mWalkRouteQuery);						
		}
		showTopView(mMapView);
	}
	protected void startNavigate(String address) {
		if (address != null && address.length() > 0) {
			MapThread thread = new MapThread();
			thread.setNavigationAddress(address);
			thread.start();
		}
	}
	private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		aMap.animateCamera(update, 1000, callback);
	}
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {		
		RouteSearch.FromAndTo fromAndTo = mFromAndTo;
		// rCode 0 with at least one path draws the first bus path. Any failure or empty result
		// retries as a driving search with the same endpoints, and the dialog stays open.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				BusPath busPath = result.getPaths().get(0);
				aMap.clear();
				BusRouteOverlay routeOverlay = new BusRouteOverlay(this, aMap,
						busPath, result.getStartPos(), result.getTargetPos());
				routeOverlay.removeFromMap();
				routeOverlay.addToMap();
				routeOverlay.zoomToSpan();
				mHandler.sendEmptyMessage(52);
			} else {
				mDriveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
				mRouteSearch.calculateDriveRouteAsyn(mDriveRouteQuery);
			}
		} else {
			mDriveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
			mRouteSearch.calculateDriveRouteAsyn(mDriveRouteQuery);
		}		
	}
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {	
		if (rCode == 0) {
			RouteSearch.FromAndTo fromAndTo = mFromAndTo;
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				DrivePath drivePath = result.getPaths().get(0);
				// A driving path with a distance of 500 or less is replaced by a walking search.
				// For example, 450 goes to walking, while 1200 is drawn as a driving route.
				if(drivePath.getDistance()<=500)
				{
					mWalkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo, 0);	
					mRouteSearch.calculateWalkRouteAsyn(mWalkRouteQuery);
				}else{
					aMap.clear();
					DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
							this, aMap, drivePath,result.getStartPos(),result.getTargetPos());
					drivingRouteOverlay.removeFromMap();
					drivingRouteOverlay.addToMap();
					drivingRouteOverlay.zoomToSpan();
					mHandler.sendEmptyMessage(52);
				}
				
			} else {
				mWalkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo, 0);	
				mRouteSearch.calculateWalkRouteAsyn(mWalkRouteQuery);
			}
		} else {
			RouteSearch.FromAndTo fromAndTo = mFromAndTo;
			mWalkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo, 0);	
			mRouteSearch.calculateWalkRouteAsyn(mWalkRouteQuery);
		}		
	}
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		// Walking is the last fallback. A failure posts 6003 with the result, and the dialog is
		// closed in every case.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				WalkPath walkPath = result.getPaths().get(0);
				aMap.clear();
				WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
						MainActivity.this, aMap, walkPath,result.getStartPos(),result.getTargetPos());
				walkRouteOverlay.removeFromMap();
				walkRouteOverlay.addToMap();
				walkRouteOverlay.zoomToSpan();
			} else {
				Message msg = mHandler.obtainMessage(6003);
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		} else {
			Message msg = mHandler.obtainMessage(6003);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
		mHandler.sendEmptyMessage(52);
	}
	protected void showTopView(View topView) {
		/*Show detail layout.*/
		layout_webView.setVisibility(View.GONE);
		topView.setVisibility(View.VISIBLE);
	}
	/**
	 * Hides the map first. The web layout is hidden too when all is true or when no map was
	 * showing. With both visible and all false, only the map goes. Returns whether anything was
	 * hidden.
	 */
	protected boolean hideTopView(boolean all) {
		boolean ret = false;
		if (mMapView != null && mMapView.getVisibility() == View.VISIBLE) {
			mMapView.setVisibility(View.GONE);
			ret = true;
		}
		if ((all || !ret) && layout_webView != null && layout_webView.getVisibility() == View.VISIBLE) {
			layout_webView.setVisibility(View.GONE);
			ret = true;
		}
		return ret;
	}
	
	/**
	 * The intent filter holds only CLOSE_MAIN_ACTIVITY, so any broadcast that reaches this
	 * receiver finishes the activity.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver removes itself before finishing. onDestroy also unregisters it if it is
			// still registered.
			unregisterReceiver(this);
			finish();
		}
	};
}
