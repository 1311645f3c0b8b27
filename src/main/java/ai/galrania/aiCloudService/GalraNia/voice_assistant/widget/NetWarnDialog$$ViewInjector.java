/*
 * Binds NetWarnDialog's four view fields by id and clears them again. inject looks each id up in
 * source through the ButterKnife finder, whose findRequiredView throws rather than returning null
 * when a view is missing. reset nulls the same four fields.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NetWarnDialog$$ViewInjector {
  /**
   * The casts expect ok_warn and no_warn to be Buttons and warn_content and warn_title to be
   * TextViews; any other view type throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.NetWarnDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ok_warn, "field 'ok'");
    target.ok = (Button) view;
    view = finder.findRequiredView(source, R.id.no_warn, "field 'no'");
    target.no = (Button) view;
    view = finder.findRequiredView(source, R.id.warn_content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.warn_title, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.NetWarnDialog target) {
    target.ok = null;
    target.no = null;
    target.content = null;
    target.title = null;
  }
}
