/*
 * Binds the nine views of the mail-registration screen to the matching fields of LoginMailActivity
 * by resource id, and clears them again. inject looks up each id through the ButterKnife finder
 * and casts the view to the field's widget type. The quoted string names the field for the
 * finder's error when an id is missing from the layout. reset sets the same fields back to null,
 * so the activity keeps no view references after it.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginMailActivity$$ViewInjector {
  /**
   * The order of lookups does not matter, but each cast must match the widget the layout declares
   * for that id, or a ClassCastException is raised.
   */
  public static void inject(ButterKnife.Finder finder, final LoginMailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    target.mCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.next_step, "field 'mSignedBtn'");
    target.mSignedBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.middle_view, "field 'mMiddleView'");
    target.mMiddleView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.edit_psw, "field 'mEditPsw'");
    target.mEditPsw = (EditText) view;
    view = finder.findRequiredView(source, R.id.delete_all, "field 'mDeletePsw'");
    target.mDeletePsw = (ImageView) view;
    view = finder.findRequiredView(source, R.id.edit_second_psw, "field 'mEditPswSecond'");
    target.mEditPswSecond = (EditText) view;
    view = finder.findRequiredView(source, R.id.delete_all_psw_second, "field 'mDeletePswSecond'");
    target.mDeletePswSecond = (ImageView) view;
    view = finder.findRequiredView(source, R.id.input_error, "field 'mInputError'");
    target.mInputError = (TextView) view;
    view = finder.findRequiredView(source, R.id.tip_text, "field 'mTipText'");
    target.mTipText = (TextView) view;
  }

  /**
   * Clears exactly the nine fields that inject assigns.
   */
  public static void reset(LoginMailActivity target) {
    target.mCancel = null;
    target.mSignedBtn = null;
    target.mMiddleView = null;
    target.mEditPsw = null;
    target.mDeletePsw = null;
    target.mEditPswSecond = null;
    target.mDeletePswSecond = null;
    target.mInputError = null;
    target.mTipText = null;
  }
}
