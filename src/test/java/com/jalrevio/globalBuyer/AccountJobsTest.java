/*
 * Drives the account screens end to end under Robolectric, against a shop server started once for
 * the class. Each test builds real activities, types into fields, clicks, and waits through
 * AppTestSupport.idleUntil for the asynchronous HTTP replies. It then checks toasts, dialogs, the
 * global user and what the server reports afterwards. loggedOut runs before and after every test,
 * so app-wide singletons carry no session or receivers across tests. The helpers reproduce the
 * WeChat and Facebook answers, fake package installs, and call the server directly through post to
 * set up accounts and read back what a screen saved.
 */
package com.jalrevio.globalBuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.jalrevio.globalBuyer.activity.AmendPasswordActivity;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.mine.AccountCancellationActivity;
import com.jalrevio.globalBuyer.activity.mine.AmendUserActivity;
import com.jalrevio.globalBuyer.activity.mine.ChaoZanInfoActivity;
import com.jalrevio.globalBuyer.activity.mine.ChaoZanLoginActivity;
import com.jalrevio.globalBuyer.activity.mine.ConfirmCancellationActivity;
import com.jalrevio.globalBuyer.activity.mine.ForgotActivity;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.activity.mine.RegisterInvitationActivity;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.stubserver.ShopServer;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

