/*
 * Runs the main device page: a pull-to-refresh list of voice boxes found on the local network, a
 * grid of function shortcuts, a sliding settings menu, and a ViewFlipper whose second child holds
 * one replaceable subpage at a time. Lifecycle methods, receivers, touch listeners, the
 * box-service callback and worker threads post MessageConst codes to one main-thread Handler, and
 * handleMessage makes the UI changes. Startup is chained: onCreate builds the handler, initView
 * posts INIT_MAINPAGE_BOXLIST, and that case builds the box list before posting
 * INIT_MAINPAGE_GRIDVIEW for the grid. Connecting to a box runs a TCP handshake on a worker
 * thread, then a ClientSocket mapping step, and timers hold the final state change until more than
 * one second after the mapping started.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.family.activity.FamilyOtherDeviceActivity;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.imain.service.VoiceBoxService;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.BoxListAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.animationEffect.BoxListMoveAnimation;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.OlaBoxSettings;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.OlaSettingsCheckUpdate;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.OlaSettingsConectUs;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.OlaSettingsfeedback;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.SettingsMenuView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.SlidingMenuUserSettings;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.UserCenterView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.UserSignedInView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.SaveCommonData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.FunctionEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.NetObserverImpl;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.BoxListStateUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ContentUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.NetMonitor;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.NetScan;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.BoxListView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CommunicationAssist so box services can push events through callBack, and
 * NetObserverImpl so NetMonitor can report a broken network through netInterrupt; both paths end
 * in mHandler.
 */
