package ai.galrania.aiCloudService.GalraNia.imain.component;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.activity.ChatPageTest;
import ai.galrania.aiCloudService.GalraNia.imain.activity.MainActivity;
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
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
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
    private ActivityController<MainActivity> chat;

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
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        VIAApplication.getInstance().unregisterFromSDKServices(screen);
        service.destroy();
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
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

    /** Opens the chat page; it is closed after the test, so that it answers no later test. */
    MainActivity startChat() {
        RecyclerListData.mListData = null;
        chat = Robolectric.buildActivity(MainActivity.class).setup();
        return chat.get();
    }

    /** Asks by typing on the chat page, as a user does. */
    static void type(MainActivity main, String question) {
        main.findViewById(R.id.imgv_ola_say).performLongClick();
        EditText input = (EditText) main.findViewById(R.id.input);
        input.setText(question);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The shown views of a class under v. */
    static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(v) && v.isShown()) {
            found.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The last shown card of a class on the chat page, once there is one more than before. */
    static <T extends View> T shown(View v, Class<T> type, int before) throws InterruptedException {
        ChatPageTest.await(type.getSimpleName() + " shown", () -> all(v, type).size() > before);
        List<T> cards = all(v, type);
        return cards.get(cards.size() - 1);
    }

    static <T extends View> T shown(View v, Class<T> type) throws InterruptedException {
        return shown(v, type, 0);
    }

    /** A finger tap at the middle of v on the screen it is shown on, as a user touches it. */
    static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** Taps row i of the card's first page. */
    static void tapRow(View card, int i) {
        ListView list = first(card, ListView.class);
        list.performItemClick(list.getChildAt(i), i, i);
        idle();
    }

}
