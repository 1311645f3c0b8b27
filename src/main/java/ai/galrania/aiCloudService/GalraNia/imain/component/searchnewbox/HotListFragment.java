/*
 * A setup page built around a single SSID list that both the scan results and the adapter share.
 * initHotListSection refills that list in place. onCreateView wraps the same list in an
 * ArrayAdapter and wires row taps to the handler. A scan that arrives before the view exists waits
 * in the list and shows once the adapter is built. setHandler must be called before a row can be
 * tapped.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Setup page listing the Wi-Fi networks in range; tapping the box hotspot sends 16582 with its SSID
 * as obj.
 */
public class HotListFragment extends Fragment {

    private Handler mHandler;
    /**
     * Final because the adapter keeps this very list as its data; swapping in a new list would
     * leave the adapter showing the old one.
     */
    private final List<String> mListHotName = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;

    public void setHandler(Handler handle) {
        mHandler = handle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_show_hot_list, container, false);
        ListView hotList = (ListView) view.findViewById(R.id.hot_list);
        // ArrayAdapter shows the given list directly, so changes to mListHotName appear after
        // notifyDataSetChanged.
        mAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_hot_list_item, R.id.hot_name, mListHotName);
        hotList.setAdapter(mAdapter);
        hotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's position indexes the same list, so obj is the SSID that row shows.
                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.SECTION_ACTION_ENTER_SEARCH_BOX_VIEW, mListHotName.get(position)));
            }
        });
        return view;
    }

    /**
     * Shows the SSIDs of a scan; may come before or after the page is laid out.
     */
    public void initHotListSection(Context context, List<ScanResult> result) {
        // Clearing first makes each scan replace the previous names rather than append; one SSID
        // heard from several access points appears once per scan result.
        mListHotName.clear();
        for (ScanResult scan : result) {
            mListHotName.add(scan.SSID);
        }
        // The adapter is null until onCreateView runs; the filled list is used once it does.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
