/*
 * Drives the wallet and distributor screens end to end under Robolectric, against one shop server
 * started for the whole class. Each test logs in a fresh user and reaches a screen through the
 * launcher and the Mine tab (mineTab, fromMineTab, open). It then works the views and idles the
 * main looper until an expected text, toast or state appears. Setup that the screens do not cover
 * goes through the app's API singletons and HttpManager, and call and post turn their asynchronous
 * callbacks into return values. The shared server field is also read back for the verification
 * codes the app asked it to send.
 */
package com.jalrevio.globalBuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalrevio.globalBuyer.activity.GuideActivity;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.mine.ApplyActivity;
import com.jalrevio.globalBuyer.activity.mine.FriendsActivity;
import com.jalrevio.globalBuyer.activity.mine.InvitationActivity;
import com.jalrevio.globalBuyer.activity.mine.RegisterInvitationActivity;
import com.jalrevio.globalBuyer.activity.mine.ShareCodeActivity;
import com.jalrevio.globalBuyer.activity.order.OrderTicketTWActivity;
import com.jalrevio.globalBuyer.activity.wallet.AmountWalletActivity;
import com.jalrevio.globalBuyer.activity.wallet.IncomeActivity;
import com.jalrevio.globalBuyer.activity.wallet.PayWebActivity;
import com.jalrevio.globalBuyer.activity.wallet.PaymentSuccessActivity;
import com.jalrevio.globalBuyer.activity.wallet.WalletActivity;
import com.jalrevio.globalBuyer.activity.wallet.WalletChoosePayActivity;
import com.jalrevio.globalBuyer.api.AddressApi;
import com.jalrevio.globalBuyer.api.DistributorApi;
import com.jalrevio.globalBuyer.api.PaymentService;
import com.jalrevio.globalBuyer.api.ShopApi;
import com.jalrevio.globalBuyer.api.UserApi;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.fragment.MineFragment;
import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.stubserver.ShopServer;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * The wallet (balance, history, pay password, recharge, refund, withdraw) and the
 * distributor programme (apply, income, friends, invite QR), each from the Mine tab of the app
 * started by its launcher, against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private static final String SHOP = "https://www.shop.example/api/platform/web/";
    /**
     * Assigned once in startServer and shared by every test. sentCode looks up a verification code
     * by the key it was sent for: a phone number, or "wallet:" plus the user id.
     */
    private static ShopServer server;

    /**
     * BeforeClass runs once for the class, so server state builds up across tests; each test
     * registers its own user instead of resetting it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @Test
    public void walletAsksForAPayPasswordFirstThenRechargesInTheChosenCurrency() throws Exception {
        AppTestSupport.registerAndLogIn("secret1");
        WalletActivity wallet = fromMineTab(R.id.mineWallet);
        // The balance text stays empty until the wallet load answers, so the test waits for any
        // text before asserting on it.
        AppTestSupport.idleUntil(() -> text(wallet, R.id.number).length() > 0);
        assertEquals("0.0", text(wallet, R.id.number));
        assertTrue(text(wallet, R.id.number_title).contains("(USD)"));

        // No pay password yet: it is asked for first, twice; a different second entry starts over.
        click(wallet, R.id.recharge);
        EditText password = ShadowDialog.getLatestDialog().findViewById(R.id.password_edit);
        // No confirm button is pressed: the dialog reacts to each full entry as it is typed, which
        // is why the toast is read straight after setText.
        password.setText("123456");
        assertEquals(string(R.string.trans_password_tip), ShadowToast.getTextOfLatestToast());
        password.setText("654321");
        assertEquals(string(R.string.pwd_tip2), ShadowToast.getTextOfLatestToast());
        // After the mismatch the sequence restarts, so two matching entries are needed again. The
        // second one goes to the server, hence the wait below.
        password.setText("123456");
        password.setText("123456");
        AppTestSupport.idleUntil(() -> "The pay password has been set".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The pay password has been set", ShadowToast.getTextOfLatestToast());
        // The dialog closes only once the server has accepted the password.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Recharge: the methods that can fill the wallet; a card sets the amount in Taiwan dollars.
        click(wallet, R.id.recharge);
        // With a pay password now set, the same button opens the method chooser instead of the
        // password dialog.
        WalletChoosePayActivity choose = AppTestSupport.startNext(wallet);
        AppTestSupport.idleUntil(() -> screen(choose).contains("Credit card"));
        assertFalse(screen(choose).contains("Wallet"));
        // The option is found by its exact label through withText, searching the whole window.
        withText(choose.getWindow().getDecorView(), "Credit card").performClick();
        AmountWalletActivity amount = AppTestSupport.startNext(choose);
        assertTrue(text(amount, R.id.currency).endsWith("TWD"));
        click(amount, R.id.submit);
        // An empty amount is refused with a toast, and no next screen is started.
        assertEquals(string(R.string.MoneyNot), ShadowToast.getTextOfLatestToast());
        ((EditText) amount.findViewById(R.id.editText)).setText("315");
        click(amount, R.id.submit);

        // The payment page (the hand-off): its address carries the amount and the chosen currency.
        PayWebActivity pay = AppTestSupport.startNext(amount);
        WebView web = pay.findViewById(R.id.web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        // The URL is the assertion message, so a failure prints the whole address.
        assertTrue(page, page.contains("amount=315") && page.contains("currency=TWD") && page.contains("payType=CREDIT"));
        // The provider's page takes nothing by itself; once paid there, the WebView returns to the shop.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Starting the provider page itself must not finish the screen. The server-side balance
        // read through post is still "0.00" (two decimals, while the screen shows "0.0").
        client.onPageStarted(web, page, null);
        assertFalse(AppTestSupport.loadPage(page).contains(SHOP));
        assertEquals("0.00", post(WalletActivity.class, SHOP + "wallet/log", "secret_key", GlobalBuyersApplication.user.getSecret_key())
                .getJSONObject("data").getString("walletAmount"));
        // payOnPage returns the address that the paid page sends the WebView to. Starting that
        // address is what finishes PayWebActivity and starts PaymentSuccessActivity.
        client.onPageStarted(web, AppTestSupport.payOnPage(page), null);
        assertTrue(pay.isFinishing());
        assertEquals(PaymentSuccessActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        // The wallet reloads on the recharge broadcast: 315 Taiwan dollars are 10 US dollars, shown in the history.
        AppTestSupport.idleUntil(() -> text(wallet, R.id.number).equals("10.0"));
        assertEquals("10.0", text(wallet, R.id.number));
        // visibleText joins the fields of a row with " | ", so a row that starts with the recharge
        // label reads "label | …".
        assertTrue(history(wallet).startsWith(string(R.string.wallet_recharge) + " | "));
        assertTrue(history(wallet).contains("+10.0"));
    }

    @Test
    public void walletRefundsWithThePayPasswordWithdrawsWithTheCodeAndSplitsTheHistory() throws Exception {
        AppTestSupport.registerAndLogIn("secret1");
        String key = GlobalBuyersApplication.user.getSecret_key();
        // The pay password is set through the API, so this test never sees the set-password
        // dialog.
        call(cb -> PaymentService.getInstance().setPayPassword(key, "123456", cb));
        // Paying a 100 USD recharge directly on the page funds the wallet before the screen opens,
        // so its first load already shows 100.0.
        AppTestSupport.payOnPage(SHOP + "wallet/recharge?secret_key=" + key + "&amount=100&currency=USD&payMethod=credit&payType=CREDIT");
        WalletActivity wallet = fromMineTab(R.id.mineWallet);
        AppTestSupport.idleUntil(() -> text(wallet, R.id.number).equals("100.0"));

        // Refund: the amount, then the pay password; a wrong one is refused and takes nothing.
        click(wallet, R.id.refund);
        AmountWalletActivity refund = AppTestSupport.startNext(wallet);
        // The refund is in USD, the account's currency, unlike the card recharge in TWD.
        assertTrue(text(refund, R.id.currency).endsWith("USD"));
        ((EditText) refund.findViewById(R.id.editText)).setText("30");
        click(refund, R.id.submit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password_edit)).setText("111111");
        AppTestSupport.idleUntil(() -> "Wrong pay password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong pay password", ShadowToast.getTextOfLatestToast());
        // The screen stays open after a refusal, and the amount 30 is still typed, so only the
        // password is entered again.
        assertFalse(refund.isFinishing());
        click(refund, R.id.submit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password_edit)).setText("123456");
        AppTestSupport.idleUntil(refund::isFinishing);
        assertEquals("Your refund application has been submitted", ShadowToast.getTextOfLatestToast());
        // The wallet reloads on the refund broadcast.
        AppTestSupport.idleUntil(() -> text(wallet, R.id.number).equals("70.0"));
        // 100 − 30 = 70: the refunded amount leaves the balance at once, although its history row
        // is later marked as awaiting examination.
        assertEquals("70.0", text(wallet, R.id.number));

        // Withdraw (the menu): a code is sent, then the code and the amount confirm it.
        click(wallet, R.id.include_menu);
        // Its views are reached through the dialog's decor view, because they are not part of the
        // activity's layout.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.get_code).performClick();
        AppTestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("The verification code has been sent"));
        // The code button stays disabled after sending, so a second request cannot be made while
        // it counts down.
        assertFalse(dialog.findViewById(R.id.get_code).isEnabled());
        String code = server.sentCode("wallet:" + GlobalBuyersApplication.user.getId());
        ((EditText) dialog.findViewById(R.id.sms_editfirst)).setText(code);
        ((EditText) dialog.findViewById(R.id.password_edit)).setText("000020");
        dialog.findViewById(R.id.affirm).performClick();
        AppTestSupport.idleUntil(() -> "Your withdrawal has been submitted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Your withdrawal has been submitted", ShadowToast.getTextOfLatestToast());

        // Pulled down, the wallet shows the new balance; the tabs split the history.
        wallet.onRefresh();
        AppTestSupport.idleUntil(() -> text(wallet, R.id.number).equals("50.0"));
        assertEquals("50.0", text(wallet, R.id.number));
        String refundRow = string(R.string.wallet_refund) + " | ";
        click(wallet, R.id.expenses_text);
        // The expenses tab holds two rows with the refund label, the 30 refund and the 20
        // withdrawal, and no recharge.
        assertEquals(2, count(history(wallet), refundRow));
        assertTrue(history(wallet).contains("| -20.0 |") && history(wallet).contains("| -30.0 |"));
        assertTrue(history(wallet).contains(string(R.string.refund_to_be_examined)));
        assertFalse(history(wallet).contains("+100.0"));
        click(wallet, R.id.income_text);
        // The income tab holds only the 100.0 recharge.
        assertEquals(0, count(history(wallet), refundRow));
        assertTrue(history(wallet).contains("+100.0"));
        click(wallet, R.id.total_text);
        RecyclerView rows = wallet.findViewById(R.id.recyclerView);
        // The total tab holds all three entries: the recharge, the refund and the withdrawal.
        assertEquals(3, rows.getAdapter().getItemCount());
        // Scrolls to the last position so that row is laid out before history reads the list text.
        rows.scrollToPosition(2);
        assertTrue(history(wallet).contains("+100.0"));
    }

    @Test
    public void distributorApplicationNamesEachEmptyFieldThenGoesUnderReview() throws Exception {
        AppTestSupport.registerAndLogIn("secret1");
        InvitationActivity invitation = fromMineTab(R.id.invitation_apply);
        TextView status = invitation.findViewById(R.id.apply);
        // The apply button stays disabled until the distributor status has loaded.
        AppTestSupport.idleUntil(status::isEnabled);
        assertEquals(string(R.string.apply), status.getText().toString());
        click(invitation, R.id.apply);
        Intent toForm = shadowOf(invitation).peekNextStartedActivity();
        ApplyActivity form = AppTestSupport.startNext(invitation);

        // submitFor clears the last toast before each submit. Each empty required field is then
        // named in form order, one per attempt.
        assertEquals("Please enter your name", submitFor(form));
        type(form, R.id.apply_edit_name, "Ann Lee");
        assertEquals("Please choose your birthday", submitFor(form));
        click(form, R.id.apply_edit_birth);
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May, written back as "1990/5/12" without zero
        // padding.
        birth.updateDate(1990, 4, 12);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the date callback writes the chosen date into the field.
        ShadowLooper.idleMainLooper();
        assertEquals("1990/5/12", text(form, R.id.apply_edit_birth));
        assertEquals("Please enter your ID number", submitFor(form));
        type(form, R.id.apply_edit_id_number, "A123456789");
        assertEquals("Please enter your phone number", submitFor(form));

        // The SMS code: the prefix from its list; a phone is needed, then the button counts down.
        click(form, R.id.apply_phone_head);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("+86", text(form, R.id.apply_phone_head));
        click(form, R.id.apply_get_phone_code);
        // With no phone, no code is requested and the button stays enabled.
        assertEquals(string(R.string.the_phone_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(form.findViewById(R.id.apply_get_phone_code).isEnabled());
        // The nanoTime remainder below 10^8 makes a phone number that is very likely unused on the
        // shared server, where codes are looked up by phone. Leading zeros drop, so its length can
        // vary.
        String phone = "138" + (System.nanoTime() % 100_000_000L);
        type(form, R.id.apply_edit_phone, phone);
        click(form, R.id.apply_get_phone_code);
        // The button switches to a seconds countdown, so a text ending in "s" means the code
        // request has returned.
        AppTestSupport.idleUntil(() -> text(form, R.id.apply_get_phone_code).endsWith("s"));
        assertEquals("The verification code has been sent", ShadowToast.getTextOfLatestToast());
        assertFalse(form.findViewById(R.id.apply_get_phone_code).isEnabled());
        assertEquals(string(R.string.please_input_code), submitFor(form));
        type(form, R.id.apply_edit_code, server.sentCode(phone));
        assertEquals(string(R.string.Please_enter_your_email_address), submitFor(form));
        type(form, R.id.apply_edit_email, "ann@mail.example");
        assertEquals("Please enter your bank card number", submitFor(form));
        type(form, R.id.apply_edit_bank_card, "6222020000000000");

        // Both sides of the ID card, picked from the gallery (the test hands in the picture).
        assertEquals(string(R.string.id_hint_1), submitFor(form));
        // pickPicture goes through the real picker dialog and feeds back a gallery result; the
        // second side is still missing after it.
        pickPicture(form, R.id.apply_id_card_1);
        assertEquals(string(R.string.id_hint_2), submitFor(form));
        pickPicture(form, R.id.apply_id_card_2);

        click(form, R.id.apply_submit);
        AppTestSupport.idleUntil(form::isFinishing);
        assertEquals("Your application has been submitted", ShadowToast.getTextOfLatestToast());
        // Hands the form's result code and intent to the invitation screen by hand; its status
        // then reloads as under review.
        shadowOf(invitation).receiveResult(toForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppTestSupport.idleUntil(() -> status.getText().toString().equals(string(R.string.under_review)));
        assertEquals(string(R.string.under_review), status.getText().toString());
        // Once under review, the button is disabled so the user cannot apply twice.
        assertFalse(status.isEnabled());
    }

    @Test
    public void distributorSeesIncomeByMonthFriendsAndTheInviteQrCode() throws Exception {
        String email = AppTestSupport.registerAndLogIn("secret1");
        String key = GlobalBuyersApplication.user.getSecret_key();
        String phone = "139" + (System.nanoTime() % 100_000_000L);
        // A code has to be sent for the phone first, so that server.sentCode(phone) below has one
        // to return.
        call(cb -> DistributorApi.getInstance().sendSmsCode(phone, "+886", cb));
        // Applies through the API with no ID card pictures. The raw reply string is kept so it can
        // be the message if its code is not "success".
        String applied = String.valueOf(call(cb -> DistributorApi.getInstance().applyDistributor(key, "Bo Chen", "1", "1985/2/3",
                "B123456789", null, null, "+886", phone, server.sentCode(phone), email, "USD", "6222020000000001", cb)));
        assertEquals(applied, "success", new JSONObject(applied).getString("code"));
        String inviteCode = post(ShareCodeActivity.class, SHOP + "distributor/personal/invite/code", "secret_key", key)
                .getString("invite_code");

        // Two users register with the code and each pays for an order.
        String friend1 = friendWhoBuys(inviteCode);
        String friend2 = friendWhoBuys(inviteCode);
        call(cb -> UserApi.getInstance().bindAccount(email, "secret1", "", "", cb));
        // The application is accepted after the stand-in's review time.
        AppTestSupport.idleUntil(() -> {
            try {
                return post(MineFragment.class, SHOP + "distributor/profit/rate", "secret_key", key).getBoolean("status");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The Mine tab is opened only after acceptance, so it loads with the distributor entries
        // (income, QR code, friends) shown.
        MainActivity main = mineTab();
        AppTestSupport.idleUntil(() -> main.findViewById(R.id.income).isShown());
        assertTrue(main.findViewById(R.id.mineQRCode).isShown() && main.findViewById(R.id.mineFriends).isShown());

        // Income: the total, the number of friends, this month's share of each friend's order.
        IncomeActivity income = open(main, R.id.income);
        AppTestSupport.idleUntil(() -> text(income, R.id.income_number_of_friends).equals("2"));
        // Locale.ROOT keeps the digits ASCII, as the month shown on screen is compared as a
        // string.
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
        assertEquals(month, text(income, R.id.item_income_time));
        String rows = AppTestSupport.visibleText(income.findViewById(R.id.income_recyclerView));
        assertTrue(rows, rows.contains(friend1) && rows.contains(friend2));
        // Splits the list text on "|" and the spaces around it. Every field of the form
        // digits.digits counts as a share, so "a | 1.5 | b | 2.5" adds up to 4.0. A field like "2"
        // with no dot is not counted.
        String[] shown = rows.split("\\s*\\|\\s*");
        double shares = 0;
        for (String part : shown) {
            if (part.matches("\\d+\\.\\d+")) shares += Double.parseDouble(part);
        }
        // The total shown must equal the sum of the listed shares within 0.001.
        assertEquals(Double.parseDouble(text(income, R.id.income_gold_number)), shares, 0.001);
        // The month picker lists the months with income; choosing this month keeps the list.
        click(income, R.id.income_historical);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only this month has income, so the picker's text without its " |" separators is just the
        // month.
        assertEquals(month, AppTestSupport.visibleText(picker.findViewById(R.id.dialog_money_recyclerView)).replace(" |", ""));
        picker.findViewById(R.id.dialog_money_affirm).performClick();
        assertEquals(month, text(income, R.id.item_income_time));
        // The return view stays hidden while the current month is shown.
        assertFalse(income.findViewById(R.id.income_return).isShown());

        // Friends: the users who registered with the code.
        FriendsActivity friends = open(main, R.id.mineFriends);
        AppTestSupport.idleUntil(() -> screen(friends).contains(friend2));
        assertTrue(screen(friends).contains(friend1));

        // Invite QR: the code, and a QR of the share link with it; a long press saves the picture.
        ShareCodeActivity share = open(main, R.id.mineQRCode);
        AppTestSupport.idleUntil(() -> text(share, R.id.invitation_code).length() > 0);
        assertEquals(inviteCode, text(share, R.id.invitation_code));
        // Reads the QR image's pixels and decodes them with ZXing; the text must be the share link
        // built from share_code_url and the invite code.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.QR_code_img)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(String.format(string(R.string.share_code_url), inviteCode), link);
        // Storage is marked mounted so the save goes ahead and writes to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        share.findViewById(R.id.share_frameLayout).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_down).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "globalBuyers");
        AppTestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Picture saved"));
        assertEquals(String.format(string(R.string.save_picture), saved.getPath() + "/"), ShadowToast.getTextOfLatestToast());
        // Exactly one .jpg is expected in the globalBuyers folder after the save.
        assertEquals(1, saved.listFiles((dir, name) -> name.endsWith(".jpg")).length);
    }

    @Test
    public void incomeScreenStaysUpWhenTheServerRefusesAStaleKey() throws Exception {
        AppTestSupport.registerAndLogIn("secret1");
        MainActivity main = mineTab();
        // A key the server no longer knows: it answers an error and no profit list.
        GlobalBuyersApplication.user.setSecret_key("stale-key");
        IncomeActivity income = open(main, R.id.income);
        // settle lets the refused request come back before the screen is checked.
        AppTestSupport.settle();
        assertFalse(income.isFinishing());
        // After the error reply, the screen stays open with an empty list.
        assertEquals(0, ((RecyclerView) income.findViewById(R.id.income_recyclerView)).getAdapter().getItemCount());
    }

    /** The app from its launcher (a later start), on its Mine tab. */
    private static MainActivity mineTab() throws Exception {
        // The guide flag is cleared first, so the launcher's next started screen is MainActivity,
        // as startNext's result type here requires.
        AppSettings.getInstance().setStartGuide(false);
        Application app = RuntimeEnvironment.getApplication();
        // Starts from the package's launch intent, the way the home screen would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        MainActivity main = AppTestSupport.startNext(launcher);
        // Waits for the start-up dialogs before the tab is clicked.
        AppTestSupport.awaitStartDialogs();
        click(main, R.id.mine_fl);
        AppTestSupport.settle();
        return main;
    }

    /** The screen that an entry of the Mine tab opens. */
    private static <T extends Activity> T fromMineTab(int entry) throws Exception {
        return open(mineTab(), entry);
    }

    /** Clicks a view of the screen and starts the screen that the click started. */
    private static <T extends Activity> T open(Activity screen, int id) throws Exception {
        // getNextStartedActivity removes each intent it returns, so the empty loop drains earlier
        // starts. startNext then sees only what this click starts; with nothing queued, the loop
        // ends at once.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // screens started before (pop-ups, earlier entries) are not the one this click opens
        }
        click(screen, id);
        return AppTestSupport.startNext(screen);
    }

    /** A click, then the looper runs once (it re-enables the click debounce). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The message that submitting the form shows. */
    private static String submitFor(ApplyActivity form) {
        // Resetting first makes a submit that shows no toast return null instead of the previous
        // message.
        ShadowToast.reset();
        click(form, R.id.apply_submit);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the picture view, chooses the gallery and hands back a picture as the gallery does. */
    private static void pickPicture(Activity screen, int id) throws Exception {
        // A blank 160×100 JPEG in a temp file is enough for the form to accept a picture.
        File picture = File.createTempFile("id-card", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(screen, id);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        ShadowLooper.idleMainLooper();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // The picker must ask with ACTION_GET_CONTENT. The file Uri is returned under RESULT_OK,
        // as a gallery would do.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowLooper.idleMainLooper();
    }

    /** A user who registers with the invitation code and pays for an order on the payment page; returns the name shown for them. */
    private static String friendWhoBuys(String inviteCode) throws Exception {
        // nanoTime keeps each friend's email unique on the shared server.
        String email = "friend" + System.nanoTime() + "@mail.example";
        // Registering with inviteCode is what makes this user the distributor's friend.
        post(RegisterInvitationActivity.class, SHOP + "customer/register", "email", email, "password", "secret1",
                "currency", "USD", "inviteCode", inviteCode);
        call(cb -> UserApi.getInstance().bindAccount(email, "secret1", "", "", cb));
        String key = GlobalBuyersApplication.user.getSecret_key();
        // cart/add answers with the new cart line's id, wrapped in brackets as a one-item list for
        // createOrder.
        String lines = "[" + post(OrderTicketTWActivity.class, SHOP + "cart/add", "secret_key", key, "freightId", "1",
                "name", "Backpack", "price", "20", "quantity", "1", "shopSource", "taobao", "source", "taobao",
                "currency", "USD", "picture", "https://www.shop.example/uploads/goods/1.png",
                "link", "https://item.taobao.com/item.htm?id=1", "attributes", "").getJSONObject("data").getInt("id") + "]";
        call(cb -> AddressApi.getInstance().addAddress(key, "Cai Lin", "100", "0912345678", "1 Harbour Road",
                "C123456789", null, null, cb));
        AddressEntity addresses = (AddressEntity) call(cb -> ShopApi.getInstance().getAddress(key, cb));
        // The order ships to the first saved address, the one just added.
        String address = String.valueOf(addresses.getData().get(0).getId());
        Object order = call(cb -> ShopApi.getInstance().createOrder(key, lines, "direct", "0",
                address, "", null, cb));
        String orderId = new JSONObject(String.valueOf(order)).getJSONObject("data").getString("id");
        // The order is paid through the payment page, so it counts toward the distributor's
        // income.
        AppTestSupport.payOnPage(SHOP + "cart/order/pay?secret_key=" + key + "&orderId=" + orderId + "&payMethod=credit&payType=CREDIT&currency=USD");
        // The part of the email before "@" is what the income and friends lists show for this
        // user.
        return email.substring(0, email.indexOf('@'));
    }

    /** What an API call of the app hands its callback. */
    private static Object call(Consumer<ObjectCallback> request) throws InterruptedException {
        // The callback may run off the test thread, hence the atomics. done is kept apart from
        // answer, so a null result still ends the wait.
        AtomicReference<Object> answer = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        request.accept(result -> {
            answer.set(result);
            done.set(true);
        });
        // idleUntil is given done::get, so this returns once the callback has fired.
        AppTestSupport.idleUntil(done::get);
        return answer.get();
    }

    private static JSONObject post(Class<?> screen, String url, String... keysAndValues) throws Exception {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Arguments are read as key/value pairs; an odd count makes the last key read past the end
        // and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        // The first argument is passed on unchanged. On failure the callback gets null, which
        // String.valueOf turns into "null", and new JSONObject rejects that with a JSONException.
        return new JSONObject(String.valueOf(call(cb -> HttpManager.postForm(screen, url, params, new HttpManager.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                cb.onResult(response);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                cb.onResult(null);
            }
        }))));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String screen(Activity screen) {
        return AppTestSupport.visibleText(screen.getWindow().getDecorView());
    }

    /** The rows of the wallet's history list. */
    private static String history(WalletActivity wallet) {
        // Idles first so a tab switch has updated the list before its text is read.
        ShadowLooper.idleMainLooper();
        return AppTestSupport.visibleText(wallet.findViewById(R.id.recyclerView));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static int count(String text, String part) {
        // Splitting with limit −1 keeps trailing empty parts, so the count holds when a match ends
        // the text. For example, "a|b|" split on "|" gives 3 parts, so 2 matches.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    private static View withText(View root, String text) {
        // Depth-first search that returns the first view whose text matches exactly, or null if
        // none does.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
