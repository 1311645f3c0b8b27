/*
 * Binds the back label, title and list view of FamilyDeviceItemActivity to views found by id, and
 * clears them again.
 */
package ai.galrania.aiCloudService.GalraNia.family.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FamilyDeviceItemActivity$$ViewInjector {
  /**
   * Each findRequiredView call looks up one id in source. The string names the field for the error
   * raised when that view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.family.activity.FamilyDeviceItemActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field \'mBack\'");
    target.mBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field \'mTitle\'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview, "field \'mListView\'");
    target.mListView = (ListView) view;
  }

  /**
   * Nulls the same three fields so the activity no longer holds its views.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.family.activity.FamilyDeviceItemActivity target) {
    target.mBack = null;
    target.mTitle = null;
    target.mListView = null;
  }
}
