/*
 * Binds SelectionCardView's cardShow field to the TextView with id card_show, as a required lookup
 * that fails if the id is absent. reset clears the field back to null.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SelectionCardView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_show, "field 'cardShow'");
    target.cardShow = (TextView) view;
  }

  public static void reset(ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionCardView target) {
    target.cardShow = null;
  }
}
