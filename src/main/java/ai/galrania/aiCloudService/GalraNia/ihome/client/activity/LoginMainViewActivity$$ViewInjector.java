/*
 * Binds the cancel text, tip text and yes/no buttons of LoginMainViewActivity by resource id
 * through the ButterKnife finder, casting each view to its field type. reset sets the same four
 * fields back to null.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginMainViewActivity$$ViewInjector {
  /**
   * Each cast must match the widget type the layout declares for that id.
   */
  public static void inject(ButterKnife.Finder finder, final LoginMainViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    target.mCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tip_text, "field 'mTipText'");
    target.mTipText = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'mBtnYes'");
    target.mBtnYes = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_no, "field 'mBtnNo'");
    target.mBtnNo = (Button) view;
  }

  public static void reset(LoginMainViewActivity target) {
    target.mCancel = null;
    target.mTipText = null;
    target.mBtnYes = null;
    target.mBtnNo = null;
  }
}
