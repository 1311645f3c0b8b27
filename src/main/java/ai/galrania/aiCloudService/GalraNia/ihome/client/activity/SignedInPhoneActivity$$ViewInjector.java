/*
 * Binds the eight view fields of SignedInPhoneActivity to views in its layout and clears them
 * again. inject looks up each id through the Finder, which fails when a required view is absent,
 * and casts the result to the field's declared type. reset sets the same eight fields back to
 * null.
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

public class SignedInPhoneActivity$$ViewInjector {
  /**
   * The string passed with each id names the field for the Finder's error text. A cast throws if a
   * layout id points at a view of another type; for example, next_step must be a Button.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.ihome.client.activity.SignedInPhoneActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tip_text, "field 'mTipText'");
    target.mTipText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tip_text_ex, "field 'mTipTextEx'");
    target.mTipTextEx = (TextView) view;
    view = finder.findRequiredView(source, R.id.send_agin, "field 'mSendAgin'");
    target.mSendAgin = (Button) view;
  }

  /**
   * Only the references are nulled. Listeners already set on the views are left as they are.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.ihome.client.activity.SignedInPhoneActivity target) {
    target.mCancel = null;
    target.mSignedBtn = null;
    target.mMiddleView = null;
    target.mEdit = null;
    target.mDelete = null;
    target.mTipText = null;
    target.mTipTextEx = null;
    target.mSendAgin = null;
  }
}
