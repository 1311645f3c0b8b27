/*
 * Binds the views of a bus line card layout to the fields of a BusLineCardView, and clears them
 * again. inject looks up each required id in the given source and casts it to the field's type.
 * reset nulls the same seven fields so the card no longer holds its views.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BusLineCardView$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id fails here with the quoted field name
   * instead of leaving a null field. The casts fail if the layout uses a different widget type for
   * that id.
   */
  public static void inject(ButterKnife.Finder finder, final BusLineCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_selection_lab, "field 'tvSelectionLab'");
    target.tvSelectionLab = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_selection_top, "field 'rlSelectionTop'");
    target.rlSelectionTop = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    target.viewpagerSelectionList = (ViewPager) finder.findRequiredView(source, R.id.viewpager_selection_list, "field 'viewpagerSelectionList'");
    view = finder.findRequiredView(source, R.id.ll_all_point, "field 'llAllPoint'");
    target.llAllPoint = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    target.point = view;
    target.llAllPointQiang = (LinearLayout) finder.findRequiredView(source, R.id.ll_news_all_point2, "field 'llAllPointQiang'");
  }

  /**
   * Sets every field that inject fills back to null, the same seven fields and no others.
   */
  public static void reset(BusLineCardView target) {
    target.tvSelectionLab = null;
    target.rlSelectionTop = null;
    target.view = null;
    target.viewpagerSelectionList = null;
    target.llAllPoint = null;
    target.point = null;
    target.llAllPointQiang = null;
  }
}
