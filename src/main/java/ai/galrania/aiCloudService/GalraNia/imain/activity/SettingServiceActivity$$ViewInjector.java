/*
 * Binds SettingServiceActivity's URL field, port field and button from a source by resource id,
 * casting each found view to its field's type, and clears those fields in reset. The quoted field
 * text is what findRequiredView reports if an id is absent from the layout.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

public class SettingServiceActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, SettingServiceActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.service_url, "field 'serviceUrl'");
        target.serviceUrl = (EditText)view;

        view = finder.findRequiredView(source, R.id.port, "field 'port'");
        target.port = (EditText)view;

        view = finder.findRequiredView(source, R.id.button, "field 'button'");
        target.button = (Button)view;

    }

    public static void reset(SettingServiceActivity target) {
        target.serviceUrl = null;
        target.port = null;
        target.button = null;
    }
}
