/*
 * Binds MusicBoxListView's four fields, the list and the empty-state views, to views found by id
 * in a source, and reset clears them to null. The music_box_list id is cast to ListViewCompat, so
 * the layout must use that class for it; the no-item views are the container, its message text and
 * the search control.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MusicBoxListView$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.voice_assistant.component.MusicBoxListView target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.music_box_list, "field 'mListView'");
		target.mListView = (ListViewCompat) view;
		view = finder.findRequiredView(source, R.id.box_no_item, "field 'mBoxNoItem'");
		target.mBoxNoItem = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.box_no_item_text, "field 'mNoItemText'");
		target.mNoItemText = (TextView) view;
		view = finder.findRequiredView(source, R.id.box_no_item_search, "field 'mSearchIcon'");
		target.mSearchIcon = (TextView) view;
	}

	public static void reset(ai.galrania.aiCloudService.GalraNia.voice_assistant.component.MusicBoxListView target) {
		target.mListView = null;
		target.mBoxNoItem = null;
		target.mNoItemText = null;
		target.mSearchIcon = null;
	}
}
