/*
 * Binds the views of the selection card's layout to PoiSelectionCardView's package-visible fields,
 * and clears them again. inject looks up each view by resource id through the ButterKnife finder,
 * which throws with the quoted field description if a required id is missing, then casts the view
 * to the field's type. reset sets the same seven fields back to null.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.R;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PoiSelectionCardView$$ViewInjector {
  /**
   * source is the object the finder searches; for ButterKnife.inject(this) inside the card, it is
   * the card view itself.
   */
  public static void inject(ButterKnife.Finder finder, final PoiSelectionCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_selection_lab, "field 'tvSelectionLab'");
    target.tvSelectionLab = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_selection_top, "field 'rlSelectionTop'");
    target.rlSelectionTop = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.viewpager_selection_list, "field 'viewpagerSelectionList'");
    target.viewpagerSelectionList = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.ll_all_point, "field 'llAllPoint'");
    target.llAllPoint = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    target.point = view;
    // The id ll_news_all_point2 fills the field llAllPointQiang; the two names differ, so a rename
    // in the layout must be matched here.
    view = finder.findRequiredView(source, R.id.ll_news_all_point2, "field 'llAllPointQiang'");
    target.llAllPointQiang = (LinearLayout) view;
  }

  /**
   * After reset, any card method that touches these fields would throw until inject runs again.
   */
  public static void reset(PoiSelectionCardView target) {
    target.tvSelectionLab = null;
    target.rlSelectionTop = null;
    target.view = null;
    target.viewpagerSelectionList = null;
    target.llAllPoint = null;
    target.point = null;
    target.llAllPointQiang = null;
  }
}
