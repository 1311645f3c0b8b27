/*
 * Inflates the tip layout, sends both button clicks to onClick, and turns each click into a
 * handler message; setHandler must come before any click.
 */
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
 * First setup page: the tip to open the box hotspot. Cancel sends 16579 (close), next sends 16580
 * with arg1 0 (check the phone's Wi-Fi).
 */
public class HotTipFragment extends Fragment implements View.OnClickListener {

    private Handler mHandler;

    public void setHandler(Handler handle) {
        mHandler = handle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_boot_home, container, false);
        view.findViewById(R.id.hot_tip_view_cansel).setOnClickListener(this);
        view.findViewById(R.id.hot_tip_view_next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.hot_tip_view_cansel:
                // A bare message with no arguments or payload.
                mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_FINISH_SEARCH_NEW_BOX_ACTIVITY);
                break;
            case R.id.hot_tip_view_next:
                // obtainMessage(what, arg1, arg2) sets both arguments to 0 and leaves obj null.
                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.SECTION_ACTION_SEARCH_NEW_BOX_NEXT, 0, 0));
                break;
        }
    }
}
