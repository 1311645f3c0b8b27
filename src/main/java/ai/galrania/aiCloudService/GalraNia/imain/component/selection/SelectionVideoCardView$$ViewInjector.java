/*
 * Binds SelectionVideoCardView's cardShow field to the required card_show view and clears it on
 * reset. inject fails if the layout lacks that id, and the cast assumes it is a TextView.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class SelectionVideoCardView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionVideoCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_show, "field 'cardShow'");
    target.cardShow = (TextView) view;
  }

  public static void reset(ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionVideoCardView target) {
    target.cardShow = null;
  }
}
