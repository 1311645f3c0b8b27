/*
 * Checks NewBoxSearchConnectActivity, which gives the phone's Wi-Fi name and password to a new box
 * through the box's hotspot and then searches for the box over UPnP. The static helpers
 * phoneOnHomeWifi, hostUpnpService and await are shared with BoxFamilyTest: they set the phone's
 * Wi-Fi and scan results through Robolectric shadows, register the UPnP binding, and step the main
 * looper until a condition holds. Each flow enters a password, picks the hotspot from hot_list,
 * and then checks which fragment fills layout_container, what BoxDevice received, and the result
 * the activity finishes with.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingListActivity;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.upnpSearchUtil;
import ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox.PhoneConnectBoxFalseFragment;
import ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox.PhoneConnectBoxSuccessFragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.Hosts;
import standin.box.BoxDevice;

/** Setting up a new box (from the family page's add icon) and picking a Wi-Fi, on the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BoxSetupTest {

    /** The phone on Wi-Fi "Home", in the box's network; in range: Home, Office and the box hotspot. */
    static void phoneOnHomeWifi() throws Exception {
        // The phone's address is HOST up to and including its last dot, plus 20; for example
        // a.b.c.1 gives a.b.c.20, so phone and box share a subnet.
        String ip = BoxDevice.HOST.substring(0, BoxDevice.HOST.lastIndexOf('.') + 1) + "20";
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        // Same SSID and BSSID as the first scan result, the row that
        // anotherWifiIsPickedFromTheList expects to be marked as current.
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf(wifi).setConnectionInfo(info);
        // The order is Home, Office, then the box hotspot. Rows 0 and 1 of the Wi-Fi list are read
        // by position later, so this order matters.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "02:00:00:00:00:01", "[WPA2-PSK]", -40, 2412),
                ShadowScanResult.newInstance("Office", "02:00:00:00:00:02", "[WPA2-PSK]", -60, 2437),
                ShadowScanResult.newInstance(BoxDevice.HOTSPOT, "02:00:00:00:00:03", "[WPA2-PSK]", -50, 2462)));
        // Reports a connected Wi-Fi as the active network, matching the WifiInfo set above.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The host's part of bindService: the UPnP service the app binds to. */
    static void hostUpnpService() {
        Hosts.bindUpnp(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, moving its clock 10 times faster than the real one. */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 1200 rounds. Each moves the looper 500 ms and sleeps 50 ms of real time so other
        // threads progress, for at most 600 s of looper time or about 60 s of real time.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        // Checks once more after the loop, so a condition met in the last round still passes; the
        // message names what was awaited.
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Set by startAndEnterPassword; the later steps of each test drive the same controller and
     * activity.
     */
    private ActivityController<NewBoxSearchConnectActivity> controller;
    private NewBoxSearchConnectActivity activity;

    @Before
    public void setUp() throws Exception {
        BoxDevice.start();
        hostUpnpService();
        // Static, so it is cleared per test; backDuringTheBoxSearchStopsIt relies on it still
        // being null at its end.
        upnpSearchUtil.lastConnectBox = null;
    }

    private Fragment page() {
        // The fragment currently in layout_container tells which step of the setup flow is
        // showing.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    private void startAndEnterPassword(String password) {
        startAndEnterPassword(new Intent(RuntimeEnvironment.getApplication(), NewBoxSearchConnectActivity.class), password);
    }

    private void startAndEnterPassword(Intent intent, String password) {
        controller = Robolectric.buildActivity(NewBoxSearchConnectActivity.class, intent).setup();
        activity = controller.get();
        // Leaves the hotspot hint page; after idling, the password field exists and can be filled.
        activity.findViewById(R.id.hot_tip_view_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.boot_setting_wifi_psd)).setText(password);
    }

    private void pickHotspot(String ssid) {
        // The next button opens the hotspot list after idling. Items are compared as SSID strings;
        // each equal item is clicked, and nothing is clicked if the SSID is absent.
        activity.findViewById(R.id.boot_next_wifi_deploy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView hotList = (ListView) activity.findViewById(R.id.hot_list);
        for (int i = 0; i < hotList.getCount(); i++) {
            if (ssid.equals(hotList.getItemAtPosition(i))) {
                hotList.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void newBoxGetsTheWifiIsFoundAndConnected() throws Exception {
        phoneOnHomeWifi();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.large_family).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.add_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add icon starts the setup screen for a result. Its intent is reused so the result
        // can later be handed back to main under the same request.
        Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
        startAndEnterPassword(add, "home-secret");
        // The connected network's name shows in quotes here, while one picked from the list later
        // shows without quotes.
        assertEquals("\"Home\"", ((TextView) activity.findViewById(R.id.boot_current_wifi_title)).getText().toString());
        pickHotspot(BoxDevice.HOTSPOT);

        // The success page appears only after BoxDevice has received the Wi-Fi and the search has
        // found it again.
        await("success page", () -> page() instanceof PhoneConnectBoxSuccessFragment);
        assertEquals("Home", BoxDevice.wifiName);
        assertEquals("home-secret", BoxDevice.wifiPassword);
        // The device the search recorded has HOTSPOT as its model name, which the family page
        // label then shows.
        assertEquals(BoxDevice.HOTSPOT, upnpSearchUtil.lastConnectBox.getDetails().getModelDetails().getModelName());
        await("closed", () -> activity.isFinishing());
        // Robolectric does not pass results between activities, so the finished screen's code and
        // intent are delivered to main by hand.
        shadowOf(main).receiveResult(add, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        View state = ((ViewGroup) main.findViewById(R.id.box_state)).getChildAt(0).findViewById(R.id.box_state);
        assertEquals(main.getString(R.string.current_box) + BoxDevice.HOTSPOT, ((TextView) state).getText().toString());
    }

    @Test
    public void noBoxFoundEndsOnTheFailurePage() throws Exception {
        phoneOnHomeWifi();
        startAndEnterPassword("home-secret");
        // Switched off after the password is entered, so the hotspot pick finds no box. The
        // finally block turns it back on even if an assert fails.
        BoxDevice.on = false;
        try {
            pickHotspot(BoxDevice.HOTSPOT);
            await("failure page", () -> page() instanceof PhoneConnectBoxFalseFragment);
            // the page closes by itself: no retry
            assertEquals(View.GONE, activity.findViewById(R.id.retry_phone_connect_box).getVisibility());
        } finally {
            BoxDevice.on = true;
        }
        await("closed", () -> activity.isFinishing());
        // Even the failure path finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backDuringTheBoxSearchStopsIt() throws Exception {
        phoneOnHomeWifi();
        startAndEnterPassword("home-secret");
        // Count of bound connections before the pick; a larger count later shows that the search
        // has bound the UPnP service.
        int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
        pickHotspot(BoxDevice.HOTSPOT);
        // the Wi-Fi went to the box and the search waits its 30 s
        await("search bound", () -> shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size() > bound);
        // Back goes straight to onKeyUp, and then the controller tears the activity down the way
        // leaving the screen would.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        controller.pause().stop().destroy();
        // 100 rounds of 500 ms give 50 s of looper time, longer than the search's wait.
        // lastConnectBox staying null then shows that no box was recorded after the back.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertNull(upnpSearchUtil.lastConnectBox);
    }

    @Test
    public void anotherWifiIsPickedFromTheList() throws Exception {
        phoneOnHomeWifi();
        // With a one-character password the next button stays disabled.
        startAndEnterPassword("x");
        assertFalse(activity.findViewById(R.id.boot_next_wifi_deploy).isEnabled());
        activity.findViewById(R.id.boot_setting_wifi_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BindingListActivity.class.getName(), pick.getComponent().getClassName());

        BindingListActivity list = Robolectric.buildActivity(BindingListActivity.class, pick).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.wifi_list);
        // One row per scan result set by phoneOnHomeWifi.
        assertEquals(3, rows.getAdapter().getCount());
        // Rows are built through the adapter directly, so they can be checked and clicked without
        // laying out the list.
        View home = rows.getAdapter().getView(0, null, rows);
        View office = rows.getAdapter().getView(1, null, rows);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_is_current).getVisibility());
        assertEquals(View.GONE, office.findViewById(R.id.tv_is_current).getVisibility());
        // Clicking a row finishes the list with a result, which is then handed to the setup screen
        // by hand and replaces the shown Wi-Fi title.
        office.performClick();
        assertTrue(list.isFinishing());

        shadowOf(activity).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("Office", ((TextView) activity.findViewById(R.id.boot_current_wifi_title)).getText().toString());
    }
}