/**
 * Accounts: log in (e-mail, WeChat, Facebook, partner account), register, reset the password,
 * edit the profile, bind WeChat/Facebook and cancel the account. WeChat and Facebook are followed
 * to the SDK hand-off; their answers are handed in as the host apps send them (WeChat opens the
 * app's wxapi.WXEntryActivity, Facebook's login screen returns its result), and the job goes on
 * through the app's own code to the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * post joins this base with a relative path. For example, SHOP + "customer/login" gives the
     * login address used by keyOf.
     */
    private static final String SHOP = "https://www.shop.example/api/platform/web/";
    /**
     * Tests append the last digits of System.nanoTime() to this prefix, so each run tends to use a
     * phone number no earlier run has registered.
     */
    private static final String PHONE = "0912";

    /**
     * Shared by all tests. sentCode reads back the verification code the app asked it to send to a
     * given phone.
     */
    private static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server keeps its accounts for the whole class. Tests therefore name their accounts
        // and phones with System.nanoTime() so they do not collide.
        server = AppTestSupport.startServer();
    }

    /**
     * The app's settings, caches and local broadcasts outlive a test (singletons): start (and leave)
     * each test logged out, with no receivers left by the screens of other tests.
     */
    @Before
    @After
    @SuppressWarnings("unchecked")
    public void loggedOut() throws Exception {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // LocalBroadcastManager offers no public way to list receivers, so its private mReceivers
        // map is read by reflection. This ties the test to that field name inside the library.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        // Iterates over a copy of the keys because unregisterReceiver removes entries from the
        // same map while the loop runs.
        for (BroadcastReceiver receiver : new ArrayList<>(((Map<BroadcastReceiver, ?>) receivers.get(broadcasts)).keySet())) {
            broadcasts.unregisterReceiver(receiver);
        }
        AppSettings settings = AppSettings.getInstance();
        // Clears the stored e-mail, password, distributor id and bound-account codes, so no screen
        // built later finds a remembered login.
        settings.setUserEmail("");
        settings.setUserPassword("");
        settings.setUserDistributorId("");
        settings.setWechatCode("");
        settings.setFacebookCode("");
        AppDataCache.getInstance().setUserCache("");
        // Drops any Facebook token that an earlier login left in the SDK's static state.
        AccessToken.setCurrentAccessToken(null);
        // ButterKnife's click debounce is shared and static; a test that ended in a click leaves it off.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The static field is set with a null receiver. Setting it to true lets the next click
        // through even when a test ended before the posted re-enable could run.
        debounce.setBoolean(null, true);
    }

    @Test
    public void logInWithEmailFromTheMineTab() throws Exception {
        String email = newAccount("secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Mine tab has to be shown before its views are read. A logged-out user sees the
        // please-login prompt there.
        click(main.findViewById(R.id.mine_fl));
        TextView name = main.findViewById(R.id.mineUserName);
        assertEquals(main.getString(R.string.please_login_or_register), name.getText().toString());
        click(main.findViewById(R.id.headView));
        LogInActivity login = AppTestSupport.startNext(main);

        // Empty fields are rejected locally, e-mail first and then password, each with its own
        // toast and no request sent.
        click(login.findViewById(R.id.log_in_login_button));
        assertEquals(login.getString(R.string.Please_enter_your_email_address), ShadowToast.getTextOfLatestToast());
        type(login, R.id.mailbox, email);
        click(login.findViewById(R.id.log_in_login_button));
        assertEquals(login.getString(R.string.Please_enter_password), ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "wrong");
        click(login.findViewById(R.id.log_in_login_button));
        // A wrong password does reach the server. Its message is shown as a toast and the login
        // screen stays open.
        awaitToast("Wrong e-mail address or password");
        assertFalse(login.isFinishing());

        type(login, R.id.password, "secret1");
        click(login.findViewById(R.id.log_in_login_button));
        AppTestSupport.idleUntil(login::isFinishing);
        // Runs the main-thread work queued once login closes, so the Mine tab has refreshed before
        // its name and binding row are read.
        ShadowLooper.idleMainLooper();
        assertEquals(email, GlobalBuyersApplication.user.getEmail());
        assertEquals(email, AppSettings.getInstance().getUserEmail());
        assertFalse(main.getString(R.string.please_login_or_register).equals(name.getText().toString()));
        // A fresh e-mail account starts with WeChat unbound, and its binding row is only visible
        // while logged in.
        assertEquals(main.getString(R.string.autonym_no), text(main, R.id.weChatEditText));
        assertTrue(main.findViewById(R.id.mineWeChat).isShown());
    }

    @Test
    public void logInWithWeChatUpToTheHandOffThenTheAnswerRegistersThePhone() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        click(login.findViewById(R.id.log_in_wechat_login));
        // Without the WeChat package the button only toasts. After install, the same click starts
        // auth and shows the spinner dialog.
        assertEquals(login.getString(R.string.not_installed_wechat), ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        click(login.findViewById(R.id.log_in_wechat_login));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // WeChat answers with an auth code of an account the shop does not know: a phone is asked for.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx" + System.nanoTime());
        // The phone dialog appears only after the token exchange, the user-info request and the
        // shop login, so it is awaited rather than read at once.
        Dialog sms = awaitDialog(R.id.dialog_ok);
        String phone = PHONE + (System.nanoTime() % 1_000_000);
        ((EditText) sms.findViewById(R.id.phone)).setText(phone);
        click(sms.findViewById(R.id.send_code));
        awaitToast("The verification code has been sent");
        // The send button stays disabled while its resend countdown runs.
        assertFalse(sms.findViewById(R.id.send_code).isEnabled());
        ((EditText) sms.findViewById(R.id.check)).setText(server.sentCode(phone));
        click(sms.findViewById(R.id.dialog_ok));

        AppTestSupport.idleUntil(login::isFinishing);
        assertEquals(phone, GlobalBuyersApplication.user.getMobile_phone());
        assertTrue(GlobalBuyersApplication.user.getBind().contains("weixin"));
        // The assertion expects the server to build the unionid from the auth code, which starts
        // with "wx" here, so the stored WeChat code begins with union-wx.
        assertTrue(AppSettings.getInstance().getWechatCode().startsWith("union-wx"));
    }

    @Test
    public void weChatAnswersThatAreRefusedOrFailOnlyDropTheSpinner() throws Exception {
        install("com.tencent.mm");
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // There are two rounds on one screen. ERR_USER_CANCEL is broadcast unchanged, while ERR_OK
        // with an empty code ends in a failure code from WXEntryActivity's exchange. Both must
        // only hide the spinner, without closing the screen or logging in.
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_OK}) {
            click(login.findViewById(R.id.log_in_wechat_login));
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner.isShowing());
            // A cancelled auth, then an auth whose code WeChat's token service refuses (empty).
            weChatAnswers(errCode, "");
            // The second round hides the spinner only after an HTTP reply, so the test polls
            // instead of asserting at once.
            AppTestSupport.idleUntil(() -> !spinner.isShowing());
            assertFalse(spinner.isShowing());
            assertFalse(login.isFinishing());
            // A null secret key means no session was created by either round.
            assertNull(GlobalBuyersApplication.user.getSecret_key());
        }
    }

    @Test
    public void logInWithFacebookUpToTheHandOffThenAnEmailAccountsPhoneIsTurnedAway() throws Exception {
        String email = newAccount("secret1");
        String phone = PHONE + (System.nanoTime() % 1_000_000);
        // Gives the e-mail account a phone number, so the Facebook registration below reuses a
        // phone that already belongs to it.
        post("customer/edit", "secret_key", keyOf(email, "secret1"), "mobile_phone", phone);

        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        click(login.findViewById(R.id.log_in_facebook_login));
        assertEquals(login.getString(R.string.not_installed_facebook), ShadowToast.getTextOfLatestToast());

        install("com.facebook.katana");
        click(login.findViewById(R.id.log_in_facebook_login));
        // The Facebook SDK starts its own login screen for a result. The test reads that intent
        // and returns the result itself.
        ShadowActivity.IntentForResult handOff = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), handOff.intent.getComponent().getClassName());
        facebookAnswers(login, handOff, "fb" + System.nanoTime());

        // A new Facebook account needs a phone; this one belongs to an e-mail account.
        Dialog sms = awaitDialog(R.id.dialog_ok);
        ((EditText) sms.findViewById(R.id.phone)).setText(phone);
        click(sms.findViewById(R.id.send_code));
        awaitToast("The verification code has been sent");
        ((EditText) sms.findViewById(R.id.check)).setText(server.sentCode(phone));
        click(sms.findViewById(R.id.dialog_ok));
        String notice = login.getString(R.string.email_has_been_used_please_login_directly);
        // The notice shows inside a dialog, so the test waits for a showing dialog whose visible
        // text contains it.
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && AppTestSupport.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(notice));
        assertTrue(AppTestSupport.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(notice));
        assertFalse(login.isFinishing());
        assertNull(GlobalBuyersApplication.user.getSecret_key());
    }

    @Test
    public void partnerAccountLogsInThenCompletesItsProfile() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        click(login.findViewById(R.id.log_in_chaozan));
        ChaoZanLoginActivity partner = AppTestSupport.startNext(login);
        // Opening the partner login closes the login screen behind it.
        assertTrue(login.isFinishing());
        type(partner, R.id.accountNumber, "cz10001");
        type(partner, R.id.accountPassword, "cz-secret");
        click(partner.findViewById(R.id.login_button));
        // With the agreement box unticked, the login button only toasts and sends no request.
        assertEquals(partner.getString(R.string.please_agreement_account_password), ShadowToast.getTextOfLatestToast());
        tick(partner.findViewById(R.id.register_checkbox));
        click(partner.findViewById(R.id.login_button));
        AppTestSupport.idleUntil(partner::isFinishing);
        // The distributor id is stored from the server's answer for this partner account,
        // alongside a secret key.
        assertEquals("22", AppSettings.getInstance().getUserDistributorId());
        assertNotNull(GlobalBuyersApplication.user.getSecret_key());

        // The partner account has no e-mail address yet, so the profile screen follows.
        ChaoZanInfoActivity info = AppTestSupport.startNext(partner);
        assertNotNull(info);
        String email = "partner" + System.nanoTime() + "@mail.example";
        // Both fields are filled before submitting. The user's e-mail and phone are asserted
        // afterwards to come from this save.
        type(info, R.id.phone_input, "0933111222");
        type(info, R.id.email_input, email);
        click(info.findViewById(R.id.submit_button));
        awaitToast("Your profile has been saved");
        assertTrue(info.isFinishing());
        assertEquals(email, GlobalBuyersApplication.user.getEmail());
        assertEquals("0933111222", GlobalBuyersApplication.user.getMobile_phone());
    }

    @Test
    public void registerWithTheInvitationCodeFromTheClipboardOrAScan() throws Exception {
        String inviter = newAccount("secret1");
        String inviterKey = keyOf(inviter, "secret1");
        // Fetches a real invitation code of an existing account. The scan step later supplies it.
        String code = post("distributor/personal/invite/code", "secret_key", inviterKey).getString("invite_code");

        // The first start finds an invitation code in the clipboard: login, then register with it.
        Application app = RuntimeEnvironment.getApplication();
        // Set before MainActivity is built. Together with the clipboard text, it makes the main
        // screen open login and then register on its own.
        AppSettings.getInstance().setOpenRegister(true);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "Join me! dyh-wotadaNOSUCH1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper by one second, so work posted with a delay at startup runs
        // before the next started activity is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LogInActivity login = AppTestSupport.startNext(main);
        assertEquals("NOSUCH1", login.getIntent().getStringExtra("invitationCode"));
        RegisterInvitationActivity register = AppTestSupport.startNext(login);
        assertEquals("NOSUCH1", text(register, R.id.register_invitation_code));

        String email = "invitee" + System.nanoTime() + "@mail.example";
        type(register, R.id.register_mailbox, email);
        type(register, R.id.register_password, "secret1");
        type(register, R.id.register_repetition_password, "secret2");
        click(register.findViewById(R.id.register_submit));
        // Checks run locally in order: password match first, then the terms checkbox. Only after
        // both does a request go out.
        assertEquals(register.getString(R.string.Two_input_passwords_are_inconsistent), ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_repetition_password, "secret1");
        click(register.findViewById(R.id.register_submit));
        assertEquals(register.getString(R.string.Do_you_agree_to_our_Terms_of_Use_click_Agree_to_continue),
                ShadowToast.getTextOfLatestToast());
        tick(register.findViewById(R.id.register_checkbox));
        click(register.findViewById(R.id.register_submit));
        // The server rejects the unknown code, so the register screen stays open for another
        // attempt.
        awaitToast("Unknown invitation code");
        assertFalse(register.isFinishing());

        // A scanned code replaces it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(register.findViewById(R.id.register_scan));
        ShadowActivity.IntentForResult scan = shadowOf(register).getNextStartedActivityForResult();
        shadowOf(register).receiveResult(scan.intent, RegisterInvitationActivity.RESULT_CODE_QR_SCAN,
                new Intent().putExtra("qr_scan_result", "https://www.shop.example/app?dyh-wotada" + code));
        assertEquals(code, text(register, R.id.register_invitation_code));
        click(register.findViewById(R.id.register_submit));
        AppTestSupport.idleUntil(register::isFinishing);
        // A successful registration closes the screen with a toast and passes the new address back
        // to login.
        assertEquals("Registration succeeded, please log in", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        // The login screen's e-mail field now holds the address just registered.
        assertEquals(email, text(login, R.id.mailbox));
        // The inviter's friend list now holds exactly one invitee, which shows the scanned code
        // was used.
        assertEquals(1, post("distributor/personal/friend", "secret_key", inviterKey).getJSONArray("invitee").length());
    }

    @Test
    public void resetThePasswordByEmailThenTheResendCountsDown() throws Exception {
        String email = newAccount("secret1");
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        click(login.findViewById(R.id.log_in_forgot_password));
        ForgotActivity forgot = AppTestSupport.startNext(login);
        TextView send = forgot.findViewById(R.id.forgot_button);
        assertTrue(send.isEnabled());

        click(send);
        // An empty address is rejected locally. An unknown address reaches the server and keeps
        // the screen open.
        assertEquals(forgot.getString(R.string.the_mailbox_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.forgot_mailbox, "nobody" + System.nanoTime() + "@mail.example");
        click(send);
        awaitToast("This e-mail address is not registered");
        type(forgot, R.id.forgot_mailbox, email);
        click(send);
        // A known address sends the mail and closes the screen.
        AppTestSupport.idleUntil(forgot::isFinishing);
        assertEquals(forgot.getString(R.string.send_mail), ShadowToast.getTextOfLatestToast());

        click(login.findViewById(R.id.log_in_forgot_password));
        ForgotActivity again = AppTestSupport.startNext(login);
        ShadowLooper.idleMainLooper();
        TextView resend = again.findViewById(R.id.forgot_button);
        // A second visit while the countdown runs finds the button disabled, its label showing the
        // remaining seconds as digits followed by s.
        assertFalse(resend.isEnabled());
        assertTrue(resend.getText().toString(), resend.getText().toString().matches("\\d+s"));
    }

    @Test
    public void editTheProfileAndTheAvatar() throws Exception {
        String email = AppTestSupport.registerAndLogIn("secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AmendUserActivity amend = openProfile(main);

        type(amend, R.id.modification_nickname, "Ann Lee");
        type(amend, R.id.modification_phone, "02-2345678");
        type(amend, R.id.modification_mobile_phone, "0911222333");
        type(amend, R.id.modification_email, "ann");
        click(amend.findViewById(R.id.modification_sex));
        // Item 1 of the sex list is saved on the server as 2, as asserted below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(amend.findViewById(R.id.modification_birth));
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 4 is May. The field shows 1990-5-3 with
        // no zero padding.
        birth.updateDate(1990, 4, 3);
        click(birth.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990-5-3", text(amend, R.id.modification_birth));
        // include_menu saves the profile. The test waits until the Mine tab shows the new
        // nickname, which shows the save reached the main screen.
        click(amend.findViewById(R.id.include_menu));
        AppTestSupport.idleUntil(() -> "Ann Lee".equals(text(main, R.id.mineUserName)));
        assertEquals(amend.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());
        JSONObject saved = post("customer/login", "email", email, "password", "secret1").getJSONObject("data");
        assertEquals("Ann Lee", saved.getString("fullname"));
        assertEquals("02-2345678", saved.getString("telephone"));
        assertEquals("0911222333", saved.getString("mobile_phone"));
        assertEquals("ann", saved.getString("email_name"));
        // Each field is read back through a fresh login, so the check covers what the server
        // stored and not just what the screen shows.
        assertEquals(2, saved.getInt("sex"));
        assertEquals("1990-5-3", saved.getString("birth"));

        // Avatar: a picture from the gallery, cropped by the system's crop screen, then uploaded.
        click(amend.findViewById(R.id.modification_avatar));
        ShadowActivity.IntentForResult pick = shadowOf(amend).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/me.jpg");
        writeImage(picture);
        // Returning the picked picture leads straight to the crop intent. The test writes the
        // crop's output file itself before it answers.
        shadowOf(amend).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(amend).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        writeImage(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(amend).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // String.valueOf lets the wait run while the avatar is still null, before the upload has
        // finished.
        AppTestSupport.idleUntil(() -> String.valueOf(GlobalBuyersApplication.user.getAvatar()).contains("/uploads/avatar/"));
        assertEquals(amend.getString(R.string.upload_successfully), ShadowToast.getTextOfLatestToast());
        String avatar = post("customer/login", "email", email, "password", "secret1").getJSONObject("data").getString("avatar");
        assertEquals(GlobalBuyersApplication.user.getAvatar(), avatar);
    }

    @Test
    public void changeThePasswordThenLogOut() throws Exception {
        String email = AppTestSupport.registerAndLogIn("secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AmendUserActivity amend = openProfile(main);

        click(amend.findViewById(R.id.modification_password));
        AmendPasswordActivity password = AppTestSupport.startNext(amend);
        type(password, R.id.amend_password, "secret2");
        type(password, R.id.amend_password_two, "secret3");
        click(password.findViewById(R.id.amend_save));
        assertEquals(password.getString(R.string.two_input_passwords_are_different), ShadowToast.getTextOfLatestToast());
        type(password, R.id.amend_password_two, "secret2");
        click(password.findViewById(R.id.amend_save));
        AppTestSupport.idleUntil(password::isFinishing);
        assertEquals(password.getString(R.string.amend_successfully), ShadowToast.getTextOfLatestToast());
        // The old password now fails and the new one logs in, so the change reached the server.
        assertEquals("Wrong e-mail address or password", post("customer/login", "email", email, "password", "secret1").getString("message"));
        assertEquals("success", post("customer/login", "email", email, "password", "secret2").getString("code"));

        click(amend.findViewById(R.id.modification_logout));
        // Logging out closes the profile screen, clears the session and stored e-mail, and hides
        // the binding row on the Mine tab.
        assertTrue(amend.isFinishing());
        assertNull(GlobalBuyersApplication.user.getSecret_key());
        assertEquals("", AppSettings.getInstance().getUserEmail());
        assertEquals(main.getString(R.string.please_login_or_register), text(main, R.id.mineUserName));
        assertFalse(main.findViewById(R.id.mineWeChat).isShown());
    }

    @Test
    public void bindAndUnbindWeChatAndFacebookFromTheMineTab() throws Exception {
        String email = AppTestSupport.registerAndLogIn("secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.mine_fl));
        View weChat = main.findViewById(R.id.weChatEditText);
        View facebook = main.findViewById(R.id.facebookEditText);
        click(weChat);
        // With neither package installed, each row only toasts and starts nothing.
        assertEquals(main.getString(R.string.wxNoInstall), ShadowToast.getTextOfLatestToast());
        click(facebook);
        assertEquals(main.getString(R.string.facebookNoInstall), ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        click(weChat);
        String union = "wx" + System.nanoTime();
        // This is the same answer path as login. Here the Mine tab receives the broadcast and
        // sends the bind request.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, union);
        awaitToast("Bound");
        assertEquals(main.getString(R.string.autonym_yes), text(main, R.id.weChatEditText));

        install("com.facebook.katana");
        click(facebook);
        ShadowActivity.IntentForResult handOff = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), handOff.intent.getComponent().getClassName());
        facebookAnswers(main, handOff, "fb" + System.nanoTime());
        AppTestSupport.idleUntil(() -> main.getString(R.string.autonym_yes).equals(text(main, R.id.facebookEditText)));
        // The bind list keeps the order of binding: WeChat first, then Facebook.
        assertEquals("[\"weixin\",\"facebook\"]", post("customer/login", "email", email, "password", "secret1").getJSONArray("bind").toString());

        // Unbinding asks first: the button with the "cancel" label keeps it.
        click(weChat);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.autonym_yes), text(main, R.id.weChatEditText));
        click(weChat);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Unbinding sends a request, so the test waits for the label to change instead of reading
        // it at once.
        AppTestSupport.idleUntil(() -> main.getString(R.string.autonym_no).equals(text(main, R.id.weChatEditText)));
        assertEquals("[\"facebook\"]", post("customer/login", "email", email, "password", "secret1").getJSONArray("bind").toString());
    }

    @Test
    public void cancelTheAccountWithTheCodeSentToItsPhone() throws Exception {
        String email = AppTestSupport.registerAndLogIn("secret1");
        String phone = PHONE + (System.nanoTime() % 1_000_000);
        // Gives the account a phone so the confirm screen has a number to show and send the code
        // to.
        post("customer/edit", "secret_key", keyOf(email, "secret1"), "mobile_phone", phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AmendUserActivity amend = openProfile(main);

        click(amend.findViewById(R.id.cancel_cancellation));
        AccountCancellationActivity cancellation = AppTestSupport.startNext(amend);
        click(cancellation.findViewById(R.id.determine_and_cancel));
        // Confirms the dialog through its pay_now view, after which the cancellation screen closes
        // and the confirm screen opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pay_now));
        AppTestSupport.idleUntil(cancellation::isFinishing);
        ConfirmCancellationActivity confirm = AppTestSupport.startNext(cancellation);
        assertEquals(phone, text(confirm, R.id.phone_number));

        click(confirm.findViewById(R.id.send_code));
        awaitToast("The verification code has been sent");
        assertFalse(confirm.findViewById(R.id.send_code).isEnabled());
        // A two-digit code is rejected locally with the enter-code toast before any request is
        // sent.
        type(confirm, R.id.phone_code, "12");
        click(confirm.findViewById(R.id.determine));
        assertEquals(confirm.getString(R.string.input_sv_code), ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.phone_code, server.sentCode(phone));
        click(confirm.findViewById(R.id.determine));
        // The right code cancels the account at once. The test then sees the toast, the closed
        // screen, a cleared session and password, and the logged-out Mine tab.
        assertEquals(confirm.getString(R.string.unregister_success), ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        assertNull(GlobalBuyersApplication.user.getSecret_key());
        assertEquals("", AppSettings.getInstance().getUserPassword());
        assertEquals(main.getString(R.string.please_login_or_register), text(main, R.id.mineUserName));
    }

    // ------------------------------------------------------------------------------------------

    /** The Mine tab, then the avatar, which opens the profile screen for a logged-in user. */
    private static AmendUserActivity openProfile(MainActivity main) throws Exception {
        click(main.findViewById(R.id.mine_fl));
        click(main.findViewById(R.id.headView));
        AmendUserActivity amend = AppTestSupport.startNext(main);
        assertNotNull(amend);
        return amend;
    }

    /**
     * WeChat's answer to the auth request, sent as WeChat sends it: the SDK's message intent to the
     * app's wxapi.WXEntryActivity, with WeChat's token.
     */
    private static void weChatAnswers(int errCode, String code) {
        // The answer is filled as WeChat fills it. WXEntryActivity reads only errCode and code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        // Writes the answer in the SDK's bundle form, which handleIntent reads back on the entry
        // screen.
        resp.toBundle(bundle);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + app.getString(R.string.wechat_id);
        args.bundle = bundle;
        args.launchMode = 0;
        // Clears earlier started activities, so the next one read is this answer.
        shadowOf(app).clearNextStartedActivities();
        // Sending from a context that reports WeChat's package makes the intent look as if WeChat
        // itself had sent it.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Adds the token extra that WeChat's answers carry, then setup runs onCreate, so
        // handleIntent hands the answer to onResp.
        Robolectric.buildActivity(WXEntryActivity.class, answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup();
    }

    /** Facebook's login screen returns a successful login of the account to the screen that started it. */
    private static void facebookAnswers(Activity from, ShadowActivity.IntentForResult handOff, String userId) throws Exception {
        // Recovers the login request the SDK packed into the hand-off intent, since the result
        // must be built from it.
        Parcelable request = handOff.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // LoginClient$Result.createTokenResult is not public, so it is found by name and made
        // accessible. This ties the test to the SDK's internal names.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // A token for userId with the public_profile permission, marked as issued by the native
        // Facebook app.
        AccessToken token = new AccessToken("token-" + userId, FacebookSdk.getApplicationId(), userId,
                Collections.singletonList("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_NATIVE, null, null, null);
        Parcelable result = (Parcelable) tokenResult.invoke(null, request, token);
        // RESULT_OK with the result under the SDK's result key lets the starting screen's login
        // callback see a success.
        shadowOf(from).receiveResult(handOff.intent, Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginFragment:Result", result));
    }

    /** Installs an app of that package name (signed with a certificate of its own). */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Gives the package a signature, so code that reads an installed package's signatures
        // finds one.
        info.signatures = new Signature[]{new Signature("0a0b0c0d")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Registers an account on the server as the register screen does; returns its e-mail address. */
    private static String newAccount(String password) throws Exception {
        String email = "buyer" + System.nanoTime() + "@mail.example";
        // Fails the test at once unless the server answers success, so later steps never run
        // against a missing account.
        assertEquals("success", post("customer/register", "email", email, "password", password, "currency", "USD", "inviteCode", "")
                .getString("code"));
        return email;
    }

    private static String keyOf(String email, String password) throws Exception {
        // Logs in on every call. The secret_key under data is the session key that other post
        // calls send.
        return post("customer/login", "email", email, "password", password).getJSONObject("data").getString("secret_key");
    }

    private static JSONObject post(String path, String... keysAndValues) throws Exception {
        ArrayMap<String, String> form = new ArrayMap<>();
        // Arguments come as key, value pairs. An odd count makes keysAndValues[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) form.put(keysAndValues[i], keysAndValues[i + 1]);
        // A holder the anonymous callback can fill. idleUntil polls it until non-null, so post
        // returns only after a reply.
        AtomicReference<String> answer = new AtomicReference<>();
        HttpManager.postForm(AccountJobsTest.class, SHOP + path, form, new HttpManager.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A failure is stored as the exception's text. new JSONObject then rejects it,
                // failing the test with a JSONException.
                answer.set(String.valueOf(e));
            }
        });
        AppTestSupport.idleUntil(() -> answer.get() != null);
        return new JSONObject(answer.get());
    }

    private static void writeImage(File file) throws Exception {
        // Creates missing parent folders such as DCIM, so opening the stream does not fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
    }

    /** Clicks and runs the main looper, which also re-enables ButterKnife's shared click debounce. */
    private static void click(View view) {
        // performClick returns false when no click listener ran, so a view without a handler fails
        // here.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static void tick(CheckBox box) {
        // performClick toggles a CheckBox, so ticking one that is already checked leaves it
        // unchecked and fails the assertion.
        box.performClick();
        assertTrue(box.isChecked());
    }

    private static void dialogButton(int which) {
        // Casts to the androidx AlertDialog. Any other latest dialog would throw
        // ClassCastException.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Waits for the exact text as the latest toast. If another toast comes later, the wait
        // goes on until idleUntil gives up.
        AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The latest dialog once it is a showing one holding the view (of that dialog alone). */
    private static Dialog awaitDialog(int view) throws InterruptedException {
        // The view check tells a new dialog apart from an earlier one still reported as latest,
        // such as the auth spinner.
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(view) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(view));
        return dialog;
    }
}
