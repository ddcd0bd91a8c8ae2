/*
 * Robolectric tests that drive the app's transshipment screens end to end, from goods sent by a
 * shop's web cart or a hand-filled form, through the transshipment list and warehouse address, to
 * parcels in the Mine tab. A server is started once for the class, and every test begins with a
 * logged-out launch through the launcher intent, so each test starts from the home screen held in
 * main. The private helpers share one pattern: click taps a view and drains the main looper, then
 * row, latestDialog and text read what is now on screen. waitForNext, assertShows and idleUntil
 * poll for work that finishes on the server or on a later frame. Tests read the user's id and
 * secret key from the static GlobalBuyersApplication.user after logging in, and call GoodsService
 * directly to check what the server holds.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.activity.GuideActivity;
import com.jalrevio.globalBuyer.activity.HelpActivity;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.SelectionCategoryActivity;
import com.jalrevio.globalBuyer.activity.TaoBaoActivity;
import com.jalrevio.globalBuyer.activity.TaobaoShopCartActivity;
import com.jalrevio.globalBuyer.activity.TransportActivity;
import com.jalrevio.globalBuyer.activity.TransportOrderFormActivity;
import com.jalrevio.globalBuyer.activity.TransportServiceActivity;
import com.jalrevio.globalBuyer.activity.TransshipmentListActivity;
import com.jalrevio.globalBuyer.activity.WarehouseAddressActivity;
import com.jalrevio.globalBuyer.activity.address.AddAddressActivity;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.activity.mine.TaobaoGoodsActivity;
import com.jalrevio.globalBuyer.activity.mine.TaobaoWarehouseActivity;
import com.jalrevio.globalBuyer.api.GoodsService;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.javabean.TbGoodsListEntity;
import com.jalrevio.globalBuyer.javabean.TbGoodsPackageListEntity;
import com.jalrevio.globalBuyer.javabean.TbShopCartEntity;
import com.jalrevio.globalBuyer.javabean.UserEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/**
 * Transshipment: goods from a shop's cart page (its JS answer) or a custom list reach the
 * transshipment list, which places the order and shows the warehouse address; then the parcels in
 * the Mine tab get courier numbers, are deleted or merged.
 */
@RunWith(RobolectricTestRunner.class)
public class TransshipmentJobsTest {

    /**
     * The cart URL expected in the web views reached through the first shop row and the warehouse
     * settlement button; openList also passes it as shopLink, so both checks compare against this
     * exact string.
     */
    private static final String JD_CART = "https://p.m.jd.com/cart/cart.action?fromnav=1";

    /**
     * Reassigned in start() before every test; the helpers that open screens from home or from the
     * Mine tab tap views on it.
     */
    private MainActivity main;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /** A later start of the app, logged out (as log-out leaves it): launcher → MainActivity, regions loaded. */
    @Before
    public void start() throws Exception {
        // The login fields and the cached user are blanked after the reset so the launch finds no
        // saved account and the app opens logged out.
        AppTestSupport.resetSettings();
        AppSettings.getInstance().setUserEmail("");
        AppSettings.getInstance().setUserPassword("");
        AppDataCache.getInstance().setUserCache("");
        // A fresh empty entity replaces the static user so an id or secret key from an earlier
        // test cannot carry over into this one.
        GlobalBuyersApplication.user = new UserEntity();
        // With the guide flag off, GuideActivity moves straight on; startNext's result is assigned
        // to a MainActivity field, so any other next screen fails the cast here.
        AppSettings.getInstance().setStartGuide(false);
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent from the package manager makes the test enter the app the way a real
        // launch does.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = AppTestSupport.startNext(Robolectric.buildActivity(GuideActivity.class, launch).setup().get());
        // chooseCountry later reads the cached regions to find row positions, so the test must not
        // go on before they have arrived.
        AppTestSupport.idleUntil(() -> !AppDataCache.getInstance().getRegions().isEmpty());
        AppTestSupport.awaitStartDialogs();
    }

