/*
 * Binds FMSearchPageView's two fields, the search bar container and the list, to views found by id
 * in a source, and reset clears both to null. Here the search_box id is cast to a RelativeLayout,
 * not to an EditText as on the text search page.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class FMSearchPageView$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.voice_assistant.component.FMSearchPageView target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.search_box, "field 'mSearchBox'");
		target.mSearchBox = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
		target.mListView = (ListView) view;
	}

	public static void reset(ai.galrania.aiCloudService.GalraNia.voice_assistant.component.FMSearchPageView target) {
		target.mSearchBox = null;
		target.mListView = null;
	}
}
