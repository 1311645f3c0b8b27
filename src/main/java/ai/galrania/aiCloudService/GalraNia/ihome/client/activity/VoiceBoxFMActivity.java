/*
 * Drives the FM screen for a connected speaker box: a two-page pager (favourite stations and
 * search), two slide-in search overlays and a bottom now-playing bar. Almost all UI work goes
 * through one Handler, built in InitHandler before the views exist, so every page, listener and
 * bar can be given it in initControl. Box replies arrive through callBack, which wraps them as
 * Messages for that Handler. Replies carrying lists are parsed on new threads into the static
 * lists and fields of MusicData and FMInfoData, and those threads message or post back to the
 * Handler to refresh the views. Box-service registration follows onResume and onPause; the network
 * observer follows onCreate and onDestroy.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DeviceDisplayUtil;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.MyPagerAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.animationEffect.ViewTanslateAnimation;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.FMInconSearchPageView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.FMSearchPageView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.MusicPlayListViewDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.MusicSubMusicPageView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.MyMediaPlayerView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.VoiceBoxFMSearchResultView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.DeviceInfo;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.FMInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.MyOnPageChangeListener;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.NetObserverImpl;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.OnTabItemClickListener;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.BoxMediaControl;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.MediaControl;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.NetMonitor;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.MyViewPager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CommunicationAssist is met by callBack and NetObserverImpl by netInterrupt; as a click listener
 * it is attached only to the back label.
 */
public class VoiceBoxFMActivity extends BaseActivity implements	CommunicationAssist, NetObserverImpl,  View.OnClickListener {
	
	/**
	 * These fields are null until ButterKnife.inject runs in onCreate, and everything that reads
	 * them (initControl, the Handler, onResume) runs after that.
	 */
	@InjectView(R.id.go_home)
	TextView mBack;
	@InjectView(R.id.tab_music)
	TextView mTabMusic;
	@InjectView(R.id.tab_search)
	TextView mTabSearch;
	@InjectView(R.id.cursor_curTab) 
	ImageView  mCursorCurTab;
	@InjectView(R.id.musicMainViewPager)
	MyViewPager  mViewPager;
	@InjectView(R.id.search_result)
	VoiceBoxFMSearchResultView  mSearchResult;
	@InjectView(R.id.icon_search_page)
	FMInconSearchPageView  mIconSearchPage;
	@InjectView(R.id.bottom_view)
	MyMediaPlayerView mBottom;
	 
	
	/**
	 * Set in InitImageCursorCurTab and read once by InitViewPager when it builds the page-change
	 * listener.
	 */
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpWidth;//动画图片宽度
	private Context mContext;
    /**
     * Created on the thread that runs onCreate and shared with every tab view, overlay and the
     * bottom bar, so it is the single route back to the UI thread for worker threads and box
     * callbacks.
     */
    private Handler mHandler;
	private List<View> mMainListView;
	private MusicSubMusicPageView mMusicTabView;
	private FMSearchPageView mSearchTabView;
	/**
	 * Null until the first CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST message; each such message replaces
	 * it with a new dialog, and the isShowing checks read the newest one.
	 */
	private MusicPlayListViewDialog playDialog ;

	
	/*属性变量*/
	private static final int REQUEST_UPDATA_BOTOM = 2;
	
