/*
 * Binds the six widget fields of UserSignedInView to views in an inflated layout, and clears them
 * again. inject looks up each id in source through the Finder and casts the result to the field's
 * widget type. reset sets every field back to null, so the view objects are no longer held.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;

import butterknife.ButterKnife;

public class UserSignedInView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.voice_assistant.component.UserSignedInView target, Object source) {
        View view;
        // findRequiredView fails when the id is absent and names the field from this description
        // string, so a layout without any one of these six ids cannot be bound.
        view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mBack = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.middle_view, "field 'mMiddleView'");
        target.mMiddleView = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.edit_number, "field 'mInput'");
        target.mInput = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.delete_all, "field 'mDelete'");
        target.mDelete = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.input_error, "field 'mInputError'");
        target.mInputError = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.next_step, "field 'mNextStep'");
        target.mNextStep = (android.widget.Button) view;
    }

    public static void reset(ai.galrania.aiCloudService.GalraNia.voice_assistant.component.UserSignedInView target) {
        target.mBack = null;
        target.mMiddleView = null;
        target.mInput = null;
        target.mDelete = null;
        target.mInputError = null;
        target.mNextStep = null;
    }
}
