/*
 * ButterKnife binder for BindingActivity: inject looks up each required view by resource id in the
 * given source and casts it into the matching activity field, and reset clears the same fields.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BindingActivity$$ViewInjector {
  /**
   * The third argument only describes the field for the error ButterKnife raises when a required
   * view is missing, so a layout lacking any of these ids fails during injection.
   */
  public static void inject(ButterKnife.Finder finder, final BindingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_statu_bar, "field 'mBack'");
    target.mBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_statu_bar_voice_box_title, "field 'mVoiceBoxtitle'");
    target.mVoiceBoxtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_wifiname, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.select_other_wifi, "field 'select_other_wifi'");
    target.select_other_wifi = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_create, "field 'create'");
    target.create = (Button) view;
    view = finder.findRequiredView(source, R.id.skip_step1, "field 'skip_step1'");
    target.skip_step1 = (TextView) view;
  }

  /**
   * Nulls every field inject set, so the activity no longer holds the view references.
   */
  public static void reset(BindingActivity target) {
    target.mBack = null;
    target.mVoiceBoxtitle = null;
    target.name = null;
    target.select_other_wifi = null;
    target.password = null;
    target.create = null;
    target.skip_step1 = null;
  }
}
