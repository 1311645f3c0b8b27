/*
 * Screen for picking one of two speech recognition choices and saving it. onCreate routes the back
 * view and both choice views to the single onClick, then highlights the choice whose saved index
 * SavedData.getVoiceTypeNum returns. Picking a choice writes three things in turn: the item's
 * label text, a flag through Constant.set_voice_type, and the index 0 or 1, then closes with a
 * slide-out animation. The saved index must stay in step with setItemSelState, which treats 0 as
 * the first item.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DeviceDisplayUtil;
import ai.galrania.aiCloudService.GalraNia.sdk.data.SavedData;
import ai.galrania.aiCloudService.GalraNia.sdk.speech.Constant;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class VoiceRecognitionSettingAcvitity extends BaseActivity implements View.OnClickListener{
    private TextView mBack;
    private TextView mKedaxunfei;
    private TextView mGardario;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_recognition_setting_acvitity);
        DeviceDisplayUtil.setTranslucentStatus(this);

        mBack = (TextView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mKedaxunfei = (TextView) findViewById(R.id.kedaxunfei);
        mKedaxunfei.setOnClickListener(this);
        mGardario = (TextView) findViewById(R.id.gardario);
        mGardario.setOnClickListener(this);
        int index = SavedData.getVoiceTypeNum();
        setItemSelState(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                this.finish();
                // The exit animation is set right after finish so it applies to this screen's
                // closing.
                overridePendingTransition(R.anim.translate_left_to_center,R.anim.translate_left_to_right);
                break;

            case R.id.kedaxunfei:
                SavedData.setVoiceTypes(mKedaxunfei.getText().toString());
                // First item: flag true paired with index 0; the label stored is whatever text the
                // view currently shows.
                Constant.set_voice_type(true);
                SavedData.setVoiceTypeNum(0);
                finish();
                overridePendingTransition(R.anim.translate_left_to_center,R.anim.translate_left_to_right);
                break;

            case R.id.gardario:
                SavedData.setVoiceTypes(mGardario.getText().toString());
                // Second item: flag false paired with index 1.
                Constant.set_voice_type(false);
                SavedData.setVoiceTypeNum(1);
                finish();
                overridePendingTransition(R.anim.translate_left_to_center,R.anim.translate_left_to_right);
                break;
        }
    }
    /**
     * typeNum ==0, 使用科大讯飞
     * typeNum ==1, 使用云知声
     * */
    private void setItemSelState(int typeNum){
        // Only 0 selects the first item; every other value, not just 1, highlights the second. The
        // first colour marks the selected item, the darker second colour the other.
        if (typeNum == 0){
            mKedaxunfei.setTextColor(Color.rgb(50,173,204));
            mGardario.setTextColor(Color.rgb(29, 29, 38));
        }else {
            mGardario.setTextColor(Color.rgb(50,173,204));
            mKedaxunfei.setTextColor(Color.rgb(29, 29, 38));
        }
    }
}
