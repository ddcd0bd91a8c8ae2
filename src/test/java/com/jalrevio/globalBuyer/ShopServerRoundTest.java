/*
 * Exercises the server through the app's API singletons and the AppTestSupport helpers, with no
 * screens built: post takes a class, a URL and alternating field names and values and returns the
 * JSON answer, and call runs a callback-based API method and returns what its callback received.
 * One long test walks a purchase: a fresh email is registered, the login yields a secret key that
 * every later request carries, two cart lines become one order, and the wallet refuses to pay
 * until it has a pay password and money. A top-up is then paid on the recharge page, and the order
 * is paid. The asserted amounts follow from the prices and quantities given to addToCart. A second
 * test checks how goods search matches keywords.
 */
package com.jalrevio.globalBuyer;

import static com.jalrevio.globalBuyer.AppTestSupport.call;
import static com.jalrevio.globalBuyer.AppTestSupport.http;
import static com.jalrevio.globalBuyer.AppTestSupport.params;
import static com.jalrevio.globalBuyer.AppTestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrevio.globalBuyer.activity.mine.RegisterInvitationActivity;
import com.jalrevio.globalBuyer.activity.order.NoPayActivity;
import com.jalrevio.globalBuyer.activity.order.OrderTicketTWActivity;
import com.jalrevio.globalBuyer.activity.order.ProcurementActivity;
import com.jalrevio.globalBuyer.activity.wallet.PayWebActivity;
import com.jalrevio.globalBuyer.api.AddressApi;
import com.jalrevio.globalBuyer.api.GoodsSearchApi;
import com.jalrevio.globalBuyer.api.PaymentService;
import com.jalrevio.globalBuyer.api.ShopApi;
import com.jalrevio.globalBuyer.api.UserApi;
import com.jalrevio.globalBuyer.fragment.ShoppingCartFragment;
import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.javabean.LogInEntity;
import com.jalrevio.globalBuyer.javabean.PaymentNumberEntity;
import com.jalrevio.globalBuyer.javabean.WalletEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The shop server stand-in (stubs/server) reached through the app's own HTTP classes, as the
 * screens call them: register, a refused and a good login, cart, address, order, and wallet
 * payment with its refusals. HttpManager.SERVER_PROPERTY points the app's hosts at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopServerRoundTest {

    /**
     * Base URL; each request appends its route to it.
     */
    private static final String SHOP = "https://www.shop.example/api/platform/web/";

    @BeforeClass
    public static void startServer() throws Exception {
        // The server must be up before any request is made.
        AppTestSupport.startServer();
    }

    @Test
    public void registerLogInAddToCartOrderAndPayFromTheWallet() throws Exception {
        // nanoTime makes the email unique, so registering succeeds again on every run against the
        // same server.
        String email = "buyer" + System.nanoTime() + "@mail.example";

        // Register (RegisterInvitationActivity), then the same address again is refused.
        JSONObject registered = post(RegisterInvitationActivity.class, SHOP + "customer/register",
                "email", email, "password", "secret1", "currency", "USD", "inviteCode", "");
        assertEquals("success", registered.getString("code"));
        JSONObject again = post(RegisterInvitationActivity.class, SHOP + "customer/register",
                "email", email, "password", "secret1", "currency", "USD", "inviteCode", "");
        // Any code other than success counts as the refusal of a duplicate.
        assertFalse("success".equals(again.getString("code")));

        // A wrong password is refused with a message; the right one logs in (LogInActivity).
        Object refused = call(cb -> UserApi.getInstance().bindAccount(email, "wrong", "", "", cb));
        // call hands back a String when the login is refused and a LogInEntity when it succeeds.
        assertTrue(refused instanceof String);
        assertFalse(new JSONObject((String) refused).getString("message").isEmpty());
        Object login = call(cb -> UserApi.getInstance().bindAccount(email, "secret1", "", "", cb));
        assertTrue(String.valueOf(login), login instanceof LogInEntity);
        String key = ((LogInEntity) login).getData().getSecret_key();
        assertFalse(key.isEmpty());
        // A successful login also stores the user on GlobalBuyersApplication, which the assert
        // checks.
        assertEquals(key, GlobalBuyersApplication.user.getSecret_key());
        assertEquals(email, ((LogInEntity) login).getData().getEmail());

        // Two products into the cart (OrderTicketTWActivity), then the cart as the cart tab reads it.
        assertEquals("success", addToCart(key, "Backpack", "12.5", "2.0").getString("code"));
        assertEquals("success", addToCart(key, "Tea cup", "3.0", "1.0").getString("code"));
        JSONObject cart = post(ShoppingCartFragment.class, SHOP + "cart/products", "secret_key", key);
        List<Integer> lineIds = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // The cart's data is an object keyed by shop, each key holding an array of lines.
        for (Iterator<String> shops = cart.getJSONObject("data").keys(); shops.hasNext(); ) {
            JSONArray lines = cart.getJSONObject("data").getJSONArray(shops.next());
            for (int i = 0; i < lines.length(); i++) {
                lineIds.add(lines.getJSONObject(i).getInt("id"));
                // Each line's body is itself JSON text, so it is parsed a second time to read the
                // name.
                names.add(new JSONObject(lines.getJSONObject(i).getString("body")).getString("name"));
            }
        }
        assertEquals(2, lineIds.size());
        assertTrue(names.contains("Backpack") && names.contains("Tea cup"));

        // A delivery address (AddAddressActivity), listed as SubmitOrderActivity reads it.
        Object added = call(cb -> AddressApi.getInstance().addAddress(key, "Ann Lee", "100", "0912345678",
                "1 Harbour Road", "A123456789", null, null, cb));
        // Adding an address answers a raw String.
        assertTrue(String.valueOf(added), added instanceof String);
        Object addresses = call(cb -> ShopApi.getInstance().getAddress(key, cb));
        assertTrue(String.valueOf(addresses), addresses instanceof AddressEntity);
        // The first address of the fresh account is the one just added.
        AddressEntity.DataBean address = ((AddressEntity) addresses).getData().get(0);
        assertEquals("Ann Lee", address.getFullname());

        // The order from both cart lines (SubmitOrderActivity): goods 12.5 * 2 + 3 * 1.
        Object created = call(cb -> ShopApi.getInstance().createOrder(key, new JSONArray(lineIds).toString(), "direct", "0",
                String.valueOf(address.getId()), "", null, cb));
        // The line ids go as JSON array text, and success answers a String with the order in data.
        assertTrue("order refused", created instanceof String);
        String orderId = new JSONObject((String) created).getJSONObject("data").getString("id");
        // Unpaid orders are listed from a different host than SHOP.
        JSONObject unpaid = post(NoPayActivity.class, "https://www.shopping-api.example/api/platform/web/cart/orders",
                "secret_key", key, "pay_status", "0");
        assertEquals(1, unpaid.getJSONArray("data").length());
        JSONObject order = unpaid.getJSONArray("data").getJSONObject(0);
        assertEquals(2, order.getJSONArray("get_product").length());
        // 12.5 × 2 + 3 × 1 = 28.
        assertEquals(12.5 * 2 + 3, order.getDouble("product_total"), 0.001);
        // without a coupon the unpaid list adds the service fee to order_total itself
        assertEquals(order.getDouble("product_total"), order.getDouble("order_total"), 0.001);
        // The wallet must pay the product total plus the service fee; the payment amount below is
        // checked against this value.
        double total = order.getDouble("product_total") + order.getDouble("service_fee");
        // Placing the order empties the cart.
        assertEquals(0, post(ShoppingCartFragment.class, SHOP + "cart/products", "secret_key", key)
                .getJSONObject("data").length());

        // Wallet payment (ChoosePayActivity): refused without a pay password, then with too little money.
        Object noPassword = call(cb -> PaymentService.getInstance().getPaymentNumber("order", key, null, orderId, "wallet", "Wallet", cb));
        // The reason for a refusal comes in the sign field.
        assertEquals("pwdNotSet", new JSONObject(String.valueOf(noPassword)).getString("sign"));
        Object set = call(cb -> PaymentService.getInstance().setPayPassword(key, "123456", cb));
        assertEquals("success", new JSONObject(String.valueOf(set)).getString("code"));
        Object shortOfMoney = call(cb -> PaymentService.getInstance().getPaymentNumber("order", key, null, orderId, "wallet", "Wallet", cb));
        // The fresh account's wallet has no money yet, so payment is refused as notEnough.
        assertEquals("notEnough", new JSONObject(String.valueOf(shortOfMoney)).getString("sign"));

        // A top-up through the recharge page PayWebActivity opens, paid at the provider.
        String success = AppTestSupport.payOnPage(SHOP + "wallet/recharge?secret_key=" + key
                + "&amount=100&currency=USD&payMethod=credit&payType=CREDIT");
        // The page ends back on the shop's host only when the provider accepted the payment.
        assertTrue(success, success.startsWith("https://www.shop.example"));

        Object number = call(cb -> PaymentService.getInstance().getPaymentNumber("order", key, null, orderId, "wallet", "Wallet", cb));
        assertTrue(String.valueOf(number), number instanceof PaymentNumberEntity.DataBean);
        PaymentNumberEntity.DataBean payment = (PaymentNumberEntity.DataBean) number;
        // The payment number's amount equals product total plus fee, for example 28 plus the fee.
        assertEquals(total, Double.parseDouble(payment.getAmount()), 0.001);

        // A wrong pay password is refused and takes nothing; the right one pays.
        Object wrong = call(cb -> PaymentService.getInstance().payFromWallet(key, "654321", payment.getOrderNo(), cb));
        // The wrong password is refused; the balance check below shows it took nothing.
        assertFalse("success".equals(new JSONObject(String.valueOf(wrong)).getString("code")));
        Object paid = call(cb -> PaymentService.getInstance().payFromWallet(key, "123456", payment.getOrderNo(), cb));
        assertEquals("success", new JSONObject(String.valueOf(paid)).getString("code"));

        // The balance is lower by the order total, the order is paid and its goods are being bought.
        Object wallet = call(cb -> PaymentService.getInstance().getWalletLog(key, cb));
        assertTrue(wallet instanceof WalletEntity);
        // The balance is the 100 topped up minus the order total, so only the one right payment
        // was taken.
        assertEquals(100 - total, Double.parseDouble(((WalletEntity) wallet).getData().getWalletAmount()), 0.001);
        assertEquals(0, post(NoPayActivity.class, "https://www.shopping-api.example/api/platform/web/cart/orders",
                "secret_key", key, "pay_status", "0").getJSONArray("data").length());
        // Both goods now wait to be bought in the buyWait status.
        assertEquals(2, post(ProcurementActivity.class, SHOP + "cart/pay/products", "secret_key", key, "status", "buyWait")
                .getJSONArray("data").length());
        Object paidTwice = call(cb -> PaymentService.getInstance().payFromWallet(key, "123456", payment.getOrderNo(), cb));
        // A second payment of the same number answers payAgain.
        assertEquals("payAgain", new JSONObject(String.valueOf(paidTwice)).getString("sign"));
    }

    @Test
    public void searchAnswersTheGoodsWhoseNamesHoldTheKeyword() throws Exception {
        // The English keyword finds exactly one good, whose Chinese name holds the expected word.
        Object found = call(cb -> GoodsSearchApi.getInstance().searchTaobaoMaterial("backpack", "1", cb));
        assertTrue(String.valueOf(found), found instanceof GoodInfoEntity);
        List<GoodInfoEntity.DataBean> goods = ((GoodInfoEntity) found).getData();
        assertEquals(1, goods.size());
        assertTrue(goods.get(0).getGood_name().contains("背包"));

        Object none = call(cb -> GoodsSearchApi.getInstance().searchTaobaoMaterial("no such thing", "1", cb));
        // No match gives an empty list inside the entity, not a refusal String.
        assertEquals(0, ((GoodInfoEntity) none).getData().size());
    }

    /**
     * Every product goes through the same shop, freight and currency; the name's hash makes the
     * picture and link differ per name.
     */
    private static JSONObject addToCart(String key, String name, String price, String quantity) throws Exception {
        return post(OrderTicketTWActivity.class, SHOP + "cart/add", "secret_key", key, "freightId", "1", "name", name,
                "price", price, "quantity", quantity, "shopSource", "taobao", "source", "taobao", "currency", "USD",
                "picture", "https://www.shop.example/uploads/goods/" + name.hashCode() + ".png",
                "link", "https://item.taobao.com/item.htm?id=" + name.hashCode(), "attributes", "");
    }
}
