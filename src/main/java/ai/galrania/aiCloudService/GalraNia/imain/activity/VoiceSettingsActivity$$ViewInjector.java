/*
 * Binds the twelve views of VoiceSettingsActivity from a source by resource id and nulls them
 * again in reset. inject casts each looked-up view to the declared field type, so a layout whose
 * view at one of these ids has another class fails at the cast. Every lookup is required, so the
 * layout must contain all twelve ids, including the recognition row that the activity later hides.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class VoiceSettingsActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, VoiceSettingsActivity target, Object source) {
        View view;
        // mBack is bound to the title view; the activity treats a tap on the title as going back.
        view = finder.findRequiredView(source, R.id.setting_title, "field 'mBack'");
        target.mBack = (TextView)view;

        view = finder.findRequiredView(source, R.id.setting_swtichbutton_voicesetting, "field 'mSwitchVoice'");
        // The three switch fields are ImageViews; the activity shows their on or off state by
        // swapping drawables.
        target.mSwitchVoice = (ImageView)view;

        view = finder.findRequiredView(source, R.id.setting_swtichbutton_auto_start_record, "field 'mSwitchAutoRecord'");
        target.mSwitchAutoRecord = (ImageView)view;

        view = finder.findRequiredView(source, R.id.setting_swtichbutton_voice_wakeup, "field 'mSwitchWakeUp'");
        target.mSwitchWakeUp = (ImageView)view;

        view = finder.findRequiredView(source, R.id.setting_layout_voicetype, "field 'mReadTypeItem'");
        target.mReadTypeItem = (RelativeLayout)view;

        view = finder.findRequiredView(source, R.id.setting_voicetype, "field 'mReadTypeText'");
        target.mReadTypeText = (TextView)view;

        view = finder.findRequiredView(source, R.id.setting_layout_nickname, "field 'mCallNameItem'");
        target.mCallNameItem = (RelativeLayout)view;

        view = finder.findRequiredView(source, R.id.tv_nickname_content, "field 'mNickNameText'");
        target.mNickNameText = (TextView)view;

        view = finder.findRequiredView(source, R.id.setting_layout_locale, "field 'mlocaleItem'");
        target.mlocaleItem = (RelativeLayout)view;

        view = finder.findRequiredView(source, R.id.tv_locale, "field 'mlocaleText'");
        target.mlocaleText = (TextView)view;

        view = finder.findRequiredView(source,R.id.voice_setting_record,"field 'mVoiceRecognitionItem'");
        target.mVoiceRecognitionItem = (RelativeLayout)view;

        view = finder.findRequiredView(source,R.id.vadio_setting_voicetype,"field 'mVoiceRecognitionText'");
        target.mVoiceRecognitionText = (TextView)view;
    }

    /**
     * Releases every field that inject set, so the activity holds no view references after reset.
     */
    public static void reset(VoiceSettingsActivity target) {
        target.mBack = null;
        target.mSwitchVoice = null;
        target.mSwitchAutoRecord = null;
        target.mSwitchWakeUp = null;
        target.mReadTypeItem = null;
        target.mReadTypeText = null;
        target.mCallNameItem = null;
        target.mNickNameText = null;
        target.mlocaleItem = null;
        target.mlocaleText = null;
        target.mVoiceRecognitionItem = null;
        target.mVoiceRecognitionText = null;
    }
}
