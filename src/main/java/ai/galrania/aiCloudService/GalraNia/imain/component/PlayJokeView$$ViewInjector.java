/*
 * Binds a PlayJokeView's three view fields to the views with matching ids inside the given source,
 * and clears them again in reset; ButterKnife.inject in PlayJokeView resolves to this class.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PlayJokeView$$ViewInjector {
	  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.imain.component.PlayJokeView target, Object source) {
	    View view;
	    // findRequiredView fails when the id is absent from the inflated layout, and the quoted
	    // field name appears in that error.
	    view = finder.findRequiredView(source, R.id.card_show, "field 'cardShow'");
	    target.cardShow = (TextView) view;
	    view = finder.findRequiredView(source, R.id.message_view, "field 'mMessageView'");
	    target.mMessageView = (RelativeLayout) view;
	    view = finder.findRequiredView(source, R.id.joke_top, "field 'jokeTop'");
	    target.jokeTop = (TextView) view;
	  }

	  /**
	   * Nulls the same three fields that inject set, so the card stops referencing its views.
	   */
	  public static void reset(ai.galrania.aiCloudService.GalraNia.imain.component.PlayJokeView target) {
	    target.cardShow = null;
	    target.mMessageView = null;
	    target.jokeTop = null;
	  }
	}
