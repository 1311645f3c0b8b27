/*
 * Binds the five views of the change-email layout (back text, check button, hint text, e-mail
 * input and clear icon) onto ChangeEmailActivity's fields by id; reset sets each of them back to
 * null.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChangeEmailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangeEmailActivity target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is missing from the inflated view, so
    // a layout change that drops an id shows up at inject time.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.check, "field 'mCheckBtn'");
    target.mCheckBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.hint_msg, "field 'mHintMsg'");
    target.mHintMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_number, "field 'mEdit'");
    target.mEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.delete_all, "field 'mDelete'");
    target.mDelete = (ImageView) view;
  }

  public static void reset(ChangeEmailActivity target) {
    target.mBack = null;
    target.mCheckBtn = null;
    target.mHintMsg = null;
    target.mEdit = null;
    target.mDelete = null;
  }
}
