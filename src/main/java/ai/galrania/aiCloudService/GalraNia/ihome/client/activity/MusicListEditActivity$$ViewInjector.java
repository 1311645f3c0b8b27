/*
 * Binds the nine view fields of MusicListEditActivity to the views found by resource id in a
 * source, and clears them again. inject looks up each id with findRequiredView, casts the view to
 * the field's type and stores it; the description string names the field, for the finder to report
 * when a view is missing. reset sets the same nine fields back to null so the activity no longer
 * holds its views. inject has to run after the layout is in place, which onCreate ensures by
 * calling setContentView first.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MusicListEditActivity$$ViewInjector {
  /**
   * Each lookup is followed by a cast to the field's declared type, so a layout whose id points to
   * a view of another class fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.ihome.client.activity.MusicListEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.music_list_edit_head_cancel, "field 'mCancel'");
    target.mCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.music_list_edit_head_all, "field 'mSelectAll'");
    target.mSelectAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.music_list_edit_list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.music_list_edit_bottom_delete, "field 'mDelect'");
    target.mDelect = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.music_list_edit_bottom_delete_image, "field 'mDelectImage'");
    target.mDelectImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.music_list_edit_bottom_delete_text, "field 'mDelectText'");
    target.mDelectText = (TextView) view;
    view = finder.findRequiredView(source, R.id.music_list_edit_bottom_add, "field 'mAdd'");
    target.mAdd = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.music_list_edit_bottom_add_image, "field 'mAddImage'");
    target.mAddImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.music_list_edit_bottom_add_text, "field 'mAddText'");
    target.mAddText = (TextView) view;
  }

  /**
   * Touches exactly the fields inject filled, so the two lists of assignments must be changed
   * together.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.ihome.client.activity.MusicListEditActivity target) {
    target.mCancel = null;
    target.mSelectAll = null;
    target.mListView = null;
    target.mDelect = null;
    target.mDelectImage = null;
    target.mDelectText = null;
    target.mAdd = null;
    target.mAddImage = null;
    target.mAddText = null;
  }
}
