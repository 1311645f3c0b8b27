/*
 * Covers the alarm and note screen opened with a "start_type" extra, its edit screen for deleting
 * rows, the note preview, the favourites picker and the subscription editor, all built with
 * Robolectric and driven by clicks, item clicks and synthetic touch events. Results flow back by
 * hand: deleteInEditor takes the intent the alarm screen started for a result, builds the editor
 * from it, and delivers the editor's result code and intent back to the alarm screen. Row texts
 * are read only from visible views, and the main looper is idled after actions whose effects are
 * posted.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Alarms and notes (from the box card grid), favourites and subscriptions (declared entries). */
@RunWith(RobolectricTestRunner.class)
public class AlarmNotesTest {

    private static void idle() {
        // Runs all work queued on the main looper, so posted list refreshes finish before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent boxCard(String startType) {
        // Alarms and notes share OlaAlarmActivity; start_type "alarm" or "note" picks the list.
        return new Intent(RuntimeEnvironment.getApplication(), OlaAlarmActivity.class).putExtra("start_type", startType);
    }

    /** The texts of view id in the rows that show one (the lists pad with blank rows). */
    private static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // Hidden text views are skipped, so the result's size counts only filled rows.
            if (t.getVisibility() == View.VISIBLE) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static void tapRow(ListView list, int position) {
        // Passes the child itself, its position and id 0; position equals child index only while
        // the list shows its first row at the top.
        list.performItemClick(list.getChildAt(position), position, 0);
        idle();
    }

    /** Edit screen as the alarm screen opens it: select rows (or all), delete, confirm. */
    private static void deleteInEditor(ActivityController<OlaAlarmActivity> main, int... rows) {
        // The delete button starts the editor for a result; the editor is built from that same
        // intent so receiveResult can match it.
        main.get().findViewById(R.id.delete).performClick();
        Intent edit = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        olaAlarmEditActivity editor = Robolectric.buildActivity(olaAlarmEditActivity.class, edit).setup().get();
        ListView list = editor.findViewById(R.id.alarm_view_list);
        // No rows means select all; otherwise each given index is tapped to select it.
        if (rows.length == 0) {
            editor.findViewById(R.id.select_all).performClick();
        }
        for (int row : rows) {
            tapRow(list, row);
        }
        editor.findViewById(R.id.delete_btn).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // Gives the confirm dialog focus, then taps the first entry of its list, after which the
        // editor has finished.
        confirm.onWindowFocusChanged(true);
        ListView choices = confirm.findViewById(R.id.view_list);
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        assertTrue(editor.isFinishing());
        // The alarm screen only sees the deletion through this hand-delivered result.
        shadowOf(main.get()).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
    }

