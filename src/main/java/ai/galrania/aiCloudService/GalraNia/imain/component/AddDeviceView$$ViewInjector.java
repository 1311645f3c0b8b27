/*
 * Binds the seven view fields of an AddDeviceView to views looked up by id in a source object, and
 * later clears them. inject must run before the view's code touches these fields, and reset sets
 * each of them back to null.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class AddDeviceView$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids fails during
   * injection instead of leaving a null field. The quoted text names the field in that failure
   * message, and each cast assumes the id belongs to the listed widget type.
   */
  public static void inject(ButterKnife.Finder finder, AddDeviceView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_icon, "field 'mAddIcon'");
    target.mAddIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_box_view, "field 'mSearchBoxItem'");
    target.mSearchBoxItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.search_box_bg, "field 'mSearchBoxBg'");
    target.mSearchBoxBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_box_icon, "field 'mSearchBoxIcon'");
    target.mSearchBoxIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_other_view, "field 'mSearchOtherItem'");
    target.mSearchOtherItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.search_other_bg, "field 'mSearchOtherBg'");
    target.mSearchOtherBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_other_icon, "field 'mSearchOtherIcon'");
    target.mSearchOtherIcon = (ImageView) view;
  }

  /**
   * Nulls the same seven fields so the target drops its references to the inflated views; any
   * later use of them fails until inject runs again.
   */
  public static void reset(AddDeviceView target) {
    target.mAddIcon = null;
    target.mSearchBoxItem = null;
    target.mSearchBoxBg = null;
    target.mSearchBoxIcon = null;
    target.mSearchOtherItem = null;
    target.mSearchOtherBg = null;
    target.mSearchOtherIcon = null;
  }
}
