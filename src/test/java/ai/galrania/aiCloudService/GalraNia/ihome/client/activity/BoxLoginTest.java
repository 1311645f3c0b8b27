/*
 * Tests logging in through LoginActivity against the account held in BoxDevice.user and
 * BoxDevice.password. setUp fills those statics after the Wi-Fi and box-link helpers run, and
 * tearDown closes the opened activities and clears them, so no test sees another's account or
 * connection. Each test types a pair with logIn, polls with waitUntil, then checks
 * UserData.getUserInfo and the "user_loggedin" flag in the GlobalData.PREFS preferences.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.closeAll;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.connectBox;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.open;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.phoneOnWifi;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.shows;
import static ai.galrania.aiCloudService.GalraNia.ihome.client.activity.BindingTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.sdk.data.GlobalData;
import ai.galrania.aiCloudService.GalraNia.sdk.data.UserData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.box.BoxDevice;

/** Logging in on the box (LoginActivity through the box service), on the box stand-in bound to an account. */
@RunWith(RobolectricTestRunner.class)
public class BoxLoginTest {

    @Before
    public void setUp() throws Exception {
        phoneOnWifi();
        connectBox();
        // This is the pair the login must match; aWrongPasswordIsRefused keeps this user and
        // changes only the password.
        BoxDevice.user = "13800000001";
        BoxDevice.password = "box-secret";
    }

    @After
    public void tearDown() throws Exception {
        closeAll();
        // BoxListData.isConnected is static, so it is reset here or the next test would start out
        // connected.
        BoxListData.isConnected = false;
        BoxDevice.user = BoxDevice.password = null;
    }

    /**
     * Returns right after the click without waiting, so each caller polls for the outcome itself.
     */
    private static LoginActivity logIn(String user, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static boolean loggedIn(Context context) {
        // Reads false when the key was never written, so a refused login and no login look the
        // same here.
        return context.getSharedPreferences(GlobalData.PREFS, Context.MODE_PRIVATE).getBoolean("user_loggedin", false);
    }

    @Test
    public void theAccountTheBoxIsBoundToLogsIn() {
        LoginActivity login = logIn("13800000001", "box-secret");
        waitUntil(login::isFinishing);
        // A successful login stores user and password as a two-element array, in that order.
        assertArrayEquals(new String[] {"13800000001", "box-secret"}, UserData.getUserInfo(login));
        assertTrue(loggedIn(login));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity login = logIn("13800000001", "guess");
        waitUntil(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            // The dialog comes from Robolectric's latest-dialog record; it must be showing and
            // hold the exact error text in its visible view tree.
            return shown != null && shown.isShowing() && shows(shown.getWindow().getDecorView(), "用户名或密码错误,请重新填写");
        });
        assertFalse(login.isFinishing());
        assertFalse(loggedIn(login));
        // A refused login leaves both stored fields as empty strings, not the typed pair.
        assertArrayEquals(new String[] {"", ""}, UserData.getUserInfo(login));
    }
}
