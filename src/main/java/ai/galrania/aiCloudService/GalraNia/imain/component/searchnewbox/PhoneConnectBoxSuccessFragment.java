/*
 * Shows only the success layout; this page wires no buttons, and the handler given to setHandler
 * is just kept.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox;

import ai.galrania.aiCloudService.GalraNia.R;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Last setup page: the phone is connected to the box.
 */
public class PhoneConnectBoxSuccessFragment extends Fragment {

    private Handler mHandler;

    public void setHandler(Handler handle) {
        mHandler = handle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.activity_phone_connect_to_box_success, container, false);
    }
}
