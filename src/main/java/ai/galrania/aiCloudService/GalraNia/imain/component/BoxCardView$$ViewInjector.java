/*
 * Looks up each view BoxCardView binds from the source by resource id and stores it, cast to the
 * field's type, in the matching package-private field. reset sets the same fifteen fields back to
 * null. BoxCardView calls ButterKnife.inject(this) right after setting its content view, so every
 * id used here must already be in the inflated layout at that point.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BoxCardView$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so an id missing from the source fails at once with
   * a message naming the field instead of leaving it null. A view of another widget type fails at
   * the cast. Fields are filled in this order, so a failure leaves the earlier ones already set.
   */
  public static void inject(ButterKnife.Finder finder, final BoxCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.play_title, "field 'mPlayTile'");
    target.mPlayTile = (TextView) view;
    view = finder.findRequiredView(source, R.id.play_name, "field 'mPlayName'");
    target.mPlayName = (TextView) view;
    view = finder.findRequiredView(source, R.id.play_icon_pre, "field 'mPlayPre'");
    target.mPlayPre = (ImageView) view;
    view = finder.findRequiredView(source, R.id.play_icon_play, "field 'mPlayIcon'");
    target.mPlayIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.play_icon_next, "field 'mPlayNext'");
    target.mPlayNext = (ImageView) view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.play_control, "field 'mPlayControl'");
    target.mPlayControl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.menu, "field 'mMenu'");
    target.mMenu = (ImageView) view;
    view = finder.findRequiredView(source, R.id.voice, "field 'mVoice'");
    target.mVoice = (ImageView) view;
    view = finder.findRequiredView(source, R.id.voice_control, "field 'mVoiceControl'");
    target.mVoiceControl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.progress_bg2, "field 'mProgressBG2'");
    target.mProgressBG2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.voice_point, "field 'mVoicePoint'");
    target.mVoicePoint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.settings_device, "field 'mSettingDevice'");
    target.mSettingDevice = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.settings_device_name, "field 'mSettingsDeviceName'");
    target.mSettingsDeviceName = (TextView) view;
    view = finder.findRequiredView(source, R.id.settings_device_call, "field 'mSettingsDeviceCall'");
    target.mSettingsDeviceCall = (TextView) view;
  }

  /**
   * Clears exactly the fields inject fills, dropping the card's references to its views; no other
   * state of the card is touched.
   */
  public static void reset(BoxCardView target) {
    target.mPlayTile = null;
    target.mPlayName = null;
    target.mPlayPre = null;
    target.mPlayIcon = null;
    target.mPlayNext = null;
    target.mGridView = null;
    target.mPlayControl = null;
    target.mMenu = null;
    target.mVoice = null;
    target.mVoiceControl = null;
    target.mProgressBG2 = null;
    target.mVoicePoint = null;
    target.mSettingDevice = null;
    target.mSettingsDeviceName = null;
    target.mSettingsDeviceCall = null;
  }
}
