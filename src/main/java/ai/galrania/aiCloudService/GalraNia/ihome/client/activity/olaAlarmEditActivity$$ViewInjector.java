/*
 * Binds the views of olaAlarmEditActivity's layout to its fields and clears them again, in the
 * form ButterKnife.inject expects. inject looks up each required view by resource id through the
 * Finder and casts it to the field's widget type. reset sets the same seven fields back to null.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class olaAlarmEditActivity$$ViewInjector {
  /**
   * Each lookup carries a description naming the field, so a missing view can be reported against
   * that field. A view of a different widget type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.ihome.client.activity.olaAlarmEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.select_all, "field 'mSelectAll'");
    target.mSelectAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    target.mCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.alarm_view_list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'mDelect'");
    target.mDelect = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_img, "field 'mDelectImage'");
    target.mDelectImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_text, "field 'mDelectText'");
    target.mDelectText = (TextView) view;
  }

  /**
   * After reset, the activity must not touch these fields until inject runs again.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.ihome.client.activity.olaAlarmEditActivity target) {
    target.mTitle = null;
    target.mSelectAll = null;
    target.mCancel = null;
    target.mListView = null;
    target.mDelect = null;
    target.mDelectImage = null;
    target.mDelectText = null;
  }
}
