/*
 * Tests VoiceSdkService end to end under Robolectric: questions go in as numbered messages through
 * VIAApplication, a local DialogServer answers them, and the results come back as (what, obj)
 * pairs recorded by the registered CommunicationAssist callback. setUp starts the server on a free
 * port, points the app at it, registers the callback and creates the service; tearDown undoes
 * these steps in reverse. Assertions wait by polling, because answers come from the server while
 * UI work runs on Robolectric's paused main looper.
 */
package ai.galrania.aiCloudService.GalraNia.imain.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.sdk.data.SavedData;
import ai.galrania.aiCloudService.GalraNia.sdk.engin.ViaVoiceRecognizer;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgAnswer;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;

import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.dialog.DialogServer;
import standin.tts.ShadowTts;

/** The voice jobs, driven as MainActivity / MainPageView drive the service, on the dialog stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCoreTest {
    /**
     * Every callback appends a [what, obj] pair; uiObj reads the list, and a test clears it when
     * it needs only the later messages.
     */
    private final List<Object[]> ui = new ArrayList<Object[]>();
    private final CommunicationAssist screen = (what, arg1, arg2, data, obj) -> ui.add(new Object[] { what, obj });
    private DialogServer server;
    private ServiceController<VoiceSdkService> service;

    @Before
    public void setUp() throws Exception {
        ViaVoiceRecognizer.SERVER = null; // a static address outlives each test's app: let the settings pick it
        server = DialogServer.start(0);
        server.pointApp(RuntimeEnvironment.getApplication());
        VIAApplication.getInstance().registerToSDKServices(screen);
        service = Robolectric.buildService(VoiceSdkService.class).create();
    }

    @After
    public void tearDown() {
        VIAApplication.getInstance().unregisterFromSDKServices(screen);
        service.destroy();
        server.stop();
    }

    /**
     * Polls up to 500 times, running main-looper tasks and then sleeping 20 ms, about 10 s in all,
     * and fails with the label if the condition is still false.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Returns the obj of the earliest recorded message with that what, or null; it loops over a
     * copy so that appends during the loop cannot disturb it.
     */
    private Object uiObj(int what) {
        for (Object[] m : new ArrayList<Object[]>(ui)) {
            if ((Integer) m[0] == what) {
                return m[1];
            }
        }
        return null;
    }

    private static void send(int what, int arg2, Object obj) {
        // Fails the test when the send returns false; arg1 is always 0 and the Bundle is always
        // null.
        assertTrue(VIAApplication.getInstance().sendMessageFromActivtyToService(what, 0, arg2, null, obj));
    }

    private static Bundle results(String text) {
        // Builds the results Bundle in the shape that SpeechRecognizer delivers: a single
        // candidate under RESULTS_RECOGNITION.
        Bundle b = new Bundle();
        ArrayList<String> list = new ArrayList<String>();
        list.add(text);
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, list);
        return b;
    }

    @Test
    public void askByTyping_answerRowAndSpeech() throws Exception {
        // Counts the audio data written to any AudioTrack; the wait below needs more than 16000,
        // so the speech must reach audio output and not only the TTS shadow's list.
        int[] pcm = new int[1];
        ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> pcm[0] += data.length;
        ShadowAudioTrack.addAudioDataListener(audio);
        send(11003, 0, "12乘以3等于几");
        await("answer row", () -> uiObj(17001) != null);
        assertEquals("12乘以3等于36", uiObj(17001));
        // The server records what it received; the first stt request must carry the typed text
        // unchanged.
        JSONObject stt = server.received("stt").get(0);
        assertEquals("12乘以3等于几", stt.getString("text"));
        await("spoken", () -> ShadowTts.SPOKEN.contains("12乘以3等于36") && pcm[0] > 16000);
        // The listener is static in the shadow, so it is removed to keep it from counting audio
        // from later tests.
        ShadowAudioTrack.removeAudioDataListener(audio);
    }

    @Test
    public void askByVoice_partialFinalAnswer_andCancel() throws Exception {
        // 11004 leads the service to create a SpeechRecognizer; idling lets that happen before the
        // latest recognizer is fetched.
        send(11004, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSpeechRecognizer asr = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        asr.triggerOnReadyForSpeech(new Bundle());
        asr.triggerOnPartialResults(results("3加"));
        // The final result ends in a full-width question mark, but the expected 16556 text has
        // none.
        asr.triggerOnResults(results("3加4等于几？"));
        await("final text", () -> uiObj(16556) != null);
        assertEquals("3加", uiObj(16558));
        assertEquals("3加4等于几", uiObj(16556));
        send(11003, 0, uiObj(16556)); // MainPageView sends the final text as the question
        await("answer row", () -> "3加4等于7".equals(uiObj(17001)));

        // Clearing ui leaves only the messages of this start-then-11019 pair, and the first of
        // them must be 16557.
        ui.clear();
        send(11004, 0, null);
        send(11019, 0, null);
        await("stopped", () -> ui.size() > 0 && (Integer) ui.get(0)[0] == 16557);
    }

    @Test
    public void serverAnswers_notJson_answerType_question() throws Exception {
        VoiceSdkService svc = service.get();
        // A non-JSON answer is reported by a toast showing the server-data-error string.
        svc.processServerAnswer(new MsgAnswer("oops"));
        assertEquals(svc.getString(R.string.voicesdk_service_server_data_error), ShadowToast.getTextOfLatestToast());
        // An answer object of data_type answer is passed on whole under 10007.
        svc.processServerAnswer(new MsgAnswer("{\"data_type\":\"answer\",\"data\":{\"type\":\"login\"}}"));
        assertEquals("login", ((JSONObject) uiObj(10007)).getJSONObject("data").getString("type"));

        // With auto-start on, the Just Talk question must show as 17001 text and then be followed
        // by a 16555 message.
        SavedData.setmAutoStartRecord(true); // a question is spoken, then the mic opens again
        svc.processServerAnswer(new MsgAnswer("{\"Just Talk Dialog Outputs\":[{\"Question\":\"去哪里\"}]}"));
        await("listening again", () -> "去哪里".equals(uiObj(17001)) && ui.stream().anyMatch(m -> (Integer) m[0] == 16555));
    }

    @Test
    public void unreachableServer_toastsConnectFailed() throws Exception {
        int port = server.getPort();
        server.stop();
        send(11043, port, "127.0.0.1");
        String failed = RuntimeEnvironment.getApplication().getString(R.string.connect_failed);
        await("connect failed toast", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void askAfterTheServerCameBack_isAnswered() throws Exception {
        int port = server.getPort();
        server.stop();
        send(11043, port, "127.0.0.1");
        String failed = RuntimeEnvironment.getApplication().getString(R.string.connect_failed);
        await("connect failed toast", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The server restarts on the same port, and the next question must be answered without
        // another 11043.
        server = DialogServer.start(port);
        send(11003, 0, "12乘以3等于几");
        await("answer row", () -> "12乘以3等于36".equals(uiObj(17001)));
    }
}
