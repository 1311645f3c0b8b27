package ai.galrania.aiCloudService.GalraNia.imain.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.MainActivity;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerListData;
import ai.galrania.aiCloudService.GalraNia.imain.entity.ServiceMusicData;
import ai.galrania.aiCloudService.GalraNia.imain.service.MusicService;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Songs of the music and album cards played on the phone: the cards' intents go to MusicService
 * (the host hands each started intent to it), which streams the song urls the dialog stand-in sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest extends CardsTestBase {
    private ServiceController<MusicService> music;

    @Before
    public void startMusic() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        music = Robolectric.buildService(MusicService.class).create();
    }

    @After
    public void stopMusic() {
        music.destroy();
    }

    /** Hands the intents the app started for MusicService to it, as Android would. */
    private void deliver() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (MusicService.class.getName().equals(intent.getComponent().getClassName())) {
                music.withIntent(intent).startCommand(0, 0);
            }
        }
        idle();
    }

    private static String playing() {
        return MusicService.isPlaying() ? ServiceMusicData.curMusic.getTitle() : null;
    }

    @Test
    public void musicCard_playsAtOnce_pauseResumeNextAndRow() throws Exception {
        MusicCardView card = show(new MusicCardView(activity), 2, ask("播放林小雨的歌", 17003));
        deliver();
        assertEquals("春风十里", playing());
        TextView name = (TextView) card.findViewById(R.id.tv_mic_name);

        card.findViewById(R.id.img_bt_start).performClick();
        deliver();
        assertFalse(MusicService.isPlaying());
        card.findViewById(R.id.img_bt_start).performClick();
        deliver();
        assertEquals("春风十里", playing());

        card.findViewById(R.id.img_bt_next).performClick();
        deliver();
        assertEquals("夏夜星河", playing());
        assertEquals("夏夜星河", name.getText().toString());

        tapRow(card, 3);
        deliver();
        assertEquals("冬雪 (Live)", playing());
        assertEquals("冬雪 ", name.getText().toString());
        ListView rows = first(card, ListView.class);
        assertEquals(View.VISIBLE, rows.getChildAt(3).findViewById(R.id.iv_mic_playback_status).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.iv_mic_playback_status).getVisibility());
    }

    @Test
    public void albumCard_playsAndPausesASlot() throws Exception {
        AlbumCardView card = show(new AlbumCardView(activity), 12, ask("推荐专辑", 17019));
        card.findViewById(R.id.iv_music_special_play_no2).performClick();
        deliver();
        assertEquals("冬雪 (Live)", playing());
        card.findViewById(R.id.iv_music_special_play_no2).performClick();
        deliver();
        assertFalse(MusicService.isPlaying());
        card.findViewById(R.id.iv_music_special_play_no3).performClick();
        deliver();
        assertEquals("海边的风", playing());
        assertTrue(ServiceMusicData.lstMusicPlay == AlbumCardView.mMusicPlayList);
    }

    @Test
    public void pauseWhileLoadingKeepsSilent_playAfterTheAlbumTakesTheMusicList() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 500));
        MusicCardView card = show(new MusicCardView(activity), 2, ask("播放陈远的歌", 17003));
        deliver();
        assertFalse("still loading", MusicService.isPlaying());
        card.findViewById(R.id.img_bt_start).performClick();
        deliver();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse("paused before it loaded", MusicService.isPlaying());
        card.findViewById(R.id.img_bt_start).performClick();
        deliver();
        assertEquals("海边的风", playing());

        AlbumCardView album = show(new AlbumCardView(activity), 12, ask("推荐专辑", 17019));
        album.findViewById(R.id.iv_music_special_play_no1).performClick();
        deliver();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("春风十里", playing());
        card.findViewById(R.id.img_bt_start).performClick(); // pause
        card.findViewById(R.id.img_bt_start).performClick(); // play: the music card's song again
        deliver();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("海边的风", playing());
    }

    /** Asks by typing on the chat page, as a user does. */
    private static void type(MainActivity main, String question) {
        main.findViewById(R.id.imgv_ola_say).performLongClick();
        EditText input = (EditText) main.findViewById(R.id.input);
        input.setText(question);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The shown album card on the chat page, once there is one. */
    private static AlbumCardView shownAlbum(View v) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            AlbumCardView card = first(v, AlbumCardView.class);
            if (card != null && card.isShown()) {
                return card;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        throw new AssertionError("no album card shown");
    }

    @Test
    public void chatPage_albumAnswerPlays_stopAnswerStopsIt() throws Exception {
        RecyclerListData.mListData = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, "推荐专辑");
        shownAlbum(main.getWindow().getDecorView()).findViewById(R.id.iv_music_special_play_no4).performClick();
        deliver();
        assertEquals("城市灯火", playing());

        type(main, "停止播放");
        for (int i = 0; i < 500 && MusicService.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            deliver();
        }
        assertFalse(MusicService.isPlaying());
    }
}
