/*
 * Exercises VoiceBoxDeviceMainPage with BoxDevice on the local network: the drop-down scan fills
 * BoxListData's usable and lost counts, tapping the box row connects and then opens its settings,
 * and the function grid starts an activity per cell with a start_type extra. Side-menu rows switch
 * the page's ViewFlipper panels, and the settings, rename and firmware screens are checked against
 * BoxDevice's names and update state. Tests needing a live link call connectBox themselves;
 * tearDown closes activities and resets the static connection flag plus the BoxDevice fields tests
 * change.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.box;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.closeAll;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.connectBox;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.open;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.phoneOnWifi;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.shows;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.started;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.waitUntil;
import static ai.galrania.aiCloudService.GalraNia.imain.activity.ChatPageTest.launcherEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.family.activity.FamilyOtherDeviceActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.NetScan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.box.BoxDevice;

/**
 * The device home page (VoiceBoxDeviceMainPage) with the box stand-in on the LAN: the scan, the
 * connect, the function grid, the side menu's panels; the box settings and firmware screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHomeTest {

    @Before
    public void setUp() throws Exception {
        phoneOnWifi();
    }

    @After
    public void tearDown() throws Exception {
        closeAll();
        BoxListData.isConnected = false;
        // Restores the defaults two tests alter: the firmware check answers newest and the box
        // answers scans.
        BoxDevice.update = "newest";
        BoxDevice.on = true;
    }

    @Test
    public void theLanScanListsTheBoxATapConnectsAndTheGridOpensTheFunctions() throws Exception {
        VoiceBoxDeviceMainPage home = home();
        home.findViewById(R.id.imgv_drop_down_icon).performClick();
        ListView boxes = (ListView) home.findViewById(R.id.layout_box_list_view);
        // Waits until the scan counts exactly one usable box before reading rows.
        waitUntil(() -> BoxListData.mUsedItemCount == 1);
        // Row 3 holds the found box; row 1, tapped next, starts NewAssistActivity instead of
        // connecting.
        View row = boxes.getAdapter().getView(3, null, boxes);
        assertEquals(box(), ((TextView) row.findViewById(R.id.tv_box_name)).getText().toString());
        boxes.performItemClick(boxes.getAdapter().getView(1, null, boxes), 1, 1);
        assertEquals(NewAssistActivity.class.getName(), started(home).getComponent().getClassName());

        // The first tap on the box row connects; only after BoxListData.isConnected is set does a
        // second tap open BoxSettingActivity.
        boxes.performItemClick(row, 3, 3);
        waitUntil(() -> BoxListData.isConnected);
        boxes.performItemClick(row, 3, 3);
        assertEquals(BoxSettingActivity.class.getName(), started(home).getComponent().getClassName());
        assertTrue(ClientSocket.newInstance(home).isConnectDevice(box()));
        // The connected box is kept in the "shared_data" preferences under "box_info", whose value
        // must contain the box name.
        String saved = home.getSharedPreferences("shared_data", Context.MODE_PRIVATE).getString("box_info", "");
        assertTrue(saved, saved.contains(box()));

        GridView grid = (GridView) home.findViewById(R.id.voice_box_divice_function_options);
        // Each entry is grid position, expected activity and start_type; position 2 is not tapped,
        // and position 5 starts its activity with no start_type, so the extra reads null.
        Object[][] cells = {{0, VoiceBoxMusicPlayActivity.class, "music"}, {1, OlaAlarmActivity.class, "alarm"},
                {3, VoiceBoxFMActivity.class, "fm"}, {4, OlaAlarmActivity.class, "note"},
                {5, FamilyOtherDeviceActivity.class, null}};
        for (Object[] cell : cells) {
            int position = (Integer) cell[0];
            // The item id passed is 0 for every cell.
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
            Intent next = started(home);
            assertEquals(((Class<?>) cell[1]).getName(), next.getComponent().getClassName());
            assertEquals(cell[2], next.getStringExtra("start_type"));
        }
    }

    @Test
    public void aBoxGoneAtTheNextScanIsListedAsLost() throws Exception {
        VoiceBoxDeviceMainPage home = home();
        View drop = home.findViewById(R.id.imgv_drop_down_icon);
        drop.performClick();
        waitUntil(() -> NetScan.getInstance(home).scanTotal.contains(box()));
        // The box was seen once; with it off, two more drop-down clicks run a scan that moves it
        // to the lost count and leaves none usable.
        BoxDevice.on = false;
        drop.performClick();
        ShadowLooper.idleMainLooper();
        drop.performClick();
        waitUntil(() -> BoxListData.mDisUsedItemCount == 1);
        assertEquals(0, BoxListData.mUsedItemCount);
    }

    @Test
    public void versionPanelShowsAppAndBoxVersionsAndFirmwareCheckSaysNewestOrUpdating() throws Exception {
        connectBox();
        VoiceBoxDeviceMainPage home = home();
        home.findViewById(R.id.imgv_setting).performClick();
        tapText(home.findViewById(R.id.settings_menu), home.getString(R.string.check_update));
        ShadowLooper.idleMainLooper();
        TextView box = (TextView) home.findViewById(R.id.box_device_name);
        // The two version fields must read "VX 1.0.3" and "VX 3.0" once the box has answered.
        waitUntil(() -> "VX 1.0.3".equals(box.getText().toString()));
        assertEquals("VX 3.0", ((TextView) home.findViewById(R.id.box_soft_name)).getText().toString());

        home.findViewById(R.id.item_device).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CheckDeviceUpdateActivity.class.getName(), started(home).getComponent().getClassName());
        // The update screen is opened by hand with a bare intent; the started intent above is only
        // checked for its class.
        CheckDeviceUpdateActivity update = open(CheckDeviceUpdateActivity.class, new Intent());
        TextView version = (TextView) update.findViewById(R.id.version_number);
        update.findViewById(R.id.btn_updata).performClick();
        String newest = update.getString(R.string.being_newest_version);
        // With BoxDevice.update at "newest" the label shows the newest-version message, then the
        // current-version prefix followed by "103".
        waitUntil(() -> newest.equals(version.getText().toString()));
        String current = update.getString(R.string.yinxiang_current_version) + "103";
        waitUntil(() -> current.equals(version.getText().toString()));

        // Switching to "need" makes the next check show the updating warning instead.
        BoxDevice.update = "need";
        update.findViewById(R.id.btn_updata).performClick();
        String updating = update.getString(R.string.the_yinxiang_is_updatting_not_blackout);
        waitUntil(() -> updating.equals(version.getText().toString()));
    }

    @Test
    public void boxSettingsShowTheBoxNamesAndChangeThem() throws Exception {
        connectBox();
        BoxSettingActivity settings = open(BoxSettingActivity.class, new Intent());
        TextView name = (TextView) settings.findViewById(R.id.box_device_name);
        waitUntil(() -> BoxDevice.boxName.equals(name.getText().toString()));
        assertEquals(BoxDevice.nickName, ((TextView) settings.findViewById(R.id.user_call_name)).getText().toString());

        // The device-name row opens the rename screen in mode "box_settings_device_name"; the
        // saved name must reach both BoxDevice and the label.
        rename(settings, R.id.box_device_name_view, "box_settings_device_name", "书房音箱");
        waitUntil(() -> "书房音箱".equals(BoxDevice.boxName) && "书房音箱".equals(name.getText().toString()));

        settings.findViewById(R.id.wifi_settings_view).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(WifiSettingsActivity.class.getName(), started(settings).getComponent().getClassName());
    }

    @Test
    public void sideMenuHasTheRowsTheHomeTakesAndEachOpensItsPanel() throws Exception {
        connectBox();
        VoiceBoxDeviceMainPage home = home();
        home.findViewById(R.id.imgv_setting).performClick();
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.main_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every child of the menu list is cast to TextView, so it may hold only text rows, and
            // the four must come in this order.
            texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of(home.getString(R.string.box_settings), home.getString(R.string.check_update),
                home.getString(R.string.connect_us_service), home.getString(R.string.idear_fees_back)), texts);
        ViewFlipper pages = (ViewFlipper) home.findViewById(R.id.mainpage_viewflipper);

        tapText(rows, home.getString(R.string.box_settings));
        ShadowLooper.idleMainLooper();
        TextView name = (TextView) home.findViewById(R.id.box_device_name);
        waitUntil(() -> BoxDevice.boxName.equals(name.getText().toString()));
        assertEquals(BoxDevice.nickName, ((TextView) home.findViewById(R.id.user_call_name)).getText().toString());
        // The call-name row uses mode "box_settings_call_name" and changes BoxDevice.nickName.
        rename(home, R.id.user_call_name_view, "box_settings_call_name", "老师");
        waitUntil(() -> "老师".equals(BoxDevice.nickName));
        home.findViewById(R.id.back).performClick();
        ShadowLooper.idleMainLooper();
        // Back returns the flipper to its first child.
        assertEquals(0, pages.getDisplayedChild());

        tapText(rows, home.getString(R.string.connect_us_service));
        ShadowLooper.idleMainLooper();
        assertEquals("www.baidu.com", ((TextView) home.findViewById(R.id.webset_text)).getText().toString());
        home.findViewById(R.id.webset_view).performClick();
        // Tapping the web row starts a view intent for the shown address.
        assertEquals(Intent.ACTION_VIEW, started(home).getAction());
        home.findViewById(R.id.back).performClick();
        ShadowLooper.idleMainLooper();

        tapText(rows, home.getString(R.string.idear_fees_back));
        ShadowLooper.idleMainLooper();
        // The feedback panel is the flipper's child 1.
        assertEquals(1, pages.getDisplayedChild());
        ((EditText) home.findViewById(R.id.feedback_text)).setText("很好用");
        home.findViewById(R.id.commit).performClick();
        // Idling a full second of looper time lets a delayed return to page 0 run after the
        // commit.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, pages.getDisplayedChild());
    }

    @Test
    public void boxSettingsPanelShowsTheStoredVoiceSound() throws Exception {
        connectBox();
        // The flag is set before the home page opens, so the check box reflects it when the panel
        // is built.
        BoxListData.IsVoiceSound = true;
        VoiceBoxDeviceMainPage home = home();
        home.findViewById(R.id.imgv_setting).performClick();
        tapText(home.findViewById(R.id.main_list), home.getString(R.string.box_settings));
        ShadowLooper.idleMainLooper();
        assertTrue(((CheckBox) home.findViewById(R.id.check_voice_sound)).isChecked());
    }

    @Test
    public void contactUsMailRowWritesToTheShownAddress() throws Exception {
        connectBox();
        VoiceBoxDeviceMainPage home = home();
        home.findViewById(R.id.imgv_setting).performClick();
        tapText(home.findViewById(R.id.main_list), home.getString(R.string.connect_us_service));
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mail_view).performClick();
        // The mail row starts an ACTION_SENDTO intent whose data is a mailto URI.
        Intent mail = started(home);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@example.com", mail.getDataString());
    }

    /** The device home as its own launcher entry, labelled ihome, starts it. */
    private static VoiceBoxDeviceMainPage home() {
        // The launcher-entry intent comes from another test class's helper; the title must equal
        // the ihome string.
        VoiceBoxDeviceMainPage home = open(VoiceBoxDeviceMainPage.class, launcherEntry(VoiceBoxDeviceMainPage.class));
        assertEquals(home.getString(R.string.ihome), home.getTitle().toString());
        return home;
    }

    /** Taps a box name row, which opens the rename screen in the given mode, and saves the name there. */
    private static void rename(Activity from, int row, String mode, String name) {
        // The looper runs after the click so the started intent is recorded before it is read.
        from.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        Intent change = started(from);
        assertEquals(mode, change.getStringExtra("start_mode"));
        // The rename screen gets the very intent the row started, so it sees the start_mode
        // checked above.
        ChangeNiceNameActivity rename = open(ChangeNiceNameActivity.class, change);
        ((EditText) rename.findViewById(R.id.et_username)).setText(name);
        rename.findViewById(R.id.save).performClick();
    }

    /** Clicks the view under root that shows the text (a menu row). */
    private static void tapText(View root, String text) {
        // Unlike shows, visibility is ignored and the walk does not stop at a match, so every
        // TextView with that text under root is clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
