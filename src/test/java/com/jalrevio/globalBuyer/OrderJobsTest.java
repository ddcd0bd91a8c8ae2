/*
 * Robolectric tests of the order and package screens reached from the Mine tab, each run against
 * ShopServer by a buyer freshly registered for it. The helpers in the second part post carts,
 * orders, wallet payments and packages straight through the app's API classes and the SHOP
 * endpoints, so each test begins with its data in place; the helpers in the first part launch the
 * app, open the Mine tab and click one entry, as a user would. Server work such as buying paid
 * goods or reviewing packages takes time, so boughtGoods polls and the screens are read only after
 * idleUntil waits. The h2000dp qualifier gives a screen tall enough that every row is laid out,
 * which the tests rely on when they use getChildCount and getChildAt.
 */
package com.jalrevio.globalBuyer;

import static com.jalrevio.globalBuyer.AppTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.activity.GuideActivity;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.order.AuditStatusActivity;
import com.jalrevio.globalBuyer.activity.order.CustomerServiceActivity;
import com.jalrevio.globalBuyer.activity.order.GoodsReceiptActivity;
import com.jalrevio.globalBuyer.activity.order.InspectionActivity;
import com.jalrevio.globalBuyer.activity.order.LogisticsActivity;
import com.jalrevio.globalBuyer.activity.order.NoPayActivity;
import com.jalrevio.globalBuyer.activity.order.PackageActivity;
import com.jalrevio.globalBuyer.activity.order.ProcurementActivity;
import com.jalrevio.globalBuyer.activity.order.ShippedActivity;
import com.jalrevio.globalBuyer.activity.wallet.ChoosePayActivity;
import com.jalrevio.globalBuyer.api.AddressApi;
import com.jalrevio.globalBuyer.api.PaymentService;
import com.jalrevio.globalBuyer.api.ShopApi;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.javabean.PaymentNumberEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Orders and packages from the Mine tab: unpaid orders, the purchase sheet, packing, packages
 * awaiting freight, shipped and received packages, and the after-sale list. Each job starts at the
 * launcher, opens the Mine tab and clicks its entry; what the job needs to have happened before
 * (orders placed and paid, goods bought, packages made) is sent through the app's own API classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderJobsTest {

    /**
     * The path the helpers post to, which is followed by each endpoint's name.
     */
    private static final String SHOP = "https://www.shop.example/api/platform/web/";
    /**
     * Set as the pay password in topUpWallet and typed into the pay dialog later, so both uses
     * must match.
     */
    private static final String PAY_PASSWORD = "123456";
    /** A product the stand-in's shops have sold out (shop-data.json sold_out_links). */
    private static final String SOLD_OUT = "https://item.taobao.com/item.htm?id=999001";

    /**
     * The server starts once for the class; every test registers a new buyer first, so orders left
     * by earlier tests belong to other accounts.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void unpaidOrdersListDeleteAfterConfirmationPayAndReloadWhenPaid() throws Exception {
        // Every helper below uses this buyer's session key and this address.
        String address = newBuyerWithAddress();
        addToCart("Backpack", "12.5", null);
        addToCart("Tea cup", "3", null);
        // The first order holds two goods, 12.5 + 3 = 15.5, and shows as Total: $17.00; the second
        // holds 20 and shows as Total: $21.50.
        String first = orderTheCart(address, "0");
        addToCart("Desk lamp", "20", null);
        orderTheCart(address, "0");

        NoPayActivity screen = openFromMine(R.id.mineHistory);
        RecyclerView list = screen.findViewById(R.id.no_pay_recycler);
        // Both orders are rows; child 1 is the later one, as the remaining id below shows.
        AppTestSupport.idleUntil(() -> list.getChildCount() == 2);
        String shown = AppTestSupport.visibleText(list);
        // Each good and both totals are looked for in the text of the whole list.
        for (String text : new String[]{"Backpack", "Tea cup", "Desk lamp", "Total: $17.00", "Total: $21.50"}) {
            assertTrue(shown, shown.contains(text));
        }

        // Delete asks first: "cancel" keeps the order, "ok" deletes it on the server and in the list.
        click(list.getChildAt(1).findViewById(R.id.deleteOrder));
        // Cancel keeps the order on the server too, which unpaidOrders checks.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, unpaidOrders().length());
        // "ok" while the server can't be reached: the order stays and no loading dialog is left up.
        String server = System.getProperty(HttpManager.SERVER_PROPERTY);
        // Port 9 on the loopback host, so the delete request fails; the old value is saved above
        // and restored in finally.
        System.setProperty(HttpManager.SERVER_PROPERTY, "http://127.0.0.1:9");
        try {
            click(list.getChildAt(1).findViewById(R.id.deleteOrder));
            dialogButton(DialogInterface.BUTTON_POSITIVE);
            // The load-fail toast means the failed request has finished.
            AppTestSupport.idleUntil(() -> screen.getString(R.string.load_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty(HttpManager.SERVER_PROPERTY, server);
        }
        assertEquals(screen.getString(R.string.load_fail), ShadowToast.getTextOfLatestToast());
        // The loading dialog of the failed delete has to be closed, not left over the screen.
        assertFalse("a loading dialog is left showing", ShadowDialog.getLatestDialog().isShowing());
        // The row is kept after the failure.
        assertEquals(2, list.getChildCount());
        click(list.getChildAt(1).findViewById(R.id.deleteOrder));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // With the server back, the same two steps delete the later order.
        AppTestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals(1, unpaidOrders().length());
        // The order left is the first one, so row 1 was the later order.
        assertEquals(first, unpaidOrders().getJSONObject(0).getString("id"));

        // Pay opens the payment choice for that order; a wallet payment there reloads this list.
        click(list.getChildAt(0).findViewById(R.id.button));
        // Taking the intent from the screen's own shadow also removes it from the queue.
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(first, pay.getStringExtra("orderId"));
        // isPay tells ChoosePayActivity to pay an order, not a freight.
        assertEquals("order", pay.getStringExtra("isPay"));
        // The wallet gets its password and money only now, right before the payment screen needs
        // them.
        topUpWallet();
        payInChoosePay(Robolectric.buildActivity(ChoosePayActivity.class, pay).setup().get());
        LinearLayout hint = screen.findViewById(R.id.no_pay_hint);
        // Once the order is paid the list reloads empty and its hint shows.
        AppTestSupport.idleUntil(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());
        assertEquals(0, unpaidOrders().length());
    }

    @Test
    public void purchaseSheetShowsTheGoodsBeingBoughtAndGoesHome() throws Exception {
        String address = newBuyerWithAddress();
        MainActivity main = openMineTab();
        // Before any order the sheet is empty and shows its hint.
        ProcurementActivity empty = openFrom(main, R.id.mine_procurement);
        AppTestSupport.idleUntil(() -> empty.findViewById(R.id.noPayHint).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noPayHint).getVisibility());

        // Paid goods are on the sheet while the service buys them (a few seconds here).
        addToCart("Backpack", "12.5", null);
        addToCart("Tea cup", "3", null);
        topUpWallet();
        // The order is paid at once, so its goods go onto the sheet while the service buys them.
        payFromWallet("order", orderTheCart(address, "0"), null);
        // A second sheet opened from the same main, now holding the paid goods.
        ProcurementActivity screen = openFrom(main, R.id.mine_procurement);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppTestSupport.idleUntil(() -> list.getChildCount() == 2);
        String shown = AppTestSupport.visibleText(list);
        assertTrue(shown, shown.contains("Backpack") && shown.contains("Tea cup"));
        // The hint is gone once there are rows.
        assertEquals(View.GONE, screen.findViewById(R.id.noPayHint).getVisibility());

        click(screen.findViewById(R.id.home_view));
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // pager 0 sends MainActivity back to its first tab.
        assertEquals(0, home.getIntExtra("pager", -1));
        // Going home also finishes the sheet.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void packCheckedGoodsToTheChosenAddress() throws Exception {
        String address = newBuyerWithAddress();
        addToCart("Backpack", "12.5", null);
        addToCart("Tea cup", "3", null);
        addToCart("Desk lamp", "20", null);
        topUpWallet();
        payFromWallet("order", orderTheCart(address, "0"), null);
        // Waits until all three goods are bought; their ids are in the order the server lists
        // them.
        List<String> bought = boughtGoods(3);

        PackageActivity screen = openFromMine(R.id.mine_up_address);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Three bought goods, three rows.
        AppTestSupport.idleUntil(() -> list.getChildCount() == 3);
        assertTrue(AppTestSupport.visibleText(list).contains("Purchased"));

        // Pack mode: confirming with nothing checked only asks to select goods.
        click(screen.findViewById(R.id.include_menu));
        // The first click on the menu enters pack mode, and this second one confirms it.
        click(screen.findViewById(R.id.include_menu));
        assertEquals(screen.getString(R.string.please_select_goods), ShadowToast.getTextOfLatestToast());
        // With nothing checked no screen starts.
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);

        // Rows 0 and 2 are checked, so the middle good stays out of the package.
        click(list.getChildAt(0).findViewById(R.id.id_checkbox));
        click(list.getChildAt(2).findViewById(R.id.id_checkbox));
        // a ticked row bound again (as when scrolled off and back) stays ticked
        list.getAdapter().notifyItemChanged(0);
        AppTestSupport.settle();
        // The checkbox is read from the rebound holder, not from the view clicked before.
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_checkbox)).isChecked());
        // Confirming with goods checked opens the address picker.
        click(screen.findViewById(R.id.include_menu));
        Activity addresses = AppTestSupport.startNext(screen);
        RecyclerView addressList = addresses.findViewById(R.id.no_pay_recycler);
        AppTestSupport.idleUntil(() -> addressList.getChildCount() == 1);
        assertTrue(AppTestSupport.visibleText(addressList).contains("1 Harbour Road"));
        // Picking the address finishes the picker and creates the package.
        click(addressList.getChildAt(0));
        AppTestSupport.idleUntil(addresses::isFinishing);
        assertEquals(screen.getString(R.string.package_successfully), ShadowToast.getTextOfLatestToast());

        // The package holds the two checked goods; the list reloads with the one left.
        JSONArray packages = packages("payWait");
        // One package, awaiting its freight.
        assertEquals(1, packages.length());
        JSONArray goods = packages.getJSONObject(0).getJSONArray("get_package_product");
        assertEquals(2, goods.length());
        // The package holds the goods of rows 0 and 2 in list order, matched against the ids from
        // boughtGoods.
        assertEquals(bought.get(0), goods.getJSONObject(0).getString("pay_product_id"));
        assertEquals(bought.get(2), goods.getJSONObject(1).getString("pay_product_id"));
        // The package goes to the address picked on screen.
        assertEquals(address, packages.getJSONObject(0).getString("customer_address_id"));
        AppTestSupport.idleUntil(() -> list.getChildCount() == 1);
        // The good left over is the one in row 1, which was not checked.
        assertTrue(AppTestSupport.visibleText(list).contains("Tea cup"));
    }

    @Test
    public void packagesAwaitingFreightBillPayInspectionPhotosAndDelete() throws Exception {
        String address = newBuyerWithAddress();
        addToCart("Backpack", "12.5", null);
        addToCart("Tea cup", "3", null);
        addToCart("Fountain pen", "2", null);
        topUpWallet();
        // Inspection is set to "1" for this order, so its goods get inspection photos.
        payFromWallet("order", orderTheCart(address, "1"), null);
        List<String> bought = boughtGoods(3);
        // The first package holds goods 0 and 2 and is the one expected to pass review.
        String reviewed = pack(address, bought.get(0), bought.get(2));
        // The pause gives the first package time to pass review; the one packed after it is still
        // under review when the list loads.
        Thread.sleep(3200);

        MainActivity main = openMineTab();
        // Packed only after the pause, this package shows as under review.
        pack(address, bought.get(1));
        AuditStatusActivity screen = openFrom(main, R.id.mine_purchase);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Row 0 is the reviewed package and row 1 the pending one.
        AppTestSupport.idleUntil(() -> list.getChildCount() == 2);
        View paid = list.getChildAt(0);
        View pending = list.getChildAt(1);
        assertTrue(AppTestSupport.visibleText(paid).contains("Review passed"));
        assertTrue(AppTestSupport.visibleText(pending).contains("Under review"));
        assertTrue(AppTestSupport.visibleText(pending).contains("Tea cup"));

        // Inspection photos of a product ordered with inspection.
        click(paid.findViewById(R.id.item_audit_status_recycler).findViewById(R.id.item_status_photo));
        // The photo button opens InspectionActivity for the good.
        Intent photos = shadowOf(screen).getNextStartedActivity();
        assertEquals(InspectionActivity.class.getName(), photos.getComponent().getClassName());
        InspectionActivity inspection = Robolectric.buildActivity(InspectionActivity.class, photos).setup().get();
        // Two photos are shown for the inspected good.
        assertEquals(2, ((LinearLayout) inspection.findViewById(R.id.inspection_photos)).getChildCount());

        // The bill shows the freight and each packed item's part of it (the parts add up to it);
        // "send now" opens the freight payment of this package.
        click(paid.findViewById(R.id.item_audit_status_bill));
        // The bill opens as a dialog on the same screen.
        Dialog bill = ShadowDialog.getLatestDialog();
        // The first package awaiting freight is the reviewed one, whose numbers the bill must
        // show.
        JSONObject billed = packages("payWait").getJSONObject(0);
        String freight = billed.getString("package_freight");
        assertTrue(AppTestSupport.visibleText(bill.getWindow().getDecorView()).contains(freight));
        RecyclerView fees = bill.findViewById(R.id.fees);
        // One fee row for each of the two goods in the package.
        AppTestSupport.idleUntil(() -> fees.getChildCount() == 2);
        double parts = 0;
        for (int i = 0; i < 2; i++) {
            JSONObject item = billed.getJSONArray("get_package_product").getJSONObject(i);
            parts += item.getDouble("cur_freight");
            String row = AppTestSupport.visibleText(fees.getChildAt(i));
            assertTrue(row, row.contains(i == 0 ? "Backpack" : "Fountain pen") && row.contains(item.getString("cur_freight")));
        }
        // The parts of all goods must add up to the package freight, within 0.001.
        assertEquals(Double.parseDouble(freight), parts, 0.001);
        click(bill.findViewById(R.id.send_now));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        // send_now carries this package's id and freight as isPay.
        assertEquals(reviewed, pay.getStringExtra("packageId"));
        assertEquals("freight", pay.getStringExtra("isPay"));

        // Paid from the wallet, the package leaves this list.
        payInChoosePay(Robolectric.buildActivity(ChoosePayActivity.class, pay).setup().get());
        // The paid package leaves the list and only the pending one stays.
        AppTestSupport.idleUntil(() -> list.getChildCount() == 1);
        // Paying moves the package to payComplete on the server.
        assertEquals(1, packages("payComplete").length());

        // Delete asks first, then removes the package on the server and the list.
        click(list.getChildAt(0).findViewById(R.id.item_audit_status_delete));
        // In this dialog the negative button is the one that deletes, as the empty list and the
        // delete_success toast show.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        View hint = screen.findViewById(R.id.no_pay_hint);
        // Deleting the last package empties the list, so the hint shows.
        AppTestSupport.idleUntil(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(0, packages("payWait").length());
        assertEquals(screen.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shippedPackagesTrackAndConfirmReceipt() throws Exception {
        // Two shipped packages, one good each.
        List<String> shipped = shippedPackages();
        ShippedActivity screen = openFromMine(R.id.mine_shipments);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Two shipped packages, two rows.
        AppTestSupport.idleUntil(() -> list.getChildCount() == 2);
        String number = ((TextView) list.getChildAt(0).findViewById(R.id.order_number)).getText().toString();
        // Row 0 shows the number of the first package in payComplete.
        assertEquals(packages("payComplete").getJSONObject(0).getString("package_num"), number);

        click(list.getChildAt(0).findViewById(R.id.logistics));
        Intent track = shadowOf(screen).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), track.getComponent().getClassName());
        // Tracking carries the package number as packageNum.
        assertEquals(number, track.getStringExtra("packageNum"));
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, track).setup().get();
        RecyclerView steps = logistics.findViewById(R.id.recyclerView);
        // Two tracking steps, one of them the freight payment.
        AppTestSupport.idleUntil(() -> steps.getChildCount() == 2);
        assertTrue(AppTestSupport.visibleText(steps).contains("Freight paid"));

        click(list.getChildAt(0).findViewById(R.id.confirm));
        // The negative button confirms the receipt here as well.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        AppTestSupport.idleUntil(() -> list.getChildCount() == 1);
        // The toast and the row count change together once the receipt is confirmed.
        assertEquals(screen.getString(R.string.successfulReceipt), ShadowToast.getTextOfLatestToast());
        assertEquals(1, packages("packageComplete").length());
        // The package still shipped is the second one, so row 0 was the first.
        assertEquals(shipped.get(1), packages("payComplete").getJSONObject(0).getString("id"));
    }

    @Test
    public void receivedPackagesAreListed() throws Exception {
        for (String id : shippedPackages()) {
            // Both packages are marked as received on the server before the screen opens.
            post(SHOP + "cart/package/receive", "secret_key", key(), "packageId", id);
        }
        GoodsReceiptActivity screen = openFromMine(R.id.mine_goods_receipt);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // One row per received package.
        AppTestSupport.idleUntil(() -> list.getChildCount() == 2);
        String shown = AppTestSupport.visibleText(list);
        assertTrue(shown, shown.contains("Backpack") && shown.contains("Tea cup"));
        // The number of the second received package is in the list too.
        assertTrue(shown, shown.contains(packages("packageComplete").getJSONObject(1).getString("package_num")));
    }

    @Test
    public void afterSaleListsRefundedGoodsAndShowsTheServersMessageOnFailure() throws Exception {
        String address = newBuyerWithAddress();
        // Both goods use the sold-out link, so the service cannot buy them and refunds them.
        addToCart("Film camera", "89.5", SOLD_OUT);
        addToCart("Camera strap", "9", SOLD_OUT);
        addToCart("Tea cup", "3", null);
        topUpWallet();
        payFromWallet("order", orderTheCart(address, "0"), null);
        // Only the one good that can be bought is waited for; the refunds come with the same
        // purchase run.
        boughtGoods(1);

        CustomerServiceActivity screen = openFromMine(R.id.mineCustomerService);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Only the two refunded goods show, each with its refund status.
        AppTestSupport.idleUntil(() -> list.getChildCount() == 2);
        String shown = AppTestSupport.visibleText(list);
        assertTrue(shown, shown.contains("Film camera") && shown.contains("Camera strap") && shown.contains("Status: Refund"));

        // A session the server no longer knows: the list stays empty and the server's message shows.
        GlobalBuyersApplication.user.setSecret_key("expired");
        // The refresh uses the changed key, and the server rejects it.
        screen.onRefresh();
        // The toast shows the server's own message text.
        AppTestSupport.idleUntil(() -> "Please log in first".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        // The failed refresh leaves the list empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------------------------------
    // The screens, reached as a user reaches them.

    private static MainActivity openMineTab() throws Exception {
        // A later start, with the area and currency chosen at the first one.
        AppSettings.getInstance().setStartGuide(false);
        // Only the guide flag and the currency are set before launching; no home data is waited
        // for.
        AppSettings.getInstance().setCurrency("USD");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is built from the package's launch intent, and startNext takes the screen
        // it starts.
        MainActivity main = AppTestSupport.startNext(Robolectric.buildActivity(GuideActivity.class, launch).setup().get());
        AppTestSupport.awaitStartDialogs();
        // mine_fl switches MainActivity to the Mine tab, where the entries used below are.
        click(main.findViewById(R.id.mine_fl));
        return main;
    }

    private static <T extends Activity> T openFromMine(int entry) throws Exception {
        // Each call launches the app again and opens a new Mine tab.
        return openFrom(openMineTab(), entry);
    }

    private static <T extends Activity> T openFrom(MainActivity main, int entry) throws Exception {
        click(main.findViewById(entry));
        // startNext builds the screen the entry started; a click that starts nothing fails the
        // assertion below.
        T screen = AppTestSupport.startNext(main);
        assertNotNull(screen);
        return screen;
    }

    private static void click(View view) throws InterruptedException {
        // performClick is false on a view with no click listener, and settle then waits before the
        // next step reads the screen.
        assertTrue(view.performClick());
        AppTestSupport.settle();
    }

    private static void dialogButton(int which) throws InterruptedException {
        // The latest dialog must be an AppCompat AlertDialog; the button wanted is clicked like
        // any view.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    /** Chooses the wallet in ChoosePayActivity and enters the pay password in its dialog. */
    private static void payInChoosePay(ChoosePayActivity choose) throws Exception {
        // The methods are loaded, so the wait is on the Wallet label appearing anywhere on the
        // screen.
        AppTestSupport.idleUntil(() -> AppTestSupport.visibleText(choose.getWindow().getDecorView()).contains("Wallet"));
        View wallet = null;
        // The wallet may be in either list, so both are searched; if the label is found twice, the
        // last match wins.
        for (int list : new int[]{R.id.recyclerView, R.id.allRecyclerView}) {
            RecyclerView methods = choose.findViewById(list);
            for (int i = 0; i < methods.getChildCount(); i++) {
                TextView method = methods.getChildAt(i).findViewById(R.id.choose_pay_title);
                if (method.getText().toString().equals("Wallet")) wallet = method;
            }
        }
        // No confirm button is pressed after the password is typed: the test waits for the screen
        // to finish right after the text is set.
        click(wallet);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password_edit)).setText(PAY_PASSWORD);
        // Finishing the screen ends the payment; the pay screens that call this then see their
        // lists reload.
        AppTestSupport.idleUntil(choose::isFinishing);
        assertTrue(choose.isFinishing());
    }

    // ------------------------------------------------------------------------------------------
    // What happened before the job, sent through the app's API classes.

    private static String key() {
        // The key of the buyer now logged in; the after-sale test changes it to test a session the
        // server no longer knows.
        return GlobalBuyersApplication.user.getSecret_key();
    }

    /** Registers and logs in a new buyer with one delivery address; returns the address id. */
    private static String newBuyerWithAddress() throws Exception {
        // A new registration and log-in, so every test has its own buyer.
        AppTestSupport.registerAndLogIn("secret1");
        // call passes a callback to each API call and returns what it delivers.
        call(cb -> AddressApi.getInstance().addAddress(key(), "Ann Lee", "100", "0912345678", "1 Harbour Road",
                "A123456789", null, null, cb));
        Object addresses = call(cb -> ShopApi.getInstance().getAddress(key(), cb));
        // The buyer has only this address, so its first entry is the one just added.
        return String.valueOf(((AddressEntity) addresses).getData().get(0).getId());
    }

    private static void addToCart(String name, String price, String link) throws Exception {
        // Each line adds one item in USD; picture and link come from the name's hash, so the same
        // name always gives the same link, and a given link, such as SOLD_OUT, replaces the built
        // one.
        post(SHOP + "cart/add", "secret_key", key(), "freightId", "1", "name", name, "price", price, "quantity", "1",
                "shopSource", "taobao", "source", "taobao", "currency", "USD",
                "picture", "https://www.shop.example/uploads/goods/" + Math.abs(name.hashCode()) + ".png",
                "link", link != null ? link : "https://item.taobao.com/item.htm?id=" + Math.abs(name.hashCode()), "attributes", "");
    }

    /** Orders everything in the cart (SubmitOrderActivity); returns the order id. */
    private static String orderTheCart(String address, String inspection) throws Exception {
        // The cart's data holds one array of lines per shop.
        JSONObject cart = post(SHOP + "cart/products", "secret_key", key()).getJSONObject("data");
        JSONArray lineIds = new JSONArray();
        // The lines of every shop are gathered, so the order takes the whole cart.
        for (Iterator<String> shops = cart.keys(); shops.hasNext(); ) {
            JSONArray lines = cart.getJSONArray(shops.next());
            for (int i = 0; i < lines.length(); i++) lineIds.put(lines.getJSONObject(i).getInt("id"));
        }
        // createOrder gets the line ids as a JSON array string, "direct", the inspection flag and
        // the address.
        Object created = call(cb -> ShopApi.getInstance().createOrder(key(), lineIds.toString(), "direct", inspection,
                address, "", null, cb));
        // The reply is parsed from its string form to get the new order's id.
        return new JSONObject(String.valueOf(created)).getJSONObject("data").getString("id");
    }

    /** Sets the pay password and tops up the wallet through the recharge page. */
    private static void topUpWallet() throws Exception {
        // The password comes first, before the wallet is used to pay.
        call(cb -> PaymentService.getInstance().setPayPassword(key(), PAY_PASSWORD, cb));
        // Puts 500 USD in the wallet through the recharge page.
        AppTestSupport.payOnPage(SHOP + "wallet/recharge?secret_key=" + key() + "&amount=500&currency=USD&payMethod=credit&payType=CREDIT");
    }

    /** Pays an order or a package's freight from the wallet, as ChoosePayActivity does. */
    private static void payFromWallet(String isPay, String orderId, String packageId) throws Exception {
        // A payment number is asked for first; an order gives orderId with a null packageId, a
        // freight gives the reverse.
        Object number = call(cb -> PaymentService.getInstance().getPaymentNumber(isPay, key(), packageId, orderId,
                "wallet", "Wallet", cb));
        String orderNo = ((PaymentNumberEntity.DataBean) number).getOrderNo();
        // The wallet payment uses that number and the pay password.
        Object paid = call(cb -> PaymentService.getInstance().payFromWallet(key(), PAY_PASSWORD, orderNo, cb));
        // The server's code has to be success, or the job's data is not in place.
        assertEquals("success", new JSONObject(String.valueOf(paid)).getString("code"));
    }

    /** Waits until the service has bought the paid goods; returns their ids. */
    private static List<String> boughtGoods(int count) throws Exception {
        // Polls at most 15 seconds, sleeping 500 ms before each ask, until count goods are bought.
        long end = System.currentTimeMillis() + 15_000;
        JSONArray goods;
        do {
            Thread.sleep(500);
            goods = post(SHOP + "cart/pay/products", "secret_key", key(), "status", "buyComplete").getJSONArray("data");
        } while (goods.length() < count && System.currentTimeMillis() < end);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < goods.length(); i++) ids.add(goods.getJSONObject(i).getString("id"));
        // Fails both when time runs out short and when more goods than count are bought.
        assertEquals(count, ids.size());
        return ids;
    }

    /** Packs bought goods (SubmitActivity); returns the package id. */
    private static String pack(String address, String... goodsIds) throws Exception {
        // The ids go as a JSON array string; the new package's id comes back in data.
        return post(SHOP + "cart/package/create", "secret_key", key(), "productIds", new JSONArray(goodsIds).toString(),
                "customerAddressId", address).getJSONObject("data").getString("id");
    }

    /** A buyer with two packages whose freight is paid (sent); returns their ids. */
    private static List<String> shippedPackages() throws Exception {
        String address = newBuyerWithAddress();
        addToCart("Backpack", "12.5", null);
        addToCart("Tea cup", "3", null);
        topUpWallet();
        payFromWallet("order", orderTheCart(address, "0"), null);
        List<String> packages = new ArrayList<>();
        // Each bought good gets its own package, which has its freight paid at once, so both
        // packages count as shipped.
        for (String goods : boughtGoods(2)) {
            packages.add(pack(address, goods));
            payFromWallet("freight", null, packages.get(packages.size() - 1));
        }
        return packages;
    }

    private static JSONArray unpaidOrders() throws Exception {
        // pay_status "0" asks for the buyer's unpaid orders only.
        return post("https://www.shopping-api.example/api/platform/web/cart/orders", "secret_key", key(), "pay_status", "0")
                .getJSONArray("data");
    }

    private static JSONArray packages(String status) throws Exception {
        // The status, such as payWait, payComplete or packageComplete, picks which packages come
        // back.
        return post(SHOP + "cart/packages", "secret_key", key(), "status", status).getJSONArray("data");
    }

    private static JSONObject post(String url, String... keysAndValues) throws Exception {
        // The arguments after the address go as key and value pairs, in that order; the reply
        // comes back as a JSONObject.
        return AppTestSupport.post(OrderJobsTest.class, url, keysAndValues);
    }
}
