/*
 * Binds the seven widget fields of FMInconSearchPageView to views looked up by id in a source, and
 * clears them again. inject asks the finder for each id with findRequiredView, passing a
 * description that names the target field, and casts the result to that field's widget type; reset
 * sets the same seven fields back to null.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FMInconSearchPageView$$ViewInjector {
	/**
	 * Each cast must match the widget type the layout uses for that id, or a ClassCastException is
	 * thrown here.
	 */
	public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.voice_assistant.component.FMInconSearchPageView target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.search_box, "field 'mSearchBox'");
		target.mSearchBox = (EditText) view;
		view = finder.findRequiredView(source, R.id.delete_all, "field 'mDeleteAll'");
		target.mDeleteAll = (ImageView) view;
		view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
		target.mBack = (TextView) view;
		view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
		target.mListView = (ListView) view;
		view = finder.findRequiredView(source, R.id.note_view, "field 'mNoteView'");
		target.mNoteView = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.prog_reflash, "field 'mProgressBar'");
		target.mProgressBar = (ProgressBar) view;
		view = finder.findRequiredView(source, R.id.note_text, "field 'mNoteText'");
		target.mNoteText = (TextView) view;
	}

	public static void reset(ai.galrania.aiCloudService.GalraNia.voice_assistant.component.FMInconSearchPageView target) {
		target.mSearchBox = null;
		target.mDeleteAll = null;
		target.mBack = null;
		target.mListView = null;
		target.mNoteView = null;
		target.mProgressBar = null;
		target.mNoteText = null;
	}
}
