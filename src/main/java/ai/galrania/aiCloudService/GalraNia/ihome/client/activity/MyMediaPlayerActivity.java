/*
 * Shows the song currently playing on a connected box and sends playback, play-mode, volume and
 * playlist commands to it. Box replies arrive through callBack, which turns them into Messages for
 * mHandler on the main thread. The handler passes song and list data to worker threads; those
 * write the static MusicData fields and post view-refresh messages back. On start-up the code runs
 * a fixed chain: onCreate asks for the play type, that reply asks for the volume while isFirstIn
 * is set, and the volume reply clears isFirstIn and draws both the mode icon and the volume. Box
 * callbacks are registered in onCreate and onResume and removed in onPause; the network observer
 * stays registered until onDestroy.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DeviceDisplayUtil;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomOlaSelectDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.MusicPlayListViewDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.largePicView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.NetObserverImpl;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.BoxMediaControl;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.MediaControl;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.NetMonitor;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.CirclePointView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.gradientCircle;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放详情页面
 */
public class MyMediaPlayerActivity extends BaseActivity implements
		View.OnClickListener, CommunicationAssist,NetObserverImpl {

	public static final int MEDIA_VIEW_LIST_MUSIC = 101;
	public static final int MEDIA_VIEW_LIST_FM = 102;
	/**
	 * Volume runs from 0 to this value, and the dial maps that range onto 360 degrees.
	 */
	private final int MAX_VOLUME = 100;//最大音量
	private final int DEFAULT_VOLUME = 80;//默认音量
	/**
	 * Changed only when the box reports its mode. A play_order click sends the next mode in the
	 * cycle, so the icon changes only after the reply arrives.
	 */
	private BoxMediaControl.Command curPlayMode = BoxMediaControl.Command.RANDOM;//当前播放模式，默认为随机播放RANDOM

	@InjectView(R.id.arrow_down)	//向下按钮
	ImageView mArrowDown;
	@InjectView(R.id.music_volue)	//音量显示
	RelativeLayout mVolumeView;
	@InjectView(R.id.volume_circle)	//音量进度
	gradientCircle mVolueCircle;
	@InjectView(R.id.volume_value)	//音量值显示
	TextView mVoumeValue;
	@InjectView(R.id.music_bg_pic)	//背景白色图片
	RelativeLayout mMusicPicView;
	@InjectView(R.id.music_pic)	//专辑图片
	RelativeLayout mMusicPicLarge;
	@InjectView(R.id.music_play_view)	//歌曲图标和暂停开始布局
	LinearLayout mMusicPlayView;
	@InjectView(R.id.music_play_icn)	//播放和暂停按钮
	ImageView mMusicPlayIcon;
	@InjectView(R.id.music_volume_icn)	//音量调节按钮
	CirclePointView mVolume_icon;
	@InjectView(R.id.song_name)	//歌曲名称
	TextView mSongName;
	@InjectView(R.id.songer)	//歌手名字
	TextView mSonger;
	@InjectView(R.id.play_order)	//顺序切换按钮
	ImageView mPlayOrder;
	@InjectView(R.id.play_list_icn)	//歌曲列表按钮
	ImageView mPlayList;
	@InjectView(R.id.last_song_icn)	//上一首
	ImageView mLastSong;
	@InjectView(R.id.next_song_icon)//下一首
	ImageView mNextSong;
	@InjectView(R.id.play_add_icn)	//添加歌曲按钮
	ImageView mPlayAddTo;
	/**
	 * Centre of the volume dial, worked out on the first drag movement. A value of 0 means it has
	 * not been computed yet.
	 */
	private int OrgX = 0;
	private int OrgY = 0;
	/**
	 * Raw screen coordinates of the latest drag point.
	 */
	private int MoveX;
	private int MoveY;
	/**
	 * Dial angle where volume 0 sits. Touch angles are shifted by this amount before they become
	 * volume.
	 */
	private final int mStartdegree = 150;
	/**
	 * Holds a value from 0 to MAX_VOLUME. It is set by the box's volume reply and by dragging, and
	 * sent to the box when the finger lifts.
	 */
	private int mCurVolume = DEFAULT_VOLUME;	//当前音量
	private Handler mHandler;
	/**
	 * Slide distance for the cover change, taken from the current cover view's width.
	 */
	private int picMoveDist = 0;		//专辑封面移动的距离
	private largePicView mLargePicViewCur;	//播放中专辑封面图
	private largePicView mLargePicViewLast;	//上一个专辑封面图
	private largePicView mLargePicViewNext;	//下一个专辑封面图
	/**
	 * Stays false until the first cover is drawn, so that first refresh swaps the image directly
	 * without any slide.
	 */
	private boolean isplayAnim = false;
	/**
	 * Sets which way the next cover slides. A previous-song click sets it to false, and it goes
	 * back to true once that slide has been started.
	 */
	private boolean isPlayNext = true;	//选择下一首
	private MusicData mListData;
	private MusicPlayListViewDialog playDialog;//歌曲列表卡片弹窗
	/**
	 * Decides which target lists addMusicFunction offers.
	 */
	private String mStartType = "box_list";	//启动来源：盒子列表、个人列表、搜索列表
	private Context mContext;
	/**
	 * Marks the first-run chain in the handler: the mode reply leads to a volume request, and the
	 * volume reply ends the chain.
	 */
	private boolean isFirstIn = true;	//第一次加载
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("farina", "MyMediaPlayerActivity  onCreate");
		setContentView(R.layout.activity_my_music_player_view);
		ButterKnife.inject(this);
		mContext = this;
		DeviceDisplayUtil.setTranslucentStatus(this);
		// Reduces the "start type" extra to one of three values. Null, empty or unknown values all
		// become box_list.
		String temp = getIntent().getStringExtra("start type");
		if (temp != null && !temp.equals("")) {
			if (temp.equals("box_list")) {
				mStartType = "box_list";
			} else if (temp.equals("person_list")) {
				mStartType = "person_list";
			} else if (temp.equals("search_list")) {
				mStartType = "search_list";
			} else {
				mStartType = "box_list";
			}
		} else {
			mStartType = "box_list";
		}
		mListData = MusicData.getInstance(mContext);//添加歌单数据

		// Registered here and again in onResume, and removed in onPause.
		VIAApplication.getInstance().registerToBoxServices(this);
		NetMonitor.getInstance().registerObserver(this);

		isFirstIn = true;
		InitView();		//初始化界面
		InitHandler();	//初始化message消息机制
		// The play-type request runs off the main thread. The box's reply,
		// CLENT_ACTION_MUSIC_SET_PLAY_TYPE, starts the start-up chain.
		new Thread(new Runnable() {	//发送message消息给盒子，获取音乐播放方式
			@Override
			public void run() {
				BoxMediaControl.onControl(BoxMediaControl.Command.GET_PAY_TYPE);
			}
		}).start();
	}

	/**
	 * 屏幕中点击事件
	 * @param v
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.arrow_down:	//向下按钮，回到上一级
				setResult(RESULT_OK);
				finish();
				overridePendingTransition(R.anim.bottom_alpha_visible,
						R.anim.bottom_alpha_invisible);
				break;
			case R.id.music_play_view:	//播放、暂停按钮
				Log.v("farina", "myMediaplayActivity  -- onClick  播放暂停");
				// Toggles only when there is a current song with a title. The icon is not changed
				// here; it follows the state the box reports back.
				if (MusicData.curMusic!=null&&MusicData.curMusic.getTitle() != null) {
					if (MusicData.isPlay) {
						BoxMediaControl.onControl(BoxMediaControl.Command.PAUSE);
					} else {
						BoxMediaControl.onControl(BoxMediaControl.Command.PLAY);
					}
				}
				break;
			case R.id.play_order:	//播放模式设置  顺序播放  单曲循环  随机播放
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Cycles LOOP to INDEX_LOOP to RANDOM and back to LOOP, sending the next
						// mode. For example, with RANDOM current it sends LOOP. Any other mode
						// also sends LOOP.
						if (curPlayMode.equals(BoxMediaControl.Command.LOOP)) {
							BoxMediaControl.onControl(BoxMediaControl.Command.INDEX_LOOP);
						} else if (curPlayMode.equals(BoxMediaControl.Command.INDEX_LOOP)) {
							BoxMediaControl.onControl(BoxMediaControl.Command.RANDOM);
						} else if (curPlayMode.equals(BoxMediaControl.Command.RANDOM)) {
							BoxMediaControl.onControl(BoxMediaControl.Command.LOOP);
						} else {
							BoxMediaControl.onControl(BoxMediaControl.Command.LOOP);
						}
					}
				}).start();
				break;
			case R.id.play_list_icn:	//播放列表按钮
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The box answers with SERVER_ACTION_SHOW_MUSIC_LIST, which fills the list
						// and opens the dialog.
						BoxMediaControl.sendObjToBoxNoValue("query_current_music_list","command");
					}
				}).start();
				break;
			case R.id.last_song_icn:	//上一首切换
				// Set before the command is sent so that the cover refresh following the box's
				// reply slides the other way.
				isPlayNext = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						BoxMediaControl.onControl(BoxMediaControl.Command.LAST);
					}
				}).start();
				break;
			case R.id.next_song_icon:	//下一首切换
				isPlayNext = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						BoxMediaControl.onControl(BoxMediaControl.Command.NEXT);
					}
				}).start();
				break;
			case R.id.play_add_icn:	//单曲添加按钮
				addMusicFunction();
				break;
			default:
				break;
		}

	}

	@SuppressLint("HandlerLeak")
	private void InitHandler() {
		mHandler = new Handler() {
			@SuppressLint({ "ShowToast", "ShowToast" })
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// Only logged; nothing changes.
					case 6001:	//MSG_MUSIC_PLAY
						Log.v("farina", "MsgConst.MSG_MUSIC_PLAY");
						break;
					// playCurMusicData loads the cover bitmap, so it runs off the main thread and
					// posts the view update itself. If the list dialog is open, the list handling
					// is run again.
					case MessageConst.SERVER_ACTION_MEDIA_PLAY: {	//SERVER_ACTION_MEDIA_PLAY，当前播放歌曲
						@SuppressWarnings("unchecked")
						final List<MediaEntity> musicData = (List<MediaEntity>) msg.obj;
						new Thread(new Runnable() {
							@Override
							public void run() {
								Log.v("voice box","SERVER_ACTION_MEDIA_PLAY musicData="+String.valueOf(musicData));
								playCurMusicData(musicData);
							}
						}).start();
						if (playDialog != null && playDialog.isShowing()) {
							mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST);
						}
						break;
					}
					// playMusicList rebuilds MusicData.lstMusicPlay and then posts
					// CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST.
					case MessageConst.SERVER_ACTION_SHOW_MUSIC_LIST: {	//SERVER_ACTION_SHOW_MUSIC_LIST，播放列表
						@SuppressWarnings("unchecked")
						final List<String[]> musicList = (List<String[]>) msg.obj;
						new Thread(new Runnable() {

							@Override
							public void run() {
								Log.v("voice box","SERVER_ACTION_SHOW_MUSIC_LIST musicData="+String.valueOf(musicList));
								playMusicList(musicList);
							}
						}).start();
						break;
					}
					case MessageConst.CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST:	//显示歌曲列表弹窗
						// A dialog is requested each time, but the listener is set and show is
						// called only when that dialog is not already showing. Its clear button
						// sends a delete with index -1 to the box and then resets the local play
						// state.
						playDialog = MusicPlayListViewDialog.createDialog(mContext);

						if (!playDialog.isShowing()) {
							playDialog.setListener(new MusicPlayListViewDialog.DialogListener() {
								@Override
								public void clearBtnOnClicked() {
									BoxMediaControl.onDelete(-1,BoxMediaControl.DELETE_PLAY);
									clearPlayState();
								}
							});
							playDialog.show();
						}
						break;
					// There is no break, so this case also falls through to the song-info refresh
					// below.
					case MessageConst.CLENT_ACTION_MUSIC_DELETE_PLAY_EXECTE:	//弹窗显示时重新查询播放列表，然后继续刷新歌曲信息
						if (playDialog != null && playDialog.isShowing()) {
							BoxMediaControl.sendObjToBoxNoValue("query_current_music_list","command");
						}
					case MessageConst.CLIENT_ACTION_MUSIC_UPDATE_PLAY_VIEW:	//刷新歌曲信息
						updataCurMusicInfo();
						break;
					// "random", "loop" and "loop_once" map to their modes, and anything else, null
					// included, maps to LOOP. On the first run the mode icon waits until the
					// volume reply arrives.
					case MessageConst.CLENT_ACTION_MUSIC_SET_PLAY_TYPE:	//CLENT_ACTION_MUSIC_SET_PLAY_TYPE
						Log.v("farina"," myMediaplayActivity   CLENT_ACTION_MUSIC_SET_PLAY_TYPE");
						String temp = (String)msg.obj;
						if (temp!=null){
							if (temp.equals("random")){
								curPlayMode = BoxMediaControl.Command.RANDOM;
							} else if (temp.equals("loop")){
								curPlayMode = BoxMediaControl.Command.LOOP;
							} else if (temp.equals("loop_once")){
								curPlayMode = BoxMediaControl.Command.INDEX_LOOP;
							}else {//默认顺序播放LOOP
								curPlayMode = BoxMediaControl.Command.LOOP;
							}
						} else {
							curPlayMode = BoxMediaControl.Command.LOOP;//默认顺序播放LOOP
						}
						if (isFirstIn){
							BoxMediaControl.onControl(BoxMediaControl.Command.GET_VOLUME);	//发送message消息给盒子，获取音量大小
						}else {
							updataPlayType();	//更新播放类型图标
						}
						break;
					// The message contents are not read here; the view is redrawn from the current
					// mCurVolume.
					case MessageConst.CLENT_ACTION_MUSIC_SET_VOLUME:	//CLENT_ACTION_MUSIC_SET_VOLUME
						Log.v("farina"," myMediaplayActivity   CLENT_ACTION_MUSIC_SET_VOLUME");

						Log.v("farina","CLENT_ACTION_MUSIC_SET_VOLUME  mCurVolume = "+mCurVolume);
						updataPlayVolume();	//更新音量大小
						break;
					case MessageConst.CLENT_ACTION_MUSIC_GET_VOLUME:	//CLENT_ACTION_MUSIC_GET_VOLUME
						Log.v("farina"," myMediaplayActivity   CLENT_ACTION_MUSIC_GET_VOLUME");
						// A null reply falls back to DEFAULT_VOLUME (80). On the first run this is
						// the step that ends the start-up chain.
						String temp_volume = (String)msg.obj;
						if (temp_volume !=null){
							mCurVolume = Integer.parseInt(temp_volume);
						} else {
							mCurVolume = DEFAULT_VOLUME;
						}
						if (isFirstIn){
							isFirstIn = false;
							updataPlayType();		//更新播放类型图标
							updataPlayVolume();	//更新音量大小
						} else {
							updataPlayVolume();	//更新音量大小
						}
						break;
					case MessageConst.SECTION_ACTION_SEARCH_BOX_STATE_CHANGE:	//盒子连接断开
						BoxListData.showTopToast(mContext,mContext.getResources().getString(R.string.tip_connected_false));
						break;
				}
			}

		};
	}

	/**
	 *  初始化播放音乐详情页面布局和点击事件
	 */
	private void InitView() {
		// The cover is shown and the volume dial hidden. The buttons go to onClick and the volume
		// icon to the drag listener. With isplayAnim false, the refresh below paints the cover
		// without animation.
		mVolumeView.setVisibility(View.GONE);
		mMusicPicView.setVisibility(View.VISIBLE);
		mArrowDown.setOnClickListener(this);
		mMusicPlayView.setOnClickListener(this);
		mPlayOrder.setOnClickListener(this);
		mPlayList.setOnClickListener(this);
		mLastSong.setOnClickListener(this);
		mNextSong.setOnClickListener(this);
		mPlayAddTo.setOnClickListener(this);
		mVolume_icon.setOnTouchListener(playOnTouchListener);
		isplayAnim = false;
		isPlayNext = true;
		initPicView();	//设置播放歌曲配图
		updataCurMusicInfo();	//更新歌曲信息和配图
	}

	/**
	 * 添加专辑封面图，用于歌曲更换时的动画效果
	 */
	private void initPicView() {
		// This base cover view stays in the container for good; the slide animations add temporary
		// views over it and remove them afterwards.
		mLargePicViewCur = new largePicView(mContext);
		mLargePicViewCur.setImageResource(R.drawable.pic_nomusiccover);
		mMusicPicLarge.addView(mLargePicViewCur);
	}

	/**
	 * 更新播放模式图标
	 */
	private void updataPlayType() {
		// Maps the current mode to its icon, and any other mode gets the cycle icon.
		if (curPlayMode.equals(BoxMediaControl.Command.LOOP)){
			mPlayOrder.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icn_cycle));
		} else if (curPlayMode.equals(BoxMediaControl.Command.INDEX_LOOP)){
			mPlayOrder.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icn_single_cycle));
		} else if (curPlayMode.equals(BoxMediaControl.Command.RANDOM)){
			mPlayOrder.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icn_random_play));
		} else {
			mPlayOrder.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icn_cycle));
		}
	}

	/**
	 * 更新音量大小
	 */
	private void updataPlayVolume() {
		// Hides the dial and shows the volume as degrees on the icon. Integer division truncates,
		// so 80 gives 288 and 33 gives 118.
		mVolumeView.setVisibility(View.GONE);
		mMusicPicView.setVisibility(View.VISIBLE);
		int temp = mCurVolume * 360 / MAX_VOLUME;
		mVolume_icon.setProgress(temp);
	}

	/**
	 * 更新歌曲信息和配图
	 */
	private void updataCurMusicInfo() {
		// The play icon is shown while paused and hidden while playing.
		if (!MusicData.isPlay) {
			mMusicPlayIcon.setVisibility(View.VISIBLE);
		} else {
			mMusicPlayIcon.setVisibility(View.INVISIBLE);
		}
		mSongName.setText(MusicData.curName);
		mSonger.setText(MusicData.curSonger);
		// The first call paints the cover and turns animation on. Later calls slide the new cover
		// in, direction set by isPlayNext, which is reset to true once a previous-song slide is
		// taken.
		if (!isplayAnim) {	//不移动动画直接更换
			if (MusicData.curPic!=null){
				mLargePicViewCur.setImageBitmap(MusicData.curPic);
			} else {
				mLargePicViewCur.setImageResource(R.drawable.pic_nomusiccover);
			}
			isplayAnim = true;
		} else {
			if (isPlayNext){// 移动切歌
				playNextAnim();
			} else {
				isPlayNext = true;
				playLastAnim();
			}
		}
	}

	/**
	 * 播放上一首动画
	 */
	private void playLastAnim() {
		// With no song name, nothing is drawn and the cover keeps its old image.
		if (MusicData.curName==null||MusicData.curName.equals("")){
			return;
		}
		mLargePicViewLast = new largePicView(mContext);
		// Before layout the width is 0, so the slide shows no movement.
		picMoveDist = mLargePicViewCur.getWidth();
		if (MusicData.curPic!=null){
			mLargePicViewLast.setImageBitmap(MusicData.curPic);
		} else {
			mLargePicViewLast.setImageResource(R.drawable.pic_nomusiccover);
		}
		mMusicPicLarge.addView(mLargePicViewLast);
		// The new cover sits beneath the current one. The current view then slides right by its
		// own width over 1000 ms, revealing the new cover.
		mLargePicViewCur.bringToFront();
		ObjectAnimator animatorlast = ObjectAnimator.ofFloat(mLargePicViewCur, largePicView.TRANSLATION_X, new float[] {0,picMoveDist});
		animatorlast.setDuration(1000).start();
		// The listener is attached after start, but onAnimationEnd still fires because the
		// animation ends on a later frame.
		animatorlast.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (MusicData.curPic!=null){
					mLargePicViewCur.setImageBitmap(MusicData.curPic);
				} else {
					mLargePicViewCur.setImageResource(R.drawable.pic_nomusiccover);
				}
				mLargePicViewCur.setTranslationX(0);
				mLargePicViewCur.bringToFront();
				mMusicPicLarge.removeViewInLayout(mLargePicViewLast);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
	}

	/**
	 * 播放下一首动画
	 */
	private void playNextAnim() {
		// With no song name, nothing is drawn and the cover keeps its old image.
		if (MusicData.curName==null||MusicData.curName.equals("")){
			return;
		}
		picMoveDist = mLargePicViewCur.getWidth();
		mLargePicViewNext = new largePicView(mContext);
		if (MusicData.curPic!=null){
			mLargePicViewNext.setImageBitmap(MusicData.curPic);
		} else {
			mLargePicViewNext.setImageResource(R.drawable.pic_nomusiccover);
		}
		mLargePicViewNext.setLeft(picMoveDist);
		mMusicPicLarge.addView(mLargePicViewNext);
		mLargePicViewNext.bringToFront();
		// The new cover goes on top and moves from picMoveDist to 0, so it enters from the right
		// over the base view.
		ObjectAnimator animatorlast = ObjectAnimator.ofFloat(mLargePicViewNext, largePicView.TRANSLATION_X, new float[] {picMoveDist,0});
		animatorlast.setDuration(1000).start();
		animatorlast.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (MusicData.curPic!=null){
					mLargePicViewCur.setImageBitmap(MusicData.curPic);
				} else {
					mLargePicViewCur.setImageResource(R.drawable.pic_nomusiccover);
				}
				mLargePicViewCur.bringToFront();
				mMusicPicLarge.removeViewInLayout(mLargePicViewNext);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
	}

	/**
	 * 调节音量图标触摸事件
	 */
	View.OnTouchListener playOnTouchListener = new View.OnTouchListener() {
		int touchPreX;
		int touchPreY;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean ret = false;
			// Only touches on the volume icon are consumed; any other view returns false.
			if (v.getId() == R.id.music_volume_icn) {
				ret = true;
				switch (event.getAction()) {
					// Shows the dial and sets its progress to the volume angle plus mStartdegree,
					// wrapped below 360. For volume 80: 288 + 150 = 438, giving 78. For volume 50:
					// 180 + 150 = 330.
					case MotionEvent.ACTION_DOWN:
						mVolumeView.setVisibility(View.VISIBLE);
						mMusicPicView.setVisibility(View.INVISIBLE);
						int temp = mCurVolume*360/MAX_VOLUME;
						if (temp+mStartdegree<360){
							temp = mCurVolume*360/MAX_VOLUME + mStartdegree;
						} else {
							temp = mCurVolume*360/MAX_VOLUME + mStartdegree - 360;
						}
						mVolueCircle.setProgress(temp);
						mVoumeValue.setText(Integer.toString(mCurVolume));
						break;
					// The box receives the volume only once, when the finger lifts, and the call
					// runs on a worker thread.
					case MotionEvent.ACTION_UP:
						new Thread(new Runnable() {
							@Override
							public void run() {
								BoxMediaControl.setVolume(mCurVolume);
							}
						}).start();
						break;

					case MotionEvent.ACTION_MOVE:
						// Finger angle around the dial centre in screen coordinates, where y grows
						// downward, so 90 is straight below. For dx=10, dy=10 atan gives 45. For
						// dx=-10, dy=-10 it gives 180+45=225. Points right of centre and above it
						// give negative angles, such as -45.
						int degrees = 0;
						MoveX = (int)event.getRawX();
						MoveY = (int)event.getRawY();
						if (OrgX == 0)
							OrgX = (int)mVolumeView.getX() + mVolumeView.getWidth()/2;
						if (OrgY == 0)
							OrgY = (int)mVolumeView.getY() + mVolumeView.getHeight()/2;
						if (MoveX == OrgX){
							if (MoveY > OrgY)
								degrees = 90;
							else
								degrees = 270;
						} else if (MoveY == OrgY){
							if (MoveX > OrgX)
								degrees = 0;
							else
								degrees = 180;
						} else {
							if (MoveX > OrgX)
								degrees = (int)Math.toDegrees(Math.atan((float)(MoveY-OrgY)/(MoveX-OrgX)));
							else
								degrees = (int)(180 + Math.toDegrees(Math.atan((float)(MoveY-OrgY)/(MoveX-OrgX))));
						}
						mVolueCircle.setProgress(degrees);
						int value_gredient;
						// Measures the angle from mStartdegree around the circle and scales it to
						// 0..MAX_VOLUME. For 60 degrees: 360 - 90 = 270, giving volume 75. For 240
						// degrees: 90, giving 25. For -45: 165, giving 45.
						if (degrees >= mStartdegree){
							value_gredient = degrees - mStartdegree;
						}else {
							value_gredient = 360 - (mStartdegree-degrees);
						}
						mCurVolume = value_gredient*MAX_VOLUME/360;
						mVoumeValue.setText(Integer.toString(mCurVolume));
						break;
				}
			}
			return ret;
		}
	};

	/**
	 * 通过这个回调把消息转发给UI主线程的Handler，在handleMessage中处理
	 * @param what          消息类型
	 * @param arg1          参数1
	 * @param arg2          参数2
	 * @param data          bundle数据
	 * @param obj           参数数据
	 */
	@Override
	public void callBack(int what, int arg1, int arg2, Bundle data, Object obj) {
		// May run on the box service's thread, so it forwards everything to the main-thread
		// handler. Bundle and obj are attached only when they are non-null.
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

	/**
	 * 界面重新显示时注册盒子服务回调
	 */
	@Override
	protected void onResume() {
		// Registers again so replies arrive whenever the screen is visible.
		super.onResume();
		VIAApplication.getInstance().registerToBoxServices(this);
	}

	/**
	 * 界面不显示时注销盒子服务回调
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// While the screen is hidden, box replies no longer reach callBack.
		VIAApplication.getInstance().unregisterFromBoxServices(this);
	}

	/**
	 * 界面销毁，置空弹窗列表
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the network callbacks and cancels any open list dialog.
		NetMonitor.getInstance().unregisterObserver(this);
		if (playDialog != null) {
			playDialog.cancel();
			playDialog = null;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		Log.v("farina","onKeyUp");
		// 按下的如果是BACK
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ret = true;
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.bottom_alpha_visible,R.anim.bottom_alpha_invisible);
		} else {
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	}

	/**
	 * 在NetMonitor中通知网络监听
	 */
	@Override
	public void netInterrupt() {
		Log.i("farina","-----socket client---->>NET BREAK");
		// Marks the box as disconnected and shows the toast through the handler. Passing null to
		// playCurMusicData clears the current song and closes the screen.
		BoxListData.isConnected = false;
		Message msg = new Message();
		msg.what = MessageConst.SECTION_ACTION_SEARCH_BOX_STATE_CHANGE;
		mHandler.sendMessage(msg);
		playCurMusicData(null);
	}

	/**
	 * 接收到播放列表后，更新所有播放列表歌曲，并显示歌曲列表弹窗
	 * @param lstData
	 */
	protected void playMusicList(List<String[]> lstData) {
		// Each element is a column array indexed by song: 0 title, 1 url, 2 artist, 3 time, 4
		// photo, with optional 5 album, 6 play page, 7 favorite and 8 id. The number of songs
		// comes from column 0. For example, a column 0 of {"A","B"} yields two entities. Fewer
		// than five columns makes get throw. A null or empty list leaves the list empty but still
		// opens the dialog.
		MusicData.lstMusicPlay.clear();
		if (lstData!=null&&lstData.size()>0){
			for(int i = 0; (lstData.get(0)!=null)&&(i<lstData.get(0).length); i++){
				MediaEntity music = new MediaEntity();
				if (lstData.get(0)!=null)
					music.setTitle(lstData.get(0)[i]);
				if (lstData.get(1)!=null)
					music.setUrl(lstData.get(1)[i]);
				if (lstData.get(2)!=null)
					music.setArtist(lstData.get(2)[i]);
				if (lstData.get(3)!=null)
					music.setTime(lstData.get(3)[i]);
				if (lstData.get(4)!=null)
					music.setPhoto(lstData.get(4)[i]);
				if (lstData.size()>5&&lstData.get(5)!=null&&lstData.get(5)[i].length()>0)
					music.setAlbum(lstData.get(5)[i]);
				if (lstData.size()>6&&lstData.get(6)!=null&&lstData.get(6)[i].length()>0)
					music.setPlay_page(lstData.get(6)[i]);
				if (lstData.size()>7&&lstData.get(7)!=null&&lstData.get(7)[i].length()>0)
					music.setFavorite(lstData.get(7)[i].equals("1")?true:false);
				// The id column is also checked for length and per-entry null before parseInt.
				if (lstData.size()>8&&lstData.get(8)!=null&&lstData.get(8).length>i&&lstData.get(8)[i]!=null&&lstData.get(8)[i].length()>0)
					music.setId(Integer.parseInt(lstData.get(8)[i]));
				MusicData.lstMusicPlay.add(music);
			}
		}
		mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST);
	}

	/**
	 * 根据接收到的当前播放歌曲刷新歌曲信息和状态，没有歌曲时关闭页面
	 * @param lstData 音乐列表
	 */
	protected void playCurMusicData(List<MediaEntity> lstData) {
		// Only the first entity is used. A play_state of "1" means playing; any other value, null
		// included, means paused.
		if (lstData!=null&&lstData.size()>0){
			MusicData.curMusic = lstData.get(0);
		} else {
			MusicData.curMusic = null;
		}
		if (MusicData.curMusic != null){
			String playState = "";
			if (MusicData.curMusic.getPlay_state()!=null)
				playState = MusicData.curMusic.getPlay_state();
			if (playState.equals("1")){
				MusicData.isPlay = true;
			} else {
				MusicData.isPlay = false;
			}
			if (MusicData.curMusic.getTitle()!=null)
				MusicData.curName = MusicData.curMusic.getTitle();
			else
				MusicData.curName = null;
			if (MusicData.curMusic.getArtist()!=null)
				MusicData.curSonger = MusicData.curMusic.getArtist();
			else
				MusicData.curSonger = null;
			// Loading the cover happens on the caller's worker thread, and the result is stored
			// before the view update is posted.
			Bitmap bitmap = MediaControl.getMediaPhoto(mContext, MusicData.curMusic.getPhoto(), MusicData.curMusic.getId());
			MusicData.curPic = bitmap;
			MusicData.curMusicIndex = MusicData.curMusic.getIndex();
			mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MUSIC_UPDATE_PLAY_VIEW);
		} else {
			// With no current song, the shared state is cleared and the screen closes with
			// RESULT_OK.
			MusicData.curName = null;
			MusicData.curSonger = null;
			MusicData.isPlay = false;
			MusicData.curMusicIndex = 0;
			MusicData.curPic = null;
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.bottom_alpha_visible,
					R.anim.bottom_alpha_invisible);
		}

	}

	/**
	 * 单曲添加歌曲,根据启动来源显示可添加到的列表：盒子列表、个人列表
	 */
	private void addMusicFunction() {
		// The list starts with the add_song_to string, followed by the targets the start type
		// allows: personal for box_list, box for person_list, and all three choices for
		// search_list.
		List<String> dialogItem = new ArrayList<String>();
		dialogItem.add(mContext.getResources().getString(R.string.add_song_to));
		if (mStartType.equals("box_list")){
			dialogItem.add(mContext.getResources().getString(R.string.persion_list));
		} else if (mStartType.equals("person_list")){
			dialogItem.add(mContext.getResources().getString(R.string.box_list));
		} else if (mStartType.equals("search_list")){
			dialogItem.add(mContext.getResources().getString(R.string.persion_list));
			dialogItem.add(mContext.getResources().getString(R.string.box_list));
			dialogItem.add(mContext.getResources().getString(R.string.persion_and_box_list));
		}
		CustomOlaSelectDialog dialog = CustomOlaSelectDialog.createDialog(mContext,
				dialogItem,true,Color.rgb(51,173,206));
		dialog.setListener(new CustomOlaSelectDialog.CustomOlaSelectDialogListener() {
			@Override
			public void onCancelItemClick() {

			}
			@Override
			public void onItemClick(int positon) {
				// For search_list, positon picks the target: 0 the personal list, 1 the box list,
				// 2 both. The other start types have a single target.
				if (mStartType.equals("box_list")){
					boolean isExist = true;
					if (!isExist){
						mListData.showToast(
								mContext.getResources().getString(R.string.already_add_to_persion_list) ,
								R.drawable.icn_complete);
					} else {
						mListData.showToast(mContext.getResources().getString(R.string.song_aleady_in_persion_list),
								R.drawable.icn_wrong);
					}
				} else if (mStartType.equals("person_list")){
					boolean isExist = true;
					if (!isExist){
						mListData.showToast(mContext.getResources().getString(R.string.already_add_to_box_list),
								R.drawable.icn_complete);
					} else {
						mListData.showToast(mContext.getResources().getString(R.string.song_already_in_box_list),
								R.drawable.icn_wrong);
					}
				} else if (mStartType.equals("search_list")){

					if (positon == 0){
						boolean isExist = true;
						if (!isExist){
							mListData.showToast(mContext.getResources().getString(R.string.already_add_to_persion_list),
									R.drawable.icn_complete);
						} else {
							mListData.showToast(mContext.getResources().getString(R.string.song_aleady_in_persion_list),
									R.drawable.icn_wrong);
						}
					} else if (positon == 1) {
						boolean isExist = true;
						if (!isExist){
							mListData.showToast(
									mContext.getResources().getString(R.string.already_add_to_box_list) ,
									R.drawable.icn_complete);
						} else {
							mListData.showToast(mContext.getResources().getString(R.string.song_already_in_box_list),
									R.drawable.icn_wrong);
						}
					} else if (positon == 2){
						boolean isExist = true;
						if (!isExist){
							mListData.showToast(
									mContext.getResources().getString(R.string.already_add_to_box_and_persion_list) ,
									R.drawable.icn_complete);
						} else {
							mListData.showToast(mContext.getResources().getString(R.string.song_already_in_box_and_persion_list),
									R.drawable.icn_wrong);
						}
					}
				}
			}
		});
		dialog.show();
	}

	/**
	 * 清理歌曲状态
	 */
	private void clearPlayState() {
		// Resets the shared MusicData fields and posts a view refresh. Because curName is now
		// null, the cover slide returns early, so only the play icon and the texts change.
		MusicData.curMusic = null;
		MusicData.curName = null;
		MusicData.curSonger= null;
		MusicData.isPlay = false;
		MusicData.curMusicIndex=0;
		MusicData.curPic = null;
		MusicData.isPlayNext = -1;
		mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MUSIC_UPDATE_PLAY_VIEW);
	}
}
