/*
 * Binds NewAssistActivity's container: inject asks the ButterKnife finder for the required
 * home_container view in source, casts it to LinearLayout and stores it in target.mContainer, and
 * reset sets that field back to null.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class NewAssistActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.ihome.client.activity.NewAssistActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_container, "field 'mContainer'");
    target.mContainer = (LinearLayout) view;
  }

  public static void reset(ai.galrania.aiCloudService.GalraNia.ihome.client.activity.NewAssistActivity target) {
    target.mContainer = null;
  }
}
