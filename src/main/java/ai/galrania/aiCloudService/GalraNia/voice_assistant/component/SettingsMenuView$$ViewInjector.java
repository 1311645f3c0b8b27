/*
 * Binds the settings menu's avatar, name label, drop-down icon and two list views into
 * SettingsMenuView's fields, casting each found view to its field's type. reset sets all five back
 * to null.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.component.MainMenuPageMainView;
import ai.galrania.aiCloudService.GalraNia.imain.component.MainMenuPageUserManagerView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.CircleImageView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * ButterKnife 註解方式
 *	把文件中的widget資料綁定到程式中方便使用
 */
public class SettingsMenuView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SettingsMenuView target, Object source) {
        View view;

        // Each lookup is required: findRequiredView fails when the id is absent, and the quoted
        // field name goes into its error.
        view = finder.findRequiredView(source, R.id.user_pic, "field 'mUserPic'");
        target.mUserPic = (CircleImageView) view;

        view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
        target.mUserName = (TextView) view;

        view = finder.findRequiredView(source, R.id.drop_down, "field 'mDropDown'");
        target.mDropDown = (ImageView) view;

        view = finder.findRequiredView(source, R.id.main_list, "field 'mMainListView'");
        target.mMainListView = (MainMenuPageMainView) view;

        view = finder.findRequiredView(source, R.id.user_manager, "field 'mUserManagerListView'");
        target.mUserManagerListView = (MainMenuPageUserManagerView) view;
    }

    /**
     * After reset the view fields are null, so SettingsMenuView's click and refresh code needs
     * inject to run again before use.
     */
    public static void reset(SettingsMenuView target) {
        target.mUserPic = null;
        target.mUserName = null;
        target.mDropDown = null;
        target.mMainListView = null;
        target.mUserManagerListView = null;
    }
}
