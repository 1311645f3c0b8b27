/*
 * Binds six child views of a MusicPersonListView by looking each one up by resource id in the
 * given source and casting it to the field's type; reset sets the same six fields back to null.
 * inject must run after a layout holding all six ids has been inflated, because each lookup is a
 * required one and fails when its id is absent.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MusicPersonListView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MusicPersonListView target, Object source) {
    View view;
    // The quoted field name is only used in the failure message raised when this id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.music_person_list, "field 'mListView'");
    target.mListView = (ListViewCompat) view;
    view = finder.findRequiredView(source, R.id.item_no_sined, "field 'mNoSigned'");
    target.mNoSigned = (TextView) view;
    view = finder.findRequiredView(source, R.id.person_no_item, "field 'mPersonNoItem'");
    target.mPersonNoItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.person_no_item_text, "field 'mNoItemText'");
    target.mNoItemText = (TextView) view;
    view = finder.findRequiredView(source, R.id.person_no_item_search, "field 'mSearchIcon'");
    target.mSearchIcon = (TextView) view;
    view = finder.findRequiredView(source, R.id.person_no_item_add_from_box, "field 'mAddFromBox'");
    target.mAddFromBox = (TextView) view;
  }

  public static void reset(MusicPersonListView target) {
    target.mListView = null;
    target.mNoSigned = null;
    target.mPersonNoItem = null;
    target.mNoItemText = null;
    target.mSearchIcon = null;
    target.mAddFromBox = null;
  }
}