    @Test
    public void alarms_tapToggles_editDeletesSelectedThenAll() {
        ActivityController<OlaAlarmActivity> main = Robolectric.buildActivity(OlaAlarmActivity.class, boxCard("alarm")).setup();
        ListView list = main.get().findViewById(R.id.alarm_view_list);
        // Five alarms are shown at start.
        assertEquals(5, texts(list, R.id.time).size());

        tapRow(list, 1);
        CheckBox on = list.getChildAt(1).findViewById(R.id.item_is_selecte);
        assertTrue(on.isChecked());
        tapRow(list, 1);
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.item_is_selecte)).isChecked());

        tapRow(list, 0); // alarm 0 on, then delete rows 1 and 3: alarm 0 stays, still on
        deleteInEditor(main, 1, 3);
        // Deleting rows 1 and 3 of five leaves three, and alarm 0 keeps its on state.
        assertEquals(3, texts(list, R.id.time).size());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.item_is_selecte)).isChecked());

        deleteInEditor(main);
        // Deleting all hides the list and the delete button and shows the empty-state text.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.alarm_view_text).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void notes_tapOpensThatNotesPreview() {
        OlaAlarmActivity main = Robolectric.buildActivity(OlaAlarmActivity.class, boxCard("note")).setup().get();
        ListView list = main.findViewById(R.id.alarm_view_list);
        // For notes the time view of row 0 holds the note text.
        assertEquals("午饭", texts(list, R.id.time).get(0));
        tapRow(list, 2);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(olaAlarmPreViewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is told which row was tapped through "item_index", and shows that note's
        // text and date.
        assertEquals(2, preview.getIntExtra("item_index", -1));
        Activity shown = Robolectric.buildActivity(olaAlarmPreViewActivity.class, preview).setup().get();
        assertEquals("午饭", ((TextView) shown.findViewById(R.id.text)).getText().toString());
        assertEquals("2015/12/10", ((TextView) shown.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void favourites_pickedTitleGoesBackToTheCaller() {
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = favourites.findViewById(R.id.favorite_menu);
        String[] titles = favourites.getResources().getStringArray(R.array.favorite_title_list);
        // Clicking the row view itself, not an item click, finishes with RESULT_OK and returns
        // titles[1] under "titleinfo".
        list.getChildAt(1).performClick();
        assertTrue(favourites.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(favourites).getResultCode());
        assertEquals(titles[1], shadowOf(favourites).getResultIntent().getStringExtra("titleinfo"));
    }

    private static void swipe(View row) {
        // Swipes along the row's vertical middle: down at x 10, eight moves from 60 to 410 in
        // steps of 50 timed t plus x, up at 410, a 400-pixel drag to the right; the looper clock
        // then advances one second so delayed work from the gesture runs.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View list = (View) row.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 60; x <= 410; x += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 410, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void subscriptions_swipeRemoves_tapAdds_saveKeepsThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class)
                .putExtra("subInfo", new int[] { 1, 1, 1, 0, 0 }); // weather, news, stock; not music, video
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
        ListView subscribed = screen.findViewById(R.id.sub_content);
        ListView more = screen.findViewById(R.id.sub_more_content);
        assertEquals(List.of("天气", "新闻", "股票"), texts(subscribed, R.id.item_title));
        assertEquals(List.of("音乐", "视频"), texts(more, R.id.item_title));

        swipe(subscribed.getChildAt(1)); // news
        // The swiped service moves to the end of the unsubscribed list.
        assertEquals(List.of("天气", "股票"), texts(subscribed, R.id.item_title));
        assertEquals(List.of("音乐", "视频", "新闻"), texts(more, R.id.item_title));

        more.getChildAt(1).performClick(); // video
        // Tapping video subscribes it; save finishes and stores the subscribed keys as a string
        // set, compared as a set since order is not kept.
        screen.findViewById(R.id.save_sub).performClick();
        assertTrue(screen.isFinishing());
        Set<String> saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("shared_data", Context.MODE_PRIVATE).getStringSet("subscription_info", null);
        assertEquals(new HashSet<String>(List.of("weather", "stock", "video")), saved);
    }

    @Test
    public void subscriptions_tappedEntriesShowInTheSubscribedList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class)
                .putExtra("subInfo", new int[] { 1, 0, 0, 0, 0 });
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
        ListView subscribed = screen.findViewById(R.id.sub_content);
        ListView more = screen.findViewById(R.id.sub_more_content);

        // Each tap removes the tapped entry from the unsubscribed list, so index 0 is news the
        // first time and stock the second.
        more.getChildAt(0).performClick(); // news
        idle();
        more.getChildAt(0).performClick(); // stock
        idle();
        assertEquals(List.of("天气", "新闻", "股票"), texts(subscribed, R.id.item_title));
        assertEquals(List.of("音乐", "视频"), texts(more, R.id.item_title));
    }

    @Test
    public void subscriptions_withoutExtra_offerEveryService() {
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // With no subInfo extra nothing is subscribed and all five services are offered.
        assertEquals(0, ((ListView) screen.findViewById(R.id.sub_content)).getChildCount());
        assertEquals(5, texts(screen.findViewById(R.id.sub_more_content), R.id.item_title).size());
    }
}