	/*逻辑方法区域*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Must come before initControl, because initControl and InitViewPager pass mHandler to
		// views and listeners; if it ran later they would all receive null.
		InitHandler();  //１．页面更新Handler的部分
		setContentView(R.layout.activity_fm_mainpage);
		// Fills the @InjectView fields, which needs the content view set on the line before.
		ButterKnife.inject(this);
		DeviceDisplayUtil.setLightStatusBar(this);
		initControl(); //２．初始化控件
		// Also done in every onResume, since onPause unregisters.
		VIAApplication.getInstance().registerToBoxServices(this);
		NetMonitor.getInstance().registerObserver(this);
		//加载数据
		new Thread(new Runnable() {
			// The favourite-station request runs off the main thread; the reply comes back later
			// through callBack as SERVER_ACTION_SHOW_COLLECT_FM_LIST.
			public void run() {
				loadServerData();

			}

		}).start();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the player screen is started with REQUEST_UPDATA_BOTOM (value 2); returning from it
		// with RESULT_OK replays the bottom bar animation, and any other result is ignored.
		if (requestCode == REQUEST_UPDATA_BOTOM) {
			if (resultCode == RESULT_OK) {
				mBottom.showBottomFolderAnim();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Box-service registration is already dropped in onPause, so only the network observer is
		// removed here.
		NetMonitor.getInstance().unregisterObserver(this);
	}

	
	/**
	 * Only the back label uses this listener; the two tab labels get their own
	 * OnTabItemClickListener in initControl, so every other id falls into default.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.go_home:
			finish();
			overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Asks the box for its collected FM on a background thread; 13044 handles the reply and then
	 * queries the current track.
	 */
	private void loadServerData() {
		//向音箱请求收藏的电台
		new Thread(new Runnable() {
			public void run() {
				BoxMediaControl.sendObjToBoxNoValue(
						"query_collect_fm", "command");
			}

		}).start();
	}
	
	
	
	
	private void sendMessageToService(int what,int arg1,int arg2,Bundle data,Object obj){
		VIAApplication.getInstance().sendMessageFromActivtyToBoxService(what, arg1, arg2,data,obj);
	}
	
	/**
	 * Both overlays start GONE; the Handler later makes them VISIBLE and slides them in from the
	 * right edge of the screen.
	 */
	private void initControl() {
		mBack.setOnClickListener(this);
		mTabMusic.setText(mContext.getResources().getString(R.string.fm_string));
		// The tab listeners are built with indices 0 and 1 and the Handler. In the
		// SECTION_ACTION_MUSIC_CHANGE_CURTAB case, arg1 0 selects the FM page and any other value
		// selects the search page.
		mTabMusic.setOnClickListener(new OnTabItemClickListener(1, 0,mHandler));
		mTabSearch.setOnClickListener(new OnTabItemClickListener(1, 1,mHandler));
		InitViewPager();
		mBottom.setHandler(mHandler);
		mSearchResult.setHandler(mHandler);
		mSearchResult.setVisibility(View.GONE);
		
		mIconSearchPage.setHandler(mHandler);
		mIconSearchPage.InitView();
		mIconSearchPage.setVisibility(View.GONE);
		
	}


