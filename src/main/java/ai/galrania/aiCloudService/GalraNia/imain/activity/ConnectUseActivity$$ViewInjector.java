/*
 * Binds the views of ConnectUseActivity's layout to its annotated fields, and clears them again.
 * inject looks up each id with findRequiredView and casts it to the field's type. reset sets the
 * same five fields back to null.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ConnectUseActivity$$ViewInjector {

	/**
	 * 给控件赋值
	 */
	public static void inject(ButterKnife.Finder finder, ConnectUseActivity target, Object source) {
		// Each lookup passes the field name, which ends up in the error message when a required
		// view is missing from source.
		View view;

		view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
		target.mBack = (TextView) view;

		view = finder.findRequiredView(source, R.id.guanwang, "field 'mGuanwang'");
		target.mGuanwang = (LinearLayout) view;

		view = finder.findRequiredView(source, R.id.guanwang_text, "field 'mGuanWangText'");
		target.mGuanWangText = (TextView) view;

		view = finder.findRequiredView(source, R.id.kefu, "field 'mKefu'");
		target.mKefu = (LinearLayout) view;

		view = finder.findRequiredView(source, R.id.kefu_text, "field 'mKefuText'");
		target.mKefuText = (TextView) view;
	}

	/**
	 * 将控件置空
	 */
	public static void reset(ConnectUseActivity target) {
		target.mBack = null;
		target.mGuanwang = null;
		target.mGuanWangText = null;
		target.mKefu = null;
		target.mKefuText = null;
	}

}