    /**
     * Covers both ways goods reach the list: a web cart's JS answer, and rows entered by hand in
     * the custom order form, including its refusals.
     */
    @Test
    public void cartPageAnswerAndCustomListLeadToTheTransshipmentList() throws Exception {
        AppTestSupport.registerAndLogIn("secret1");
        TransportServiceActivity shops = openShops();

        // A shop cart: the page answers shopCartInfo() with its goods.
        click(row(shops.findViewById(R.id.recyclerView), 0));
        // Row 0 of the shop list opens the web cart page; startNext creates whichever screen the
        // shops activity started.
        TaoBaoActivity cart = AppTestSupport.startNext(shops);
        WebView page = cart.findViewById(R.id.webview);
        assertEquals(JD_CART, shadowOf(page).getLastLoadedUrl());
        // The apply button makes the page evaluate shopCartInfo(); answerCart checks that exact
        // script and then returns the goods through the captured callback.
        click(cart.findViewById(R.id.apply_button));
        answerCart(cart, cartGoods("Tea set", "Umbrella"));
        // A non-empty answer leads straight to the transshipment list, which must show both names.
        TransshipmentListActivity fromCart = AppTestSupport.startNext(cart);
        assertShows(fromCart.findViewById(R.id.item_goods), "Tea set", "Umbrella");

        // The custom list: nothing entered, an incomplete row, then two rows with a picture each.
        click(row(shops.findViewById(R.id.recyclerView), 3));
        // Row 3 of the same shop list, tapped above, opens the hand-filled form instead of a web
        // page.
        TransportOrderFormActivity form = AppTestSupport.startNext(shops);
        // With no rows entered, the next button only toasts emptyGoods and starts nothing.
        click(form.findViewById(R.id.chooseCountry));
        assertEquals(form.getString(R.string.emptyGoods), ShadowToast.getTextOfLatestToast());
        // A row without a picture (and without a currency, since addCustomRow skips both) is
        // refused with data_not_entirety, so only the next two rows end up in the list.
        addCustomRow(form, "Desk lamp", "white", "30", null);
        assertEquals(form.getString(R.string.data_not_entirety), ShadowToast.getTextOfLatestToast());
        // One row uses a picked image that has to be uploaded, the other a copied link, so both
        // picture paths are covered.
        addCustomRow(form, "Desk lamp", "white", "30", "gallery");
        addCustomRow(form, "Kettle", "1.5 l", "99", "https://www.shop.example/uploads/goods/kettle.jpg");
        assertShows(form.findViewById(R.id.goodsList), "Desk lamp", "Kettle");

        // The intent is peeked rather than taken so that startNext can still create the list from
        // it afterwards.
        click(form.findViewById(R.id.chooseCountry));
        Intent next = shadowOf(form).peekNextStartedActivity();
        List<TbShopCartEntity> sent = JsonUtils.fromJsonList(next.getStringExtra("goodsData"), TbShopCartEntity.class);
        // The first row's picture must have been replaced by an uploaded file's link with the
        // custom- prefix, which shows the picked file went to the server rather than staying a
        // local URI.
        assertTrue(sent.get(0).getPicture().startsWith("https://www.shop.example/uploads/goods/custom-"));
        TransshipmentListActivity fromForm = AppTestSupport.startNext(form);
        assertShows(fromForm.findViewById(R.id.item_goods), "Desk lamp", "Kettle");
    }

