/*
 * Drives each settings screen through Robolectric against a DialogServer started on port 0 for
 * every test, with VoiceSdkService created in setUp and destroyed in tearDown. Screens are reached
 * the way a user reaches them: a row on VoiceSettingsActivity is clicked, the intent it starts is
 * captured, and that same intent builds the next activity. Saved choices are proven by destroying
 * a screen and building a fresh one, or by pausing and resuming it, and then checking drawables,
 * label text and highlight colour. Effects on the network side are checked by polling the
 * client_property messages the server has received.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ai.galrania.aiCloudService.GalraNia.imain.activity.ChatPageTest.await;
import static ai.galrania.aiCloudService.GalraNia.imain.activity.ChatPageTest.idle;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.service.VoiceSdkService;
import ai.galrania.aiCloudService.GalraNia.sdk.data.AppLoginData;
import ai.galrania.aiCloudService.GalraNia.sdk.data.SavedData;
import ai.galrania.aiCloudService.GalraNia.sdk.engin.ViaVoiceRecognizer;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import standin.dialog.DialogServer;

/** The settings screens, each opened with the intent its caller builds, the voice service and dialog stand-in behind them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Text colour of the current pick. The voice type, locale and engine screens all draw their
     * selected entry in it, so comparing getCurrentTextColor against it tells which entry is
     * chosen.
     */
    private static final int HIGHLIGHT = Color.rgb(50, 173, 204);
    private Application app;
    private DialogServer server;
    private ServiceController<VoiceSdkService> voice;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static fields outlive a single test in the same JVM, so the recognizer's SERVER is
        // cleared before the app is pointed at this test's server.
        ViaVoiceRecognizer.SERVER = null;
        // Port 0 lets the server take a free port. Tests that need the number read it back with
        // getPort.
        server = DialogServer.start(0);
        server.pointApp(app);
        voice = Robolectric.buildService(VoiceSdkService.class).create(); // what startService brings up
    }

    @After
    public void tearDown() {
        // Both are torn down after every test, so no service or listening server carries over into
        // the next one.
        voice.destroy();
        server.stop();
    }

    /** The settings screen as the side menu (16227) opens it. */
    private ActivityController<VoiceSettingsActivity> settings() {
        // setup() runs create, start, postCreate and resume, and makes the window visible, so
        // clicks on views work straight away.
        return Robolectric.buildActivity(VoiceSettingsActivity.class, new Intent(app, VoiceSettingsActivity.class)).setup();
    }

    /** Taps a row of the settings screen and starts the screen it asks for. */
    private static <T extends Activity> T open(Activity from, int row, Class<T> cls) {
        // getNextStartedActivity removes the oldest recorded intent. Repeated calls on the same
        // screen therefore each consume the intent of one click.
        from.findViewById(row).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Building the target from the captured intent passes on any extras the caller set, as a
        // real launch would.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static int image(Activity a, int id) {
        // getCreatedFromResId gives the drawable resource the image was loaded from, so switch
        // states are compared as resource ids rather than pixels.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void voiceSettings_switchesFlipAndStay_rowsOpenTheirScreens() {
        int[] switches = {R.id.setting_swtichbutton_voicesetting, R.id.setting_swtichbutton_auto_start_record,
                R.id.setting_swtichbutton_voice_wakeup};
        // Starting state per switch, in the order of the switches array: the first starts open and
        // the other two start closed.
        int[] before = {R.drawable.set_item_open, R.drawable.set_item_close, R.drawable.set_item_close};
        ActivityController<VoiceSettingsActivity> first = settings();
        for (int i = 0; i < 3; i++) {
            assertEquals(before[i], image(first.get(), switches[i]));
            first.get().findViewById(switches[i]).performClick();
        }
        // The first instance is fully destroyed, so the checks below pass only if the flipped
        // states were stored rather than held in the activity.
        first.pause().stop().destroy();

        VoiceSettingsActivity again = settings().get();
        for (int i = 0; i < 3; i++) {
            // Example: the first switch starts at set_item_open, so after one click a fresh screen
            // must show set_item_close.
            int flipped = before[i] == R.drawable.set_item_open ? R.drawable.set_item_close : R.drawable.set_item_open;
            assertEquals(flipped, image(again, switches[i]));
        }
        // Each row is checked only for the activity class it starts; the screens built here are
        // not used further.
        open(again, R.id.setting_layout_voicetype, VoiceTypeSettingActivity.class);
        open(again, R.id.setting_layout_nickname, NickNameSettingActivity.class);
        open(again, R.id.setting_layout_locale, LocaleSettingActivity.class);
    }

    @Test
    public void voiceType_pickIsSavedAndShown() {
        ActivityController<VoiceSettingsActivity> settings = settings();
        VoiceTypeSettingActivity types = open(settings.get(), R.id.setting_layout_voicetype, VoiceTypeSettingActivity.class);
        ListView list = types.findViewById(R.id.list_view);
        // Clicks the third row, at position 2, with 2 also passed as its id.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(types.isFinishing());
        // The label is read only after pause and resume, so the screen must reread the saved pick
        // when it resumes.
        settings.pause().resume();
        String name = app.getResources().getStringArray(R.array.voicetypename)[2];
        // The expected label is the use_current string followed by the third voicetypename entry
        // in single quotes.
        assertEquals(app.getString(R.string.use_current) + "'" + name + "'", text(settings.get(), R.id.setting_voicetype));

        types = open(settings.get(), R.id.setting_layout_voicetype, VoiceTypeSettingActivity.class);
        list = types.findViewById(R.id.list_view);
        // The reopened list must draw row 2 in the highlight colour, showing that the saved pick
        // is read back.
        assertEquals(HIGHLIGHT, ((TextView) list.getChildAt(2).findViewById(R.id.name)).getCurrentTextColor());
    }

    @Test
    public void nickname_atMostFiveChars_savedSentToDialogServerAndShown() throws Exception {
        ActivityController<VoiceSettingsActivity> settings = settings();
        NickNameSettingActivity nick = open(settings.get(), R.id.setting_layout_nickname, NickNameSettingActivity.class);
        ((EditText) nick.findViewById(R.id.et_username)).setText("小明同学你好");
        nick.findViewById(R.id.commit_change).performClick();
        assertTrue(nick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        // Six characters were typed, and only the first five are kept, both in the saved value and
        // in what the server receives.
        assertEquals("小明同学你", AppLoginData.getNickname(app));
        // The dialog server is reached asynchronously, so await polls. The last client_property
        // message is read because earlier ones may arrive before the one that carries the new
        // nickname.
        await("nickname reaches the dialog server", () -> {
            List<JSONObject> props = server.received("client_property");
            return !props.isEmpty() && "小明同学你".equals(props.get(props.size() - 1).optString("client_nickname"));
        });
        settings.pause().resume();
        // The label is current_nickname_string with the saved nickname appended directly, with no
        // separator.
        assertEquals(app.getString(R.string.current_nickname_string) + "小明同学你", text(settings.get(), R.id.tv_nickname_content));
    }

    @Test
    public void language_restartsInTaiwanLocale_andShowsItChosen() {
        ActivityController<VoiceSettingsActivity> settings = settings();
        // Before any change, the label names the mainland locale.
        assertEquals(app.getString(R.string.current_locale_string_settings) + app.getString(R.string.locale_mainland),
                text(settings.get(), R.id.tv_locale));
        LocaleSettingActivity locale = open(settings.get(), R.id.setting_layout_locale, LocaleSettingActivity.class);
        assertEquals(HIGHLIGHT, ((TextView) locale.findViewById(R.id.locale_mainland)).getCurrentTextColor());
        locale.findViewById(R.id.locale_taiwan).performClick();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the most recent broadcast is checked; any sent earlier in the test are ignored.
        assertEquals("CLOSE_MAIN_ACTIVITY", broadcasts.get(broadcasts.size() - 1).getAction());
        // The restart of MainActivity is only looked for after idle(500).
        idle(500);
        Intent restart = shadowOf(locale).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(locale.isFinishing());
        // The application's own configuration must now be in the Taiwan locale, not just the
        // locale screen's.
        assertEquals(Locale.TAIWAN, app.getResources().getConfiguration().locale);

        // A new settings screen is built, so both checks read the saved choice rather than the
        // state of earlier instances.
        LocaleSettingActivity reopened = open(settings().get(), R.id.setting_layout_locale, LocaleSettingActivity.class);
        assertEquals(HIGHLIGHT, ((TextView) reopened.findViewById(R.id.locale_taiwan)).getCurrentTextColor());
        assertEquals(app.getString(R.string.current_locale_string_settings) + app.getString(R.string.locale_taiwan),
                text(settings().get(), R.id.tv_locale));
    }

    @Test
    public void recognitionEngine_pickIsSaved() {
        // Built with Robolectric's default intent, since this screen needs nothing from a caller
        // here.
        VoiceRecognitionSettingAcvitity engines = Robolectric.buildActivity(VoiceRecognitionSettingAcvitity.class).setup().get();
        assertEquals(HIGHLIGHT, ((TextView) engines.findViewById(R.id.gardario)).getCurrentTextColor());
        engines.findViewById(R.id.kedaxunfei).performClick();
        assertTrue(engines.isFinishing());
        // After kedaxunfei is picked, the saved type number is 0 and the saved type name equals
        // that row's label text.
        assertEquals(0, SavedData.getVoiceTypeNum());
        assertEquals(text(engines, R.id.kedaxunfei), SavedData.getVoiceTypes());
        // A fresh instance must highlight the saved engine instead of the default gardario.
        engines = Robolectric.buildActivity(VoiceRecognitionSettingAcvitity.class).setup().get();
        assertEquals(HIGHLIGHT, ((TextView) engines.findViewById(R.id.kedaxunfei)).getCurrentTextColor());
    }

    private static void tapLink(Activity a, int id) {
        TextView t = a.findViewById(id);
        Spanned s = (Spanned) t.getText();
        // Calls the first ClickableSpan directly, as a tap on the link would. The text must be a
        // Spanned with at least one span, or this line throws.
        s.getSpans(0, s.length(), ClickableSpan.class)[0].onClick(t);
    }

    @Test
    public void connectUs_siteAndMailLinksOpen_noMailAppToasts() {
        ConnectUseActivity us = Robolectric.buildActivity(ConnectUseActivity.class, new Intent(app, ConnectUseActivity.class)).setup().get();
        tapLink(us, R.id.guanwang_text);
        Intent site = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The site link must open a VIEW intent on the fixed site address.
        assertEquals(Uri.parse("http://www.company.example/"), site.getData());

        tapLink(us, R.id.kefu_text);
        Intent send = shadowOf(app).getNextStartedActivity();
        // The mail link names an explicit mail component rather than letting the system choose
        // one.
        assertEquals(new ComponentName("com.android.email", "com.android.email.activity.Welcome"), send.getComponent());
        assertEquals(Uri.parse(app.getString(R.string.ola_kefu)), send.getData());

        // With checkActivities on, Robolectric fails any start whose intent resolves to no
        // installed activity, which is the case for the mail component here.
        shadowOf(app).checkActivities(true); // no mail app
        tapLink(us, R.id.kefu_text);
        // The screen must absorb that failure, show email_not_support, and leave no started
        // activity recorded.
        assertEquals(app.getString(R.string.email_not_support), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dialogServerAddress_urlAndPortRepointTheApp() throws Exception {
        // The second server on its own port is the one the app must be moved to; the server from
        // setUp keeps running.
        DialogServer other = DialogServer.start(0);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.startActivityForResult(new Intent(main, SettingServiceActivity.class), 0); // as MainActivity does on 16553
            // The intent MainActivity recorded is reused, so receiveResult can match the result to
            // the pending request.
            Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
            SettingServiceActivity screen = Robolectric.buildActivity(SettingServiceActivity.class, open).setup().get();
            ((EditText) screen.findViewById(R.id.service_url)).setText("127.0.0.1");
            ((EditText) screen.findViewById(R.id.port)).setText(String.valueOf(other.getPort()));
            screen.findViewById(R.id.button).performClick();
            assertTrue(screen.isFinishing());
            Intent result = shadowOf(screen).getResultIntent();
            // Only the url extra is checked here; the port reaches the app through MainActivity's
            // handling of the result.
            assertEquals("127.0.0.1", result.getStringExtra("serverUrl"));
            // MainActivity (requestCode 0, result not OK) hands url and port on as 11043
            shadowOf(main).receiveResult(open, shadowOf(screen).getResultCode(), result);
            // Repointing is proven by traffic: the second server must receive a client_property
            // message, and the recognizer's static PORT must hold that server's port.
            await("the app talks to the new server", () -> !other.received("client_property").isEmpty());
            assertEquals(other.getPort(), ViaVoiceRecognizer.PORT);
        } finally {
            // Stops the extra server even when an assertion fails, since tearDown stops only the
            // first one.
            other.stop();
        }
    }
}
