/*
 * Checks MainActivity's family page against BoxDevice: choosing the found box, reconnecting after
 * the link drops, and driving the box from its card. setUp starts BoxDevice, puts the phone on the
 * home Wi-Fi and registers the UPnP binding through BoxSetupTest's helpers, clears the static
 * upnpSearchUtil and BoxMedia state, creates VoiceBoxService, and then opens the family page. Most
 * tests call chooseTheBox first, which waits for upnpSearchUtil's static list to hold the box and
 * picks it. They then click or touch the card in family_list and poll BoxDevice's static fields or
 * the card's views through BoxSetupTest.await.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.family.activity.FamilyOtherDeviceActivity;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.upnpSearchUtil;
import ai.galrania.aiCloudService.GalraNia.imain.service.VoiceBoxService;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import standin.box.BoxDevice;
import standin.box.BoxMedia;

/** The family page: choosing a found box and driving it from the box card, on the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BoxFamilyTest {

    /**
     * Built again in each setUp and left on the family page; every helper reads its views from
     * this activity.
     */
    private MainActivity activity;
    /**
     * Kept so tearDown can destroy the service that setUp created, giving each test its own
     * instance.
     */
    private ServiceController<VoiceBoxService> boxService;

    @Before
    public void setUp() throws Exception {
        // BoxDevice starts before the activity opens the family page, so the box can answer once
        // the page's search runs.
        BoxDevice.start();
        // The phone gets an address in BoxDevice.HOST's subnet, so the search can reach the box.
        BoxSetupTest.phoneOnHomeWifi();
        BoxSetupTest.hostUpnpService();
        // This field is static, so without clearing it would still hold the box chosen in an
        // earlier test.
        upnpSearchUtil.lastConnectBox = null;
        // the box card of an earlier test may be shown again, asking the box what it plays
        BoxMedia.reset();
        // the host's part of startService(boxService)
        boxService = Robolectric.buildService(VoiceBoxService.class).create();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click below.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the family page, then idles the main looper so the work that switch posted
        // actually runs.
        activity.findViewById(R.id.large_family).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        boxService.destroy();
    }

    /**
     * The outer box_state lookup returns the container; the label is the view with the same id
     * under the container's first child.
     */
    private TextView state() {
        // the card and its label share the id box_state
        return (TextView) ((ViewGroup) activity.findViewById(R.id.box_state)).getChildAt(0).findViewById(R.id.box_state);
    }

    /** Taps the box label, waits for the list of found boxes and picks the box. */
    private void chooseTheBox() throws Exception {
        // Looked up before the wait so the lambda below can poll the same list view.
        ListView boxes = (ListView) activity.findViewById(R.id.box_list);
        // The search fills the static NewBoxListData off the main thread. Exactly one entry is
        // expected because only BoxDevice answers.
        BoxSetupTest.await("box found", () -> upnpSearchUtil.NewBoxListData.size() == 1);
        // Tapping the label opens the list of found boxes; the wait covers its becoming visible
        // after the looper runs.
        state().performClick();
        BoxSetupTest.await("list shown", () -> boxes.getVisibility() == View.VISIBLE);
        assertEquals(1, boxes.getCount());
        // Picks position 0, the only box. The label then reads the current_box text followed by
        // BoxDevice.HOTSPOT, the model name that BoxSetupTest sees for the found device.
        boxes.performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.current_box) + BoxDevice.HOTSPOT, state().getText().toString());
    }

    @Test
    public void aFoundBoxIsChosenAndConnected() throws Exception {
        chooseTheBox();
        // Choosing the box adds exactly one card, and the ClientSocket link to BoxDevice.HOST
        // reports itself connected.
        ListView cards = (ListView) activity.findViewById(R.id.family_list);
        BoxSetupTest.await("box card", () -> cards.getCount() == 1);
        assertTrue(ClientSocket.newInstance(activity).isConnectDevice(BoxDevice.HOST));
    }

    @Test
    public void aBoxLostOrRefusedIsConnectedWhenChosenAgain() throws Exception {
        chooseTheBox();
        // The same link object is polled before and after the restart, so the test sees its state
        // go from connected to lost.
        ClientSocket link = ClientSocket.newInstance(activity);
        BoxSetupTest.await("connected", () -> link.isConnectDevice(BoxDevice.HOST));
        // Restarting BoxDevice drops the phone's open socket, and the link has to notice that it
        // is gone.
        BoxDevice.restart();
        BoxSetupTest.await("link lost", () -> !link.isConnectDevice(BoxDevice.HOST));

        try (Socket otherPhone = new Socket()) {
            // The local address is HOST with a trailing 1 replaced by 9 (for example a.b.c.1
            // becomes a.b.c.9), so the box sees a second client. If HOST does not end in 1,
            // replaceAll changes nothing.
            otherPhone.bind(new InetSocketAddress(InetAddress.getByName(BoxDevice.HOST.replaceAll("1$", "9")), 0));
            // This socket stays open for the whole try block, so the box is held by the other
            // client while this phone chooses it.
            otherPhone.connect(new InetSocketAddress(BoxDevice.HOST, 8080));
            // Gives the box time to accept the other client before this phone probes it.
            Thread.sleep(200);
            // the lost box is probed again, and refused while the other phone holds it
            chooseTheBox();
            // Waits for the refusal toast and reads its text from the message view inside the
            // toast's custom layout.
            BoxSetupTest.await("toast", () -> ShadowToast.getLatestToast() != null);
            TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
            assertEquals("连接的音箱不可用", message.getText().toString());
        }
        // The try block has closed the other client's socket; the pause lets the box release it
        // before this phone chooses again.
        Thread.sleep(200);
        chooseTheBox();
        BoxSetupTest.await("connected again", () -> link.isConnectDevice(BoxDevice.HOST));
        ListView cards = (ListView) activity.findViewById(R.id.family_list);
        BoxSetupTest.await("box card", () -> cards.getCount() == 1);
        // Skipping to the next song shows that the renewed link carries commands, not only that a
        // socket is open.
        cards.getChildAt(0).findViewById(R.id.play_icon_next).performClick();
        BoxSetupTest.await("next song shown", () -> "夜曲".equals(text(cards, R.id.play_title)));
    }

    @Test
    public void theBoxCardShowsAndDrivesTheBox() throws Exception {
        // Preset on BoxDevice so the volume the card reads after the voice click is 55 percent.
        BoxDevice.volume = 55;
        chooseTheBox();
        ListView cards = (ListView) activity.findViewById(R.id.family_list);
        // the card asks the box what it plays when it is made
        BoxSetupTest.await("playing", () -> "晴天".equals(text(cards, R.id.play_title)));
        assertEquals("周杰伦", text(cards, R.id.play_name));

        cards.getChildAt(0).findViewById(R.id.play_icon_next).performClick();
        BoxSetupTest.await("next song", () -> "夜曲".equals(text(cards, R.id.play_title)));
        cards.getChildAt(0).findViewById(R.id.play_icon_pre).performClick();
        BoxSetupTest.await("previous song", () -> "晴天".equals(text(cards, R.id.play_title)));

        // play/pause follows the box: the stop icon while it plays
        BoxSetupTest.await("stop icon", () -> icon(cards) == R.drawable.box_stop);
        cards.getChildAt(0).findViewById(R.id.play_icon_play).performClick();
        BoxSetupTest.await("paused", () -> !BoxDevice.playing && icon(cards) == R.drawable.box_play);
        cards.getChildAt(0).findViewById(R.id.play_icon_play).performClick();
        BoxSetupTest.await("playing again", () -> BoxDevice.playing && icon(cards) == R.drawable.box_stop);

        cards.getChildAt(0).findViewById(R.id.voice).performClick();
        View bar = cards.getChildAt(0).findViewById(R.id.progress_bg2);
        // The dip2px result is truncated to int before multiplying, then integer division applies.
        // For example, at density 1 the width is 96 * 55 / 100 = 52 px.
        int width = (int) DensityUtil.dip2px(activity, 96) * 55 / 100;
        BoxSetupTest.await("volume", () -> bar.getLayoutParams().width == width);

        // The box name is asserted again at the end, which shows that the later call-name rename
        // left it unchanged.
        rename(cards.getChildAt(0), R.id.settings_device_name, "书房音箱");
        BoxSetupTest.await("box name", () -> "书房音箱".equals(BoxDevice.boxName));
        rename(cards.getChildAt(0), R.id.settings_device_call, "小明");
        BoxSetupTest.await("call name", () -> "小明".equals(BoxDevice.nickName));
        assertEquals("书房音箱", BoxDevice.boxName);
    }

    @Test
    public void theFamilyItemOfTheAddViewOpensTheFamilyDevices() {
        // The started intent is read from the activity's shadow; FamilyOtherDeviceActivity itself
        // is never launched.
        activity.findViewById(R.id.search_other_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FamilyOtherDeviceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVolumeKnobFollowsTheFinger() throws Exception {
        chooseTheBox();
        ListView cards = (ListView) activity.findViewById(R.id.family_list);
        BoxSetupTest.await("box card", () -> cards.getCount() == 1);
        View card = cards.getChildAt(0);
        View bar = card.findViewById(R.id.progress_bg2);
        View knob = card.findViewById(R.id.voice_point);
        // Full bar length in px; all expected widths below are fractions of it with integer
        // division.
        int length = (int) DensityUtil.dip2px(activity, 96);

        card.findViewById(R.id.voice).performClick();
        // This test sets no volume, so the 40 percent here is the level BoxDevice has after
        // start() in setUp.
        BoxSetupTest.await("volume", () -> bar.getWidth() == length * 40 / 100);
        // The press lands on the knob's centre so that the following moves drag the knob.
        touch(card, MotionEvent.ACTION_DOWN, knob.getX() + knob.getWidth() / 2f);
        // past the bar's end the bar stops at its end
        touch(card, MotionEvent.ACTION_MOVE, length * 1.5f);
        assertEquals(length, bar.getWidth());
        // Dragging back to a quarter moves the bar width and the knob's centre together. For
        // example, with length 96 both become 24.
        touch(card, MotionEvent.ACTION_MOVE, length / 4f);
        assertEquals(length / 4, bar.getWidth());
        assertEquals(length / 4, (int) (knob.getX() + knob.getWidth() / 2f));
        // Lifting the finger sends the level: a quarter of the bar is 25 percent.
        touch(card, MotionEvent.ACTION_UP, length / 4f);
        BoxSetupTest.await("a quarter", () -> BoxDevice.volume == 25);

        // Set directly on BoxDevice so the next voice click reads 60 back into the bar.
        BoxDevice.volume = 60;
        card.findViewById(R.id.voice).performClick();
        BoxSetupTest.await("volume", () -> bar.getWidth() == length * 60 / 100);
        touch(card, MotionEvent.ACTION_DOWN, knob.getX() + knob.getWidth() / 2f);
        // Down and then up with no move: releasing at 0.9 of the bar sends about 90, and one point
        // of rounding either way is accepted.
        touch(card, MotionEvent.ACTION_UP, length * 0.9f);
        BoxSetupTest.await("near the end", () -> Math.abs(BoxDevice.volume - 90) <= 1);
    }

    /** A finger on the window at x in the card's volume bar, at the bar's height. */
    private void touch(View card, int action, float x) {
        // Events go through the activity, so they use window coordinates: x is added to
        // voice_control's left edge and y is its vertical middle.
        int[] at = new int[2];
        View control = card.findViewById(R.id.voice_control);
        control.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + x, at[1] + control.getHeight() / 2f, 0));
        // Runs the work posted by the touch before the caller checks the bar.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null while the list has no card yet, so await predicates can poll before the card
     * exists.
     */
    private static String text(ListView cards, int id) {
        View card = cards.getChildAt(0);
        return card == null ? null : ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int icon(ListView cards) {
        ImageView play = (ImageView) cards.getChildAt(0).findViewById(R.id.play_icon_play);
        // Compares resource ids taken from the drawable's shadow, because the drawable object
        // alone does not show which resource it was inflated from.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    private static void rename(View card, int item, String name) {
        // The card's menu has to be opened before its rename items can be clicked.
        card.findViewById(R.id.menu).performClick();
        card.findViewById(item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the host's part: the shown dialog gets the window focus
        dialog.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        ((EditText) dialog.findViewById(R.id.edit_view)).setText(name);
        // OK sends the name to the box; callers then wait on BoxDevice to see it.
        dialog.findViewById(R.id.btn_ok).performClick();
    }
}
