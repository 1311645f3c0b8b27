/*
 * Binds OpenWebCardView's webView field to the R.id.web_view view found in source, and reset
 * clears it again; a missing id makes findRequiredView fail.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

public class OpenWebCardView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OpenWebCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) view;
  }

  public static void reset(OpenWebCardView target) {
    target.webView = null;
  }
}
