/*
 * Runs a two-page music screen, with a music page and a search page, that exchanges commands and
 * replies with a box. Replies reach callBack and are wrapped into Messages for one main-thread
 * Handler. That Handler also receives tab clicks and requests from the page views and the bottom
 * player bar. List replies are parsed on worker threads into the static fields of MusicData, and
 * the results return through the Handler to refresh the play-list dialog, the music page or the
 * bottom bar. Box-service registration follows resume and pause, while the network observer is
 * held from create to destroy.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DeviceDisplayUtil;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.MyPagerAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.MusicPlayListViewDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.MusicSearchPageView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.MusicSubMusicPageView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.MyMediaPlayerView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

public class VoiceBoxMusicPlayActivity extends BaseActivity implements CommunicationAssist , NetObserverImpl,
		View.OnClickListener {

	@InjectView(R.id.go_home)
	TextView mBack ;
	@InjectView(R.id.tab_music)
	TextView mTabMusic;
	@InjectView(R.id.tab_search)
	TextView mTabSearch;
	@InjectView(R.id.cursor_curTab)
	ImageView mCursorCurTab;
	@InjectView(R.id.musicMainViewPager)
	MyViewPager mViewPager;
	@InjectView(R.id.bottom_view)
	MyMediaPlayerView mBottom;

	/**
	 * Page 0 of the pager; it receives the box and personal lists, and its getCurPage value picks
	 * the start type for the full player.
	 */
	private MusicSubMusicPageView mMusicTabView;
	private MusicSearchPageView mSearchTabView;

	/**
	 * Null until the handler first gets CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST, so every isShowing
	 * check tests it for null first.
	 */
	private MusicPlayListViewDialog playDialog;
	private List<View> mMainListView;
	private Context mContext;

	/**
	 * Every navigation request, tab change and view refresh passes through this handler; it is
	 * built on the main thread in onCreate.
	 */
	private Handler mHandler;
	/**
	 * Set by InitImageCursorCurTab; together with bmpWidth it is copied into the page-change
	 * listener when that listener is built.
	 */
	private int offset = 0;
	private int currIndex = 0;
	private int bmpWidth;
	/**
	 * A RESULT_OK return from the full player under this code plays the bottom bar's fold
	 * animation.
	 */
	private static final int REQUEST_UPDATA_BOTOM = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The handler must exist before initControl, which hands it to the tab listeners, both
		// page views and the bottom bar.
		InitHandler();
		setContentView(R.layout.activity_music_mainpage);
		// Must follow setContentView, because the annotated fields are looked up in the inflated
		// layout.
		ButterKnife.inject(this);
		DeviceDisplayUtil.setLightStatusBar(this);
		initControl();
		// Also done in onResume, and undone in onPause.
		VIAApplication.getInstance().registerToBoxServices(this);
		NetMonitor.getInstance().registerObserver(this);
		// The first query to the box is sent from a worker thread, not from the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				loadServerData();
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_UPDATA_BOTOM) {
			if (resultCode == RESULT_OK) {
				mBottom.showBottomFolderAnim();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registerObserver call in onCreate; box-service registration is dropped
		// separately in onPause.
		NetMonitor.getInstance().unregisterObserver(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.go_home:
				finish();
				overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
				break;
		}
	}

	private void loadServerData() {
		BoxMediaControl.sendObjToBoxNoValue("query_collect_music","command");
	}

	private void initControl() {
		mBack.setOnClickListener(this);
		mTabMusic.setText(mContext.getResources().getString(R.string.musicpage));
		// Each tab listener gets 1, its page index (0 for music, 1 for search) and the handler. In
		// the handler, SECTION_ACTION_MUSIC_CHANGE_CURTAB with arg2 == 1 moves the pager to page
		// arg1.
		mTabMusic.setOnClickListener(new OnTabItemClickListener(1,0,mHandler)) ;
		mTabSearch.setOnClickListener(new OnTabItemClickListener(1, 1, mHandler));
		InitViewPager();
		mBottom.setHandler(mHandler);
	}
	private void InitViewPager() {
		mMainListView = new ArrayList<View>();
		getLayoutInflater();
		mMusicTabView = new MusicSubMusicPageView(mContext);
		mSearchTabView = new MusicSearchPageView(mContext);
		mMusicTabView.setHandler(mHandler);
		mMusicTabView.InitView(true);
		mSearchTabView.setHandler(mHandler);
		mSearchTabView.InitView();
		// Insertion order fixes the page indexes: 0 is music and 1 is search. The tab cases and
		// the getCurrentItem check in the handler rely on these indexes.
		mMainListView.add(mMusicTabView);
		mMainListView.add(mSearchTabView);
		mViewPager.setAdapter(new MyPagerAdapter(mContext, mMainListView));
		mViewPager.setCurrentItem(0);
		mTabMusic.setTextColor(getResources().getColor(R.color.text_green_white));
		mTabSearch.setTextColor(getResources().getColor(R.color.text_black));
		// Must run before the page-change listener is built, because it computes offset and
		// bmpWidth, and those ints are passed by value.
		InitImageCursorCurTab();
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener(mCursorCurTab, offset, bmpWidth));
	}

	private void InitHandler() {
		Log.i("ppp", " VoiceBoxMusicPlayActivity -- InitHandler  更新画面" + " "+"time = "+System.currentTimeMillis());
		mHandler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// The start type extra follows the visible page. It is box_list or person_list
					// for music sub-page 0 or any other sub-page, and search_list on the search
					// page. Starting for result brings REQUEST_UPDATA_BOTOM back to
					// onActivityResult.
					case MessageConst.CLIENT_ACTION_ENTER_MEDIA_PLAYING_VIEW: {
						// bottom player view clicked: open the full player
						Intent playIntent = new Intent(mContext, MyMediaPlayerActivity.class);
						if (mViewPager.getCurrentItem() == 0) {
							if (mMusicTabView.getCurPage() == 0) {
								playIntent.putExtra("start type", "box_list");
							} else {
								playIntent.putExtra("start type", "person_list");
							}
						} else {
							playIntent.putExtra("start type", "search_list");
						}
						startActivityForResult(playIntent,REQUEST_UPDATA_BOTOM);
						overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.bottom_alpha_invisible);
					}
						break;
					// Current-play reply. playCurMusicData runs on a worker thread and itself
					// queues the bottom-bar refresh. If the play-list dialog is open,
					// CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST is queued for a later pass of this
					// handler.
					case MessageConst.SERVER_ACTION_MEDIA_PLAY: {
						// 当前播放列表接口返回数据处理
						List<MediaEntity> musicData = (List<MediaEntity>) msg.obj;
						new Thread(new Runnable() {
							@Override
							public void run() {
								playCurMusicData(musicData);
							}
						}).start();
						if (playDialog != null && playDialog.isShowing()) {
							mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST);
						}

					}
						break;
					// playMusicList fills MusicData.lstMusicPlay on a worker thread and then
					// queues CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST.
					case MessageConst.SERVER_ACTION_SHOW_MUSIC_LIST: {
						// 设备用户全曲单接口返回数据处理
						List<String[]> musicData = (List<String[]>) msg.obj;
						new Thread(new Runnable() {
							@Override
							public void run() {
								playMusicList(musicData);
							}
						}).start();
					}
						break;
					case MessageConst.SERVER_ACTION_SHOW_COLLECT_MUSIC_LIST: {
						// collected music list returned by the box
						List<String[]> musicData = (List<String[]>) msg.obj;
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The current-play query goes out only after the collected list is
								// parsed on this same thread, so lstMusicBox is filled before that
								// reply can be handled.
								playCollectMusicList(musicData);
								BoxMediaControl.sendObjToBoxNoValue("query_current_play_music","command");
							}
						}).start();
					}
						break;

					case MessageConst.SECTION_ACTION_SEARCH_BOX_STATE_CHANGE: {
						// connection to the box failed
						BoxListData.showTopToast(mContext, mContext.getResources().getString(R.string.tip_connected_false));
					}
						break;
					case MessageConst.SECTION_ACTION_MUSIC_CHANGE_CURTAB: {
						// tab changed
						if (msg.arg2 == 1) {
							if (msg.arg1 == 0) {
								mTabMusic.setTextColor(mContext.getResources().getColor(R.color.text_green_white));
								mTabSearch.setTextColor(mContext.getResources().getColor(R.color.text_black));
							} else {
								mTabMusic.setTextColor(mContext.getResources().getColor(R.color.text_black));
								mTabSearch.setTextColor(mContext.getResources().getColor(R.color.text_green_white));
								mSearchTabView.resetSearch();
							}
							mViewPager.setCurrentItem(msg.arg1);
						} else {
							mMusicTabView.setTabChange(msg.arg1);
						}
					}
						break;

					case MessageConst.SECTION_ACTION_MUSIC_SEARCHTAB: {
						// switch to the search tab
						mTabMusic.setTextColor(mContext.getResources().getColor(R.color.text_black));
						mTabSearch.setTextColor(mContext.getResources().getColor(R.color.text_green_white));
						mViewPager.setCurrentItem(1);

					}
						break;
					case MessageConst.SECTION_ACTION_MUSIC_SUBMUSIC_STAT_EDIT: {
						// open the list editor for the box or personal list
						Intent IntentBox = new Intent(mContext, MusicListEditActivity.class);
						// arg1 0 opens the editor on the box list; any other value opens the
						// personal list.
						if (msg.arg1 == 0) {
							IntentBox.putExtra("start type", "box_list");
						} else {
							IntentBox.putExtra("start type", "person_list");
						}
						startActivity(IntentBox);
						overridePendingTransition(R.anim.translate_down_to_up, R.anim.alpha_invisible);

					}
						break;

					case MessageConst.CLIENT_ACTION_SEARCH_MUSIC: {
						mSearchTabView.setSearchListData();
					}
						break;
					case MessageConst.CLIENT_ACTION_ENTER_MUSIC_SEARCH_EDIT: {
						// open the list editor for the search results
						Intent intentSearch = new Intent(mContext, MusicListEditActivity.class);
						intentSearch.putExtra("start type", "search_list");
						// mContext is this activity, so the transition override below applies to
						// this start.
						mContext.startActivity(intentSearch);
						overridePendingTransition(R.anim.translate_down_to_up, R.anim.alpha_invisible);

					}
						break;
					case MessageConst.CLIENT_ACTION_ENTER_SINGNEDIN_VIEW: {
						Intent intent = new Intent(mContext, SignedInActivity.class);
						mContext.startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.alpha_invisible);
					}
						break;
					case MessageConst.CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST: {
						// show the current play list dialog
						playDialog = MusicPlayListViewDialog.createDialog(mContext);
						if (!playDialog.isShowing()) {
							playDialog.setListener(new MusicPlayListViewDialog.DialogListener() {

								@Override
								public void clearBtnOnClicked() {
									// Clearing calls BoxMediaControl.onDelete and also resets the
									// local play state at once, which queues a bottom-bar refresh.
									BoxMediaControl.onDelete(-1, MediaControl.DELETE_PLAY);
									clearPlayState();
								}
							});
							playDialog.show();
						}
					}
						break;
					case MessageConst.CLENT_ACTION_MUSIC_DELETE_PLAY_EXECTE: {
						// refresh the play list while its dialog is shown
						if (playDialog != null && playDialog.isShowing()) {
							// Re-queries the current list only while the dialog is visible, so a
							// delete made with the dialog closed sends no query.
							BoxMediaControl.sendObjToBoxNoValue("query_current_music_list","command");
						}
					}
						break;
					case MessageConst.CLIENT_ACTION_MUSIC_BOTTOM_ANIM: {
						mBottom.createBottomAnimation(true);
					}
						break;
					case MessageConst.CLIENT_ACTION_MUSIC_UPDATE_BOTTOM_VIEW: {
						mBottom.updataCurMusicInfo();
					}
						break;
					default:
						break;
				}
			}
		};
	}

	/**
	 * Parses a column-wise reply in which each String[] holds one field for all songs. Columns are
	 * 0 titles, 1 URLs, 2 artists, 3 times and 4 photos, with optional 5 album, 6 play page, 7
	 * favourite flag and 8 numeric id. The title array's length sets the song count. For example,
	 * titles {"A","B"} and artists {"x","y"} give two entities: A by x and B by y.
	 */
	protected void playMusicList(List<String[]> lstData) {

		// Cleared first, so null or empty input leaves an empty play list, and the dialog message
		// is still sent.
		MusicData.lstMusicPlay.clear();
		MediaEntity music;
		if (lstData == null || lstData.size() <= 0) {

		} else {
			// If the title column is null the loop does not run at all.
			for (int i = 0; lstData.get(0) != null && i < lstData.get(0).length; i++) {
				music = new MediaEntity();
				if (lstData.get(0) != null) {
					music.setTitle(lstData.get(0)[i]);
				}
				if (lstData.get(1) != null) {
					music.setUrl(lstData.get(1)[i]);
				}
				if (lstData.get(2) != null) {
					music.setArtist(lstData.get(2)[i]);
				}
				if (lstData.get(3) != null) {
					music.setTime(lstData.get(3)[i]);
				}
				if (lstData.get(4) != null) {
					music.setPhoto(lstData.get(4)[i]);
				}
				// Columns 5 to 7 are read only when present and when the row's value is non-empty.
				// The favourite flag is true only for exactly "1".
				if (lstData.size() > 5) {
					if (lstData.get(5) != null) {
						if (lstData.get(5)[i].length() > 0) {
							music.setAlbum(lstData.get(5)[i]);
						}
					}
				}
				if (lstData.size() > 6) {
					if (lstData.get(6) != null) {
						if (lstData.get(6)[i].length() > 0) {
							music.setPlay_page(lstData.get(6)[i]);
						}
					}
				}
				if (lstData.size() > 7) {
					if (lstData.get(7) != null) {
						if (lstData.get(7)[i].length() > 0) {
							music.setFavorite(lstData.get(7)[i].equals("1"));
						}
					}
				}
				// The id column is also checked for length and for null per row. Integer.parseInt
				// throws NumberFormatException on text that is not a number.
				if (lstData.size() > 8) {
					if (lstData.get(8) != null) {
						if (lstData.get(8).length > i) {
							if (lstData.get(8)[i] != null && lstData.get(8)[i].length() > 0) {
								music.setId(Integer.parseInt(lstData.get(8)[i]));
							}
						}
					}
				}
				MusicData.lstMusicPlay.add(music);
			}
		}
		// Runs on a worker thread, so showing the dialog is left to the handler on the main
		// thread.
		mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST);
	}

	/**
	 * Same column layout as playMusicList, but the result goes to MusicData.lstMusicBox.
	 */
	protected void playCollectMusicList(List<String[]> lstData) {
		MusicData.lstMusicBox.clear();
		MediaEntity music;
		if (lstData == null || lstData.size() <= 0) {

		} else {
			for (int i = 0; lstData.get(0) != null && i < lstData.get(0).length; i++) {
				music = new MediaEntity();
				if (lstData.get(0) != null) {
					music.setTitle(lstData.get(0)[i]);
				}
				if (lstData.get(1) != null) {
					music.setUrl(lstData.get(1)[i]);
				}
				if (lstData.get(2) != null) {
					music.setArtist(lstData.get(2)[i]);
				}
				if (lstData.get(3) != null) {
					music.setTime(lstData.get(3)[i]);
				}
				if (lstData.get(4) != null) {
					music.setPhoto(lstData.get(4)[i]);
				}
				if (lstData.size() > 5) {
					if (lstData.get(5) != null) {
						if (lstData.get(5)[i].length() > 0) {
							music.setAlbum(lstData.get(5)[i]);
						}
					}
				}
				if (lstData.size() > 6) {
					if (lstData.get(6) != null) {
						if (lstData.get(6)[i].length() > 0) {
							music.setPlay_page(lstData.get(6)[i]);
						}
					}
				}
				if (lstData.size() > 7) {
					if (lstData.get(7) != null) {
						if (lstData.get(7)[i].length() > 0) {
							music.setFavorite(lstData.get(7)[i].equals("1"));
						}
					}
				}
				if (lstData.size() > 8) {
					if (lstData.get(8) != null) {
						if (lstData.get(8).length > i) {
							if (lstData.get(8)[i] != null && lstData.get(8)[i].length() > 0) {
								music.setId(Integer.parseInt(lstData.get(8)[i]));
							}
						}
					}
				}
				MusicData.lstMusicBox.add(music);
			}
		}
		// Posted to the handler so the music page is updated on the main thread, even when the
		// list is empty.
		mHandler.post(() -> mMusicTabView.setBoxListData(MusicData.lstMusicBox));
	}

	/**
	 * Same column layout, parsed into MusicData.lstMusicPerson. The page is updated directly, and
	 * only when lstData had at least one column.
	 */
	protected void playPersonMusicList(List<String[]> lstData) {

		MusicData.lstMusicPerson.clear();
		MediaEntity music;
		if (lstData == null || lstData.size() <= 0) {

		} else {
			for (int i = 0; lstData.get(0) != null && i < lstData.get(0).length; i++) {
				music = new MediaEntity();
				if (lstData.get(0) != null) {
					music.setTitle(lstData.get(0)[i]);
				}
				if (lstData.get(1) != null) {
					music.setUrl(lstData.get(1)[i]);
				}
				if (lstData.get(2) != null) {
					music.setArtist(lstData.get(2)[i]);
				}
				if (lstData.get(3) != null) {
					music.setTime(lstData.get(3)[i]);
				}
				if (lstData.get(4) != null) {
					music.setPhoto(lstData.get(4)[i]);
				}
				if (lstData.size() > 5) {
					if (lstData.get(5) != null) {
						if (lstData.get(5)[i].length() > 0) {
							music.setAlbum(lstData.get(5)[i]);
						}
					}
				}
				if (lstData.size() > 6) {
					if (lstData.get(6) != null) {
						if (lstData.get(6)[i].length() > 0) {
							music.setPlay_page(lstData.get(6)[i]);
						}
					}
				}
				if (lstData.size() > 7) {
					if (lstData.get(7) != null) {
						if (lstData.get(7)[i].length() > 0) {
							music.setFavorite(lstData.get(7)[i].equals("1"));
						}
					}
				}
				if (lstData.size() > 8) {
					if (lstData.get(8) != null) {
						if (lstData.get(8).length > i) {
							if (lstData.get(8)[i] != null && lstData.get(8)[i].length() > 0) {
								music.setId(Integer.parseInt(lstData.get(8)[i]));
							}
						}
					}
				}
				MusicData.lstMusicPerson.add(music);
			}
		}
		if (lstData != null && lstData.size() > 0) {
			mMusicTabView.setPersonListData(MusicData.lstMusicPerson);
		}
	}

	/**
	 * Only the first entity is used; a null or empty list clears all current-play state in
	 * MusicData.
	 */
	protected void playCurMusicData(List<MediaEntity> lstData) {
		if (lstData != null && lstData.size() > 0) {
			MusicData.curMusic = lstData.get(0);
		} else {
			MusicData.curMusic = null;
		}
		if (MusicData.curMusic != null) {
			String playState = "";
			// A null play state counts as "", so only exactly "1" marks the song as playing.
			if (MusicData.curMusic.getPlay_state()!=null) {
				playState = MusicData.curMusic.getPlay_state() ;
			} 
			if (playState.equals("1")) {// 当前正在播放的歌曲
				MusicData.isPlay = true;
			} else {
				MusicData.isPlay = false;
			}
			if(MusicData.curMusic.getTitle() != null){
				MusicData.curName =MusicData.curMusic.getTitle();
			}else{
				MusicData.curName = null;
			}
			if(MusicData.curMusic.getArtist() != null){
				MusicData.curSonger = MusicData.curMusic.getArtist();
			}else{
				MusicData.curSonger = null;
			}
			// The cover bitmap is loaded on the calling thread, which is a worker thread when
			// called from the handler.
			Bitmap bitmap = MediaControl.getMediaPhoto(mContext, MusicData.curMusic.getPhoto(), MusicData.curMusic.getId());
			MusicData.curPic = bitmap;
			MusicData.curMusic.getIndex();
			// Direction comes from comparing the new index with the previous one. With a previous
			// index of 3, a new 4 gives isPlayNext 1, a new 2 gives 0, and 3 gives -1.
			if (MusicData.curMusic.getIndex() > MusicData.curMusicIndex) {
				// 向下一首
				MusicData.isPlayNext = 1;
			} else if (MusicData.curMusic.getIndex() < MusicData.curMusicIndex) {
				// 向上一首
				MusicData.isPlayNext = 0;
			} else {
				MusicData.isPlayNext = -1;
			}
			// Stored after the comparison so that the next reply is compared against this song.
			MusicData.curMusicIndex = MusicData.curMusic.getIndex();

			Log.v("farina", "当前播放歌曲: 第 " + MusicData.curMusicIndex + " 首,歌曲名: "
					+ MusicData.curName + " ,歌手: " + MusicData.curSonger);
		} else {
			MusicData.curName = null;
			MusicData.curSonger = null;
			MusicData.isPlay = false;
			MusicData.curMusicIndex = 0 ;
			MusicData.curPic = null;
			MusicData.isPlayNext = -1;
		}
		// Queued rather than called directly, because this method can run off the main thread.
		mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MUSIC_UPDATE_BOTTOM_VIEW);
	}

	/**
	 * Box replies arrive here and are repackaged as a Message taken from the pool. data and obj
	 * are attached only when non-null, and handling moves to the handler's thread.
	 */
	@Override
	public void callBack(int what, int arg1, int arg2, Bundle data, Object obj) {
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
	protected void onResume() {
		Log.v("farina", "VoiceBoxMusicPlayActivity   onResume");
		super.onResume();
		// Refreshes are skipped until each view reports that it has finished loading.
		if (mMusicTabView != null && mMusicTabView.isLoodFinish) {
			mMusicTabView.refalshBoxList();
		}
		if (mBottom != null && mBottom.isLoodFinish) {
			// -1 is the value playCurMusicData uses when the song index has not changed.
			MusicData.isPlayNext = -1;

			mBottom.updataCurMusicInfo() ;
		}
		// Paired with unregisterFromBoxServices in onPause, so registration is renewed on every
		// resume.
		VIAApplication.getInstance().registerToBoxServices(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		VIAApplication.getInstance().unregisterFromBoxServices(this);
	}

	@Override
	public void netInterrupt() {
		Log.i("farina", "-----socket client---->>" + "NET BREAK");
		BoxListData.isConnected = false;
		Message msg = new Message();
		msg.what = MessageConst.SECTION_ACTION_SEARCH_BOX_STATE_CHANGE;
		mHandler.sendMessage(msg);
		playCurMusicData(null) ;
	}
	private void InitImageCursorCurTab() {
		bmpWidth = BitmapFactory
				.decodeResource(getResources(), R.drawable.bar_green)
				.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the cursor under the first of two half-width tabs. For example, a 1080 px screen
		// and a 200 px bar give offset (540 - 200) / 2 = 170.
		offset = (screenW / 2 - bmpWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		mCursorCurTab.setImageMatrix(matrix);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.v("farina", "onKeyUp");
		boolean flag = true;
		// Back is handled on key up and consumed by returning true; all other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.bottom_alpha_invisible);
		} else {
			flag = super.onKeyUp(keyCode, event);
		}
		return flag;
	}

	/**
	 * Resets the same fields as the no-song branch of playCurMusicData, also nulls curMusic, and
	 * queues the bottom-bar refresh.
	 */
	private void clearPlayState(){
		MusicData.curMusic = null;
		MusicData.curName = null;
		MusicData.curSonger = null;
		MusicData.isPlay = false;
		MusicData.curMusicIndex = 0 ;
		MusicData.curPic = null;
		MusicData.isPlayNext = -1;
		mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MUSIC_UPDATE_BOTTOM_VIEW);
	}
}
