/*
 * Drives the app's shopping screens end to end under Robolectric against a local shop server, from
 * a product page through the order ticket, the cart and the submit screen to payment. Every test
 * starts from the state set in logInAndStartTheApp: a logged-in user whose secret key is kept in
 * key, and the main activity. Server data is written and read back through post, which sends a
 * form with HttpManager and runs the main looper until the answer arrives, so assertions compare
 * what a screen shows with what the server stored. Screens are opened the way the app opens them,
 * or built from the intent another screen started, and their results are fed back with
 * receiveResult. Views are driven through click, which runs the main looper after each tap so
 * posted work and network callbacks finish before the next check.
 */
package com.jalrevio.globalBuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.jalrevio.globalBuyer.activity.EntrustActivity;
import com.jalrevio.globalBuyer.activity.GuideActivity;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.NewWebViewActivity;
import com.jalrevio.globalBuyer.activity.ShoppingCartActivity;
import com.jalrevio.globalBuyer.activity.address.AddAddressActivity;
import com.jalrevio.globalBuyer.activity.address.AddressActivity;
import com.jalrevio.globalBuyer.activity.mine.CouponActivity;
import com.jalrevio.globalBuyer.activity.mine.FeedbackActivity;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.activity.order.NoPayActivity;
import com.jalrevio.globalBuyer.activity.order.OrderTicketTWActivity;
import com.jalrevio.globalBuyer.activity.order.ProcurementActivity;
import com.jalrevio.globalBuyer.activity.order.SubmitOrderActivity;
import com.jalrevio.globalBuyer.activity.wallet.ChoosePayActivity;
import com.jalrevio.globalBuyer.activity.wallet.PayWebActivity;
import com.jalrevio.globalBuyer.activity.wallet.PaymentSuccessActivity;
import com.jalrevio.globalBuyer.api.AddressApi;
import com.jalrevio.globalBuyer.api.ShopApi;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.UserEntity;
import com.jalrevio.globalBuyer.stubserver.ShopServer;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

