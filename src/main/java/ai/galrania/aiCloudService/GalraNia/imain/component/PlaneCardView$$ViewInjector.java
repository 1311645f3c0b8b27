/*
 * Fills every @InjectView field of PlaneCardView from a root view by resource id, and sets the
 * same fields back to null. inject looks up each id through ButterKnife's Finder and casts the
 * result to the field's declared type, and reset undoes it. Both methods cover the same fifteen
 * fields, so a field added to one must be added to the other.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PlaneCardView$$ViewInjector {
  /**
   * findRequiredView throws, naming the quoted field, when an id is not found under source, so
   * every one of these ids must exist in the inflated card layout. A view of the wrong class fails
   * at the cast instead, with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.imain.component.PlaneCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.tv_selection_lab, "field 'tvSelectionLab'");
    target.tvSelectionLab = (TextView) view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.rl_selection_top, "field 'rlSelectionTop'");
    target.rlSelectionTop = (RelativeLayout) view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.city_from, "field 'mCityFrom'");
    target.mCityFrom = (TextView) view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.city_to, "field 'mCityTo'");
    target.mCityTo = (TextView) view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.date, "field 'mDate'");
    target.mDate = (TextView) view;
    // view and point are declared as plain View, so no cast is applied and any widget class is
    // accepted for these two ids.
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.viewpager_selection_list, "field 'viewpagerSelectionList'");
    target.viewpagerSelectionList = (ViewPager) view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.ll_all_point, "field 'llAllPoint'");
    target.llAllPoint = (LinearLayout) view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.point, "field 'point'");
    target.point = view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.ll_news_all_point2, "field 'llAllPointQiang'");
    target.llAllPointQiang = (LinearLayout) view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.sort_type, "field 'mSortType'");
    target.mSortType = (TextView) view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.menu_view, "field 'mMenuView'");
    target.mMenuView = (LinearLayout) view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.plane_order_price, "field 'mPriceOrder'");
    target.mPriceOrder = (TextView) view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.plane_order_use_time, "field 'mUserTimeOder'");
    target.mUserTimeOder = (TextView) view;
    view = finder.findRequiredView(source, ai.galrania.aiCloudService.GalraNia.R.id.plane_order_start_time, "field 'mStartTimeOrder'");
    target.mStartTimeOrder = (TextView) view;
  }

  /**
   * Only clears the references held by target; the views themselves, their listeners and their
   * parents are left untouched.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.imain.component.PlaneCardView target) {
    target.tvSelectionLab = null;
    target.rlSelectionTop = null;
    target.mCityFrom = null;
    target.mCityTo = null;
    target.mDate = null;
    target.view = null;
    target.viewpagerSelectionList = null;
    target.llAllPoint = null;
    target.point = null;
    target.llAllPointQiang = null;
    target.mSortType = null;
    target.mMenuView = null;
    target.mPriceOrder = null;
    target.mUserTimeOder = null;
    target.mStartTimeOrder = null;
  }
}
