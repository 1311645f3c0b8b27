/*
 * Binds each view-annotated field of a UserCenterView to the view with the matching resource id
 * found under source, casting it to the field's type; reset sets the same thirteen fields back to
 * null. inject must run after the layout holding those ids is in place, since every lookup is
 * required.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.CircleImageView;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class UserCenterView$$ViewInjector {
  /**
   * Each lookup passes a description of the field, which ButterKnife uses in the error it raises
   * if that id is missing, so one absent view stops the binding partway.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.voice_assistant.component.UserCenterView target, Object source) {
    // One local is reused for every lookup; each value is cast at assignment, so a view of the
    // wrong class fails with a ClassCastException.
    View view;
    view = finder.findRequiredView(source, R.id.go_home, "field 'mHome'");
    target.mHome = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_pictrue, "field 'mUserPic'");
    target.mUserPic = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.name_nice_item, "field 'mNameNiceItem'");
    target.mNameNiceItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.name_nice_text, "field 'mNameNice'");
    target.mNameNice = (TextView) view;
    view = finder.findRequiredView(source, R.id.account_item, "field 'mAccountItem'");
    target.mAccountItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.account_text, "field 'mAccountName'");
    target.mAccountName = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_number_item, "field 'mPhoneNumberItem'");
    target.mPhoneNumberItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.phone_number_text, "field 'mPhoneNumber'");
    target.mPhoneNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.email_item, "field 'mEmailItem'");
    target.mEmailItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.emial_text, "field 'mEmail'");
    target.mEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.email_password_item, "field 'mEmailPswItem'");
    target.mEmailPswItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.email_password_text, "field 'mEmailPsw'");
    target.mEmailPsw = (TextView) view;
    view = finder.findRequiredView(source, R.id.singnedIn, "field 'mSingedOutBtn'");
    target.mSingedOutBtn = (Button) view;
  }

  /**
   * Drops the references so the target no longer holds the views; it touches only fields and needs
   * no finder.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.voice_assistant.component.UserCenterView target) {
    target.mHome = null;
    target.mUserPic = null;
    target.mNameNiceItem = null;
    target.mNameNice = null;
    target.mAccountItem = null;
    target.mAccountName = null;
    target.mPhoneNumberItem = null;
    target.mPhoneNumber = null;
    target.mEmailItem = null;
    target.mEmail = null;
    target.mEmailPswItem = null;
    target.mEmailPsw = null;
    target.mSingedOutBtn = null;
  }
}
