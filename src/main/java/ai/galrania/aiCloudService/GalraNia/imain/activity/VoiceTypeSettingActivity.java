/*
 * Lists the available voice types, highlights the saved one and saves a new choice when an item is
 * tapped. InitView converts the saved voice type id to a list position for the adapter, and a tap
 * converts the position back to an id before saving, so positions go only to the adapter and ids
 * only to SavedData. After saving, the screen closes, and VoiceSettingsActivity shows the new name
 * in its onResume.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DeviceDisplayUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.adapter.VoiceTypeListAdapter;
import ai.galrania.aiCloudService.GalraNia.imain.entity.VoiceTypeData;
import ai.galrania.aiCloudService.GalraNia.sdk.data.SavedData;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class VoiceTypeSettingActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.setting_title)
    TextView mBack;
    @InjectView(R.id.list_view)
    ListView mListView;

    private VoiceTypeData mVoiceTypeData = null;
    private VoiceTypeListAdapter mAdapter;
    private Context mContext;
    /**
     * List position of the saved voice type, computed in InitView; 0 until then.
     */
    private int mSelPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_type_setting);
        mContext = getBaseContext();
        // Inject after setContentView and before InitView, which uses mBack and mListView
        // immediately.
        ButterKnife.inject(this);
        DeviceDisplayUtil.setTranslucentStatus(this);
        InitView();
    }

    public void InitView() {
        mBack.setOnClickListener(this);
        mVoiceTypeData = VoiceTypeData.getInstance(mContext);
        // Maps the saved id to its position in the list from getAllVoiceType, which the adapter
        // receives for its initial highlight.
        mSelPosition = mVoiceTypeData.getVoiceTypeIndex(SavedData.getVoiceType());
        mAdapter = new VoiceTypeListAdapter(this, mSelPosition, mVoiceTypeData.getAllVoiceType());
        mListView.setAdapter(mAdapter);

        // Selection here only logs; nothing is saved unless an item is clicked.
        mListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d("farina","onItemSelected");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d("farina","OnItemClickListener");
                // The adapter is told the clicked position, then the id for that position is saved
                // and the screen closes with a slide-out animation.
                mAdapter.setSelectItem(position);
                int i = mVoiceTypeData.getVoiceTypeId(position);
                SavedData.setVoiceType(i);
                VoiceTypeSettingActivity.this.finish();
                overridePendingTransition(R.anim.translate_left_to_center,R.anim.translate_left_to_right);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_title:
                finish();
                overridePendingTransition(R.anim.translate_left_to_center,R.anim.translate_left_to_right);
                break;
        }
    }

}
