/*
 * Binds the six view fields of ChangePhoneNumberActivity to views found by id in the given source,
 * and clears them again. inject must run after the layout is set, because every lookup is
 * required.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;

import butterknife.ButterKnife;

public class ChangePhoneNumberActivity$$ViewInjector {
	/**
	 * Each lookup fails with an error naming the field from its description string when the id is
	 * absent, and each cast assumes that widget type in the layout.
	 */
	public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.ihome.client.activity.ChangePhoneNumberActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
		target.mBack = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.next_step, "field 'mNextStep'");
		target.mNextStep = (android.widget.Button)view;
		view = finder.findRequiredView(source, R.id.et_number, "field 'mEditNumber'");
		target.mEditNumber = (android.widget.EditText)view;
		view = finder.findRequiredView(source, R.id.et_check_number, "field 'mCheckNumber'");
		target.mCheckNumber = (android.widget.EditText)view;
		view = finder.findRequiredView(source, R.id.input_error, "field 'mInputError'");
		target.mInputError = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.get_check_number, "field 'mSendAgin'");
		target.mSendAgin = (android.widget.Button)view;
	}
	/**
	 * Nulls every field inject set, so the target keeps no view references afterward.
	 */
	public static void reset(ai.galrania.aiCloudService.GalraNia.ihome.client.activity.ChangePhoneNumberActivity target) {
		target.mBack = null;
		target.mNextStep = null;
		target.mEditNumber = null;
		target.mCheckNumber = null;
		target.mInputError = null;
		target.mSendAgin = null;
	}
}
