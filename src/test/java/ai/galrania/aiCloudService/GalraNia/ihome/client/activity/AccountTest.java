/*
 * Runs the account screens end to end against AccountServer, started once for the class, which
 * answers the app's posts, keeps the messages sent to each mail address or phone (lastSentTo,
 * outbox) and records in plainOps any operation that arrived without https. Each test starts from
 * a cleared UserInfoData singleton and sign-in style 0, arranges accounts directly through the
 * app's own OlaHttpUtil transport with post, then builds the real activities, types and clicks by
 * view id, and follows started intents into the next screen. Replies come from another thread, so
 * waitUntil and settle alternate idling the main looper with short sleeps. After every test,
 * plainOps must be empty.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.UserInfoActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomOlaNoTitleDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomOlaTipDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomTipDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.account.AccountServer;

/**
 * Account jobs, each from its screen's declared entry, against the account server stand-in that
 * the app reaches under its own host names (stubs/hosts). Conscrypt is off so that the JDK's own
 * TLS serves the https hosts.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountTest {
    /**
     * Static so that it survives the new test instance made for each test; every generated phone
     * number and mail address takes the next value, keeping them distinct within a run even though
     * accounts stay on the server between tests.
     */
    private static int serial = 0;
    private Application app;
    private UserInfoData user;

    @BeforeClass
    public static void startServer() throws Exception {
        AccountServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        user = UserInfoData.getInstance(app);
        // The user data is a shared singleton and SingnedStyle is static, so both are reset here
        // to keep one test's sign-in from leaking into the next; plainOps is cleared so the
        // after-check sees only this test's traffic.
        user.clearUserData();
        UserInfoData.SingnedStyle = 0;
        AccountServer.plainOps.clear();
    }

    /** Accounts, passwords and codes reach the account server over https only. */
    @After
    public void nothingWentInTheClear() {
        // Compares against an empty list rather than testing isEmpty, so a failure message names
        // the operations that went out over plain http.
        assertEquals(new ArrayList<String>(), AccountServer.plainOps);
    }

    // --- helpers ---

    private static void waitUntil(BooleanSupplier done) {
        // Polls for up to 15 seconds: each round runs main-looper work due within 50 ms, checks
        // the condition, then sleeps 10 ms so the server thread can answer; on timeout the test
        // fails instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out");
    }

    /** Lets the server answer and the main looper run for a second. */
    private static void settle() {
        // Has no condition and always spends the whole second, for the cases where the test must
        // show that something did not happen.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick returns false when the view has no click listener, so the assertion catches
        // an id that is not wired up.
        assertTrue(a.findViewById(id).performClick());
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // A hidden view reads as "", so a hidden error field compares equal to "" rather than to
        // text it held earlier.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    private String str(int id) {
        return app.getString(id);
    }

    private Intent nextScreen() {
        // Waits on the application's shadow rather than one activity's because a screen can be
        // started from any activity; peek leaves the intent queued for getNextStartedActivity to
        // take.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static Dialog dialogShown(Class<? extends Dialog> type) {
        // Both the type and the showing state are checked, since an older dialog of another type
        // stays the latest until a new one is created.
        waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The app's own transport, for arranging accounts on the stand-in. */
    private JSONObject post(String op, String... kv) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        // kv is read as alternating keys and values: ("user", "a", "password", "b") gives two
        // params; an odd length throws on the last key.
        for (int i = 0; i < kv.length; i += 2) params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        // Posts to the usermanager path with the operation name appended and parses the whole
        // reply as JSON; callers read its "status" or "data".
        return new JSONObject(OlaHttpUtil.sendPostCommand(app, "https://api.assistant.example/usermanager/" + op, params));
    }

    private static String hash(String plain) {
        // MD5 of the plain text, then MD5 again with a fixed salt appended; tests register with
        // this value and later type only the plain text into the screens.
        return DensityUtil.get32MD5String(DensityUtil.get32MD5String(plain) + "PASSWORD_SALT_PLACEHOLDER");
    }

    private JSONObject newMailUser(String mail, String plain) throws Exception {
        // Registers the mail account ("0" means accepted), then validates it with the stored hash
        // hashed again together with the code "123456", also sent as vcode, and returns the "data"
        // object whose "userid" and "nickname" tests read.
        assertEquals("0", post("register", "user", mail, "password", hash(plain), "deviceid", "").getString("status"));
        return post("validateuser", "user", mail, "password", DensityUtil.get32MD5String(hash(plain) + "123456"),
                "vcode", "123456").getJSONObject("data");
    }

    private static String smsCode(String phone) {
        // Takes the last six digits of the latest message to the number; String.valueOf turns a
        // missing message into "null", so find fails with the message naming the phone instead of
        // throwing.
        Matcher m = Pattern.compile("(\\d{6})$").matcher(String.valueOf(AccountServer.lastSentTo(phone)));
        assertTrue("no code sent to " + phone, m.find());
        return m.group(1);
    }

    private static String newPhone() {
        // Zero-pads the serial to four digits after a seven-digit prefix: serial 3 gives
        // 13800000003, eleven digits in all.
        return String.format("1380000%04d", ++serial);
    }

    private static String newMail() {
        return "amy" + (++serial) + "@example.com";
    }

    /** The screen's result after the user typed into UserSignedInView and pressed next. */
    private Intent findAccount(String input) {
        // A fresh find-account screen for each call, so repeated lookups in one test share no
        // typed input.
        Activity a = Robolectric.buildActivity(SignedInActivity.class).setup().get();
        type(a, R.id.edit_number, input);
        click(a, R.id.next_step);
        return nextScreen();
    }

    private void signInByMail(String mail, String plain) {
        // The address and sign-in style are set before the screen is built, since mode 1 of the
        // mail screen is opened with them already in the user data; the screen finishing is the
        // success signal.
        user.EmailName = mail;
        UserInfoData.SingnedStyle = 2;
        Activity a = Robolectric.buildActivity(SignedInMailActivity.class,
                new Intent().putExtra("is_signed_in_mail", 1)).setup().get();
        type(a, R.id.edit_number, plain);
        click(a, R.id.next_step);
        waitUntil(a::isFinishing);
    }

    // --- jobs ---

    @Test
    public void findAccountRoutesMailPhoneAndAccountName() throws Exception {
        String mail = newMail();
        // A mail with no account yet routes to the confirm screen in mail mode 1, whose tip asks
        // about that address.
        Intent i = findAccount(mail);
        assertEquals(LoginMainViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("is_login_in_mail", -1));
        Activity confirm = Robolectric.buildActivity(LoginMainViewActivity.class, i).setup().get();
        assertEquals(mail + "?", text(confirm, R.id.tip_text));

        // After registering, the same mail routes to password sign-in in mode 1, while the account
        // id routes there in mode 0 and is stored as AccountName.
        String account = newMailUser(mail, "secret1").getString("userid");
        i = findAccount(mail);
        assertEquals(SignedInMailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("is_signed_in_mail", -1));
        i = findAccount(account);
        assertEquals(SignedInMailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(0, i.getIntExtra("is_signed_in_mail", -1));
        assertEquals(account, user.AccountName);

        String phone = newPhone();
        // An unknown phone routes to the confirm screen in mode 0 and is kept as PhoneNumber.
        i = findAccount(phone);
        assertEquals(LoginMainViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(0, i.getIntExtra("is_login_in_mail", -1));
        assertEquals(phone, user.PhoneNumber);
    }

    @Test
    public void findAccountRejectsBadInput() {
        Activity a = Robolectric.buildActivity(SignedInActivity.class).setup().get();
        // A malformed address is refused without waiting for the server, while an unknown plain
        // name needs a round trip before its error shows.
        type(a, R.id.edit_number, "a@b.c");
        click(a, R.id.next_step);
        assertEquals("邮箱地址格式不正确", text(a, R.id.input_error));
        type(a, R.id.edit_number, "nobody" + (++serial));
        click(a, R.id.next_step);
        waitUntil(() -> text(a, R.id.input_error).equals(str(R.string.please_input_mail_phone_to_regist)));
        // Neither input started another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void registerByMailThenResendActivation() {
        String mail = newMail();
        user.EmailName = mail;
        Activity confirm = Robolectric.buildActivity(LoginMainViewActivity.class,
                new Intent().putExtra("is_login_in_mail", 1)).setup().get();
        click(confirm, R.id.btn_yes);
        Activity a = Robolectric.buildActivity(LoginMailActivity.class, nextScreen()).setup().get();
        type(a, R.id.edit_psw, "secret1");
        // With the passwords different, the screen refuses before any request, so no mail reaches
        // the address.
        type(a, R.id.edit_second_psw, "secret2");
        click(a, R.id.next_step);
        assertEquals(str(R.string.login_mail_psw_deferent), text(a, R.id.input_error));
        assertNull(AccountServer.lastSentTo(mail));

        type(a, R.id.edit_second_psw, "secret1");
        click(a, R.id.next_step);
        // Matching passwords register the account and send an activation mail; the dialog's right
        // button then opens the verification screen.
        Dialog d = dialogShown(CustomOlaNoTitleDialog.class);
        assertTrue(AccountServer.lastSentTo(mail).contains("activate"));
        d.onWindowFocusChanged(true);
        d.findViewById(R.id.right_btn).performClick();
        Intent i = nextScreen();
        assertEquals(UserVirifiedActivity.class.getName(), i.getComponent().getClassName());

        Activity verify = Robolectric.buildActivity(UserVirifiedActivity.class, i).setup().get();
        // Emptying the outbox makes the later lastSentTo check see only the resent activation
        // mail.
        AccountServer.outbox.clear();
        click(verify, R.id.sendagain);
        d = dialogShown(CustomOlaTipDialog.class);
        assertEquals(str(R.string.has_send_to_mail), ((TextView) d.findViewById(R.id.loadingmsg)).getText().toString());
        assertTrue(AccountServer.lastSentTo(mail).contains("activate"));
    }

    @Test
    public void signInWithPasswordAndRefuseAWrongOne() throws Exception {
        String mail = newMail();
        String account = newMailUser(mail, "secret1").getString("userid");
        user.EmailName = mail;
        UserInfoData.SingnedStyle = 2;
        Activity a = Robolectric.buildActivity(SignedInMailActivity.class,
                new Intent().putExtra("is_signed_in_mail", 1)).setup().get();
        type(a, R.id.edit_number, "wrong1");
        click(a, R.id.next_step);
        // A wrong password shows the error and leaves the user signed out.
        waitUntil(() -> text(a, R.id.input_error).equals(str(R.string.input_psw_error)));
        assertFalse(user.IsLOAD);

        type(a, R.id.edit_number, "secret1");
        // The click and two seconds of looper time run while this test holds the monitor of
        // AccountServer.class; waiting for the screen to finish only starts after the lock is
        // released.
        synchronized (AccountServer.class) {
            // the server answers only after the check-mark animation has ended
            click(a, R.id.next_step);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        waitUntil(a::isFinishing);
        assertTrue(user.IsLOAD);
        assertEquals(account, user.AccountName);

        user.clearUserData();
        // Signs in by account name in mode 0 with only AccountName set; success shows as the
        // account's mail appearing in the user data.
        user.AccountName = account;
        Activity b = Robolectric.buildActivity(SignedInMailActivity.class,
                new Intent().putExtra("is_signed_in_mail", 0)).setup().get();
        type(b, R.id.edit_number, "secret1");
        click(b, R.id.next_step);
        waitUntil(b::isFinishing);
        assertEquals(mail, user.EmailName);
    }

    @Test
    public void registerAndSignInByPhoneCode() {
        String phone = newPhone();
        user.PhoneNumber = phone;
        Activity reg = Robolectric.buildActivity(SignedInPhoneActivity.class,
                new Intent().putExtra("is_signedin", 0)).setup().get();
        // Building the phone screen is enough to send the code; no button is pressed.
        waitUntil(() -> AccountServer.lastSentTo(phone) != null);
        // Chooses a six-digit code sure to differ from the one sent: 111111 if the real code is
        // 000000, otherwise 000000.
        type(reg, R.id.edit_number, "000000".equals(smsCode(phone)) ? "111111" : "000000");
        click(reg, R.id.next_step);
        waitUntil(() -> text(reg, R.id.tip_text_ex).equals(str(R.string.chenck_number_is_error)));
        assertFalse(user.IsLOAD);
        type(reg, R.id.edit_number, smsCode(phone));
        click(reg, R.id.next_step);
        waitUntil(reg::isFinishing);

        // The session is cleared and the outbox emptied so the code read next is the one the
        // sign-in mode sends.
        user.clearUserData();
        user.PhoneNumber = phone;
        AccountServer.outbox.clear();
        Activity login = Robolectric.buildActivity(SignedInPhoneActivity.class,
                new Intent().putExtra("is_signedin", 1)).setup().get();
        waitUntil(() -> AccountServer.lastSentTo(phone) != null);
        type(login, R.id.edit_number, smsCode(phone));
        click(login, R.id.next_step);
        waitUntil(login::isFinishing);
        assertTrue(user.IsLOAD);
        // After a phone sign-in the nickname equals the number.
        assertEquals(phone, user.NiceName);
    }

    @Test
    public void addPhoneBySmsCodeFromUserCentre() throws Exception {
        String mail = newMail(), phone = newPhone();
        newMailUser(mail, "secret1");
        signInByMail(mail, "secret1");
        // Set after the mail sign-in has filled the user data, so the centre is built with no
        // phone and in style 1.
        user.PhoneNumber = "";
        UserInfoData.SingnedStyle = 1;
        Activity centre = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(centre, R.id.phone_number_item);
        // Runs the work posted by the click so the phone entry views exist before typing.
        ShadowLooper.idleMainLooper();
        type(centre, R.id.edit_number, phone);
        click(centre, R.id.next_step);
        Intent i = nextScreen();
        // Mode 2 of the confirm screen is the add-phone path, apart from phone registration (0)
        // and mail registration (1).
        assertEquals(2, i.getIntExtra("is_login_in_mail", -1));
        Activity confirm = Robolectric.buildActivity(LoginMainViewActivity.class, i).setup().get();
        click(confirm, R.id.btn_yes);
        Activity add = Robolectric.buildActivity(SignedInPhoneActivity.class, nextScreen()).setup().get();
        waitUntil(() -> AccountServer.lastSentTo(phone) != null);
        type(add, R.id.edit_number, smsCode(phone));
        click(add, R.id.next_step);
        waitUntil(add::isFinishing);
        assertEquals(phone, user.PhoneNumber);
        // "7" is the status the new number also gets in changePhoneNumber, where the released
        // number gets "0".
        assertEquals("7", post("checkmobile", "mobile", phone).getString("status"));
    }

    @Test
    public void resetPasswordByMail() throws Exception {
        String mail = newMail();
        newMailUser(mail, "secret1");
        user.EmailName = mail;
        Activity a = Robolectric.buildActivity(ResetPswActivity.class).setup().get();
        // The reset screen is prefilled with the mail held in the user data.
        assertEquals(mail, text(a, R.id.edit_number));
        click(a, R.id.next_step);
        Dialog d = dialogShown(CustomOlaTipDialog.class);
        String sent = AccountServer.lastSentTo(mail);
        // The new password is the last space-separated word of the mail sent.
        String fresh = sent.substring(sent.lastIndexOf(' ') + 1);
        d.findViewById(R.id.text_ok).performClick();
        // OK on the dialog opens the mail site through an ACTION_VIEW intent and finishes the
        // reset screen.
        Intent browser = nextScreen();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://mail.example.com", browser.getDataString());
        assertTrue(a.isFinishing());
        // Signing in with the mailed password shows the reset took effect on the server.
        signInByMail(mail, fresh);
        assertTrue(user.IsLOAD);
    }

    @Test
    public void aWrongPasswordLeavesTheLoginButtonItsText() throws Exception {
        String mail = newMail();
        newMailUser(mail, "secret1");
        user.EmailName = mail;
        UserInfoData.SingnedStyle = 2;
        Activity a = Robolectric.buildActivity(SignedInMailActivity.class,
                new Intent().putExtra("is_signed_in_mail", 1)).setup().get();
        String label = text(a, R.id.next_step);
        type(a, R.id.edit_number, "wrong1");
        click(a, R.id.next_step);
        waitUntil(() -> text(a, R.id.input_error).equals(str(R.string.input_psw_error)));
        // The button label after the failed attempt matches the one read before the click.
        assertEquals(label, text(a, R.id.next_step));
    }

    @Test
    public void resetPasswordForAnUnknownMailSaysSo() {
        user.EmailName = newMail();
        Activity a = Robolectric.buildActivity(ResetPswActivity.class).setup().get();
        click(a, R.id.next_step);
        // An address with no account gets the mail-format error and no mail is sent.
        waitUntil(() -> text(a, R.id.input_error).equals(str(R.string.please_input_format_mail)));
        assertNull(AccountServer.lastSentTo(user.EmailName));
    }

    @Test
    public void userCentreShowsUserOpensChangesAndSignsOut() throws Exception {
        String mail = newMail();
        JSONObject data = newMailUser(mail, "secret1");
        signInByMail(mail, "secret1");
        Activity centre = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The centre shows the nickname the server gave at validation, and the mail.
        assertEquals(data.getString("nickname"), text(centre, R.id.name_nice_text));
        assertEquals(mail, text(centre, R.id.emial_text));
        click(centre, R.id.name_nice_item);
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(ChangeNiceNameActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("change_user_nice_name", i.getStringExtra("start_mode"));
        click(centre, R.id.email_password_item);
        ShadowLooper.idleMainLooper();
        assertEquals(ChangeEmailPswActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Signing out finishes the centre with RESULT_OK and clears the session and the mail.
        click(centre, R.id.singnedIn);
        ShadowLooper.idleMainLooper();
        assertTrue(centre.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(centre).getResultCode());
        assertFalse(user.IsLOAD);
        assertEquals("", user.EmailName);
    }

    @Test
    public void changeNickname() throws Exception {
        String mail = newMail();
        newMailUser(mail, "secret1");
        signInByMail(mail, "secret1");
        ChangeNiceNameActivity a = Robolectric.buildActivity(ChangeNiceNameActivity.class,
                new Intent().putExtra("start_mode", "change_user_nice_name")).setup().get();
        type(a, R.id.et_username, "bad name!");
        click(a, R.id.save);
        // A name with a space and '!' is cleared from the field instead of being saved.
        assertEquals("", text(a, R.id.et_username));
        // Delivers callback 10007 with zero arguments by hand; the screen stays open afterwards.
        a.callBack(10007, 0, 0, null, null);
        ShadowLooper.idleMainLooper();
        assertFalse(a.isFinishing());
        // With a wrong stored password the save fails; settle gives the server a full second
        // before checking the nickname is unchanged.
        user.UserPsw = "not-the-password";
        type(a, R.id.et_username, "Amy2");
        click(a, R.id.save);
        settle();
        assertFalse(a.isFinishing());
        assertFalse("Amy2".equals(user.NiceName));

        // With the right password stored the same text saves, and a fresh login reads the new
        // nickname back from the server.
        user.UserPsw = "secret1";
        click(a, R.id.save);
        waitUntil(a::isFinishing);
        assertEquals("Amy2", user.NiceName);
        assertEquals("Amy2", newMailUserLogin(mail, "secret1").getString("nickname"));
    }

    /**
     * The validation half of newMailUser, for logging in to an existing account and reading its
     * data.
     */
    private JSONObject newMailUserLogin(String mail, String plain) throws Exception {
        return post("validateuser", "user", mail, "password", DensityUtil.get32MD5String(hash(plain) + "123456"),
                "vcode", "123456").getJSONObject("data");
    }

    @Test
    public void changePasswordAndRefuseAWrongOldOne() throws Exception {
        String mail = newMail();
        newMailUser(mail, "secret1");
        signInByMail(mail, "secret1");
        Activity a = Robolectric.buildActivity(ChangeEmailPswActivity.class).setup().get();
        type(a, R.id.et_oldPsw, "wrong1");
        type(a, R.id.edit_newPsw, "secret9");
        type(a, R.id.edit_newPsw_again, "secret8");
        click(a, R.id.next_step);
        // Different new passwords are caught before any request.
        assertEquals("两次输入的新密码不一致", text(a, R.id.input_error));
        type(a, R.id.edit_newPsw_again, "secret9");
        click(a, R.id.next_step);
        // A wrong old password gets the server's refusal text.
        waitUntil(() -> text(a, R.id.input_error).equals(str(R.string.input_oldPsw_error)));

        type(a, R.id.et_oldPsw, "secret1");
        click(a, R.id.next_step);
        Dialog d = dialogShown(CustomOlaTipDialog.class);
        d.findViewById(R.id.text_ok).performClick();
        // The stored password becomes the new plain text, and the server accepts it at login.
        assertTrue(a.isFinishing());
        assertEquals("secret9", user.UserPsw);
        assertEquals(mail, newMailUserLogin(mail, "secret9").getString("email"));
    }

    @Test
    public void changeMail() throws Exception {
        String mail = newMail(), other = newMail();
        newMailUser(mail, "secret1");
        signInByMail(mail, "secret1");
        Activity a = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        type(a, R.id.et_number, "not-a-mail");
        click(a, R.id.check);
        // A malformed address gets a tip dialog instead of a request.
        Dialog d = dialogShown(CustomTipDialog.class);
        assertEquals("新邮箱地址不正确，请重新输入", ((TextView) d.findViewById(R.id.message)).getText().toString());

        type(a, R.id.et_number, other);
        click(a, R.id.check);
        waitUntil(a::isFinishing);
        // A valid address finishes the screen and sends mail to the new address.
        assertNotNull(AccountServer.lastSentTo(other));
    }

    @Test
    public void changePhoneNumber() throws Exception {
        String phone = newPhone(), fresh = newPhone();
        // Arranges a phone account through the API: validatemobile with opt "login" sends a code,
        // which register then uses.
        assertEquals("0", post("validatemobile", "mobile", phone, "isreg", "1", "opt", "login").getString("status"));
        assertEquals("0", post("register", "mobile", phone, "vcode", smsCode(phone), "deviceid", "").getString("status"));
        user.PhoneNumber = phone;
        Activity a = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup().get();
        // Drops the registration code so the one read next comes from the screen's button.
        AccountServer.outbox.clear();
        click(a, R.id.get_check_number);
        waitUntil(() -> AccountServer.lastSentTo(phone) != null);
        type(a, R.id.et_check_number, smsCode(phone));
        click(a, R.id.next_step);
        Intent i = nextScreen();
        // The verified code for the old number travels to the new-number screen in "vCod_string".
        assertEquals(smsCode(phone), i.getStringExtra("vCod_string"));

        Activity b = Robolectric.buildActivity(ChangePhoneNumberNewActivity.class, i).setup().get();
        type(b, R.id.et_number, phone);
        click(b, R.id.get_check_number);
        // Asking for a code for an already registered number shows an error instead of sending
        // one.
        waitUntil(() -> text(b, R.id.input_error).equals(str(R.string.change_phone_number_phone_already_registed)));
        type(b, R.id.et_number, fresh);
        click(b, R.id.get_check_number);
        waitUntil(() -> AccountServer.lastSentTo(fresh) != null);
        type(b, R.id.et_check_number, smsCode(fresh));
        click(b, R.id.next_step);
        waitUntil(b::isFinishing);
        assertEquals(fresh, user.PhoneNumber);
        // After the change the new number reads "7" and the old one "0".
        assertEquals("7", post("checkmobile", "mobile", fresh).getString("status"));
        assertEquals("0", post("checkmobile", "mobile", phone).getString("status"));
    }
}
