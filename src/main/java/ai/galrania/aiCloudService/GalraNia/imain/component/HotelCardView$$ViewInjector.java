/*
 * Binds the HotelCardView's layout widgets to its annotated fields and releases them. inject looks
 * up each view by resource id from the given source and casts it to the field's type; reset sets
 * the same fields to null. The two methods cover the same fourteen fields, so a field added to one
 * needs a matching line in the other. inject has to run after the card's content view is set, or
 * the lookups cannot find the widgets.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HotelCardView$$ViewInjector {
  /**
   * ButterKnife's findRequiredView throws if an id is missing from the source, and the quoted
   * field description goes into that error message. So a layout without any of these ids fails
   * here rather than leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.imain.component.HotelCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_selection_lab, "field 'tvSelectionLab'");
    target.tvSelectionLab = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_selection_top, "field 'rlSelectionTop'");
    target.rlSelectionTop = (RelativeLayout) view;
    // The generic id "view" is cast to plain View, so any widget type in the layout is accepted
    // for this field.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = (View) view;
    view = finder.findRequiredView(source, R.id.viewpager_selection_list, "field 'viewpagerSelectionList'");
    target.viewpagerSelectionList = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.ll_all_point, "field 'llAllPoint'");
    target.llAllPoint = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    target.point = (View) view;
    view = finder.findRequiredView(source, R.id.ll_news_all_point2, "field 'llAllPointQiang'");
    target.llAllPointQiang = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.icon_menu, "field 'mMenu'");
    target.mMenu = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sort_type, "field 'mSortType'");
    target.mSortType = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu_view, "field 'mMenuView'");
    target.mMenuView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.default_order, "field 'mDefaultOrder'");
    target.mDefaultOrder = (TextView) view;
    view = finder.findRequiredView(source, R.id.star_order, "field 'mStarOder'");
    target.mStarOder = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_order, "field 'mPriceOrder'");
    target.mPriceOrder = (TextView) view;
    view = finder.findRequiredView(source, R.id.distance_order, "field 'mDistanceOrder'");
    target.mDistanceOrder = (TextView) view;
  }

  /**
   * Clears every field that inject assigned, so the card no longer holds references to the
   * inflated widgets.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.imain.component.HotelCardView target) {
    target.tvSelectionLab = null;
    target.rlSelectionTop = null;
    target.view = null;
    target.viewpagerSelectionList = null;
    target.llAllPoint = null;
    target.point = null;
    target.llAllPointQiang = null;
    target.mMenu = null;
    target.mSortType = null;
    target.mMenuView = null;
    target.mDefaultOrder = null;
    target.mStarOder = null;
    target.mPriceOrder = null;
    target.mDistanceOrder = null;
  }
}
