/*
 * Binds the three views that BindingListActivity needs (the status bar back area, its title text
 * and the Wi-Fi list) onto the activity's fields by id, and clears them again in reset.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BindingListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BindingListActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.common_statu_bar, "field 'mBack'");
    target.mBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_statu_bar_voice_box_title, "field 'mVoiceBoxtitle'");
    target.mVoiceBoxtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.wifi_list, "field 'wifiList'");
    target.wifiList = (ListView) view;
  }

  public static void reset(BindingListActivity target) {
    target.mBack = null;
    target.mVoiceBoxtitle = null;
    target.wifiList = null;
  }
}
