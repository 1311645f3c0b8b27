/*
 * Dialog for editing five threshold values: minimum and maximum temperature, minimum and maximum
 * humidity, and maximum air quality. initData fills the fields from a map, either at once or after
 * a delay, and keeps the loaded values as a baseline. On OK, bindingData reads the fields,
 * compares them with that baseline and hands the listener a map with an "isChange" flag. Cancel
 * calls the other callback, and both buttons then close the dialog. The button handlers are
 * attached when the window's focus changes.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.HashMap;
import java.util.Map;

public class CustomDevicePreferenceDialog extends Dialog {

	private CustomDevicePreferenceDialog preferenceDialog = this;
	private CustomDevicePreferenceDialogListener listener = null;
	/**
	 * Views of this dialog's own layout, set by createDialog.
	 */
	private View view;
	/**
	 * Field references are set only by createDialog, so a dialog built any other way leaves them
	 * null.
	 */
	private EditText eMinTemp;
	private EditText eMaxTemp;
	private EditText eMinHum;
	private EditText eMaxHum;
	private EditText eMaxAQ;

	/**
	 * Values from the most recent update, used as the baseline for change detection. They stay
	 * null until initData has run.
	 */
	private String minTemp;
	private String maxTemp;
	private String minHum;
	private String maxHum;
	private String maxAQ;

	/**
	 * Being private, this constructor leaves createDialog as the public way to build a dialog with
	 * its fields wired up.
	 */
	private CustomDevicePreferenceDialog(Context context, int theme) {
		super(context, theme);
	}

	protected CustomDevicePreferenceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	static public CustomDevicePreferenceDialog createDialog(Context context) {
		CustomDevicePreferenceDialog preferenceDialog = new CustomDevicePreferenceDialog(context, R.style.CustomProgressDialog);
		// The root view is kept so that initData can post delayed work on it.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_device_preference_setting, null);
		preferenceDialog.view = view;
		preferenceDialog.eMinTemp = (EditText)view.findViewById(R.id.temp_min);
		preferenceDialog.eMaxTemp = (EditText)view.findViewById(R.id.temp_max);
		preferenceDialog.eMinHum = (EditText)view.findViewById(R.id.humidity_min);
		preferenceDialog.eMaxHum = (EditText)view.findViewById(R.id.humidity_max);
		preferenceDialog.eMaxAQ = (EditText)view.findViewById(R.id.air_quality);

		preferenceDialog.setContentView(view);
		preferenceDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return preferenceDialog;
	}

	/**
	 * Runs update on the UI thread after time ms, posted on the dialog's root view. A time of 0 or
	 * less does nothing, not even an immediate update.
	 */
	public void initData(final Map<String, String> datas, int time){
		if(time > 0) {
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					update(datas);
				}
			}, time);
		}
	}

	public void initData(Map<String, String> datas){
		update(datas);
	}

	private void update(Map<String, String> datas){
		// A key missing from the map gives null here, and that null becomes the baseline for the
		// field.
		minTemp = datas.get("minTemp");
		maxTemp = datas.get("maxTemp");
		minHum = datas.get("minHum");
		maxHum = datas.get("maxHum");
		maxAQ = datas.get("maxAQ");

		// Null or empty values leave the field's current text unchanged, while the baseline is
		// still replaced.
		if(minTemp != null && !minTemp.equals("")) {
			eMinTemp.setText(minTemp);
		}
		if(maxTemp != null && !maxTemp.equals("")) {
			eMaxTemp.setText(maxTemp);
		}
		if(minHum != null && !minHum.equals("")) {
			eMinHum.setText(minHum);
		}
		if(maxHum != null && !maxHum.equals("")) {
			eMaxHum.setText(maxHum);
		}
		if(maxAQ != null && !maxAQ.equals("")) {
			eMaxAQ.setText(maxAQ);
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {

		if (preferenceDialog == null) {
			return;
		}
		else
		{
			// Both buttons come from the dialog's content view, and their handlers are bound again
			// on each focus change.
			final ImageButton ok = (ImageButton) findViewById(R.id.ok);
			final ImageButton cancel = (ImageButton) findViewById(R.id.cancel);

			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null)
					{
						// The listener receives the values before the dialog is cancelled, so it
						// can read them while the dialog is still showing.
						listener.onOKButtonPress(bindingData());
					}

					ok.setImageResource(R.drawable.btn_pressed_cover);
					preferenceDialog.cancel();
				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null)
					{
						listener.onCancelButtonPress();
					}

					cancel.setImageResource(R.drawable.btn_pressed_cover);
					preferenceDialog.cancel();

				}
			});
		}
	}

	// Collects the entered values; "isChange" is "1" when any differs from the initial data
	private Map<String, String> bindingData() {
		// The flag is set when any field's text differs from its baseline. For example, a minTemp
		// loaded as "18" and edited to "20" gives "1", and five untouched fields that were loaded
		// with non-empty values give "0".
		Map<String, String> prefrence = new HashMap<>();
		boolean ret = false;

		if (!eMinTemp.getText().toString().equals(this.minTemp))
			ret = true;

		if (!eMaxTemp.getText().toString().equals(this.maxTemp))
			ret = true;

		if (!eMinHum.getText().toString().equals(this.minHum))
			ret = true;

		if (!eMaxHum.getText().toString().equals(this.maxHum))
			ret = true;

		if (!eMaxAQ.getText().toString().equals(this.maxAQ))
			ret = true;

		// All five values are returned as the raw entered text, without parsing.
		prefrence.put("minTemp", eMinTemp.getText().toString());
		prefrence.put("maxTemp", eMaxTemp.getText().toString());
		prefrence.put("minHum", eMinHum.getText().toString());
		prefrence.put("maxHum", eMaxHum.getText().toString());
		prefrence.put("maxAQ", eMaxAQ.getText().toString());
		prefrence.put("isChange", (ret) ? "1" : "0");

		return prefrence;
	}

	public void setListener(CustomDevicePreferenceDialogListener listener)
	{
		this.listener = listener;
	}

	public interface CustomDevicePreferenceDialogListener
	{
		void onOKButtonPress(Map<String, String> prefrence);
		void onCancelButtonPress();
	}
}
