/*
 * Binds the eight views of the custom status bar layout to the fields of a CustomStatusBarView,
 * and nulls them again in reset. inject looks up each id in the given source with
 * findRequiredView, so a missing view fails with the quoted field name. Each view is then cast to
 * the field's widget type.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CustomStatusBarView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CustomStatusBarView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.state_frame, "field 'mStateFrame'");
    target.mStateFrame = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.large, "field 'mLarge'");
    target.mLarge = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.large_family, "field 'mLargeFamily'");
    target.mLargeFamily = (ImageView) view;
    view = finder.findRequiredView(source, R.id.large_tip, "field 'mLargeTip'");
    target.mLargeTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.small, "field 'mSmall'");
    target.mSmall = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.small_home, "field 'mSmallHome'");
    target.mSmallHome = (ImageView) view;
    view = finder.findRequiredView(source, R.id.small_family, "field 'mSmallFamily'");
    target.mSmallFamily = (ImageView) view;
    view = finder.findRequiredView(source, R.id.enter_menu, "field 'mMenu'");
    target.mMenu = (ImageView) view;
  }

  /**
   * Clears exactly the fields inject sets, so the status bar no longer holds references to its
   * views.
   */
  public static void reset(CustomStatusBarView target) {
    target.mStateFrame = null;
    target.mLarge = null;
    target.mLargeFamily = null;
    target.mLargeTip = null;
    target.mSmall = null;
    target.mSmallHome = null;
    target.mSmallFamily = null;
    target.mMenu = null;
  }
}
