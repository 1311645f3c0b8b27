/*
 * Binds the seven view fields of OlaSettingsConectUs by id from a source object: the back view,
 * three clickable rows and their value labels. reset clears them again.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OlaSettingsConectUs$$ViewInjector {
  /**
   * Each findRequiredView fails with the quoted field name if the id is missing, and the cast
   * throws ClassCastException when the layout holds another view type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.voice_assistant.component.OlaSettingsConectUs target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'goHome'");
    target.goHome = (TextView) view;
    view = finder.findRequiredView(source, R.id.webset_view, "field 'mWebSetView'");
    target.mWebSetView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.webset_text, "field 'mWebSetText'");
    target.mWebSetText = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_view, "field 'mPhoneView'");
    target.mPhoneView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.phone_text, "field 'mPhoneText'");
    target.mPhoneText = (TextView) view;
    view = finder.findRequiredView(source, R.id.mail_view, "field 'mMailView'");
    target.mMailView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mail_text, "field 'mMailText'");
    target.mMailText = (TextView) view;
  }

  /**
   * Nulls every field so the target stops referencing the inflated views.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.voice_assistant.component.OlaSettingsConectUs target) {
    target.goHome = null;
    target.mWebSetView = null;
    target.mWebSetText = null;
    target.mPhoneView = null;
    target.mPhoneText = null;
    target.mMailView = null;
    target.mMailText = null;
  }
}
