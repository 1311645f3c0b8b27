/*
 * Binds the eight view fields of OlaBoxSettings to views found by id in a source object, and
 * clears them again. inject must run before the target reads any of those fields, and reset undoes
 * it.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OlaBoxSettings$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field name in its message when
   * the id is absent from source. The cast that follows throws ClassCastException if the layout
   * holds a different view type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.voice_assistant.component.OlaBoxSettings target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'goHome'");
    target.goHome = (TextView) view;
    view = finder.findRequiredView(source, R.id.box_voice_sound_view, "field 'mBoxVoiceSoundView'");
    target.mBoxVoiceSoundView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.check_voice_sound, "field 'mCheckVoiceSound'");
    target.mCheckVoiceSound = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.box_device_name_view, "field 'mDeviceNameView'");
    target.mDeviceNameView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.box_device_name, "field 'mDeviceName'");
    target.mDeviceName = (TextView) view;
    view = finder.findRequiredView(source, R.id.wifi_settings_view, "field 'mWifiSettingsView'");
    target.mWifiSettingsView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.user_call_name_view, "field 'mUserCallNameView'");
    target.mUserCallNameView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.user_call_name, "field 'mUserCallName'");
    target.mUserCallName = (TextView) view;
  }

  /**
   * Drops every view reference so the target stops keeping the inflated views reachable; fields
   * read after this are null.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.voice_assistant.component.OlaBoxSettings target) {
    target.goHome = null;
    target.mBoxVoiceSoundView = null;
    target.mCheckVoiceSound = null;
    target.mDeviceNameView = null;
    target.mDeviceName = null;
    target.mWifiSettingsView = null;
    target.mUserCallNameView = null;
    target.mUserCallName = null;
  }
}
