/*
 * Binds the five view fields of SelectionBaikeCardView by looking up each id in source through the
 * ButterKnife Finder. findRequiredView raises an error that carries the quoted field description
 * when an id is absent from the layout. reset sets the same five fields back to null, so a view
 * must be injected again before those fields are used.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.R;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class SelectionBaikeCardView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionBaikeCardView target, Object source) {
    View view;
    // The third argument only names the field in the error raised when the id is absent.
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

  public static void reset(ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionBaikeCardView target) {
    target.viewpagerSelectionList = null;
    target.llAllPoint = null;
    target.point = null;
    target.llSelectionListIndex = null;
    target.llAllPointQiang = null;
  }
}
