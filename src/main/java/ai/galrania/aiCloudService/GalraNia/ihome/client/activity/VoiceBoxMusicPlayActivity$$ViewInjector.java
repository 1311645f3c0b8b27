/*
 * Binds the music player screen's six view fields from a layout source and clears them again.
 * inject looks each id up through the finder and stores the cast view in the matching field. reset
 * sets those same six fields back to null.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.MyMediaPlayerView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.MyViewPager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class VoiceBoxMusicPlayActivity$$ViewInjector {
  /**
   * The description string names the field in the finder's error when a required id is absent. A
   * view of another type at an id makes the cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final VoiceBoxMusicPlayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_home, "field 'mBack'");
    target.mBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab_music, "field 'mTabMusic'");
    target.mTabMusic = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab_search, "field 'mTabSearch'");
    target.mTabSearch = (TextView) view;
    view = finder.findRequiredView(source, R.id.cursor_curTab, "field 'mCursorCurTab'");
    target.mCursorCurTab = (ImageView) view;
    view = finder.findRequiredView(source, R.id.musicMainViewPager, "field 'mViewPager'");
    target.mViewPager = (MyViewPager) view;
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'mBottom'");
    target.mBottom = (MyMediaPlayerView) view;
  }

  public static void reset(VoiceBoxMusicPlayActivity target) {
    target.mBack = null;
    target.mTabMusic = null;
    target.mTabSearch = null;
    target.mCursorCurTab = null;
    target.mViewPager = null;
    target.mBottom = null;
  }
}
