/*
 * Binds the four view fields of MyDeviceActivity to their layout views and clears them again.
 * inject looks up each view by id through the ButterKnife finder, casts it to the field's type and
 * stores it on the target. reset nulls the same four fields so the activity stops holding the
 * views.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.ListViewCompat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MyDeviceActivity$$ViewInjector
{
    /**
     * Each lookup is required, so the finder reports a missing id using the quoted field name. The
     * casts must match the layout's view types.
     */
    public static void inject(final ButterKnife.Finder finder, final MyDeviceActivity target, final Object source)
    {
        final View view = finder.findRequiredView(source, R.id.common_statu_bar, "field 'mBack'");
        target.mBack = (RelativeLayout) view;
        final View view2 = finder.findRequiredView(source, R.id.tv_statu_bar_voice_box_title, "field 'mVoiceBoxtitle'");
        target.mVoiceBoxtitle = (TextView) view2;
        final View view3 = finder.findRequiredView(source, R.id.device, "field 'mDevices'");
        target.mDevices = (ListViewCompat) view3;
        final View view4 = finder.findRequiredView(source, R.id.action, "field 'mAction'");
        target.mAction = (ImageView) view4;
    }

    public static void reset(final MyDeviceActivity target)
    {
        target.mBack = null;
        target.mVoiceBoxtitle = null;
        target.mDevices = null;
        target.mAction = null;
    }
}