    /**
     * Runs the list from no address through categories, the invoice rule for one region, order
     * placement, the warehouse address and its copy, and the shop cart settlement, then checks the
     * server.
     */
    @Test
    public void transshipmentListPlacesTheOrderAndShowsTheWarehouseAddress() throws Exception {
        AppTestSupport.registerAndLogIn("secret1");
        // openList builds the list from cart JSON directly, skipping the web page already tested
        // above.
        TransshipmentListActivity list = openList(cartGoods("Tea set", "Umbrella"));

        // No address yet: the add-address screen opens, and the new address is shown.
        addAddress(AppTestSupport.startNext(list), "Ann Lee");
        // The list fills in the new address only after the add screen has finished and the data
        // has come back, so the name is polled for.
        AppTestSupport.idleUntil(() -> "Ann Lee".contentEquals(((TextView) list.findViewById(R.id.user_name)).getText()));

        // Category row 0 for both goods; the list then shows the solid label, which the next test
        // relies on to mix row 0 with row 1.
        categorise(list, 0, 0);
        categorise(list, 1, 0);
        assertShows(list.findViewById(R.id.item_goods), list.getString(R.string.solid));

        // Taiwan asks for an invoice: without a name the sheet opens; with one the order goes.
        chooseCountry(list, "TAIWAN");
        // Choosing this region makes the invoice chooser visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.choose_invoice).getVisibility());
        // Sending without an invoice name toasts invoiceErrorNotice and opens the invoice sheet,
        // which latestDialog then returns.
        click(list.findViewById(R.id.transport_button));
        assertEquals(list.getString(R.string.invoiceErrorNotice), ShadowToast.getTextOfLatestToast());
        View sheet = latestDialog();
        ((EditText) sheet.findViewById(R.id.personal_edit)).setText("Ann Lee");
        // Once the sheet is confirmed with a name, the second send is accepted.
        click(sheet.findViewById(R.id.confirm));
        click(list.findViewById(R.id.transport_button));

        // Placing the order goes through the server, so the test waits for the warehouse screen;
        // the list finishes itself once it starts.
        WarehouseAddressActivity warehouse = waitForNext(list, WarehouseAddressActivity.class);
        assertTrue(list.isFinishing());
        String userId = GlobalBuyersApplication.user.getId();
        assertEquals("Shenzhen warehouse", text(warehouse, R.id.address_name));
        // The address ends with the user's id in parentheses, so it differs for every account; the
        // clipboard check shows that address_known copies that same text.
        assertEquals("Bao'an District, Shenzhen(" + userId + ")", text(warehouse, R.id.address));
        click(warehouse.findViewById(R.id.address_known));
        ClipboardManager clipboard = (ClipboardManager) warehouse.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clipboard.getText()).contains("Bao'an District, Shenzhen(" + userId + ")"));

        // Settlement opens the shop's cart, whose menu shows the same address to copy.
        click(warehouse.findViewById(R.id.settlement));
        // Settlement opens the shop's cart from the shopLink the list was given.
        TaobaoShopCartActivity shopCart = AppTestSupport.startNext(warehouse);
        assertEquals(JD_CART, shadowOf((WebView) shopCart.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The cart screen's menu dialog shows the warehouse name as its receiver.
        click(shopCart.findViewById(R.id.include_menu));
        assertEquals("Shenzhen warehouse", ((TextView) latestDialog().findViewById(R.id.receiver)).getText().toString());

        // The server holds both goods, waiting for their courier numbers.
        AtomicReference<Object> waiting = new AtomicReference<>();
        // Asked directly of the service; the two ordered goods must both be waiting for courier
        // numbers.
        GoodsService.getInstance().getTransportList(GlobalBuyersApplication.user.getSecret_key(), waiting::set);
        AppTestSupport.idleUntil(() -> waiting.get() != null);
        assertEquals(2, ((TbGoodsListEntity) waiting.get()).getData().size());
    }

    /**
     * Gives ordered goods courier numbers, deletes one, then merges the two that have arrived in
     * the warehouse, and checks that the server's package list is empty afterwards.
     */
    @Test
    public void parcelsGetCourierNumbersAreDeletedAndMerged() throws Exception {
        AppTestSupport.registerAndLogIn("secret1");
        // The order is placed through the service so the Mine screens have three goods without
        // going through the list screen again.
        placeOrder("Tea set", "Umbrella", "Vase");

        // The Mine tab is laid out before its express entry is tapped.
        click(main.findViewById(R.id.mine_fl));
        AppTestSupport.settle();
        click(main.findViewById(R.id.mine_express));
        TaobaoGoodsActivity goods = waitForNext(main, TaobaoGoodsActivity.class);
        RecyclerView goodsList = goods.findViewById(R.id.recyclerView);
        AppTestSupport.idleUntil(() -> goodsList.getChildCount() == 3);

        // A courier dialog left without a number sends nothing. (The couriers load beside the goods;
        // a tap before they have come asks for them again, for the next tap.)
        AppTestSupport.idleUntil(() -> {
            // Each polling round taps again until the courier dialog with its OK button appears,
            // because the couriers load separately from the goods.
            click(row(goodsList, 0).findViewById(R.id.select_express_btn));
            return latestDialog().findViewById(R.id.ok_btn) != null;
        });
        // Confirming with no number sends nothing, so all three rows remain.
        click(latestDialog().findViewById(R.id.ok_btn));
        assertEquals(3, goodsList.getChildCount());
        // A row leaves this list once its number is accepted, so row 0 is a different parcel each
        // time and the count drops from 3 to 2 to 1.
        enterCourier(goodsList, 0, 1, "SF1001");
        AppTestSupport.idleUntil(() -> goodsList.getChildCount() == 2);
        enterCourier(goodsList, 0, 1, "ZT2002");
        AppTestSupport.idleUntil(() -> goodsList.getChildCount() == 1);
        // Confirming the AlertDialog from the edit button removes the last parcel; the empty hint
        // shows the list has emptied.
        click(row(goodsList, 0).findViewById(R.id.edit_goods_info_btn));
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        AppTestSupport.idleUntil(() -> goods.findViewById(R.id.noPayHint).getVisibility() == View.VISIBLE);

        // Both arrived parcels are in one warehouse; merging needs a choice.
        click(main.findViewById(R.id.mine_tb_up_address));
        // The warehouse screen lists the two parcels that got courier numbers.
        TaobaoWarehouseActivity warehouse = waitForNext(main, TaobaoWarehouseActivity.class);
        RecyclerView parcels = warehouse.findViewById(R.id.recyclerView);
        AppTestSupport.idleUntil(() -> parcels.getChildCount() == 2);
        assertShows(parcels, "Tea set", "Umbrella");
        // Merging with nothing selected only toasts please_select_goods.
        click(warehouse.findViewById(R.id.include_menu));
        assertEquals(warehouse.getString(R.string.please_select_goods), ShadowToast.getTextOfLatestToast());
        // With both rows selected the merge goes through, and the list empties.
        click(row(parcels, 0));
        click(row(parcels, 1));
        click(warehouse.findViewById(R.id.include_menu));
        AppTestSupport.idleUntil(() -> warehouse.findViewById(R.id.noPayHint).getVisibility() == View.VISIBLE);

        // The server's package list must be empty after the merge.
        AtomicReference<Object> stored = new AtomicReference<>();
        GoodsService.getInstance().getGoodsPackageList(GlobalBuyersApplication.user.getSecret_key(), stored::set);
        AppTestSupport.idleUntil(() -> stored.get() != null);
        assertEquals(0, ((TbGoodsPackageListEntity) stored.get()).getData().size());
    }

    /**
     * Checks the list's refusals: no address, goods without categories, and mixed categories,
     * which get a dialog offering freight help or sending anyway.
     */
    @Test
    public void listChecksAddressCategoriesAndMixedSpecialGoods() throws Exception {
        AppTestSupport.registerAndLogIn("secret1");
        TransshipmentListActivity list = openList(cartGoods("Perfume", "Scarf"));
        // With no address the list opens the add screen; backing out leaves the list without one,
        // so sending toasts tb_haveNAcc.
        AddAddressActivity add = AppTestSupport.startNext(list);
        click(add.findViewById(R.id.imv_left_back));
        click(list.findViewById(R.id.transport_button));
        assertEquals(list.getString(R.string.tb_haveNAcc), ShadowToast.getTextOfLatestToast());

        // The user_back area reopens the add screen.
        click(list.findViewById(R.id.user_back));
        addAddress(AppTestSupport.startNext(list), "Ben Wu");
        AppTestSupport.idleUntil(() -> "Ben Wu".contentEquals(((TextView) list.findViewById(R.id.user_name)).getText()));
        // A country is chosen but no category yet, so sending toasts tb_patchwork.
        chooseCountry(list, "CHINA");
        click(list.findViewById(R.id.transport_button));
        assertEquals(list.getString(R.string.tb_patchwork), ShadowToast.getTextOfLatestToast());

        // Liquid and solid goods together: the dialog offers the freight help, or to send anyway.
        categorise(list, 0, 1);
        categorise(list, 1, 0);
        click(list.findViewById(R.id.transport_button));
        // The centre text opens HelpActivity with the freight title; sending again and pressing
        // the centre button still places the order.
        click(latestDialog().findViewById(R.id.dialog_center_content));
        HelpActivity help = waitForNext(list, HelpActivity.class);
        assertEquals("Freight from China", help.getIntent().getStringExtra("title"));
        click(list.findViewById(R.id.transport_button));
        click(latestDialog().findViewById(R.id.dialog_center_btn));
        assertNotNull(waitForNext(list, WarehouseAddressActivity.class));
    }

    /**
     * Runs logged out first: the intro's button asks for login and keeps the intro open. After
     * logging in, the same button opens a different cart page, whose JS answer "null" counts as an
     * empty cart.
     */
    @Test
    public void transportAsksForLoginFirstAndTheTaobaoCartReportsAnEmptyCart() throws Exception {
        // This entry opens the intro for the other cart page; openShops uses home_taobao_img.
        TransportActivity intro = openTransport(R.id.home_theme_img);
        click(intro.findViewById(R.id.transport_button));
        assertEquals(LogInActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertFalse(intro.isFinishing());

        AppTestSupport.registerAndLogIn("secret1");
        click(intro.findViewById(R.id.transport_button));
        TaoBaoActivity cart = AppTestSupport.startNext(intro);
        WebView page = cart.findViewById(R.id.webview);
        assertEquals("https://h5.m.taobao.com/mlapp/cart.html", shadowOf(page).getLastLoadedUrl());
        click(cart.findViewById(R.id.apply_button));
        // The string "null" is what evaluateJavascript returns for a null JS value, and it must
        // end in the cart_empty toast with no next screen.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        ShadowLooper.idleMainLooper();
        assertEquals(cart.getString(R.string.cart_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    // ---------------------------------------------------------------------------------------

    /** The home page's entry (in its list's header) → the intro page. */
    private TransportActivity openTransport(int entry) throws Exception {
        // The entry is in the home list's header, so it can be missing until that list has been
        // bound.
        AppTestSupport.idleUntil(() -> main.findViewById(entry) != null);
        click(main.findViewById(entry));
        return waitForNext(main, TransportActivity.class);
    }

    /** Home → intro → the shop list. */
    private TransportServiceActivity openShops() throws Exception {
        // When logged in, the intro finishes itself after opening the shop list.
        TransportActivity intro = openTransport(R.id.home_taobao_img);
        click(intro.findViewById(R.id.transport_button));
        assertTrue(intro.isFinishing());
        TransportServiceActivity shops = AppTestSupport.startNext(intro);
        // The shop list is laid out before callers use row(), which only finds rows that have been
        // laid out.
        ShadowLooper.idleMainLooper();
        return shops;
    }

    /** The list as TaoBaoActivity opens it on the JD cart page's answer. */
    private TransshipmentListActivity openList(JSONArray goods) throws Exception {
        // goodsData is the JSON array quoted again as a JS string literal, the same doubly encoded
        // form that answerCart delivers through the page callback.
        Intent intent = new Intent(main, TransshipmentListActivity.class).putExtra("goodsData", JSONObject.quote(goods.toString()))
                .putExtra("shopLink", JD_CART).putExtra("shopTitle", "JD");
        TransshipmentListActivity list = Robolectric.buildActivity(TransshipmentListActivity.class, intent).setup().get();
        // Lets the list's own loads, such as the address, come back before the test reads the
        // screen.
        AppTestSupport.settle();
        return list;
    }

    /** What the cart page's shopCartInfo() gives: a JSON list of the goods, as a JS string. */
    private static JSONArray cartGoods(String... names) throws Exception {
        // Item i gets price 10+i, picture i.jpg and link i.html; for example, ("Tea set",
        // "Umbrella") give prices "10" and "11". All values are strings, with quantity 1 and
        // currency CNY.
        JSONArray goods = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            goods.put(new JSONObject().put("name", names[i]).put("picture", "https://img.shop.example/" + i + ".jpg")
                    .put("price", String.valueOf(10 + i)).put("currency", "CNY").put("quantity", "1")
                    .put("attributes", "blue").put("goodLink", "https://item.m.jd.com/" + i + ".html"));
        }
        return goods;
    }

    /**
     * Asserts the exact script the page evaluated, then answers its callback with quoted JSON and
     * drains the looper so the next screen or toast follows.
     */
    private static void answerCart(TaoBaoActivity cart, JSONArray goods) {
        WebView page = cart.findViewById(R.id.webview);
        assertEquals("javaScript:shopCartInfo()", shadowOf(page).getLastEvaluatedJavascript());
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(goods.toString()));
        ShadowLooper.idleMainLooper();
    }

    /** Fills the form's add row; picture: null (none), "gallery" (picked and uploaded) or a copied link. */
    private static void addCustomRow(TransportOrderFormActivity form, String name, String specs, String price, String picture)
            throws Exception {
        // Each call fills row 0, the entry row, and adds it with tv_add at the end.
        View add = row(form.findViewById(R.id.goodsList), 0);
        ((EditText) add.findViewById(R.id.et_goods_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_goods_specs)).setText(specs);
        ((EditText) add.findViewById(R.id.et_goods_price)).setText(price);
        ((EditText) add.findViewById(R.id.et_source_url)).setText("https://shop.example/" + name.length());
        // A null picture skips the currency choice as well, so that row lacks both.
        if (picture != null) {
            click(add.findViewById(R.id.tv_currency1));
            click(latestDialog().findViewById(R.id.bottom_text));
            if (picture.equals("gallery")) {
                click(add.findViewById(R.id.tv_add_picture));
                click(latestDialog().findViewById(R.id.select_photo));
                // The picker must be an ACTION_GET_CONTENT request; its result is a file URI to a
                // 40×40 PNG written with ImageIO on the test JVM.
                ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
                assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
                File png = File.createTempFile("picked", ".png");
                png.deleteOnExit();
                ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
                shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
                // The add-picture label changing to confirm_add marks the end of the upload, which
                // happens off the click.
                AppTestSupport.idleUntil(() -> ((TextView) add.findViewById(R.id.tv_add_picture)).getText()
                        .toString().equals(form.getString(R.string.confirm_add)));
            } else {
                ((ClipboardManager) form.getSystemService(Context.CLIPBOARD_SERVICE)).setText(picture);
                // The clipboard is filled first because select_copy takes the picture link from
                // it.
                click(add.findViewById(R.id.tv_add_picture));
                click(latestDialog().findViewById(R.id.select_copy));
            }
        }
        click(add.findViewById(R.id.tv_add));
    }

    /**
     * Fills the four required fields and waits until the add screen finishes, which follows the
     * submit.
     */
    private static void addAddress(AddAddressActivity add, String name) throws Exception {
        ((EditText) add.findViewById(R.id.et_add_recipients)).setText(name);
        ((EditText) add.findViewById(R.id.et_add_telephone)).setText("0912345678");
        ((EditText) add.findViewById(R.id.et_add_address)).setText("1 Harbour Road");
        ((EditText) add.findViewById(R.id.et_add_user_code)).setText("A123456789");
        click(add.findViewById(R.id.btn_submit_add));
        AppTestSupport.idleUntil(add::isFinishing);
    }

    /** Taps the item, picks category row {@code choice} and hands its answer back as the system does. */
    private static void categorise(TransshipmentListActivity list, int item, int choice) throws Exception {
        click(row(list.findViewById(R.id.item_goods), item));
        // The started-for-result request is checked for code 140 before the category screen is
        // built from its intent.
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        // The same start also sits in the plain started-activity queue; taking it out keeps
        // waitForNext and startNext from finding the category screen later.
        shadowOf(list).getNextStartedActivity();
        assertEquals(140, asked.requestCode);
        // The category screen is built by hand, tapped on the chosen row's title, and must finish
        // itself; its result code and intent are then delivered to the list as the system would.
        SelectionCategoryActivity categories = Robolectric.buildActivity(SelectionCategoryActivity.class, asked.intent).setup().get();
        click(row(categories.findViewById(R.id.selection_list), choice).findViewById(R.id.title));
        assertTrue(categories.isFinishing());
        shadowOf(list).receiveResult(asked.intent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the destination dialog and taps the row at the same index as the region whose sign
     * matches in the cached regions, so the dialog's rows must be in the cache's order. If no sign
     * matches, nothing is tapped before bottom_text confirms.
     */
    private static void chooseCountry(TransshipmentListActivity list, String sign) throws Exception {
        click(list.findViewById(R.id.transport_end));
        View dialog = latestDialog();
        RecyclerView options = dialog.findViewById(R.id.options);
        JSONArray regions = new JSONObject(AppDataCache.getInstance().getRegions()).getJSONArray("data");
        for (int i = 0; i < regions.length(); i++) {
            if (regions.getJSONObject(i).getString("sign").equals(sign)) {
                click(row(options, i).findViewById(R.id.item_relative));
            }
        }
        click(dialog.findViewById(R.id.bottom_text));
    }

    /**
     * courier is a spinner position, not a courier id; the dialog's OK sends the chosen courier
     * and the number.
     */
    private static void enterCourier(RecyclerView goodsList, int row, int courier, String number) throws Exception {
        click(row(goodsList, row).findViewById(R.id.select_express_btn));
        View dialog = latestDialog();
        ((Spinner) dialog.findViewById(R.id.express_name_list)).setSelection(courier);
        ((EditText) dialog.findViewById(R.id.express_mark)).setText(number);
        click(dialog.findViewById(R.id.ok_btn));
    }

    /** Places a transshipment order with the call TransshipmentListActivity makes (its screen is tested above). */
    private static void placeOrder(String... names) throws Exception {
        // The goods go through the same JSON as cartGoods, turned into entities.
        List<TbShopCartEntity> goods = JsonUtils.fromJsonList(cartGoods(names).toString(), TbShopCartEntity.class);
        AtomicReference<Object> answer = new AtomicReference<>();
        ObjectCallback done = answer::set;
        // Uses the same country sign that chooseCountry takes.
        GoodsService.getInstance().placeOrder(GlobalBuyersApplication.user.getSecret_key(), "CHINA", "1", goods, null, done);
        AppTestSupport.idleUntil(() -> answer.get() != null);
        // A String answer counts as success; anything else fails, with the answer itself as the
        // message.
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof String);
    }

    /** Waits until {@code from} has started a screen of the type, then creates it. */
    private static <T extends Activity> T waitForNext(Activity from, Class<T> type) throws Exception {
        // Only the head of the started-activity queue is peeked, so an earlier start of another
        // screen left unconsumed keeps the condition false.
        AppTestSupport.idleUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
        return AppTestSupport.startNext(from);
    }

    /** Waits until the list's rows show the texts. */
    private static void assertShows(RecyclerView list, String... texts) throws Exception {
        // Polls until every text appears, then asserts again so that a failure prints everything
        // that was shown.
        AppTestSupport.idleUntil(() -> {
            String shown = listText(list);
            for (String text : texts) if (!shown.contains(text)) return false;
            return true;
        });
        String shown = listText(list);
        for (String text : texts) assertTrue(shown, shown.contains(text));
    }

    /** The texts of the list's rows, each scrolled into view; rows are laid out on animation frames, so the clock moves on. */
    private static String listText(RecyclerView list) {
        // RecyclerView only lays out rows near the viewport, so each position is scrolled to and
        // 20 ms of looper time run before it is read; rows still not laid out add nothing, and
        // rows are joined with " | ".
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null) text.append(AppTestSupport.visibleText(row)).append(" | ");
        }
        return text.toString();
    }

    private static View row(RecyclerView list, int position) {
        // Only laid-out rows are found; a missing one fails with its position in the message.
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    private static View latestDialog() {
        // The decor view lets findViewById reach any view of the latest dialog, whatever dialog
        // class it is.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        // performClick returns false for a view with no click listener, which fails here; the
        // looper is then drained so the work the click posted has run before the next step.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }
}
