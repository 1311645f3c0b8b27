/*
 * Binds seven views of the phone-change layout to the matching fields of
 * ChangePhoneNumberNewActivity in inject, and nulls the same seven fields in reset. inject must
 * run after the target's layout is set, because every lookup here is required.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChangePhoneNumberNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.ihome.client.activity.ChangePhoneNumberNewActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source, and the quoted field description
    // becomes part of that error. Each result is then cast to the field's widget type, so a layout
    // with a different widget class at that id fails with a ClassCastException.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.hint_msg, "field 'mHintMsg'");
    target.mHintMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_number, "field 'mEditNumber'");
    target.mEditNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_check_number, "field 'mEditCheck'");
    target.mEditCheck = (EditText) view;
    view = finder.findRequiredView(source, R.id.next_step, "field 'mNextStep'");
    target.mNextStep = (Button) view;
    view = finder.findRequiredView(source, R.id.input_error, "field 'mInputError'");
    target.mInputError = (TextView) view;
    view = finder.findRequiredView(source, R.id.get_check_number, "field 'mGetCheckNumber'");
    target.mGetCheckNumber = (Button) view;
  }

  /**
   * Nulls the seven references set by inject, in the same order, so the target no longer refers to
   * the injected views.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.ihome.client.activity.ChangePhoneNumberNewActivity target) {
    target.mBack = null;
    target.mHintMsg = null;
    target.mEditNumber = null;
    target.mEditCheck = null;
    target.mNextStep = null;
    target.mInputError = null;
    target.mGetCheckNumber = null;
  }
}
