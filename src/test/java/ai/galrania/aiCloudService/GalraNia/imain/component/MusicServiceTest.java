/*
 * Drives the music and album cards against a real MusicService under Robolectric and checks which
 * song is playing. Robolectric only records the services the app starts, so deliver() hands each
 * recorded intent aimed at MusicService to the service controller. Every tap or typed question
 * must therefore be followed by deliver() before MusicService.isPlaying() or
 * ServiceMusicData.curMusic reflects it. Cards are either bound directly through show() with data
 * fetched by ask(), or reached on a real chat page opened by startChat() and typed into.
 * ShadowMediaPlayer's media info sets each song's length and preparation delay, so advancing the
 * main looper clock can end a song or hold it loading.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.ChatPageTest;
import ai.galrania.aiCloudService.GalraNia.imain.activity.MainActivity;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerListData;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;
import ai.galrania.aiCloudService.GalraNia.imain.entity.ServiceMusicData;
import ai.galrania.aiCloudService.GalraNia.imain.service.MusicService;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

/**
 * Songs of the music and album cards played on the phone: the cards' intents go to MusicService
 * (the host hands each started intent to it), which streams the song urls the dialog stand-in sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest extends CardsTestBase {
    /**
     * Controller of the MusicService instance that every delivered intent reaches; it is created
     * before each test and destroyed after it.
     */
    private ServiceController<MusicService> music;

    @Before
    public void startMusic() {
        // Each media source reports a 60000 ms duration and a preparation delay of 0, so a song
        // starts as soon as it is prepared and ends after a minute of looper time; the loading
        // test overrides this with a 500 ms delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Only create() runs here; the start commands come later through deliver(), one for each
        // intent the app started.
        music = Robolectric.buildService(MusicService.class).create();
    }

    @After
    public void stopMusic() {
        music.destroy();
    }

    /** Hands the intents the app started for MusicService to it, as Android would. */
    private void deliver() {
        Intent intent;
        // Drains the shadow application's queue of started-service intents, so each intent is
        // consumed once; intents for other services are dropped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (MusicService.class.getName().equals(intent.getComponent().getClassName())) {
                // Flags 0 and start id 0 are passed because the service is driven by hand rather
                // than by the system.
                music.withIntent(intent).startCommand(0, 0);
            }
        }
        // Runs the main looper so that work posted by the service happens before the caller
        // asserts.
        idle();
    }

    private static String playing() {
        // Yields the current song's title only while MusicService reports playing, and null
        // otherwise, so one assertEquals checks both the state and which song it is.
        return MusicService.isPlaying() ? ServiceMusicData.curMusic.getTitle() : null;
    }

    @Test
    public void chatPage_musicAnswerShowsTheCardPlaying_touchesReachIt_nextAnswerReplacesIt() throws Exception {
        // startChat sets the shared row list to null, undoing setUp's one-row list, before it
        // opens MainActivity.
        MainActivity main = startChat();
        type(main, "我想听陈远的歌");
        // shown waits until at least one MusicCardView is visible under the decor view and returns
        // the last one.
        MusicCardView card = shown(main.getWindow().getDecorView(), MusicCardView.class);
        // The answer starts playback through an intent, so it must be delivered before the first
        // song can be playing.
        deliver();
        assertEquals("海边的风", playing());
        TextView name = (TextView) card.findViewById(R.id.tv_mic_name);

        // The start button toggles: the first touch pauses, and the second resumes the same song.
        touch(card.findViewById(R.id.img_bt_start));
        deliver();
        assertFalse(MusicService.isPlaying());
        touch(card.findViewById(R.id.img_bt_start));
        deliver();
        assertEquals("海边的风", playing());

        // Next moves to the second song of the list, and the card's title view follows it.
        touch(card.findViewById(R.id.img_bt_next));
        deliver();
        assertEquals("远方的路", playing());
        assertEquals("远方的路", name.getText().toString());

        // Touching a list row needs that row laid out and visible, so the drawer is opened first
        // when it is hidden.
        if (!card.findViewById(R.id.ll_mic_list_index).isShown()) {
            touch(card.findViewById(R.id.img_bt_previous)); // the list drawer
        }
        ListView rows = first(card, ListView.class);
        // Row 2 is the third song; touch() taps its centre through the root view, so the
        // ListView's own click handling picks the song.
        touch(rows.getChildAt(2));
        deliver();
        assertEquals("城市灯火", playing());
        // Only the playing row shows its status icon: row 2 is visible and row 1, the earlier
        // song, is gone.
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.iv_mic_playback_status).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.iv_mic_playback_status).getVisibility());

        // A second music answer has to replace the card rather than add one; deliver runs on every
        // poll because the new song's intent arrives at an unknown time.
        type(main, "我想听夏夜星河");
        ChatPageTest.await("the new song plays", () -> {
            deliver();
            return "夏夜星河".equals(playing());
        });
        List<MusicCardView> cards = all(main.getWindow().getDecorView(), MusicCardView.class);
        assertEquals(1, cards.size());
        assertEquals("夏夜星河", ((TextView) cards.get(0).findViewById(R.id.tv_mic_name)).getText().toString());

        // Advancing 61 s passes the 60000 ms length set in startMusic, so the player reaches its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the song plays to its end
        assertFalse(MusicService.isPlaying());
        // asked is the row count before the greeting; the wait needs at least two new rows, so
        // that both the question and its answer are in.
        int asked = RecyclerListData.mListData.size();
        type(main, "你好");
        ChatPageTest.await("the answer shows", () -> {
            deliver();
            return RecyclerListData.mListData.size() > asked + 1;
        });
        // The greeting rebinds the rows, including the music card, which must not restart the
        // ended song; a start touch afterwards must still play it.
        assertFalse("an ended song stays ended when its card is bound again", MusicService.isPlaying());
        touch(shown(main.getWindow().getDecorView(), MusicCardView.class).findViewById(R.id.img_bt_start));
        deliver();
        assertEquals("夏夜星河", playing());
    }

    @Test
    public void albumCard_playsAndPausesASlot() throws Exception {
        // ask returns the object of the first 17019 message, which show() binds to a new
        // AlbumCardView as a type-12 row.
        AlbumCardView card = show(new AlbumCardView(activity), 12, ask("推荐专辑", 17019));
        // A slot's play button toggles: the first click plays that album's song and the second
        // pauses it; another slot's button then plays its own song.
        card.findViewById(R.id.iv_music_special_play_no2).performClick();
        deliver();
        assertEquals("冬雪 (Live)", playing());
        card.findViewById(R.id.iv_music_special_play_no2).performClick();
        deliver();
        assertFalse(MusicService.isPlaying());
        card.findViewById(R.id.iv_music_special_play_no3).performClick();
        deliver();
        assertEquals("海边的风", playing());
    }

    @Test
    public void pauseWhileLoadingKeepsSilent_playAfterTheAlbumTakesTheMusicList() throws Exception {
        // A 500 ms preparation delay keeps the first song loading, so a pause can land before the
        // song is prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 500));
        MusicCardView card = show(new MusicCardView(activity), 2, ask("播放陈远的歌", 17003));
        deliver();
        assertFalse("still loading", MusicService.isPlaying());
        card.findViewById(R.id.img_bt_start).performClick();
        deliver();
        // 600 ms passes the 500 ms delay; if the pause had been lost, the prepared player would
        // start here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse("paused before it loaded", MusicService.isPlaying());
        card.findViewById(R.id.img_bt_start).performClick();
        deliver();
        assertEquals("海边的风", playing());

        // An album slot then plays a different song through the same MusicService; afterwards, the
        // music card's own button must go back to its own list.
        AlbumCardView album = show(new AlbumCardView(activity), 12, ask("推荐专辑", 17019));
        album.findViewById(R.id.iv_music_special_play_no1).performClick();
        deliver();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("春风十里", playing());
        card.findViewById(R.id.img_bt_start).performClick(); // pause
        card.findViewById(R.id.img_bt_start).performClick(); // play: the music card's song again
        deliver();
        // The wait again covers the 500 ms preparation delay before the title is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("海边的风", playing());
    }

    @Test
    public void chatPage_aReusedAlbumCardShowsOnlyItsOwnAlbums() throws Exception {
        MainActivity main = startChat();
        View screen = main.getWindow().getDecorView();
        type(main, "推荐几张好听的专辑");
        AlbumCardView four = shown(screen, AlbumCardView.class);
        // The four-album answer shows slot 4; the one-album answer that follows is expected to
        // rebind this same view.
        assertTrue(four.findViewById(R.id.album_04).isShown());
        type(main, "夜色这张专辑");
        // The wait checks the same view object, so it passes only if the chat list reused that row
        // for the new album; the view must then hide slots 2 to 4.
        ChatPageTest.await("the one-album card reuses the row", () -> {
            TextView first = (TextView) four.findViewById(R.id.tv_music_special_name_no1);
            return four.isShown() && first.getText().toString().equals("夜色");
        });
        assertTrue(four.findViewById(R.id.album_01).isShown());
        for (int slot : new int[]{R.id.album_02, R.id.album_03, R.id.album_04}) {
            assertFalse(four.findViewById(slot).isShown());
        }
    }

    @Test
    @Config(qualifiers = "h1200dp") // a screen on which both album cards show
    public void chatPage_twoAlbumCardsPlayTheirOwnSongs_stopAnswerStopsThem() throws Exception {
        MainActivity main = startChat();
        View screen = main.getWindow().getDecorView();
        type(main, "推荐专辑");
        shown(screen, AlbumCardView.class);
        type(main, "夜色专辑");
        // With before set to 1, shown waits for a second AlbumCardView to appear.
        shown(screen, AlbumCardView.class, 1);
        AlbumCardView all = null, night = null;
        // The cards are told apart by the name in their first slot, not by their order on screen.
        for (AlbumCardView card : all(screen, AlbumCardView.class)) {
            String first = ((TextView) card.findViewById(R.id.tv_music_special_name_no1)).getText().toString();
            if (first.equals("四季")) {
                all = card;
            } else if (first.equals("夜色")) {
                night = card;
            }
        }
        // Each card's first slot plays that card's own first song, and the second touch switches
        // the one player to the other album's song.
        touch(all.findViewById(R.id.iv_music_special_play_no1));
        deliver();
        assertEquals("春风十里", playing());
        touch(night.findViewById(R.id.iv_music_special_play_no1));
        deliver();
        assertEquals("城市灯火", playing());

        // deliver runs on every poll, so any intent started by the stop answer reaches the service
        // before playback is checked.
        type(main, "停止播放");
        ChatPageTest.await("stopped", () -> {
            deliver();
            return !MusicService.isPlaying();
        });
    }

    @Test
    public void albumCard_boundAgainKeepsItsPlayingSlot_reusedForOtherAlbumsPlaysThem() throws Exception {
        // The same item data is bound twice; after the rebind, slot 4's button must pause the song
        // it started rather than start it again.
        Object four = ask("推荐专辑", 17019);
        AlbumCardView card = show(new AlbumCardView(activity), 12, four);
        card.findViewById(R.id.iv_music_special_play_no4).performClick();
        deliver();
        assertEquals("城市灯火", playing());
        bind(card, four); // the chat list binds its rows again on each answer
        card.findViewById(R.id.iv_music_special_play_no4).performClick();
        deliver();
        assertFalse(MusicService.isPlaying());
        // A third click on slot 4 comes before the row is reused; its result is not asserted.
        card.findViewById(R.id.iv_music_special_play_no4).performClick();
        deliver();

        // Rebinding with one-album data must make slot 1 play that album's song, and a further
        // rebind switches slot 1 to the next album's song.
        bind(card, ask("远方专辑", 17019)); // the row reused for a one-album answer
        card.findViewById(R.id.iv_music_special_play_no1).performClick();
        deliver();
        assertEquals("海边的风", playing());
        bind(card, ask("夜色专辑", 17019));
        card.findViewById(R.id.iv_music_special_play_no1).performClick();
        deliver();
        assertEquals("城市灯火", playing());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void musicCard_withNoSongMarkedPlaysOnTheFirstTap() throws Exception {
        // The 17003 object is cast to the song list; clearing every isPlay flag makes a card with
        // no current song, whose start button must still begin playback.
        List<MediaEntity> songs = (List<MediaEntity>) ask("播放陈远的歌", 17003);
        for (MediaEntity song : songs) {
            song.setIsPlay(false);
        }
        MusicCardView card = show(new MusicCardView(activity), 2, songs);
        card.findViewById(R.id.img_bt_start).performClick();
        deliver();
        assertTrue(MusicService.isPlaying());
    }

    @Test
    public void chatPage_aStopAnswerStopsOnce_laterMusicPlaysOn() throws Exception {
        MainActivity main = startChat();
        type(main, "停止播放");
        // Waits until the last row in the shared list has type 14, the row that the stop answer
        // adds.
        ChatPageTest.await("the stop row", () -> RecyclerListData.mListData.get(RecyclerListData.mListData.size() - 1).type == 14);
        type(main, "我想听陈远的歌");
        ChatPageTest.await("the song plays", () -> {
            deliver();
            return "海边的风".equals(playing());
        });
        // A later greeting rebinds the rows, and the earlier stop answer must not stop the song
        // again.
        int asked = RecyclerListData.mListData.size();
        type(main, "你好");
        ChatPageTest.await("the answer shows", () -> {
            deliver();
            return RecyclerListData.mListData.size() > asked + 1;
        });
        assertEquals("海边的风", playing());
    }

    /** Binds the card again, as the chat list does with a row it shows. */
    private static void bind(AlbumCardView card, Object itemData) {
        // Unlike show(), this reuses the card, keeps its handler and sets no new content view, so
        // only setHolderData runs, as it does on a recycled row.
        RecyclerViewEntity row = new RecyclerViewEntity();
        row.type = 12;
        row.itemData = itemData;
        card.setHolderData(row);
        idle();
    }
}
