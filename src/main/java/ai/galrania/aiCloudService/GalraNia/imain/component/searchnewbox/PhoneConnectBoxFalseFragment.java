package ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Last setup page: the box was not found or not reached; cancel sends 16579 (close). The layout
 * is NewAssistActivity's failure page too; its retry button is hidden here, as nothing retries
 * and the activity closes this page by itself.
 */
public class PhoneConnectBoxFalseFragment extends Fragment {

    private Handler mHandler;

    public void setHandler(Handler handle) {
        mHandler = handle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_phone_connect_to_box_failed, container, false);
        view.findViewById(R.id.retry_phone_connect_box).setVisibility(View.GONE);
        view.findViewById(R.id.cancel_phone_connect_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_FINISH_SEARCH_NEW_BOX_ACTIVITY);
            }
        });
        return view;
    }
}
