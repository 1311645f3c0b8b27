/*
 * Binds each widget of the change-password screen to its field on the activity by resource id, and
 * clears those fields again. inject looks every view up in source, so the layout must already be
 * set before it runs. reset nulls the same twelve fields that inject assigns.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChangeEmailPswActivity$$ViewInjector {
  /**
   * ButterKnife.inject(activity) passes the activity as both target and source. onCreate calls it
   * after setContentView, so every id below can be found.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.ihome.client.activity.ChangeEmailPswActivity target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent.
    // Injection therefore stops at a missing view instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    // Each cast must match the widget type in the layout; if next_step were not a TextView, this
    // cast would throw ClassCastException.
    target.mBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.next_step, "field 'mOk'");
    target.mOk = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_oldPsw, "field 'mOldPsw'");
    target.mOldPsw = (EditText) view;
    view = finder.findRequiredView(source, R.id.delete_oldPsw, "field 'mDeleteOldPsw'");
    target.mDeleteOldPsw = (ImageView) view;
    view = finder.findRequiredView(source, R.id.edit_newPsw, "field 'mNewPsw'");
    target.mNewPsw = (EditText) view;
    view = finder.findRequiredView(source, R.id.delete_newPsw, "field 'mDeleteNewPsw'");
    target.mDeleteNewPsw = (ImageView) view;
    view = finder.findRequiredView(source, R.id.edit_newPsw_again, "field 'mNewPswAgain'");
    target.mNewPswAgain = (EditText) view;
    view = finder.findRequiredView(source, R.id.delete_newPsw_again, "field 'mDeleteNewPswAgain'");
    target.mDeleteNewPswAgain = (ImageView) view;
    view = finder.findRequiredView(source, R.id.input_error, "field 'mInputError'");
    target.mInputError = (TextView) view;
    view = finder.findRequiredView(source, R.id.let_oldPsw_visible, "field 'mLetOldVisible'");
    target.mLetOldVisible = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.let_newPsw_visible, "field 'mLetNewVisible'");
    target.mLetNewVisible = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.let_newPswAgain_visible, "field 'mLetNewAgainVisible'");
    target.mLetNewAgainVisible = (CheckBox) view;
  }

  /**
   * After this runs, any later use of these fields through the activity would hit a null.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.ihome.client.activity.ChangeEmailPswActivity target) {
    target.mBack = null;
    target.mOk = null;
    target.mOldPsw = null;
    target.mDeleteOldPsw = null;
    target.mNewPsw = null;
    target.mDeleteNewPsw = null;
    target.mNewPswAgain = null;
    target.mDeleteNewPswAgain = null;
    target.mInputError = null;
    target.mLetOldVisible = null;
    target.mLetNewVisible = null;
    target.mLetNewAgainVisible = null;
  }
}
