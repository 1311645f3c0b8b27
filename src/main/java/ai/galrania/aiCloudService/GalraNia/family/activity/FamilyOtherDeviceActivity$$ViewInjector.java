/*
 * Binds the six annotated views of FamilyOtherDeviceActivity by id and clears them again. These
 * are the back, device, position and condition labels, the scroll bar image and the
 * FamilyDeviceView grid, each cast to its declared type.
 */
package ai.galrania.aiCloudService.GalraNia.family.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.family.component.FamilyDeviceView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FamilyOtherDeviceActivity$$ViewInjector {
  /**
   * Lookups run in field order. If an id is missing, findRequiredView fails with the field name
   * given, and a view of another type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.family.activity.FamilyOtherDeviceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field \'mBack\'");
    target.mBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_device, "field \'mItemDevice\'");
    target.mItemDevice = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_position, "field \'mItemPosition\'");
    target.mItemPosition = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_condition, "field \'mItemCondition\'");
    target.mItemCondition = (TextView) view;
    view = finder.findRequiredView(source, R.id.hscroll_bar, "field \'mItemHscrollBar\'");
    target.mItemHscrollBar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gridview, "field \'mDeviceView\'");
    target.mDeviceView = (FamilyDeviceView) view;
  }

  /**
   * Sets the same six fields to null so the activity no longer keeps its views.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.family.activity.FamilyOtherDeviceActivity target) {
    target.mBack = null;
    target.mItemDevice = null;
    target.mItemPosition = null;
    target.mItemCondition = null;
    target.mItemHscrollBar = null;
    target.mDeviceView = null;
  }
}
