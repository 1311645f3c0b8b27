/*
 * Binds the feedback panel's back button, commit button and text box into the OlaSettingsfeedback
 * fields, casting each found view to its field's type. reset sets all three back to null.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * ButterKnife 註解方式
 *	把文件中的widget資料綁定到程式中方便使用
 */
public class OlaSettingsfeedback$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final OlaSettingsfeedback target, Object source) {
        View view;

        // Each lookup is required: findRequiredView fails when the id is absent, and the quoted
        // field name goes into its error.
        view = finder.findRequiredView(source, R.id.back, "field 'goHome'");
        target.goHome = (TextView) view;

        view = finder.findRequiredView(source, R.id.commit, "field 'mCommit'");
        target.mCommit = (TextView) view;

        view = finder.findRequiredView(source, R.id.feedback_text, "field 'mFeedbackText'");
        target.mFeedbackText = (EditText) view;
    }

    public static void reset(OlaSettingsfeedback target) {
        target.goHome = null;
        target.mCommit = null;
        target.mFeedbackText = null;
    }
}
