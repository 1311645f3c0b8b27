/*
 * Lets the user type a server URL and port, hands both back to the calling screen as an activity
 * result, then closes. The button's click handler is the only exit path shown, and it reads the
 * two fields at the moment of the click.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class SettingServiceActivity extends BaseActivity {
    @InjectView(R.id.service_url)
    EditText serviceUrl;
    @InjectView(R.id.port)
    EditText port;
    @InjectView(R.id.button)
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_service_url);
        // Must follow setContentView, since injection looks the views up in the inflated layout.
        ButterKnife.inject(this);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent(SettingServiceActivity.this,MainActivity.class);
                Bundle bundle = new Bundle();
                // Empty fields go out as empty strings; nothing is checked before sending.
                bundle.putString("serverUrl",serviceUrl.getText().toString());
                bundle.putString("port",port.getText().toString());
                returnIntent.putExtras(bundle);
                // 0 is the value of Activity.RESULT_CANCELED, so the caller's onActivityResult
                // gets that code together with the extras.
                setResult(0,returnIntent);
                finish();

            }
        });
    }
}
