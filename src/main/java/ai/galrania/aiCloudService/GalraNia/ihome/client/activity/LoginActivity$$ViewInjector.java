/*
 * Binds the five LoginActivity views into its fields: the give-up link, the username and password
 * fields, the login button and the show-password icon. reset clears them again. Each lookup goes
 * through findRequiredView, so a layout missing any of these ids fails when inject runs, and the
 * error names the field given in the description string.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.ihome.client.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_giveup, "field 'mBack'");
    target.mBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'name'");
    target.name = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'login'");
    target.login = (Button) view;
    view = finder.findRequiredView(source, R.id.password_show, "field 'password_show'");
    target.password_show = (ImageView) view;
  }

  /**
   * Sets every injected field back to null.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.ihome.client.activity.LoginActivity target) {
    target.mBack = null;
    target.name = null;
    target.password = null;
    target.login = null;
    target.password_show = null;
  }
}
