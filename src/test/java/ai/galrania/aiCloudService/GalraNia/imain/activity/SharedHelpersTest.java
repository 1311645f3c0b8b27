/*
 * Checks helpers the screens rely on: the saved language preference and the locale BaseActivity
 * applies from it, time formatting of epoch-millisecond strings, failure reporting from
 * CustomVolleyUtil to a caller's Handler, and the user-name check.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.galrania.aiCloudService.GalraNia.imain.Utils.PreferenceUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ContentUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.CustomVolleyUtil;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The rules the screens rest on in the shared helpers. */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    @Test
    public void languageIsSavedAndAppliedBeforeTheNextScreenShows() {
        // Robolectric starts each test with empty preferences, so the fallback value mainland is
        // returned before any switch.
        assertEquals("mainland", PreferenceUtil.getString("language", "mainland"));
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).create();
        first.get().switchLanguage("taiwan");
        assertEquals("taiwan", PreferenceUtil.getString("language", "mainland"));

        // A second activity created after the switch must take the Taiwan locale from the saved
        // value alone.
        BaseActivity next = Robolectric.buildActivity(BaseActivity.class).create().get();
        assertEquals(Locale.TAIWAN, next.getResources().getConfiguration().locale);
        next.switchLanguage("something else");
        // An unknown value such as this one leaves the resources in simplified Chinese.
        assertEquals(Locale.SIMPLIFIED_CHINESE, next.getResources().getConfiguration().locale);
    }

    @Test
    public void formatTimeReadsEpochMillisAndLeavesOtherTextAlone() {
        // The default zone is fixed to UTC so the result does not depend on the machine. 30600000
        // ms is 8.5 hours after the epoch, which formats as 08 : 30.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("08 : 30", ContentUtil.formatTime("30600000", "HH : mm"));
        // Text that is not a number comes back unchanged.
        assertEquals("明天", ContentUtil.formatTime("明天", "HH : mm"));
    }

    @Test
    public void aFailedVolleyRequestIsReportedToTheCallersHandler() throws Exception {
        final List<Integer> got = new ArrayList<Integer>();
        Handler caller = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message m) {
                got.add(m.what);
            }
        };
        // Port 9 on loopback is expected to refuse the connection, so the request fails.
        new CustomVolleyUtil(RuntimeEnvironment.getApplication(), caller).JsonArrayRequestCommand("http://127.0.0.1:9/");
        // Polls up to 250 times at 20 ms each, about five seconds, idling the main looper on each
        // pass so the handler's message gets delivered.
        for (int i = 0; i < 250 && got.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // An empty list gives null, so a timeout fails by comparing against null rather than with
        // an index error.
        assertEquals(Integer.valueOf(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL), got.isEmpty() ? null : got.get(0));
    }

    @Test
    public void userNamesAreMailPhoneOrAccountNames() {
        assertTrue(ContentUtil.checkUserName("someone@company.example"));
        // The eleven-digit number passes while the ten-digit one below fails, and a name
        // containing a space also fails.
        assertTrue(ContentUtil.checkUserName("13800138000"));
        assertTrue(ContentUtil.checkUserName("olauser_1"));
        assertFalse(ContentUtil.checkUserName("12 34"));
        assertFalse(ContentUtil.checkUserName("1380013800"));
    }
}
