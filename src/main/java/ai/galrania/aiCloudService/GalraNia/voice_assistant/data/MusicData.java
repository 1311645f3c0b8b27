/*
 * Holds shared music playback state in static fields: command keys for play control, the local,
 * temporary, search and play lists, the search history, and the current track with its name,
 * singer, picture, index and play flag. A single instance from getInstance keeps the first
 * caller's Context and uses it for two custom toasts. One toast is centered and shows an icon. The
 * other sits at the top and shows a spinning progress bar.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MusicData
{
	// 音乐播放控制的Key
	public static final String MUSIC_PAUSE              = "pause";              // 暂停播放
	public static final String MUSIC_RESUME             = "resume";             // 恢复播放
	public static final String MUSIC_NEXT               = "next";               // 播放下一首
	public static final String MUSIC_PREV               = "prev";               // 播放上一首音乐
	public static final String MUSIC_PLAY               = "play";               // 默认播放
	public static final String MUSIC_CLOSE              = "close";              // 关闭播放
	public static final String MUSIC_SEEK_FRONT         = "seek_front";         // 向前定位
	public static final String MUSIC_SEEK_BACK          = "seek_back";          // 向后定位
	public static final String MUSIC_PLAY_WITH_SEEK     = "play_with_seek";     // 播放并且定位
	public static final String MUSIC_FIRST              = "first";              // 播放音乐列表的第一首
	public static final String MUSIC_LAST               = "last";               // 播放音乐列表的最后一首
	public static final String MUSIC_INDEX              = "index";              // 播放指定第n首音乐
	public static final String MUSIC_RANDOM             = "random";             // 随机播放音乐
	public static final String MUSIC_LOOP               = "loop";               // 循环播放音乐
	public static final String MUSIC_INDEX_LOOP         = "index_loop";         // 从第n首音乐开始循环播放音乐

	public static boolean isMusicApp = true;
	
	// 用于显示Toast的Context
	private Context mContext;
	
	// 本机音乐列表数据
	public static List<MediaEntity> lstMusicBox = new ArrayList<MediaEntity>();

	// 临时音乐列表数据
	public static List<MediaEntity> lstMusicPerson = new ArrayList<MediaEntity>();

	// 搜索结果音乐列表数据
	public static List<MediaEntity> lstMusicSearch = new ArrayList<MediaEntity>();

	// 播放列表
	public static List<MediaEntity> lstMusicPlay = new ArrayList<MediaEntity>();

	// 搜索输入记录
	public static List<String> SearchInput = new ArrayList<String>();

	// 存储当前播放音乐的全局变量信息
	public static MediaEntity curMusic = null;
	/**
	 * curName and curSonger are separate from curMusic, and nothing in this class keeps them in
	 * step, so code that changes the current track must set each field.
	 */
	public static String curName = null;
	public static String curSonger = null;

	public static Bitmap curPic = null;
	public static int curMusicIndex = 0;
	public static boolean isPlay = false;
	public static int isPlayNext = -1;

	public static int curVoice = 30;
	/**
	 * Backing field for getInstance; it stays null until the first call.
	 */
	private static MusicData listData = null;
	
	public MusicData(Context context)
	{
		mContext = context;
	}
	
	public static MusicData getInstance(Context context)
	{
		// Only the first call creates the instance. Its Context is used for every later toast, and
		// the context arguments of later calls are ignored.
		if(listData == null)
			listData = new MusicData(context);
		
		return listData;
	}

	/**
	 * ImageId must be a drawable resource id, because it goes to setImageResource on the layout's
	 * img view. setView replaces the toast's default view with the inflated layout, and txt is
	 * shown through its id_tv_loadingmsg text view.
	 */
	public void showToast(String txt, int ImageId)
	{
		Toast tast = Toast.makeText(mContext,txt,200);
		tast.setGravity(Gravity.CENTER, 0,0);

		// 显示toast内容
		View view = LayoutInflater.from(mContext).inflate(R.layout.custom_user_signedin_toast, null);
		TextView tvMsg= (TextView) view.findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText(txt);
		
		ImageView tsImg=(ImageView) view.findViewById(R.id.img);
		tsImg.setImageResource(ImageId);
		
		tast.setView(view);
		
		tast.show();
	}
	
	public void showTextToast(String txt)
	{
		Toast tast = Toast.makeText(mContext,txt,200);
		tast.setGravity(Gravity.TOP, 0,0);
		
		// 显示toast内容
		View view = LayoutInflater.from(mContext).inflate(R.layout.custom_user_text_toast, null);
		TextView tvMsg= (TextView) view.findViewById(R.id.id_tv_loadingmsg);
		ProgressBar progress=(ProgressBar) view.findViewById(R.id.progress);
		// The pull_circle_anim animation starts on the progress bar before the toast is shown, so
		// the spinner is already moving when the top toast appears.
		progress.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pull_circle_anim));
        tvMsg.setText(txt);

		tast.setView(view);
		
		tast.show();
	}
}
