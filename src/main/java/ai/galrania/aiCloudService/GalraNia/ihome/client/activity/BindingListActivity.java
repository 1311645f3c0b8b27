/*
 * Shows a Wi-Fi picker. It turns Wi-Fi on, starts a scan and lists the scan results through an
 * inner adapter. A Handler message that reposts itself refreshes the list once a second until the
 * activity is destroyed. The SSID and BSSID passed in by the caller mark the row that is in use
 * now, and tapping a row returns that network's SSID and BSSID with RESULT_OK. While resumed, the
 * activity is registered with the application's box services.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.WifiUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class BindingListActivity extends BaseActivity implements CommunicationAssist {

    @InjectView(R.id.common_statu_bar)
    RelativeLayout mBack;
    @InjectView(R.id.tv_statu_bar_voice_box_title)
    TextView mVoiceBoxtitle;
    @InjectView(R.id.wifi_list)
    ListView wifiList;

    WifiUtil wifiutil;
    /**
     * Message code for the periodic list refresh; onDestroy removes it so no refresh is posted
     * after the activity is gone.
     */
    private static final int GET_WIFI_LIST_MESSAGE = 11;
    WifiAdatper adapter;
    String currentSSID = null;
    String currentBSSID = null;
    /**
     * Each refresh message reloads the adapter's data, redraws the list and reposts itself 1000 ms
     * later, so the list updates about once a second for as long as the loop runs.
     */
    @SuppressLint("HandlerLeak")
    Handler nInnerHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_WIFI_LIST_MESSAGE:
                    adapter.setData(wifiutil.getWifiList());
                    adapter.notifyDataSetChanged();
                    nInnerHandler.sendEmptyMessageDelayed(GET_WIFI_LIST_MESSAGE, 1000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindinglist);
        ButterKnife.inject(this);

        Bundle bundle = getIntent().getExtras();
        // Double quotes are stripped so the value can equal ScanResult.SSID; a value of abc
        // wrapped in quote marks becomes abc. The BSSID is kept as given.
        currentSSID = bundle.getString("SSID").replace("\"", "");
        currentBSSID = bundle.getString("BSSID");

        wifiutil = new WifiUtil(BindingListActivity.this);
        initControl();
    }

    private void initControl() {
        mVoiceBoxtitle.setText("选择无线网络");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                overridePendingTransition(R.anim.translate_left_to_center, R.anim.translate_left_to_right);
            }
        });
        wifiutil.openWifi();
        wifiutil.startScan();
        // The first refresh is posted before the adapter exists, but the message runs later on the
        // same main thread, after initControl has returned and adapter is set.
        nInnerHandler.sendEmptyMessageDelayed(GET_WIFI_LIST_MESSAGE, 1000);
        adapter = new WifiAdatper();
        adapter.setData(wifiutil.getWifiList());
        wifiList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        nInnerHandler.removeMessages(GET_WIFI_LIST_MESSAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VIAApplication.getInstance().registerToBoxServices(BindingListActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VIAApplication.getInstance().unregisterFromBoxServices(BindingListActivity.this);
    }

    /**
     * Lists the ScanResults handed to setData; setData swaps the list reference, so the next
     * notifyDataSetChanged shows the newest scan.
     */
    private class WifiAdatper extends BaseAdapter {

        List<ScanResult> listData;

        public void setData(List<ScanResult> list) {
            listData = list;
        }

        @Override
        public int getCount() {
            return this.listData.size();
        }

        @Override
        public Object getItem(int position) {
            listData.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row through the ViewHolder kept in its tag, so findViewById runs only
         * when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(BindingListActivity.this).inflate(
                        R.layout.layout_wifi_list_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_wifi_name);
                holder.current = (TextView) convertView.findViewById(R.id.tv_is_current);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ScanResult scanResult = listData.get(position);
            holder.name.setText(scanResult.SSID);
            // The current marker shows only when both SSID and BSSID match, so another access
            // point with the same name stays unmarked.
            if (currentSSID.equals(scanResult.SSID) && currentBSSID.equals(scanResult.BSSID)) {
                holder.current.setVisibility(View.VISIBLE);
            } else {
                holder.current.setVisibility(View.GONE);
            }

            // The listener captures this row's scanResult; when a recycled row is bound again its
            // listener is replaced, so a tap returns the network the row shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the choice back on the intent that started this activity and returns
                    // that intent as the result before closing.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("SSID", scanResult.SSID);
                    bundle.putString("BSSID", scanResult.BSSID);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.translate_left_to_center, R.anim.translate_left_to_right);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView name;
            TextView current;
        }

    }

    @Override
    public void callBack(int what, int arg1, int arg2, Bundle data, Object message) {
    }
}
