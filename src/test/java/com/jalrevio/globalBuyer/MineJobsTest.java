/*
 * Each test builds the app state it needs and then uses the screens the way a user would.
 * openMineTab marks a later start with USD and USA, starts the launcher, waits for exchange rates,
 * opens MainActivity and clicks the Mine tab; openFrom clicks an entry and returns the activity it
 * started. Setup data reaches the server through call, which turns the app's callback APIs into
 * blocking steps by running the main looper until an answer arrives, and rethrows an Exception
 * answer. post builds a form from alternating keys and values and parses the answer as JSON, and
 * addresses and favourites use it to read server lists and check what the screens changed.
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
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.activity.GuideActivity;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.NewWebViewActivity;
import com.jalrevio.globalBuyer.activity.PushDialogActivity;
import com.jalrevio.globalBuyer.activity.address.AddAddressActivity;
import com.jalrevio.globalBuyer.activity.address.AddressActivity;
import com.jalrevio.globalBuyer.activity.address.AmendAddressActivity;
import com.jalrevio.globalBuyer.activity.mine.AboutUsActivity;
import com.jalrevio.globalBuyer.activity.mine.AmendUserActivity;
import com.jalrevio.globalBuyer.activity.mine.CollectActivity;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.activity.mine.ModifyBankCardActivity;
import com.jalrevio.globalBuyer.activity.mine.MyCardActivity;
import com.jalrevio.globalBuyer.activity.mine.SettingAreaActivity;
import com.jalrevio.globalBuyer.api.AddressApi;
import com.jalrevio.globalBuyer.api.ShopApi;
import com.jalrevio.globalBuyer.api.WebsiteService;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import okhttp3.Call;

/**
 * The Mine tab and the screens of its entries: addresses, area and currency, bank cards,
 * favourites and about us; and the push popup a notification opens. Each job starts at the
 * launcher and goes through the Mine tab; what it needs beforehand (an account, cart lines, an
 * order, favourites) is sent through the app's own API classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MineJobsTest {

    /**
     * Base URL for the cart, order and favourites endpoints that are posted to directly; addresses
     * are read from a different host in addresses().
     */
    private static final String SHOP = "https://www.shop.example/api/platform/web/";

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    /** Local broadcasts outlive a test (a singleton): none reaches the screens of earlier tests. */
    @Before
    @SuppressWarnings("unchecked")
    public void noReceiversLeft() throws Exception {
        // The manager is one instance per application, so receivers registered by activities from
        // earlier tests would otherwise still receive this test's broadcasts.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // mReceivers is the manager's private map from receiver to its filters, read through
        // reflection because the manager has no public way to list receivers.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        // The keys are copied into a new list first, because unregisterReceiver removes entries
        // from that same map and would otherwise change it during the loop.
        for (BroadcastReceiver receiver : new ArrayList<>(((Map<BroadcastReceiver, ?>) receivers.get(broadcasts)).keySet())) {
            broadcasts.unregisterReceiver(receiver);
        }
    }

    @Test
    public void mineTabShowsTheUserAndBadgesOpensEntriesAndResetsOnLogOut() throws Exception {
        // Logged out: a prompt in place of the name, and entries that need an account open the login.
        AppSettings.getInstance().setUserEmail("");
        // An empty email, password and user cache together make the app treat the user as logged
        // out.
        AppSettings.getInstance().setUserPassword("");
        AppDataCache.getInstance().setUserCache("");
        MainActivity out = openMineTab();
        assertEquals(out.getString(R.string.please_login_or_register), text(out, R.id.mineUserName));
        assertEquals(LogInActivity.class, openFrom(out, R.id.mineAddress).getClass());
        assertEquals(LogInActivity.class, openFrom(out, R.id.mineCollect).getClass());
        // The bank card page opens without an account, unlike addresses and favourites.
        assertEquals(MyCardActivity.class, openFrom(out, R.id.myPayCard).getClass());

        // Logged in, with three lines in the cart of which one is ordered and not paid.
        String email = AppTestSupport.registerAndLogIn("secret1");
        String address = addAddress("A123456789");
        addToCart("Backpack", "12.5");
        addToCart("Tea cup", "3");
        addToCart("Desk lamp", "20");
        // The cart lines are read back only to get the server id of the first one; createOrder
        // takes ids as JSON array text, so an id of 7 becomes "[7]".
        JSONArray lines = post(SHOP + "cart/products", "secret_key", key()).getJSONObject("data").getJSONArray("taobao");
        String first = new JSONArray().put(lines.getJSONObject(0).getInt("id")).toString();
        // Ordering only the first line leaves two lines in the cart and one unpaid order, which
        // are exactly the badge numbers asserted below.
        call(cb -> ShopApi.getInstance().createOrder(key(), first, "direct", "0", address, "", null, cb));

        MainActivity main = openMineTab();
        // The unpaid-order badge shows only after the counts come back from the server, so the
        // test waits for it before reading any text.
        AppTestSupport.idleUntil(() -> main.findViewById(R.id.minePayWaitOrder).isShown());
        // The name shown is the part of the email before '@'.
        assertEquals(email.substring(0, email.indexOf('@')), text(main, R.id.mineUserName));
        assertEquals("1", text(main, R.id.minePayWaitOrder));
        // Three lines were added and one moved into the order, so the cart badge reads 2.
        assertEquals("2", text(main, R.id.cartCounts));
        assertEquals("1", text(main, R.id.mineCounts));
        assertTrue(main.findViewById(R.id.mineWeChat).isShown());
        assertEquals(AddressActivity.class, openFrom(main, R.id.mineAddress).getClass());
        assertEquals(CollectActivity.class, openFrom(main, R.id.mineCollect).getClass());
        assertEquals(AboutUsActivity.class, openFrom(main, R.id.mineAboutUs).getClass());

        // Log out from the profile: the tab and the tab bar's badges are reset.
        AmendUserActivity profile = openFrom(main, R.id.headView);
        click(profile.findViewById(R.id.modification_logout));
        assertEquals(main.getString(R.string.please_login_or_register), text(main, R.id.mineUserName));
        assertFalse(main.findViewById(R.id.minePayWaitOrder).isShown());
        assertFalse(main.findViewById(R.id.cartCounts).isShown());
        assertFalse(main.findViewById(R.id.mineWeChat).isShown());
    }

    @Test
    public void addressesListSetDefaultEditWithIdCardPhotosDeleteAndAdd() throws Exception {
        AppTestSupport.registerAndLogIn("secret1");
        addAddress("A123456789");
        // The empty ID number gives a second address without an ID card, which later steps depend
        // on.
        String second = addAddress("");
        AddressActivity screen = openFrom(openMineTab(), R.id.mineAddress);
        RecyclerView list = screen.findViewById(R.id.rv_container);
        AppTestSupport.idleUntil(() -> list.getChildCount() == 2);
        // The first address added is the default one.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.item_address_check)).isChecked());

        // The second address becomes the default.
        click(row(list, 1).findViewById(R.id.item_address_check));
        assertEquals(screen.getString(R.string.set_default_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, addresses().getJSONObject(1).getInt("default"));
        assertEquals(0, addresses().getJSONObject(0).getInt("default"));

        // Edit it: an empty field is refused; with the fields, the ID number and both photos it is saved.
        click(row(list, 1).findViewById(R.id.item_address_compile));
        AmendAddressActivity amend = AppTestSupport.startNext(screen);
        // The name comes from addAddress's numbering, so the second address is "Ann Lee 2".
        assertEquals("Ann Lee 2", ((EditText) amend.findViewById(R.id.et_amend_recipients)).getText().toString());
        EditText idNumber = amend.findViewById(R.id.et_amend_user_code);
        // The second address has no ID number yet, so submitting now must be refused with the
        // not_empty toast.
        click(amend.findViewById(R.id.btn_submit_amend));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(amend.getString(R.string.not_empty)));
        idNumber.setText("B987654321");
        ((EditText) amend.findViewById(R.id.et_amend_address)).setText("9 Hill Street");
        // Each photo goes through the image sheet and a gallery result; the hint beside it hides
        // once the picture is loaded.
        pickPhoto(amend, R.id.iv_photo_positive, R.id.tv_positive_hint);
        pickPhoto(amend, R.id.iv_photo_negative, R.id.tv_negative_hint);
        click(amend.findViewById(R.id.btn_submit_amend));
        // Saving answers asynchronously and then finishes the form, so the test waits before it
        // checks the toast and the server.
        AppTestSupport.idleUntil(amend::isFinishing);
        assertEquals(screen.getString(R.string.amend_success), ShadowToast.getTextOfLatestToast());
        JSONObject saved = addresses().getJSONObject(1);
        assertEquals("9 Hill Street", saved.getString("address"));
        JSONObject card = saved.getJSONObject("get_customer_idcard");
        assertEquals("B987654321", card.getString("idcard_num"));
        assertFalse(card.getString("idcard_front").isEmpty() || card.getString("idcard_back").isEmpty());
        assertEquals(1, saved.getInt("default"));
        // The list reloads after an edit, so the test waits for the new street to appear in it.
        AppTestSupport.idleUntil(() -> AppTestSupport.visibleText(list).contains("9 Hill Street"));

        // Delete asks first: "back" keeps it, "delete" removes it on the server and in the list.
        click(row(list, 0).findViewById(R.id.item_address_delete));
        // In this dialog the positive button keeps the address and the negative one deletes it, as
        // the counts after each click confirm.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, addresses().length());
        click(row(list, 0).findViewById(R.id.item_address_delete));
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        AppTestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals(1, addresses().length());
        // Row 0 held the first address, so only the second address is left.
        assertEquals(second, addresses().getJSONObject(0).getString("id"));

        // Add: an empty form is refused; a filled one is saved and the list reloads.
        click(screen.findViewById(R.id.fab_add_address));
        // The add form is read from the list screen's started activities, just like the edit form
        // above.
        AddAddressActivity add = AppTestSupport.startNext(screen);
        click(add.findViewById(R.id.btn_submit_add));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(add.getString(R.string.not_empty)));
        ((EditText) add.findViewById(R.id.et_add_recipients)).setText("Bo Chen");
        ((EditText) add.findViewById(R.id.et_add_telephone)).setText("0987654321");
        ((EditText) add.findViewById(R.id.et_add_address)).setText("5 River Lane");
        ((EditText) add.findViewById(R.id.et_add_user_code)).setText("C111222333");
        click(add.findViewById(R.id.btn_submit_add));
        AppTestSupport.idleUntil(add::isFinishing);
        // Finishing the form makes the list reload, so the test waits for it to have two rows
        // again.
        AppTestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertTrue(AppTestSupport.visibleText(list).contains("Bo Chen"));
        assertEquals("C111222333", addresses().getJSONObject(1).getJSONObject("get_customer_idcard").getString("idcard_num"));
    }

    @Test
    public void pickModeReturnsTheAddressAndRefusesOneWithoutIdCard() throws Exception {
        AppTestSupport.registerAndLogIn("secret1");
        String withCard = addAddress("A123456789");
        addAddress("");
        // As the order form asks for an address (type 155, for a result).
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("type", 155);
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_container);
        AppTestSupport.idleUntil(() -> list.getChildCount() == 2);

        // Row 1 is the address without an ID card, so it is refused and the screen stays open.
        click(row(list, 1));
        assertEquals(screen.getString(R.string.edit_address_first), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        click(row(list, 0));
        assertTrue(screen.isFinishing());
        // The result code is 155, the same value as the type, rather than RESULT_OK.
        assertEquals(155, shadowOf(screen).getResultCode());
        Intent chosen = shadowOf(screen).getResultIntent();
        assertEquals("Ann Lee 1", chosen.getStringExtra("name"));
        assertEquals("1 Harbour Road", chosen.getStringExtra("address"));
        // The id is returned as an int extra, so the string id from the server is compared as
        // text; the test also expects customerIdcardId to equal the address id under these server
        // answers.
        assertEquals(withCard, String.valueOf(chosen.getIntExtra("id", -1)));
        assertEquals(Integer.parseInt(withCard), chosen.getIntExtra("customerIdcardId", -1));
    }

    @Test
    public void areaChosenInTheMineTabChangesTheCurrencyOfHomePrices() throws Exception {
        MainActivity main = openMineTab();
        RecyclerView feed = main.findViewById(R.id.home_hot_goods_list);
        // The first adapter position holds the price header; until it is bound, header returns the
        // whole list, so the wait still has text to search.
        AppTestSupport.idleUntil(() -> AppTestSupport.visibleText(header(feed)).contains("$22.39"));
        assertTrue(AppTestSupport.visibleText(header(feed)).contains("$22.39"));

        SettingAreaActivity area = openFrom(main, R.id.myArea);
        RecyclerView countries = area.findViewById(R.id.recycler_view);
        View taiwan = null;
        for (int i = 0; i < countries.getChildCount(); i++) {
            // The row text is matched exactly, including the separator the row shows after the
            // name.
            if (AppTestSupport.visibleText(countries.getChildAt(i)).equals("台灣 |")) taiwan = countries.getChildAt(i);
        }
        // Assumes the list has a row with that text; if it does not, taiwan stays null and this
        // line throws.
        click(taiwan.findViewById(R.id.checkbox));
        click(area.findViewById(R.id.confirm));
        assertTrue(area.isFinishing());
        assertEquals("TWD", AppSettings.getInstance().getCurrency());
        // Going back to the home tab shows the prices in the new currency; the second check
        // confirms the old dollar price is gone.
        click(main.findViewById(R.id.home_fl));
        String shown = AppTestSupport.visibleText(header(feed));
        assertTrue(shown, shown.contains("NT$705.42") && !shown.contains("| $22.39"));
    }

    @Test
    public void bankCardsListManageAllAndModifyOne() throws Exception {
        MyCardActivity cards = openFrom(openMineTab(), R.id.myPayCard);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // The h2000dp screen height lets every card row be laid out, so the child count equals the
        // number of cards and row() finds each one.
        assertEquals(4, list.getChildCount());
        assertTrue(row(list, 0).findViewById(R.id.defaultFlag).isShown());
        assertFalse(row(list, 1).findViewById(R.id.defaultFlag).isShown());

        // Manage: rows get check boxes; "all" checks every row, and unchecking one clears "all".
        click(cards.findViewById(R.id.include_menu));
        assertFalse(cards.findViewById(R.id.add_card).isShown());
        CheckBox all = cards.findViewById(R.id.allCheck);
        click(all);
        // Running the main looper lets the "all" check reach every row before the rows are read.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 4; i++) assertTrue(((CheckBox) row(list, i).findViewById(R.id.checkbox)).isChecked());
        click(row(list, 2).findViewById(R.id.checkbox));
        assertFalse(all.isChecked());
        // Clicking the menu again leaves manage mode and brings the add button back.
        click(cards.findViewById(R.id.include_menu));
        assertTrue(cards.findViewById(R.id.add_card).isShown());

        // A card opens its page; "modify" shows the edit controls, the clear icon empties the number.
        click(row(list, 1));
        ModifyBankCardActivity modify = AppTestSupport.startNext(cards);
        assertFalse(modify.findViewById(R.id.defaultText).isShown());
        click(modify.findViewById(R.id.include_menu));
        assertTrue(modify.findViewById(R.id.confirmModify).isShown());
        click(modify.findViewById(R.id.deleteNumber));
        assertEquals("", ((EditText) modify.findViewById(R.id.bankNumberEt)).getText().toString());
        // Confirming leaves edit mode: the menu comes back and the confirm button hides.
        click(modify.findViewById(R.id.confirmModify));
        assertTrue(modify.findViewById(R.id.include_menu).isShown());
        assertFalse(modify.findViewById(R.id.confirmModify).isShown());
    }

    @Test
    public void favouritesListOpensTheProductAndRemovesOne() throws Exception {
        AppTestSupport.registerAndLogIn("secret1");
        addFavourite("https://item.taobao.com/item.htm?id=501", "Backpack");
        addFavourite("https://item.taobao.com/item.htm?id=502", "Tea cup");
        MainActivity main = openMineTab();
        CollectActivity screen = openFrom(main, R.id.mineCollect);
        RecyclerView list = screen.findViewById(R.id.collect_recycler);
        AppTestSupport.idleUntil(() -> list.getChildCount() == 2);
        String shown = AppTestSupport.visibleText(list);
        assertTrue(shown, shown.contains("Backpack") && shown.contains("Tea cup"));

        // getNextStartedActivity removes the intent it returns, so each started activity is
        // checked only once.
        click(row(list, 1));
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("https://item.taobao.com/item.htm?id=502", product.getStringExtra("url"));

        // A long press asks first: "cancel" keeps it, "delete" removes it.
        row(list, 0).performLongClick();
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, favourites().length());
        row(list, 0).performLongClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        AppTestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals(screen.getString(R.string.cancel_collection_successfully), ShadowToast.getTextOfLatestToast());
        // The favourite that was deleted was in row 0, so the one left on the server is the second
        // one added.
        assertEquals("Tea cup", favourites().getJSONObject(0).getString("title"));

        // The cart tab's entry opens the same list.
        click(main.findViewById(R.id.shoppingCart_fl));
        // web_edit is the cart tab's entry to favourites; it must open CollectActivity, or the
        // cast fails.
        RecyclerView fromCart = ((CollectActivity) openFrom(main, R.id.web_edit)).findViewById(R.id.collect_recycler);
        AppTestSupport.idleUntil(() -> fromCart.getChildCount() == 1);
        assertEquals("Tea cup", ((TextView) row(fromCart, 0).findViewById(R.id.collect_item_title)).getText().toString());
    }

    @Test
    public void pushPopupShowsItsImageOpensItsTargetAndCloses() throws Exception {
        // A 60x40 PNG written to a temporary file gives the popup a local picture to load from its
        // URI.
        File png = File.createTempFile("push", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushDialogActivity.class)
                .putExtra("dialogImage", Uri.fromFile(png).toString()).putExtra("dialogType", "list")
                .putExtra("title", "Autumn sale").putExtra("AdUrl", "https://www.shop.example/list/autumn");
        PushDialogActivity popup = Robolectric.buildActivity(PushDialogActivity.class, push).setup().get();
        // The test waits until the close button shows before it reads the image.
        AppTestSupport.idleUntil(() -> popup.findViewById(R.id.dialog_close).isShown());
        ImageView image = popup.findViewById(R.id.dialog_img);
        // A bitmap width of 60 matches the file, showing that the picture came from the given URI.
        assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        click(image);
        Intent target = shadowOf(popup).getNextStartedActivity();
        // The target class is compared by name rather than by a class literal.
        assertEquals("com.jalrevio.globalBuyer.activity.ShopActivity", target.getComponent().getClassName());
        assertEquals("https://www.shop.example/list/autumn", target.getStringExtra("AdUrl"));
        assertTrue(popup.isFinishing());

        // A second popup with the same extras tests the close button on its own, since the first
        // one has already finished.
        PushDialogActivity again = Robolectric.buildActivity(PushDialogActivity.class, push).setup().get();
        AppTestSupport.idleUntil(() -> again.findViewById(R.id.dialog_close).isShown());
        click(again.findViewById(R.id.dialog_close));
        assertTrue(again.isFinishing());
        // Closing the popup starts no activity, so there is no started intent to return.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aboutUsShowsTheInstalledVersion() throws Exception {
        AboutUsActivity about = openFrom(openMineTab(), R.id.mineAboutUs);
        // The expected text is the installed versionName formatted into the about_version string,
        // the same way the screen builds it.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(String.format(about.getString(R.string.about_version), version), text(about, R.id.about_version));
        assertEquals(about.getString(R.string.about_us), text(about, R.id.include_title));
        click(about.findViewById(R.id.include_return));
        assertTrue(about.isFinishing());
    }

    // ------------------------------------------------------------------------------------------
    // The screens, reached as a user reaches them.

    private static MainActivity openMineTab() throws Exception {
        // A later start, with the area and currency chosen at the first one.
        AppSettings.getInstance().setStartGuide(false);
        // Fixed currency and country keep the home prices the same on every run, for example the
        // $22.39 checked in the area test.
        AppSettings.getInstance().setCurrency("USD");
        AppSettings.getInstance().setCountryId("USA");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        // "0.0" is what the cache returns before rates arrive, so this waits until the CNY rate
        // has loaded.
        AppTestSupport.idleUntil(() -> !"0.0".equals(AppDataCache.getInstance().getRateToUsd("CNY")));
        MainActivity main = AppTestSupport.startNext(launcher);
        // The start pop-ups are given time to appear first, so they do not cover the tab when it
        // is clicked.
        AppTestSupport.awaitStartDialogs();
        click(main.findViewById(R.id.mine_fl));
        return main;
    }

    /**
     * T is chosen by the caller's assignment, so a screen of a different class fails with a
     * ClassCastException at the call site, not here.
     */
    private static <T extends Activity> T openFrom(Activity main, int entry) throws Exception {
        click(main.findViewById(entry));
        T screen = AppTestSupport.startNext(main);
        assertNotNull(screen);
        return screen;
    }

    private static View header(RecyclerView feed) {
        RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(0);
        // Returns the list itself until position 0 is bound, so callers can always read text from
        // the result.
        return holder == null ? feed : holder.itemView;
    }

    private static View row(RecyclerView list, int position) {
        // The position must already be laid out, because findViewHolderForAdapterPosition returns
        // null for rows that are not bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(View view) throws InterruptedException {
        // performClick returns true only when a click listener ran, so a view with no action fails
        // the test here.
        assertTrue(view.performClick());
        // Settling after every click lets the screens that follow read views that are up to date.
        AppTestSupport.settle();
    }

    private static void dialogButton(int which) throws InterruptedException {
        // Assumes the latest dialog is an androidx AlertDialog; other dialogs fail the cast.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    /** Picks a picture from the gallery in the address form's image sheet, as the system answers. */
    private static void pickPhoto(Activity form, int photo, int hint) throws Exception {
        click(form.findViewById(photo));
        // The photo view opens a sheet as a dialog, and its gallery entry starts an activity for a
        // result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.select_photo));
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        File png = File.createTempFile("idcard", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB), "png", png);
        // The system's reply is handed back with the started intent, so the form's request code
        // matches and the file URI reaches it.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The hint hides once the picture is loaded, so waiting for that means the photo is in
        // place before the form is submitted.
        AppTestSupport.idleUntil(() -> !form.findViewById(hint).isShown());
    }

    // ------------------------------------------------------------------------------------------
    // What happened before the job, sent through the app's API classes.

    private static String key() {
        // Reads the secret key of the user the app holds; the tests that reach this helper log in
        // first.
        return GlobalBuyersApplication.user.getSecret_key();
    }

    /** Adds an address as AddAddressActivity does (with an ID number, or none when empty); returns its id. */
    private static String addAddress(String idNumber) throws Exception {
        // Names are numbered by the count before the add, so the first is "Ann Lee 1"; the
        // returned id is the entry at that index, which relies on the server listing addresses in
        // the order they were added.
        int before = addresses().length();
        String name = "Ann Lee " + (before + 1);
        call(cb -> AddressApi.getInstance().addAddress(key(), name, "100", "0912345678", "1 Harbour Road",
                idNumber, null, null, cb));
        return addresses().getJSONObject(before).getString("id");
    }

    private static void addToCart(String name, String price) throws Exception {
        // The picture and link use the name's absolute hash code, so each product gets its own
        // picture and link.
        post(SHOP + "cart/add", "secret_key", key(), "freightId", "1", "name", name, "price", price, "quantity", "1",
                "shopSource", "taobao", "source", "taobao", "currency", "USD",
                "picture", "https://www.shop.example/uploads/goods/" + Math.abs(name.hashCode()) + ".png",
                "link", "https://item.taobao.com/item.htm?id=" + Math.abs(name.hashCode()), "attributes", "");
    }

    /** Adds a favourite as the product page's star does. */
    private static void addFavourite(String link, String title) throws Exception {
        call(cb -> WebsiteService.getInstance().addFavorite(key(), link, title,
                "https://www.shop.example/uploads/goods/" + Math.abs(title.hashCode()) + ".png", "taobao", " ", cb));
    }

    private static JSONArray addresses() throws Exception {
        // The address list is on a different host than SHOP, and its data field is read directly
        // as an array.
        return post("https://www.store.example/api/platform/web/customer/addresses", "secret_key", key()).getJSONArray("data");
    }

    private static JSONArray favourites() throws Exception {
        return post(SHOP + "cart/favorites", "secret_key", key()).getJSONArray("data");
    }

    private static JSONObject post(String url, String... keysAndValues) throws Exception {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Arguments alternate key and value; an odd count makes the last key read past the end of
        // the array.
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        // A failed request is passed to the callback as an Exception, which call then rethrows, so
        // only a successful response body is parsed as JSON.
        return new JSONObject(String.valueOf(call(cb -> HttpManager.postForm(MineJobsTest.class, url, params,
                new HttpManager.HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        cb.onResult(response);
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        cb.onResult(e);
                    }
                }))));
    }

    /**
     * A request is something that sends and reports one answer to the callback, which lets call
     * take any of the app's API methods as a lambda.
     */
    interface Request {
        void send(ObjectCallback callback) throws Exception;
    }

    /** Sends a request and runs the main looper (where the app answers) until the callback is called. */
    private static Object call(Request request) throws Exception {
        // The answer is wrapped in a one-element array so that a null answer still counts as
        // answered and is told apart from no answer yet.
        AtomicReference<Object[]> result = new AtomicReference<>();
        request.send(value -> result.set(new Object[]{value}));
        AppTestSupport.idleUntil(() -> result.get() != null);
        // Fails with "no answer" when idleUntil returns before the callback has been called.
        assertNotNull("no answer", result.get());
        Object value = result.get()[0];
        // An exception delivered as the answer is thrown to the test, not returned as a result.
        if (value instanceof Exception) throw (Exception) value;
        return value;
    }
}
