/*
 * Binds VoiceTypeSettingActivity's title view and list view from a source by resource id, casting
 * each to its field type, and nulls both in reset. Both lookups are required, so the layout must
 * hold both ids.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class VoiceTypeSettingActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, VoiceTypeSettingActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.setting_title, "field 'mBack'");
        target.mBack = (TextView)view;

        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = (ListView)view;

    }

    public static void reset(VoiceTypeSettingActivity target) {

        target.mBack = null;
        target.mListView = null;
    }
}