/**
 * The product page (favourites, add to cart, share, page feedback), the entrusted
 * purchase, the cart, coupons, submitting an order and paying it, each started the way the app
 * starts it, against the shop server stand-in. Product pages' own scripts do not run here, so the
 * tests call the page's JS bridge (showCart, getGoodsInfo) as those scripts do.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest {

    /**
     * Base address of the shop API; every helper request appends an endpoint path to it, and the
     * card pay page URL is expected to start with it.
     */
    private static final String SHOP = "https://www.shop.example/api/platform/web/";
    /**
     * Product link of the page tests; the favourite check and the end of the shared URL both key
     * on it.
     */
    private static final String BACKPACK_LINK = "https://item.taobao.com/item.htm?id=100001";
    /** What the page script hands to getGoodsInfo for the backpack (a Taobao product in CNY). */
    private static final String BACKPACK = "{\"status\":true,\"name\":\"Waterproof backpack 20L\",\"price\":\"159\","
            + "\"currency\":\"CNY\",\"picture\":\"//www.shop.example/uploads/goods/100001.png\",\"link\":\"" + BACKPACK_LINK
            + "\",\"shopSource\":\"taobao\",\"source\":\"taobao\",\"quantity\":\"1\",\"attributes\":\"\"}";

    /**
     * Main screen reached from the guide in logInAndStartTheApp; openPage and the cart test start
     * other screens from it.
     */
    private MainActivity main;
    /**
     * The logged-in user's secret_key, sent as the first form field of every helper request, so
     * the server ties cart lines, addresses, coupons and orders to this user.
     */
    private String key;

    /**
     * Runs before every test, so each one starts with fresh settings, a logged-in user and the
     * main screen.
     */
    @Before
    public void logInAndStartTheApp() throws Exception {
        AppTestSupport.startServer();
        // The currency is written as USD after the reset, so every expected price in the tests is
        // in US dollars, even after a test that switched to TWD.
        AppTestSupport.resetSettings();
        // what the area screen saves, and a later start (no guide)
        AppSettings.getInstance().setCurrency("USD");
        AppSettings.getInstance().setCountryId("USA");
        AppSettings.getInstance().setCountryName("United States");
        AppSettings.getInstance().setStartGuide(false);
        // Registering and logging in fills GlobalBuyersApplication.user, whose secret key is read
        // on the next line; it comes before the launch, so the screens open with a user present.
        AppTestSupport.registerAndLogIn("secret1");
        key = GlobalBuyersApplication.user.getSecret_key();
        Application app = RuntimeEnvironment.getApplication();
        // The intent the launcher would send, handed to GuideActivity so it starts as it does from
        // the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // With the start guide turned off above, the guide starts the main screen at once;
        // startNext builds that next activity.
        main = AppTestSupport.startNext(Robolectric.buildActivity(GuideActivity.class, launch).setup().get());
        // Waits until the region list has reached AppDataCache, so no start-up request is still
        // running when the test begins; settle then lets the remaining posted work finish.
        AppTestSupport.idleUntil(() -> !AppDataCache.getInstance().getRegions().isEmpty());
        AppTestSupport.settle();
    }

    // ---------------------------------------------------------------------------------------
    // One test per job

    @Test
    public void productPageTurnsOnItsButtonsAndAddsAndRemovesTheFavourite() throws Exception {
        // Opened in "buy" mode, the page loads the product link straight into its WebView.
        NewWebViewActivity page = openPage(BACKPACK_LINK, "buy");
        WebView web = page.findViewById(R.id.webView);
        assertEquals(BACKPACK_LINK, shadowOf(web).getLastLoadedUrl());
        // Buy stays disabled until the page script reports through showCart that the page is a
        // product, as the check after showCart below shows.
        assertFalse(page.findViewById(R.id.web_view_buy).isEnabled());
        // Robolectric does not run page loads, so the client callbacks are called by hand; at 60 %
        // progress the page injects one script and on finish another, each through loadUrl, which
        // is why the last loaded URL changes.
        shadowOf(web).getWebViewClient().onPageStarted(web, BACKPACK_LINK, null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("//www.shop-site.example/inject/tester.js"));
        shadowOf(web).getWebViewClient().onPageFinished(web, BACKPACK_LINK);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("//www.shop-site.example/inject/m-common-test.js"));
        pageCalls(page, "showCart", "{\"status\":\"true\"}");
        assertTrue(page.findViewById(R.id.web_view_buy).isEnabled());

        // The star does not read the page itself: it asks the page script to run quickBuyAddcart,
        // and the script answers through getGoodsInfo, which pageCalls plays here.
        click(page.findViewById(R.id.web_view_collect));
        assertEquals("javascript:quickBuyAddcart();", shadowOf(web).getLastLoadedUrl());
        pageCalls(page, "getGoodsInfo", BACKPACK);
        // interface_toast16 follows an add; after it the server check returns a real favourite id
        // instead of -1.
        waitForToast(page.getString(R.string.interface_toast16));
        assertNotEquals(-1, favouriteId(BACKPACK_LINK));

        // opening the page again finds the favourite, and the star now removes it
        shadowOf(web).getWebViewClient().onPageStarted(web, BACKPACK_LINK, null);
        // settle lets the favourite lookup started by onPageStarted answer, so the star knows the
        // link is saved and its next click removes it.
        AppTestSupport.settle();
        click(page.findViewById(R.id.web_view_collect));
        pageCalls(page, "getGoodsInfo", BACKPACK);
        // interface_toast11 follows a removal; afterwards the server reports -1 again.
        waitForToast(page.getString(R.string.interface_toast11));
        assertEquals(-1, favouriteId(BACKPACK_LINK));
    }

    @Test
    public void addToCartPricesTheGoodsWithFreightAndPutsTheLineInTheCart() throws Exception {
        NewWebViewActivity page = openPage(BACKPACK_LINK, "buy");
        // buy returns the start the page made for a result; the same request code comes back in
        // receiveResult at the end, where the page shows its popup.
        ShadowActivity.IntentForResult sent = buy(page, BACKPACK);
        assertEquals(153, sent.requestCode);
        // loadTicket returns only once the freight has been priced.
        OrderTicketTWActivity ticket = loadTicket(sent.intent);
        assertEquals("中国", text(ticket, R.id.place_of_dispatch));
        // Each figure is checked with contains, so 1.5 and 8.0 pass whatever text surrounds them
        // on screen.
        shows(ticket, R.id.order_service_charge, "1.5");
        shows(ticket, R.id.order_tw_freight, "8.0");
        // 159 CNY = 22.39 USD, freight 8, service fee 1.50
        shows(ticket, R.id.order_price, "31.89");

        // Two backpacks: 54.29 less freight 8 and fee 1.50 leaves 44.79, a cent above twice 22.39,
        // so the expected figure is the converted 318 CNY rather than the doubled rounded unit
        // price.
        click(ticket.findViewById(R.id.goods_add));
        assertEquals("2", text(ticket, R.id.indent_count));
        shows(ticket, R.id.order_price, "54.29");
        // A heavier category raises freight to 15.0, and one weight step adds 8.0 more, giving
        // 23.0.
        click(ticket.findViewById(R.id.order_twCategory_four));
        shows(ticket, R.id.order_tw_freight, "15.0");
        click(ticket.findViewById(R.id.order_tw_weight_plus));
        shows(ticket, R.id.order_tw_freight, "23.0");
        // the Xiamen warehouse charges 5 % tax: 15.90 CNY = 2.24 USD
        click(ticket.findViewById(R.id.freight_to));
        // The second warehouse in the list dialog is the taxed one; with its tax the total becomes
        // 44.79 goods + 23.00 freight + 1.50 fee + 2.24 tax = 71.53.
        chooseItem(1);
        shows(ticket, R.id.order_consumption_tax, "2.24");
        shows(ticket, R.id.order_price, "71.53");

        // Confirm adds the line on the server and then finishes the ticket, so waiting for
        // isFinishing also waits for the add.
        click(ticket.findViewById(R.id.order_affirm));
        AppTestSupport.idleUntil(ticket::isFinishing);
        JSONObject line = cartLines().getJSONArray("taobao").getJSONObject(0);
        assertEquals(2, line.getInt("quantity"));
        // The line keeps tax per unit in CNY: 5 % of 159 is 7.95, not the 15.90 charged for both
        // units.
        assertEquals(7.95, line.getDouble("tax"), 0.001);
        assertEquals("Waterproof backpack 20L", new JSONObject(line.getString("body")).getString("name"));
        // back on the product page: the "added" popup
        shadowOf(page).receiveResult(sent.intent, shadowOf(ticket).getResultCode(), shadowOf(ticket).getResultIntent());
        // The popup is looked up on the application shadow, since the page shows it as a
        // PopupWindow rather than a dialog.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void shareHandsTheProductsSharePageToWeChat() throws Exception {
        List<BaseReq> toWeChat = new ArrayList<>();
        // Replaces the WeChat API object with a proxy that records every sendReq request; other
        // calls get true, 0 or null by return type, so the app sees a working API without the
        // WeChat app installed.
        GlobalBuyersApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) toWeChat.add((BaseReq) args[0]);
                    return method.getReturnType() == boolean.class ? true : method.getReturnType() == int.class ? 0 : null;
                });
        NewWebViewActivity page = openPage(BACKPACK_LINK, "buy");
        pageCalls(page, "showCart", "{\"status\":\"true\"}");
        // Share, like the star, asks the page for the goods first; the share dialog only opens
        // once getGoodsInfo has answered.
        click(page.findViewById(R.id.web_view_share));
        pageCalls(page, "getGoodsInfo", BACKPACK);
        Dialog share = waitForDialog(R.id.share_weixin_session);

        click(share.findViewById(R.id.share_weixin_session));
        assertEquals(1, toWeChat.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) toWeChat.get(0);
        // WXSceneSession is the chat scene, matching the share_weixin_session button.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Waterproof backpack 20L", req.message.title);
        // The URL packs name, price, currency and link after the share page address, each preceded
        // by "GlobalBuyers"; the price arrives as "159" and is written as 159.0, so it passes
        // through a double.
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        assertTrue(url, url.startsWith("https://www.shop-site.example/user_data/special/20180109/share.html?http://www.shop.example"));
        assertTrue(url, url.endsWith("GlobalBuyersWaterproof backpack 20LGlobalBuyers159.0GlobalBuyersCNYGlobalBuyers" + BACKPACK_LINK));
    }

    @Test
    public void entrustedPurchaseSendsQuantityAndRemarkAndShowsTheServersMessage() throws Exception {
        String link = "https://m.1688.com/offer/7001.html";
        // An "entrust" page opens EntrustActivity, where buying asks for quantity and remark in a
        // dialog instead of reading goods from the page.
        EntrustActivity page = openPage(link, "entrust");
        click(page.findViewById(R.id.web_view_buy));
        Dialog dialog = waitForDialog(R.id.dialog_ok);
        assertEquals(link, ((TextView) dialog.findViewById(R.id.pro_name)).getText().toString());
        // Quantity starts at 1, so two taps make 3, the quantity the cart line records.
        click(dialog.findViewById(R.id.reg_add));
        click(dialog.findViewById(R.id.reg_add));
        ((EditText) dialog.findViewById(R.id.text_mark)).setText("blue, size M");
        click(dialog.findViewById(R.id.dialog_ok));

        // The toast text is the server's own message, not an app string.
        waitForToast("Submitted: we will quote the price soon");
        JSONObject line = cartLines().getJSONArray("entrust").getJSONObject(0);
        assertEquals(3, line.getInt("quantity"));
        // The remark is stored as attributes inside the line's JSON body string, next to the page
        // link.
        assertEquals("blue, size M", new JSONObject(line.getString("body")).getString("attributes"));
        assertEquals(link, new JSONObject(line.getString("body")).getString("link"));
    }

    @Test
    public void pageFeedbackNeedsAProblemAndSendsItWithThePageLink() throws Exception {
        NewWebViewActivity page = openPage(BACKPACK_LINK, "buy");
        click(page.findViewById(R.id.feedback));
        // The feedback screen gets the page link as the "link" extra.
        FeedbackActivity feedback = AppTestSupport.startNext(page);
        assertEquals(BACKPACK_LINK, feedback.getIntent().getStringExtra("link"));

        click(feedback.findViewById(R.id.feedback_btn));
        // With no problem picked, the send button shows body_null at once without any request, so
        // the toast is read without waiting.
        assertEquals(feedback.getString(R.string.body_null), ShadowToast.getTextOfLatestToast());
        // feedback_2 picks one of the problem kinds; with it and a text the request goes out and
        // the screen closes on success.
        click(feedback.findViewById(R.id.feedback_2));
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("The price is not shown");
        click(feedback.findViewById(R.id.feedback_btn));
        waitForToast(feedback.getString(R.string.feedback_success));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void cartListsShopsAndLinesSelectsEditsDeletesAndChecksOut() throws Exception {
        // Three lines from two shop sources: two lines of one piece from one, and one line of two
        // pieces from the other; the returned ids are the server's line ids.
        int cup = addToCart("Ceramic tea cups", "45", "1", "taobao", "CNY");
        int earphones = addToCart("Wireless earphones", "239", "1", "taobao", "CNY");
        addToCart("Fountain pen", "30", "2", "amazon", "USD");
        click(main.findViewById(R.id.shoppingCart_fl));
        // The shop list is looked up by a literal resource id; it holds one row per shop source,
        // so two rows for the three lines.
        RecyclerView sources = main.findViewById(2131297606);
        AppTestSupport.idleUntil(() -> sources.getAdapter().getItemCount() == 2);
        String shops = AppTestSupport.visibleText(main.findViewById(R.id.shoppingCart_fl).getRootView());
        // The figure counts lines, not pieces: the second shop shows 1 though its only line has
        // quantity 2.
        assertTrue(shops, shops.contains("taobao | " + main.getString(R.string.total_pcs_, "2"))
                && shops.contains("amazon | " + main.getString(R.string.total_pcs_, "1")));
        // Tapping a shop row opens the cart for that source alone, which holds the two lines of
        // that shop.
        click(rowWithText(sources, "taobao"));
        ShoppingCartActivity cart = AppTestSupport.startNext(main);
        RecyclerView lines = cart.findViewById(R.id.shopping_cart_recycler);
        assertItems(2, lines);

        // one line: 45 CNY = 6.34 USD; all: 284 CNY = 40.00 USD
        click(rowWithText(lines, "Ceramic tea cups").findViewById(R.id.cart_check));
        shows(cart, R.id.prices, "6.34");
        // check_box selects every line of the shop at once: 45 + 239 = 284 CNY, and the count text
        // follows total_number_items with 2.
        click(cart.findViewById(R.id.check_box));
        shows(cart, R.id.prices, "40.00");
        assertEquals(String.format(cart.getString(R.string.total_number_items), 2), text(cart, R.id.count));

        // edit the cups' quantity on the order ticket (type 1), then the list reloads
        click(rowWithText(lines, "Ceramic tea cups").findViewById(R.id.cart_quantity));
        // Editing the quantity starts the order ticket for a result instead of changing the row in
        // place.
        ShadowActivity.IntentForResult edit = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(1, edit.intent.getIntExtra("type", 0));
        OrderTicketTWActivity ticket = loadTicket(edit.intent);
        // Two taps on 1 make 3; the ticket's menu button saves the change and finishes it.
        click(ticket.findViewById(R.id.goods_add));
        click(ticket.findViewById(R.id.goods_add));
        click(ticket.findViewById(R.id.menu));
        AppTestSupport.idleUntil(ticket::isFinishing);
        // The result makes the cart reload; the new quantity is read back from the server, then
        // waited for in the row.
        shadowOf(cart).receiveResult(edit.intent, shadowOf(ticket).getResultCode(), shadowOf(ticket).getResultIntent());
        assertEquals(3, line(cartLines(), cup).getInt("quantity"));
        AppTestSupport.idleUntil(() -> AppTestSupport.visibleText(rowWithText(lines, "Ceramic tea cups")).contains("3"));
        assertTrue(AppTestSupport.visibleText(lines), AppTestSupport.visibleText(rowWithText(lines, "Ceramic tea cups")).contains("3"));

        // delete the earphones: only what the server deleted leaves the list
        click(rowWithText(lines, "Wireless earphones").findViewById(R.id.cart_check));
        // include_menu deletes the checked lines; the row goes only after the server confirms, and
        // the server no longer has the earphones.
        click(cart.findViewById(R.id.include_menu));
        assertItems(1, lines);
        assertEquals(null, line(cartLines(), earphones));

        click(cart.findViewById(R.id.check_box));
        // count starts checkout; the started intent carries the checked lines as a JSON array
        // under checkItemData, here only the cups.
        click(cart.findViewById(R.id.count));
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), checkout.getComponent().getClassName());
        JSONArray checked = new JSONArray(checkout.getStringExtra("checkItemData"));
        assertEquals(1, checked.length());
        assertEquals(cup, checked.getJSONObject(0).getInt("id"));
    }

    @Test
    public void deletingACartLineTheServerRefusesKeepsTheRowAndSaysItFailed() throws Exception {
        int cup = addToCart("Ceramic tea cups", "45", "1", "taobao", "CNY");
        Intent open = new Intent(main, ShoppingCartActivity.class).putExtra("shopSource", "taobao");
        // Built straight from an intent with the shop source extra, as the shop list would open
        // it.
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, open).setup().get();
        RecyclerView lines = cart.findViewById(R.id.shopping_cart_recycler);
        assertItems(1, lines);
        // the line is already gone on the server (deleted elsewhere), so the server refuses this delete
        post(SHOP + "cart/product/delete", "secret_key", key, "product_id", String.valueOf(cup));
        // The row's own delete button sends the same delete; the server refuses it because the id
        // is gone, and the row stays because the list only drops what the server deleted.
        click(rowWithText(lines, "Ceramic tea cups").findViewById(R.id.cart_delete));
        waitForToast(cart.getString(R.string.delete_failed));
        assertItems(1, lines);
    }

    @Test
    public void couponsAreListedAndRedeemedByCode() throws Exception {
        click(main.findViewById(R.id.mine_fl));
        click(main.findViewById(R.id.mineCoupon));
        CouponActivity coupons = AppTestSupport.startNext(main);
        // A new user has no coupons, so the empty view appears once the list has loaded.
        AppTestSupport.idleUntil(() -> coupons.findViewById(R.id.coupon_empty).isShown());
        assertTrue(coupons.findViewById(R.id.coupon_empty).isShown());

        click(coupons.findViewById(R.id.coupon_exchange));
        // An empty code is refused before any request, so the toast can be read at once.
        assertEquals(coupons.getString(R.string.enter_coupon_code), ShadowToast.getTextOfLatestToast());
        EditText code = coupons.findViewById(R.id.coupon_code_edit);
        code.setText("NOPE");
        click(coupons.findViewById(R.id.coupon_exchange));
        // Server messages are shown as sent, for an unknown code as for a good one.
        waitForToast("Unknown coupon code");
        code.setText("WELCOME10");
        click(coupons.findViewById(R.id.coupon_exchange));
        waitForToast("The coupon has been added to your account");
        RecyclerView list = coupons.findViewById(R.id.coupon_recycler);
        // Each good code adds one coupon and the list reloads; the empty view hides once it has
        // rows.
        assertItems(1, list);
        code.setText("SPRING50");
        click(coupons.findViewById(R.id.coupon_exchange));
        assertItems(2, list);
        String shown = AppTestSupport.visibleText(list);
        assertTrue(shown, shown.contains("Welcome coupon") && shown.contains("Spring sale coupon"));
        assertFalse(coupons.findViewById(R.id.coupon_empty).isShown());
    }

    @Test
    public void submitOrderTakesAddressCouponAndExpressAndOpensPayment() throws Exception {
        // One line of two cups, 90 CNY, then two addresses; the first added is the one the submit
        // screen shows at first.
        int cup = addToCart("Ceramic tea cups", "45", "2", "taobao", "CNY");
        addAddress("Ann Lee", "1 Harbour Road");
        // second is the id the order must end up with after the pick below.
        int second = addAddress("Bo Chen", "9 Hill Street");
        redeem("WELCOME10");
        SubmitOrderActivity submit = openSubmitOrder("taobao");
        shows(submit, R.id.user_name, "Ann Lee");
        // 90 CNY = 12.68 USD, the first coupon (10 USD) preselected, fee 1.50
        shows(submit, R.id.order_price, "4.18");
        String shown = AppTestSupport.visibleText(submit.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Ceramic tea cups") && shown.contains("12.68") && shown.contains("Welcome coupon"));
        // The invoice choice stays hidden under USD; the invoice test shows it under TWD.
        assertFalse(submit.findViewById(R.id.choose_invoice_type).isShown());

        // another address from the address list (pick mode)
        click(submit.findViewById(R.id.user_address_layout));
        // The address row starts the address list for a result in pick mode, and tapping a row
        // there returns that address.
        ShadowActivity.IntentForResult pick = shadowOf(submit).getNextStartedActivityForResult();
        assertEquals(155, pick.intent.getIntExtra("type", 0));
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        assertItems(2, addresses.findViewById(R.id.rv_container));
        click(rowWithText(addresses.findViewById(R.id.rv_container), "Bo Chen"));
        shadowOf(submit).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("Bo Chen", text(submit, R.id.user_name));
        // no coupon after all, and delivery through the warehouse
        click(submit.findViewById(R.id.choose_coupon_type));
        ShadowActivity.IntentForResult choose = shadowOf(submit).getNextStartedActivityForResult();
        // The coupon list is built from the started intent, so it runs in choose mode;
        // coupon_not_use returns no coupon.
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, choose.intent).setup().get();
        AppTestSupport.settle();
        click(coupons.findViewById(R.id.coupon_not_use));
        shadowOf(submit).receiveResult(choose.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // Without the coupon: 12.68 + 1.50 = 14.18.
        shows(submit, R.id.order_price, "14.18");
        click(submit.findViewById(R.id.choose_express_type));
        Dialog express = waitForDialog(R.id.select_layout);
        // The second entry of the express dialog is the one the order stores as "storage".
        click(((ViewGroup) express.findViewById(R.id.select_layout)).getChildAt(1).findViewById(R.id.text));

        // Submit creates the order, starts the payment screen with its id, then finishes.
        click(submit.findViewById(R.id.submit));
        AppTestSupport.idleUntil(submit::isFinishing);
        Intent pay = shadowOf(submit).getNextStartedActivity();
        assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("order", pay.getStringExtra("isPay"));
        // Orders are listed from a second API host; pay_status "0" keeps only the unpaid ones, and
        // this order is the only one.
        JSONObject order = post("https://www.shopping-api.example/api/platform/web/cart/orders", "secret_key", key, "pay_status", "0")
                .getJSONArray("data").getJSONObject(0);
        assertEquals(pay.getStringExtra("orderId"), order.getString("id"));
        assertEquals(12.68, order.getDouble("product_total"), 0.001);
        assertEquals(1.5, order.getDouble("service_fee"), 0.001);
        assertEquals("storage", order.getString("express_type"));
        assertEquals(second, order.getInt("customer_address_id"));
        // The ordered line leaves the cart.
        assertEquals(0, cartLines().length());
    }

    @Test
    public void aCouponInAnotherCurrencyDeductsTheSameOnTheScreenAndInTheOrder() throws Exception {
        addToCart("Ceramic tea cups", "45", "2", "taobao", "CNY");
        addAddress("Ann Lee", "1 Harbour Road");
        // SPRING50 is a coupon in TWD, while prices show in USD.
        redeem("SPRING50");
        SubmitOrderActivity submit = openSubmitOrder("taobao");
        // 12.68 of goods + 1.50 fee - 50 TWD (1.59 USD)
        shows(submit, R.id.order_price, "12.59");
        click(submit.findViewById(R.id.submit));
        AppTestSupport.idleUntil(submit::isFinishing);
        JSONObject order = post("https://www.shopping-api.example/api/platform/web/cart/orders", "secret_key", key, "pay_status", "0")
                .getJSONArray("data").getJSONObject(0);
        // The server stores the same 12.59, so the deduction is converted the same way on the
        // screen and in the order.
        assertEquals(12.59, order.getDouble("order_total"), 0.001);
    }

    @Test
    public void payFromTheWalletWithThePayPasswordOrOnThePaymentPage() throws Exception {
        // placeOrder makes an unpaid order straight through ShopApi; the unpaid screen is built
        // now so it is alive to receive the payment broadcast later.
        String first = placeOrder("Ceramic tea cups", "45");
        NoPayActivity unpaid = Robolectric.buildActivity(NoPayActivity.class).setup().get();
        assertItems(1, unpaid.findViewById(R.id.no_pay_recycler));
        ChoosePayActivity choose = openChoosePay(first);
        String methods = AppTestSupport.visibleText(choose.getWindow().getDecorView());
        // The method names come from the server and are matched as displayed text.
        assertTrue(methods, methods.contains("Wallet") && methods.contains("Credit card") && methods.contains("Alipay"));

        // no pay password yet, then a password but too little money
        payWith(choose, "Wallet");
        // pleaseActive is shown while the user has no pay password.
        waitForToast(choose.getString(R.string.pleaseActive));
        // Sets the pay password on the server, as the wallet screen would.
        post(SHOP + "wallet/set", "secret_key", key, "password", "123456");
        payWith(choose, "Wallet");
        waitForToast(choose.getString(R.string.InsufficientBalance));

        // payOnPage goes through the recharge payment page and puts 50 USD into the wallet, enough
        // for the order.
        AppTestSupport.payOnPage(SHOP + "wallet/recharge?secret_key=" + key + "&amount=50&currency=USD&payMethod=credit&payType=CREDIT");
        payWith(choose, "Wallet");
        Dialog password = waitForDialog(R.id.password_edit);
        ((EditText) password.findViewById(R.id.password_edit)).setText("654321");
        // Typing the full password submits it without a button; the server refuses the wrong one,
        // and the test opens the dialog again for the right one.
        waitForToast("Wrong pay password");
        payWith(choose, "Wallet");
        password = waitForDialog(R.id.password_edit);
        ((EditText) password.findViewById(R.id.password_edit)).setText("123456");
        waitForToast("Payment succeeded");
        // A good payment finishes the choose screen and starts PaymentSuccessActivity.
        assertTrue(choose.isFinishing());
        // the unpaid-orders screen got the payment broadcast and reloaded
        assertItems(0, unpaid.findViewById(R.id.no_pay_recycler));
        PaymentSuccessActivity success = AppTestSupport.startNext(choose);
        click(success.findViewById(R.id.success_complete));
        // Complete opens the paymentSuccessJumpPage that openChoosePay passed in.
        assertEquals(ProcurementActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());

        // a card payment goes to the payment page, which pays nothing by itself; once the provider has
        // the payment, the page returns to the shop, and the purchase sheet shows the goods
        String second = placeOrder("Wireless earphones", "239");
        choose = openChoosePay(second);
        payWith(choose, "Credit card");
        // A card payment starts PayWebActivity; next waits for that start, and the pay page is
        // built from its intent.
        PayWebActivity payPage = Robolectric.buildActivity(PayWebActivity.class, next(choose)).setup().get();
        WebView web = payPage.findViewById(R.id.web_view);
        String payUrl = shadowOf(web).getLastLoadedUrl();
        // The pay page URL carries the order id and the card pay type.
        assertTrue(payUrl, payUrl.startsWith(SHOP + "cart/order/pay?") && payUrl.contains("orderId=" + second) && payUrl.contains("payType=CREDIT"));
        shadowOf(web).getWebViewClient().onPageStarted(web, payUrl, null);
        // Loading the page alone does not lead back to the shop, so the pay screen stays open and
        // the order stays unpaid.
        assertFalse(AppTestSupport.loadPage(payUrl).contains(SHOP));
        assertFalse(payPage.isFinishing());
        assertEquals(1, post("https://www.shopping-api.example/api/platform/web/cart/orders", "secret_key", key, "pay_status", "0")
                .getJSONArray("data").length());
        // payOnPage completes the provider step and returns the URL the provider sends the browser
        // to; reporting that URL to the client is what closes both screens.
        shadowOf(web).getWebViewClient().onPageStarted(web, AppTestSupport.payOnPage(payUrl), null);
        AppTestSupport.settle();
        assertTrue(payPage.isFinishing());
        assertTrue(choose.isFinishing());
        assertEquals(0, post("https://www.shopping-api.example/api/platform/web/cart/orders", "secret_key", key, "pay_status", "0")
                .getJSONArray("data").length());
        success = AppTestSupport.startNext(payPage);
        click(success.findViewById(R.id.success_complete));
        ProcurementActivity sheet = AppTestSupport.startNext(success);
        // The purchase sheet loads from the server, so the test waits for the earphones to appear.
        AppTestSupport.idleUntil(() -> AppTestSupport.visibleText(sheet.getWindow().getDecorView()).contains("Wireless earphones"));
        assertTrue(AppTestSupport.visibleText(sheet.getWindow().getDecorView()).contains("Wireless earphones"));

        // cancelling a payment goes to the unpaid orders
        choose = openChoosePay(placeOrder("Fountain pen", "30"));
        // Back on the choose screen opens the cancelPaymentJumpPage, the unpaid orders.
        click(choose.findViewById(R.id.includeBack));
        assertEquals(NoPayActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------------------------------
    // Rules and error paths the jobs rest on

    @Test
    public void paymentPageHandsAnAlipayLinkToTheAppEvenWithNoAppForItAndLoadsWebPagesItself() throws Exception {
        ChoosePayActivity choose = openChoosePay(placeOrder("Fountain pen", "30"));
        // Alipay is in the list of all methods
        click(rowWithText(choose.findViewById(R.id.allRecyclerView), "Alipay").findViewById(R.id.choose_pay_title));
        // Tapping a method in the full list also starts the pay page, read here through next.
        PayWebActivity payPage = Robolectric.buildActivity(PayWebActivity.class, next(choose)).setup().get();
        WebView web = payPage.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // no app on the phone opens alipays:// links
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        // The client still returns true for the app link, so the WebView never tries to load it,
        // and the missing app does not end the page.
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?x=1"));
        // An https page returns false, leaving the WebView to load it.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.shop.example/user_data/pay/alipay.html"));
    }

    @Test
    public void productPageAsksToLogInAndRefusesAPageWithoutGoods() throws Exception {
        NewWebViewActivity page = openPage(BACKPACK_LINK, "buy");
        pageCalls(page, "showCart", "{\"status\":\"true\"}");
        UserEntity user = GlobalBuyersApplication.user;
        // An empty UserEntity counts as logged out for the buy button, which then starts
        // LogInActivity instead of asking the page for goods.
        GlobalBuyersApplication.user = new UserEntity();
        click(page.findViewById(R.id.web_view_buy));
        assertEquals(LogInActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The user is put back so the second half runs logged in.
        GlobalBuyersApplication.user = user;

        click(page.findViewById(R.id.web_view_buy));
        // A page answering with status false is not a product: the toast is appraise_no2 and no
        // ticket starts.
        pageCalls(page, "getGoodsInfo", "{\"status\":false}");
        assertEquals(page.getString(R.string.appraise_no2), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void goodsWithAttributesOrSaleItemsAreChosenOnASheetFirst() throws Exception {
        NewWebViewActivity page = openPage(BACKPACK_LINK, "buy");
        pageCalls(page, "showCart", "{\"status\":\"true\"}");
        click(page.findViewById(R.id.web_view_buy));
        // The goods now carry allAttributes with one attribute of two values, so buy opens the
        // spec sheet instead of the ticket.
        pageCalls(page, "getGoodsInfo", BACKPACK.replace("\"attributes\":\"\"", "\"attributes\":\"\",\"allAttributes\":{\"Colour\":[\"Black\",\"Grey\"]}"));
        Dialog sheet = waitForDialog(R.id.product_number);
        click(sheet.findViewById(R.id.button));
        // With nothing chosen the sheet refuses with select_the_specifications_at_least_one.
        assertEquals(page.getString(R.string.select_the_specifications_at_least_one), ShadowToast.getTextOfLatestToast());
        RecyclerView values = sheet.findViewById(R.id.recycler_view);
        click(rowWithText(values, "Grey").findViewById(R.id.attributes));
        click(sheet.findViewById(R.id.add));
        click(sheet.findViewById(R.id.button));
        JSONObject chosen = new JSONObject(shadowOf(page).getNextStartedActivityForResult().intent.getStringExtra("json"));
        // The chosen attribute is stored as the name followed straight by the value, and one add
        // on quantity 1 makes 2.
        assertEquals("ColourGrey", chosen.getString("attributes"));
        assertEquals(2, chosen.getInt("quantity"));

        // a sale-item site (Taipei 101): quantities per spec, up to the server's limit of 5
        String pen = "https://www.stage101.example/product/500001";
        // A product of the sale-item site opens a different sheet, with one row per spec.
        page = openPage(pen, "buy");
        pageCalls(page, "showCart", "{\"status\":\"true\"}");
        click(page.findViewById(R.id.web_view_buy));
        // the WebView still shows the product page (Robolectric takes the script URL for the page's)
        page.<WebView>findViewById(R.id.webView).loadUrl(pen);
        pageCalls(page, "getGoodsInfo", "{\"status\":true,\"name\":\"Taipei 101 fountain pen\",\"price\":\"1200\",\"currency\":\"TWD\","
                + "\"link\":\"" + pen + "\",\"shopSource\":\"stage101\",\"source\":\"stage101\",\"quantity\":\"1\"}");
        sheet = waitForDialog(R.id.confirm_submit);
        RecyclerView specs = sheet.findViewById(R.id.packages);
        // Four taps on one spec and three on another stop at 5 in all, the server's limit.
        for (int i = 0; i < 4; i++) click(rowWithText(specs, "Black").findViewById(R.id.reg_add));
        for (int i = 0; i < 3; i++) click(rowWithText(specs, "Red").findViewById(R.id.reg_add));
        assertEquals("5", ((TextView) sheet.findViewById(R.id.totalNumber)).getText().toString());
        click(sheet.findViewById(R.id.confirm_submit));
        chosen = new JSONObject(shadowOf(page).getNextStartedActivityForResult().intent.getStringExtra("json"));
        assertEquals(5, chosen.getInt("quantity"));
        // 5 pieces × 1200 = 6000 in the page's currency.
        assertEquals(6000, chosen.getInt("totalPrice"));
    }

    @Test
    public void orderTicketKeepsTheQuantityWithinItsLimitsAndConfirmOffWhenFreightFails() throws Exception {
        NewWebViewActivity page = openPage(BACKPACK_LINK, "buy");
        OrderTicketTWActivity ticket = loadTicket(buy(page, BACKPACK).intent);
        // Minus at 1 leaves the count at 1.
        click(ticket.findViewById(R.id.goods_minus));
        assertEquals("1", text(ticket, R.id.indent_count));
        // Tapping the count opens a dialog to type a quantity.
        click(ticket.findViewById(R.id.indent_count));
        Dialog number = waitForDialog(R.id.quantity);
        ((EditText) number.findViewById(R.id.quantity)).setText("100");
        click(number.findViewById(R.id.confirm));
        assertEquals("100", text(ticket, R.id.indent_count));
        // 100 is accepted when typed, but plus refuses to go past it with AddingProductMaximum.
        click(ticket.findViewById(R.id.goods_add));
        assertEquals(ticket.getString(R.string.AddingProductMaximum), ShadowToast.getTextOfLatestToast());
        assertEquals("100", text(ticket, R.id.indent_count));

        // the freight request fails: confirm goes off with the reason
        String server = System.getProperty(HttpManager.SERVER_PROPERTY);
        // The property holds the address HttpManager sends to; pointing it at a local address
        // where nothing answers makes the freight request fail, and finally puts the old value
        // back for the rest of the run.
        System.setProperty(HttpManager.SERVER_PROPERTY, "http://127.0.0.1:9");
        try {
            // Changing the category prices freight again, which fails here.
            click(ticket.findViewById(R.id.order_twCategory_two));
            shows(ticket, R.id.order_affirm, ticket.getString(R.string.freightCalculationFailed));
        } finally {
            System.setProperty(HttpManager.SERVER_PROPERTY, server);
        }
        // Confirm stays off after the server address is back, since no new freight request has
        // run.
        assertFalse(ticket.findViewById(R.id.order_affirm).isEnabled());
    }

    @Test
    public void orderTicketCountsAndOpensNoWarehouseListWhenTheWarehousesFailToLoad() throws Exception {
        NewWebViewActivity page = openPage(BACKPACK_LINK, "buy");
        // Taken before the server loses its data, so the ticket starts with the same goods.
        Intent buy = buy(page, BACKPACK).intent;
        // the server has lost its warehouse list: the storages request fails
        ShopServer server = AppTestSupport.startServer();
        // replaceData returns the old warehouse list, so the finally block can put it back even if
        // the ticket fails to start.
        JsonElement storages = server.replaceData("storages", null);
        OrderTicketTWActivity ticket;
        try {
            ticket = Robolectric.buildActivity(OrderTicketTWActivity.class, buy).setup().get();
            // The ticket shows getDataFailure when the warehouse list does not load.
            waitForToast(ticket.getString(R.string.getDataFailure));
        } finally {
            server.replaceData("storages", storages);
        }
        click(ticket.findViewById(R.id.goods_add));
        // Counting still works without warehouses.
        assertEquals("2", text(ticket, R.id.indent_count));
        // no warehouses to choose from: the selector does nothing
        click(ticket.findViewById(R.id.freight_to));
        // The tap neither opens a list nor closes the ticket.
        assertFalse(ticket.isFinishing());
    }

    @Test
    public void pricesOfTenMillionKeepTheirDigitsAndPlainAmountsUseADotInEveryLocale() throws Exception {
        // 1.0E7 is how String.valueOf writes ten million
        assertEquals("$10000000.00", CurrencyUtils.formatCurrency("USD", 1.0E7));
        // formatConvertedPrice takes the amount as a string and gives the same text.
        assertEquals("$10000000.00", CurrencyUtils.formatConvertedPrice("10000000", "USD"));
        Locale locale = Locale.getDefault();
        // German formatting writes a comma for the decimal point, so formatPlainAmount has to give
        // a dot regardless of the default locale; finally restores the old locale so later tests
        // keep theirs.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("10000000.00", CurrencyUtils.formatPlainAmount(1.0E7));
            assertEquals("31.89", CurrencyUtils.formatPlainAmount(31.89));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void submittingWithoutAnAddressAsksForOneAndATaiwanOrderForItsInvoice() throws Exception {
        addToCart("Ceramic tea cups", "45", "1", "taobao", "CNY");
        SubmitOrderActivity submit = openSubmitOrder("taobao");
        // With no address saved, the submit screen starts AddAddressActivity as soon as it opens.
        assertEquals(AddAddressActivity.class.getName(), next(submit).getComponent().getClassName());
        // Submitting anyway shows pleaseFillAddress and starts the add-address screen again.
        click(submit.findViewById(R.id.submit));
        assertEquals(submit.getString(R.string.pleaseFillAddress), ShadowToast.getTextOfLatestToast());
        assertEquals(AddAddressActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());

        // Under TWD the submit screen shows the invoice choice, which has to be filled before
        // submitting.
        AppSettings.getInstance().setCurrency("TWD");
        addAddress("Ann Lee", "1 Harbour Road");
        SubmitOrderActivity taiwan = openSubmitOrder("taobao");
        // the address and the saved invoices load beside each other
        shows(taiwan, R.id.user_address, "1 Harbour Road");
        AppTestSupport.idleUntil(() -> AppTestSupport.visibleText(taiwan.findViewById(R.id.choose_invoice_type))
                .contains(taiwan.getString(R.string.invoiceTypePaerPhone)));
        assertTrue(taiwan.findViewById(R.id.choose_invoice_type).isShown());
        // With no invoice chosen, submit shows pleaseFillInVoiceInformation, opens the invoice
        // dialog and keeps the screen open.
        click(taiwan.findViewById(R.id.submit));
        assertEquals(taiwan.getString(R.string.pleaseFillInVoiceInformation), ShadowToast.getTextOfLatestToast());
        assertNotNull(waitForDialog(R.id.no_invoice));
        assertFalse(taiwan.isFinishing());
    }

    // ---------------------------------------------------------------------------------------
    // The screens as the app opens them

    /** A web page opened the way the home and site lists open one ("buy" or "entrust"). */
    private <T extends Activity> T openPage(String url, String type) throws Exception {
        // ActivityRouter starts the page from main, titled "Shop"; startNext builds that started
        // activity with the type the caller expects.
        ActivityRouter.startWebPageWithType(main, url, "Shop", null, type);
        return AppTestSupport.startNext(main);
    }

    /** Calls the page's JS bridge as its script does. */
    private static void pageCalls(Activity page, String method, String json) throws Exception {
        // The bridge is the object the activity registered under GlobalBuyersAndroid, the name the
        // page scripts call.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("GlobalBuyersAndroid");
        // Bridge methods take one JSON string; getMethod finds only public methods, and
        // setAccessible lets a public method of a non-public class be invoked.
        Method call = bridge.getClass().getMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, json);
        // Bridge calls can post work to the main thread, so the looper runs before the caller
        // checks anything.
        ShadowLooper.idleMainLooper();
    }

    /** Buy on the product page; returns the order ticket it starts. */
    private static ShadowActivity.IntentForResult buy(NewWebViewActivity page, String goods) throws Exception {
        // showCart first enables the buy button, as the page script would before a user could tap
        // it.
        pageCalls(page, "showCart", "{\"status\":\"true\"}");
        click(page.findViewById(R.id.web_view_buy));
        pageCalls(page, "getGoodsInfo", goods);
        // The ticket is started for a result so the page can react when it returns.
        return shadowOf(page).getNextStartedActivityForResult();
    }

    private static OrderTicketTWActivity loadTicket(Intent intent) throws Exception {
        OrderTicketTWActivity ticket = Robolectric.buildActivity(OrderTicketTWActivity.class, intent).setup().get();
        // The confirm button reads commitOrder only once freight is priced; on failure it shows
        // freightCalculationFailed, so this wait means the ticket is ready.
        shows(ticket, R.id.order_affirm, ticket.getString(R.string.commitOrder));
        return ticket;
    }

    /** The cart tab, the shop's lines all checked, and "settle". */
    private SubmitOrderActivity openSubmitOrder(String shop) throws Exception {
        // Opens the cart for one shop source, as the shop list does.
        Intent open = new Intent(main, ShoppingCartActivity.class).putExtra("shopSource", shop);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, open).setup().get();
        // Callers keep exactly one line in the shop, so this fails if an earlier step left more.
        assertItems(1, cart.findViewById(R.id.shopping_cart_recycler));
        click(cart.findViewById(R.id.check_box));
        // check_box checks all lines and count starts checkout, which opens the submit screen.
        click(cart.findViewById(R.id.count));
        return AppTestSupport.startNext(cart);
    }

    private static void payWith(ChoosePayActivity choose, String method) {
        // Methods are found by displayed name in the recyclerView list; the other payment test
        // uses allRecyclerView instead.
        click(rowWithText(choose.findViewById(R.id.recyclerView), method).findViewById(R.id.choose_pay_title));
    }

    /** The payment screen as SubmitOrderActivity opens it. */
    private ChoosePayActivity openChoosePay(String orderId) throws Exception {
        // The extras tell ChoosePayActivity which order to pay and which screen to open after
        // success or cancel.
        Intent open = new Intent(main, ChoosePayActivity.class).putExtra("orderId", orderId).putExtra("isPay", "order")
                .putExtra("cancelPaymentJumpPage", NoPayActivity.class.getName())
                .putExtra("paymentSuccessJumpPage", ProcurementActivity.class.getName());
        ChoosePayActivity choose = Robolectric.buildActivity(ChoosePayActivity.class, open).setup().get();
        // Waits until the method lists have loaded from the server, taking the appearance of
        // Alipay in the full list as the sign.
        AppTestSupport.idleUntil(() -> AppTestSupport.visibleText(choose.findViewById(R.id.allRecyclerView)).contains("Alipay"));
        return choose;
    }

    // ---------------------------------------------------------------------------------------
    // What the server holds, and data put there as other screens would

    private int addToCart(String name, String price, String quantity, String shop, String currency) throws Exception {
        // The link is built from the name's hash, so lines of different names get different links;
        // the new line's server id is returned.
        return post(SHOP + "cart/add", "secret_key", key, "freightId", "1", "name", name, "price", price, "quantity", quantity,
                "shopSource", shop, "source", shop, "currency", currency, "picture", "//www.shop.example/uploads/goods/1.png",
                "link", "https://item.example/" + name.hashCode(), "attributes", "").getJSONObject("data").getInt("id");
    }

    private int addAddress(String name, String street) throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        // AddressApi reports through its callback; done takes whatever it passes, and a non-null
        // value ends the wait.
        AddressApi.getInstance().addAddress(key, name, "100", "0912345678", street, "A123456789", null, null, done::set);
        AppTestSupport.idleUntil(() -> done.get() != null);
        JSONArray all = post(SHOP + "customer/addresses", "secret_key", key).getJSONArray("data");
        // The new address is taken to be the last one in the server's list.
        return all.getJSONObject(all.length() - 1).getInt("id");
    }

    private void redeem(String code) throws Exception {
        // The code is redeemed straight on the server, and the answer is not checked.
        post(SHOP + "promotion/exchange/coupon", "secret_key", key, "code", code);
    }

    /** An unpaid order of one cart line, as SubmitOrderActivity creates it; returns its id. */
    private String placeOrder(String name, String priceCny) throws Exception {
        int line = addToCart(name, priceCny, "1", "taobao", "CNY");
        JSONArray all = post(SHOP + "customer/addresses", "secret_key", key).getJSONArray("data");
        // The first saved address is used, or one is added when there is none.
        int address = all.length() > 0 ? all.getJSONObject(0).getInt("id") : addAddress("Ann Lee", "1 Harbour Road");
        AtomicReference<Object> created = new AtomicReference<>();
        // The line id goes as a one-element JSON array; the answer is turned into a string and
        // then parsed for data.id.
        ShopApi.getInstance().createOrder(key, "[" + line + "]", "direct", "0",
                String.valueOf(address), "", null, value -> created.set(String.valueOf(value)));
        AppTestSupport.idleUntil(() -> created.get() != null);
        return new JSONObject(String.valueOf(created.get())).getJSONObject("data").getString("id");
    }

    private JSONObject cartLines() throws Exception {
        // data maps each shop source to an array of its lines.
        return post(SHOP + "cart/products", "secret_key", key).getJSONObject("data");
    }

    /**
     * Searches every shop's lines for the id and returns null when no shop has it, which is how a
     * deleted line shows.
     */
    private static JSONObject line(JSONObject cart, int id) throws Exception {
        for (Iterator<String> shops = cart.keys(); shops.hasNext(); ) {
            JSONArray lines = cart.getJSONArray(shops.next());
            for (int i = 0; i < lines.length(); i++) {
                if (lines.getJSONObject(i).getInt("id") == id) return lines.getJSONObject(i);
            }
        }
        return null;
    }

    private int favouriteId(String link) throws Exception {
        // favoriteId is -1 when the link is not a favourite.
        return post(SHOP + "cart/favorite/judge", "secret_key", key, "link", link).getJSONObject("data").getInt("favoriteId");
    }

    private static JSONObject post(String url, String... keysAndValues) throws Exception {
        ArrayMap<String, String> form = new ArrayMap<>();
        // The varargs are read as key, value pairs in order; an odd count throws when the last key
        // has no value.
        for (int i = 0; i < keysAndValues.length; i += 2) form.put(keysAndValues[i], keysAndValues[i + 1]);
        AtomicReference<String> answer = new AtomicReference<>();
        // postForm answers through the callback, so the main looper runs until the answer lands.
        HttpManager.postForm(ShoppingJobsTest.class, url, form, callback(answer));
        AppTestSupport.idleUntil(() -> answer.get() != null);
        // A failed request stores the exception text, which is not JSON, so this parse throws and
        // the test stops with that text in the error.
        return new JSONObject(answer.get());
    }

    private static HttpManager.HttpCallback callback(AtomicReference<String> answer) {
        return new HttpManager.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                answer.set(result);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // String.valueOf turns even a null exception into the text "null", so the wait in
                // post always ends once the callback runs.
                answer.set(String.valueOf(e));
            }
        };
    }

    // ---------------------------------------------------------------------------------------
    // Views

    /** A click, then the looper runs (ButterKnife's shared debounce is lifted there). */
    private static void click(View view) {
        // performClick returns false when the view has no click listener, so tapping a view that
        // does nothing fails here.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits (10 s at most) until the view's text holds the part. */
    private static void shows(Activity screen, int id, String part) throws InterruptedException {
        // The assertion repeats the check after the wait, so a text that never matched is reported
        // as actually shown.
        AppTestSupport.idleUntil(() -> text(screen, id).contains(part));
        assertTrue(text(screen, id), text(screen, id).contains(part));
    }

    private static void assertItems(int count, RecyclerView list) throws InterruptedException {
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == count);
        assertEquals(count, list.getAdapter().getItemCount());
    }

    /** The screen the activity starts next, once it has. */
    private static Intent next(Activity from) throws InterruptedException {
        // peek leaves the intent in place while waiting; get then takes it, so a later call sees
        // the start after this one.
        AppTestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static void waitForToast(String message) throws InterruptedException {
        // Only the latest toast counts; an earlier toast of the same text that nothing has
        // replaced would also match.
        AppTestSupport.idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** The dialog on screen that holds the view. */
    private static Dialog waitForDialog(int viewId) throws InterruptedException {
        AtomicReference<Dialog> found = new AtomicReference<>();
        AppTestSupport.idleUntil(() -> {
            // Every shown dialog is scanned, and the last one in Robolectric's list that is still
            // showing and has the view wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) found.set(d);
            }
            return found.get() != null;
        });
        assertNotNull("no dialog with view " + viewId, found.get());
        return found.get();
    }

    /** Taps an item of the list dialog on screen. */
    private static void chooseItem(int position) {
        ListView items = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Each showing dialog in turn replaces items with its list, so the last showing dialog
            // decides.
            if (d.isShowing()) items = listIn(d.getWindow().getDecorView());
        }
        assertNotNull("no list dialog", items);
        // performItemClick goes to the list's item click listener with no row view, the position
        // doubling as the id.
        items.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    private static ListView listIn(View view) {
        // Depth-first search of the view tree; the first ListView found is returned, or null when
        // there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row showing the text. */
    private static View rowWithText(RecyclerView list, String part) {
        // A RecyclerView here gets no layout pass of its own, so it is measured and laid out at
        // 1080 wide and up to 4000 tall to create its rows; rows beyond that height are not
        // searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.visibleText(list.getChildAt(i)).contains(part)) return list.getChildAt(i);
        }
        // The error carries the list's visible text, to show which rows were there.
        throw new AssertionError("no row with " + part + " in " + AppTestSupport.visibleText(list));
    }
}
