/*
 * Binds the Baike card view's annotated fields to views looked up by id in the given source, and
 * clears them again. inject fills five fields, and each lookup is required, so a layout lacking
 * any of these ids fails at inject time. reset nulls the same five fields so the views can be
 * released.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.R;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class SelectionPersonBaikeCardView$$ViewInjector {
  /**
   * Each required lookup passes a field description that appears in the error when the id is
   * absent. Each cast assumes the layout uses the matching view type; otherwise a
   * ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionPersonBaikeCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_selection_list, "field 'viewpagerSelectionList'");
    target.viewpagerSelectionList = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.ll_all_point, "field 'llAllPoint'");
    target.llAllPoint = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    target.point = view;
    view = finder.findRequiredView(source, R.id.ll_selection_list_index, "field 'llSelectionListIndex'");
    target.llSelectionListIndex = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_baike_all_point2, "field 'llAllPointQiang'");
    target.llAllPointQiang = (LinearLayout) view;
  }

  public static void reset(ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionPersonBaikeCardView target) {
    target.viewpagerSelectionList = null;
    target.llAllPoint = null;
    target.point = null;
    target.llSelectionListIndex = null;
    target.llAllPointQiang = null;
  }
}
