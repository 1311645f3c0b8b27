/*
 * Binds the twelve view fields of a PoiCardView to views found by id in the given source, and
 * nulls the same twelve in reset. The inject step runs when PoiCardView calls ButterKnife.inject,
 * after its layout is set, and every field it fills is then used by that card's click, paging and
 * indicator code. Each lookup is required, so a layout missing any of these ids fails at inject
 * time instead of leaving a field null.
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

public class PoiCardView$$ViewInjector {
	  /**
	   * Each view is cast to its field's type, so a layout whose view has a different class throws
	   * ClassCastException here.
	   */
	  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.imain.component.PoiCardView target, Object source) {
	    View view;
	    view = finder.findRequiredView(source, R.id.tv_selection_lab, "field 'tvSelectionLab'");
	    target.tvSelectionLab = (TextView) view;
	    view = finder.findRequiredView(source, R.id.rl_selection_top, "field 'rlSelectionTop'");
	    target.rlSelectionTop = (RelativeLayout) view;
	    // This field and point are typed as plain View, so no cast is needed.
	    view = finder.findRequiredView(source, R.id.view, "field 'view'");
	    target.view = view;
	    view = finder.findRequiredView(source, R.id.viewpager_selection_list, "field 'viewpagerSelectionList'");
	    target.viewpagerSelectionList = (ViewPager) view;
	    view = finder.findRequiredView(source, R.id.ll_all_point, "field 'llAllPoint'");
	    target.llAllPoint = (LinearLayout) view;
	    view = finder.findRequiredView(source, R.id.point, "field 'point'");
	    target.point = view;
	    // The field name differs from the id name; the quoted text reports the field.
	    view = finder.findRequiredView(source, R.id.ll_news_all_point2, "field 'llAllPointQiang'");
	    target.llAllPointQiang = (LinearLayout) view;
	    view = finder.findRequiredView(source, R.id.icon_menu, "field 'mMenu'");
	    target.mMenu = (ImageView) view;
	    view = finder.findRequiredView(source, R.id.sort_type, "field 'mSortType'");
	    target.mSortType = (TextView) view;
	    view = finder.findRequiredView(source, R.id.menu_view, "field 'mMenuView'");
	    target.mMenuView = (LinearLayout) view;
	    view = finder.findRequiredView(source, R.id.star_order, "field 'mStarOder'");
	    target.mStarOder = (TextView) view;
	    view = finder.findRequiredView(source, R.id.distance_order, "field 'mDistanceOrder'");
	    target.mDistanceOrder = (TextView) view;
	  }

	  /**
	   * Clears every field that inject assigned, in the same order.
	   */
	  public static void reset(ai.galrania.aiCloudService.GalraNia.imain.component.PoiCardView target) {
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
	    target.mStarOder = null;
	    target.mDistanceOrder = null;
	  }
	}
