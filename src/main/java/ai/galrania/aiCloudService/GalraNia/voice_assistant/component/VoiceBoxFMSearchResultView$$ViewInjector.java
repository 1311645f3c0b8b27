/*
 * Binds VoiceBoxFMSearchResultView's back button, title and list fields to views found by id in
 * source; reset clears all three to null. Each lookup is required, so a layout missing back,
 * title_name or view_list cannot be bound.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;

import butterknife.ButterKnife;

public class VoiceBoxFMSearchResultView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.voice_assistant.component.VoiceBoxFMSearchResultView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mBack = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitle'");
        target.mTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.view_list, "field 'mList'");
        target.mList = (android.widget.ListView) view;
    }

    public static void reset(ai.galrania.aiCloudService.GalraNia.voice_assistant.component.VoiceBoxFMSearchResultView target) {
        target.mBack = null;
        target.mTitle = null;
        target.mList = null;
    }
}
