/*
 * Voice settings screen: three on/off switches and four rows that open sub-screens for voice type,
 * speech recognition, nickname and locale. Switch state is kept both in boolean fields and in
 * SavedData; each tap flips the field, saves it and redraws the icon. initView wires listeners and
 * fills the rows once, and ResetAllItem, run from onResume, re-reads every saved value, so changes
 * made on a sub-screen show up on return. Views must be injected before either of these runs.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DeviceDisplayUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.PreferenceUtil;
import ai.galrania.aiCloudService.GalraNia.imain.entity.VoiceTypeData;
import ai.galrania.aiCloudService.GalraNia.sdk.data.AppLoginData;
import ai.galrania.aiCloudService.GalraNia.sdk.data.SavedData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class VoiceSettingsActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.setting_title)
    TextView mBack;
    @InjectView(R.id.setting_swtichbutton_voicesetting)
    ImageView mSwitchVoice;
    @InjectView(R.id.setting_swtichbutton_auto_start_record)
    ImageView mSwitchAutoRecord;
    @InjectView(R.id.setting_swtichbutton_voice_wakeup)
    ImageView mSwitchWakeUp;
    @InjectView(R.id.setting_layout_voicetype)
    RelativeLayout mReadTypeItem;
    @InjectView(R.id.setting_voicetype)
    TextView mReadTypeText;
    @InjectView(R.id.setting_layout_nickname)
    RelativeLayout mCallNameItem;
    @InjectView(R.id.tv_nickname_content)
    TextView mNickNameText;
    @InjectView(R.id.setting_layout_locale)
    RelativeLayout mlocaleItem;
    @InjectView(R.id.tv_locale)
    TextView mlocaleText;

    @InjectView(R.id.voice_setting_record)
    RelativeLayout mVoiceRecognitionItem;
    @InjectView(R.id.vadio_setting_voicetype)
    TextView mVoiceRecognitionText;

    /**
     * Cached switch states; the true defaults are replaced from SavedData in initView and again in
     * every onResume before any tap can read them.
     */
    private boolean mVoiceSettingState = true;
    private boolean mAutoRecordState = true;
    private boolean mWakeUpState = true;
    /**
     * Base context handed to VoiceTypeData.getInstance when looking up the voice type name.
     */
    private Context mContext;
    /**
     * Prefix for the voice type and recognition labels; loaded in onCreate before initView uses
     * it.
     */
    private String  use_current;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voice_settings);
        mContext = getBaseContext();
        use_current = getResources().getString(R.string.use_current);
        DeviceDisplayUtil.setTranslucentStatus(this);
        // Injection has to come after setContentView and before initView, which dereferences the
        // injected views at once.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sub-screens change saved values and then finish, so re-reading them here updates the
        // labels and switches on return; onResume also runs right after onCreate, repeating
        // initView's filling on first show.
        ResetAllItem();
    }

    /**
     * Sets up listeners once and fills the same values as ResetAllItem; a change to the displayed
     * text in one has to be mirrored in the other.
     */
    private void initView(){
        mBack.setOnClickListener(this);
        //语音设置
        mVoiceSettingState = SavedData.getVoiceSetting();
        setItemSettingImage(mSwitchVoice, mVoiceSettingState);
        mSwitchVoice.setOnClickListener(this);
        //自动录音
        mAutoRecordState = SavedData.getmAutoStartRecord();
        setItemSettingImage(mSwitchAutoRecord,mAutoRecordState);
        mSwitchAutoRecord.setOnClickListener(this);
        //语音唤醒
        mWakeUpState = SavedData.isVoiceWakeUpOpen();
        setItemSettingImage(mSwitchWakeUp, mWakeUpState);
        mSwitchWakeUp.setOnClickListener(this);
        //音色设置
        mReadTypeItem.setOnClickListener(this);
        String typeText = VoiceTypeData.getInstance(mContext).getVoiceTypeName(SavedData.getVoiceType());
        // Example: with a type name Foo the row reads the prefix followed by 'Foo', quotes
        // included.
        String temp = use_current+"'"+typeText+"'";
        mReadTypeText.setText(temp);
        //语音识别
        mVoiceRecognitionItem.setVisibility(View.GONE);
        mVoiceRecognitionItem.setOnClickListener(this);
        String RecognitionType = SavedData.getVoiceTypes();
        String temp2 = use_current+"'"+RecognitionType+"'";
        mVoiceRecognitionText.setText(temp2);
        //呼叫名
        mCallNameItem.setOnClickListener(this);
        String CallNameText = AppLoginData.getNickname(this);
        // The nickname is appended straight after the label text, without quotes.
        String temp3 = getResources().getString(R.string.current_nickname_string)+CallNameText;
        mNickNameText.setText(temp3);
        //localeSetting
        mlocaleItem.setOnClickListener(this);
        String str_dalu = getResources().getString(R.string.locale_mainland);
        String str_taiwan = getResources().getString(R.string.locale_taiwan);
        // Read here only for the log line; the check below reads the preference again. An unset
        // value defaults to mainland.
        String locale = PreferenceUtil.getString("language","mainland");
        LogUtil.d("VoiceSettingsActivity ","VoiceSettingsActivity : current locale is:" + locale);
        String s = "null";
        // Only the exact value mainland shows the mainland label; any other stored value shows the
        // Taiwan label. The placeholder above is always overwritten by one branch.
        if (PreferenceUtil.getString("language","mainland").equals("mainland")){
            s = str_dalu;
        }else {
            s = str_taiwan;
        }
        String temp4 = getResources().getString(R.string.current_locale_string_settings)+s;
        mlocaleText.setText(temp4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_title:
                finish();
                overridePendingTransition(R.anim.translate_left_to_center,R.anim.translate_left_to_right);
                break;

            case R.id.setting_swtichbutton_voicesetting:
                // Flip the cached state, persist it, then redraw; keeping the field in step with
                // SavedData makes the next tap flip from the current value. The other two switches
                // follow the same order.
                if (mVoiceSettingState){
                    mVoiceSettingState = false;
                }else{
                    mVoiceSettingState = true;
                }
                SavedData.setVoiceSetting(mVoiceSettingState);
                setItemSettingImage(mSwitchVoice,mVoiceSettingState);
                break;

            case R.id.setting_swtichbutton_auto_start_record:
                if (mAutoRecordState){
                    mAutoRecordState = false;
                }else{
                    mAutoRecordState = true;
                }
                SavedData.setmAutoStartRecord(mAutoRecordState);
                setItemSettingImage(mSwitchAutoRecord,mAutoRecordState);
                break;
            case R.id.setting_swtichbutton_voice_wakeup:
                if (mWakeUpState){
                    mWakeUpState = false;
                }else {
                    mWakeUpState = true;
                }
                SavedData.setVoiceWakeUp(mWakeUpState);
                setItemSettingImage(mSwitchWakeUp,mWakeUpState);
                break;

            case R.id.setting_layout_voicetype:
                // None of the sub-screen launches passes data or waits for a result; their changes
                // reach this screen through SavedData on onResume.
                Intent intent = new Intent(this, VoiceTypeSettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;

            case R.id.voice_setting_record:
                // Reuses the intent variable declared in the voice type case; switch cases share
                // one scope, so it must be assigned again here.
                intent = new Intent(this, VoiceRecognitionSettingAcvitity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
                break;

            case R.id.setting_layout_nickname:
                Intent CallnameIntent = new Intent(this,NickNameSettingActivity.class);
                startActivity(CallnameIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;
            case R.id.setting_layout_locale:
                Intent localeIntent = new Intent();
                localeIntent.setClass(this,LocaleSettingActivity.class);
                startActivity(localeIntent);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
                break;
        }
    }

    /**
     * true shows the open drawable, false the closed one.
     */
    private void setItemSettingImage(ImageView item,boolean state) {
        if (state) {
            item.setImageResource(R.drawable.set_item_open);
        }else {
            item.setImageResource(R.drawable.set_item_close);
        }
    }
    /**
     * Re-reads every saved value into the cached states, icons and labels without touching
     * listeners or visibility.
     */
    private void ResetAllItem(){
        mVoiceSettingState = SavedData.getVoiceSetting();
        setItemSettingImage(mSwitchVoice, mVoiceSettingState);
        mAutoRecordState = SavedData.getmAutoStartRecord();
        setItemSettingImage(mSwitchAutoRecord,mAutoRecordState);
        mWakeUpState = SavedData.isVoiceWakeUpOpen();
        setItemSettingImage(mSwitchWakeUp, mWakeUpState);
        String typeText = VoiceTypeData.getInstance(mContext).getVoiceTypeName(SavedData.getVoiceType());
        String temp = use_current + "'" + typeText + "'";
        mReadTypeText.setText(temp);
        String RecognitionType = SavedData.getVoiceTypes();
        String temp2 = use_current+"'"+RecognitionType+"'";
        mVoiceRecognitionText.setText(temp2);
        String CallNameText = AppLoginData.getNickname(this);
        String temp3 = getResources().getString(R.string.current_nickname_string)+CallNameText;
        mNickNameText.setText(temp3);
        String str_dalu = getResources().getString(R.string.locale_mainland);
        String str_taiwan = getResources().getString(R.string.locale_taiwan);
        String s = "null";
        // Same rule as initView: anything but mainland shows the Taiwan label.
        if (PreferenceUtil.getString("language","mainland").equals("mainland")){
            s = str_dalu;
        }else {
            s = str_taiwan;
        }
        String temp4 = getResources().getString(R.string.current_locale_string_settings)+s;
        mlocaleText.setText(temp4);
    }
}
