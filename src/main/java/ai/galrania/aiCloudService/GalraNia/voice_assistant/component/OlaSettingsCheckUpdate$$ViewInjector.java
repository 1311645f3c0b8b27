/*
 * Binds the five view fields of OlaSettingsCheckUpdate by id from a source object and clears them
 * again; inject has to run before the target reads these fields.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OlaSettingsCheckUpdate$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name when an id is missing, and a wrong view type
   * under an id makes the cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.voice_assistant.component.OlaSettingsCheckUpdate target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'goHome'");
    target.goHome = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_device, "field 'mItemDevice'");
    target.mItemDevice = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.box_device_name, "field 'mDeviceText'");
    target.mDeviceText = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_soft, "field 'mItemSoft'");
    target.mItemSoft = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.box_soft_name, "field 'mSoftText'");
    target.mSoftText = (TextView) view;
  }

  /**
   * Sets every bound field to null, releasing the view references.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.voice_assistant.component.OlaSettingsCheckUpdate target) {
    target.goHome = null;
    target.mItemDevice = null;
    target.mDeviceText = null;
    target.mItemSoft = null;
    target.mSoftText = null;
  }
}