	/**
	 * The page order sets the tab indices: page 0 is the FM tab view and page 1 the search view,
	 * matching setCurrentItem(1) in the SECTION_ACTION_MUSIC_SEARCHTAB case.
	 */
	private void InitViewPager() {
		mMainListView = new ArrayList<View>();
		getLayoutInflater();
		mMusicTabView =new MusicSubMusicPageView(mContext);
		mSearchTabView = new FMSearchPageView(mContext);
		mMusicTabView.setHandler(mHandler);
		mMusicTabView.InitView(false);
		mSearchTabView.setHandler(mHandler);
		mSearchTabView.InitView();
		mMainListView.add(mMusicTabView);
		mMainListView.add(mSearchTabView);
		mViewPager.setAdapter(new MyPagerAdapter(mContext,mMainListView));
		mViewPager.setCurrentItem(0);
		mTabMusic.setTextColor(getResources().getColor(R.color.text_green_white));
		mTabSearch.setTextColor(getResources().getColor(R.color.text_black));
		//初始化动画
		InitImageCursorCurTab();
		// InitImageCursorCurTab has just set offset and bmpWidth; the listener gets copies of
		// those int values, so later changes to the fields would not reach it.
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener(mCursorCurTab, offset, bmpWidth));
		
	}
	
	/**
	 * The Handler is bound to the thread that calls InitHandler (onCreate's), so every case below
	 * runs on the UI thread. The cases that parse lists move the parsing to a new thread, which
	 * then messages or posts back here.
	 */
	private void InitHandler() {
		Log.i("ppp", " VoiceBoxMusicPlayActivity -- InitHandler  更新画面 time = "+ System.currentTimeMillis());
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// If the playlist dialog is already open, a new one is requested straight away.
				// This is sent at once and does not wait for playCurMusicData on the worker thread
				// to finish.
				case MessageConst.SERVER_ACTION_MEDIA_PLAY: //返回当前播放的歌曲
					// msg.obj must be a List; its first element is later used as a MediaEntity by
					// playCurMusicData.
					List<MediaEntity> musicData = (List<MediaEntity>) msg.obj;
						
					new Thread(new Runnable() {					
						public void run() {									
								playCurMusicData(musicData);
								} 					

					}).start();
					if(playDialog != null && playDialog.isShowing()){
						mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST);
					}
					break;
					
				case MessageConst.SERVER_ACTION_SHOW_MUSIC_LIST:  //返回在播列表
					// msg.obj must be the list of parallel column arrays that playMusicList
					// expects.
					List<String[]> lstdata = (List<String[]>) msg.obj;
						
					new Thread(new Runnable() {					
						public void run() {									
								playMusicList(lstdata);
								} 					

					}).start();
				    break;
				// After storing favourites, the current track is queried so the bottom bar
				// follows.
				case MessageConst.SERVER_ACTION_SHOW_COLLECT_FM_LIST:  //返回收藏的FM列表
					List<String[]> fmData = (List<String[]>) msg.obj;						
					new Thread(new Runnable() {					
						public void run() {									
							playCollectFmList(fmData);
							BoxMediaControl.sendObjToBoxNoValue("query_current_play_music", "command"); 		
								} 					

					}).start();
					break;									
			
				// Only the "start type" extra differs from the search-edit case further down
				// ("fm_box_list" here, "fm_search_list" there).
				case MessageConst.SECTION_ACTION_MUSIC_SUBMUSIC_STAT_EDIT: //显示FM列表编辑页面
					Intent IntentBox = new Intent(mContext,MusicListEditActivity.class);
					IntentBox.putExtra("start type", "fm_box_list");
					startActivity(IntentBox);
					overridePendingTransition(R.anim.translate_down_to_up, R.anim.alpha_invisible);
					break;
					
				case MessageConst.CLIENT_ACTION_ENTER_MEDIA_PLAYING_VIEW:  //打开播放页面
					Intent playIntent = new Intent(VoiceBoxFMActivity.this, MyMediaPlayerActivity.class);
					// Started for a result so that onActivityResult can replay the bottom
					// animation when the player returns RESULT_OK.
					startActivityForResult(playIntent, REQUEST_UPDATA_BOTOM);
					overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.bottom_alpha_invisible);
				    break;
					
				// Posted by netInterrupt, which has already cleared BoxListData.isConnected; this
				// case only shows the toast.
				case MessageConst.SECTION_ACTION_SEARCH_BOX_STATE_CHANGE:  //提示没连接

					BoxListData.showTopToast(mContext,mContext.getResources().getString(R.string.tip_connected_false));
					break;
					
				case MessageConst.SECTION_ACTION_MUSIC_CHANGE_CURTAB: //切换页卡
					// If arg2 is 1, this is a top-tab switch: the tab colours follow arg1, and the
					// pager moves to page arg1. Any other arg2 passes arg1 to the FM tab view's
					// own sub-tab switch instead. Example: arg2 1 and arg1 1 colours the search
					// tab, queues a type-list load and shows page 1.
					if(msg.arg2==1){
						if(msg.arg1==0){
							mTabMusic.setTextColor(mContext.getResources().getColor(R.color.text_green_white));
							mTabSearch.setTextColor(mContext.getResources().getColor(R.color.text_black));

						}else{
							mTabMusic.setTextColor(mContext.getResources().getColor(R.color.text_black));
							mTabSearch.setTextColor(mContext.getResources().getColor(R.color.text_green_white));
							// Queued rather than called directly, so the type list loads after
							// this case has moved the pager.
							mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_FM_GET_TYPE_LIST_FROM_DB);
						}
						mViewPager.setCurrentItem(msg.arg1);
						
					}else{
						mMusicTabView.setTabChange(msg.arg1);
					}
					break;
				case MessageConst.SECTION_ACTION_MUSIC_SEARCHTAB: //显示搜索页卡
					mTabMusic.setTextColor(mContext.getResources().getColor(R.color.text_black));
					mTabSearch.setTextColor(mContext.getResources().getColor(R.color.text_green_white));
					mViewPager.setCurrentItem(1);
					break;
				case MessageConst.CLIENT_ACTION_FM_SHOW_TYPE_LIST:
					mSearchTabView.setFMSearchTypeList();
					break;
				case MessageConst.CLIENT_ACTION_FM_GET_TYPE_LIST_FROM_DB:
					mSearchTabView.getFMSearchTypeDataFromFile();
					break;
				case MessageConst.CLIENT_ACTION_ENTER_MUSIC_SEARCH_EDIT: //显示搜索列表编辑页面
					Intent intentSearch = new Intent(VoiceBoxFMActivity.this,MusicListEditActivity.class);
					intentSearch.putExtra("start type", "fm_search_list");
					mContext.startActivity(intentSearch);
					overridePendingTransition(R.anim.translate_down_to_up, R.anim.alpha_invisible);
					break;

				case MessageConst.CLIENT_ACTION_MOVE_SEARCH_RESULT_VIEW: //搜索结果界面退回搜索界面
					// Slides the result overlay from x 0 to the screen width (for example 0 to
					// 1080 on a 1080-pixel-wide display). GONE is set only in onAnimationEnd, so
					// the view stays drawn while it moves out.
					WindowManager wmNext = (WindowManager) mContext
							.getSystemService(Context.WINDOW_SERVICE);
					
					int end = wmNext.getDefaultDisplay().getWidth();
					ViewTanslateAnimation animnext = new ViewTanslateAnimation(mSearchResult,
							0, end);
					mSearchResult.setAnimation(animnext);
					animnext.start();
					animnext.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

							mSearchResult.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});
					break;
					
				case MessageConst.CLIENT_ACTION_SEARCH_FM_SELECT_TYPE://显示搜索结果
					// The list is filled from arg1 before the view is shown, then it slides from
					// the right edge (x equal to the screen width) to 0.
					mSearchResult.updataListData(msg.arg1);
					mSearchResult.setVisibility(View.VISIBLE);
					WindowManager wm = (WindowManager) mContext
							.getSystemService(Context.WINDOW_SERVICE);
					int start = wm.getDefaultDisplay().getWidth();
					ViewTanslateAnimation anim = new ViewTanslateAnimation(mSearchResult,
							start, 0);
					mSearchResult.setAnimation(anim);
					anim.start();
					break;
					
				case MessageConst.CLIENT_ACTION_FM_SEARCH_ICON_VIEW://显示FM搜索
					// Works like the search-result case: reset, make visible, then slide from the
					// screen width to x 0.
					mIconSearchPage.resetSearch();
					mIconSearchPage.setVisibility(View.VISIBLE);
					WindowManager wm2 = (WindowManager) mContext
							.getSystemService(Context.WINDOW_SERVICE);
					int start2 = wm2.getDefaultDisplay().getWidth();
					ViewTanslateAnimation anim2 = new ViewTanslateAnimation(
							mIconSearchPage, start2, 0);
					mIconSearchPage.setAnimation(anim2);
					anim2.start();
					
					
					break;
					
				case MessageConst.CLIENT_ACTION_MOVE_FM_SEARCH_ICON_VIEW:///可选取图标界面退回搜索界面
					// The reverse of the previous case: slide from 0 to the screen width, and hide
					// the page only when the animation ends.
					WindowManager wmNext2 = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
					
					int end2 = wmNext2.getDefaultDisplay().getWidth();
					ViewTanslateAnimation animnext2 = new ViewTanslateAnimation(mIconSearchPage,
							0, end2);
					mIconSearchPage.setAnimation(animnext2);
					
					animnext2.start();
					animnext2.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

							mIconSearchPage.setVisibility(View.GONE);
						
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});
					break;
				
				case MessageConst.CLIENT_ACTION_SEARCH_FM_FROM_INPUT://更新搜索结果列表
					mIconSearchPage.setSearchListData();
					break;
					
				case MessageConst.CLIENT_ACTION_MUSIC_BOTTOM_ANIM: //底部播放栏动画
					// bringToFront keeps the bar above the pager and the overlays while it
					// animates. arg1 0 calls createBottomAnimation(true); any other value plays
					// the folder animation that onActivityResult also uses.
					mBottom.bringToFront();
					if(msg.arg1 == 0){
						mBottom.createBottomAnimation(true);
					}else{
						mBottom.showBottomFolderAnim();
					}
					break;
				case MessageConst.CLIENT_ACTION_ENTER_SINGNEDIN_VIEW: //跳转登录页面
					Intent intent = new Intent(VoiceBoxFMActivity.this, SignedInActivity.class);

					mContext.startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.alpha_invisible);
					break;
					
				case MessageConst.CLIENT_ACTION_MUSIC_UPDATE_BOTTOM_VIEW: //更新底部正在播放歌曲信息
					
					mBottom.updataCurMusicInfo();
					break;
					
				case MessageConst.CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST: //显示在播列表对话框
					
					// A new dialog is created and shown each time this message is handled, even if
					// one is already showing.
					playDialog =  MusicPlayListViewDialog.createDialog(mContext);
					playDialog.setListener(new MusicPlayListViewDialog.DialogListener() {
						
						@Override
						public void clearBtnOnClicked() {
							// The clear button sends a delete with index -1 and DELETE_PLAY, then
							// resets the shared now-playing state locally through clearPlayState.
							BoxMediaControl.onDelete(-1,BoxMediaControl.DELETE_PLAY);
							clearPlayState();
						}
					});
					
					
					playDialog.show();
				    break;
					
				case MessageConst.CLENT_ACTION_MUSIC_DELETE_PLAY_EXECTE:
					
					// The box's current list is queried again only while the dialog is open; the
					// bottom bar is refreshed either way.
					if(playDialog != null && playDialog.isShowing()){
						BoxMediaControl.sendObjToBoxNoValue("query_current_music_list", "command"); 		
					}
					
					mBottom.updataCurMusicInfo();
				    break;
				default:
					break;
				}
			}

	
		};
	}
	
	/**
	 * Writes the current device name, the given text and a fixed "control" action into object. If
	 * a JSONException occurs, it is printed and object keeps whatever keys were already put.
	 */
	private void appendDeviceInfo(JSONObject object,String content){ //将设备名和文本写入控制命令
		try {
			object.put("AIDeviceID",DeviceInfo.getInstance().getCurrentDeviceName());
			object.put("text", content);	
			object.put("aiaction", "control");
		} catch (JSONException e) {  	 
			e.printStackTrace();
			}	
	}


	
	/**
	 * Rebuilds MusicData.lstMusicPlay from parallel column arrays, where entry i takes element i
	 * of each column. Column 0 sets the count, so every other non-null column must be at least
	 * that long. Columns 1 to 4 are read unconditionally, so the list needs at least five columns.
	 * Columns 5 to 8 are read only if the list has that many and the entry is non-empty. Example:
	 * column 0 ["A","B"] with matching columns gives two entries titled A and B.
	 */
	protected void playMusicList(List<String[]> lstData){ //lstData第一个值代表存放歌名列表,依次是歌名,歌曲播放地址,歌手			  
		// Cleared first, so a null or empty reply leaves an empty play list and still reaches the
		// dialog update at the end.
		MusicData.lstMusicPlay.clear();
		if (lstData != null && lstData.size() > 0) {		
				for (int i = 0; (lstData.get(0) != null && i < lstData.get(0).length); i++) {	
					MediaEntity music = new MediaEntity();			
					 if (lstData.get(0) != null) music.setTitle(lstData.get(0)[i]);  //歌曲名称
					 if (lstData.get(1) != null) music.setUrl(lstData.get(1)[i]);  //http地址
					 if (lstData.get(2) != null) music.setArtist(lstData.get(2)[i]);//歌手名称
					 if (lstData.get(3) != null)music.setTime(lstData.get(3)[i]); //歌曲时间		
					 if (lstData.get(4) != null)music.setPhoto(lstData.get(4)[i]); //头像数据
					 if (lstData.size()>5){//专辑
						 if (lstData.get(5) != null && lstData.get(5)[i].length() > 0){		   
							 music.setAlbum(lstData.get(5)[i]);
						 }						
					 }
					 
					 if (lstData.size()>6){//播放页面
						 if (lstData.get(6) != null && lstData.get(6)[i].length() > 0){		   
							 music.setPlay_page(lstData.get(6)[i]);
						 }						 
					 }
					 
					 if (lstData.size()>7){//是否收藏
						 if (lstData.get(7) != null && lstData.get(7)[i].length() > 0){		   
							 // Exactly "1" marks a favourite; any other non-empty value clears the
							 // flag.
							 music.setFavorite(lstData.get(7)[i].equals("1")? true:false);
						 }							
					 }
					 
					 if (lstData.size()>8 ){//Id
						 
						 if(lstData.get(8) != null && lstData.get(8)[i] != null && lstData.get(8)[i].length() > 0){
							 // Parsed with Integer.parseInt, so a non-numeric id throws
							 // NumberFormatException on the calling worker thread.
							 music.setId(Integer.parseInt(lstData.get(8)[i]));
						 }

					 } 
                     MusicData.lstMusicPlay.add(music);}
			
			}
		
		// Always sent, even for an empty list, so the playlist dialog is rebuilt from whatever
		// list was stored.
		mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST);
				
	}

	/**
	 * Same column layout as playMusicList, except that the favourite flag is in column 6 and there
	 * is no play-page column. The result replaces FMInfoData.lstfmBox and is handed to the FM tab.
	 */
	@SuppressWarnings("unchecked")
	protected void playCollectFmList(List<String[]> lstData){ //lstData第一个值代表存放歌名列表,依次是歌名,歌曲播放地址,歌手			  
		FMInfoData.lstfmBox.clear();
		if (lstData != null && lstData.size() > 0) {		
			for (int i = 0; (lstData.get(0) != null && i < lstData.get(0).length); i++) {	
				MediaEntity fm = new MediaEntity();			
				 if (lstData.get(0) != null) fm.setTitle(lstData.get(0)[i]);  //歌曲名称
				 if (lstData.get(1) != null) fm.setUrl(lstData.get(1)[i]);  //http地址
				 if (lstData.get(2) != null) fm.setArtist(lstData.get(2)[i]);//歌手名称
				 // Unlike the other columns, columns 3 and 4 are skipped when their array is empty
				 // instead of being indexed.
				 if (lstData.get(3) != null && lstData.get(3) != null && lstData.get(3).length > 0)fm.setTime(lstData.get(3)[i]); //歌曲时间		
				 if (lstData.get(4) != null && lstData.get(4) != null && lstData.get(4).length > 0)fm.setPhoto(lstData.get(4)[i]); //头像数据

				 if (lstData.size()>5){//专辑
					 if (lstData.get(5) != null && lstData.get(5)[i].length() > 0){		   
						 fm.setAlbum(lstData.get(5)[i]);
					 }						
				 }		
				 if (lstData.size()>6){//是否收藏
					 if (lstData.get(6) != null && lstData.get(6)[i].length() > 0){		   
						 fm.setFavorite(lstData.get(6)[i].equals("1") ? true:false );
					 }							
				 }
				 // Column 7 is never read here; the id comes from column 8 only when the list has
				 // more than eight columns and the entry is non-null and non-empty.
				 if (lstData.size()>8 && lstData.get(8) != null && lstData.get(8)[i] != null && lstData.get(8)[i].length() > 0)
					 fm.setId(Integer.parseInt(lstData.get(8)[i]));
               FMInfoData.lstfmBox.add(fm);}
		
		}
		
		// This runs on a worker thread, so the list is handed to the FM tab through post and
		// setBoxListData runs on the Handler's UI thread.
		mHandler.post(() -> mMusicTabView.setBoxListData(FMInfoData.lstfmBox));
	}
	
	
	/**
	 * Same column layout and count rule as playMusicList, but it fills MusicData.lstMusicPerson
	 * and hands it to the FM tab view directly rather than through the Handler.
	 */
	protected void playPersonMusicList(List<String[]> lstData){ //lstData第一个值代表存放歌名列表,依次是歌名,歌曲播放地址,歌手			  
		MusicData.lstMusicPerson.clear();
		if (lstData != null && lstData.size() > 0) {		
			for (int i = 0; (lstData.get(0) != null && i < lstData.get(0).length); i++) {	
				MediaEntity music = new MediaEntity();			
				 if (lstData.get(0) != null) music.setTitle(lstData.get(0)[i]);  //歌曲名称
				 if (lstData.get(1) != null) music.setUrl(lstData.get(1)[i]);  //http地址
				 if (lstData.get(2) != null) music.setArtist(lstData.get(2)[i]);//歌手名称
				 if (lstData.get(3) != null)music.setTime(lstData.get(3)[i]); //歌曲时间		
				 if (lstData.get(4) != null)music.setPhoto(lstData.get(4)[i]); //头像数据
				 if (lstData.size()>5){//专辑
					 if (lstData.get(5) != null && lstData.get(5)[i].length() > 0){		   
						 music.setAlbum(lstData.get(5)[i]);
					 }						
				 }
				 
				 if (lstData.size()>6){//播放页面
					 if (lstData.get(6) != null && lstData.get(6)[i].length() > 0){		   
						 music.setPlay_page(lstData.get(6)[i]);
					 }						 
				 }
				 
				 if (lstData.size()>7){//是否收藏
					 if (lstData.get(7) != null && lstData.get(7)[i].length() > 0){		   
						 music.setFavorite(lstData.get(7)[i].equals("1")? true:false);
					 }							
				 }
				 
				 if (lstData.size()>8 ){//Id
					 if (lstData.get(8) != null && lstData.get(8)[i].length() > 0){		   
						 music.setId(Integer.parseInt(lstData.get(8)[i]));
					 }
				 } 
             MusicData.lstMusicPerson.add(music);}
		
		mMusicTabView.setPersonListData(MusicData.lstMusicPerson);
		
	}
}
	
   
	/**
	 * Only the first entry counts. It becomes MusicData.curMusic, and its fields fill the shared
	 * now-playing state that the bottom bar reads. A null or empty list resets that state instead.
	 */
	protected void playCurMusicData(List<MediaEntity> lstData) { //只处理第一条数据
	
        if (lstData != null && lstData.size() > 0) {  			
        	MusicData.curMusic = lstData.get(0);
        
		   } else {
			   MusicData.curMusic = null;
		   }
		  
        
		if (MusicData.curMusic != null) {  //播放状态 1播放 0暂停
            String playState = "";
            // A null play state is treated as an empty string, so it counts as paused just like
            // any value other than "1".
            if (MusicData.curMusic.getPlay_state() != null)  playState = MusicData.curMusic.getPlay_state();
            if (playState.equals("1"))
			   MusicData.isPlay = true;   //歌曲正在播放
            else  MusicData.isPlay = false;
                //歌名
            if (MusicData.curMusic.getTitle() != null)   MusicData.curName = MusicData.curMusic.getTitle(); else MusicData.curName = null;
            //歌手名称
            if (MusicData.curMusic.getArtist() != null)  MusicData.curSonger = MusicData.curMusic.getArtist(); else MusicData.curSonger = null;
            //歌手头像
            Bitmap bitmap = MediaControl.getMediaPhoto(mContext, MusicData.curMusic.getPhoto(),MusicData.curMusic.getId());
            // The photo is loaded here, on the worker thread, before the bottom bar is told to
            // refresh.
            MusicData.curPic = bitmap; 	
            
            MusicData.curMusic.getIndex();
            
            // The new index is compared with the previous one before curMusicIndex is overwritten.
            // Example: previous 3 and new 4 gives 1; new 2 gives 0; new 3 gives -1.
            if (MusicData.curMusic.getIndex() > MusicData.curMusicIndex) {  //下一首
				MusicData.isPlayNext = 1;

			} else if (MusicData.curMusic.getIndex() < MusicData.curMusicIndex) {  //上一首
				MusicData.isPlayNext = 0;

			} else {
				MusicData.isPlayNext = -1;
			}
            MusicData.curMusicIndex = MusicData.curMusic.getIndex();
           
           
        }
        else {
       	    // With no track, the fields return to the same defaults that clearPlayState uses:
       	    // index 0 and direction -1.
       	    MusicData.curName = null;
	        MusicData.curSonger = null;
		    MusicData.isPlay = false;
		    MusicData.curMusicIndex = 0;
		    MusicData.curPic = null;
		    MusicData.isPlayNext = -1;
		     
	         }
	    
	    // Sent in both branches, so the bar always reflects the state just written.
	    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MUSIC_UPDATE_BOTTOM_VIEW);   //更新底部正在播放歌曲信息
					
	}
	
	/**
	 * Turns a box-service callback into a Message whose what is the case key in InitHandler; data
	 * and obj are attached only when non-null. Going through Handler.sendMessage lets callers on
	 * any thread reach the UI thread.
	 */
	public void callBack(int what, int arg1, int arg2, Bundle data, Object obj) {
		Message msg = Message.obtain(null, what);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		if (data != null)
			msg.setData(data);
		if (obj != null)
			msg.obj = obj;
		mHandler.sendMessage(msg);
		
	}
	
	@Override
	protected void onResume() {
		Log.v("farina", "VoiceBoxMusicPlayActivity   onResume");
		super.onResume();
		// Only views whose isLoodFinish is set are refreshed, so views that have not finished
		// loading are skipped.
		if (mMusicTabView != null && mMusicTabView.isLoodFinish) {
			mMusicTabView.refalshBoxList();
		}
		if (mBottom != null && mBottom.isLoodFinish) {
			// Setting -1 (the value playCurMusicData uses when the index is unchanged) before the
			// refresh makes it a refresh without a next or previous direction.
			MusicData.isPlayNext = -1;
			mBottom.updataCurMusicInfo();
		}
		
		// Done again on every resume because onPause unregisters.
		VIAApplication.getInstance().registerToBoxServices(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		VIAApplication.getInstance().unregisterFromBoxServices(this);
	}


    /**
     * Changes no view itself: it clears the connection flag and leaves the toast to the Handler's
     * SECTION_ACTION_SEARCH_BOX_STATE_CHANGE case.
     */
    @Override
    public void netInterrupt() {
			Log.i("farina", "-----socket client---->>NET BREAK");	
			BoxListData.isConnected = false;	
			Message msg = new Message();
			msg.what = MessageConst.SECTION_ACTION_SEARCH_BOX_STATE_CHANGE; 
			mHandler.sendMessage(msg);    	  
    }

		   
/**
 * Centres the cursor bitmap under the first of the two tabs, each half the screen wide, with
 * offset = (screenW / 2 - bmpWidth) / 2 using integer division. Example: screen 1080 and bitmap
 * 100 give (540 - 100) / 2 = 220. A bitmap wider than half the screen gives a negative offset.
 */
private void InitImageCursorCurTab() {
	// The bitmap is decoded only to read its width.
	bmpWidth =BitmapFactory.decodeResource(getResources(), R.drawable.bar_green).getWidth();
	DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	int screenW = dm.widthPixels;// 获取分辨率宽度
	offset = (screenW / 2 - bmpWidth) / 2;// 计算偏移量
	Matrix matrix = new Matrix();
	matrix.postTranslate(offset, 0);
	mCursorCurTab.setImageMatrix(matrix);// 设置动画初始位置
}
	

	/**
	 * Back is handled on key up: the activity finishes with the bottom fade transition and the key
	 * is reported consumed. Every other key goes to super.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.v("farina", "onKeyUp");
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.bottom_alpha_invisible);
			consumed = true;
		} else {
			consumed = super.onKeyUp(keyCode, event);
		}
		return consumed;
	}
	
	/**
	 * Called after the dialog's clear button deletes the box play list. It resets the shared
	 * now-playing fields to the same defaults as an empty playCurMusicData, then refreshes the bar
	 * through the Handler.
	 */
	private void clearPlayState() {
		
		MusicData.curMusic = null;
        MusicData.curName = null;
	    MusicData.curSonger = null;
		MusicData.isPlay = false;
		MusicData.curMusicIndex = 0;
		MusicData.curPic = null;
		MusicData.isPlayNext = -1;
		
		mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MUSIC_UPDATE_BOTTOM_VIEW);   //更新底部正在播放歌曲信息
	}

}
