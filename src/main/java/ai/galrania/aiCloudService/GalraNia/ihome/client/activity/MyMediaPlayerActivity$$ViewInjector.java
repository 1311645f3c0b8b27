/*
 * Connects the sixteen view fields of MyMediaPlayerActivity to the views in its layout, and lets
 * them be cleared again. inject looks up each view by ID through the ButterKnife finder and casts
 * it to the field's declared type. reset sets those same sixteen fields back to null. Because the
 * activity's fields are only assigned here, a field with no matching line would stay null after
 * injection.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.CirclePointView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.gradientCircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * 由ButterKnife自动生成，查找并注入视图。
 */
public class MyMediaPlayerActivity$$ViewInjector {
  /**
   * Called through ButterKnife.inject(this) in onCreate, after setContentView, so the IDs can be
   * resolved in the inflated layout. findRequiredView fails when an ID is absent instead of
   * returning null, and the quoted field text names the field in that error. Each cast has to
   * match both the field type and the layout's widget class, or the assignment throws
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final MyMediaPlayerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.arrow_down, "field 'mArrowDown'");	//向下按钮
    target.mArrowDown = (ImageView) view;
    view = finder.findRequiredView(source, R.id.music_volue, "field 'mVolumeView'");	//音量显示
    target.mVolumeView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.volume_circle, "field 'mVolueCircle'");	//音量进度
    target.mVolueCircle = (gradientCircle) view;
    view = finder.findRequiredView(source, R.id.volume_value, "field 'mVoumeValue'");	//音量值显示
    target.mVoumeValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.music_bg_pic, "field 'mMusicPicView'");	//背景白色图片
    target.mMusicPicView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.music_pic, "field 'mMusicPicLarge'");	//专辑图片
    target.mMusicPicLarge = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.music_play_view, "field 'mMusicPlayView'");	//歌曲图标和暂停开始布局
    target.mMusicPlayView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.music_play_icn, "field 'mMusicPlayIcon'");	//播放和暂停按钮
    target.mMusicPlayIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.music_volume_icn, "field 'mVolume_icon'");	//音量调节按钮
    // This view is the one the activity hooks its volume touch listener to, so its ID must stay in
    // step with the check inside that listener.
    target.mVolume_icon = (CirclePointView) view;
    view = finder.findRequiredView(source, R.id.song_name, "field 'mSongName'");	//歌曲名称
    target.mSongName = (TextView) view;
    view = finder.findRequiredView(source, R.id.songer, "field 'mSonger'");	//歌手名字
    target.mSonger = (TextView) view;
    view = finder.findRequiredView(source, R.id.play_order, "field 'mPlayOrder'");	//顺序切换按钮
    target.mPlayOrder = (ImageView) view;
    view = finder.findRequiredView(source, R.id.play_list_icn, "field 'mPlayList'");	//歌曲列表按钮
    target.mPlayList = (ImageView) view;
    view = finder.findRequiredView(source, R.id.last_song_icn, "field 'mLastSong'");	//上一首
    target.mLastSong = (ImageView) view;
    view = finder.findRequiredView(source, R.id.next_song_icon, "field 'mNextSong'");	//下一首
    target.mNextSong = (ImageView) view;
    view = finder.findRequiredView(source, R.id.play_add_icn, "field 'mPlayAddTo'");	//添加歌曲按钮
    target.mPlayAddTo = (ImageView) view;
  }

  /**
   * Nulls every field that inject assigned so the activity no longer holds the views. Any field
   * added to inject should also be cleared here.
   */
  public static void reset(MyMediaPlayerActivity target) {
    target.mArrowDown = null;
    target.mVolumeView = null;
    target.mVolueCircle = null;
    target.mVoumeValue = null;
    target.mMusicPicView = null;
    target.mMusicPicLarge = null;
    target.mMusicPlayView = null;
    target.mMusicPlayIcon = null;
    target.mVolume_icon = null;
    target.mSongName = null;
    target.mSonger = null;
    target.mPlayOrder = null;
    target.mPlayList = null;
    target.mLastSong = null;
    target.mNextSong = null;
    target.mPlayAddTo = null;
  }
}
