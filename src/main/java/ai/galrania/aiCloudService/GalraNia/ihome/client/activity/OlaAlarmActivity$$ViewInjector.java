/*
 * Binds the five view fields of OlaAlarmActivity to their layout views and clears them again.
 * inject finds each required view by id through the ButterKnife finder, casts it and stores it on
 * the target. reset sets all five fields back to null.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OlaAlarmActivity$$ViewInjector
{
    /**
     * A missing id is reported by the finder using the quoted field name. mBack and mDelete are
     * cast to TextView, so the layout must declare them as TextViews.
     */
    public static void inject(final ButterKnife.Finder finder, final OlaAlarmActivity target, final Object source)
    {
        final View view = finder.findRequiredView(source, R.id.title_text, "field 'mTitle'");
        target.mTitle = (TextView) view;
        final View view2 = finder.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mBack = (TextView) view2;
        final View view3 = finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
        target.mDelete = (TextView) view3;
        final View view4 = finder.findRequiredView(source, R.id.alarm_view_text, "field 'mAlarmText'");
        target.mAlarmText = (TextView) view4;
        final View view5 = finder.findRequiredView(source, R.id.alarm_view_list, "field 'mListView'");
        target.mListView = (ListView) view5;
    }

    public static void reset(final OlaAlarmActivity target)
    {
        target.mTitle = null;
        target.mBack = null;
        target.mDelete = null;
        target.mAlarmText = null;
        target.mListView = null;
    }
}
