/*
 * Binds TicketCardView's webView field to the R.id.web_view view found through ButterKnife's
 * Finder, and reset clears that field.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

public class TicketCardView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TicketCardView target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not found in source.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) view;
  }

  public static void reset(TicketCardView target) {
    target.webView = null;
  }
}
