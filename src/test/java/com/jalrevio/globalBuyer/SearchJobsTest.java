/*
 * Drives the app's search features end to end under Robolectric: each test launches the main
 * screen through the launcher intent, taps views, and reads back the intents those taps start and
 * the text the lists show. The helpers share one rhythm: click drains the intents already queued
 * before it taps, so next and clicked see only what that tap started. waitFor advances the main
 * looper's clock in 100 ms steps until a condition holds or 15 s of wall time pass. Class setup
 * starts the server once and turns on real spinner selection, and per-test setup logs out and
 * re-arms the click debounce because those singletons outlive a test. A scan is simulated by
 * typing into the capture screen's text field, pressing its last button and handing its result
 * back to the main screen.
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
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.zxing.activity.CaptureActivity;
import com.jalrevio.globalBuyer.activity.ClassificationActivity;
import com.jalrevio.globalBuyer.activity.GuideActivity;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.NewWebViewActivity;
import com.jalrevio.globalBuyer.activity.OctopusActivity;
import com.jalrevio.globalBuyer.activity.SearchHistoricalActivity;
import com.jalrevio.globalBuyer.activity.SeekActivity;
import com.jalrevio.globalBuyer.activity.TaoBaoHintActivity;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.activity.mine.RegisterInvitationActivity;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Goods categories, keyword search with its history, finding a product by its link, and
 * the QR scan, each from the main screen against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * A JVM-wide system property, so it is set in server() and cleared in spinners() to keep its
     * effect inside this class.
     */
    private static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";

    @BeforeClass
    public static void server() throws Exception {
        // Every test reaches this server through the app's HTTP classes, so it has to run before
        // any activity is built.
        AppTestSupport.startServer();
        // A spinner selects as on a device (Robolectric's own setSelection only calls the listener at once).
        System.setProperty(REAL_SPINNER, "true");
    }

    @AfterClass
    public static void spinners() {
        // System properties outlive the class, so clearing the flag keeps real selection from
        // reaching other test classes in the same JVM.
        System.clearProperty(REAL_SPINNER);
    }

    /** The app's settings and caches are singletons that outlive a test: start each logged out. */
    @Before
    public void loggedOut() throws Exception {
        // Stored credentials and the user cache are reset together so startMain always sees a
        // logged-out user; the scan test logs in itself through registerAndLogIn.
        AppSettings.getInstance().setUserEmail("");
        AppSettings.getInstance().setUserPassword("");
        AppDataCache.getInstance().setUserCache("");
        // ButterKnife's click debounce is static; a test that ended in a click may leave it off.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // setAccessible lets reflection write the field whatever its declared access is.
        debounce.setAccessible(true);
        // The receiver is null because the field is static; setting it true keeps the first tap of
        // this test from being swallowed as a repeat.
        debounce.setBoolean(null, true);
    }

    @Test
    public void categoriesListClassesAndAChildSearchesBothLanguagesFilteredByShop() throws Exception {
        MainActivity main = startMain();
        // click returns the main screen once the tap has settled, and startNext turns the intent
        // that tap queued into the running classification screen.
        ClassificationActivity screen = AppTestSupport.startNext(click(main, main.findViewById(R.id.bar_classification)));
        RecyclerView top = screen.findViewById(R.id.top_rv);
        RecyclerView goods = screen.findViewById(R.id.goods_rv);
        // Each wait is for the last expected entry, so the startsWith checks below run only after
        // the whole list has loaded; text joins rows with " | ".
        waitForText(top, "服饰");
        waitForText(goods, "相机");
        // The prefix fixes both the order and the first three top classes as the server sends
        // them.
        assertTrue(text(top), text(top).startsWith("数码 | 家居 | 服饰"));
        assertTrue(text(goods), text(goods).startsWith("耳机 | 键盘 | 相机"));

        // The search box: the keyword is translated (zh through the translate API), both searches merged.
        EditText searchBox = screen.findViewById(R.id.search_edit);
        searchBox.setText("earphones");
        searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A Chinese and an English title must both appear, which shows that the results of the two
        // searches were merged into one grid.
        waitForText(goods, "无线蓝牙耳机", "Wireless bluetooth earphones");
        // Lets the follow-up page load finish, so it can't change the grid after the next tap.
        AppTestSupport.settle(); // a short grid loads its next page at once

        // Another top class lists its children; a child searches Taobao in Chinese and eBay in English.
        rowWith(top, "家居").performClick();
        // The children of the chosen top class replace the goods grid.
        waitForText(goods, "茶杯 | 保温杯");
        rowWith(goods, "茶杯").performClick();
        waitForText(goods, "陶瓷茶杯 两只装", "Ceramic tea cups, set of two");

        // The shop filter keeps the eBay goods; a good opens its product page.
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(2);
        // The Chinese-titled good goes away only after the selection listener has run through the
        // looper, which depends on the real spinner selection set in server().
        waitFor(() -> !text(goods).contains("陶瓷茶杯"));
        assertTrue(text(goods), text(goods).contains("Ceramic tea cups, set of two"));
        // clicked returns the last intent the tap started, here the product page of the tapped
        // good.
        Intent page = clicked(screen, rowWith(goods, "Ceramic tea cups"));
        assertEquals(NewWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://item.taobao.com/item.htm?id=100003", page.getStringExtra("url"));
    }

    @Test
    public void keywordSearchKeepsAClearableHistoryListsSitesAndMergesBothSearches() throws Exception {
        MainActivity main = startMain();
        // build keeps the controller, so the screen can later be paused, stopped and destroyed to
        // check that the history is kept.
        ActivityController<SearchHistoricalActivity> historyScreen = build(clicked(main, main.findViewById(R.id.bar_search)));
        SearchHistoricalActivity history = historyScreen.get();

        // An empty keyword only says so.
        assertNull(clicked(history, history.findViewById(R.id.search_view)));
        // clicked returned null because nothing was started; the toast is the only answer to an
        // empty keyword.
        assertEquals(history.getString(R.string.toast_search_null), ShadowToast.getTextOfLatestToast());

        ((EditText) history.findViewById(R.id.search_edit)).setText("earphones");
        OctopusActivity results = AppTestSupport.startNext(click(history, history.findViewById(R.id.search_view)));
        RecyclerView grid = results.findViewById(R.id.commodity);
        waitForText(grid, "无线蓝牙耳机", "Wireless bluetooth earphones");
        AppTestSupport.settle(); // a short grid loads its next page at once

        // The sites that sell such goods head the grid; one opens its own search for the English keyword.
        RecyclerView sites = grid.getChildAt(0).findViewById(R.id.recycler_view);
        // The grid's first row holds a nested list of sites, and the server's data gives six of
        // them.
        assertEquals(6, sites.getAdapter().getItemCount());
        Intent siteSearch = clicked(results, sites.getChildAt(0));
        // The site search carries the English keyword, not a translation of it.
        assertEquals("https://s.taobao.com/search?q=earphones", siteSearch.getStringExtra("url"));

        // A keyword that finds nothing shows the hint.
        EditText again = results.findViewById(R.id.octopus_seek_edit);
        again.setText("flying carpet");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result only arrives after the delayed translation, so the hint is polled for rather
        // than checked at once.
        waitFor(() -> results.findViewById(R.id.search_null).getVisibility() == View.VISIBLE);
        assertEquals("No results for \"flying carpet\".", ((TextView) results.findViewById(R.id.search_null_text)).getText().toString());

        // The history is kept when the screen closes, shown again, and cleared.
        RecyclerView list = history.findViewById(R.id.search_historical);
        // The history screen is still alive behind the results, and its list already shows the new
        // keyword first.
        assertTrue(text(list), text(list).startsWith("earphones"));
        // Destroying the screen means the reopened one has to read the history from storage.
        historyScreen.pause().stop().destroy();
        ActivityController<SearchHistoricalActivity> reopened = build(clicked(main, main.findViewById(R.id.bar_search)));
        RecyclerView kept = reopened.get().findViewById(R.id.search_historical);
        assertTrue(text(kept), text(kept).startsWith("earphones"));
        reopened.get().findViewById(R.id.clear_history).performClick();
        // Runs the looper so the clearing reaches the list before it is read.
        AppTestSupport.settle();
        // An empty text means the list shows no rows.
        assertEquals("", text(kept));
        reopened.pause().stop().destroy();
        // A third opening proves the clearing was stored and that the adapter was not only
        // emptied.
        assertEquals("", text(build(clicked(main, main.findViewById(R.id.bar_search))).get().findViewById(R.id.search_historical)));
    }

    @Test
    public void aSearchWithAPercentSignAndSpacesOpensItsPageWithTheKeywordEncoded() throws Exception {
        // The seek screen is built on its own, not reached through the main screen.
        SeekActivity seek = Robolectric.buildActivity(SeekActivity.class).setup().get();
        ((EditText) seek.findViewById(R.id.seek_editText)).setText("50% off");
        // The stand-in translates it to itself, so the page opens at once.
        Intent page = clicked(seek, seek.findViewById(R.id.seek_start));
        assertEquals(NewWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected suffix is the form-encoded keyword: "%" becomes %25 and the space becomes
        // +.
        assertEquals(seek.getString(R.string.seek_amazon_url) + "50%25+off", page.getStringExtra("url"));
    }

    @Test
    public void aPastedLinkOpensTheProductPageOrSaysTheSiteIsNotSupported() throws Exception {
        MainActivity main = startMain();
        click(main, main.findViewById(R.id.home_search_goods_img));
        // The tap on the home search icon opens a dialog, not an activity, so it is found through
        // ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText link = dialog.findViewById(R.id.goods_name);

        link.setText("https://www.unknown-shop.example/item/7");
        dialog.findViewById(R.id.search).performClick();
        // The site check answers asynchronously, so the test waits for its toast; the dialog stays
        // open so the link can be corrected.
        waitFor(() -> main.getString(R.string.purchase_site_not_supported).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        // The link sits inside free text, so the app has to find the URL itself; success also
        // closes the dialog.
        link.setText("Look at this https://item.taobao.com/item.htm?id=100001 and buy it");
        Intent page = clicked(main, dialog.findViewById(R.id.search));
        assertEquals(NewWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://item.taobao.com/item.htm?id=100001", page.getStringExtra("url"));
        assertFalse(dialog.isShowing());

        // The Taobao site of the official sites tab asks for the product first (TaoBaoHintActivity).
        click(main, main.findViewById(R.id.classify_fl));
        // The tab's list may not exist until the tab is inflated, so the wait checks that it
        // exists and also has rows.
        waitFor(() -> main.findViewById(R.id.recycler_view) != null && ((ViewGroup) main.findViewById(R.id.recycler_view)).getChildCount() > 0);
        RecyclerView siteGrid = main.findViewById(R.id.recycler_view);
        // The site's row is found by its description text, and its image is what opens the hint
        // screen.
        TaoBaoHintActivity hint = AppTestSupport.startNext(click(main, rowWith(siteGrid, "China's largest shopping site").findViewById(R.id.classify_item_img)));
        // With the product field empty, the lookup button starts nothing.
        assertNull(clicked(hint, hint.findViewById(R.id.lookupBtn)));
        ((EditText) hint.findViewById(R.id.product_et)).setText("https://item.jd.com/200001.html");
        // The lookup opens whatever link was entered, even one from another shop.
        assertEquals("https://item.jd.com/200001.html", clicked(hint, hint.findViewById(R.id.lookupBtn)).getStringExtra("url"));
        Intent site = clicked(hint, hint.findViewById(R.id.websiteBtn));
        assertEquals("https://m.taobao.com/", site.getStringExtra("url"));
        // Opening the website also finishes the hint screen.
        assertTrue(hint.isFinishing());
    }

    @Test
    public void aScanApprovesTheWebLoginOfTheLoggedInUserAndOpensProductLinks() throws Exception {
        // Logging in first means the login code is approved, instead of leading to the login
        // screen as in the next test.
        AppTestSupport.registerAndLogIn("secret1");
        MainActivity main = startMain();

        // The first scan asks for the camera; once granted the scanner opens.
        click(main, main.findViewById(R.id.bar_scan));
        // The first tap only records a permission request; the scanner is not opened yet.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not call back by itself, so the granted result is delivered by hand,
        // and that is what opens the scanner.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // scanned, not scan, because the permission result has already opened the scanner.
        scanned(main, "GlobalBuyer_Private_Method:get_qrcode_login:3f9c2a");
        waitFor(() -> main.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));

        // A code without its login id is refused by the server.
        scan(main, "GlobalBuyer_Private_Method:get_qrcode_login:");
        // The server's refusal shows as the error toast.
        waitFor(() -> main.getString(R.string.brand_status_error).equals(ShadowToast.getTextOfLatestToast()));

        // The part of the code after the open_url marker is opened as a product page.
        scan(main, "GlobalBuyer_Private_Method:open_url:https://www.ebay.com/itm/300001");
        Intent page = next(main);
        assertEquals(NewWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.ebay.com/itm/300001", page.getStringExtra("url"));
    }

    @Test
    public void loggedOutALoginCodeOpensTheLoginAndAnInvitationCodeTheRegistration() throws Exception {
        MainActivity main = startMain();
        // Granting the camera in advance makes every tap open the scanner directly.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        scan(main, "GlobalBuyer_Private_Method:get_qrcode_login:3f9c2a");
        // Logged out, the login code leads to the login screen and not to an approval.
        assertEquals(LogInActivity.class.getName(), next(main).getComponent().getClassName());

        scan(main, "https://www.shop.example/app/?dyh-wotadaAB12CD");
        // The invitation link opens the login screen, which startNext builds from the intent
        // queued on the main screen.
        LogInActivity login = AppTestSupport.startNext(main);
        assertEquals("AB12CD", login.getIntent().getStringExtra("invitationCode"));
        // The login screen goes on to the registration screen, and the code is filled into its
        // field.
        RegisterInvitationActivity register = AppTestSupport.startNext(login);
        assertEquals("AB12CD", ((EditText) register.findViewById(R.id.register_invitation_code)).getText().toString());
    }

    // ------------------------------------------------------------------------------------------

    /** A later start of the app: the launcher opens the main screen on the home tab. */
    private static MainActivity startMain() throws Exception {
        // With the guide turned off, the launch screen goes on to the main screen, which startNext
        // then builds.
        AppSettings.getInstance().setStartGuide(false);
        Application app = RuntimeEnvironment.getApplication();
        // The launcher's intent is used so the app starts the way a device would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = AppTestSupport.startNext(Robolectric.buildActivity(GuideActivity.class, launch).setup().get());
        // Home views can appear after setup, so the search icon is waited for.
        waitFor(() -> main.findViewById(R.id.home_search_goods_img) != null);
        // Start-up dialogs and intents queued during launch are cleared, so the first tap of a
        // test sees only its own effects.
        AppTestSupport.awaitStartDialogs();
        next(main);
        return main;
    }

    /** Clicks the view (after dropping what was started before) and lets the app answer; returns the screen. */
    private static <T extends Activity> T click(T screen, View view) throws Exception {
        // Draining first means a later next() returns only what this tap started.
        next(screen);
        view.performClick();
        // Runs the work the click handlers posted before the caller reads any result.
        AppTestSupport.settle();
        return screen;
    }

    /** The intent the click started last, or null. */
    private static Intent clicked(Activity screen, View view) throws Exception {
        // Null when the tap started nothing, which tests use to assert that an action was refused.
        return next(click(screen, view));
    }

    /** The screen started last (from any screen), or null; earlier ones are dropped. */
    private static Intent next(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        Intent last = null;
        // Drains the whole queue and keeps the last intent, so earlier starts never leak into a
        // later call.
        for (Intent started = shadow.getNextStartedActivity(); started != null; started = shadow.getNextStartedActivity()) {
            last = started;
        }
        return last;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> build(Intent intent) throws Exception {
        // A tap that started nothing fails here, not with a null pointer below.
        assertNotNull(intent);
        // The class is loaded by the component's name, so the controller is built for whatever
        // screen the app chose.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Taps the home bar's scan button and scans the code. */
    private static void scan(MainActivity main, String code) throws Exception {
        click(main, main.findViewById(R.id.bar_scan));
        scanned(main, code);
    }

    /** The scanner the main screen opened reads the code and hands its result back. */
    private static void scanned(MainActivity main, String code) throws Exception {
        ShadowActivity.IntentForResult request;
        do { // a permission request is recorded as one too
            request = shadowOf(main).getNextStartedActivityForResult();
        } while (request != null && request.intent.getComponent() == null);
        // Fails if only permission requests were queued.
        assertNotNull("no scanner opened", request);
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        // Drops ordinary starts, so later next() calls are not confused by them.
        next(main);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        // The scanner's content root is expected to hold the text field first and a row of buttons
        // second; the last button sends the code.
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(code);
        ViewGroup buttons = (ViewGroup) root.getChildAt(1);
        ((Button) buttons.getChildAt(buttons.getChildCount() - 1)).performClick();
        // Pressing that button finishes the scanner with a result.
        assertTrue(scanner.isFinishing());
        // Delivers the result to the main screen as Android does when the scanner returns.
        shadowOf(main).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppTestSupport.settle();
    }

    /** The row of the list that shows the text. */
    private static View rowWith(RecyclerView list, String text) {
        // Only rows that are laid out at the moment are searched, and the first match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.visibleText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists everything the list showed, to help diagnose it.
        throw new AssertionError(text + " not in " + text(list));
    }

    private static String text(View view) {
        return AppTestSupport.visibleText(view);
    }

    /** Waits until the view shows all the parts. */
    private static void waitForText(View shown, String... parts) throws InterruptedException {
        try {
            // text(shown) is read again on every check, so new rows count.
            waitFor(() -> Arrays.stream(parts).allMatch(text(shown)::contains));
        } catch (AssertionError e) {
            // The timeout is rethrown with the shown text attached.
            throw new AssertionError("shown: " + text(shown), e);
        }
    }

    /** Runs the main looper, letting its clock go on (the searches wait 1 s before translating), 15 s at most. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall time, while idleFor moves the looper's own clock on.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round advances the main looper by 100 ms of its clock, and the short sleep lets
            // the HTTP threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // One last check after the deadline, so a condition that just came true still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
