/*
 * Binds the nine view fields of SignedInMailActivity to their layout views and later clears them:
 * inject looks each view up by resource id through the ButterKnife finder and casts it to the
 * field's declared type, and reset sets the same fields back to null.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.DrawHookView;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SignedInMailActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids makes ButterKnife throw here
   * instead of leaving a null field; the quoted string names the field in that error. Each cast
   * assumes the view with that id has the field's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final SignedInMailActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.forget_psw, "field 'mForget'");
    target.mForget = (TextView) view;
    view = finder.findRequiredView(source, R.id.input_error, "field 'mInputError'");
    target.mInputError = (TextView) view;
    view = finder.findRequiredView(source, R.id.tip_text, "field 'mTipText'");
    target.mTipText = (TextView) view;
    view = finder.findRequiredView(source, R.id.hook_anim, "field 'mHookAnim'");
    target.mHookAnim = (DrawHookView) view;
  }

  /**
   * Nulls exactly the fields inject set, so the activity stops holding those views; any later use
   * of them needs another inject first.
   */
  public static void reset(SignedInMailActivity target) {
    target.mCancel = null;
    target.mSignedBtn = null;
    target.mMiddleView = null;
    target.mEdit = null;
    target.mDelete = null;
    target.mForget = null;
    target.mInputError = null;
    target.mTipText = null;
    target.mHookAnim = null;
  }
}
