/*
 * Robolectric tests drive the FM screen while the app is connected to a box, reusing the helpers
 * from BoxMusicTest. Each test first connects to the box, clears the shared MusicData.lstMusicBox
 * list, and opens VoiceBoxFMActivity with start_type "fm". After each test every activity is
 * closed and BoxMedia is reset, so no playing title or station carries into the next test. The
 * tests cover the box's collected stations, the station types and their stations, and FM search.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BoxMusicTest.closeAll;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BoxMusicTest.connectBox;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BoxMusicTest.open;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BoxMusicTest.openNext;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BoxMusicTest.search;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BoxMusicTest.shows;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BoxMusicTest.tapRow;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BoxMusicTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicData;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import standin.box.BoxMedia;

/**
 * Box FM jobs on the FM screen (as the box card opens it), with the app connected to the box
 * stand-in: the box's collected stations, the station types of the fm.db catalogue, FM search.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxFmTest {
    private VoiceBoxFMActivity fm;

    @Before
    public void setUp() throws Exception {
        connectBox();
        // The list is static and shared, so it is cleared to prove the box stations do not land in
        // it.
        MusicData.lstMusicBox.clear();
        fm = open(VoiceBoxFMActivity.class, new Intent().putExtra("start_type", "fm"));
    }

    @After
    public void tearDown() {
        closeAll();
        BoxMedia.reset();
    }

    @Test
    public void collectedStationsComeFromTheBoxAndPlayThere() {
        ListView stations = (ListView) fm.findViewById(R.id.music_box_list);
        // Polls until the box's stations load into four adapter rows.
        waitUntil(() -> stations.getAdapter() != null && stations.getAdapter().getCount() == 2 + 2);
        assertTrue(shows(stations, "中国之声"));
        assertTrue(MusicData.lstMusicBox.isEmpty());

        // A tap on row 3 plays that station on the box; the wait checks both the box's current
        // title and the bottom bar.
        tapRow(stations, 2 + 1);
        waitUntil(() -> "音乐之声".equals(BoxMedia.currentTitle()) && shows(fm.findViewById(R.id.bottom_view), "音乐之声"));

        // The row view comes from the adapter, because the list may not be laid out yet.
        stations.getAdapter().getView(1, null, stations).findViewById(R.id.submusic_head_select).performClick();
        ShadowLooper.idleMainLooper();
        Activity edit = openNext(fm);
        ListView rows = (ListView) edit.findViewById(R.id.music_list_edit_list);
        // The edit screen lists two rows, with the second station at index 1.
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(shows(rows.getAdapter().getView(1, null, rows), "音乐之声"));
    }

    @Test
    public void collectedStationsWithoutIdsStillShow() {
        ListView stations = (ListView) fm.findViewById(R.id.music_box_list);
        waitUntil(() -> stations.getAdapter() != null && stations.getAdapter().getCount() == 2 + 2);
        // Feeds callback 13044 seven parallel arrays with one station whose ID fields are empty;
        // it must still show and replace the earlier list.
        fm.callBack(13044, 0, 0, null, Arrays.asList(new String[] { "经济之声" }, new String[] { "" },
                new String[] { "FM96.6" }, new String[] { "" }, new String[] { "" }, new String[] { "" }, new String[] { "0" }));
        waitUntil(() -> shows(stations, "经济之声"));
        assertFalse(shows(stations, "中国之声"));
    }

    @Test
    public void stationTypesFromTheCatalogueOpenTheirStations() {
        fm.findViewById(R.id.tab_search).performClick();
        ListView types = (ListView) fm.findViewById(R.id.musicMainViewPager).findViewById(R.id.list);
        // Waits for the type list to load four adapter rows.
        waitUntil(() -> types.getAdapter().getCount() == 1 + 3);
        assertTrue(shows(types.getAdapter().getView(1, null, types), "新闻"));

        // A tap on row 0 leaves the search result panel hidden.
        tapRow(types, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, fm.findViewById(R.id.search_result).getVisibility());

        // A tap on row 3 opens the "交通" type with two stations.
        tapRow(types, 1 + 2);
        ShadowLooper.idleMainLooper();
        View result = fm.findViewById(R.id.search_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("交通", ((TextView) result.findViewById(R.id.title_name)).getText().toString());
        ListView stations = (ListView) result.findViewById(R.id.view_list);
        assertEquals(1 + 2, stations.getAdapter().getCount());
        View first = stations.getAdapter().getView(1, null, stations);
        assertTrue(shows(first, "北京交通广播") && shows(first, "FM103.9"));

        result.findViewById(R.id.back).performClick(); // an FM search in between leaves the type's stations
        fm.findViewById(R.id.musicMainViewPager).findViewById(R.id.search_box).performClick();
        // Each 3 s idle lets the search page's posted steps run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View page = fm.findViewById(R.id.icon_search_page);
        search(page, "交通", EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        page.findViewById(R.id.back).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Reopening the type must show its own stations again, not the search results.
        tapRow(types, 1 + 2);
        ShadowLooper.idleMainLooper();
        assertEquals(1 + 2, stations.getAdapter().getCount());
        assertTrue(shows(stations.getAdapter().getView(2, null, stations), "上海交通广播"));
    }

    @Test
    public void fmSearchShowsResultsOfTheTypedQuery() {
        fm.findViewById(R.id.tab_search).performClick();
        ShadowLooper.idleMainLooper();
        fm.findViewById(R.id.musicMainViewPager).findViewById(R.id.search_box).performClick();
        ShadowLooper.idleMainLooper();
        View page = fm.findViewById(R.id.icon_search_page);
        assertEquals(View.VISIBLE, page.getVisibility());

        search(page, "中国", EditorInfo.IME_ACTION_DONE);
        ListView results = (ListView) page.findViewById(R.id.list);
        // Polls until the list is shown and has more than one adapter row.
        waitUntil(() -> results.isShown() && results.getAdapter().getCount() > 1);
        assertTrue(shows(results.getAdapter().getView(1, null, results), "FM100.1"));
    }
}
