/*
 * Binds the six views of the password-reset screen onto ResetPswActivity's fields, and clears them
 * again. inject looks up each view id in source through the finder and casts the result to the
 * field's type; reset sets the same six fields back to null so the activity stops holding the
 * views.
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

public class ResetPswActivity$$ViewInjector {
  /**
   * Every lookup is required, so the layout used by source must contain all six ids. The quoted
   * field name is passed only so a failed lookup can say which field it was for.
   */
  public static void inject(ButterKnife.Finder finder, final ResetPswActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    target.mCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.next_step, "field 'mSignedBtn'");
    target.mSignedBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.middle_view, "field 'mMiddleView'");
    target.mMiddleView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.edit_number, "field 'mEdit'");
    target.mEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.delete_all, "field 'mDelete'");
    target.mDelete = (ImageView) view;
    view = finder.findRequiredView(source, R.id.input_error, "field 'mInputError'");
    target.mInputError = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject set, one for one, so both lists must change together.
   */
  public static void reset(ResetPswActivity target) {
    target.mCancel = null;
    target.mSignedBtn = null;
    target.mMiddleView = null;
    target.mEdit = null;
    target.mDelete = null;
    target.mInputError = null;
  }
}
