/*
 * Binds six views of a MusicSearchPageView: the search box, the clear icon, the result list, the
 * note panel, its progress bar and the note text. Each view is looked up by resource id in source
 * and cast to its field's type, and reset sets the same six fields back to null. inject must
 * follow the inflation of a layout holding every id, because a required lookup fails when one is
 * absent.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MusicSearchPageView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MusicSearchPageView target, Object source) {
    View view;
    // The quoted field name is only used in the failure message for a missing view.
    view = finder.findRequiredView(source, R.id.search_box, "field 'mSearchBox'");
    target.mSearchBox = (EditText) view;
    view = finder.findRequiredView(source, R.id.delete_all, "field 'mDeleteAll'");
    target.mDeleteAll = (ImageView) view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.note_view, "field 'mNoteView'");
    target.mNoteView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.prog_reflash, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.note_text, "field 'mNoteText'");
    target.mNoteText = (TextView) view;
  }

  public static void reset(MusicSearchPageView target) {
    target.mSearchBox = null;
    target.mDeleteAll = null;
    target.mListView = null;
    target.mNoteView = null;
    target.mProgressBar = null;
    target.mNoteText = null;
  }
}
