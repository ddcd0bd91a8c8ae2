/*
 * Drives the app's launch paths under Robolectric against a shop server that AppTestSupport starts
 * once for the class, covering the guide and area choice, automatic login, the version check,
 * launch dialogs, clipboard links and codes, and QR scanning. Every test starts through the
 * launcher intent, so GuideActivity's routing decides whether the guide or MainActivity opens. The
 * AppSettings and AppDataCache singletons and GlobalBuyersApplication.user are shared state:
 * freshInstall resets them around each test, and restartApp clears only the in-memory user. The
 * post helper sets up server-side state directly through HttpManager, and dialogWith finds shown
 * dialogs by a view id they contain.
 */
package com.jalrevio.globalBuyer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.activity.CaptureActivity;
import com.jalrevio.globalBuyer.activity.GuideActivity;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.NewWebViewActivity;
import com.jalrevio.globalBuyer.activity.mine.ChaoZanInfoActivity;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.activity.mine.RegisterInvitationActivity;
import com.jalrevio.globalBuyer.activity.mine.SettingAreaActivity;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.fragment.MineFragment;
import com.jalrevio.globalBuyer.javabean.UserEntity;
import com.jalrevio.globalBuyer.stubserver.ShopServer;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's start from the launcher. First start (guide, terms, area), automatic login,
 * update check, launch pop-ups, copied links and invitation codes, against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobsTest {

    /**
     * Base URL that the API paths are appended to; the promotion image test joins the server host
     * to a relative image path separately.
     */
    private static final String SHOP = "https://www.shop.example/api/platform/web/";
    /**
     * Supported product link, used as a cart item link and as clipboard text; the search dialog
     * accepts it, while the unknown-shop link is rejected.
     */
    private static final String LINK = "https://item.taobao.com/item.htm?id=100001";

    /**
     * One server serves every test. Tests that change its data with replaceData put the earlier
     * value back in finally, so later tests see the published data again.
     */
    private static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    /**
     * The app's settings singletons outlive a test: before and after each test they are set back
     * to a fresh install.
     */
    @Before
    @After
    public void freshInstall() {
        // Setting the start-guide flag to true makes the launcher show the guide again, and empty
        // country, currency and credential values leave no area and nothing to log in with.
        AppSettings settings = AppSettings.getInstance();
        settings.setStartGuide(true);
        settings.setCountryId("");
        settings.setCountryName("");
        settings.setCurrency("");
        settings.setUserEmail("");
        settings.setUserPassword("");
        settings.setWechatCode("");
        settings.setFacebookCode("");
        settings.setOpenRegister(true);
        // Clearing the remembered copy link makes a link that an earlier test already handled
        // count as new again.
        AppDataCache.getInstance().setCopyLink("");
        AppDataCache.getInstance().setUserCache("");
    }

    @Test
    public void firstStartShowsTheGuideAndTermsThenTheAreaChoiceAndLaterStartsSkipIt() throws Exception {
        GuideActivity guide = startLauncher();
        // The guide loads the region list at start, and the area screen later needs those rows to
        // be present.
        AppTestSupport.idleUntil(() -> !AppDataCache.getInstance().getRegions().isEmpty());
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        assertTrue(AppTestSupport.visibleText(pager).contains(guide.getString(R.string.page_text1)));

        // declining the terms closes the guide, which shows again at the next start
        openTerms(guide).findViewById(R.id.dialog_cancel).performClick();
        // Declining finishes the guide but leaves the start-guide flag set, so the next launcher
        // start stays on the guide.
        assertTrue(guide.isFinishing());
        assertTrue(AppSettings.getInstance().isStartGuide());
        guide = startLauncher();
        assertFalse(guide.isFinishing());

        // Accepting the terms clears the flag and moves on to SettingAreaActivity.
        openTerms(guide).findViewById(R.id.dialog_center_btn).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(AppSettings.getInstance().isStartGuide());
        SettingAreaActivity area = AppTestSupport.startNext(guide);
        // clickRow only searches laid-out children, so the row must be on screen; otherwise it
        // throws.
        clickRow(area.findViewById(R.id.recycler_view), "日本");
        area.findViewById(R.id.confirm).performClick();
        // The currency is stored asynchronously after confirming; JPY and the country id JAPAN
        // come from the server's region data.
        AppTestSupport.idleUntil(() -> "JPY".equals(AppSettings.getInstance().getCurrency()));
        assertEquals("JPY", AppSettings.getInstance().getCurrency());
        assertEquals("JAPAN", AppSettings.getInstance().getCountryId());
        MainActivity main = AppTestSupport.startNext(area);

        // below its head, the home lists the goods found with the keywords the start loaded
        RecyclerView goods = main.findViewById(R.id.home_hot_goods_list);
        // Position 0 is the head, so more than one item means that goods have arrived.
        AppTestSupport.idleUntil(() -> goods.getAdapter().getItemCount() > 1);
        StringBuilder listed = new StringBuilder();
        // Each position is scrolled to and idled for 20 ms so that RecyclerView binds a holder;
        // without this, findViewHolderForAdapterPosition returns null for off-screen rows.
        for (int i = 1; i < goods.getAdapter().getItemCount(); i++) {
            goods.scrollToPosition(i);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            listed.append(AppTestSupport.visibleText(goods.findViewHolderForAdapterPosition(i).itemView)).append('\n');
        }
        // (?s) lets .* span the joined lines, so one row whose title matches, followed by " | "
        // and the source, is enough.
        assertTrue(listed.toString(), listed.toString().matches("(?s).*(Vintage automatic watch|Film camera 35mm|Running sneakers) \\| ebay.*"));

        // With the flag now cleared, the launcher finishes at once and forwards to MainActivity.
        Activity later = startLauncher();
        assertTrue(later.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedEmailAndPasswordLogInAtStartAndRefreshMineAndTheCartBadge() throws Exception {
        // After this, only restartApp runs before startMain, so the later login can only come from
        // the e-mail and password left in AppSettings.
        String email = AppTestSupport.registerAndLogIn("secret1");
        String key = GlobalBuyersApplication.user.getSecret_key();
        // Adds one item to the account's cart on the server, so the badge should read 1 after the
        // automatic login.
        post(SHOP + "cart/add", "secret_key", key, "freightId", "1", "name", "Backpack", "price", "20",
                "quantity", "1", "shopSource", "taobao", "source", "taobao", "currency", "USD",
                "picture", "https://www.shop.example/uploads/goods/100001.png", "link", LINK, "attributes", "");
        restartApp();

        MainActivity main = startMain();
        TextView cartBadge = main.findViewById(R.id.cartCounts);
        // The badge becomes visible only once the cart count has loaded, which follows the login.
        AppTestSupport.idleUntil(cartBadge::isShown);
        assertEquals(email, GlobalBuyersApplication.user.getEmail());
        assertEquals("1", cartBadge.getText().toString());
        main.findViewById(R.id.mine_fl).performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.visibleText(main.getWindow().getDecorView()).contains(main.getString(R.string.autonym_no)));
        String mine = AppTestSupport.visibleText(main.getWindow().getDecorView());
        assertFalse(mine, mine.contains(main.getString(R.string.please_login_or_register)));
        assertTrue(mine, mine.contains(main.getString(R.string.autonym_no)));
        // No started activity means the start did not send the user to a login screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void savedFacebookAndWeChatAccountsLogInAndOneWithoutEmailGoesToTheProfileScreen() throws Exception {
        AppTestSupport.registerAndLogIn("secret2");
        String key = GlobalBuyersApplication.user.getSecret_key();
        // nanoTime makes the ids unique, so repeated runs against the same server do not collide
        // with earlier bindings.
        String facebookId = "fb" + System.nanoTime();
        post(SHOP + "customer/facebook/bind", "secret_key", key, "fid", facebookId);
        restartApp();
        // With the e-mail and password cleared, only the saved Facebook id can log in, and it must
        // yield the same secret key as the bound account.
        AppSettings.getInstance().setUserEmail("");
        AppSettings.getInstance().setUserPassword("");
        AppSettings.getInstance().setFacebookCode(facebookId);
        MainActivity main = startMain();
        AppTestSupport.idleUntil(() -> !TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key()));
        assertEquals(key, GlobalBuyersApplication.user.getSecret_key());
        assertNull(shadowOf(main).getNextStartedActivity());

        // a WeChat account made with a phone number only: no e-mail address
        String phone = "09" + (System.nanoTime() % 100_000_000L);
        String unionId = "wx" + System.nanoTime();
        // The account is created through the WeChat login with an SMS code, so it has a phone
        // number and no e-mail address.
        post(SHOP + "customer/login/weixin", "unionid", unionId, "phone", phone, "prefix", "+886", "code", smsCode(phone));
        restartApp();
        // Clearing the Facebook id leaves only the WeChat id for the automatic login.
        AppSettings.getInstance().setFacebookCode("");
        AppSettings.getInstance().setWechatCode(unionId);
        MainActivity next = startMain();
        // Waits for any started activity, then expects the profile screen because the account has
        // no e-mail address.
        AppTestSupport.idleUntil(() -> shadowOf(next).peekNextStartedActivity() != null);
        assertEquals(phone, GlobalBuyersApplication.user.getMobile_phone());
        assertEquals(ChaoZanInfoActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerServerVersionOffersTheUpdateAndAcceptingDownloadsItWithProgress() throws Exception {
        // replaceData returns the previously published value, and the finally block restores it.
        JsonElement published = server.replaceData("update", update(152, "Version 152: faster checkout"));
        try {
            MainActivity main = startMain();
            AppTestSupport.idleUntil(() -> dialogWith(R.id.dialog_text_notice) != null);
            Dialog offer = dialogWith(R.id.dialog_text_notice);
            assertEquals("Version 152: faster checkout", ((TextView) offer.findViewById(R.id.dialog_text_notice)).getText().toString());
            // FileProvider roots are cleared before accepting, because the download is handed over
            // through a content URI resolved against this test's directories.
            forgetFileProviderRoots();
            offer.findViewById(R.id.dialog_yes).performClick();

            // An AtomicReference lets the lambda store the intent it found.
            AtomicReference<Intent> install = new AtomicReference<>();
            AppTestSupport.idleUntil(() -> {
                // startedAction pops started intents until it finds an ACTION_VIEW one, discarding
                // others along the way.
                install.set(startedAction(main, Intent.ACTION_VIEW));
                return install.get() != null;
            });
            assertNotNull(install.get());
            assertEquals("application/vnd.android.package-archive", install.get().getType());
            File apk = new File(main.getExternalCacheDir(), "app-release151.apk");
            byte[] bytes = Files.readAllBytes(apk.toPath());
            // An APK is a ZIP archive, so the file must begin with "PK"; ISO-8859-1 maps each byte
            // to one character.
            assertEquals("PK", new String(bytes, 0, 2, "ISO-8859-1"));
            ProgressDialog progress = null;
            // The last ProgressDialog shown wins, since getShownDialogs also keeps dismissed ones.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog) progress = (ProgressDialog) dialog;
            }
            assertNotNull(progress);
            // A maximum equal to the file length shows that progress is counted in bytes; the
            // dialog is dismissed once the download ends.
            assertEquals(bytes.length, progress.getMax());
            assertFalse(progress.isShowing());
        } finally {
            server.replaceData("update", published);
        }
    }

    @Test
    public void aWrongSavedPasswordAndAnOlderServerVersionLeaveTheStartQuiet() throws Exception {
        String email = AppTestSupport.registerAndLogIn("secret3");
        restartApp();
        AppSettings.getInstance().setUserEmail(email);
        // The saved e-mail is correct but the password is wrong, so the automatic login must fail
        // without a prompt.
        AppSettings.getInstance().setUserPassword("wrong");
        JsonElement published = server.replaceData("update", update(150, "Version 150"));
        try {
            MainActivity main = startMain();
            // The promotion dialog appearing marks the start's work as done; after settling, no
            // update notice may have appeared for version 150.
            AppTestSupport.idleUntil(() -> dialogWith(R.id.ad_img) != null);
            AppTestSupport.settle();
            assertNull(dialogWith(R.id.dialog_text_notice));
            assertTrue(TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key()));
            main.findViewById(R.id.mine_fl).performClick();
            AppTestSupport.settle();
            assertTrue(AppTestSupport.visibleText(main.getWindow().getDecorView())
                    .contains(main.getString(R.string.please_login_or_register)));
        } finally {
            server.replaceData("update", published);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launchShowsThePromotionAndTheGifDialogAndThePromotionLeadsToLogin() throws Exception {
        MainActivity main = startMain();
        AppTestSupport.awaitStartDialogs();
        // each shows the picture the stand-in serves for it, fetched through the server setting
        assertShowsPicture(dialogWith(R.id.close_btn).findViewById(R.id.image), AppTestSupport.post(MainActivity.class,
                "https://images.example/api/app/show_pic").getJSONObject("wotada").getString("picPath"));
        // The promotion's image path is relative, so the host is put in front of it below.
        Dialog promotion = dialogWith(R.id.ad_img);
        assertShowsPicture(promotion.findViewById(R.id.ad_img), "https://www.shop.example"
                + AppTestSupport.post(MainActivity.class, SHOP + "promotion/get/recently/promotion").getString("image"));
        // Tapping the image dismisses the dialog; with no user logged in, it starts LogInActivity.
        promotion.findViewById(R.id.ad_img).performClick();
        assertFalse(promotion.isShowing());
        assertEquals(LogInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forALoggedInUserThePromotionOpensMineAndAnInvitationCodeIsIgnored() throws Exception {
        AppTestSupport.registerAndLogIn("secret4");
        // An invitation code on the clipboard must be ignored for a logged-in user.
        clipboard("dyh-wotadaAB12");
        MainActivity main = startMain();
        AppTestSupport.idleUntil(() -> dialogWith(R.id.ad_img) != null);
        // Lets delayed start work run before the promotion is tapped.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        dialogWith(R.id.ad_img).findViewById(R.id.ad_img).performClick();
        AppTestSupport.settle();
        // For a logged-in user, the promotion switches to the Mine fragment instead of starting an
        // activity.
        assertTrue(fragment(main, MineFragment.class).isVisible());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aCopiedProductLinkOpensTheSearchDialogThenTheProductPageAndIsOfferedOnce() throws Exception {
        // The controller is kept so that pause and resume can be driven again later.
        ActivityController<MainActivity> controller = startMainController();
        MainActivity main = controller.get();
        clipboard(LINK);
        // The clipboard is set after the first resume, so a pause and resume makes the activity
        // read it.
        controller.pause().resume();
        AppTestSupport.idleUntil(() -> {
            // Idles in 100 ms steps inside the condition, since the dialog may be posted with a
            // delay.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return dialogWith(R.id.goods_name) != null;
        });
        Dialog search = dialogWith(R.id.goods_name);
        EditText field = search.findViewById(R.id.goods_name);
        assertEquals(LINK, field.getText().toString());

        // a link of a site that is not supported: the message, and the dialog stays
        field.setText("https://www.unknown-shop.example/item/1");
        // An unknown site gives the yet_support toast and leaves the dialog open for another try.
        search.findViewById(R.id.search).performClick();
        AppTestSupport.idleUntil(() -> main.getString(R.string.yet_support).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.yet_support), ShadowToast.getTextOfLatestToast());
        assertTrue(search.isShowing());

        field.setText(LINK);
        // A supported link closes the dialog and opens NewWebViewActivity with the link as its url
        // extra.
        search.findViewById(R.id.search).performClick();
        AppTestSupport.idleUntil(() -> !search.isShowing());
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(LINK, page.getStringExtra("url"));

        // Resuming again with the same clipboard must not offer the link a second time.
        // getShownDialogs keeps dismissed dialogs, so a count of 1 proves no second search dialog
        // appeared.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        AppTestSupport.settle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.goods_name) != null).count());
    }

    @Test
    public void anUnsupportedCopiedLinkIsDroppedQuietly() throws Exception {
        ActivityController<MainActivity> controller = startMainController();
        clipboard("https://www.unknown-shop.example/item/1");
        // An unsupported link is still remembered as the copy link, and no dialog opens.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        AppTestSupport.settle();
        assertNull(dialogWith(R.id.goods_name));
        assertEquals("https://www.unknown-shop.example/item/1", AppDataCache.getInstance().getCopyLink());
    }

    @Test
    public void anInvitationCodeOnTheClipboardOpensLoginThenRegistrationWithTheCodeOnce() throws Exception {
        AppTestSupport.registerAndLogIn("secret5");
        // Gets the account's own invitation code from the server.
        String code = post(SHOP + "distributor/personal/invite/code", "secret_key", GlobalBuyersApplication.user.getSecret_key())
                .getString("invite_code");
        restartApp();
        AppSettings.getInstance().setUserEmail("");
        AppSettings.getInstance().setUserPassword("");
        // The code sits after its prefix inside longer text, so the app must find it within the
        // clip.
        clipboard("Join me and shop the world: dyh-wotada" + code);

        MainActivity main = startMain();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // startNext builds the activity that the previous one started: first the login screen,
        // then the registration screen it opens carrying the code.
        LogInActivity login = AppTestSupport.startNext(main);
        assertNotNull(login);
        RegisterInvitationActivity register = AppTestSupport.startNext(login);
        assertEquals(code, ((EditText) register.findViewById(R.id.register_invitation_code)).getText().toString());

        String email = "invited" + System.nanoTime() + "@mail.example";
        ((EditText) register.findViewById(R.id.register_mailbox)).setText(email);
        ((EditText) register.findViewById(R.id.register_password)).setText("secret6");
        ((EditText) register.findViewById(R.id.register_repetition_password)).setText("secret6");
        // The checkbox must be ticked before submitting.
        register.findViewById(R.id.register_checkbox).performClick();
        register.findViewById(R.id.register_submit).performClick();
        AppTestSupport.idleUntil(register::isFinishing);
        // After registration finishes, the login screen holds the newly registered e-mail address.
        assertEquals(email, ((EditText) login.findViewById(R.id.mailbox)).getText().toString());

        // the code is offered once: the next start opens no login
        MainActivity again = startMain();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aScannedInvitationCodeOpensLoginWithTheCodeAfterTheCameraIsAllowed() throws Exception {
        MainActivity main = startMain();
        AppTestSupport.settle();
        // Tapping scan first requests the camera permission.
        main.findViewById(R.id.bar_scan).performClick();
        AppTestSupport.settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The permission is granted in the shadow, and the result callback is called by hand,
        // since Robolectric does not deliver it itself.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Feeds the scanner's result back under the extra key qr_scan_result; the login screen
        // must receive only the part after the prefix, "AB12".
        shadowOf(main).receiveResult(scan, 161, new Intent().putExtra("qr_scan_result", "dyh-wotadaAB12"));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("AB12", login.getStringExtra("invitationCode"));
    }

    // ---------------------------------------------------------------------------------------------

    private static GuideActivity startLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent is used so GuideActivity sees what a launcher start would
        // pass; setup runs create, start and resume.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
    }

    /** A later start: the launcher opens the main screen. */
    private static ActivityController<MainActivity> startMainController() {
        // With the flag cleared, the launcher forwards at once, and that forwarded intent builds
        // MainActivity so its extras carry over.
        AppSettings.getInstance().setStartGuide(false);
        Intent next = shadowOf(startLauncher()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    private static MainActivity startMain() {
        return startMainController().get();
    }

    /** The app process ends: the user in memory and its cache are gone, the settings stay. */
    private static void restartApp() {
        // An empty UserEntity has no secret key, so anything logged in afterwards had to log in
        // again.
        GlobalBuyersApplication.user = new UserEntity();
        AppDataCache.getInstance().setUserCache("");
    }

    /** Pages the guide to its last page and taps its finish button, which opens the terms. */
    private static Dialog openTerms(GuideActivity guide) {
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // The pager keeps neighbouring pages with the same ids, so shown picks the visible button;
        // idling lets each page change settle.
        while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            shown(pager, R.id.enter_app).performClick();
            ShadowLooper.idleMainLooper();
        }
        shown(pager, R.id.enter_finish).performClick();
        // The terms dialog is recognised by its center button.
        return dialogWith(R.id.dialog_center_btn);
    }

    private static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.checkbox);
            if (text.contentEquals(row.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** The first view with the id that is set visible. */
    private static View shown(View root, int id) {
        // The search is depth first and checks only the view's own visibility, not its ancestors',
        // so a visible view inside a hidden parent still matches.
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void assertShowsPicture(ImageView view, String image) throws Exception {
        Bitmap served;
        // Fetches the same URL with the app's own OkHttp client, so it goes through the same
        // routing; try-with-resources closes the response.
        try (Response response = HttpManager.getClient().newCall(new Request.Builder().url(image).build()).execute()) {
            served = BitmapFactory.decodeStream(response.body().byteStream());
        }
        AppTestSupport.idleUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        Drawable shown = view.getDrawable();
        // Pixel equality with the served picture proves the right image was loaded, not just some
        // image.
        assertTrue(shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().sameAs(served));
    }

    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also returns dismissed dialogs, so only those still showing count;
            // the first match in order is returned.
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    private static Intent startedAction(Activity activity, String action) {
        // getNextStartedActivity removes each intent it returns, so a later call no longer sees
        // the intents skipped here.
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null;
             intent = shadowOf(activity).getNextStartedActivity()) {
            if (action.equals(intent.getAction())) return intent;
        }
        return null;
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the type, or null if there is none.
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static void clipboard(String text) {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // Replaces the primary clip, which the activity reads on resume.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", text));
    }

    /**
     * FileProvider keeps the roots it resolved first for the whole process; under Robolectric each
     * test has other temporary directories, so the roots an earlier test left are dropped.
     */
    private static void forgetFileProviderRoots() throws Exception {
        // Reads the private static sCache field of the AndroidX FileProvider by reflection;
        // clearing it forces the roots to be resolved again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Builds the update record the server publishes: a version number and the notice text the
     * dialog shows.
     */
    private static JsonObject update(int version, String content) {
        JsonObject update = new JsonObject();
        update.addProperty("version", version);
        update.addProperty("update_content", content);
        return update;
    }

    /** Asks the server for a verification code for the phone and reads it from the SMS it prints. */
    private static String smsCode(String phone) throws Exception {
        // The server prints the SMS to System.out, so output is redirected into a buffer with
        // auto-flush. The finally block restores the console even if the request fails.
        PrintStream console = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            post(SHOP + "customer/send/verify", "phone", phone, "prefix", "+886");
        } finally {
            System.setOut(console);
        }
        // The phone number goes into the pattern as is. For example, the output "0912345678:
        // verification code 4821" yields "4821".
        Matcher code = Pattern.compile(phone + ": verification code (\\d+)").matcher(sms.toString());
        assertTrue(sms.toString(), code.find());
        return code.group(1);
    }

    private static JSONObject post(String url, String... keysAndValues) throws Exception {
        ArrayMap<String, String> form = new ArrayMap<>();
        // Arguments are read as key and value pairs; an odd count throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) form.put(keysAndValues[i], keysAndValues[i + 1]);
        AtomicReference<String> answer = new AtomicReference<>();
        HttpManager.postForm(StartUpJobsTest.class, url, form, new HttpManager.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // On failure, the exception text is stored, so the wait still ends and the JSON
                // parse or the code check fails with that text.
                answer.set(e.toString());
            }
        });
        AppTestSupport.idleUntil(() -> answer.get() != null);
        JSONObject json = new JSONObject(answer.get());
        // The raw answer serves as the assertion message, so a failed request shows what the
        // server said.
        assertEquals(answer.get(), "success", json.getString("code"));
        return json;
    }
}
