/*
 * Drives the app's start and chat screens end to end: WelcomeActivity, the guide and weather cards
 * in MainActivity, the side menu, voice settings, the family page switch, map callbacks and locale
 * change. setUp clears the static state these screens share across tests: RecyclerListData's card
 * list, LockedCardDBHelper's singleton fields, the user data and ViaVoiceRecognizer.SERVER. It
 * then starts DialogServer, points the app at it and creates VoiceSdkService. Screens are built
 * through start, which records their controllers so tearDown can destroy them newest first before
 * the service and the server stop. Questions are typed through the mic's long press. Each test
 * then checks what the server received under stt and which rows, views, toasts, dialogs or started
 * intents follow.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.SignedInActivity;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.SharedPreferencesUtils;
import ai.galrania.aiCloudService.GalraNia.imain.component.GuideSubView;
import ai.galrania.aiCloudService.GalraNia.imain.component.GuideView;
import ai.galrania.aiCloudService.GalraNia.imain.component.WeatherCardView;
import ai.galrania.aiCloudService.GalraNia.imain.db.LockedCardDBHelper;
import ai.galrania.aiCloudService.GalraNia.imain.entity.LockedCardData;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerListData;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;
import ai.galrania.aiCloudService.GalraNia.imain.service.VoiceBoxService;
import ai.galrania.aiCloudService.GalraNia.imain.service.VoiceSdkService;
import ai.galrania.aiCloudService.GalraNia.sdk.engin.ViaVoiceRecognizer;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.OlaUpdataSoftDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.AppData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.CommunicationUpdateUtil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import standin.dialog.DialogServer;
import standin.tts.ShadowTts;
import standin.update.UpdateServer;

/**
 * The start and the chat page frame: each job from the launcher or MainActivity, with the voice
 * service and the dialog server stand-in behind them, as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPageTest {
    private Application app;
    private DialogServer server;
    private ServiceController<VoiceSdkService> voice;
    /**
     * Every activity built through start, in start order. tearDown walks this list backwards, and
     * tests reach MainActivity's controller as element 0.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The static card list would otherwise carry rows from an earlier test into rows() and
        // row().
        RecyclerListData.mListData = null;
        // Both static fields are nulled by reflection, so the next use of LockedCardDBHelper
        // builds a new instance instead of one left from an earlier test.
        for (String name : new String[] {"mInstance", "mLockDB"}) {
            Field f = LockedCardDBHelper.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        UserInfoData.getInstance(app).clearUserData();
        UserInfoData.isActivityMail = false;
        // Cleared so that a server address set by an earlier test's result does not carry over.
        ViaVoiceRecognizer.SERVER = null;
        // Port 0 is passed to start. The service is created only after the server runs and has
        // been pointed at the app.
        server = DialogServer.start(0);
        server.pointApp(app);
        voice = Robolectric.buildService(VoiceSdkService.class).create();
    }

    @After
    public void tearDown() {
        // Destroys newest first and skips screens a test already destroyed, such as the first
        // MainActivity in the weather pin test.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        voice.destroy();
        server.stop();
    }

    // --- helpers ---

    public static void idle(long ms) {
        // Advances the main looper clock by ms and runs everything posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms looper time plus 10 ms of sleep, so 10 s of looper time
        // before the final assert.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        // setup() already ran create through resume; the extra 300 ms lets work posted during
        // start-up run before the test looks.
        idle(300);
        return c.get();
    }

    private MainActivity startMain() {
        return start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    private static List<RecyclerViewEntity> rows() {
        // Gives an empty list when the static list is unset, so callers never see null.
        return RecyclerListData.mListData == null ? new ArrayList<RecyclerViewEntity>() : RecyclerListData.mListData;
    }

    private static RecyclerViewEntity row(int type) {
        // Iterates a copy, so rows the app adds meanwhile cannot break the loop. Returns the first
        // row of that type, or null.
        for (RecyclerViewEntity e : new ArrayList<RecyclerViewEntity>(rows())) {
            if (e.type == type) {
                return e;
            }
        }
        return null;
    }

    /** The first shown view of a class under root. */
    private static <T extends View> T shown(View root, Class<T> cls) {
        // Depth first, checking the parent before its children. isShown is true only if the view
        // and all its ancestors are visible.
        if (cls.isInstance(root) && root.isShown()) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = shown(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T shown(Activity a, Class<T> cls) {
        return shown(a.getWindow().getDecorView(), cls);
    }

    /** The shown TextView with this text under root. */
    private static TextView text(View root, String text) {
        // Same walk as shown, but the match is a visible TextView whose whole text equals the
        // given string exactly.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Down and up 50 ms apart at the same point, in v's own coordinates, followed by 300 ms of
     * idling so the resulting click runs.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    private static void back(Activity a) {
        // Sends both key down and key up, so the back press completes.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
    }

    /** Long-press the mic, type the text, press Enter, as a user asks by typing. */
    private static void type(Activity a, String text) {
        a.findViewById(R.id.imgv_ola_say).performLongClick();
        EditText input = (EditText) a.findViewById(R.id.input);
        input.setText(text);
        // Only a key-down Enter is sent, so the input has to act on the down event for the text to
        // be asked.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(300);
    }

    private boolean asked(String question) {
        // Exact match against the text of every message the server received under stt.
        for (JSONObject stt : server.received("stt")) {
            if (question.equals(stt.optString("text"))) {
                return true;
            }
        }
        return false;
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<String>();
        // Drains the shadow's queue of started services, so a second call returns only services
        // started since the first.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    private static ImageView pinOf(WeatherCardView card) {
        ImageView pin = null;
        // Keeps the last ImageView child as the pin; returns null if the card has none.
        for (int i = 0; i < card.getChildCount(); i++) {
            if (card.getChildAt(i) instanceof ImageView) {
                pin = (ImageView) card.getChildAt(i);
            }
        }
        return pin;
    }

    private static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The start intent of the manifest's launcher entry for the activity, as a phone's launcher lists it. */
    public static Intent launcherEntry(Class<? extends Activity> activity) {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the action, category and package a launcher queries with, then sets the matching
        // entry's class, so the result is the launcher's start intent.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (entry.activityInfo.name.equals(activity.getName())) {
                return main.setClassName(app, entry.activityInfo.name);
            }
        }
        throw new AssertionError("no launcher entry for " + activity.getName());
    }

    private static String nextScreen(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started or the intent has no component, for example an
        // implicit intent.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    // --- jobs ---

    @Test
    public void start_introPagesThenChatWithGuide_laterLaunchOpensChatByItself() {
        Intent launch = launcherEntry(WelcomeActivity.class);
        WelcomeActivity welcome = start(WelcomeActivity.class, launch);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.view_switch);
        View dots = welcome.findViewById(R.id.view_point);
        // On a first start there are five intro pages with dots; on the last page the dots hide
        // and the login button shows.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, dots.getVisibility());
        pager.setCurrentItem(4, false);
        idle(300);
        assertEquals(View.GONE, dots.getVisibility());
        assertTrue(welcome.findViewById(R.id.btn_login).isShown());
        welcome.findViewById(R.id.btn_enter).performClick();
        Intent next = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = start(MainActivity.class, next);
        // 25 is the row type of the guide card, which is first in the list on a first start.
        assertEquals(25, rows().get(0).type);
        assertNotNull("guide card shown", shown(main, GuideView.class));
        assertFalse("menu closed", main.findViewById(R.id.mainmenu_view).isShown());

        // The same launcher intent again: now the welcome screen has one page and no enter button,
        // and within 600 ms it starts MainActivity and finishes by itself.
        WelcomeActivity later = start(WelcomeActivity.class, launch);
        assertEquals(1, ((ViewPager) later.findViewById(R.id.view_switch)).getAdapter().getCount());
        assertFalse(later.findViewById(R.id.btn_enter).isShown());
        idle(600);
        assertEquals(MainActivity.class.getName(), nextScreen(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void guideCard_tileShowsSamples_sampleIsAsked() throws Exception {
        MainActivity main = startMain();
        GuideView guide = shown(main, GuideView.class);
        ((View) text(guide, "天气").getParent()).performClick(); // tile 6
        idle(500);
        // The tile adds a row of type 26 after the guide, holding the tile number 6.
        assertEquals(26, rows().get(1).type);
        assertEquals(6, rows().get(1).itemData);

        GuideSubView sub = shown(main, GuideSubView.class);
        ViewGroup chips = (ViewGroup) sub.findViewById(R.id.grid_view1);
        String[] samples = main.getResources().getStringArray(R.array.guide_sub_sample7);
        // The chips must match the guide_sub_sample7 array one to one and in order.
        assertEquals(samples.length, chips.getChildCount());
        View second = chips.getChildAt(1);
        assertEquals(samples[1], ((TextView) second).getText().toString());
        // The tap goes through the grid at the second chip's centre in grid coordinates. y uses
        // only the chip's height, which assumes the chip is in the top row.
        tap(chips, second.getLeft() + second.getWidth() / 2f, second.getHeight() / 2f);

        // Row type 0 holds the sample text that was asked.
        assertEquals(samples[1], row(0).itemData);
        await("asked", () -> asked(samples[1]));
    }

    @Test
    public void weatherPin_keptAndReaskedAtNextStart_unpinAfterRestart() throws Exception {
        MainActivity main = startMain();
        type(main, "北京今天天气怎么样");
        // Type 3 is the weather card's row, and the card view also has to be showing before the
        // pin is tapped.
        await("weather card", () -> row(3) != null && shown(main, WeatherCardView.class) != null);
        pinOf(shown(main, WeatherCardView.class)).performClick();
        idle(300);
        // Pinning sets the mLockState preference and stores the weather card in the locked-card
        // data.
        assertTrue(SharedPreferencesUtils.getBoolean(app, "mLockState", false));
        assertTrue(LockedCardData.ifHasItem(LockedCardData.LOCK_ITEM_NAME_WEATHER));

        // Destroying the first main screen and clearing the card list make the next startMain
        // behave as a new app start.
        screens.get(0).pause().stop().destroy();
        RecyclerListData.mListData = null;
        MainActivity again = startMain();
        // On the new start, the pinned card's question is asked again, and no guide row of type 25
        // is added.
        await("re-asked", () -> asked(LockedCardData.LOCK_ITEM_MESSAGE_WEATHER));
        assertEquals(null, row(25));
        await("weather card again", () -> shown(again, WeatherCardView.class) != null);

        pinOf(shown(again, WeatherCardView.class)).performClick();
        idle(300);
        // The default passed here is true, so reading false shows the preference was actually
        // written as false.
        assertFalse(SharedPreferencesUtils.getBoolean(app, "mLockState", true));
        assertEquals(0, LockedCardData.getLockedCardList(again).size());
    }

    @Test
    public void sideMenu_opensCloses_entriesOpenScreens_updateCheckAnswers() throws Exception {
        MainActivity main = startMain();
        View menu = main.findViewById(R.id.mainmenu_view);
        main.findViewById(R.id.enter_menu).performClick();
        idle(500);
        assertTrue(menu.isShown());
        back(main);
        assertFalse(menu.isShown());

        // Each entry pairs a menu label with the activity its tap must start; the label also
        // serves as the assertion message.
        String[][] entries = {{"语音设置", VoiceSettingsActivity.class.getName()},
                {"添加音箱", NewBoxSearchConnectActivity.class.getName()},
                {"联系我们", ConnectUseActivity.class.getName()}};
        for (String[] entry : entries) {
            main.findViewById(R.id.enter_menu).performClick();
            idle(500);
            text(menu, entry[0]).performClick();
            idle(300);
            assertEquals(entry[0], entry[1], nextScreen(main));
        }
        main.findViewById(R.id.drop_down).performClick();
        idle(500);
        text(menu, "登录").performClick();
        idle(300);
        assertEquals(SignedInActivity.class.getName(), nextScreen(main));
        UserInfoData.getInstance(app).IsLOAD = true; // signed in there, back here
        // Pausing and resuming lets the menu read the sign-in state set on the line above.
        screens.get(0).pause().resume();
        text(menu, "个人中心").performClick();
        idle(300);
        Intent centre = nextStarted(main);
        assertEquals(UserInfoActivity.class.getName(), centre.getComponent().getClassName());
        // Main is stopped and hidden while UserInfoActivity is in front. Signing out there and
        // then bringing main back must leave main showing the signed-out name.
        screens.get(0).pause().stop();
        main.getWindow().getDecorView().setVisibility(View.INVISIBLE); // as the system hides a covered screen
        start(UserInfoActivity.class, centre).findViewById(R.id.singnedIn).performClick();
        screens.get(0).restart().start().resume().visible();
        assertEquals("未登录", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals(null, text(menu, "个人中心"));
        text(menu, "登录").performClick();
        idle(300);
        assertEquals(SignedInActivity.class.getName(), nextScreen(main));
        UserInfoData.getInstance(app).IsLOAD = true; // signed in again
        screens.get(0).pause().resume();
        // Signing out from the menu clears IsLOAD, closes the menu and resets the shown name.
        text(menu, "退出登录").performClick();
        idle(500);
        assertFalse(UserInfoData.getInstance(app).IsLOAD);
        assertFalse(menu.isShown());
        assertEquals("未登录", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        main.findViewById(R.id.enter_menu).performClick();
        idle(500);
        assertNotNull(text(menu, "登录"));
        back(main);

        UpdateServer updates = new UpdateServer();
        try {
            // The stored preference points the update check at UpdateServer's url before the check
            // runs.
            SharedPreferencesUtils.saveString(app, CommunicationUpdateUtil.KEY_UPDATE_SERVER, updates.url());
            // Version code 401 is offered, and the query the app sends carries its own code, 400.
            updates.publish(401, "3.1", "新版本", "app-3.1.apk", 2048);
            main.findViewById(R.id.enter_menu).performClick();
            idle(500);
            main.findViewById(R.id.drop_down).performClick();
            idle(500);
            text(menu, "检查更新").performClick();
            idle(2100);
            await("new version offered", () -> ShadowDialog.getLatestDialog() instanceof OlaUpdataSoftDialog);
            assertTrue(updates.asked.get(0).contains("version_code=400"));

            // Offering 400, the app's own code, must bring up the up-to-date message instead of an
            // offer.
            updates.publish(400, "3.0", "", "app-3.0.apk", 2048);
            main.findViewById(R.id.enter_menu).performClick();
            idle(500);
            text(menu, "检查更新").performClick();
            idle(2100);
            await("latest", () -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && text(d.getWindow().getDecorView(), "已经是最新版本") != null;
            });
        } finally {
            updates.stop();
        }
    }

    @Test
    public void voiceOutputOff_answerShownNotSpoken_onAgainSpoken() throws Exception {
        MainActivity main = startMain();
        View menu = main.findViewById(R.id.mainmenu_view);
        // Two rounds, each toggling voice output once: the first question runs with output off and
        // the second with it on, so only the second answer may be spoken.
        for (String[] ask : new String[][] {{"12乘以3等于几", "12乘以3等于36"}, {"3加4等于几", "3加4等于7"}}) {
            main.findViewById(R.id.enter_menu).performClick();
            idle(500);
            text(menu, "语音设置").performClick();
            idle(300);
            VoiceSettingsActivity settings = start(VoiceSettingsActivity.class, nextStarted(main));
            settings.findViewById(R.id.setting_swtichbutton_voicesetting).performClick(); // 语音播报 off, then on
            back(settings);
            back(main);
            type(main, ask[0]);
            await("answer shown", () -> text(main.getWindow().getDecorView(), ask[1]) != null);
        }
        await("spoken once on", () -> ShadowTts.SPOKEN.contains("3加4等于7"));
        assertFalse(ShadowTts.SPOKEN.contains("12乘以3等于36"));
    }

    @Test
    public void familyPage_statusBarSwitchAndBack() {
        // Robolectric binds nothing by default, so the UPnP service's binder is registered for
        // bindService before main starts.
        ServiceController<AndroidUpnpServiceImpl> upnp = Robolectric.buildService(AndroidUpnpServiceImpl.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AndroidUpnpServiceImpl.class), upnp.get().onBind(null));
        MainActivity main = startMain();
        ViewSwitcher pages = (ViewSwitcher) main.findViewById(R.id.swicther_view);
        // small_family switches the ViewSwitcher to page 1 and starts VoiceBoxService. Back
        // returns to page 0, stops that service and keeps main open.
        main.findViewById(R.id.small_family).performClick();
        idle(500);
        assertEquals(1, pages.getDisplayedChild());
        assertTrue(main.findViewById(R.id.family_bottom).isShown());
        assertTrue(startedServices().contains(VoiceBoxService.class.getName()));

        back(main);
        assertEquals(0, pages.getDisplayedChild());
        assertTrue(main.findViewById(R.id.mainpage_bottom).isShown());
        assertEquals(VoiceBoxService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(main.isFinishing());
        upnp.destroy();
    }

    // --- rules the jobs rest on ---

    @Test
    public void settingsPhrase_opensServerScreenUnasked_itsResultRepointsDialog_backOutIsIgnored() throws Exception {
        MainActivity main = startMain();
        // This phrase starts SettingServiceActivity without asking the server and without adding a
        // row.
        type(main, "江南风光好");
        Intent settings = nextStarted(main);
        assertEquals(SettingServiceActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(null, row(0));
        type(main, "你好"); // asked after it, on the same line to the server
        await("next question asked", () -> asked("你好"));
        assertFalse(asked("江南风光好"));

        Intent result = new Intent();
        // The port travels as a string extra and ends up parsed into the int PORT.
        result.putExtra("serverUrl", "127.0.0.1");
        result.putExtra("port", "9177");
        shadowOf(main).receiveResult(settings, 0, result);
        idle(100);
        assertEquals("127.0.0.1", ViaVoiceRecognizer.SERVER);
        assertEquals(9177, ViaVoiceRecognizer.PORT);

        // A cancelled result with no intent must be ignored and must not close main.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle(100);
        assertFalse(main.isFinishing());
    }

    @Test
    public void poiButtons_showOnMap_lookUpAddress_navigate() throws Exception {
        MainActivity main = startMain();
        AMap map = ((MapView) main.findViewById(R.id.map_view)).getMap();
        AppData.MapInfo poi = new AppData.MapInfo();
        poi.mPoiLatitude = new double[] {31.2304};
        poi.mPoiLongitude = new double[] {121.4737};
        poi.mPoiTitle = new String[] {"外滩"};
        // Callback 6002 with one POI shows the map with one marker at that POI's latitude.
        main.callBack(6002, 0, 0, null, poi);
        idle(100);
        assertTrue(main.findViewById(R.id.layout_map).isShown());
        assertEquals(1, map.getMapScreenMarkers().size());
        assertEquals(31.2304, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        back(main);
        assertFalse(main.findViewById(R.id.layout_map).isShown());

        AppData.MapInfo byAddress = new AppData.MapInfo();
        // Zero coordinates plus a coordinate snippet: callback 6009 looks up the snippet and
        // places the marker at the snippet's longitude.
        byAddress.mPoiLatitude = new double[] {0};
        byAddress.mPoiLongitude = new double[] {0};
        byAddress.mPoiTitle = new String[] {"某处"};
        byAddress.mPoiSnippet = new String[] {"39.9087,116.3975"};
        main.callBack(6009, 0, 0, null, byAddress);
        await("looked up", () -> map.getMapScreenMarkers().size() == 1
                && map.getMapScreenMarkers().get(0).getPosition().longitude == 116.3975);

        // Callback 6015 with a LatLng starts navigation, with the data string giving longitude
        // first and then latitude.
        main.callBack(6015, 0, 0, null, new LatLng(31.2304, 121.4737));
        idle(100);
        Intent navi = nextStarted(main);
        assertEquals("com.autonavi.xmgd.action.NAVIGATOR", navi.getAction());
        assertEquals("GEONAVI:121.4737,31.2304,", navi.getDataString());
    }

    @Test
    public void navigateToAddressAtZeroLatitude_saysNotFound() throws Exception {
        MainActivity main = startMain();
        // A string whose latitude is 0 is reported as not found in a toast, not navigated to.
        main.callBack(6015, 0, 0, null, "0,116.3975");
        await("not found", () -> "找不到地址：0,116.3975".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mailSignInPending_menuWaitsForHandler() {
        UserInfoData user = UserInfoData.getInstance(app);
        user.IsLOAD = true;
        // Mail sign-in is pending at start; startMain must clear isActivityMail and keep main
        // open.
        UserInfoData.SingnedStyle = 2;
        UserInfoData.isActivityMail = true;
        MainActivity main = startMain();
        assertFalse(UserInfoData.isActivityMail);
        assertFalse(main.isFinishing());
    }

    @Test
    public void localeChange_mainComesBackInNewLocale() {
        MainActivity main = startMain();
        LocaleSettingActivity locale = start(LocaleSettingActivity.class, new Intent(app, LocaleSettingActivity.class));
        // Picking the Taiwan locale finishes main. After 500 ms the locale screen starts a new
        // MainActivity, which uses Locale.TAIWAN and shows the guide card again.
        locale.findViewById(R.id.locale_taiwan).performClick();
        idle(100);
        assertTrue(main.isFinishing());
        idle(500);
        Intent reopen = nextStarted(locale);
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());
        MainActivity again = start(MainActivity.class, reopen);
        assertEquals(Locale.TAIWAN, again.getResources().getConfiguration().locale);
        assertNotNull(shown(again, GuideView.class));
    }
}
