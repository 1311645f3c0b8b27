/*
 * Binds three views of ChangeNiceNameActivity by id: inject looks each one up through the finder
 * and casts it onto the target's fields, and reset sets those same fields back to null.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChangeNiceNameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangeNiceNameActivity target, Object source) {
    View view;
    // The description string names the field in the error that findRequiredView raises when no
    // view with that id exists.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.save, "field 'mSave'");
    target.mSave = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEdit'");
    target.mEdit = (EditText) view;
  }

  public static void reset(ChangeNiceNameActivity target) {
    target.mBack = null;
    target.mSave = null;
    target.mEdit = null;
  }
}
