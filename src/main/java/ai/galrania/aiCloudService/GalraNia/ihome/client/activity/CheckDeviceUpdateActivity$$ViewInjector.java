/*
 * Binds the three views of CheckDeviceUpdateActivity from its layout into the activity's fields,
 * and clears them again in reset. Each lookup goes through findRequiredView, so a layout missing
 * any of these ids fails when inject runs, and the error names the field given in the description
 * string.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CheckDeviceUpdateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.ihome.client.activity.CheckDeviceUpdateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.version_number, "field 'mVersionNum'");
    target.mVersionNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_updata, "field 'mBtnUpdata'");
    target.mBtnUpdata = (Button) view;
  }

  /**
   * Sets each injected field back to null, so the activity keeps no view references after this
   * call.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.ihome.client.activity.CheckDeviceUpdateActivity target) {
    target.mBack = null;
    target.mVersionNum = null;
    target.mBtnUpdata = null;
  }
}
