package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.imain.Utils.PreferenceUtil;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Base of the app's screens: applies the saved language ("mainland" or "taiwan") before a
 * subclass sets its content.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceUtil.init(this);
		switchLanguage(PreferenceUtil.getString("language", "mainland"));
	}

	protected void switchLanguage(String mLanguage) {
		Resources res = getResources();
		Configuration config = res.getConfiguration();
		DisplayMetrics dm = res.getDisplayMetrics();
		// Only "taiwan" selects the Taiwan locale; any other value falls back to Simplified Chinese.
		if ("taiwan".equals(mLanguage)) {
			config.locale = Locale.TAIWAN;
		} else {
			config.locale = Locale.SIMPLIFIED_CHINESE;
		}
		res.updateConfiguration(config, dm);

		PreferenceUtil.commitString("language", mLanguage);
	}
}
