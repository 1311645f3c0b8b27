package ai.galrania.aiCloudService.GalraNia.imain.component;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.entity.LockedCardData;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerListData;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;
import ai.galrania.aiCloudService.GalraNia.imain.service.VoiceSdkService;
import ai.galrania.aiCloudService.GalraNia.sdk.engin.ViaVoiceRecognizer;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import standin.dialog.DialogServer;

/**
 * Host for the card tests: the dialog stand-in, VoiceSdkService, and a screen that shows one
 * card at a time as the chat list binds it.
 */
public abstract class CardsTestBase {
    final List<Object[]> ui = new ArrayList<Object[]>();
    private final CommunicationAssist screen = (what, arg1, arg2, data, obj) -> ui.add(new Object[] { what, obj });
    /** What the cards send to the chat page. */
    final List<Message> page = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            page.add(Message.obtain(msg));
        }
    };
    private DialogServer server;
    private ServiceController<VoiceSdkService> service;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        ViaVoiceRecognizer.SERVER = null;
        server = DialogServer.start(0);
        server.pointApp(RuntimeEnvironment.getApplication());
        VIAApplication.getInstance().registerToSDKServices(screen);
        service = Robolectric.buildService(VoiceSdkService.class).create();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what MainActivity has done before the first card: the chat list and the pinned cards
        RecyclerListData.mListData = new ArrayList<RecyclerViewEntity>();
        RecyclerListData.mListData.add(new RecyclerViewEntity());
        LockedCardData.getLockedCardList(activity);
    }

    @After
    public void tearDown() {
        VIAApplication.getInstance().unregisterFromSDKServices(screen);
        service.destroy();
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks as the chat page does (bus 11003) and waits for the row numbered what. */
    Object ask(String question, int what) throws InterruptedException {
        ui.clear();
        assertTrue(VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, question));
        return await(what);
    }

    Object await(int what) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            for (Object[] m : new ArrayList<Object[]>(ui)) {
                if ((Integer) m[0] == what) {
                    return m[1];
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + what + " in " + ui.size() + " messages");
    }

    /** Binds the row as the chat list does and shows the card on screen. */
    <T extends NewBaseView> T show(T card, int type, Object itemData) {
        RecyclerViewEntity row = new RecyclerViewEntity();
        row.type = type;
        row.itemData = itemData;
        card.setHandler(handler);
        card.setHolderData(row);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(card);
        activity.setContentView(scroll);
        idle();
        return card;
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps row i of the card's first page. */
    static void tapRow(View card, int i) {
        ListView list = first(card, ListView.class);
        list.performItemClick(list.getChildAt(i), i, i);
        idle();
    }

}
