package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.service.VoiceBoxService;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.box.BoxDevice;

/** The box link (ClientSocket + VoiceBoxService) as the screens use it, on the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BoxLinkTest {
    private final List<Object[]> screen = new ArrayList<Object[]>();
    private final CommunicationAssist listener = (what, arg1, arg2, data, obj) -> screen.add(new Object[] { what, obj });
    private ServiceController<VoiceBoxService> service;

    @Before
    public void setUp() throws Exception {
        // BoxDevice.start returns at once if the box is already up in this class loader, so HOST
        // keeps its first value.
        BoxDevice.start();
        service = Robolectric.buildService(VoiceBoxService.class).create();
        VIAApplication.getInstance().registerToBoxServices(listener);
    }

    @After
    public void tearDown() {
        VIAApplication.getInstance().unregisterFromBoxServices(listener);
        service.destroy();
    }

    /**
     * Polls up to 300 times with 20 ms sleeps, about six seconds, idling the main looper each
     * round so posted messages are delivered; fails with the label if done never becomes true.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Returns the obj of the latest pair with this what code, or null; it scans a copy so that
     * appends made meanwhile cannot break the iteration.
     */
    private Object last(int what) {
        Object found = null;
        for (Object[] m : new ArrayList<Object[]>(screen)) {
            if ((Integer) m[0] == what) {
                found = m[1];
            }
        }
        return found;
    }

    private static List<Message> connect() throws InterruptedException {
        final List<Message> got = new ArrayList<Message>();
        Handler caller = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) keeps a copy, since msg is recycled once handleMessage
                // returns.
                got.add(Message.obtain(msg));
            }
        };
        // A new ClientSocket instance is made on each call; the first message is expected to have
        // what 16013 and HOST as obj, even when the same box is mapped a second time.
        ClientSocket.newInstance(RuntimeEnvironment.getApplication()).mappingServer(BoxDevice.HOST, caller);
        await("connect reported", () -> !got.isEmpty());
        return got;
    }

    @Test
    public void connectingAgainToTheSameBoxIsReportedToo() throws Exception {
        assertEquals(16013, connect().get(0).what);
        List<Message> again = connect();
        assertEquals(16013, again.get(0).what);
        assertEquals(BoxDevice.HOST, again.get(0).obj);
    }

    @Test
    public void boxAnswersReachTheScreensThroughTheBoxService() throws Exception {
        connect();
        // The volume set here must come back on GET_VOLUME as what 16112 with obj "70".
        BoxMediaControl.setVolume(70);
        BoxMediaControl.onControl(BoxMediaControl.Command.GET_VOLUME);
        await("volume", () -> "70".equals(last(16112)));
        MediaControl.onControl(MediaControl.Command.GET_BOX_NAME);
        // The name answer arrives as 16221 with a String array whose second element is the box's
        // current name.
        await("names", () -> last(16221) != null);
        assertEquals(BoxDevice.boxName, ((String[]) last(16221))[1]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPushedSongWithoutArtistDoesNotTakeTheNextSongsArtist() throws Exception {
        connect();
        MediaEntity noArtist = new MediaEntity();
        noArtist.setTitle("虫儿飞");
        MediaEntity next = new MediaEntity();
        next.setTitle("十年");
        next.setArtist("陈奕迅");
        // Only the second song has an artist; the first song, reported under 13017, must keep an
        // empty artist rather than take the next song's.
        BoxMediaControl.onPush(-1, Arrays.asList(noArtist, next));
        await("current song", () -> last(13017) != null);
        MediaEntity playing = ((List<MediaEntity>) last(13017)).get(0);
        assertEquals("虫儿飞", playing.getTitle());
        assertEquals("", playing.getArtist());
    }
}
