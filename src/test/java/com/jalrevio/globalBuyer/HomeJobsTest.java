/*
 * Robolectric tests that launch the app through its launcher against ShopServer, wait until the
 * home tab has loaded, then click through its header, feed and the screens these lead to, checking
 * the texts shown and the intents started. startApp writes AppSettings, builds GuideActivity from
 * the package's launch intent and waits until MainActivity's feed shows its header and at least
 * one good. next and nextOf take started intents off the application's queue one at a time, and
 * open builds the activity an intent names. find, rowOf and allRows scroll lists so their rows are
 * bound before they are read. Tests that change the server's catalogue restore it in finally, and
 * offline() is undone by the server start after each test.
 */
package com.jalrevio.globalBuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.tabs.TabLayout;
import com.jalrevio.globalBuyer.activity.BrandGoodsActivity;
import com.jalrevio.globalBuyer.activity.EbaySaleActivity;
import com.jalrevio.globalBuyer.activity.EntrustActivity;
import com.jalrevio.globalBuyer.activity.GuideActivity;
import com.jalrevio.globalBuyer.activity.HelpActivity;
import com.jalrevio.globalBuyer.activity.HelpClassifyActivity;
import com.jalrevio.globalBuyer.activity.InformationActivity;
import com.jalrevio.globalBuyer.activity.JDSaleActivity;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.MessageActivity;
import com.jalrevio.globalBuyer.activity.NewWebViewActivity;
import com.jalrevio.globalBuyer.activity.SeekBrandActivity;
import com.jalrevio.globalBuyer.activity.ShopActivity;
import com.jalrevio.globalBuyer.activity.TaoBaoHintActivity;
import com.jalrevio.globalBuyer.activity.TbSaleActivity;
import com.jalrevio.globalBuyer.activity.TransportActivity;
import com.jalrevio.globalBuyer.activity.mine.ServiceActivity;
import com.jalrevio.globalBuyer.activity.mine.SettingAreaActivity;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.fragment.ActMessageFragment;
import com.jalrevio.globalBuyer.fragment.BrandFragment;
import com.jalrevio.globalBuyer.fragment.HaiTaoFragment;
import com.jalrevio.globalBuyer.fragment.HelpFragment;
import com.jalrevio.globalBuyer.fragment.HomePageFragment;
import com.jalrevio.globalBuyer.fragment.MineFragment;
import com.jalrevio.globalBuyer.fragment.OrderMessageFragment;
import com.jalrevio.globalBuyer.fragment.SystemMessageFragment;
import com.jalrevio.globalBuyer.fragment.WebsiteFragment;
import com.jalrevio.globalBuyer.stubserver.ShopServer;
import com.jalrevio.globalBuyer.tools.HttpManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The home tab and what it leads to: home data and header shortcuts, banners, latest
 * information, the overseas page, official sites, flash sales, brands, messages, help and the
 * online customer service, from the app's start against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Starts ShopServer once for the whole class; every test then reaches it through HttpManager.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Runs the same server start after every test, so a test that pointed HttpManager away with
     * offline() does not leave the next test unable to load.
     */
    @After
    public void online() throws Exception {
        AppTestSupport.startServer();
    }

    /** A later start: the launcher (area chosen at the first start) opens MainActivity on the home tab. */
    private static MainActivity startApp() throws Exception {
        // These settings are written before the launcher is built, since it is set up right after;
        // the USD currency is why the home prices asserted below carry a dollar sign.
        AppSettings.getInstance().setStartGuide(false);
        AppSettings.getInstance().setCurrency("USD");
        AppSettings.getInstance().setCountryId("USA");
        Application app = RuntimeEnvironment.getApplication();
        // The package's own launch intent, so the launcher starts the way the system starts it
        // from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        // the rates and the home page's search keywords, which the launcher loads
        AppTestSupport.idleUntil(() -> !"0.0".equals(AppDataCache.getInstance().getRateToUsd("CNY"))
                && AppDataCache.getInstance().getHomepageEbaySearchKey().contains("eBayKeys"));
        // startNext builds whatever activity the launcher started; the result is used as
        // MainActivity.
        MainActivity main = AppTestSupport.startNext(launcher);
        // Position 0 of the feed is the header: it has to be laid out and show its sale-goods
        // section, and at least one good has to follow it, before the home counts as loaded.
        AppTestSupport.idleUntil(() -> header(main) != null
                && header(main).findViewById(R.id.cl_home_hot_good_sale_goods_section).isShown()
                && feed(main).getAdapter().getItemCount() > 1);
        // Runs only after the home data is in, so the dialogs of the start are dealt with before
        // any test clicks.
        AppTestSupport.awaitStartDialogs();
        return main;
    }

    /**
     * The home list; adapter position 0 holds the header and the goods start at position 1.
     */
    private static RecyclerView feed(MainActivity main) {
        return main.findViewById(R.id.home_hot_goods_list);
    }

    private static View header(MainActivity main) {
        // Null until the header's holder is laid out, which is why the waits check it for null
        // before using it.
        RecyclerView.ViewHolder holder = feed(main).findViewHolderForAdapterPosition(0);
        return holder == null ? null : holder.itemView;
    }

    private static String text(Activity activity) {
        return AppTestSupport.visibleText(activity.getWindow().getDecorView());
    }

    private static void click(View view) {
        assertNotNull(view);
        // performClick returns false when the view has no click listener, so a view that does
        // nothing fails here; the looper is then drained so posted work and started intents are in
        // place.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started (from any of its activities), or null. */
    private static Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call sees the following
        // start, and a call after all starts are taken returns null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent nextOf(Class<?> screen) {
        Intent intent = next();
        // Fails with the expected screen's name when nothing was started, and fails on any other
        // component class.
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The visible text view showing exactly {@code text} under root. */
    private static TextView find(View root, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text inside gone or
        // invisible containers never matches.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match is on the whole text, and the search is depth first, so the first matching
        // view in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list showing {@code text}, scrolled into view. */
    private static View rowOf(RecyclerView list, String text) {
        // Each position is scrolled to and the looper drained before its holder is looked up, so
        // the row is bound; rows are tried in adapter order and the first one holding the exact
        // text is returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (find(row, text) != null) return row;
        }
        // Failing here with the text, rather than returning null, makes a missing row show up at
        // the call site.
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of all rows of the list, each scrolled into view. */
    private static String allRows(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            String row = AppTestSupport.visibleText(list.findViewHolderForAdapterPosition(i).itemView);
            // Rows with no visible text, such as dividers, add nothing; every other row adds its
            // text and one space, which is why the expected strings end in a space.
            if (!row.isEmpty()) rows.append(row).append(' ');
        }
        return rows.toString();
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of that type, or null when none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Reaching the last position is what the lists watch to ask for their next page, and the
        // drain lets that request start.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stand-in holds under a key of its catalogue. */
    private static JsonElement data(ShopServer server, String key) {
        // replaceData returns what the key held before; storing null and putting that value
        // straight back reads the entry and leaves the server as it was.
        JsonElement value = server.replaceData(key, null);
        server.replaceData(key, value);
        return value;
    }

    private static boolean loadingShown() {
        // Only a dialog that is still showing and holds the loading layout's root counts, so other
        // dialogs, such as the search dialog, do not.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_loading_root) != null) {
                return true;
            }
        }
        return false;
    }

    private static void offline() {
        // Points HttpManager at port 1 of the loopback host, so requests fail; the property stays
        // set until the next server start.
        System.setProperty(HttpManager.SERVER_PROPERTY, "http://127.0.0.1:1");
    }

    @Test
    public void homeShowsTheShopsHomeDataAndItsHeaderShortcutsOpenTheirScreens() throws Exception {
        MainActivity main = startApp();
        View header = header(main);
        String shown = AppTestSupport.visibleText(header);
        // brands, the information still valid, and the sale goods: 159 CNY, before 199 CNY, in USD
        assertTrue(shown, shown.contains("6 brands | Adidas | Sportswear | Apple"));
        // The expired item does not appear in the header, only the valid one.
        assertTrue(shown, shown.contains("Taobao double eleven") && !shown.contains("Summer 2019 sale"));
        // The row is name, price, old price and discount; 1 − 159/199 = 0.201, which shows as
        // 20%OFF.
        assertTrue(shown, shown.contains("防水双肩背包 20L | $22.39 | $28.03 | 20%OFF"));
        // one grid image per hot category (4), and the hot goods of the start's eBay and JD keywords
        assertTrue(header.findViewById(R.id.iv_home_hot_good_grid4).isShown());
        assertFalse(header.findViewById(R.id.iv_home_hot_good_grid5).isShown());
        assertTrue(feed(main).getAdapter().getItemCount() >= 3);

        // Each click is paired with a nextOf that takes its start off the queue, so the next
        // nextOf sees only the next click's screen.
        click(header.findViewById(R.id.home_information_list_more));
        nextOf(InformationActivity.class);
        click(header.findViewById(R.id.home_taobao_card));
        nextOf(JDSaleActivity.class);
        click(header.findViewById(R.id.home_taobao_sale));
        nextOf(TbSaleActivity.class);
        click(header.findViewById(R.id.home_advertisement_card));
        nextOf(EbaySaleActivity.class);
        click(header.findViewById(R.id.home_taobao_tv));
        // The default passed to getBooleanExtra is the opposite of the value expected, so a
        // missing extra fails; the two entries start TransportActivity with opposite flags.
        assertFalse(nextOf(TransportActivity.class).getBooleanExtra("taobao", true));
        click(header.findViewById(R.id.home_theme_img));
        assertTrue(nextOf(TransportActivity.class).getBooleanExtra("taobao", false));
        click(header.findViewById(R.id.home_first_hint));
        assertEquals(main.getString(R.string.novice_guide_url), nextOf(NewWebViewActivity.class).getStringExtra("url"));
        click(header.findViewById(R.id.home_search_goods_tv));
        // The search entry opens a dialog on the same screen rather than a new activity; it is
        // dismissed so it does not stay the latest dialog for later checks.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        click(header.findViewById(R.id.home_website_list_more));
        // The websites entry switches MainActivity's own tab rather than starting a screen.
        assertTrue(fragment(main, WebsiteFragment.class).isVisible());
        // home_fl brings the home tab back so the header is on screen again before its image is
        // clicked.
        click(main.findViewById(R.id.home_fl));
        click(header.findViewById(R.id.home_information_img));
        assertTrue(fragment(main, HaiTaoFragment.class).isVisible());
        // Showing the overseas page hides the home page, so both visibilities are checked.
        assertFalse(fragment(main, HomePageFragment.class).isVisible());
    }

    @Test
    public void homeFeedLoadsTheNextPageAtItsEndRefreshesAndRedrawsPricesForANewArea() throws Exception {
        // 26 watches, more than one page (20), for the keyword the start loads
        ShopServer server = AppTestSupport.startServer();
        // Both entries are read before any change so that finally can put them back as they were.
        JsonArray watches = data(server, "goods").getAsJsonArray();
        JsonArray brands = data(server, "brands").getAsJsonArray();
        // Both searches get a single keyword; replaceData hands back the previous keys, which are
        // kept for the restore.
        JsonElement keys = server.replaceData("search_keys", JsonParser.parseString("{\"eBayKeys\": [\"watch\"], \"tbKeys\": [\"watch\"]}"));
        // deepCopy leaves watches untouched for the restore; the 25 goods added to the copy, with
        // 1 from the catalogue, make the 26 counted below.
        JsonArray more = watches.deepCopy();
        for (int i = 1; i <= 25; i++) {
            more.add(JsonParser.parseString("{\"id\": \"9100" + i + "\", \"name\": \"Dive watch " + i + "\", \"name_en\": \"Dive watch " + i
                    + "\", \"price\": 50, \"cost\": 50, \"currency\": \"USD\", \"site\": \"ebay\", \"shopSource\": \"ebay\", \"category\": \"watches\","
                    + " \"link\": \"https://www.ebay.com/itm/9100" + i + "\", \"picture\": \"/uploads/goods/9100" + i + ".png\"}"));
        }
        // The goods are swapped in before startApp, so the very first feed load already sees them.
        server.replaceData("goods", more);
        // The finally block restores all three keys even when an assertion fails, since the server
        // is shared by the class's later tests.
        try {
            MainActivity main = startApp();
            RecyclerView feed = feed(main);
            // the first page (header + 20); the next page may already be on its way
            assertTrue(feed.getAdapter().getItemCount() >= 1 + 20);
            // Each poll scrolls to the end again, so a page request goes out whenever the previous
            // one is done; 1 + 26 is the header plus 20 goods of the first page and 6 of the
            // second.
            AppTestSupport.idleUntil(() -> {
                scrollToEnd(feed);
                return feed.getAdapter().getItemCount() == 1 + 26;
            });
            assertEquals(1 + 26, feed.getAdapter().getItemCount());
            // the third page is empty: the list stays as it is
            scrollToEnd(feed);
            // settle lets the reply for the empty third page arrive before the list is scrolled
            // and counted again.
            AppTestSupport.settle();
            scrollToEnd(feed);
            assertEquals(1 + 26, feed.getAdapter().getItemCount());
            // back up and down to the end twice more: no loading dialog is left showing
            for (int i = 0; i < 2; i++) {
                feed.scrollToPosition(0);
                shadowOf(Looper.getMainLooper()).idle();
                scrollToEnd(feed);
            }
            // A loading dialog can still be closing after the scrolls, so the wait comes before
            // the assertion.
            AppTestSupport.idleUntil(() -> !loadingShown());
            assertFalse("a loading dialog is left showing", loadingShown());

            // a brand added on the server shows after a pull to refresh
            feed.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            JsonArray added = brands.deepCopy();
            added.add(JsonParser.parseString("{\"name\": \"Zara\", \"description\": \"Fashion\", \"url\": \"https://www.zara.com/\", \"if_develop\": 0}"));
            // The server's brands change while the screen is open; only the refresh below can show
            // the new one.
            server.replaceData("brands", added);
            SwipeRefreshLayout refresh = main.findViewById(R.id.home_refresh);
            // onRefresh is called on the fragment directly instead of through a swipe; the wait
            // then needs the spinner stopped, the new brand in the header and the feed back to
            // header plus one page.
            fragment(main, HomePageFragment.class).onRefresh();
            AppTestSupport.idleUntil(() -> !refresh.isRefreshing() && AppTestSupport.visibleText(header(main)).contains("Zara")
                    && feed.getAdapter().getItemCount() == 1 + 20);
            // The six brands of the start plus the one added make 7.
            assertTrue(AppTestSupport.visibleText(header(main)).contains("7 brands"));
            assertFalse(refresh.isRefreshing());
            // the goods start again from their first page
            assertEquals(1 + 20, feed.getAdapter().getItemCount());

            // the area screen of the Mine tab: Taiwan, then the home prices are in TWD
            SettingAreaActivity area = Robolectric.buildActivity(SettingAreaActivity.class,
                    new Intent(main, SettingAreaActivity.class).putExtra("type", false)).setup().get();
            // The area row is found by its name and its checkbox ticked; the assertion follows
            // with no wait, so the header in main is redrawn by the time the confirm click's drain
            // ends.
            click(rowOf(area.findViewById(R.id.recycler_view), "台灣").findViewById(R.id.checkbox));
            click(area.findViewById(R.id.confirm));
            // The same pair of prices as before: 705.42 / 22.39 and 882.89 / 28.03 both come to
            // about 31.5, so both went through one rate.
            assertTrue(AppTestSupport.visibleText(header(main)).contains("防水双肩背包 20L | NT$705.42 | NT$882.89 | 20%OFF"));
        } finally {
            // Restores the catalogue the other tests expect.
            server.replaceData("goods", watches);
            server.replaceData("search_keys", keys);
            server.replaceData("brands", brands);
        }
    }

    @Test
    public void mainScreenMadeAgainFromItsSavedStateHoldsOneHomePageAndOneMinePage() throws Exception {
        // the state the system keeps when it drops the screen, and the screen made again from it
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Bundle state = new Bundle();
        // The state is saved after pause and stop, the order the system follows before it may drop
        // a screen.
        first.pause().stop().saveInstanceState(state);
        // setup(state) hands the bundle to onCreate, so the fragment manager brings back the pages
        // saved from the first screen; the counts below check that no second copy of either page
        // is added on top.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        // the first is not destroyed (that ends the process): back on screen, it takes the app's broadcasts again
        first.restart().resume();
        List<Fragment> pages = again.getSupportFragmentManager().getFragments();
        // Exactly one of each page, not one at least, after the restore.
        assertEquals(1, pages.stream().filter(HomePageFragment.class::isInstance).count());
        assertEquals(1, pages.stream().filter(MineFragment.class::isInstance).count());
        assertTrue(fragment(again, HomePageFragment.class).isVisible());
    }

    @Test
    public void homeOpensWithWhatItLoadedLastWhenTheServerIsOut() throws Exception {
        // A full start first, so the home data is loaded while the server can still be reached.
        startApp();
        // From here every request fails, so the next home can only show what the first start kept.
        offline();
        // A second launch, built without a launch intent; startNext takes the screen it starts.
        MainActivity again = AppTestSupport.startNext(Robolectric.buildActivity(GuideActivity.class).setup().get());
        // The wait is on a brand from the first start's data, since nothing new can arrive.
        AppTestSupport.idleUntil(() -> header(again) != null && AppTestSupport.visibleText(header(again)).contains("Nike"));
        String shown = AppTestSupport.visibleText(header(again));
        assertTrue(shown, shown.contains("Taobao double eleven") && shown.contains("防水双肩背包 20L | $22.39"));
    }

    @Test
    public void aListBannerOpensItsGoodsListAndOtherBannersTheirPage() throws Exception {
        MainActivity main = startApp();
        ConvenientBanner<?> banner = header(main).findViewById(R.id.cb_home_hot_good_cover);
        // The banner's first child is used as its list of pages; child 0 of that list is the page
        // on screen.
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        click(pages.getChildAt(0));
        ShopActivity shop = open(nextOf(ShopActivity.class));
        RecyclerView goods = shop.findViewById(R.id.recycler_view);
        // More than one row means goods have come in, not only the list's first view.
        AppTestSupport.idleUntil(() -> goods.getAdapter().getItemCount() > 1);
        // the sale list's goods (bags, digital, home; the eBay ones are left out), then no next page
        String shown = allRows(goods);
        assertTrue(shown, shown.contains("防水双肩背包 20L | ¥159.00") && shown.contains("不锈钢保温杯")
                && !shown.contains("Running sneakers"));
        // settle lets any page request started while allRows scrolled finish before the end is
        // reached again.
        AppTestSupport.settle();
        // from the top, so that reaching the end is a scroll the list sees after the last reply
        goods.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(goods);
        // The end of a list with no further page shows the no-more-results toast rather than
        // leaving things silent.
        assertEquals(shop.getString(R.string.no_more_result), ShadowToast.getTextOfLatestToast());

        // The third banner opens a web page instead of a goods list; the drain lets the pager move
        // before its visible page is clicked.
        banner.setcurrentitem(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(pages.getChildAt(0));
        assertEquals("https://www.shop.example/user_data/special/old.html", nextOf(NewWebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void latestInformationListsValidThenExpiredItemsAndOpensEachByItsKind() throws Exception {
        MainActivity main = startApp();
        click(header(main).findViewById(R.id.home_information_list_more));
        InformationActivity information = open(nextOf(InformationActivity.class));
        RecyclerView list = information.findViewById(R.id.information_recycler_view);
        // Four rows in all, valid and expired items together.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        String shown = allRows(list);
        // The order is checked by one pattern: valid items first, then the expired ones, each
        // prefixed with Ended.
        assertTrue(shown, shown.matches("How transshipment works .*Taobao double eleven .*Ended \\| Summer 2019 sale .*"));
        click(rowOf(list, "How transshipment works"));
        // Each kind of item opens a different screen: an article opens EntrustActivity, a link
        // opens NewWebViewActivity.
        assertEquals("https://www.shop.example/user_data/info/transship.html", nextOf(EntrustActivity.class).getStringExtra("url"));
        click(rowOf(list, "Taobao double eleven"));
        assertEquals("https://www.taobao.com/", nextOf(NewWebViewActivity.class).getStringExtra("url"));
        click(rowOf(list, "Summer 2019 sale"));
        // An expired item starts nothing; next() returns null because the earlier starts were
        // already taken.
        assertNull(next());
    }

    @Test
    public void overseasPageListsCurrentThenExpiredItemsOpensTheirTextAndGoesBackHome() throws Exception {
        MainActivity main = startApp();
        // The text entry, not the image, is used here; both lead to the same overseas page.
        click(header(main).findViewById(R.id.home_information_tv));
        HaiTaoFragment haiTao = fragment(main, HaiTaoFragment.class);
        RecyclerView list = haiTao.getView().findViewById(R.id.sea_amoy_recyclerView);
        // Five rows, current and expired items together.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        String shown = allRows(list);
        assertTrue(shown, shown.matches(".*eBay watches .*Amazon Japan .*Ended \\| Black Friday 2019 .*"));
        click(rowOf(list, "eBay watches"));
        Intent help = nextOf(HelpActivity.class);
        // The item's text travels to HelpActivity as the body extra; opening it shows the title.
        assertEquals("Vintage and new", help.getStringExtra("body"));
        assertTrue(text(open(help)).contains("eBay watches"));

        // The page's return button switches back to the home tab without starting a screen.
        click(haiTao.getView().findViewById(R.id.include_return));
        assertTrue(fragment(main, HomePageFragment.class).isVisible());
        assertFalse(haiTao.isVisible());
    }

    @Test
    public void officialSitesShowARetryAfterAFailedLoadThenATabPerTagAndTheirSites() throws Exception {
        MainActivity main = startApp();
        // An empty cached tag makes the fragment fetch the tags itself, which fails once offline()
        // is set.
        AppDataCache.getInstance().setWebsiteTag("");
        offline();
        click(main.findViewById(R.id.classify_fl));
        View websites = fragment(main, WebsiteFragment.class).getView();
        // After the failed load the retry view has to appear.
        AppTestSupport.idleUntil(() -> websites.findViewById(R.id.classify_tautology).isShown());
        assertTrue(websites.findViewById(R.id.classify_tautology).isShown());

        // The server is back before the retry, so the same fragment can load on its second try.
        AppTestSupport.startServer();
        // Clicking retry loads the tags again on the same fragment view.
        click(websites.findViewById(R.id.classify_tautology));
        TabLayout tabs = websites.findViewById(R.id.classify_tab);
        // Four tabs, one per tag, with the second one checked by its title.
        AppTestSupport.idleUntil(() -> tabs.getTabCount() == 4);
        assertEquals("Japan", tabs.getTabAt(1).getText().toString());
        // The pager's first child is used as the first tab's page; its list holds four sites and
        // one divider, five items in all.
        RecyclerView sites = ((ViewPager) websites.findViewById(R.id.classify_viewpager)).getChildAt(0).findViewById(R.id.recycler_view);
        AppTestSupport.idleUntil(() -> sites.getAdapter().getItemCount() == 5);
        // the China sites, then a divider and the site bought through the service
        assertTrue(allRows(sites).matches("China's largest shopping site \\| Brand stores \\| Electronics and more \\| Wholesale \\| "));
        // View type 1 at position 3 is the divider; it shows no text, so allRows skips it.
        assertEquals(1, sites.getAdapter().getItemViewType(3));
        click(rowOf(sites, "China's largest shopping site").findViewById(R.id.classify_item_img));
        // Each site opens its own screen: TaoBaoHintActivity, NewWebViewActivity or
        // EntrustActivity, each with the site's address in the url extra.
        assertEquals("https://m.taobao.com/", nextOf(TaoBaoHintActivity.class).getStringExtra("url"));
        click(rowOf(sites, "Electronics and more").findViewById(R.id.classify_item_img));
        assertEquals("https://m.jd.com/", nextOf(NewWebViewActivity.class).getStringExtra("url"));
        click(rowOf(sites, "Wholesale").findViewById(R.id.classify_item_img));
        assertEquals("https://m.1688.com/", nextOf(EntrustActivity.class).getStringExtra("url"));
    }

    @Test
    public void flashSalesListTheirGoodsInTwoColumnsAndOpenTheProductPage() throws Exception {
        MainActivity main = startApp();
        // The three arrays go together by index: the card clicked, the first good its screen shows
        // and the address that good opens.
        int[] cards = {R.id.home_taobao_card, R.id.home_taobao_sale, R.id.home_advertisement_card};
        String[] firsts = {"京东 智能手环 | jingdong | ¥199.00", "防水双肩背包 20L | taobao | ¥159.00", "LEGO Classic creative bricks | ebay | $34.99"};
        String[] links = {"https://item.m.jd.com/product/200001.html", "https://item.taobao.com/item.htm?id=100001", "https://www.ebay.com/itm/300004"};
        for (int i = 0; i < cards.length; i++) {
            click(header(main).findViewById(cards[i]));
            // open(next()) takes whichever sale screen the card started; only its list and what it
            // opens are checked.
            Activity sale = open(next());
            RecyclerView goods = sale.findViewById(R.id.recyclerView);
            // More than two items, so at least one good follows position 0.
            AppTestSupport.idleUntil(() -> goods.getAdapter().getItemCount() > 2);
            // The goods are laid out two to a row.
            assertEquals(2, ((GridLayoutManager) goods.getLayoutManager()).getSpanCount());
            // Position 1 is the first good; position 0 holds another view.
            View first = goods.findViewHolderForAdapterPosition(1).itemView;
            // visibleText ends each text with " |", hence the suffix added to the expected string.
            assertEquals(firsts[i] + " |", AppTestSupport.visibleText(first));
            click(first);
            assertEquals(links[i], nextOf(NewWebViewActivity.class).getStringExtra("url"));
        }
    }

    @Test
    public void brandsListAToZWithAnIndexSearchByNameAndShowTheBrandsGoods() throws Exception {
        MainActivity main = startApp();
        // page 13 of the main screen, through the broadcast its receiver serves (no live screen sends it)
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("MAIN_FRAGMENT").putExtra("countryTag", 13));
        // The drain lets the receiver switch MainActivity to the brand page before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View brands = fragment(main, BrandFragment.class).getView();
        RecyclerView list = brands.findViewById(R.id.brand_recyclerView);
        // Eleven items: the search header, four letters and six brands.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(allRows(list).endsWith("A | adidas | apple | C | calvin klein | casio | M | muji | N | nike | "));
        // the side index (A to Z, #): A brings its letter to the top
        View index = brands.findViewById(R.id.brand_sideIndexBar);
        // The bar is cut into 27 equal slots for A to Z and #; half a slot below the top padding
        // is the middle of the A slot.
        float y = index.getPaddingTop() + (index.getHeight() - index.getPaddingTop() - index.getPaddingBottom()) / 27f * 0.5f;
        // A down and an up at the same point, as a tap on the index.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, index.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 comes first on screen because position 0 is the search header.
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        click(rowOf(list, "nike"));
        BrandGoodsActivity goods = open(nextOf(BrandGoodsActivity.class));
        RecyclerView found = goods.findViewById(R.id.recyclerView);
        // The goods load after the screen opens, so the wait is on a known good.
        AppTestSupport.idleUntil(() -> allRows(found).contains("Nike Air Zoom Pegasus"));
        // The screen's text starts with the brand name that was clicked.
        assertTrue(text(goods).startsWith("nike |"));
        assertTrue(allRows(found).contains("Nike Air Zoom Pegasus"));

        // the search from the list's header: an empty query asks nothing, a name finds its brand
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The search header's constraint view opens SeekBrandActivity.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.constraint));
        SeekBrandActivity seek = open(nextOf(SeekBrandActivity.class));
        RecyclerView result = seek.findViewById(R.id.brand_seek_recycler);
        // Toasts are cleared so that the empty search can be shown to raise none.
        ShadowToast.reset();
        click(seek.findViewById(R.id.edit_text_btn));
        AppTestSupport.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // An empty query asks nothing, so the result list stays empty.
        assertEquals(0, result.getAdapter().getItemCount());
        ((EditText) seek.findViewById(R.id.edit_text)).setText("adi");
        click(seek.findViewById(R.id.edit_text_btn));
        // A partial name is enough to find exactly one brand.
        AppTestSupport.idleUntil(() -> result.getAdapter().getItemCount() == 1);
        click(rowOf(result, "Adidas"));
        Intent adidas = nextOf(BrandGoodsActivity.class);
        // The brand's names travel in searchGoods, and its key, in lower case, in
        // searchWebsiteKey.
        assertEquals("阿迪达斯/adidas/アディダス", adidas.getStringExtra("searchGoods"));
        assertEquals("adidas", adidas.getStringExtra("searchWebsiteKey"));
        click(seek.findViewById(R.id.common_back));
        // The back button finishes the search screen.
        assertTrue(seek.isFinishing());
    }

    @Test
    public void messagesShowTheirFourTabsWithTheRowsTheCodeFills() throws Exception {
        MainActivity main = startApp();
        click(main.findViewById(R.id.bar_msg));
        MessageActivity messages = open(nextOf(MessageActivity.class));
        // The tab titles are read off the screen, four in all.
        assertTrue(text(messages).contains("Activities | Orders | System | Other"));
        // Expected row counts for the first three pages, by index; the fourth tab is not counted.
        int[] rows = {3, 2, 1};
        Class<?>[] pages = {ActMessageFragment.class, OrderMessageFragment.class, SystemMessageFragment.class};
        for (int i = 0; i < pages.length; i++) {
            for (Fragment page : messages.getSupportFragmentManager().getFragments()) {
                if (pages[i].isInstance(page)) {
                    // The activities page uses a different list id from the other two.
                    int list = i == 0 ? R.id.recyclerView : R.id.message_rv;
                    assertEquals(rows[i], ((RecyclerView) page.getView().findViewById(list)).getAdapter().getItemCount());
                }
            }
        }
    }

    @Test
    public void helpTabOpensOneArticleOrACategoryAndItsShortcuts() throws Exception {
        MainActivity main = startApp();
        click(main.findViewById(R.id.help_fl));
        View help = fragment(main, HelpFragment.class).getView();
        RecyclerView list = help.findViewById(R.id.help_recyclerView);
        // Three categories.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Buying | Shipping | Customs | ", allRows(list));
        // This category opens HelpActivity straight away, with the article's title in the extra.
        click(rowOf(list, "Customs"));
        Intent article = nextOf(HelpActivity.class);
        assertEquals("Customs duties", article.getStringExtra("title"));
        // This category opens HelpClassifyActivity, which lists its own articles.
        click(rowOf(list, "Buying"));
        HelpClassifyActivity buying = open(nextOf(HelpClassifyActivity.class));
        assertTrue(text(buying).contains("Buying | How to buy | Payment methods"));
        click(rowOf(buying.findViewById(R.id.help_recycler_view), "Payment methods"));
        // The article's body is loaded into the web view as data, not from an address, so the
        // loaded data is searched.
        assertTrue(shadowOf((WebView) open(nextOf(HelpActivity.class)).findViewById(R.id.trackWebView))
                .getLastLoadDataWithBaseURL().data.contains("UnionPay"));
        // the shopping tips are the first "info" category; the phone opens its page
        click(help.findViewById(R.id.help_shopping_tips));
        // The shopping tips open the help category screen with its title as an extra.
        assertEquals("Beginner's guide", nextOf(HelpClassifyActivity.class).getStringExtra("title"));
        click(help.findViewById(R.id.help_service_phone));
        // The phone entry opens a web page from a string resource, not a dialer.
        assertEquals(main.getString(R.string.service_phone_url), nextOf(NewWebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void onlineServiceOpensFromHelpAndProductPagesAndItsPageOpensHelpArticles() throws Exception {
        MainActivity main = startApp();
        click(main.findViewById(R.id.help_fl));
        // The online service is reached from the help tab.
        click(fragment(main, HelpFragment.class).getView().findViewById(R.id.help_on_line_service));
        ServiceActivity service = open(nextOf(ServiceActivity.class));
        WebView page = service.findViewById(R.id.web_view);
        // ServiceActivity loads the address from the url_service string.
        assertEquals(service.getString(R.string.url_service), shadowOf(page).getLastLoadedUrl());
        // the service page asks for a help article through its bridge
        Object bridge = shadowOf(page).getJavascriptInterface("shaogoodBrowser");
        // getMethod finds only public methods; setAccessible lets invoke work even when the
        // bridge's class itself is not public.
        Method openHelp = bridge.getClass().getMethod("openHelp", String.class);
        openHelp.setAccessible(true);
        // The call the page's script would make, asking for one article by key.
        openHelp.invoke(bridge, "taobaoFreight");
        // The article is fetched before anything starts, so the wait peeks without taking the
        // intent, and nextOf still gets it.
        AppTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent article = nextOf(HelpActivity.class);
        assertEquals("Freight from China", article.getStringExtra("title"));
        // The article arrives as the title and body extras.
        assertTrue(article.getStringExtra("body").contains("First kg 8 USD"));

        // a product page of the home feed
        click(main.findViewById(R.id.home_fl));
        // Scrolling to position 1 binds the first good's holder, which is then clicked.
        feed(main).scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(feed(main).findViewHolderForAdapterPosition(1).itemView);
        NewWebViewActivity product = open(nextOf(NewWebViewActivity.class));
        // The service button on a product page opens the same ServiceActivity.
        click(product.findViewById(R.id.web_view_service));
        nextOf(ServiceActivity.class);
    }
}
