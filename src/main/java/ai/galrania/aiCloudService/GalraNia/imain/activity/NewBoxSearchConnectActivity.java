/*
 * Drives a step-by-step flow that joins a new box's WiFi hotspot, hands it the home network's name
 * and password, waits for the phone to rejoin the home network, finds the box over UPnP and then
 * contacts it over TCP. Every step is a message on mHandler. Each branch shows a page by replacing
 * the fragment in R.id.layout_container and then sends the next message, while polling loops run
 * on worker threads and Timers and post their outcome back to the same handler. The branches share
 * curWifi_name, curWifi_psw, selHotBox, mWifiUtil, curConnectBox and the two retry counters, so a
 * later step relies on an earlier one having set them. The timeout and failure messages fall
 * through to one branch that shows the failure page and finishes two seconds later, and success
 * ends the same way after the success page.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingListActivity;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.PreferenceUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.StatusBarUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.upnpSearchUtil;
import ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox.HotListFragment;
import ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox.HotTipFragment;
import ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox.PhoneConnectBoxFalseFragment;
import ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox.PhoneConnectBoxFragment;
import ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox.PhoneConnectBoxSuccessFragment;
import ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox.SearchBoxFragment;
import ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox.WiFiInfoFragment;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.NetScan;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.WifiUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.BootWifiWarnDialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.Device;

/**
 * 页面切换采用fragment
 */
public class NewBoxSearchConnectActivity extends FragmentActivity implements CommunicationAssist {


    private final String TAG = "NewBoxSearchConnectActivity";

    private Context mContext;

    /**
     * Single handler that receives every page action and every worker result; its branches are
     * built in InitHandler.
     */
    private Handler mHandler;

    private FragmentManager mFragmentManager;

    private WifiManager mWifiManager;

    /**
     * Number of UPnP scan rounds done by the search timer. The reconnect thread resets it to 0
     * before the search is scheduled, and the timer thread then reads and increments it.
     */
    private int mSearchCount;

    /**
     * Number of TCP handshake attempts made by the connect timer, reset each time
     * CLENT_ACTION_DO_PHONE_CONNECT_BOX is handled.
     */
    private int mConnectCount;

    /**
     * Both timers are kept in fields so that a task can cancel its own timer and onDestroy can
     * stop it.
     */
    private Timer searchTimer;

    private Timer connectTimer;

    /**
     * Hotspot name picked in the hot list; the search timer matches the model names of discovered
     * devices against it.
     */
    private String selHotBox;

    /**
     * Home network details entered on the WiFi info page. The name is kept without double quotes
     * so that contains() can find it inside an SSID string that may be wrapped in quotes.
     */
    private String curWifi_name = "";
    private String curWifi_psw = "";

    /**
     * Device matched by the search timer. Its model description is used as the host address for
     * the TCP handshake, and it is copied to upnpSearchUtil.lastConnectBox on success.
     */
    private Device curConnectBox;

    /**
     * Created in the SECTION_ACTION_SEARCH_HOTPOIT branch; later branches call it without a null
     * check, so that branch must run first.
     */
    private WifiUtil mWifiUtil;

    /**
     * TCP port used by the phone-type handshake in sendPhoneTypeMsg.
     */
    private int SERVERPORT = 8600;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceUtil.init(NewBoxSearchConnectActivity.this);
        String lang = PreferenceUtil.getString("language", "mainland");
        // Applied before setContentView so the layout is inflated with the stored locale.
        switchLanguage(lang);


        setContentView(R.layout.activity_new_box_search_connect);
        String model = Build.MODEL;
        String sdk = Build.VERSION.SDK;
        String version = Build.VERSION.RELEASE;
        LogUtil.d(TAG, "model:" + model);
        LogUtil.d(TAG, "sdk:" + sdk);
        LogUtil.d(TAG, "release:" + version);

        // 取主版本号（小数点之前的部分）
        int dot = version.indexOf('.');
        String version1 = dot > 0 ? version.substring(0, dot) : version;
        // Worked example: "6.0.1" gives major 6, and "10" has no dot and gives 10. The major part
        // must be numeric, or parseInt throws.
        int version_num = Integer.parseInt(version1);