public class VoiceBoxDeviceMainPage extends BaseActivity implements
		View.OnClickListener, CommunicationAssist, NetObserverImpl {

	/**
	 * Grid entries built by loadFunctionData; entry i pairs functionImgList[i] with
	 * functionTitleList[i], so the two parallel lists below must stay the same length and order.
	 */
	private List<FunctionEntity> functionList = new ArrayList<FunctionEntity>();
	private List<Integer> functionImgList = new ArrayList<Integer>();
	private List<Integer> functionTitleList = new ArrayList<Integer>();

	private Context mContext;
	private Handler mHandler;

	private SlidingMenuUserSettings mainpage;
	private LinearLayout sideContainer;
	private ViewFlipper mViewFlipper;
	private RelativeLayout mTilte;
	private GridView mFunctionList;
	private BoxListView mBoxListView;
	private BoxListData listData;
	private BoxListAdapter mAdapter;
	private FunctionAdapter mFunctionAdapter;
	private Intent searchIntent;
	private MsgReceiver msgReceiver;
	private SettingsMenuView mSettingsMenu;
	private UserCenterView mUserCenterView;
	private UserSignedInView mUserSignInView;
	private LinearLayout mDropIcon;
	private LinearLayout titlePage1;
	private RelativeLayout titlePage2;
	private TextView titleMenuText;

	/**
	 * Most recently scheduled connect-result timer. Each timer cancels itself and clears this
	 * field only if the field still points to it, so a newer timer's reference is never wiped by
	 * an older one.
	 */
	private Timer mTimer;
	/**
	 * Set when the mapping step starts; both result timers compare the current time against it and
	 * wait until more than 1000 ms have passed before reporting the outcome.
	 */
	private long animStartTime;
	private long animStopTime;

	/**
	 * Every grid cell that FunctionAdapter inflates is appended here in inflation order;
	 * updateWiFiView reads a cell back by index.
	 */
	private List<View> viewTrees = new ArrayList<View>();

	/**
	 * Filled from the display metrics in onCreate and handed to BoxListView before it builds its
	 * view.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;

	/**
	 * Updated only from the SSID and BSSID extras of a successful activity result; a missing extra
	 * keeps the previous value.
	 */
	private String currentSSID;
	private String currentBSSID;

	/**
	 * Press and release heights of a touch on the grid; their difference decides whether the grid
	 * slides up or down.
	 */
	private int downY, moveY, upY;
	private OlaBoxSettings mOlaBoxSettingsView;
	private OlaSettingsCheckUpdate mOlaCheckUpdateView;

	/**
	 * Attached to the in-animation whenever a subpage slides into the flipper. When the slide
	 * finishes it closes the side menu if it is still open, because the subpages are usually
	 * opened from that menu.
	 */
	private Animation.AnimationListener myViewFlipperAnimation = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {

			if (mainpage.isMenuOpen) {
				mainpage.toggle();
			}
			
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings menu view is created lazily on the first tap of the settings button in onClick.
		mSettingsMenu = null;
		setContentView(R.layout.layout_device_main_page);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		mContext = this;

		// MsgReceiver reloads the box list when the search-over broadcast arrives; it is
		// unregistered in onDestroy.
		msgReceiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.viash.voice_assistant.search_over");
		registerReceiver(msgReceiver, intentFilter);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ContentUtil.GO_APP_HOME);
		registerReceiver(gohomeReceiver, filter);
		// One intent is reused both to start VoiceBoxService (pull-to-refresh) and to stop it
		// (item tap, list fold, search over).
		searchIntent = new Intent();
		searchIntent.setClass(getBaseContext(), VoiceBoxService.class);

		// Paired with the unregister in onPause; resumeFunc registers again on every resume.
		VIAApplication.getInstance().registerToBoxServices(this);
		NetMonitor.getInstance().registerObserver(this);

		// Must run before initView, because initView posts on mHandler; with the order swapped,
		// mHandler would still be null.
		initHandler();

		initView();
	}
	/**
	 * TCP port that sendPhoneTypeMsg connects to on the box.
	 */
	private int SERVERPORT = 8600;

	
	/**
	 * 收到回到首页的广播后，将视图切换回设备操作主页面
	 */
	private BroadcastReceiver gohomeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reuses the ENTER_MAINPAGE case, which flips back only when a subpage is showing, so
			// the broadcast is harmless on the main page.
			mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_MAINPAGE);						
		}
	};

	@Override
	public void onDestroy() {
		// Removes both receivers registered in onCreate and the NetMonitor observer, so nothing
		// calls into a destroyed activity.
		unregisterReceiver(msgReceiver);
		unregisterReceiver(gohomeReceiver);
		NetMonitor.getInstance().unregisterObserver(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Log.v("farina", "VoiceBoxDeviceMainPage -- onResume");
		super.onResume();

		// The RESUME_MAINPAGE case runs resumeFunc, which refreshes the subviews that exist and
		// re-registers for box services.
		if (mHandler != null) {
			mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_RESUME_MAINPAGE);
		}
	}

	@Override
	protected void onPause() {
		Log.v("farina", "VoiceBoxDeviceMainPage -- onPause");
		super.onPause();
		VIAApplication.getInstance().unregisterFromBoxServices(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("farina", "VoiceBoxDeviceMainPage --onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK changes anything. updateWiFiView then runs even when no data came back,
		// so the grid shows the last known SSID.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				String sendString = bundle.getString("SSID");
				if (null != sendString) {
					currentSSID = sendString;
				}

				sendString = bundle.getString("BSSID");
				if (null != sendString) {
					currentBSSID = sendString;
				}
			}

			updateWiFiView();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;

		// On key-up, Back while child 1 (a subpage) is shown flips back to the main page and
		// consumes the event by returning true; in every other case the default handling runs.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				if (mViewFlipper.getDisplayedChild() == 1) {
					mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_MAINPAGE);	
				} else {
					result = super.onKeyUp(keyCode, event);
				}
			} else {
				result = super.onKeyUp(keyCode, event);
			}
		} else {
			result = super.onKeyUp(keyCode, event);
		}

		return result;
	}

	private void initView() {
		// The title bar holds two parts that swap visibility with the box list state: titlePage1
		// (settings button) and titlePage2 (select/cancel text).
		mainpage = (SlidingMenuUserSettings) findViewById(R.id.mainpage);

		sideContainer = (LinearLayout) findViewById(R.id.settings_menu);

		mViewFlipper = (ViewFlipper) findViewById(R.id.mainpage_viewflipper);
		mTilte = (RelativeLayout) findViewById(R.id.layout_main_page_title);
		titlePage1 = (LinearLayout) mTilte.findViewById(R.id.imgv_setting);
		titlePage2 = (RelativeLayout) mTilte
				.findViewById(R.id.layout_title_select);
		titleMenuText = (TextView) titlePage2.findViewById(R.id.tv_select);
		mDropIcon = (LinearLayout) findViewById(R.id.imgv_drop_down_icon);

		titlePage1.setOnClickListener(this);
		mDropIcon.setOnClickListener(this);
		titleMenuText.setOnClickListener(this);

		// Building the list and grid is deferred to the handler, which chains the grid after the
		// list.
		mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_INIT_MAINPAGE_BOXLIST);
	}

	@SuppressLint("NewApi")
	private void showGridViewMoveAnimation(final boolean isUp) {
		// The animator runs only as a 0-to-1 ticker over 200 ms; the update listener below turns
		// each value into layout sizes.
		ObjectAnimator gAnim = ObjectAnimator
				.ofFloat(mFunctionList, "grid", 0, 1).setDuration(200);
		gAnim.start();

		final float listHeightStart;
		final float listHeightEnd;
		final float gridTopStart;
		final float gridTopEnd;
		final float offset = -(int) DensityUtil.dip2px(mContext, 32.833332f);

		// Moving up shrinks the list from 145 to 79.333336 dp and lifts the grid top from
		// 194.33333 to 128.66667 dp; moving down reverses both. Both spans are about 65.67 dp, so
		// the grid stays directly below the list throughout.
		if (isUp) {
			listHeightStart = DensityUtil.dip2px(mContext, 145.0f);
			listHeightEnd = DensityUtil.dip2px(mContext, 79.333336f);

			gridTopStart = DensityUtil.dip2px(mContext, 194.33333f);
			gridTopEnd = DensityUtil.dip2px(mContext, 128.66667f);
		} else {
			listHeightStart = DensityUtil.dip2px(mContext, 79.333336f);
			listHeightEnd = DensityUtil.dip2px(mContext, 145.0f);

			gridTopStart = DensityUtil.dip2px(mContext, 128.66667f);
			gridTopEnd = DensityUtil.dip2px(mContext, 194.33333f);
		}

		// The drop icon hides at the start of an upward move and reappears only near the end of a
		// downward move.
		if (isUp) {
			mDropIcon.setVisibility(View.GONE);
		}

		gAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float) animation.getAnimatedValue();
				RelativeLayout.LayoutParams lplist = (RelativeLayout.LayoutParams) mBoxListView
						.getLayoutParams();
				// Linear interpolation: with isUp and cVal 0.5, height = 145 - 65.67 * 0.5 ≈
				// 112.17 dp, in pixels.
				lplist.height = (int) (listHeightStart - (listHeightStart - listHeightEnd)
						* cVal);
				mBoxListView.setLayoutParams(lplist);

				RelativeLayout.LayoutParams lpImge = (RelativeLayout.LayoutParams) mFunctionList
						.getLayoutParams();
				lpImge.topMargin = (int) (gridTopStart - (gridTopStart - gridTopEnd)
						* cVal);
				mFunctionList.setLayoutParams(lpImge);

				// Passes the same progress and direction to the box list.
				mBoxListView.setItemPro(cVal, isUp);

				// Past 90% of a downward move the icon is shown again, so the grid can be pulled
				// back up.
				if (cVal > 0.9 && !isUp) {
					mDropIcon.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void initBoxListView() {
		// The list view and the adapter share this one BoxListData instance, so fields changed
		// here (mSelectedIndex, isConnected) are seen by both.
		listData = BoxListData.getInstance(mContext);
		mBoxListView = (BoxListView) findViewById(R.id.layout_box_list_view);
		mBoxListView.setScreenWidthAndHeight(screenWidth, screenHeight);
		mBoxListView.setHandler(mHandler);
		mBoxListView.initView(this, listData);
		mAdapter = new BoxListAdapter(this, listData);
		mBoxListView.setAdapter(mAdapter);
		mBoxListView.setListSelectIndex();
		mBoxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
	
				// A tap while the side menu is open only closes the menu.
				if (mainpage.isMenuOpen) {
					mainpage.toggle();
				} else {
					// Position 1 opens NewAssistActivity whatever the list state, and the state
					// checks below still run.
					if (position == 1) {
						Intent intent = new Intent(mContext,
								NewAssistActivity.class);
						intent.putExtra("is Start normal", false);
						mContext.startActivity(intent);
						overridePendingTransition(R.anim.translate_down_to_up,
								R.anim.no_anim);
					}
					if (mBoxListView.getBoxListState() == BoxListStateUtil.STATE_EXPAND_NORMAL) {
						// In the expanded state, box rows sit at positions 3 to 2 +
						// mUsedItemCount, and the stored index is position - 2. Example: with
						// mUsedItemCount 2, positions 3 and 4 are boxes, and tapping 4 gives
						// mSelectedIndex 2.
						if (position > 2
								&& position < 3 + listData.mUsedItemCount) {
							// Stops any running search and folds the list: in the expanded state
							// updataClientTiltleAndDropIcon takes its else branch and posts
							// DROP_UP.
							mContext.stopService(searchIntent);
							updataClientTiltleAndDropIcon();
							// Tapping the box that is already selected and connected stops after
							// folding; any other tap records the new index and reconnects.
							if (listData.mSelectedIndex == position - 2
									&& listData.isConnected) {
								return;
							} else {
								listData.mSelectedIndex = position - 2;
							}
							listData.setSelectedItem(listData.mSelectedIndex);
							mAdapter.setBoxListState(BoxListStateUtil.STATE_FOLD_NORMAL);
							mAdapter.setItemSelectedState(0);
							// The connect is posted 500 ms later, so the fold message sent just
							// before is handled first.
							mHandler.sendEmptyMessageDelayed(MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX, 500);
						} else {
							Log.v("farina_log", "not click a useful item!!!");
						}
					} else if (mBoxListView.getBoxListState() == BoxListStateUtil.STATE_FOLD_NORMAL) {
						// In the folded state only the selected row, at mSelectedIndex + 2,
						// responds, by opening BoxSettingActivity.
						if (position == listData.mSelectedIndex + 2) {
							Intent intent = new Intent(mContext,
									BoxSettingActivity.class);
							intent.putExtra("is Start normal", false);
							mContext.startActivity(intent);
							overridePendingTransition(
									R.anim.translate_down_to_up,
									R.anim.alpha_invisible);
						}
					}
				}
			}
		});

		mBoxListView.setonRefreshListener(new BoxListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The background step waits 100 ms and then starts the search service with
				// isEarlier false; onPostExecute then starts the LAN scan on the main thread.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						try {
							Thread.sleep(100);
						} catch (Exception e) {
							e.printStackTrace();
						}
						searchIntent.putExtra("isEarlier", false);
						mContext.startService(searchIntent);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						Log.v("farina_log", "setonRefreshListener  onPostExecute");
						// The LAN scan reports to mHandler (15200), which sends search_over.
						NetScan.getInstance(mContext).setHandler(mHandler);
						NetScan.getInstance(mContext).scan(false);
					}
				}.execute(null, null, null);
			}
		});
	}

	private void initFunctionBox() {
		mFunctionList = (GridView) findViewById(R.id.voice_box_divice_function_options);
		loadFunctionData();
		mFunctionAdapter = new FunctionAdapter(this);
		mFunctionList.setAdapter(mFunctionAdapter);
		initControl();
		// Classifies a grid touch on release by vertical distance. Returning true consumes the
		// event; returning false lets the GridView handle it itself.
		mFunctionList.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isOperation = false;
				if (mainpage.isMenuOpen) {

				} else {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downY = (int) event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						isOperation = true;
						break;
					case MotionEvent.ACTION_UP:
						Log.v("farina", "mainpage funclist ACTION_UP");
						upY = (int) event.getY();
						// Example: press at y 100 and release at y 140 gives moveY 40 > 2, a
						// downward swipe, which moves the grid down (arg1 0) only when the drop
						// icon is hidden. Release at y 60 gives -40, which moves it up (arg1 1)
						// only when the icon is visible. A release within 2 px but not 0 is still
						// consumed.
						moveY = upY - downY;
						if (moveY > 2) {
							if (mDropIcon.getVisibility() == View.VISIBLE) {

							} else {
								Message msg = new Message();
								msg.what = MessageConst.CLIENT_ACITON_BOX_GRID_VIEW_MOVE_ANIM;
								msg.arg1 = 0;
								mHandler.sendMessage(msg);
							}
							isOperation = true;
						} else if (moveY < -2) {
							if (mDropIcon.getVisibility() == View.VISIBLE) {
								Message msg = new Message();
								msg.what = MessageConst.CLIENT_ACITON_BOX_GRID_VIEW_MOVE_ANIM;
								msg.arg1 = 1;
								mHandler.sendMessage(msg);
							} else {

							}
							isOperation = true;
						} else if (moveY != 0) {
							isOperation = true;
						} else {
							isOperation = false;
						}
						break;
					}
				}
				return isOperation;
			}
		});
	}

	private void updataClientTiltleAndDropIcon() {
		// Toggles the list: folded → up arrow, select/cancel title and expand; any other state,
		// including EXPAND_DELETED, → down arrow, settings title and fold.
		int currentState = mBoxListView.getBoxListState();
		ImageView icon = (ImageView) findViewById(R.id.imgv_drop_down);
		if (currentState == BoxListStateUtil.STATE_FOLD_NORMAL) {
			icon.setImageResource(R.drawable.icn_arrow_up);
			titlePage1.setVisibility(View.GONE);
			titlePage2.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_BOX_LIST_DROP_DOWN);
		} else {
			icon.setImageResource(R.drawable.icn_arrow_down);
			titlePage1.setVisibility(View.VISIBLE);
			titlePage2.setVisibility(View.GONE);
			mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_BOX_LIST_DROP_UP);
		}
	}

	@Override
	public void onClick(View v) {

		// While the side menu is open, any click only closes it.
		if (mainpage.isMenuOpen) {
			mainpage.toggle();
		} else {
			switch (v.getId()) {
			case R.id.imgv_drop_down_icon:
				updataClientTiltleAndDropIcon();
				break;
			case R.id.imgv_setting:
				// The menu view is built once, gets mHandler so its items can post messages here,
				// and is reused by later taps; its user info is refreshed on every open.
				if (null == mSettingsMenu) {
					mSettingsMenu = new SettingsMenuView(mContext);
					mSettingsMenu.setHandler(mHandler);
					sideContainer.addView(mSettingsMenu);
				}
				mainpage.toggle();
				mSettingsMenu.updataUserInfo();
				break;
			case R.id.tv_select:
				// Switches between the normal and delete-select expanded states; the label reads
				// cancel while in delete-select mode.
				int currentState = mBoxListView.getBoxListState();
				if (currentState == BoxListStateUtil.STATE_EXPAND_NORMAL) {
					titleMenuText.setText(getString(R.string.cancel));
					currentState = BoxListStateUtil.STATE_EXPAND_DELETED;
					mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_SELECTED);
				} else {
					titleMenuText.setText(getString(R.string.selected));
					currentState = BoxListStateUtil.STATE_EXPAND_NORMAL;
					mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_UNSELECTED);
				}
				break;
			}
		}
	}

	private void initHandler() {

		mHandler = new Handler() {

			// Holds the call name and device name from the last CLENT_ACTION_MUSIC_GET_BOX_NAME
			// message.
			private String[] userName;

			@Override
			public void handleMessage(Message msg) {
				Log.v("farina", "mainpage  handler");
				switch (msg.what) {
				case MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL:
					// arg1 1 is posted by the handshake thread when the box replied
					// connected_to_other_phone; any other value gets the general network toast.
					if (msg.arg1 == 1) {
						Toast tip = Toast.makeText(mContext, "音箱已连接其他手机",
								300);
						tip.setGravity(Gravity.CENTER, 0, 0);
						tip.show();
					} else {
						Toast tip = Toast.makeText(mContext, "请检查网络",
								300);
						tip.setGravity(Gravity.CENTER, 0, 0);
						tip.show();
					}					
					// Polls every 100 ms from now. Example: if the mapping started 300 ms ago, the
					// first tick with more than 1000 ms elapsed comes about 800 ms later; it posts
					// arg1 2 and cancels the timer. The timer thread only posts, so the UI changes
					// still run on the main thread.
					final Timer failTimer = new Timer();
					mTimer = failTimer;
					failTimer.schedule(new TimerTask() {

						@Override
						public void run() {					
							animStopTime = System.currentTimeMillis();
							if (animStopTime - animStartTime > 1000) {
								Message msg = new Message();
								msg.what = MessageConst.SECTION_ACTION_SEARCH_BOX_STATE_CHANGE;
								msg.arg1 = 2;
								mHandler.sendMessage(msg);
								failTimer.cancel();
								if (mTimer == failTimer) {
									mTimer = null;
								}
							}
						}
					}, 0, 100);
					break;
				case MessageConst.SECTION_ACTION_SEARCH_BOX_STATE_CHANGE:
					// The adapter item state goes to 1 when a connect starts, 2 on success and 3
					// on failure; only success saves the box to preferences.
					if (msg.arg1 == 1) {
						listData.isConnected = true;
						mAdapter.setItemSelectedState(2);
						saveConnectedBox();
					} else if (msg.arg1 == 2) {
						listData.isConnected = false;
						listData.showTopToast(mContext, mContext.getResources()
								.getString(R.string.tip_connected_false));
						mAdapter.setItemSelectedState(3);
					}
					break;
				case MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX:
					// The box IP is the first part of the selected item's SN. The handshake runs
					// on a new thread because Android forbids socket I/O on the main thread; the
					// reply string decides which message is posted back.
					final String ip = getIPFromSN(listData.mSelectedItem);
					Log.v("farina", "PHONE_CONNECT_TO_BOX  ip= " + ip);
					if (ip != null) {
						mAdapter.setItemSelectedState(1);
						mBoxListView.postInvalidate();
						new Thread(new Runnable() {
							public void run() {
								String temp = sendPhoneTypeMsg(ip);
								Log.v("farina", "temp=" + temp);	
								if (temp != null) {
									if (temp.equals("receive_phone_type")) {								
										mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_ACTION);										
									} else if (temp.equals("connected_to_other_phone")) {
										Message msg = new Message();
										msg.what = MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL;
										msg.arg1 = 1;
										mHandler.sendMessage(msg);	
									} else {
										mHandler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL);	
									}
								} else {
									mHandler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL);	
								}

							}
						}).start();
					} else {
						Toast.makeText(mContext, "没找到新音箱", 0).show();
					}

					break;
				case MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_ACTION:
					// Records the start time read by the result timers, then hands the mapping to
					// ClientSocket together with mHandler.
					animStartTime = System.currentTimeMillis();
					ClientSocket.newInstance(mContext).mappingServer(listData.mSelectedItem, mHandler);
					break;
				case MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS:
					// Same polling scheme as the failure timer, but posts arg1 1 (connected).
					final Timer okTimer = new Timer();
					mTimer = okTimer;
					okTimer.schedule(new TimerTask() {

						@Override
						public void run() {
							animStopTime = System.currentTimeMillis();
							if (animStopTime - animStartTime > 1000) {
								Message msg = new Message();
								msg.what = MessageConst.SECTION_ACTION_SEARCH_BOX_STATE_CHANGE;
								msg.arg1 = 1;
								mHandler.sendMessage(msg);
								okTimer.cancel();
								if (mTimer == okTimer) {
									mTimer = null;
								}
							}
						}
					}, 0, 100);
					break;
				case MessageConst.CLIENT_ACTION_SEARCH_OVER:
					// Lets NetScan gather its results, then broadcasts that the search is over.
					NetScan.getInstance(mContext).setTotalData();
					NetScan.getInstance(mContext).getCurDataList();
					sendBroadcast(new Intent(VoiceBoxService.NOTIFICATION_SEARCH_OVER));
					break;
				case MessageConst.CLIENT_ACTION_INIT_MAINPAGE_BOXLIST:
					// Builds the box list first and only then queues the grid build.
					initBoxListView();
					mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_INIT_MAINPAGE_GRIDVIEW);
					break;
				case MessageConst.CLIENT_ACTION_BOX_LIST_DROP_UP:
					// Folding stops the search service, so no scan keeps running behind a
					// collapsed list.
					mContext.stopService(searchIntent);
					mBoxListView.setBoxListState(
							BoxListStateUtil.STATE_FOLD_NORMAL);
					break;
				case MessageConst.CLIENT_ACTION_BOX_LIST_DROP_DOWN:
					// Expanding allows the list to expand again and queues a data load through a
					// follow-up message.
					mBoxListView.canExpend = true;
					mBoxListView.setBoxListState(
							BoxListStateUtil.STATE_EXPAND_NORMAL);
					mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_BOX_LIST_GET_DATA);
					break;
				case MessageConst.CLIENT_ACTION_BOX_LIST_GET_DATA:
					mBoxListView.LoadBoxData();
					break;
				case MessageConst.CLIENT_ACTION_UNSELECTED:
					mAdapter.notifyDataSetChanged();
					mBoxListView.setBoxListState(
							BoxListStateUtil.STATE_EXPAND_NORMAL);
					break;
				case MessageConst.CLIENT_ACTION_SELECTED:
					mAdapter.notifyDataSetChanged();
					mBoxListView.setBoxListState(
							BoxListStateUtil.STATE_EXPAND_DELETED);
					break;
				case MessageConst.CLIENT_ACITON_BOX_GRID_VIEW_MOVE_ANIM:
					if (msg.arg1 == 1) {					
						showGridViewMoveAnimation(true);					
					} else {	
						showGridViewMoveAnimation(false);					
					}					
					break;
				case MessageConst.CLIENT_ACTION_INIT_MAINPAGE_GRIDVIEW:
					initFunctionBox();
					break;
				case MessageConst.CLIENT_ACTION_BOX_LIST_ANIM:
					// Clears any running list animation before starting a new one with the offsets
					// the sender put in arg1 and arg2.
					mBoxListView.clearAnimation();
					BoxListMoveAnimation ani = new BoxListMoveAnimation(
							mBoxListView, msg.arg1, msg.arg2);
					mBoxListView.startAnimation(ani);
					break;
				case MessageConst.CLIENT_ACTION_ENTER_USER_CENTER:
					// Subpage pattern, repeated below: child 0 is the main page; extra children
					// are removed, the new view is inserted at index 1, the flipper slides
					// forward, and the menu-closing listener is attached to the in-animation.
					int viewCount = mViewFlipper.getChildCount();
					if (viewCount > 1) {
						for (int i = 1; i < viewCount; i++) {
							mViewFlipper.removeViewAt(i);
						}
					}
					mUserCenterView = new UserCenterView(mContext);
					mUserCenterView.setHandler(mHandler);
					mUserCenterView.setClickable(true);
					mUserCenterView.setFocusableInTouchMode(true);
					mViewFlipper.addView(mUserCenterView, 1);
					mViewFlipper.setOutAnimation(mContext, R.anim.alpha_invisible);
					mViewFlipper.setInAnimation(mContext, R.anim.push_left_in);
					mViewFlipper.showNext();
					Animation anim = mViewFlipper.getInAnimation();
					anim.setAnimationListener(myViewFlipperAnimation);				
					break;
				case MessageConst.CLIENT_ACTION_ENTER_MAINPAGE:
					// Flips back only when the subpage is showing; the subpage stays in the
					// flipper until the next one replaces it.
					if (mViewFlipper.getDisplayedChild() == 1) {
						mViewFlipper.setOutAnimation(mContext,
								R.anim.push_left_out);
						mViewFlipper.setInAnimation(mContext,
								R.anim.alpha_visible);
						mViewFlipper.showPrevious();
					}
					break;
				case MessageConst.CLIENT_ACTION_ENTER_USER_SINGNEDIN:
					// Both sign-in variants keep the view in mUserSignInView, which the
					// input-error and phone-number messages below update.
					if (msg.arg1 == 0) { // 新登录
						viewCount = mViewFlipper.getChildCount();
						if (viewCount > 1) {
							for (int i = 1; i < viewCount; i++) {
								mViewFlipper.removeViewAt(i);
							}
						}
						mUserSignInView = new UserSignedInView(mContext);
						mUserSignInView.setHandler(mHandler);
						mUserSignInView.setClickable(true);
						mUserSignInView.setFocusableInTouchMode(true);
						mViewFlipper.addView(mUserSignInView, 1);
						mViewFlipper.setOutAnimation(mContext,
								R.anim.alpha_invisible);
						mViewFlipper.setInAnimation(mContext,
								R.anim.push_left_in);
						mViewFlipper.showNext();
						anim = mViewFlipper.getInAnimation();
						anim.setAnimationListener(myViewFlipperAnimation);
					} else if (msg.arg1 == 2) {  //添加手机号
						viewCount = mViewFlipper.getChildCount();
						if (viewCount > 1) {
							for (int i = 1; i < viewCount; i++) {
								mViewFlipper.removeViewAt(i);
							}
						}
						mUserSignInView = new UserSignedInView(mContext);
						mUserSignInView.setAddPhone();
						mUserSignInView.setHandler(mHandler);
						mUserSignInView.setClickable(true);
						mUserSignInView.setFocusableInTouchMode(true);
						mViewFlipper.addView(mUserSignInView, 1);
						mViewFlipper.setOutAnimation(mContext,
								R.anim.alpha_invisible);
						mViewFlipper.setInAnimation(mContext,
								R.anim.push_left_in);
						mViewFlipper.showNext();
						anim = mViewFlipper.getInAnimation();
						anim.setAnimationListener(myViewFlipperAnimation);
					} else {	//账户已被验证				
							Intent intentnew = new Intent(mContext,
									UserVirifiedActivity.class);
							mContext.startActivity(intentnew);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.alpha_invisible);						
					}
					break;
			case MessageConst.CLIENT_ACTION_ENTER_CHANGE_NICENAME:
				// ChangeNiceNameActivity serves three purposes chosen by start_mode: user nickname
				// here, box call name and device name further below.
				Intent intent = new Intent(mContext,ChangeNiceNameActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				intent.putExtra("start_mode", "change_user_nice_name");
				startActivity(intent);
				overridePendingTransition(R.anim.translate_right_to_left,
						R.anim.alpha_invisible);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_CHANGE_PHONENUMBER:
				intent = new Intent(mContext,
						ChangePhoneNumberActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	        	startActivity(intent);
	        	overridePendingTransition(R.anim.translate_right_to_left,
						R.anim.alpha_invisible);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_CHANGE_EMAILNAME:
				intent = new Intent(mContext,
						ChangeEmailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	        	startActivity(intent);
	        	overridePendingTransition(R.anim.translate_right_to_left,
						R.anim.alpha_invisible);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_CHANGE_EMAILPSW:
				intent = new Intent(mContext,
						ChangeEmailPswActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	        	startActivity(intent);
	        	overridePendingTransition(R.anim.translate_right_to_left,
						R.anim.alpha_invisible);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_MAIL_SIGNEDIN:
				intent = new Intent(mContext,SignedInMailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				// The sender's arg1 is passed through unchanged as is_signed_in_mail.
				intent.putExtra("is_signed_in_mail", msg.arg1);
				mContext.startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_MAIL_LOGIN:
				intent = new Intent(mContext, LoginMainViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				intent.putExtra("is_login_in_mail", 1);
				mContext.startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_PHONE_SIGNEDIN:
				intent = new Intent(mContext,SignedInPhoneActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				// arg1 1 maps to is_signedin 2; any other value maps to 1.
				if (msg.arg1 == 1) {
					intent.putExtra("is_signedin", 2);
				} else {
					intent.putExtra("is_signedin", 1);
				}	
				mContext.startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_PHONE_LOGIN:
				intent = new Intent(mContext, LoginMainViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				// Together with the mail-login case, which passes 1, LoginMainViewActivity
				// receives 0, 1 or 2 in is_login_in_mail.
				if (msg.arg1 == 1) {
					intent.putExtra("is_login_in_mail", 2);
				} else {
					intent.putExtra("is_login_in_mail", 0);
				}
				
				mContext.startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_BOX_SETTINGS:
				viewCount = mViewFlipper.getChildCount();
				if (viewCount > 1) {
					for (int i = 1; i < viewCount; i++) {
						mViewFlipper.removeViewAt(i);
					}
				}
				// Kept in a field because the box-name message and resumeFunc update this view
				// later.
				mOlaBoxSettingsView = new OlaBoxSettings(mContext);
				mOlaBoxSettingsView.setHandler(mHandler);
				mOlaBoxSettingsView.setClickable(true);
				mOlaBoxSettingsView.setFocusableInTouchMode(true);
				mViewFlipper.addView(mOlaBoxSettingsView, 1);
				mViewFlipper.setOutAnimation(mContext, R.anim.alpha_invisible);
				mViewFlipper.setInAnimation(mContext, R.anim.push_left_in);
				mViewFlipper.showNext();
				anim = mViewFlipper.getInAnimation();
				anim.setAnimationListener(myViewFlipperAnimation);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_USER_CALL_NAME_VIEW:
				intent = new Intent(mContext,ChangeNiceNameActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				intent.putExtra("start_mode", "box_settings_call_name");
				startActivity(intent);
				overridePendingTransition(R.anim.translate_right_to_left,
						R.anim.alpha_invisible);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_WIFI_SETTINGS_VIEW:
				intent = new Intent(mContext,WifiSettingsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				mContext.startActivity(intent);
				overridePendingTransition(R.anim.translate_right_to_left,
						R.anim.alpha_invisible);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_DEVICE_NAME_VIEW:
				intent = new Intent(mContext,ChangeNiceNameActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				intent.putExtra("start_mode", "box_settings_device_name");
				startActivity(intent);
				overridePendingTransition(R.anim.translate_right_to_left,
						R.anim.alpha_invisible);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_CHECK_UPDATE:
				viewCount = mViewFlipper.getChildCount();
				if (viewCount > 1) {
					for (int i = 1; i < viewCount; i++) {
						mViewFlipper.removeViewAt(i);
					}
				}
				// Kept in a field because the box-version message writes into it.
				mOlaCheckUpdateView = new OlaSettingsCheckUpdate(mContext);
				mOlaCheckUpdateView.setHandler(mHandler);
				mOlaCheckUpdateView.setClickable(true);
				mOlaCheckUpdateView.setFocusableInTouchMode(true);
				mViewFlipper.addView(mOlaCheckUpdateView, 1);
				mViewFlipper.setOutAnimation(mContext, R.anim.alpha_invisible);
				mViewFlipper.setInAnimation(mContext, R.anim.push_left_in);
				mViewFlipper.showNext();
				anim = mViewFlipper.getInAnimation();
				anim.setAnimationListener(myViewFlipperAnimation);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_CONNECT_US_VIEW:
				viewCount = mViewFlipper.getChildCount();
				if (viewCount > 1) {
					for (int i = 1; i < viewCount; i++) {
						mViewFlipper.removeViewAt(i);
					}
				}				
				// Held only as a local, since no later message targets this view; the feedback
				// view below is handled the same way.
				OlaSettingsConectUs mOlaConectUsView = new OlaSettingsConectUs(mContext);
				mOlaConectUsView.setHandler(mHandler);
				mOlaConectUsView.setClickable(true);
				mOlaConectUsView.setFocusableInTouchMode(true);
				mViewFlipper.addView(mOlaConectUsView, 1);
				mViewFlipper.setOutAnimation(mContext, R.anim.alpha_invisible);
				mViewFlipper.setInAnimation(mContext, R.anim.push_left_in);
				mViewFlipper.showNext();
				anim = mViewFlipper.getInAnimation();
				anim.setAnimationListener(myViewFlipperAnimation);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_IDEAR_FEED_BACK:
				viewCount = mViewFlipper.getChildCount();
				if (viewCount > 1) {
					for (int i = 1; i < viewCount; i++) {
						mViewFlipper.removeViewAt(i);
					}
				}
				OlaSettingsfeedback mOlafeedbackView = new OlaSettingsfeedback(mContext);
				mOlafeedbackView.setHandler(mHandler);
				mOlafeedbackView.setClickable(true);
				mOlafeedbackView.setFocusableInTouchMode(true);
				mViewFlipper.addView(mOlafeedbackView, 1);
				mViewFlipper.setOutAnimation(mContext, R.anim.alpha_invisible);
				mViewFlipper.setInAnimation(mContext, R.anim.push_left_in);
				mViewFlipper.showNext();
				anim = mViewFlipper.getInAnimation();
				anim.setAnimationListener(myViewFlipperAnimation);
				break;
			case MessageConst.CLENT_ACTION_MUSIC_GET_BOX_NAME:
				// msg.obj should be a String[] of call name and device name. A null obj, or a null
				// or empty entry, falls back to the fixed default strings; with obj null both
				// entries are null, so both defaults apply.
				userName = new String[2];
				if (msg.obj != null) {
					userName = (String[]) msg.obj;
				}
			
				if(userName[0] == null || userName[0].length()==0){
					listData.UserCallName = "主人";
				}else{
					listData.UserCallName = userName[0];
				}
				if(userName[1] == null || userName[1].length()==0){
					listData.boxDeviceName = "音箱1";
				}else{
					listData.boxDeviceName = userName[1];
				}
				// Relies on the box settings subpage, because mOlaBoxSettingsView is set only in
				// ENTER_BOX_SETTINGS.
				mOlaBoxSettingsView.updataUserInfo();
				break;
			case MessageConst.CLIENT_ACTION_RESETUSERINFOVIEW:
				// mSettingsMenu exists only after the settings button has been tapped once.
				mSettingsMenu.updataUserInfo();	
				break;
			case MessageConst.CLENT_ACTION_MUSIC_GET_BOX_VERSION:		
				// mOlaCheckUpdateView is set only when the check-update subpage is opened.
				mOlaCheckUpdateView.setBoxVersion((String)msg.obj);
				break;
			case MessageConst.CLIENT_ACTION_ENTER_CHECK_DEVICE_UPDATE:
				intent = new Intent(mContext, CheckDeviceUpdateActivity.class);	
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_visible, R.anim.translate_right_to_left);				
				break;
			case MessageConst.CLIENT_ACTION_USER_LOGIN_INPUT_ERROR:
				// mUserSignInView is set only by ENTER_USER_SINGNEDIN with arg1 0 or 2.
				mUserSignInView.setTipInputError();					
				break;
			case MessageConst.CLIENT_ACTION_PHONE_NUMBER_NOT_RIGHT:
				mUserSignInView.setPhoneNumberNotRight();		
				break;
			case MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE:
				OlaHttpUtil.showTopToast(mContext, "服务器连接失败，请检查网络！");			
				break;
			case MessageConst.CLIENT_ACTION_RESUME_MAINPAGE:
				resumeFunc();
				break;
			default:
				break;
			}
		  }
		};	
	}

	private void initControl() {

		// Grid positions: 0 music, 1 alarm, 3 FM, 4 note (the alarm activity with start_type
		// note), 5 family. Position 2 and the blank padding cells start nothing, but still run the
		// transition and the selection update.
		mFunctionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Log.v("farina", "onItemClick position=" + position);
				if (mainpage.isMenuOpen) {
					mainpage.toggle();
				} else {
					switch (position) {
					case 0:
						Intent intentMusic = new Intent(VoiceBoxDeviceMainPage.this, VoiceBoxMusicPlayActivity.class); 
						intentMusic.putExtra("start_type", "music");
						startActivity(intentMusic);
						break;
					case 1:
						Intent intentAlarm = new Intent(VoiceBoxDeviceMainPage.this, OlaAlarmActivity.class); 
						intentAlarm.putExtra("start_type", "alarm");
						startActivity(intentAlarm);
						break;
					case 3:
						Intent intentFM = new Intent(VoiceBoxDeviceMainPage.this, VoiceBoxFMActivity.class); 
						intentFM.putExtra("start_type", "fm");
						startActivity(intentFM);
						break;
					case 4:
						Intent intentNote = new Intent(VoiceBoxDeviceMainPage.this, OlaAlarmActivity.class); 
						intentNote.putExtra("start_type", "note");
						startActivity(intentNote);
						break;
					case 5:
						Intent intentFamily = new Intent(VoiceBoxDeviceMainPage.this, FamilyOtherDeviceActivity.class); 
					    startActivity(intentFamily);
						break;
					}
					overridePendingTransition(R.anim.translate_right_to_left,
							R.anim.alpha_invisible);
					mFunctionAdapter.setSelectedIndex(position);
					mFunctionAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void updateWiFiView() {
		// Does nothing while the SSID is null or empty; otherwise writes it into cell
		// functionList.size() - 1, index 5 for the six entries, counted in viewTrees inflation
		// order.
		if ((null == currentSSID) || (currentSSID.equals(""))) {
			return;
		} else {
			View tempView = viewTrees.get(functionList.size() - 1);
			FunctionViewHolder holder = (FunctionViewHolder) tempView.getTag();
			holder.func_title.setText(currentSSID);
		}
	}

	private void loadFunctionData() {

		// The image and title lists are added in the same order; the loop pairs them by index i.
		functionImgList.add(R.drawable.icn_music);
		functionImgList.add(R.drawable.icn_alarm);
		functionImgList.add(R.drawable.icn_book);
		functionImgList.add(R.drawable.icn_rido);
		functionImgList.add(R.drawable.icn_note);
		functionImgList.add(R.drawable.icn_home);

		functionTitleList.add(R.string.vb_function_music);
		functionTitleList.add(R.string.vb_function_alarm);
		functionTitleList.add(R.string.vb_function_book);
		functionTitleList.add(R.string.vb_function_fm);
		functionTitleList.add(R.string.vb_function_remind);
		functionTitleList.add(R.string.vb_function_home);

		for (int i = 0; i < functionImgList.size(); i++) {
			loadFunctionData(functionImgList.get(i), functionTitleList.get(i));
		}
	}

	private void loadFunctionData(int imgID, int titleID) {
		FunctionEntity function = new FunctionEntity(imgID, titleID);
		functionList.add(function);
	}

	/**
	 * Inner, not static, so it reads the activity's functionList and functionImgList directly.
	 */
	class FunctionAdapter extends BaseAdapter {

		/**
		 * Last tapped grid position, set from the grid's click handler.
		 */
		private int selectedIndex = -1;
		private Context mContext;

		public FunctionAdapter(Context context) {
			this.mContext = context;
		}

		public void setSelectedIndex(int selected) {
			selectedIndex = selected;
		}

		@Override
		public int getCount() {
			int count = 0;
			if (null != functionList) {
				count = functionList.size();
			}

			// Six entries plus ten gives 16 cells; positions 6 to 15 render as blank cells.
			return count + 10;
		}

		@Override
		public Object getItem(int position) {
			// Returns the image resource id for real entries and null for padding positions.
			return position < functionImgList.size() ? functionImgList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			FunctionViewHolder holder;

			// Inflates only when no recycled view is offered; each new cell gets a holder tag and
			// is recorded in viewTrees.
			if (null == view) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.layout_voice_box_divice_function_option_item,
						null);
				holder = new FunctionViewHolder();
				holder.func_img = (ImageView) view
						.findViewById(R.id.img_function);
				holder.func_title = (TextView) view
						.findViewById(R.id.tv_function_name);
				view.setTag(holder);
				viewTrees.add(view);
			} else {
				holder = (FunctionViewHolder) view.getTag();
			}

			// Padding cells clear both image and text, so a recycled cell never shows a previous
			// entry's content.
			if (position < functionList.size()) {
				FunctionEntity function = functionList.get(position);
				holder.func_img.setImageDrawable(getResources().getDrawable(
						function.getImageResourceID()));
				holder.func_title.setText(getResources().getString(
						function.getTitleResourceID()));
			} else {
				holder.func_img.setImageBitmap(null);
				holder.func_title.setText("");
			}

			return view;
		}
	}

	/**
	 * Caches a cell's image and title views so getView and updateWiFiView skip findViewById on
	 * reuse.
	 */
	static class FunctionViewHolder {
		ImageView func_img;
		TextView func_title;
	}

	private class MsgReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// On search-over: stop the service, reload the box data, warn when no box was found,
			// refresh the adapter and end the pull-to-refresh spinner.
			mContext.stopService(searchIntent);		
			listData.getData(mContext);
			if (listData.mUsedItemCount == 0) {
				listData.showTopToast(mContext, mContext.getResources()
						.getString(R.string.tip_no_box));
			}
			mAdapter.notifyDataSetChanged();
			mBoxListView.onRefreshComplete();
		}
	}

	private void resumeFunc() {
		// Refreshes only subviews that have been created; the side menu is refreshed only while it
		// is open.
		if(mUserCenterView != null){			
			mUserCenterView.updataViewData();
		}
		if(mOlaBoxSettingsView != null){
			mOlaBoxSettingsView.updataUserInfo();	
		}		
		if(mSettingsMenu != null){
			if(mainpage.isMenuOpen){
				mSettingsMenu.updataUserInfo();		
			}
		}					
		if (!listData.isConnected) {
			// While not connected, an item still shown as connected (state 2) is switched to
			// failed (state 3).
			if (mAdapter.getItemSelectedState() == 2) {
				mAdapter.setItemSelectedState(3);
			}
		}
		VIAApplication.getInstance().registerToBoxServices(this);
	}
	/**
	 * Opens a TCP connection with a 5 s connect timeout and a 5 s read timeout, sends one line and
	 * reads one reply line. Returns null if anything throws or the stream ends before a line; the
	 * socket is closed in finally either way.
	 */
	private String sendPhoneTypeMsg(String ip){
        String res = null;
        Socket socket = null;
        Log.e("ppp","begin sendMsg to ip:"+ip);
	  try {
          Log.e("ppp","begin sendMsg try to ip:"+ip);
          socket = new Socket();
          socket.setSoTimeout(5000);
          socket.setTcpNoDelay(true);
          socket.connect((new InetSocketAddress(ip, SERVERPORT)), 5000);
          //send the message to the server
          PrintWriter os = new PrintWriter(socket.getOutputStream());
          String cmdString = "phone_type_android";
          // println ends the command with a line separator, and readLine then blocks until the box
          // sends a full line or the read times out.
          os.println(cmdString);
          os.flush();
          //receive the message which the server sends back
          BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
          res = in.readLine();
          os.close();
          in.close();
      } catch (Exception e) {
          Log.e("ppp", "mendmsg error unknownHost  ip:" + ip);
          System.out.println("You are trying to connect to an unknown host! " + ip);
      } finally {
          if (socket != null) {
              try {
                  socket.close();
              } catch (IOException e) {
                  Log.e("ppp", "mendmsg error  printStackTrace  ip:" + ip);
                  e.printStackTrace();
              }
          }
      }
	  Log.e("ppp","end sendMsg to ip:"+ip);
	  return res;
  }
	/**
	 * Keeps the connected box at the end of the saved box list (pref box_info), which
	 * MyDeviceActivity shows.
	 */
	private void saveConnectedBox() {
		// Must run before getBoxInfo so the stored preferences can be read.
		SaveCommonData.init(mContext);
		try {
			String info = SaveCommonData.getBoxInfo();
			// An empty stored string is treated as an empty array. Example: stored boxes [A, B]
			// and connecting A gives kept [B], then A is appended with state "0": [B, A].
			JSONArray boxes = new JSONArray(info.length() == 0 ? "[]" : info);
			JSONArray kept = new JSONArray();
			for (int i = 0; i < boxes.length(); i++) {
				if (!listData.mSelectedItem.equals(boxes.getJSONObject(i).optString("sn"))) {
					kept.put(boxes.get(i));
				}
			}
			kept.put(new JSONObject().put("sn", listData.mSelectedItem)
					.put("name", listData.boxDeviceName).put("state", "0"));
			SaveCommonData.setBoxServerInfo(kept.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

  private String getIPFromSN(String sn) {  	
		// Splits on the literal "$$" (\Q..\E quotes it) and keeps the first part: "a$$b" gives
		// "a", and an SN without "$$" is returned whole.
		String[] temp = sn.split("\\Q$$\\E");
		String ip = temp[0];		
		return ip;	
  }
  
  
	/**
	 * 将BOX回调信息转发给主线程Handler处理
	 */
	@Override
	public void  callBack(int what,int arg1,int arg2,Bundle data, Object obj){
		// Message.obtain takes a message from the pool; arg1 and arg2 are always copied, while
		// data and obj are set only when non-null.
		Message msg = Message.obtain(null, what);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		if (data != null) {
			msg.setData(data);
		}
		if (obj != null) {
			msg.obj = obj;
		}
		mHandler.sendMessage(msg);
	 }

	@Override
	public void netInterrupt() {
		Log.i("farina", "-----socket client---->>NET BREAK");
		// Clears the connected flag at once, then posts the failure state change, which shows the
		// failure toast and sets item state 3 on the main thread.
		listData.isConnected = false;
		Message msg = new Message();		
		msg.what = MessageConst.SECTION_ACTION_SEARCH_BOX_STATE_CHANGE;
		msg.arg1 = 2;
		mHandler.sendMessage(msg);	
	}
}
