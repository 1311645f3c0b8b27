/*
 * Binds LoadingFooter's two labels, the end notice and the loading notice, to views found by id in
 * the footer layout, casting each to TextView; reset clears both to null.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoadingFooter$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.voice_assistant.component.LoadingFooter target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.the_end, "field 'theEnd'");
		target.theEnd = (TextView) view;
		view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
		target.loading = (TextView) view;
	}

	public static void reset(ai.galrania.aiCloudService.GalraNia.voice_assistant.component.LoadingFooter target) {
		target.theEnd = null;
		target.loading = null;
	}
}
