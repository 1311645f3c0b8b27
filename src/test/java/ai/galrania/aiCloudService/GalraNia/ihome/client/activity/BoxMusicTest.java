/*
 * Drives the box music screens against BoxDevice and BoxMedia over a ClientSocket link, checking
 * both the screens and the device state. connectBox, run before every test, resets the static
 * MusicData fields and BoxMedia, creates VoiceBoxService and waits until the socket reports the
 * device connected. Activities go through open, which records each controller in the static opened
 * list; openNext follows a started intent and marks the source paused, and closeAll winds
 * everything down in tearDown. waitUntil runs the main looper between checks because replies
 * arrive from other threads.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.service.VoiceBoxService;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.NetMonitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowToast;

import standin.box.BoxDevice;
import standin.box.BoxMedia;

/**
 * Box music jobs on the music screen (as the box card opens it), with the app connected to the
 * box stand-in: the collected list, the player, the play list dialog, list editing and search.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxMusicTest {
    /**
     * Static and shared by every test and helper in the class; closeAll empties it after each
     * test.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Controllers openNext has already paused, always also in opened, so closeAll does not pause
     * them a second time.
     */
    static final List<ActivityController<?>> paused = new ArrayList<>();

    /** Box stand-in up, the box service running and the app's link to the box open. */
    static void connectBox() throws Exception {
        BoxDevice.start();
        BoxMedia.reset();
        // MusicData is static, so the now-playing fields and the personal list are cleared here or
        // a previous test's song and list would show up.
        MusicData.curMusic = null;
        MusicData.curName = MusicData.curSonger = null;
        MusicData.isPlay = false;
        MusicData.curMusicIndex = 0;
        MusicData.lstMusicPerson.clear();
        // Only onCreate is driven; the service is not started or bound here.
        Robolectric.buildService(VoiceBoxService.class).create();
        ClientSocket socket = ClientSocket.newInstance(RuntimeEnvironment.getApplication());
        // The device key is host and serial joined by "$$", and isConnectDevice must be asked with
        // the same key; replies are posted to the main looper, which waitUntil idles.
        socket.mappingServer(BoxDevice.HOST + "$$" + BoxDevice.SN, new Handler(Looper.getMainLooper()));
        waitUntil(() -> socket.isConnectDevice(BoxDevice.HOST + "$$" + BoxDevice.SN));
    }

    static void closeAll() {
        // An activity still resumed is paused first, while one openNext paused goes straight to
        // stop, keeping the order pause, stop, destroy.
        for (ActivityController<?> c : opened) {
            (paused.contains(c) ? c : c.pause()).stop().destroy();
        }
        opened.clear();
        paused.clear();
    }

    static void waitUntil(BooleanSupplier done) {
        // Deadline is 15 seconds of wall-clock time; each round idles 50 ms of looper time, then
        // sleeps 10 ms of real time so socket threads can deliver replies.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // The condition is checked after the idle, so work already queued counts on the first
            // pass.
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Running past the deadline fails the test, so callers can treat a return as success.
        fail("timed out");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the launch through resume and makes the activity visible, so its views are
        // laid out and clickable at once.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the activity the given one started last, as the system would. */
    static Activity openNext(Activity from) {
        // getNextStartedActivity consumes the intent, so a caller that only peeked still finds it
        // here; with no started intent, next is null and getComponent below throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        for (ActivityController<?> c : opened) {
            if (c.get() == from) {
                // Pausing the source matches what the system does as the new activity comes to the
                // front; closeAll then skips its pause.
                paused.add(c.pause());
            }
        }
        try {
            // The class comes from the intent's component, and the same intent is passed on so the
            // new activity reads its extras.
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a visible text under root (root itself visible) reads text. */
    static boolean shows(View root, String text) {
        // A view that is GONE or INVISIBLE prunes its whole subtree, so hidden text never counts.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The whole text must match exactly; a partial match does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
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

    /** A tap on a row, which a list takes only when its adapter has the row enabled. */
    static void tapRow(ListView list, int position) {
        if (list.getAdapter().isEnabled(position)) {
            // A fresh row view is built from the adapter for the click, and the position doubles
            // as the row id.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
    }

    static String toastText() {
        // Reads the latest toast's custom view by its loading-message id, so it only works for
        // toasts using that layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.id_tv_loadingmsg)).getText().toString();
    }

    static void search(View page, String text, int action) {
        EditText box = (EditText) page.findViewById(R.id.search_box);
        box.setText(text);
        // Fires the editor action the keyboard's action key would, after the text is set.
        box.onEditorAction(action);
    }

    @Before
    public void setUp() throws Exception {
        connectBox();
    }

    @After
    public void tearDown() {
        closeAll();
        BoxMedia.reset();
    }

    private VoiceBoxMusicPlayActivity musicScreen() {
        VoiceBoxMusicPlayActivity music = open(VoiceBoxMusicPlayActivity.class, null);
        ListView list = (ListView) music.findViewById(R.id.music_box_list);
        // The screen is ready once the box list has five rows, written 2 + 3, and the bottom bar
        // shows "晴天".
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + 3
                && shows(music.findViewById(R.id.bottom_view), "晴天"));
        return music;
    }

    @Test
    public void collectedSongTappedPlaysOnTheBoxAndTheBarFollows() {
        VoiceBoxMusicPlayActivity music = musicScreen();
        ListView list = (ListView) music.findViewById(R.id.music_box_list);
        assertTrue(shows(list, "小手拉大手"));

        // Position 2 + 2 is the last of the five rows; the wait requires both BoxMedia and the
        // bottom bar to report the chosen song.
        tapRow(list, 2 + 2);
        waitUntil(() -> "稻香".equals(BoxMedia.currentTitle()) && shows(music.findViewById(R.id.bottom_view), "稻香"));
    }

    @Test
    public void playerPlaysPausesSkipsCyclesOrderAndSetsVolume() {
        VoiceBoxMusicPlayActivity music = musicScreen();
        View bar = music.findViewById(R.id.musicMainViewBottom);
        // A DOWN and UP pair at one point acts as a tap for a view that reacts to touch events
        // rather than clicks.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Only peeks, leaving the intent for openNext to consume.
        waitUntil(() -> shadowOf(music).peekNextStartedActivity() != null);
        Activity player = openNext(music);
        ImageView order = (ImageView) player.findViewById(R.id.play_order);
        // The player starts in plain cycle mode, the starting point the order loop below depends
        // on.
        waitUntil(() -> shadowOf(order.getDrawable()).getCreatedFromResId() == R.drawable.icn_cycle);

        // The first click pauses and the second resumes, each checked on both BoxDevice.playing
        // and MusicData.isPlay.
        player.findViewById(R.id.music_play_view).performClick();
        waitUntil(() -> !BoxDevice.playing && !MusicData.isPlay);
        player.findViewById(R.id.music_play_view).performClick();
        waitUntil(() -> BoxDevice.playing && MusicData.isPlay);

        TextView song = (TextView) player.findViewById(R.id.song_name);
        player.findViewById(R.id.next_song_icon).performClick();
        // Next from "晴天" gives "夜曲", and previous returns to "晴天".
        waitUntil(() -> "夜曲".equals(song.getText().toString()));
        player.findViewById(R.id.last_song_icn).performClick();
        waitUntil(() -> "晴天".equals(song.getText().toString()));

        int[] icons = {R.drawable.icn_single_cycle, R.drawable.icn_random_play, R.drawable.icn_cycle};
        String[] types = {"loop_once", "random", "loop"};
        // Each click moves one step through single cycle, random, cycle, so after three clicks the
        // mode is back at the start; each step's icon is paired with the play type BoxMedia
        // received.
        for (int i = 0; i < 3; i++) {
            player.findViewById(R.id.play_order).performClick();
            int icon = icons[i];
            waitUntil(() -> shadowOf(order.getDrawable()).getCreatedFromResId() == icon);
            assertEquals(types[i], BoxMedia.playType());
        }

        // drag the volume ring to the left of its centre: 180 degrees, 30 past the zero at 150
        View ring = player.findViewById(R.id.music_volume_icn);
        View volume = player.findViewById(R.id.music_volue);
        ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The move coordinates come from the volume view's position, usable only once it has a
        // width, so the DOWN is sent and layout awaited first.
        waitUntil(() -> volume.getWidth() > 0);
        float y = volume.getY() + volume.getHeight() / 2;
        // One pixel inside the view's left edge at its vertical middle is the ring's leftmost
        // point.
        ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, volume.getX() + 1, y, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, volume.getX() + 1, y, 0));
        // Traced: 30 degrees scaled to 100 steps over 360 is 30 * 100 / 360 = 3000 / 360, which
        // integer division makes 8, the value the label must show.
        waitUntil(() -> BoxDevice.volume == 30 * 100 / 360);
        assertEquals("8", ((TextView) player.findViewById(R.id.volume_value)).getText().toString());
    }

    @Test
    public void playListDialogPlaysDeletesAndClears() {
        VoiceBoxMusicPlayActivity music = musicScreen();
        music.findViewById(R.id.bottom_list_bar).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) dialog.findViewById(R.id.view_list);
        // Eight rows; the first addend follows the play list, since deleting one track below
        // leaves 2 + 5 and BoxMedia with two titles.
        assertEquals(3 + 5, rows.getAdapter().getCount());

        // Row 1 holds "夜曲", and the tap must change both the box and the bottom bar.
        tapRow(rows, 1);
        waitUntil(() -> "夜曲".equals(BoxMedia.currentTitle()) && shows(music.findViewById(R.id.bottom_view), "夜曲"));

        // Row 0's delete button, on a freshly built row view, removes that track from both the
        // adapter and BoxMedia.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.delete).performClick();
        waitUntil(() -> rows.getAdapter().getCount() == 2 + 5);
        assertEquals(Arrays.asList("夜曲", "后来"), BoxMedia.playListTitles());

        // Window focus is handed to the dialog by hand before its button is used, as before each
        // dialog row tap further down.
        dialog.onWindowFocusChanged(true);
        dialog.findViewById(R.id.clear_all).performClick();
        waitUntil(() -> BoxMedia.playListTitles().isEmpty());
        // Clearing the whole list also closes the dialog and brings up the screen's empty-list
        // view.
        assertFalse(dialog.isShowing());
        assertTrue(music.findViewById(R.id.bottom_no_item).isShown());
    }

    @Test
    public void playListDialogDrawsARowWhoseTrackIsMissing() {
        VoiceBoxMusicPlayActivity music = musicScreen();
        music.findViewById(R.id.bottom_list_bar).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.view_list);
        // With the dialog open, a track is replaced by null in MusicData.lstMusicPlay; the count
        // still includes it and its row is built without throwing.
        MusicData.lstMusicPlay.set(1, null);
        assertEquals(3 + 5, rows.getAdapter().getCount());
        assertTrue(rows.getAdapter().getView(1, null, rows) != null);
    }

    @Test
    public void aClosedMusicScreenNoLongerHearsALostLink() {
        musicScreen();
        // Closing first and resetting toasts means any toast after the interrupt would come from a
        // destroyed screen still listening to NetMonitor.
        closeAll();
        ShadowToast.reset();
        NetMonitor.getInstance().notifyNetInterrupt();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void playListDialogOpensAgainAfterItsPlayerIsGone() {
        Dialog first = null;
        for (int i = 0; i < 2; i++) {
            ActivityController<MyMediaPlayerActivity> player = Robolectric.buildActivity(MyMediaPlayerActivity.class).setup();
            player.get().findViewById(R.id.play_list_icn).performClick();
            Dialog before = first;
            // In the first round before is null, so the != check also keeps isShowing from being
            // called on null; in the second it demands a new dialog, not the first player's.
            waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            first = ShadowDialog.getLatestDialog();
            // Each player is destroyed before the next is built, so the second dialog opens after
            // its first owner is gone.
            player.pause().stop().destroy();
        }
    }

    @Test
    public void editListSelectsDeletesAfterConfirmAndAddsToTheOtherList() {
        VoiceBoxMusicPlayActivity music = musicScreen();
        ListView box = (ListView) music.findViewById(R.id.music_box_list);
        // The select control in row 1's view starts the edit screen, which openNext brings up once
        // the looper has run.
        box.getAdapter().getView(1, null, box).findViewById(R.id.submusic_head_select).performClick();
        ShadowLooper.idleMainLooper();
        Activity edit = openNext(music);
        ListView rows = (ListView) edit.findViewById(R.id.music_list_edit_list);
        View delete = edit.findViewById(R.id.music_list_edit_bottom_delete);
        // Delete stays unclickable until a row is chosen; tapping rows 0 and 2 selects two songs.
        assertFalse(delete.isClickable());

        tapRow(rows, 0);
        tapRow(rows, 2);
        assertTrue(delete.isClickable());
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) confirm.findViewById(R.id.view_list);
        // The confirm dialog's first choice carries the selected count, here 2, and the toast
        // repeats it.
        assertTrue(shows(choices.getAdapter().getView(0, null, choices), "删除(2)"));
        confirm.onWindowFocusChanged(true);
        tapRow(choices, 0);
        assertEquals("正在删除2首歌曲", toastText());
        // Only "晴天" is left on the box, and the edit list shrinks to that one row.
        waitUntil(() -> BoxMedia.collectedTitles().equals(Arrays.asList("晴天")));
        assertEquals(1, rows.getAdapter().getCount());

        edit.findViewById(R.id.music_list_edit_head_all).performClick();
        // Adding the same song to list row 1 twice gives the added toast, then the already-present
        // toast, and the personal list keeps one copy.
        for (String result : new String[]{"已加入个人列表", "歌曲已存在于\n个人列表"}) {
            edit.findViewById(R.id.music_list_edit_bottom_add).performClick();
            Dialog target = ShadowDialog.getLatestDialog();
            target.onWindowFocusChanged(true);
            ListView lists = (ListView) target.findViewById(R.id.view_list);
            tapRow(lists, 1);
            assertEquals(result, toastText());
        }
        assertEquals(1, MusicData.lstMusicPerson.size());
        assertEquals("晴天", MusicData.lstMusicPerson.get(0).getTitle());
    }

    @Test
    public void editListOpenedWithoutAStartTypeShowsTheBoxList() {
        musicScreen();
        // A null intent carries no start type, and the screen then shows the box's three collected
        // songs.
        Activity edit = open(MusicListEditActivity.class, null);
        ListView rows = (ListView) edit.findViewById(R.id.music_list_edit_list);
        assertEquals(3, rows.getAdapter().getCount());
    }

    @Test
    public void playerFromSearchAddsToThePersonalListFirst() {
        // The extra key contains a space, "start type", and "search_list" marks the player as
        // opened from search.
        Activity player = open(MyMediaPlayerActivity.class, new Intent().putExtra("start type", "search_list"));
        player.findViewById(R.id.play_add_icn).performClick();
        Dialog target = ShadowDialog.getLatestDialog();
        target.onWindowFocusChanged(true);
        // Choosing row 1 of the target dialog must yield the already-in-personal-list toast.
        tapRow((ListView) target.findViewById(R.id.view_list), 1);
        assertEquals("歌曲已在个人列表中", toastText());
    }

    @Test
    public void searchTabShowsResultsOfTheTypedQuery() {
        VoiceBoxMusicPlayActivity music = musicScreen();
        music.findViewById(R.id.tab_search).performClick();
        // The looper is run after the tab click so the search page is in place before its field is
        // looked up in the pager.
        ShadowLooper.idleMainLooper();
        search(music.findViewById(R.id.musicMainViewPager), "梁静茹", EditorInfo.IME_ACTION_NEXT);
        TextView note = (TextView) music.findViewById(R.id.note_text);
        // The status line echoes the query inside brackets with spaces around the closing bracket,
        // matched exactly.
        assertEquals("正在搜索 [梁静茹 ] ", note.getText().toString());

        ListView results = (ListView) music.findViewById(R.id.list);
        // More than one row is required because row 1 is checked for a matching song.
        waitUntil(() -> results.isShown() && results.getAdapter().getCount() > 1);
        assertTrue(shows(results.getAdapter().getView(1, null, results), "小手拉大手"));
    }
}
