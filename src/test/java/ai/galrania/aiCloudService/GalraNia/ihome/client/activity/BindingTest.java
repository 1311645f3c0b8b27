/*
 * Robolectric tests drive the box-binding screens through their views and the main looper while a
 * box device from BoxDevice answers on the test network. Before each test the emulated phone is
 * put on a connected Wi-Fi named "Home", and the NetScan and ClientSocket singletons are reset.
 * After each test every activity in the static opened list is destroyed, the shared socket is
 * closed and the singletons are reset again, so no link or context carries into the next test.
 * Work that runs on background threads or on delayed posts is awaited with waitUntil, which
 * advances the looper clock in steps until a condition holds. Other helpers find shown text in
 * view trees and fake touches on list rows.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.ihome.airtalk.sonarcast.SonarCast;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.PreferenceUtil;
import ai.galrania.aiCloudService.GalraNia.imain.service.VoiceBoxService;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomCircleProgress;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomCircleView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.BoxMediaControl;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.NetScan;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.NetWarnDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.box.BoxDevice;
import standin.sonarcast.SonarCastServer;

/**
 * Binding a box: by sound (BindingActivity with the SonarCast stand-in), the saved device list
 * (MyDeviceActivity), the reconnect prompt (NetWarnDialog), and the setup wizard
 * (NewAssistActivity) with the box stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    @Before
    public void setUp() throws Exception {
        // Runs before any screen opens, because the screens read the SSID and network state during
        // setup, as the "Home" assertions below show.
        phoneOnWifi();
    }

    @After
    public void tearDown() throws Exception {
        // Activities are destroyed before the socket is closed, and the singletons are cleared
        // last so the next test builds them with its own context.
        closeAll();
    }

    @Test
    public void soundBindingMakesAndPlaysTheWavUntilTheBoxReportsTheBinding() throws Exception {
        SonarCastServer.start();
        // Points the app's sonar server setting at the running server's address.
        PreferenceUtil.commitString("sonarcast_server", SonarCastServer.address());
        File wav = File.createTempFile("sonar", ".wav");
        // SonarCast writes its sound to this temp file, so the test can read the bytes back after
        // playback starts.
        SonarCast.filePath = wav.getPath();
        // The shadow player only plays data sources it has media info for; this gives the wav a
        // 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer the app creates, so the wait below can check that the first one
        // is playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        BindingActivity binding = open(BindingActivity.class, new Intent());
        assertEquals("Home", ((TextView) binding.findViewById(R.id.et_wifiname)).getText().toString());
        ((EditText) binding.findViewById(R.id.et_password)).setText("secret88");
        binding.findViewById(R.id.btn_create).performClick();
        // Polls because playback starts only after the server request and the file write.
        waitUntil(() -> !players.isEmpty() && players.get(0).isPlaying());

        // Looks up the entry whose key is the map's size as text, for example "1" after a single
        // request.
        JSONObject sent = new JSONObject(SonarCastServer.contents.get(String.valueOf(SonarCastServer.contents.size())));
        assertEquals("Home", sent.getString("WIFI"));
        assertEquals("secret88", sent.getString("PWD"));
        assertEquals(8013, sent.getInt("PORT"));
        byte[] played = Files.readAllBytes(wav.toPath());
        // The played file must begin with the "RIFF" tag of a WAV header.
        assertEquals("RIFF", new String(played, 0, 4, "US-ASCII"));
        // Requires more than 8 bytes of sound per payload character; for example, a 60-character
        // JSON needs over 480 bytes, so a file holding only a header fails.
        assertTrue(played.length > sent.toString().length() * 8);

        // the box heard the wav and reports the binding on its session with the phone
        connectBox();
        // The box answers with a binded_result naming its device ID, which the activity must store
        // and then finish.
        BoxDevice.push(new JSONObject("{\"data_type\":\"answer\",\"data\":{\"type\":\"binded_result\",\"AIDeviceID\":\"box-7\"}}"));
        waitUntil(binding::isFinishing);
        assertEquals("box-7", binding.getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("last_ia_device", null));
    }

    @Test
    public void aSonarServerFailureShowsTheErrorTip() {
        PreferenceUtil.commitString("sonarcast_server", "127.0.0.1:9");
        BindingActivity binding = open(BindingActivity.class, new Intent());
        binding.findViewById(R.id.skip_step1).performClick();
        // Searches the dialog's decor view, because the tip text sits inside the dialog's own
        // layout rather than the activity's.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "服务器发生意外错误。请稍后再试。"));
    }

    @Test
    public void myDevicesListsSavedBoxesDeletesBySwipeConnectsByTapAndAddsByPlus() throws Exception {
        // Saves two boxes: the first's sn is the running box's "ip$$sn", so a tap on it can
        // connect; the second names an address where no box is started.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_data", Context.MODE_PRIVATE).edit()
                .putString("box_info", "[{\"sn\":\"" + box() + "\",\"name\":\"客厅音箱\",\"state\":\"0\"},"
                        + "{\"sn\":\"127.0.0.9$$OLD\",\"name\":\"旧音箱\",\"state\":\"1\"}]").commit();
        BoxDevice.start();
        MyDeviceActivity devices = open(MyDeviceActivity.class, new Intent());
        ListView list = (ListView) devices.findViewById(R.id.device);
        assertEquals(2, list.getAdapter().getCount());
        // A ListView has no child rows until it is measured and laid out, so getChildAt would
        // return null without this.
        layout(list);
        assertTrue(shows(list.getChildAt(1), "旧音箱"));

        // A leftward swipe on the second row shifts it (scrollX above 0) and exposes the holder
        // view whose click deletes the row.
        swipe(list, list.getChildAt(1));
        assertTrue(list.getChildAt(1).getScrollX() > 0);
        list.getChildAt(1).findViewById(R.id.holder).performClick();
        layout(list);
        assertEquals(1, list.getAdapter().getCount());
        // the removal is saved: the list opened again no longer shows the box
        assertEquals(1, ((ListView) open(MyDeviceActivity.class, new Intent()).findViewById(R.id.device)).getAdapter().getCount());

        tap(list, list.getChildAt(0));
        // ClientSocket.newInstance hands back the singleton the screen used, so this checks the
        // link the tap opened.
        waitUntil(() -> ClientSocket.newInstance(devices).isConnectDevice(box()));

        devices.findViewById(R.id.action).performClick();
        // The plus action starts the sound-binding screen.
        assertEquals(BindingActivity.class.getName(), started(devices).getComponent().getClassName());
    }

    @Test
    public void reconnectPromptReconnectsOnOkAndOpensMyDevicesOnNo() throws Exception {
        connectBox();
        ClientSocket socket = ClientSocket.newInstance(RuntimeEnvironment.getApplication());
        // the link is lost, as when the box stops answering the heartbeat
        Method pause = ClientSocket.class.getDeclaredMethod("pauseThread");
        pause.setAccessible(true);
        pause.invoke(socket);
        socket.setConnectFail(true);
        NetWarnDialog warn = open(NetWarnDialog.class, new Intent());
        warn.findViewById(R.id.ok_warn).performClick();
        // A tap on OK first switches the prompt text to the connecting message.
        assertEquals("正在链接中...", ((TextView) warn.findViewById(R.id.warn_content)).getText().toString());
        // The prompt finishes only after the box link is back.
        waitUntil(() -> socket.isConnectDevice(box()) && warn.isFinishing());

        NetWarnDialog again = open(NetWarnDialog.class, new Intent());
        again.findViewById(R.id.no_warn).performClick();
        assertEquals(MyDeviceActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void setupWizardSendsTheWifiThroughTheHotspotThenConnectsToTheFoundBox() throws Exception {
        BoxDevice.start();
        WifiManager wifi = boxHotspotInReach();

        // The extra "is Start normal" set to false is the form the wizard tests here open with.
        NewAssistActivity wizard = open(NewAssistActivity.class, new Intent().putExtra("is Start normal", false));
        assertEquals("Home", ((TextView) wizard.findViewById(R.id.boot_current_wifi_title)).getText().toString());
        View next = wizard.findViewById(R.id.boot_next_wifi_deploy);
        ((EditText) wizard.findViewById(R.id.boot_setting_wifi_psd)).setText("12345");
        // Five characters leave Next disabled, while the eight of "secret88" enable it.
        assertFalse(next.isEnabled());
        ((EditText) wizard.findViewById(R.id.boot_setting_wifi_psd)).setText("secret88");
        next.performClick();
        // Runs the posted work so the hotspot list page shows.
        ShadowLooper.idleMainLooper();

        ListView hotspots = (ListView) wizard.findViewById(R.id.hot_list);
        // The list has one row because boxHotspotInReach put only the box hotspot into the scan.
        assertEquals(1, hotspots.getAdapter().getCount());
        // The row view comes from the adapter because performItemClick needs a view, and the list
        // has not been laid out.
        hotspots.performItemClick(hotspots.getAdapter().getView(0, null, hotspots), 0, 0);
        // BoxDevice records the Wi-Fi name and password it received through the hotspot.
        waitUntil(() -> "secret88".equals(BoxDevice.wifiPassword));
        assertEquals("Home", BoxDevice.wifiName);
        // once sent, the phone goes back to the home Wi-Fi
        waitUntil(() -> wifi.getConfiguredNetworks().stream().anyMatch(c -> "\"Home\"".equals(c.SSID)));
        assertTrue(wizard.findViewById(R.id.btn_connect_cancel) != null);

        // Advances the main clock by 83 s, after which the wizard is expected to have finished
        // with RESULT_OK.
        ShadowLooper.idleMainLooper(83, TimeUnit.SECONDS);
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
    }

    @Test
    public void aHotspotThePhoneNeverJoinsEndsOnThePhoneConnectFailure() throws Exception {
        WifiManager wifi = boxHotspotInReach();
        NewAssistActivity wizard = open(NewAssistActivity.class, new Intent().putExtra("is Start normal", false));
        ((EditText) wizard.findViewById(R.id.boot_setting_wifi_psd)).setText("secret88");
        wizard.findViewById(R.id.boot_next_wifi_deploy).performClick();
        ShadowLooper.idleMainLooper();

        ListView hotspots = (ListView) wizard.findViewById(R.id.hot_list);
        hotspots.performItemClick(hotspots.getAdapter().getView(0, null, hotspots), 0, 0);
        // the phone leaves the home Wi-Fi and never gets onto the hotspot's
        ConnectivityManager cm = (ConnectivityManager) wizard.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the phone look offline, so it never reaches the
        // hotspot.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(wizard.findViewById(R.id.btn_connect_cancel) != null);
        // Sleeps 15 s of wall time, then polls until the retry page's view exists.
        Thread.sleep(15000);
        waitUntil(() -> wizard.findViewById(R.id.retry_phone_connect_box) != null);
        // and the phone goes back to the home Wi-Fi
        assertTrue(wifi.getConfiguredNetworks().stream().anyMatch(c -> "\"Home\"".equals(c.SSID)));
    }

    @Test
    public void setupWizardWithWifiOffSendsTheUserToTheWifiSettings() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off at open, the wizard shows a dialog whose button leads to the Wi-Fi
        // settings.
        wifi.setWifiEnabled(false);
        // not destroyed after: its method tracing never started, which Robolectric's Debug refuses
        NewAssistActivity wizard = Robolectric.buildActivity(NewAssistActivity.class,
                new Intent().putExtra("is Start normal", false)).setup().get();
        Dialog warn = ShadowDialog.getLatestDialog();
        assertTrue(warn.isShowing());
        warn.findViewById(R.id.boot_wifi_setting).performClick();
        // The button starts the system Wi-Fi settings action.
        assertEquals("android.settings.WIFI_SETTINGS", started(wizard).getAction());
    }

    @Test
    public void setupWizardStartedWithWifiOffShowsTheDeployScreenOnceWifiIsTurnedOn() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        ActivityController<NewAssistActivity> wizard = Robolectric.buildActivity(NewAssistActivity.class,
                new Intent().putExtra("is Start normal", false)).setup();
        // Added to opened so that tearDown destroys it.
        opened.add(wizard);
        // the user turns Wi-Fi on in the settings and comes back
        wizard.pause().stop();
        wifi.setWifiEnabled(true);
        // a device only logs the stop of tracing that was never started; Robolectric's Debug throws
        Debug.startMethodTracing("wizard");
        wizard.restart().resume();
        // Lets the resumed wizard post and show the deploy screen with the now-reported SSID.
        ShadowLooper.idleMainLooper();
        assertEquals("Home", ((TextView) wizard.get().findViewById(R.id.boot_current_wifi_title)).getText().toString());
    }

    @Test
    public void searchCircleStopsAtItsMaxAndFinishesOnce() {
        NewAssistActivity wizard = open(NewAssistActivity.class, new Intent());
        // Inflates the search layout on its own, so only the test drives this circle.
        CustomCircleView circle = (CustomCircleView) LayoutInflater.from(wizard).inflate(R.layout.activity_boot_search_box, null)
                .findViewById(R.id.circle_view);
        List<String> heard = new ArrayList<>();
        circle.setCallBack(new CustomCircleProgress.CallBack() {
            public void onStart() {
                heard.add("start");
            }

            public void onFinished() {
                heard.add("finished");
            }
        });
        // Six increments against a maximum of 3: progress stays at 3, and onStart and onFinished
        // are each heard exactly once.
        circle.setMaxProgress(3);
        for (int i = 0; i < 6; i++) {
            circle.setProgress(circle.getProgress() + 1);
        }
        assertEquals(3, circle.getProgress());
        assertEquals(List.of("start", "finished"), heard);
    }

    @Test
    public void setupWizardFailurePagesOfferRetryAndCancel() throws Exception {
        NewAssistActivity wizard = open(NewAssistActivity.class, new Intent().putExtra("is Start normal", false));
        // Message 16015 puts up the page whose cancel button is tapped below.
        wizard.mHandler.sendEmptyMessage(16015);
        ShadowLooper.idleMainLooper();
        wizard.findViewById(R.id.cancel_phone_connect_box).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void cancellingTheSonarStepDropsItsPostedBoxScan() throws Exception {
        SonarCastServer.start();
        PreferenceUtil.commitString("sonarcast_server", SonarCastServer.address());
        SonarCast.filePath = File.createTempFile("sonar", ".wav").getPath();
        NewAssistActivity wizard = open(NewAssistActivity.class, new Intent().putExtra("is Start normal", false));
        wizard.mHandler.sendEmptyMessage(16015);
        ShadowLooper.idleMainLooper();
        wizard.findViewById(R.id.retry_phone_connect_box).performClick();
        // the sonar file is made and the box scan posted 100 s ahead
        waitUntil(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 50000);
        wizard.findViewById(R.id.btn_connect_cancel).performClick();
        // Moves the clock past that scan's time, so a scan still queued would run.
        ShadowLooper.idleMainLooper(101, TimeUnit.SECONDS);
        // Reads NetScan's private isScaning flag; false shows that the posted scan did not start.
        Field scanning = NetScan.class.getDeclaredField("isScaning");
        scanning.setAccessible(true);
        assertFalse(scanning.getBoolean(NetScan.getInstance(wizard)));
    }

    @Test
    public void cancellingTheSearchScreenStopsItsProgressCircle() throws Exception {
        NewAssistActivity wizard = open(NewAssistActivity.class, new Intent());
        // Message 16002 shows the search screen with its progress circle.
        wizard.mHandler.sendEmptyMessage(16002);
        ShadowLooper.idleMainLooper();
        ((CustomCircleView) wizard.findViewById(R.id.circle_view)).setMaxProgress(2);
        wizard.findViewById(R.id.boot_search_box_cancle).performClick();
        // the circle's timer would fill it 1.2 s after the screen showed
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The page holding hot_tip_view_next must still be there once the timer's window has
        // passed.
        assertTrue(wizard.findViewById(R.id.hot_tip_view_next) != null);
    }

    @Test
    public void cancellingAfterTheHotspotSendDoesNotReportTheBoxConnected() {
        // An empty scan, so no hotspot rows appear.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        NewAssistActivity wizard = open(NewAssistActivity.class, new Intent().putExtra("is Start normal", false));
        ((EditText) wizard.findViewById(R.id.boot_setting_wifi_psd)).setText("secret88");
        wizard.findViewById(R.id.boot_next_wifi_deploy).performClick();
        ShadowLooper.idleMainLooper();
        // the Wi-Fi went through the box's hotspot, and the connecting screen shows
        wizard.mInnerHandler.sendMessage(wizard.mInnerHandler.obtainMessage(16569, 1, 0));
        // Message 16010 shows the connecting screen with its cancel button.
        wizard.mHandler.sendEmptyMessage(16010);
        ShadowLooper.idleMainLooper();
        wizard.findViewById(R.id.btn_connect_cancel).performClick();
        ShadowLooper.idleMainLooper(83, TimeUnit.SECONDS);
        // After cancel, even 83 s of clock must not finish the wizard.
        assertFalse(wizard.isFinishing());
    }

    @Test
    public void aClosedSetupWizardLeavesNoQueuedStep() {
        ActivityController<NewAssistActivity> wizard = Robolectric.buildActivity(NewAssistActivity.class, new Intent()).setup();
        opened.add(wizard);
        // the box reached the cloud: the phone-connect step is queued 2 s ahead
        wizard.get().mHandler.sendEmptyMessage(16011);
        ShadowLooper.idleMainLooper();
        wizard.pause().stop().destroy();
        assertFalse(wizard.get().mHandler.hasMessages(16012));
    }

    /**
     * Shared by all tests in the class and emptied by closeAll, so each test destroys only the
     * activities it opened.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The box as the LAN scan lists it: "ip$$sn". */
    static String box() {
        return BoxDevice.HOST + "$$" + BoxDevice.SN;
    }

    /** The box stand-in up, and the phone on the home Wi-Fi "Home" beside it (its .2 address). */
    static void phoneOnWifi() throws Exception {
        BoxDevice.start();
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setInetAddress(InetAddress.getByName(BoxDevice.HOST.replaceAll("1$", "2")));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reset before PreferenceUtil.init and the network setup, so singletons made later take
        // this test's context.
        freshLinks();
        PreferenceUtil.init(app);
        // Reports a connected Wi-Fi network, which the screens check before they use the link.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The box's setup hotspot shows in the phone's Wi-Fi scan. */
    static WifiManager boxHotspotInReach() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Only the SSID is set, and the screens go by it to list the box hotspot.
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = BoxDevice.HOTSPOT;
        List<ScanResult> scan = new ArrayList<>();
        scan.add(hotspot);
        shadowOf(wifi).setScanResults(scan);
        return wifi;
    }

    /** The box service up and the phone's box link open, as after picking the box. */
    static void connectBox() throws Exception {
        // Creates the box service before the socket maps the box.
        Robolectric.buildService(VoiceBoxService.class).create();
        ClientSocket socket = ClientSocket.newInstance(RuntimeEnvironment.getApplication());
        // The main-looper handler receives the link's callbacks, which the later idle calls
        // deliver.
        socket.mappingServer(box(), new Handler(Looper.getMainLooper()));
        waitUntil(() -> socket.isConnectDevice(box()));
        // A static flag the screens read to treat the box as connected.
        BoxListData.isConnected = true;
        // the link's threads start (CONNECT_OK on the main looper) and its first heartbeat goes out
        // before the test's own sends (ClientSocket's send queue takes no sends while it writes)
        ShadowLooper.idleMainLooper();
        // Gives the link threads time to send the first heartbeat before the test's own sends.
        Thread.sleep(300);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    static void closeAll() throws Exception {
        for (ActivityController<?> c : opened) {
            // Skips activities that a test already destroyed itself, such as
            // aClosedSetupWizardLeavesNoQueuedStep.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        opened.clear();
        // Closes the shared socket so its threads do not outlive the test.
        ClientSocket.newInstance(RuntimeEnvironment.getApplication()).onDestory();
        freshLinks();
    }

    /**
     * NetScan and ClientSocket keep the first context they are given, and the link its threads
     * (which start once): each test gets new ones for its own phone.
     */
    private static void freshLinks() throws Exception {
        for (Field f : new Field[] {NetScan.class.getDeclaredField("instance"),
                ClientSocket.class.getDeclaredField("mInstance")}) {
            f.setAccessible(true);
            // Nulls the static singleton field, so the next newInstance builds a new object.
            f.set(null, null);
        }
    }

    static Intent started(Activity from) {
        // Pops the next intent the activity started, or returns null if it started none.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lets the main looper (and its clock) run until the condition holds, up to 20 s. */
    static void waitUntil(BooleanSupplier done) {
        // The 20 s deadline is wall time, while each round also advances the looper clock.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round moves the looper clock by 50 ms, so delayed posts fire, and sleeps 10 ms
            // so background threads can progress.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static boolean shows(View root, String text) {
        // A match needs the whole text and a shown view; group views are searched child by child,
        // depth first.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void layout(ListView list) {
        // Exact 480×800 specs give the list a fixed size, so rows are created and placed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static void touch(ListView list, View row, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The y position sits 5 px below the row's top, so the touch lands inside that row.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, row.getTop() + 5, 0);
        list.onTouchEvent(e);
        e.recycle();
    }

    private static void tap(ListView list, View row) {
        touch(list, row, MotionEvent.ACTION_DOWN, 100);
        touch(list, row, MotionEvent.ACTION_UP, 100);
    }

    private static void swipe(ListView list, View row) {
        touch(list, row, MotionEvent.ACTION_DOWN, 400);
        // Fifteen moves from 380 down to 100 in 20 px steps, covering 300 px from the 400 px
        // start, then UP at 100.
        for (int x = 380; x >= 100; x -= 20) {
            touch(list, row, MotionEvent.ACTION_MOVE, x);
        }
        touch(list, row, MotionEvent.ACTION_UP, 100);
    }
}