        // For Android 6 the last character of the release string decides: "6.0.1" ends in 1, so
        // the light status bar is applied, while "6.0" ends in 0 and keeps the default bar. Every
        // major version above 6 gets the light bar.
        if (version_num == 6) {
            String version3 = version.substring(version.length() - 1);
            int version_num3 = Integer.parseInt(version3);

            if (version_num3 > 0) {
                LogUtil.d(TAG, "Android6.0.1以上 白底黑字");
                StatusBarUtil.transparencyBar(NewBoxSearchConnectActivity.this);
                StatusBarUtil.setStatusBarColor(NewBoxSearchConnectActivity.this, R.color.app_bg);
                StatusBarUtil.StatusBarLightMode(NewBoxSearchConnectActivity.this);
            }
        } else {
            if (version_num > 6) {
                LogUtil.d(TAG, "Android6.0.1以上 白底黑字");
                StatusBarUtil.transparencyBar(NewBoxSearchConnectActivity.this);
                StatusBarUtil.setStatusBarColor(NewBoxSearchConnectActivity.this, R.color.app_bg);
                StatusBarUtil.StatusBarLightMode(NewBoxSearchConnectActivity.this);
            }
        }


        // Base context, used later for the hot list setup and for ClientSocket on the back key.
        mContext = getBaseContext();

        // The handler must exist before any page is created, since each page is given it through
        // setHandler.
        InitHandler();

        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        mHotTipFragment = new HotTipFragment();
        mHotTipFragment.setHandler(mHandler);

