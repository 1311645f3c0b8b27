/*
 * Binds the eight view fields of VoiceBoxFMActivity to views in its layout, and clears them again.
 * inject looks up each id through the ButterKnife Finder and casts the found View to the field's
 * declared type. reset nulls the same eight fields. inject needs the layout to exist already,
 * which the activity ensures by calling ButterKnife.inject after setContentView.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.FMInconSearchPageView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.MyMediaPlayerView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.VoiceBoxFMSearchResultView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.MyViewPager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class VoiceBoxFMActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VoiceBoxFMActivity target, Object source) {
    View view;
    // Every lookup is required, so an id absent from source makes the Finder fail; the quoted
    // field name only labels that error.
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
    view = finder.findRequiredView(source, R.id.search_result, "field 'mSearchResult'");
    target.mSearchResult = (VoiceBoxFMSearchResultView) view;
    view = finder.findRequiredView(source, R.id.icon_search_page, "field 'mIconSearchPage'");
    target.mIconSearchPage = (FMInconSearchPageView) view;
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'mBottom'");
    target.mBottom = (MyMediaPlayerView) view;
  }

  /**
   * Touches only the references inject set, in the same order, so the activity stops holding the
   * views; the views themselves are left as they are.
   */
  public static void reset(VoiceBoxFMActivity target) {
    target.mBack = null;
    target.mTabMusic = null;
    target.mTabSearch = null;
    target.mCursorCurTab = null;
    target.mViewPager = null;
    target.mSearchResult = null;
    target.mIconSearchPage = null;
    target.mBottom = null;
  }
}
