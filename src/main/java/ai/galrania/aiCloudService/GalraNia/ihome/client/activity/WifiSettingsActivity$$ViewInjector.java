/*
 * Binds the back text, Wi-Fi name text and note text of WifiSettingsActivity by view id; reset
 * sets those three fields back to null.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class WifiSettingsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.ihome.client.activity.WifiSettingsActivity target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails at inject time and not
    // later.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.wifi_name, "field 'mWifiName'");
    target.mWifiName = (TextView) view;
    view = finder.findRequiredView(source, R.id.wifi_setting_text, "field 'mWifiNote'");
    target.mWifiNote = (TextView) view;
  }

  public static void reset(ai.galrania.aiCloudService.GalraNia.ihome.client.activity.WifiSettingsActivity target) {
    target.mBack = null;
    target.mWifiName = null;
    target.mWifiNote = null;
  }
}