        // The first page is committed without a back-stack entry, unlike the pages added later
        // through addFragment.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.layout_container, mHotTipFragment);
        transaction.commit();
    }


    protected void switchLanguage(String language) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // "taiwan" selects Locale.TAIWAN. Any other stored value, including the "mainland" default,
        // falls back to Simplified Chinese, and the value is written back.
        if (language.equals("taiwan")) {
            configuration.locale = Locale.TAIWAN;
        } else {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        }
        // updateConfiguration changes the resources in place, so strings loaded afterwards use the
        // new locale.
        resources.updateConfiguration(configuration, dm);
        PreferenceUtil.commitString("language", language);
    }


    /**
     * Each page is built anew when its step is reached. mHotListFragment, mSeachBoxFragment and
     * mWiFiInfoFragment are also used by later branches and by onActivityResult, which therefore
     * need that page to have been shown first.
     */
    private HotTipFragment mHotTipFragment;
    private HotListFragment mHotListFragment;
    private WiFiInfoFragment mWiFiInfoFragment;
    private PhoneConnectBoxFragment mPhoneConnectBoxFragment;
    private SearchBoxFragment mSeachBoxFragment;
    private PhoneConnectBoxFalseFragment mPhoneConnectBoxFalseFragment;
    private PhoneConnectBoxSuccessFragment mPhoneConnectBoxSuccessFragment;


    /**
     * 使用Fragment加载局部控件
     */
    private void addFragment(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        //设置自定义动画效果
        transaction.setCustomAnimations(R.anim.push_left_in,
                R.anim.push_right_out,
                R.anim.push_left_in,
                R.anim.push_right_out);

        // replace removes the current page, and addToBackStack lets removeFragment return to it
        // with the last two (pop) animations.
        transaction.replace(R.id.layout_container, fragment);
        transaction.addToBackStack(null);
        // commit is asynchronous, so the new page is attached only after the current handler
        // message returns.
        transaction.commit();
    }

    private void removeFragment() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // Pops synchronously, unlike the commit in addFragment. The back key does not lead here,
        // because onKeyUp finishes the activity instead.
        mFragmentManager.popBackStackImmediate();
    }

    private void InitHandler() {
        // Created on the main thread in onCreate, so every branch runs on the UI thread even when
        // the message comes from a worker thread or a Timer. The short sleeps inside some branches
        // pause the UI thread for that time.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages queued or posted by the worker threads after the activity is destroyed
                // are dropped: they would start timers and commit pages on the dead activity.
                if (isDestroyed()) {
                    return;
                }
                switch (msg.what) {
                    // The two timeout cases and MSG_DATA_FROM_SERVER_CONNECT_FAIL have no break;
                    // each logs and falls through to the failure page below.
                    case MessageConst.SECTION_ACTION_SEARCH_BOX_TIME_OUT:
                        LogUtil.d(TAG, "SECTION_ACTION_SEARCH_BOX_TIME_OUT");

                    case MessageConst.SECTION_ACTION_PHONE_CONNECT_BOX_TIMEOUT:
                        LogUtil.d(TAG, "SECTION_ACTION_PHONE_CONNECT_BOX_TIMEOUT");

                    case MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL:
                        LogUtil.d(TAG, "  phone connect box false ");
                    case MessageConst.MSG_DATA_FROM_PHONE_CONNECT_BOX_FAIL:
                        mPhoneConnectBoxFalseFragment = new PhoneConnectBoxFalseFragment();
                        mPhoneConnectBoxFalseFragment.setHandler(mHandler);
                        addFragment(mPhoneConnectBoxFalseFragment);

                        // The failure page stays up for two seconds before the activity finishes
                        // with RESULT_OK.
                        mHandler.sendEmptyMessageDelayed(MessageConst.SECTION_ACTION_FINISH_SEARCH_NEW_BOX_ACTIVITY, 2000);
                        break;


                    case MessageConst.SECTION_ACTION_SKIP_DEVICE_DEPLOY:
                        // Reached when WiFi is on; shows the page where the home network name and
                        // password are entered.
                        mWiFiInfoFragment = new WiFiInfoFragment();
                        mWiFiInfoFragment.setHandler(mHandler);
                        addFragment(mWiFiInfoFragment);
                        break;

                    case MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX:
                        mPhoneConnectBoxFragment = new PhoneConnectBoxFragment();
                        mPhoneConnectBoxFragment.setHandler(mHandler);
                        addFragment(mPhoneConnectBoxFragment);
                        // The page is committed first, and the connect step is queued behind it
                        // instead of being run inline.
                        mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_DO_PHONE_CONNECT_BOX);
                        break;

                    case MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS:
                        LogUtil.d(TAG, "  phone connect box success ");
                        // Records the matched device in shared static state before the success
                        // page appears.
                        upnpSearchUtil.lastConnectBox = curConnectBox;
                        mPhoneConnectBoxSuccessFragment = new PhoneConnectBoxSuccessFragment();
                        mPhoneConnectBoxSuccessFragment.setHandler(mHandler);
                        addFragment(mPhoneConnectBoxSuccessFragment);

                        mHandler.sendEmptyMessageDelayed(MessageConst.SECTION_ACTION_FINISH_SEARCH_NEW_BOX_ACTIVITY, 2000);
                        break;

                    case MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_ACTION:
                        // msg.obj is the address string that answered the phone-type handshake;
                        // ClientSocket carries on from it and reports to mHandler.
                        ClientSocket.newInstance(NewBoxSearchConnectActivity.this).mappingServer((String) msg.obj, mHandler);

                        break;

                    case MessageConst.SECTION_ACTION_SEARCH_HOTPOIT:
                        // 处理WiFi信息
                        // 搜索热点
                        mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                        // Turns WiFi on and, if it is still enabling, waits 100 ms once before
                        // scanning. The list is then passed on in a new message rather than shown
                        // here.
                        mWifiUtil = new WifiUtil(NewBoxSearchConnectActivity.this);
                        mWifiUtil.openWifi();
                        if (mWifiUtil.checkState() == WifiManager.WIFI_STATE_ENABLING) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {

                            }
                        }
                        mWifiUtil.startScan();
                        List<ScanResult> list = mWifiUtil.getWifiList();
                        Message msg_hot = new Message();
                        msg_hot.obj = list;
                        msg_hot.what = MessageConst.SECTION_ACTION_SHOW_HOT_LIST;
                        mHandler.sendMessage(msg_hot);
                        break;

                    case MessageConst.SECTION_ACTION_SHOW_HOT_LIST:
                        mHotListFragment = new HotListFragment();
                        mHotListFragment.setHandler(mHandler);
                        addFragment(mHotListFragment);
                        // The list is handed over in a separate message so that the hot list page
                        // queued by addFragment is committed before initHotListSection uses it.
                        Message msghot = new Message();
                        msghot.obj = msg.obj;
                        msghot.what = MessageConst.SECTION_ACTION_INIT_HOT_LIST;
                        mHandler.sendMessage(msghot);

                        break;

                    case MessageConst.SECTION_ACTION_INIT_HOT_LIST:
                        // Relies on mHotListFragment from the branch above; msg.obj is the scan
                        // result list.
                        mHotListFragment.initHotListSection(mContext, (List<ScanResult>) msg.obj);
                        break;

                    case MessageConst.CLIENT_ACTION_SEND_HOT_OVER:
                        // 处理用户APP发送过来的WiFi信息
                        LogUtil.d(TAG, "----CLIENT_ACTION_SEND_HOT_OVER");
                        // arg1 selects what follows once the phone is back on the home network: 1
                        // goes on to the UPnP search, and any other value ends on the failure
                        // page. The timeout paths in SECTIN_ACTION_SEND_INFO_TO_HOT send 0.
                        mWifiUtil.openWifi();
                        if (curWifi_name.contains("\"")) {
                            curWifi_name = curWifi_name.replace("\"", "");
                        }
                        // Re-adds the home network so the phone can leave the box hotspot and
                        // rejoin it.
                        mWifiUtil.addNetWork(curWifi_name, curWifi_psw);

                        LogUtil.d(TAG, "----curWifi_name =" + curWifi_name);
                        LogUtil.d(TAG, "----curWifi_psw = ***");


                        final int searchMode = msg.arg1;

                        // Polls on a worker thread. Each round reads the current SSID; on a miss
                        // it waits 3 s and re-adds the network. try_count is checked after the
                        // wait, so the loop gives up on the 22nd miss, about 66 s in, with
                        // MSG_DATA_FROM_SERVER_CONNECT_FAIL.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Reset here so the search timer scheduled below starts counting
                                // its rounds from zero.
                                mSearchCount = 0;
                                int try_count = 0;
                                WifiManager wifiService;
                                while (true) {
                                    wifiService = (WifiManager) getBaseContext().getSystemService(
                                            WIFI_SERVICE);
                                    WifiInfo wiFiInfo = wifiService.getConnectionInfo();

                                    if (wiFiInfo != null) {
                                        LogUtil.d(TAG, "----reconnect wifi  info.getSSID()" + wiFiInfo.getSSID());
                                    }
                                    if (wiFiInfo != null
                                            && wiFiInfo.getSSID().contains(curWifi_name)) {
                                        try {
                                            LogUtil.e(TAG, "----reconnect  wifi success ");
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            LogUtil.e(TAG, "----reconnect  wifi false  3");
                                            mHandler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL);
                                            e.printStackTrace();
                                        }
                                        LogUtil.d(TAG, " ---   send hot over");
                                        // Empties the shared device list so that only devices
                                        // found after rejoining the home network are considered.
                                        upnpSearchUtil.NewBoxListData.clear();
                                        if (searchMode == 1) {
                                            // Binds the cling Android UPnP service with
                                            // upnpSearchUtil.serviceConnection; the search step is
                                            // queued 30 s after the bind.
                                            bindService(new Intent(NewBoxSearchConnectActivity.this,
                                                            AndroidUpnpServiceImpl.class),
                                                    upnpSearchUtil.serviceConnection, Context.BIND_AUTO_CREATE);

                                            mHandler.sendEmptyMessageDelayed(MessageConst.SECTION_ACTION_PHONE_SEARCH_BOX, 30000);
                                            LogUtil.d(TAG, "----   send hot over success");
                                        } else {

                                            // Relies on mSeachBoxFragment, which
                                            // SECTION_ACTION_ENTER_SEARCH_BOX_VIEW sets.
                                            mSeachBoxFragment.CancelSearchAnim();

                                            mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_PHONE_CONNECT_BOX_TIMEOUT);
                                            LogUtil.d(TAG, " ---   send hot over false");
                                        }
                                        break;
                                    }
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        LogUtil.e(TAG, "----reconnect  wifi false  2");
                                        mHandler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL);
                                        e.printStackTrace();
                                    }

                                    mWifiUtil.addNetWork(curWifi_name, curWifi_psw);
                                    if (try_count > 20) {
                                        LogUtil.e(TAG, "----reconnect  wifi false  1");
                                        mHandler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL);
                                        break;
                                    }
                                    try_count++;
                                }

                            }
                        }).start();

                        break;

                    case MessageConst.SECTIN_ACTION_SEND_INFO_TO_HOT:
                        // Waits on a worker thread, checking once per second, until the phone is
                        // on a WiFi network (any network counts, not a particular SSID). It then
                        // gives the home network details to NetScan to send to the box. It gives
                        // up after 21 one-second waits and, like an interrupt, moves on to
                        // CLIENT_ACTION_SEND_HOT_OVER with arg1 0, which leads to the failure
                        // page.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int wait_count = 0;
                                    while (true) {
                                        if (isWIFIConnected(NewBoxSearchConnectActivity.this)) {
                                            //  连上了  再进行发送
                                            NetScan.getInstance(NewBoxSearchConnectActivity.this).setHandler(mHandler);
                                            NetScan.getInstance(NewBoxSearchConnectActivity.this).setWifiInfo(curWifi_name, curWifi_psw);
                                            NetScan.getInstance(NewBoxSearchConnectActivity.this).SendMessageToHot();
                                            break;
                                        }

                                        Thread.sleep(1000);

                                        wait_count++;
                                        if (wait_count > 20) {
                                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SEND_HOT_OVER, 0, 0), 100);
                                            break;
                                        }
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SEND_HOT_OVER, 0, 0), 100);

                                }
                            }
                        }).start();
                        break;
                    case MessageConst.SECTION_ACTION_PHONE_SEARCH_BOX:
                        LogUtil.d(TAG, " --  begin phone search box");

                        // Scans the shared UPnP device list every 5 s, first after 100 ms.
                        // mSearchCount allows 11 scanning rounds (counts 1 to 11); the 12th run,
                        // about 55 s after scheduling, cancels the timer and reports failure.
                        searchTimer = new Timer();
                        searchTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                LogUtil.d(TAG, "--phone search box run:begin");
                                if (mSearchCount > 10) {
                                    searchTimer.cancel();
                                    LogUtil.e(TAG, "--phone search box false");
                                    mHandler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL);
                                } else {
                                    mSearchCount++;
                                    LogUtil.d(TAG, "--phone search box mSearchCount:" + mSearchCount);
                                    LogUtil.d(TAG, "--phone search box :" + upnpSearchUtil.NewBoxListData.size());
                                    if (upnpSearchUtil.NewBoxListData.size() > 0) {
                                        LogUtil.d(TAG, "--phone search box size >0");
                                        for (Device tmp : upnpSearchUtil.NewBoxListData) {
                                            // A device matches when its model name and the chosen
                                            // hotspot name are equal, or either contains the
                                            // other; for example, model "X" matches hotspot
                                            // "X_1234".
                                            if (tmp.getDetails().getModelDetails().getModelName().equals(selHotBox)
                                                    || selHotBox.contains(tmp.getDetails().getModelDetails().getModelName())
                                                    || tmp.getDetails().getModelDetails().getModelName().contains(selHotBox)) {
                                                LogUtil.e(TAG, "--phone search box success");
                                                // Cancelling stops later runs. curConnectBox is set
                                                // before the connect step is queued, because that
                                                // step reads it.
                                                searchTimer.cancel();
                                                curConnectBox = tmp;
                                                mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX);
                                                break;
                                            }
                                        }
                                        // 监听那有有和热点的名称相同的。匹配成功后 进入连接页面。
                                    }

                                }
                            }

                        }, 100, 5000);
                        break;
                    case MessageConst.SECTION_ACTION_FINISH_SEARCH_NEW_BOX_ACTIVITY:
                        // The caller gets RESULT_OK after success, after failure and after the
                        // dialog's cancel alike.
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(R.anim.no_anim, R.anim.translate_up_to_down);
                        break;

                    case MessageConst.CLENT_ACTION_DO_PHONE_CONNECT_BOX:

                        mConnectCount = 0;
                        // Reads the matched device's model description once, as the host address
                        // for the TCP handshake, so every timer run uses the same value;
                        // curConnectBox must already be set.
                        final String sn = curConnectBox.getDetails().getModelDetails().getModelDescription();
                        LogUtil.d(TAG, "begin send phone type to box ： " + sn);

                        connectTimer = new Timer();
                        // Tries the handshake every 5 s, first after 1 s, on the timer's single
                        // thread, so an attempt that blocks on its 5 s connect and read timeouts
                        // delays the next one. Six attempts are made (counts 1 to 6), and the 7th
                        // run cancels the timer and reports MSG_DATA_FROM_PHONE_CONNECT_BOX_FAIL.
                        connectTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (mConnectCount > 5) {
                                    connectTimer.cancel();
                                    LogUtil.e(TAG, " send phone type to box false ");
                                    mHandler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_PHONE_CONNECT_BOX_FAIL);
                                } else {
                                    mConnectCount++;
                                    String temp = sendPhoneTypeMsg(sn);
                                    Log.v("farina", "temp=" + temp);
                                    // Only the exact reply line "receive_phone_type" counts; null
                                    // from a failed attempt, or any other reply, waits for the
                                    // next run.
                                    if (temp != null && temp.equals("receive_phone_type")) {
                                        connectTimer.cancel();
                                        Message msg = new Message();
                                        msg.obj = sn;
                                        msg.what = MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_ACTION;
                                        mHandler.sendMessage(msg);
                                        LogUtil.d(TAG, " send phone type to box success,begin do connect ");
                                    }
                                }
                            }
                        }, 1000, 5000);
                        break;

                    case MessageConst.SECTION_ACTION_ENTER_SEARCH_BOX_VIEW:
                        // msg.obj is the hotspot name chosen from the list.
                        selHotBox = (String) msg.obj;
                        mSeachBoxFragment = new SearchBoxFragment();
                        mSeachBoxFragment.setHandler(mHandler);
                        addFragment(mSeachBoxFragment);
                        // Joins the chosen hotspot with a fixed password through mWifiUtil, which
                        // SECTION_ACTION_SEARCH_HOTPOIT created.
                        mWifiUtil.addNetWork(selHotBox, "123456789");
                        // If WiFi is not yet connected, this pauses the UI thread once for 500 ms.
                        // The real wait for the hotspot is the 10 s delay below plus the polling
                        // in SECTIN_ACTION_SEND_INFO_TO_HOT.
                        if (!isWIFIConnected(NewBoxSearchConnectActivity.this)) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // 连接上热点 开始发送指令
                        mHandler.sendEmptyMessageDelayed(MessageConst.SECTIN_ACTION_SEND_INFO_TO_HOT, 10000);
                        break;

                    case MessageConst.SECTION_ACTION_RESET_WIFI_FROM_LIST:
                        // msg.obj is expected to be a Bundle. It is passed to BindingListActivity,
                        // whose result comes back in onActivityResult under request code 2003.
                        Bundle data = msg.obj != null ? (Bundle) msg.obj : null;
                        Intent intent = new Intent(NewBoxSearchConnectActivity.this, BindingListActivity.class);
                        intent.putExtras(data);
                        startActivityForResult(intent, 2003);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                        break;

                    case MessageConst.SECTION_ACTION_SEARCH_NEW_BOX_NEXT:
                        // arg1 picks the step: 0 checks that WiFi is on, and 1 takes the entered
                        // network details.
                        int index = msg.arg1;
                        switch (index) {
                            case 0://检查手机wifi
                                WifiUtil getwifi = new WifiUtil(NewBoxSearchConnectActivity.this);
                                // With WiFi off, the timeout message shows the failure page and
                                // schedules finish in 2 s, while the dialog offers the WiFi
                                // settings.
                                if (getwifi.isWifiEnabled()) {
                                    mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SKIP_DEVICE_DEPLOY);
                                } else {
                                    mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SEARCH_BOX_TIME_OUT);
                                    dealWithWifiNotEnable();
                                }
                                break;
                            case 1://输入Wifi参数
                                // Ignored when msg.obj is null, which leaves the flow on the
                                // current page. The name loses its double quotes, and the password
                                // is used as given.
                                if (msg.obj != null) {
                                    Bundle results = (Bundle) msg.obj;
                                    curWifi_name = results.getString("name").replace("\"", "");
                                    curWifi_psw = results.getString("psw");
                                    LogUtil.d(TAG, "---  curWifi_name = " + curWifi_name);
                                    LogUtil.d(TAG, "---- curWifi_psw = ***");
                                    mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_SEARCH_HOTPOIT);
                                }


                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

        };
    }

    /**
     * Shows the warning dialog. Its settings action opens the system WiFi settings; cancel
     * dismisses it and finishes through the usual finish message.
     */
    private void dealWithWifiNotEnable() {

        BootWifiWarnDialog dialog = BootWifiWarnDialog.create(this);
        dialog.setCallBackListener(new BootWifiWarnDialog.BootWifiListener() {
            @Override
            public void onSetting() {
                Intent intent = new Intent(
                        Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onCancle() {
                dialog.dismiss();

                mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_FINISH_SEARCH_NEW_BOX_ACTIVITY);
            }
        }).setCallBackWork(true);
        dialog.show();
    }


    /**
     * True only when the active network is WiFi and connected. Having no active network gives
     * false.
     */
    public boolean isWIFIConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * Calls the hidden WifiManager.setWifiApEnabled through reflection with a fixed hotspot
     * configuration, first switching client WiFi off when enabling. Any exception from the lookup
     * or the call returns false. mWifiManager is assigned only in SECTION_ACTION_SEARCH_HOTPOIT,
     * so that branch must have run.
     */
    public boolean setWifiApEnabled(boolean enabled) {
        if (enabled) {
            mWifiManager.setWifiEnabled(false);
        }

        try {
            WifiConfiguration config = new WifiConfiguration();
            //配置热点的名称
            config.SSID = "VIA_MUSIC_BOX";
            //配置热点的密码
            config.wepKeys[0] = "\"via_music_box\"";
            Method method = mWifiManager.getClass().getMethod(
                    "setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(mWifiManager, config, enabled);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Has no effect; the flow here is driven by mHandler messages.
     */
    @Override
    public void callBack(int arg1, int arg2, int arg3, Bundle bundle,
                         Object obj) {

    }


    /**
     * 通过TCP发送手机类型给box，返回box的回复
     */
    private String sendPhoneTypeMsg(String ip) {
        // Opens TCP to ip on SERVERPORT with a 5 s connect timeout and a 5 s read timeout, sends
        // the line "phone_type_android" and returns the first reply line. Returns null when any
        // step throws or the box closes without sending a line; the socket is closed in finally.
        String sReturnMsg = null;

        Log.e("ppp", "begin sendMsg to ip:" + ip);

        Socket tcpSocket = null;

        try {
            Log.e("ppp", "begin sendMsg try to ip:" + ip);
            tcpSocket = new Socket();
            //此方法是设置TCP连接建立以后的阻塞时间
            tcpSocket.setSoTimeout(5000);
            tcpSocket.setTcpNoDelay(true);
            //此方法是设置与服务器进行连接的基本阻塞时间
            tcpSocket.connect(new InetSocketAddress(ip, SERVERPORT), 5000);

            PrintWriter out = new PrintWriter(tcpSocket.getOutputStream());

            out.println("phone_type_android");
            out.flush();

            BufferedReader fromServer = new BufferedReader(new InputStreamReader(tcpSocket.getInputStream()));
            // readLine blocks for up to the 5 s SO_TIMEOUT. A timeout throws into the catch, and
            // the result stays null.
            sReturnMsg = fromServer.readLine();

            out.close();
            fromServer.close();

        } catch (Exception e) {
            Log.e("ppp", "mendmsg error unknownHost  ip:" + ip);

            System.out.println("You are trying to connect to an unknown host! " + ip);
        } finally {
            if (tcpSocket != null) {
                try {
                    tcpSocket.close();
                } catch (IOException e) {
                    Log.e("ppp", "mendmsg error  printStackTrace  ip:" + ip);

                    e.printStackTrace();
                }
            }
        }
        Log.e("ppp", "end sendMsg to ip:" + ip);
        return sReturnMsg;

    }

    /**
     * Request 2003 comes from SECTION_ACTION_RESET_WIFI_FROM_LIST. The SSID picked there, with its
     * quotes removed, is written into the WiFi info page, so mWiFiInfoFragment must already exist.
     * A null SSID is passed on as an empty string.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2003:
                if (data != null) {
                    Bundle nBundle = data.getExtras();
                    String sendString = nBundle.getString("SSID");

                    String curCostomerWifiName = "";

                    if (sendString != null) {
                        curCostomerWifiName = sendString.replace("\"", "");
                    }

                    mWiFiInfoFragment.updateWifiParams(curCostomerWifiName);
                }
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Stops the search and connect timers so their tasks do not keep running after the
        // activity ends.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Handles Back on key release: it stops ClientSocket's broadcast and box search, then finishes
     * with RESULT_OK instead of popping a page, so this key never walks the back stack built by
     * addFragment. Other keys get the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean returnVal = true;
        Log.v("farina", "onKeyUp");
        //如果按下的是回退键
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ClientSocket.newInstance(mContext).cancelSendBroadcast();
                ClientSocket.newInstance(mContext).cancelSearchBox();
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.translate_up_to_down);
                break;

            default:
                returnVal = super.onKeyUp(keyCode, event);
                break;
        }
        return returnVal;
    }

}
