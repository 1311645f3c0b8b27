/*
 * Checks under Robolectric how MsgAsk and MsgRaw frame messages, and how CommunicationData turns a
 * dialog answer into items. The framing test writes one frame, reads it back twice from a single
 * stream, and then reads an ended stream, a truncated stream and a corrupt one. The second test
 * builds one answer from four elements, checks the items parsed from it, runs each item's doAction
 * against a main-looper Handler, and checks the message codes and payloads that get posted.
 */
package ai.galrania.aiCloudService.GalraNia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.imain.bean.Poi;
import ai.galrania.aiCloudService.GalraNia.sdk.data.BaseData;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgAsk;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgRaw;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.AppData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.CommunicationData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.OptionData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.PreFormatData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the voice jobs rest on: framing, answers that are not JSON, answer items. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCoreRulesTest {

    /**
     * Wraps the bytes in a fresh stream, so each read case starts at offset zero and is not
     * affected by an earlier case that left a stream at its end.
     */
    private static DataInputStream in(byte[] b) {
        return new DataInputStream(new ByteArrayInputStream(b));
    }

    @Test
    public void framing_roundTripAndBrokenFrames() throws Exception {
        JSONObject obj = new JSONObject().put("data_type", "stt").put("data", new JSONObject().put("text", "你好"));
        // The id must come back from getmId, so the frame header carries it; the body is compared
        // as the UTF-16LE text of obj.toString().
        byte[] frame = new MsgAsk(obj, 6).prepareRawData();
        // The frame is copied twice, back to back, so each readFromStream must consume exactly one
        // frame and leave the stream at the next header.
        byte[] two = new byte[frame.length * 2];
        System.arraycopy(frame, 0, two, 0, frame.length);
        System.arraycopy(frame, 0, two, frame.length, frame.length);
        DataInputStream stream = in(two);
        for (int i = 0; i < 2; i++) { // frames follow each other on one stream
            MsgRaw raw = new MsgRaw();
            assertTrue(raw.readFromStream(stream));
            assertEquals(6, raw.getmId());
            assertEquals(obj.toString(), new String(raw.getmData(), "UTF-16LE"));
        }
        assertFalse(new MsgRaw().readFromStream(stream)); // end of stream
        assertFalse(new MsgRaw().readFromStream(in(Arrays.copyOf(frame, frame.length - 1)))); // cut short
        MsgRaw bad = new MsgRaw();
        // For these eight bytes the test expects the read to fail and the data length to be -1
        // afterwards.
        assertFalse(bad.readFromStream(in(new byte[] { 0, 0, 0, 3, (byte) 0xff, 0, 0, 0 })));
        assertEquals(-1, bad.getmDataLen());
    }

    @Test
    public void communicationData_itemsOfEachKind() throws Exception {
        JSONArray pois = new JSONArray().put(new JSONObject().put("poi_title", "西湖").put("poi_latitude", 30));
        // The test expects this element to give three items: index 0, which needs no answer; index
        // 1, the PreFormatData card; and index 2, an OptionData with this selection id, which
        // needs an answer.
        JSONObject card = new JSONObject().put("Sentence", "找到了")
                .put("PreFormatted", new JSONObject().put("type", 17).put("description", "附近的景点").put("data", pois))
                .put("Selection", new JSONObject().put("id", 327681));
        // The App value is a JSON string, not an object, holding parallel titles and urls arrays;
        // it is expected as the AppData at index 3.
        JSONObject app = new JSONObject().put("App", new JSONObject().put("App Name", "PlayMusic")
                .put("titles", new JSONArray().put("歌")).put("urls", new JSONArray().put("http://127.0.0.1/a.mp3")).toString());
        // For this type-44 card, getJsonData is expected to give a VBMusicJsonData whose lstData
        // has the titles at index 0, the ids at index 8 and null at index 1.
        JSONObject box = new JSONObject().put("PreFormatted", new JSONObject().put("type", 44)
                .put("data", new JSONObject().put("titles", new JSONArray().put("a").put("b")).put("id", new JSONArray().put("1").put("2"))));
        // The data is a string where an array is expected, so the card is dropped; the Question
        // still gives the item at index 5, and SilentInfo makes isSilentInfoMsg true.
        JSONObject broken = new JSONObject().put("PreFormatted", new JSONObject().put("type", 3).put("data", "no array"))
                .put("Question", "去哪里？").put("SilentInfo", 1);
        String answer = new JSONObject().put("Just Talk Dialog Outputs",
                new JSONArray().put(card).put(app).put(box).put(broken)).toString();

        CommunicationData data = new CommunicationData(1);
        assertTrue(data.setJsonString(RuntimeEnvironment.getApplication(), answer));
        List<BaseData> items = data.getLstData();
        assertEquals(6, items.size()); // the broken weather card is left out, the question kept
        assertTrue(items.get(1) instanceof PreFormatData);
        assertEquals(327681, ((OptionData) items.get(2)).getOptionId());
        assertTrue(items.get(2).isDataNeedAnswer());
        assertTrue(items.get(3) instanceof AppData);
        PreFormatData.VBMusicJsonData columns = (PreFormatData.VBMusicJsonData) ((PreFormatData) items.get(4)).getJsonData();
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(columns.lstData.get(0)));
        assertEquals("2", columns.lstData.get(8)[1]);
        assertNull(columns.lstData.get(1));
        assertFalse(items.get(0).isDataNeedAnswer());
        assertTrue(items.get(5).isDataNeedAnswer());
        assertTrue(data.isSilentInfoMsg());

        // each item posts what the screens take
        final List<Message> posted = new ArrayList<Message>();
        // Each message is copied because the Looper recycles a Message after handleMessage
        // returns.
        Handler h = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message m) {
                Message copy = new Message();
                copy.copyFrom(m);
                posted.add(copy);
            }
        };
        for (BaseData item : items) {
            item.doAction(RuntimeEnvironment.getApplication(), h);
        }
        // Nothing reaches handleMessage until the main looper is idled, so without this call
        // posted would stay empty.
        shadowOf(Looper.getMainLooper()).idle();
        // Six items post five messages; the POI list travels in message 2 and the media list in
        // message 3.
        assertEquals(Arrays.asList(17001, 17029, 17030, 6001, 17001), whats(posted));
        assertEquals("西湖", ((List<Poi>) posted.get(2).obj).get(0).getPoi_title());
        assertEquals("歌", ((List<MediaEntity>) posted.get(3).obj).get(0).getTitle());

        // An object without the dialog outputs key must make setJsonString return false.
        assertFalse(new CommunicationData(1).setJsonString(RuntimeEnvironment.getApplication(), "{\"data_type\":\"x\"}"));
    }

    private static List<Integer> whats(List<Message> posted) {
        List<Integer> w = new ArrayList<Integer>();
        for (Message m : posted) {
            w.add(m.what);
        }
        return w;
    }
}
