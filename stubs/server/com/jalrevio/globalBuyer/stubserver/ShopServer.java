/*
 * Each request is parsed into a Req (query, form, multipart or JSON fields), matched to a route by
 * its path and run while the server's lock is held, so the in-memory users, codes and uploads
 * change one request at a time, although a thread pool serves the requests. A route's refusal is
 * answered as its JSON body with status 200, any other exception with 500, and an unknown path
 * that is not a picture with 404. Bought lines, weighed packages and distributor applications
 * advance only when their user's next request reads them, not on a timer. Unlike the third-party
 * services it answers for, it checks no app key, signature or client secret.
 */
package com.jalrevio.globalBuyer.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the shop's own server, which the app reaches under its {@code *.example} hosts
 * (paths {@code /api/platform/web/...}, answers {@code {"code":"success"|…, "message", "data"}}, the
 * user's {@code secret_key} as a form field or query parameter), and for the third-party APIs the
 * app calls (Taobao router, eBay Finding, JD router and image host, Baidu translate, the Google reachability
 * check, WeChat's login token and user info). None of them can be reached here.
 *
 * <p>It answers by path only: the app's base-URL setting sends every such request here with its
 * path and query unchanged. It does the work in memory for as long as it runs (accounts, cart,
 * orders, wallet, addresses, packages, transshipment, distributor data); the catalogue it serves
 * (goods, sites, regions, rates, help, …) is {@code shop-data.json} beside this file. SMS codes and
 * mails it would send are printed to standard output. Its payment pages stand in for the payment
 * providers and pay nothing by themselves: {@link #paymentMade} is the provider's notice.
 *
 * <p>Start: {@code ShopServer.start()} (tests) or {@code main()} (prints the base URL); both bind a
 * free loopback port.
 */
public final class ShopServer {

    private static final String API = "/api/platform/web/";
    /** The host the app prefixes to relative image paths (api.md §3.2). */
    private static final String IMAGE_HOST = "https://www.shop.example";
    private static final String DATA_FILE = "shop-data.json";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject shop;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** The method each order's or package's payment page was opened with, by payment number. */
    private final Map<String, String> pendingPayTypes = new HashMap<>();
    /** Page feedback as it was sent. */
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    /** Verification codes sent, by phone number (or "wallet:" + user id for wallet codes). */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int lastId = 1000;
    private volatile boolean verbose;

    private ShopServer(int port) throws IOException {
        shop = JsonParser.parseString(readData()).getAsJsonObject();
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts the server on a free loopback port. */
    public static ShopServer start() throws IOException {
        return new ShopServer(0);
    }

    /** {@code http://127.0.0.1:<port>}, without a trailing slash. */
    public String getBaseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Replaces one top-level entry of the catalogue (a key of shop-data.json), as the shop's back
     * end does when its data changes, for example "update" to publish a newer app version. Returns
     * the entry replaced, so that a test can put it back.
     */
    public synchronized JsonElement replaceData(String key, JsonElement value) {
        JsonElement replaced = shop.get(key);
        shop.add(key, value);
        return replaced;
    }

    /** Starts the server (on the port given as the first argument, or a free one) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.verbose = true;
        System.out.println(server.getBaseUrl());
        System.out.flush();
    }

    // ------------------------------------------------------------------------------------------
    // Routes. A key without a leading "/" is a path under /api/platform/web/; one with it is a
    // full path (third-party APIs, files).

    private void registerRoutes() {
        // accounts
        on("customer/register", this::register);
        on("customer/login", this::login);
        on("customer/login/weixin", r -> socialLogin(r, "weixin"));
        on("customer/login/facebook", r -> socialLogin(r, "facebook"));
        on("customer/perfect", this::perfect);
        on("customer/send/verify", this::sendCode);
        on("customer/validate/email", this::validateEmail);
        on("customer/edit", this::editProfile);
        on("customer/upload/avatar", this::uploadAvatar);
        on("customer/jpush/unbind", r -> { user(r); return okMessage("Push notifications are off for this device", null); });
        on("customer/click/cancel", this::cancellationPhone);
        on("customer/weixin/bind", r -> bind(r, "weixin", r.str("unionid")));
        on("customer/facebook/bind", r -> bind(r, "facebook", r.str("fid")));
        on("customer/weixin/unbind", r -> bind(r, "weixin", null));
        on("customer/facebook/unbind", r -> bind(r, "facebook", null));
        on("customer/auth/login", this::approveWebLogin);
        // start-up data
        on("region", r -> ok(shop.get("regions")));
        on("currency/rate", this::currencyRates);
        on("currency/service", this::serviceFee);
        on("promotion/get/recently/promotion", this::recentPromotion);
        on("/api/app/show_pic", r -> map("wotada", map("state", (int) num(shop.getAsJsonObject("popup"), "state"),
                "picPath", "https://images.example" + str(shop.getAsJsonObject("popup"), "picPath"))));
        on("/app/isDown.txt", r -> new Raw("text/plain; charset=utf-8",
                GSON.toJson(ok(shop.get("update"))).getBytes(StandardCharsets.UTF_8)));
        on("/app/ebayKeys.txt", r -> new Raw("text/plain; charset=utf-8",
                GSON.toJson(shop.get("search_keys")).getBytes(StandardCharsets.UTF_8)));
        on("/app/app-release.apk", r -> new Raw("application/vnd.android.package-archive", apk()));
        on("/", r -> new Raw("text/html; charset=utf-8", "<html><body>reachable</body></html>".getBytes(StandardCharsets.UTF_8)));
        on("cart/transport/webapi/switch", r -> ok((int) num(shop, "transport_open")));
        // catalogue
        on("category/hot/webapi/list", r -> ok(shop.get("hot_categories")));
        on("advertisement/items", this::advertisements);
        on("advertisement/information/webapi/list", r -> ok(shop.get("information")));
        on("advertisement/brandinfo/webapi/list", this::brandInfo);
        on("advertisement/goodsinfo/webapi/list", this::saleGoods);
        on("advertisement/subjectinfo/webapi/list", this::themes);
        on("advertisement/subjectpage/webapi/list", this::themePage);
        on("category/signs", this::websiteTags);
        on("category/websites", this::websites);
        on("category/website/link", this::websiteOfLink);
        on("category/website/sign", this::countryOfShop);
        on("category/keyword/webapi/list", this::websitesForKeyword);
        on("bazhuayu/topclassinfo", this::topClasses);
        on("bazhuayu/childclassinfo", this::childClasses);
        on("brand/filter/search", this::brandIndex);
        on("brand/list", this::brandSearch);
        on("help/contents", this::helpLists);
        on("help/content/one", this::helpArticle);
        on("goods/list", this::goodsList);
        on("cart/order/saleitem", this::saleItem);
        on("cart/access/token", r -> map("access_token", token(), "expires_in", 86400));
        // third-party APIs
        on("/api/trans/vip/translate", this::translate);
        on("/router/rest", this::taobaoSearch);
        on("/services/search/FindingService/v1", this::ebaySearch);
        on("/routerjson", this::jdRouter);
        on("/sns/oauth2/access_token", this::weChatToken);
        on("/sns/userinfo", this::weChatUserInfo);
        // favourites
        on("cart/favorite/judge", this::favouriteId);
        on("cart/favorite/add", this::addFavourite);
        on("cart/favorite/delete", this::deleteFavourite);
        on("cart/product/to/favorite", this::cartLineToFavourite);
        on("cart/favorites", this::favourites);
        // freight and storages
        on("freight/storages", this::storages);
        on("freight/price", this::freightPrice);
        on("freight/express/webapi/list", r -> ok(shop.get("express")));
        // cart
        on("cart/add", this::addToCart);
        on("cart/products", this::cartProducts);
        on("cart/product/delete", this::deleteCartLine);
        on("cart/product/webapi/num", this::changeCartLine);
        on("cart/product/webapi/cartinfo", this::changeCartLine);
        on("cart/counts", this::counts);
        on("entrust/buy/product", this::entrust);
        // orders and packages
        on("cart/order/create", this::createOrder);
        on("cart/orders", this::orders);
        on("cart/order/delete", this::deleteOrder);
        on("cart/order/pay", r -> startPayment(r, true));
        on("cart/package/pay", r -> startPayment(r, false));
        on("cart/pay/products", this::paidProducts);
        on("cart/pay/products/after", this::afterSaleProducts);
        on("cart/package/create", this::createPackage);
        on("cart/packages", this::packages);
        on("cart/package/delete", this::deletePackage);
        on("cart/package/receive", this::receivePackage);
        on("cart/package/logistics", this::logistics);
        // payments and wallet
        on("payment/list", this::paymentMethods);
        on("wallet/pay", this::walletPay);
        on("wallet/log", this::wallet);
        on("wallet/find", this::sendWalletCode);
        on("wallet/reset/code", this::sendWalletCode);
        on("wallet/set", this::setPayPassword);
        on("wallet/reset", this::withdraw);
        on("wallet/refund/application", this::refund);
        on("wallet/recharge", this::recharge);
        // addresses and ID cards
        on("customer/addresses", r -> ok(views(user(r).addresses)));
        on("customer/add/address", this::addAddress);
        on("customer/edit/address", this::editAddress);
        on("customer/delete/address", this::deleteAddress);
        on("customer/idcard", this::idCards);
        on("customer/upload/idcard", this::uploadIdCard);
        // coupons and invoices
        on("promotion/promotional/voucher", r -> ok(coupons(user(r))));
        on("promotion/exchange/coupon", this::redeemCoupon);
        on("invoicemanager/information/member", r -> ok(views(user(r).invoices)));
        // transshipment
        on("cart/transport/webapi/create", this::createTransport);
        on("cart/transport/webapi/list", r -> ok(transports(user(r), "waitExpress")));
        on("cart/transport/webapi/package", r -> ok(transports(user(r), "inStorage")));
        on("cart/transport/webapi/number", this::transportNumber);
        on("cart/transport/webapi/delete", this::deleteTransport);
        on("packagemanagement/package/webapi/merge", this::mergeTransports);
        on("bazhuayu/limit/webapi/upload", this::uploadPicture);
        // distributor programme
        on("distributor/profit/rate", r -> map("code", "success", "message", "success",
                "status", "success".equals(distributorStatus(user(r)))));
        on("distributor/register/personal/spreader", this::applyDistributor);
        on("distributor/personal/spreader/revoke", r -> map("code", "success", "message", "success",
                "status", distributorStatus(user(r))));
        on("distributor/personal/profit", this::profit);
        on("distributor/personal/friend", this::friends);
        on("distributor/personal/invite/code", r -> map("code", "success", "message", "success",
                "invite_code", user(r).inviteCode));
        // feedback
        on("exceptionManagement/exception/create", this::feedback);
    }

    private void on(String key, Route route) {
        routes.put(key, route);
    }

    // ------------------------------------------------------------------------------------------
    // Accounts

    private Object register(Req r) {
        String email = r.str("email").trim();
        String password = r.str("password");
        if (!email.contains("@")) throw refuse("Please enter a valid e-mail address");
        if (password.isEmpty()) throw refuse("Please enter a password");
        if (userByEmail(email) != null) throw refuse("This e-mail address is already registered");
        User inviter = inviter(r.str("inviteCode"));
        User u = newUser(email, password, currencyOr(r.str("currency"), "USD"), inviter);
        // The form carries no name: the account is named after its e-mail address until the profile names it.
        u.fullname = displayName(u);
        return okMessage("Registration succeeded, please log in", map("id", u.id, "email", u.email));
    }

    private Object login(Req r) {
        String partner = r.str("distributor_id");
        User u = partner.isEmpty() ? userByEmail(r.str("email")) : partnerUser(partner, r.str("email"), r.str("password"));
        if (u == null || !u.password.equals(r.str("password"))) throw refuse("Wrong e-mail address or password");
        return loginAnswer(u, "Login succeeded");
    }

    /**
     * A WeChat or Facebook account logs in the user it is bound to. An unknown one needs a phone
     * number with the SMS code sent to it ({@code type: "registerFail"} asks for them); with them it
     * is bound to the user of that phone, or to a new account.
     */
    private Object socialLogin(Req r, String kind) {
        String id = kind.equals("weixin") ? r.str("unionid") : r.str("fid");
        if (id.isEmpty()) throw refuse("Missing account id");
        for (User u : users) {
            if (id.equals(u.bind.get(kind))) return loginAnswer(u, "Login succeeded");
        }
        String phone = r.str("phone");
        if (phone.isEmpty()) throw refuse("Please bind a phone number", "type", "registerFail");
        checkCode(phone, r.str("code"));
        User u = null;
        for (User each : users) {
            if (phone.equals(each.mobilePhone)) u = each;
        }
        // An account with an e-mail address logs in with it (and binds WeChat/Facebook from its profile).
        if (u != null && !u.email.isEmpty()) {
            throw refuse("This phone number belongs to an e-mail account, please log in with it", "type", "hasEmail");
        }
        if (u == null) {
            u = newUser("", "", currencyOr(r.str("currency"), "USD"), inviter(r.str("inviteCode")));
            u.mobilePhone = phone;
            u.callPrefix = r.str("prefix");
        }
        u.bind.put(kind, id);
        return loginAnswer(u, "Login succeeded");
    }

    /**
     * An account of a partner platform (shop data "partner_accounts") logs in the user made for it
     * at its first login, who has no e-mail address until the profile is completed; null for an
     * account the partner does not have or a wrong password.
     */
    private User partnerUser(String partner, String account, String password) {
        for (JsonElement e : shop.getAsJsonArray("partner_accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "distributor_id").equals(partner) || !str(a, "account").equals(account.trim())) continue;
            if (!str(a, "password").equals(password)) return null;
            String key = partner + ":" + str(a, "account");
            for (User u : users) {
                if (key.equals(u.partnerAccount)) return u;
            }
            User u = newUser("", password, "USD", null);
            u.partnerAccount = key;
            return u;
        }
        return null;
    }

    /**
     * WeChat's token for the one-time code of an auth answer. The stand-in's WeChat account is the
     * one the code names: code X stands for the account with unionid "union-X".
     */
    private Object weChatToken(Req r) {
        String code = r.str("code");
        // Any non-empty code passes, as often as it is sent, and the app secret is not read,
        // whereas WeChat accepts each code only once and only briefly, and checks the secret.
        if (code.isEmpty() || r.str("appid").isEmpty()) return map("errcode", 40029, "errmsg", "invalid code");
        return map("access_token", "wxtoken-" + code, "expires_in", 7200, "refresh_token", "wxrefresh-" + code,
                "openid", "openid-" + code, "scope", "snsapi_userinfo", "unionid", "union-" + code);
    }

    /** The WeChat user info for a token from weChatToken. */
    private Object weChatUserInfo(Req r) {
        String token = r.str("access_token");
        // Only the token's prefix is checked and the openid parameter is not read, whereas WeChat
        // needs both and refuses a token it did not issue.
        if (!token.startsWith("wxtoken-")) return map("errcode", 40001, "errmsg", "invalid credential");
        String code = token.substring("wxtoken-".length());
        return map("openid", "openid-" + code, "nickname", "WeChat " + code, "sex", 1, "province", "", "city", "",
                "country", "", "headimgurl", "https://thirdwx.qlogo.cn/mmopen/" + code + "/132", "privilege", new ArrayList<>(),
                "unionid", "union-" + code);
    }

    /** The verification code last sent to the phone and not yet used (what its owner reads in the SMS); null when none. */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    private Object perfect(Req r) {
        User u = user(r);
        String email = r.str("email").trim();
        String phone = r.str("phone");
        if (!email.contains("@")) throw refuse("Please enter a valid e-mail address");
        User other = userByEmail(email);
        if (other != null && other != u) throw refuse("This e-mail address is already registered", "type", "hasEmail");
        u.email = email;
        if (!phone.isEmpty()) u.mobilePhone = phone;
        return loginAnswer(u, "Your profile has been saved");
    }

    private Object sendCode(Req r) {
        String phone = r.str("phone");
        if (phone.isEmpty()) throw refuse("Please enter a phone number");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[shop server] SMS to " + r.str("prefix") + phone + ": verification code " + code);
        return okMessage("The verification code has been sent", null);
    }

    private Object validateEmail(Req r) {
        User u = userByEmail(r.str("email"));
        if (u == null) throw refuse("This e-mail address is not registered");
        System.out.println("[shop server] mail to " + u.email + ": link to reset the password");
        return okMessage("A mail to reset your password has been sent", null);
    }

    private Object editProfile(Req r) {
        User u = user(r);
        if (!r.str("password").isEmpty()) {
            u.password = r.str("password");
        } else {
            if (r.has("fullname")) u.fullname = r.str("fullname").trim();
            if (r.has("telephone")) u.telephone = r.str("telephone").trim();
            if (r.has("mobile_phone")) u.mobilePhone = r.str("mobile_phone").trim();
            if (r.has("birth")) u.birth = r.str("birth").trim();
            if (r.has("email_name")) u.emailName = r.str("email_name").trim();
        }
        if (r.has("sex")) u.sex = "2".equals(r.str("sex")) ? 2 : 1;
        return okMessage("Saved", profile(u));
    }

    private Object uploadAvatar(Req r) {
        User u = user(r);
        byte[] image = r.file("avatar");
        if (image == null) throw refuse("Please choose a picture");
        u.avatar = store("/uploads/avatar/" + u.id + "-" + (++lastId) + ".jpg", image);
        return ok(u.avatar);
    }

    /** The phone number the cancellation code goes to ({@code message}) and its dialling prefix ({@code data}). */
    private Object cancellationPhone(Req r) {
        User u = user(r);
        if (u.mobilePhone.isEmpty()) throw refuse("Please bind a phone number first");
        return map("code", "success", "message", u.mobilePhone, "data", u.callPrefix);
    }

    private Object bind(Req r, String kind, String id) {
        User u = user(r);
        if (id == null) {
            u.bind.remove(kind);
            return okMessage("Unbound", bindList(u));
        }
        if (id.isEmpty()) throw refuse("Missing account id");
        for (User other : users) {
            if (other != u && id.equals(other.bind.get(kind))) throw refuse("This account is bound to another user");
        }
        u.bind.put(kind, id);
        return okMessage("Bound", bindList(u));
    }

    /** A logged-in user approves the web login shown as a QR code. */
    private Object approveWebLogin(Req r) {
        User u = user(r);
        String uuid = r.str("uuid");
        if (uuid.isEmpty()) throw refuse("This QR code is not valid");
        System.out.println("[shop server] web login " + uuid + " approved by user " + u.id);
        return okMessage("Login approved", null);
    }

    private Map<String, Object> loginAnswer(User u, String message) {
        return map("code", "success", "message", message, "bind", bindList(u), "data", profile(u));
    }

    private Map<String, Object> profile(User u) {
        return map("id", u.id, "telephone", u.telephone, "sex", u.sex,
                "avatar", u.avatar.isEmpty() ? "" : "https://www.shop-backend.example" + u.avatar,
                "secret_key", u.secretKey, "fullname", u.fullname, "mobile_phone", u.mobilePhone,
                "birth", u.birth, "email_name", u.emailName, "email", u.email, "created_at", u.createdAt);
    }

    private static List<String> bindList(User u) {
        return new ArrayList<>(u.bind.keySet());
    }

    private User newUser(String email, String password, String currency, User inviter) {
        User u = new User();
        u.id = ++lastId;
        u.email = email;
        u.password = password;
        u.currency = currency;
        u.secretKey = token();
        u.inviteCode = Integer.toString(u.id * 7919, 36).toUpperCase(Locale.ROOT);
        u.inviter = inviter;
        u.createdAt = now();
        users.add(u);
        return u;
    }

    private User inviter(String inviteCode) {
        if (inviteCode.trim().isEmpty()) return null;
        for (User u : users) {
            if (u.inviteCode.equalsIgnoreCase(inviteCode.trim())) return u;
        }
        throw refuse("Unknown invitation code");
    }

    private User userByEmail(String email) {
        for (User u : users) {
            if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    /** The user whose secret_key the request carries; time-driven states are brought up to date. */
    private User user(Req r) {
        String key = r.str("secret_key");
        for (User u : users) {
            if (!key.isEmpty() && u.secretKey.equals(key)) {
                long now = System.currentTimeMillis();
                long purchase = (long) (num(shop, "purchase_seconds") * 1000);
                for (Line line : u.lines) {
                    if (line.status.equals("buyWait") && now - line.paidAt >= purchase) {
                        line.status = soldOut(line.link) ? "afterSale" : "buyComplete";
                        // A product that could not be bought is refunded into the wallet.
                        if (line.status.equals("afterSale")) {
                            double refund = convert((line.price + line.tax) * line.quantity, line.currency, u.currency);
                            u.wallet = round(u.wallet + refund, 2);
                            u.log("income", "refund", refund, line.productNum, "success");
                        }
                    }
                }
                // The warehouse weighs a new package and bills its freight after a while.
                long review = (long) (num(shop, "package_review_seconds") * 1000);
                for (Pack p : u.packages) {
                    if (now - p.packedAt >= review) p.reviewed = true;
                }
                return u;
            }
        }
        throw refuse("Please log in first");
    }

    private void checkCode(String key, String code) {
        if (code.isEmpty() || !code.equals(codes.get(key))) throw refuse("Wrong verification code");
        codes.remove(key);
    }

    // ------------------------------------------------------------------------------------------
    // Start-up data

    private Object currencyRates(Req r) {
        List<Object> from = new ArrayList<>();
        List<Object> to = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : shop.getAsJsonObject("usd_rates").entrySet()) {
            double rate = e.getValue().getAsDouble();
            from.add(map("from_currency", "USD", "to_currency", e.getKey(), "rate", rate));
            to.add(map("from_currency", e.getKey(), "to_currency", "USD", "rate", round(1 / rate, 6)));
        }
        return ok(map("from", from, "to", to));
    }

    /** The service fee per order, in the currency asked for (the user's, or US dollars). */
    private Object serviceFee(Req r) {
        String currency = r.str("isoShort");
        User u = findUser(r);
        if (currency.isEmpty()) currency = u != null ? u.currency : "USD";
        return ok(map("service", convert(num(shop, "service_fee_usd"), "USD", currencyOr(currency, null))));
    }

    private Object recentPromotion(Req r) {
        String now = now();
        JsonObject best = null;
        for (JsonElement e : shop.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "starts_at").compareTo(now) <= 0 && str(p, "ends_at").compareTo(now) >= 0
                    && (best == null || str(p, "starts_at").compareTo(str(best, "starts_at")) > 0)) best = p;
        }
        if (best == null) throw refuse("No promotion at present");
        return map("code", "success", "message", str(best, "title"), "image", str(best, "image"));
    }

    // ------------------------------------------------------------------------------------------
    // Catalogue

    private Object advertisements(Req r) {
        String position = r.str("position");
        String field = r.str("field");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (str(ad, "position").equals(position) && (field.isEmpty() || str(ad, "field").equals(field))) list.add(ad);
        }
        return ok(list);
    }

    private Object brandInfo(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            list.add(map("brand", str(b, "name"), "description", str(b, "description"), "url", str(b, "url"),
                    "if_develop", (int) num(b, "if_develop")));
        }
        return ok(list);
    }

    /** Goods whose price is below their usual price. */
    private Object saleGoods(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonObject g : goods()) {
            double price = num(g, "price");
            double cost = num(g, "cost");
            if (price < cost) {
                list.add(map("name", str(g, "name"), "pic", IMAGE_HOST + str(g, "picture"),
                        "pirce", money(price), "cost", money(cost), "off", Math.round(100 - price * 100 / cost),
                        "currency_sign", str(g, "currency"), "url", str(g, "link"), "if_develop", 1));
            }
        }
        return ok(list);
    }

    private Object themes(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("themes")) {
            JsonObject t = e.getAsJsonObject();
            list.add(map("id", (int) num(t, "id"), "title", str(t, "title"), "pic", str(t, "pic")));
        }
        return ok(list);
    }

    private Object themePage(Req r) {
        for (JsonElement e : shop.getAsJsonArray("themes")) {
            JsonObject t = e.getAsJsonObject();
            if (!str(t, "id").equals(r.str("id"))) continue;
            List<Object> sections = new ArrayList<>();
            for (JsonElement s : t.getAsJsonArray("sections")) {
                JsonObject section = s.getAsJsonObject();
                List<Object> items = new ArrayList<>();
                for (JsonObject g : goods()) {
                    if (str(g, "category").equals(str(section, "category"))) {
                        items.add(map("good_name", str(g, "name"), "good_pic", IMAGE_HOST + str(g, "picture"),
                                "good_price", money(num(g, "price")), "good_currency", str(g, "currency"), "good_link", str(g, "link")));
                    }
                }
                sections.add(map("name", str(section, "name"), "pic", str(section, "pic"), "link", str(section, "link"), "goods", items));
            }
            return ok(sections);
        }
        throw refuse("No such theme");
    }

    private Object websiteTags(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("website_tags")) list.add(map("name", e.getAsString()));
        return ok(list);
    }

    /** The sites of a tag: those the app buys from itself, and (under datas.original) those bought on commission. */
    private Object websites(Req r) {
        String tag = r.str("name");
        List<Object> own = new ArrayList<>();
        List<Object> entrusted = new ArrayList<>();
        for (JsonObject site : websiteList()) {
            if (tag.isEmpty() || str(site, "tag").equalsIgnoreCase(tag)) {
                (site.get("develop").getAsBoolean() ? own : entrusted).add(site);
            }
        }
        return map("code", "success", "message", "success", "data", own, "datas", map("original", map("data", entrusted)));
    }

    private Object websiteOfLink(Req r) {
        JsonObject site = siteOf(r.str("link"));
        if (site == null) throw refuse("This site is not supported yet");
        return ok(map("category", map("name", str(site, "name"), "country", str(site, "country"))));
    }

    private Object countryOfShop(Req r) {
        String source = r.str("link");
        for (JsonObject site : websiteList()) {
            if (str(site, "shopSource").equalsIgnoreCase(source)) return ok(map("country", str(site, "country"), "name", str(site, "name")));
        }
        JsonObject site = siteOf(source);
        if (site == null) throw refuse("Unknown shop");
        return ok(map("country", str(site, "country"), "name", str(site, "name")));
    }

    /** Sites to search a keyword on: those selling the kind of goods the keyword names, else every searchable site. */
    private Object websitesForKeyword(Req r) {
        List<String> kinds = new ArrayList<>();
        for (JsonObject g : search(r.str("keyword"))) kinds.add(str(g, "category"));
        List<Object> matching = new ArrayList<>();
        List<Object> searchable = new ArrayList<>();
        for (JsonObject site : websiteList()) {
            if (str(site, "search_link").isEmpty()) continue;
            searchable.add(site);
            for (JsonElement k : site.getAsJsonArray("keywords")) {
                if (kinds.contains(k.getAsString())) {
                    matching.add(site);
                    break;
                }
            }
        }
        return ok(matching.isEmpty() ? searchable : matching);
    }

    private Object topClasses(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("top_classes")) {
            JsonObject c = e.getAsJsonObject();
            list.add(map("name", str(c, "name"), "class_name", str(c, "class_name"), "keyword", str(c, "keyword")));
        }
        return ok(list);
    }

    private Object childClasses(Req r) {
        String parent = r.str("parent_class_name");
        for (JsonElement e : shop.getAsJsonArray("top_classes")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "class_name").equals(parent) && !str(c, "name").equals(parent)) continue;
            // the categories screen shows each child's picture as given: a full address
            JsonArray children = c.getAsJsonArray("children").deepCopy();
            for (JsonElement child : children) child.getAsJsonObject().addProperty("pic", IMAGE_HOST + str(child.getAsJsonObject(), "pic"));
            return ok(children);
        }
        throw refuse("No such category");
    }

    /** Brands by first letter. */
    private Object brandIndex(Req r) {
        Map<String, List<Object>> byLetter = new TreeMap<>();
        for (JsonElement e : shop.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            String letter = str(b, "name").substring(0, 1).toUpperCase(Locale.ROOT);
            byLetter.computeIfAbsent(letter, k -> new ArrayList<>()).add(map("name", str(b, "name"),
                    "search-en", str(b, "search-en"), "search-tw", str(b, "search-tw"),
                    "search-cn", str(b, "search-cn"), "search-ja", str(b, "search-ja")));
        }
        return ok(byLetter);
    }

    private Object brandSearch(Req r) {
        String q = r.str("qString").trim().toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            String names = (str(b, "name") + " " + str(b, "search-en") + " " + str(b, "search-tw") + " "
                    + str(b, "search-cn") + " " + str(b, "search-ja")).toLowerCase(Locale.ROOT);
            if (!q.isEmpty() && names.contains(q)) {
                list.add(map("name", str(b, "name"), "searchcn", str(b, "search-cn"), "searchen", str(b, "search-en"),
                        "searchja", str(b, "search-ja")));
            }
        }
        return ok(list);
    }

    private Object helpLists(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("help")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "sign").equals(r.str("sign"))) list.add(c);
        }
        return ok(list);
    }

    private Object helpArticle(Req r) {
        String name = r.str("name");
        for (JsonElement e : shop.getAsJsonArray("help")) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("get_help_content")) {
                JsonObject article = a.getAsJsonObject();
                if (str(article, "name").equals(name) || str(article, "title").equals(name)) {
                    return ok(map("title", str(article, "title"), "body", str(article, "body")));
                }
            }
        }
        throw refuse("No such article");
    }

    /** The goods list a banner opens ({@code list_url} of shop-data.json: goods/list/&lt;name&gt;), 10 a page. */
    private Object goodsList(Req r) {
        JsonObject list = shop.getAsJsonObject("goods_lists").getAsJsonObject(r.subPath);
        if (list == null) throw refuse("No such list");
        List<String> kinds = new ArrayList<>();
        for (JsonElement k : list.getAsJsonArray("categories")) kinds.add(k.getAsString());
        List<Object> items = new ArrayList<>();
        for (JsonObject g : goods()) {
            if (kinds.contains(str(g, "category"))) items.add(goodInfo(g));
        }
        int page = Math.max(1, (int) r.num("page", 1));
        return map("code", "success", "message", str(list, "title"), "pageCount", (items.size() + 9) / 10,
                "data", items.subList(Math.min(items.size(), (page - 1) * 10), Math.min(items.size(), page * 10)));
    }

    private Map<String, Object> goodInfo(JsonObject g) {
        return map("good_name", str(g, "name"), "good_pic", IMAGE_HOST + str(g, "picture"), "good_site", str(g, "site"),
                "good_currency", str(g, "currency"), "good_price", money(num(g, "price")), "good_link", str(g, "link"),
                "init_price", money(num(g, "cost")), "class_name", str(g, "category"), "shopSource", str(g, "shopSource"));
    }

    /** The sale details of a product page of a shop sold through the app itself (Taipei 101). */
    private Object saleItem(Req r) {
        for (JsonObject g : goods()) {
            if (!g.has("inventory") || !str(g, "link").equals(r.str("link"))) continue;
            List<Object> specs = new ArrayList<>();
            int i = 0;
            for (JsonElement s : g.getAsJsonArray("specs")) {
                specs.add(map("fullName", str(g, "name") + " " + s.getAsString(), "hasChild", false, "isDefault", i == 0,
                        "mappingSpecItemId", str(g, "id") + "-" + i, "markupPrice", 0, "name", s.getAsString(),
                        "productSpecId", str(g, "id") + "-" + i, "selectNum", 0));
                i++;
            }
            Object tree = map("specTree", map("hasBooking", false, "i18nMapping", new ArrayList<>(),
                    "specTree", java.util.Collections.singletonList(map("productSpecList", specs))));
            return ok(map("inventory", (int) num(g, "inventory"), "isMultiSpec", specs.size() > 1,
                    "limitQuantity", (int) num(g, "limit"), "minQuantity", 1, "saleItemName", str(g, "name"),
                    "salePrice", (int) num(g, "price"), "tourProductList", java.util.Collections.singletonList(tree)));
        }
        throw refuse("This product is not sold here");
    }

    // ------------------------------------------------------------------------------------------
    // Third-party APIs, answered in their own formats from the goods list

    /** Baidu translate: word by word from the small dictionary of shop-data.json, both ways. */
    private Object translate(Req r) {
        String q = r.str("q");
        String to = r.str("to");
        // Baidu's appid, salt and sign are not read, and only whole dictionary entries are
        // replaced, where Baidu translates the text by machine; text with no entry comes back
        // unchanged as dst.
        String dst = q;
        for (Map.Entry<String, JsonElement> e : shop.getAsJsonObject("dictionary").entrySet()) {
            if (to.startsWith("zh")) {
                dst = dst.replaceAll("(?i)\\b" + java.util.regex.Pattern.quote(e.getValue().getAsString()) + "\\b", e.getKey());
            } else {
                dst = dst.replace(e.getKey(), e.getValue().getAsString());
            }
        }
        return map("from", r.str("from"), "to", to, "trans_result",
                java.util.Collections.singletonList(map("src", q, "dst", dst)));
    }

    /** Taobao material search: goods matching q; with has_coupon, the discounted ones (q may then be empty). */
    private Object taobaoSearch(Req r) {
        // Any method sent to this path is answered as this search, with no app_key or sign check,
        // whereas the Taobao router dispatches on the method parameter and refuses a bad
        // signature.
        String q = r.str("q");
        boolean discounted = r.str("has_coupon").equals("true");
        if (q.isEmpty() && !discounted) {
            return map("error_response", map("code", 41, "msg", "Invalid arguments:q", "sub_msg", "q is required"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : q.isEmpty() ? goods() : search(q)) {
            if (!discounted || num(g, "price") < num(g, "cost")) found.add(g);
        }
        List<Object> items = new ArrayList<>();
        for (JsonObject g : page(found, r.num("page_no", 1), r.num("page_size", 20))) {
            items.add(map("title", str(g, "name"), "zk_final_price", money(convert(num(g, "price"), str(g, "currency"), "CNY")),
                    "item_url", str(g, "link"), "pict_url", IMAGE_HOST + str(g, "picture"), "item_id", str(g, "id")));
        }
        // total_results here counts only this page's goods; Taobao gives the count of all matching
        // goods.
        return map("tbk_dg_material_optional_response", map("total_results", items.size(),
                "result_list", map("map_data", items), "request_id", token().substring(0, 12)));
    }

    private Object ebaySearch(Req r) {
        // The operation name and the application id are not read: every call is answered as
        // findItemsByKeywords, while eBay's Finding API requires both.
        List<Object> items = new ArrayList<>();
        List<JsonObject> found = search(r.str("keywords"));
        for (JsonObject g : page(found, r.num("paginationInput.pageNumber", 1), r.num("paginationInput.entriesPerPage", 20))) {
            items.add(map("itemId", list(str(g, "id")), "title", list(str(g, "name_en")), "viewItemURL", list(str(g, "link")),
                    "galleryPlusPictureURL", list(IMAGE_HOST + str(g, "picture")),
                    "sellingStatus", list(map("currentPrice", list(map("@currencyId", "USD",
                            "__value__", money(convert(num(g, "price"), str(g, "currency"), "USD"))))))));
        }
        return map("findItemsByKeywordsResponse", list(map("ack", list("Success"),
                "searchResult", list(map("@count", String.valueOf(items.size()), "item", items)),
                "paginationOutput", list(map("totalEntries", list(String.valueOf(found.size())))))));
    }

    /**
     * JD open platform router: keyword search ({@code jd.kpl.open.xuanpin.searchgoods}) and the
     * union goods of a channel ({@code jd.union.open.goods.material.query}: JD goods on sale, or
     * those of the skuIds given).
     */
    private Object jdRouter(Req r) {
        // The app key and sign are not checked, whereas JD's router refuses a call without a valid
        // signature.
        String method = r.str("method");
        JsonObject param = r.jsonParam("360buy_param_json");
        if (method.equals("jd.kpl.open.xuanpin.searchgoods")) {
            JsonObject query = param.has("queryParam") ? param.getAsJsonObject("queryParam") : new JsonObject();
            JsonObject paging = param.has("pageParam") ? param.getAsJsonObject("pageParam") : new JsonObject();
            List<Object> vos = new ArrayList<>();
            for (JsonObject g : page(search(str(query, "keywords")), Math.max(1, num(paging, "pageNum")),
                    paging.has("pageSize") ? num(paging, "pageSize") : 20)) {
                vos.add(map("skuId", str(g, "id"), "wareName", str(g, "name"), "imageUrl", str(g, "picture").substring(1),
                        "price", money(convert(num(g, "price"), str(g, "currency"), "CNY"))));
            }
            return map("jd_kpl_open_xuanpin_searchgoods_responce", map("code", "0",
                    "searchgoodsResult", map("result", map("queryVo", vos, "resultCount", vos.size()))));
        }
        if (method.equals("jd.union.open.goods.material.query")) {
            JsonObject req = param.has("goodsReq") ? param.getAsJsonObject("goodsReq") : new JsonObject();
            String ids = "," + str(req, "skuIds").replace(" ", "") + ",";
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonObject g : goods()) {
                if (str(g, "shopSource").equals("jd") && (ids.length() > 2 ? ids.contains("," + str(g, "id") + ",")
                        : num(g, "price") < num(g, "cost"))) chosen.add(g);
            }
            List<Object> data = new ArrayList<>();
            for (JsonObject g : page(chosen, Math.max(1, num(req, "pageIndex")), req.has("pageSize") ? num(req, "pageSize") : 20)) {
                data.add(map("skuId", Long.parseLong(str(g, "id")), "skuName", str(g, "name"),
                        "priceInfo", map("price", num(g, "cost"), "lowestPrice", num(g, "price")),
                        "imageInfo", map("imageList", list(map("url", IMAGE_HOST + str(g, "picture"))))));
            }
            return map("jd_union_open_goods_material_query_responce", map("code", "0",
                    "queryResult", GSON.toJson(map("code", 200, "message", "success", "data", data, "totalCount", data.size()))));
        }
        return map("error_response", map("code", "19", "zh_desc", "method not found", "en_desc", "Invalid method: " + method));
    }

    /** Goods whose name (or English name) holds every word of the keyword, or of its dictionary translation. */
    private List<JsonObject> search(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return found;
        String translated = k;
        for (Map.Entry<String, JsonElement> e : shop.getAsJsonObject("dictionary").entrySet()) {
            translated = translated.replace(e.getKey().toLowerCase(Locale.ROOT), e.getValue().getAsString());
        }
        for (JsonObject g : goods()) {
            String names = (str(g, "name") + " " + str(g, "name_en")).toLowerCase(Locale.ROOT);
            if (holdsAll(names, k) || holdsAll(names, translated)) found.add(g);
        }
        return found;
    }

    private static boolean holdsAll(String text, String words) {
        for (String w : words.split("\\s+")) {
            if (!text.contains(w)) return false;
        }
        return true;
    }

    private static List<JsonObject> page(List<JsonObject> all, double page, double size) {
        int from = (int) Math.max(0, (page - 1) * size);
        return all.subList(Math.min(from, all.size()), (int) Math.min(all.size(), from + size));
    }

    // ------------------------------------------------------------------------------------------
    // Favourites

    private Object favouriteId(Req r) {
        Fav f = favourite(user(r), r.str("link"));
        return ok(map("favoriteId", f == null ? -1 : f.id));
    }

    private Object favourites(Req r) {
        List<Object> list = new ArrayList<>();
        for (Fav f : user(r).favourites) {
            list.add(map("id", f.id, "title", f.title, "image", f.image, "link", f.link, "price", f.price, "source", f.source, "buy_type", "buy"));
        }
        return ok(list);
    }

    private Object addFavourite(Req r) {
        User u = user(r);
        String link = r.str("link");
        if (link.isEmpty()) throw refuse("Missing product link");
        Fav f = favourite(u, link);
        if (f == null) {
            f = new Fav();
            f.id = ++lastId;
            f.link = link;
            f.title = r.str("title");
            f.image = r.str("image");
            f.price = r.str("price");
            f.source = r.str("source");
            u.favourites.add(f);
        }
        return okMessage("Added to your favourites", map("id", f.id));
    }

    private Object deleteFavourite(Req r) {
        User u = user(r);
        String id = r.str("favoriteId");
        for (Iterator<Fav> it = u.favourites.iterator(); it.hasNext(); ) {
            Fav f = it.next();
            if (String.valueOf(f.id).equals(id) || f.link.equals(r.str("link"))) {
                it.remove();
                return okMessage("Removed from your favourites", null);
            }
        }
        throw refuse("This product is not in your favourites");
    }

    private Object cartLineToFavourite(Req r) {
        User u = user(r);
        Line line = line(u, r.str("product_id"), "cart");
        u.lines.remove(line);
        if (favourite(u, line.link) == null) {
            Fav f = new Fav();
            f.id = ++lastId;
            f.link = line.link;
            f.title = line.name;
            f.image = line.picture;
            f.price = money(line.price);
            f.source = line.shopSource;
            u.favourites.add(f);
        }
        return okMessage("Moved to your favourites", null);
    }

    private static Fav favourite(User u, String link) {
        for (Fav f : u.favourites) {
            if (f.link.equals(link)) return f;
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // Freight and storages

    private Object storages(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("storages")) {
            JsonObject s = e.getAsJsonObject();
            if (r.str("fromCountry").isEmpty() || str(s, "country").equals(r.str("fromCountry"))) list.add(s);
        }
        return ok(map("storages", list));
    }

    private Object freightPrice(Req r) {
        double weight = r.num("weight", 0);
        if (weight <= 0) throw refuse("Please enter the weight");
        JsonObject storage = storage(r.str("fromStorageId"));
        if (storage == null) throw refuse("Please choose a warehouse");
        if (region(r.str("toCountry")) == null) throw refuse("We do not deliver to this country");
        return ok(freight(r.str("categoryId"), weight, currencyOr(r.str("currencyTo"), null)));
    }

    /** First kilogram plus each further started kilogram, by category, converted from US dollars. */
    private double freight(String categoryId, double weight, String currency) {
        JsonObject rule = shop.getAsJsonObject("freight_usd").getAsJsonObject(categoryId);
        if (rule == null) throw refuse("Unknown goods category");
        double usd = num(rule, "first") + num(rule, "next") * Math.max(0, Math.ceil(weight) - 1);
        return convert(usd, "USD", currency);
    }

    private JsonObject storage(String id) {
        for (JsonElement e : shop.getAsJsonArray("storages")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject region(String sign) {
        for (JsonElement e : shop.getAsJsonArray("regions")) {
            if (str(e.getAsJsonObject(), "sign").equals(sign)) return e.getAsJsonObject();
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // Cart

    private Object addToCart(Req r) {
        User u = user(r);
        String name = r.str("name").trim();
        double price = r.num("price", -1);
        int quantity = (int) r.num("quantity", 0);
        if (name.isEmpty()) throw refuse("Missing product name");
        if (price < 0) throw refuse("Missing product price");
        if (quantity < 1) throw refuse("The quantity must be at least 1");
        String currency = currencyOr(r.str("currency"), null);
        String freightId = r.str("freightId");
        for (Line line : u.lines) {
            if (line.status.equals("cart") && line.link.equals(r.str("link")) && line.attributes.equals(r.str("attributes"))
                    && line.freightId.equals(freightId) && line.price == price && line.currency.equals(currency)) {
                line.quantity += quantity;
                line.updatedAt = now();
                return okMessage("Added to your cart", line.view());
            }
        }
        Line line = new Line();
        line.id = ++lastId;
        line.customerId = u.id;
        line.productNum = "P" + line.id;
        line.name = name;
        line.price = price;
        line.quantity = quantity;
        line.currency = currency;
        line.picture = r.str("picture");
        line.link = r.str("link");
        line.attributes = r.str("attributes");
        line.shopSource = r.str("shopSource");
        line.source = r.str("source");
        line.freightId = freightId;
        JsonObject storage = storage(freightId);
        line.tax = storage != null && num(storage, "tax_radio") == 1 ? round(price * num(storage, "tax_rate"), 2) : 0;
        line.createdAt = line.updatedAt = now();
        u.lines.add(line);
        return okMessage("Added to your cart", line.view());
    }

    /** The cart lines, grouped by shop. */
    private Object cartProducts(Req r) {
        Map<String, List<Object>> byShop = new LinkedHashMap<>();
        for (Line line : user(r).lines) {
            if (line.status.equals("cart")) byShop.computeIfAbsent(line.shopSource, k -> new ArrayList<>()).add(line.view());
        }
        return ok(byShop);
    }

    private Object deleteCartLine(Req r) {
        User u = user(r);
        u.lines.remove(line(u, r.str("product_id"), "cart"));
        return okMessage("Removed from your cart", null);
    }

    /** Changes a cart line's quantity, and its unit price and attributes when sent (another choice on the product page). */
    private Object changeCartLine(Req r) {
        User u = user(r);
        Line line = line(u, r.str("product_num"), "cart");
        int quantity = (int) r.num("quantity", line.quantity);
        if (quantity < 1) throw refuse("The quantity must be at least 1");
        line.quantity = quantity;
        if (r.has("price")) line.price = r.num("price", line.price);
        if (r.has("attributes")) line.attributes = r.str("attributes");
        line.updatedAt = now();
        return okMessage("Saved", line.view());
    }

    /** A cart line (or a line in another state) by id or product number. */
    private static Line line(User u, String idOrNum, String status) {
        for (Line line : u.lines) {
            if ((String.valueOf(line.id).equals(idOrNum) || line.productNum.equals(idOrNum)) && line.status.equals(status)) return line;
        }
        throw refuse("No such product in your " + (status.equals("cart") ? "cart" : "orders"));
    }

    private Object counts(Req r) {
        User u = user(r);
        Map<String, Integer> lines = new HashMap<>();
        for (Line line : u.lines) lines.merge(line.status, 1, Integer::sum);
        int unpaid = 0;
        for (Order o : u.orders) {
            if (o.payStatus == 0) unpaid++;
        }
        Map<String, Integer> packs = new HashMap<>();
        for (Pack p : u.packages) packs.merge(p.status, 1, Integer::sum);
        Map<String, Integer> transports = new HashMap<>();
        for (Transport t : u.transports) transports.merge(t.status, 1, Integer::sum);
        return ok(map("cartProducts", lines.getOrDefault("cart", 0), "payWaitOrder", unpaid,
                "buyWaitProduct", lines.getOrDefault("buyWait", 0), "packWaitProduct", lines.getOrDefault("buyComplete", 0),
                "payWaitPackage", packs.getOrDefault("payWait", 0), "completePackage", packs.getOrDefault("payComplete", 0),
                "receiveCompletePackage", packs.getOrDefault("packageComplete", 0), "afterSale", lines.getOrDefault("afterSale", 0),
                "updateExpressProducts", transports.getOrDefault("waitExpress", 0),
                "transportStoragePackage", transports.getOrDefault("inStorage", 0)));
    }

    /** A purchase on commission: goes into the cart without a price until the service quotes one. */
    private Object entrust(Req r) {
        User u = user(r);
        if (r.str("link").isEmpty()) throw refuse("Missing product link");
        Line line = new Line();
        line.id = ++lastId;
        line.customerId = u.id;
        line.productNum = "P" + line.id;
        line.name = r.str("name");
        line.link = r.str("link");
        line.attributes = r.str("attribute");
        line.quantity = Math.max(1, (int) r.num("quantity", 1));
        line.currency = u.currency;
        line.shopSource = "entrust";
        line.source = "entrust";
        line.buyType = "entrust";
        line.createdAt = line.updatedAt = now();
        u.lines.add(line);
        return okMessage("Submitted: we will quote the price soon", line.view());
    }

    // ------------------------------------------------------------------------------------------
    // Orders and packages

    /**
     * An order from the cart lines sent: total = sum of (unit price + tax) * quantity, each
     * converted into the user's currency, plus the service fee, less a coupon used.
     */
    private Object createOrder(Req r) {
        User u = user(r);
        List<Line> lines = new ArrayList<>();
        for (String id : r.ids("productIds")) lines.add(line(u, id, "cart"));
        if (lines.isEmpty()) throw refuse("Please choose the goods to order");
        Address address = null;
        for (Address a : u.addresses) {
            if (String.valueOf(a.id).equals(r.str("addressId"))) address = a;
        }
        if (address == null) throw refuse("Please choose a delivery address");
        Coupon coupon = null;
        if (!r.str("couponCode").isEmpty()) {
            for (Coupon c : u.coupons) {
                if (c.code.equalsIgnoreCase(r.str("couponCode")) && c.frozen.equals("not_frozen")) coupon = c;
            }
            if (coupon == null) throw refuse("This coupon cannot be used");
        }
        Order o = new Order();
        o.id = ++lastId;
        o.orderNum = "GB" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + o.id;
        o.currency = u.currency;
        for (Line line : lines) {
            o.productTotal += convert((line.price + line.tax) * line.quantity, line.currency, u.currency);
        }
        o.productTotal = round(o.productTotal, 2);
        o.serviceFee = convert(num(shop, "service_fee_usd"), "USD", u.currency);
        o.deduction = coupon == null ? 0 : Math.min(o.productTotal, convert(coupon.value, coupon.iso, u.currency));
        o.total = round(o.productTotal + o.serviceFee - o.deduction, 2);
        o.addressId = address.id;
        o.expressType = r.str("expressType");
        o.inspection = r.str("inspection");
        o.coupon = coupon;
        o.createdAt = now();
        if (coupon != null) coupon.frozen = "used";
        for (Line line : lines) {
            line.status = "order";
            line.orderId = o.id;
            line.inspected = o.inspection.equals("1");
        }
        o.lines.addAll(lines);
        u.orders.add(o);
        JsonObject invoice = r.jsonParam("invoice");
        if (invoice.size() > 0) saveInvoice(u, invoice);
        return okMessage("Your order has been placed", map("id", o.id, "order_num", o.orderNum, "order_total", money(o.total),
                "currency", o.currency));
    }

    /** The invoice sent with an order (inv_category, inv_name, …) becomes the user's saved invoice of that category. */
    private void saveInvoice(User u, JsonObject sent) {
        int category = (int) num(sent, "inv_category");
        Invoice inv = null;
        for (Invoice each : u.invoices) {
            if (each.category == category) inv = each;
        }
        if (inv == null) {
            inv = new Invoice();
            inv.id = ++lastId;
            inv.customerId = u.id;
            inv.category = category;
            inv.createdAt = now();
            u.invoices.add(inv);
        }
        inv.name = str(sent, "inv_name");
        inv.email = str(sent, "inv_email");
        inv.ubn = str(sent, "inv_ubn");
        inv.updatedAt = now();
    }

    private Object orders(Req r) {
        List<Object> list = new ArrayList<>();
        for (Order o : user(r).orders) {
            if (r.str("pay_status").isEmpty() || r.str("pay_status").equals(String.valueOf(o.payStatus))) list.add(o.view());
        }
        return ok(list);
    }

    /** Deletes an unpaid order; its lines go back into the cart and its coupon can be used again. */
    private Object deleteOrder(Req r) {
        User u = user(r);
        Order o = order(u, r.str("orderId"));
        if (o.payStatus != 0) throw refuse("A paid order cannot be deleted");
        for (Line line : o.lines) {
            line.status = "cart";
            line.orderId = 0;
        }
        if (o.coupon != null) o.coupon.frozen = "not_frozen";
        u.orders.remove(o);
        return okMessage("The order has been deleted", null);
    }

    /**
     * POST: the payment number and amount of an order or package (for the wallet: refused with a
     * {@code sign} when the pay password is not set or the balance is short). GET: the payment
     * page of another method; it shows what is to be paid and changes nothing, and once the
     * provider's notice has come ({@link #paymentMade}) it forwards to the shop's success page.
     */
    private Object startPayment(Req r, boolean isOrder) {
        User u = user(r);
        Payable p = isOrder ? order(u, r.str("orderId")) : pack(u, r.str("packageId"));
        if (r.method.equals("GET")) {
            if (p.paid()) return paidPage(isOrder ? "order" : "freight", p.number());
            pendingPayTypes.put(p.number(), r.str("payType"));
            return paymentPage(p.number(), convert(p.amount(), p.currency(), u.currency), u.currency, r.str("payType"));
        }
        if (p.paid()) throw refuse("This has been paid already", "sign", "payAgain");
        double amount = convert(p.amount(), p.currency(), u.currency);
        if ("wallet".equalsIgnoreCase(r.str("payType")) || "wallet".equalsIgnoreCase(r.str("payMethod"))) {
            if (u.payPassword == null) throw refuse("Please set a pay password first", "sign", "pwdNotSet");
            if (u.wallet < amount) throw refuse("Insufficient balance", "sign", "notEnough");
        }
        return ok(map("orderNo", p.number(), "currency", u.currency, "amount", money(amount)));
    }

    /** Pays an order or package from the wallet: pay password, then balance. */
    private Object walletPay(Req r) {
        User u = user(r);
        if (u.payPassword == null) throw refuse("Please set a pay password first", "sign", "pwdNotSet");
        if (!u.payPassword.equals(r.str("password"))) throw refuse("Wrong pay password");
        Payable p = payable(u, r.str("orderNo"));
        if (p.paid()) throw refuse("This has been paid already", "sign", "payAgain");
        double amount = convert(p.amount(), p.currency(), u.currency);
        if (u.wallet < amount) throw refuse("Insufficient balance", "sign", "notEnough");
        u.wallet = round(u.wallet - amount, 2);
        u.log("expenses", p instanceof Order ? "order" : "package", -amount, p.number(), "success");
        settle(u, p, "Wallet");
        return okMessage("Payment succeeded", map("orderNo", p.number(), "amount", money(amount), "walletAmount", money(u.wallet)));
    }

    /** Marks an order or package paid; a paid order earns the inviter of its buyer a share. */
    private void settle(User u, Payable p, String payType) {
        String when = now();
        if (p instanceof Order) {
            Order o = (Order) p;
            o.payStatus = 1;
            o.payType = payType;
            o.payDate = when;
            for (Line line : o.lines) {
                line.status = "buyWait";
                line.paidAt = System.currentTimeMillis();
                line.updatedAt = when;
            }
            if (u.inviter != null) {
                double share = round(convert(o.productTotal, o.currency, u.inviter.currency) * num(shop, "distributor_profit_rate"), 2);
                u.inviter.profits.add(new String[]{when.substring(0, 7), String.valueOf(u.id), money(share)});
            }
        } else {
            Pack pk = (Pack) p;
            pk.status = "payComplete";
            pk.payStatus = 1;
            pk.payDate = when;
            pk.deliveryStatus = 1;
        }
    }

    /**
     * The payment provider's notice that the payment with this number (an order's, a package's
     * or a recharge's, as its payment page shows it) has been made: the order or package is
     * settled, or the wallet credited. The payment providers are not rebuilt; only a test calls this.
     */
    public synchronized void paymentMade(String number) {
        for (User u : users) {
            Recharge c = u.recharges.get(number);
            if (c != null && !c.done) {
                c.done = true;
                u.wallet = round(u.wallet + c.credit, 2);
                u.log("income", "recharge", c.credit, number, "success");
                return;
            }
            for (Payable p : u.orders) {
                if (p.number().equals(number) && !p.paid()) {
                    settle(u, p, pendingPayTypes.getOrDefault(number, ""));
                    return;
                }
            }
            for (Payable p : u.packages) {
                if (p.number().equals(number) && !p.paid()) {
                    settle(u, p, pendingPayTypes.getOrDefault(number, ""));
                    return;
                }
            }
        }
        throw new IllegalArgumentException("No unpaid payment " + number);
    }

    /** A provider's payment page: what is to be paid; it waits for the payment to be made. */
    private static Raw paymentPage(String number, double amount, String currency, String payType) {
        String html = "<html><body><h1>Payment</h1><p>Number: <b id=\"number\">" + number + "</b></p>"
                + "<p>Amount: " + money(amount) + " " + currency + "</p><p>Method: " + payType + "</p>"
                + "<p>Waiting for the payment to be made.</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Raw paidPage(String what, String number) {
        String target = "https://www.shop.example/api/platform/web/payment/success?type=" + what + "&number=" + number;
        String html = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target + "\"></head>"
                + "<body><p>Payment of " + number + " succeeded.</p><a href=\"" + target + "\">Continue</a>"
                + "<script>location.href='" + target + "';</script></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Order order(User u, String idOrNumber) {
        for (Order o : u.orders) {
            if (String.valueOf(o.id).equals(idOrNumber) || o.orderNum.equals(idOrNumber)) return o;
        }
        throw refuse("No such order");
    }

    private static Pack pack(User u, String idOrNumber) {
        for (Pack p : u.packages) {
            if (String.valueOf(p.id).equals(idOrNumber) || p.number.equals(idOrNumber)) return p;
        }
        throw refuse("No such package");
    }

    private static Payable payable(User u, String number) {
        for (Order o : u.orders) {
            if (o.orderNum.equals(number) || String.valueOf(o.id).equals(number)) return o;
        }
        return pack(u, number);
    }

    private Object paidProducts(Req r) {
        String status = r.str("status").isEmpty() ? "buyWait" : r.str("status");
        List<Object> list = new ArrayList<>();
        for (Line line : user(r).lines) {
            if (line.status.equals(status)) list.add(line.view());
        }
        return ok(list);
    }

    private Object afterSaleProducts(Req r) {
        User u = user(r);
        List<Object> list = new ArrayList<>();
        for (Order o : u.orders) {
            for (Line line : o.lines) {
                if (line.status.equals("afterSale")) {
                    Map<String, Object> view = line.view();
                    view.put("get_order", map("id", o.id, "order_num", o.orderNum));
                    list.add(view);
                }
            }
        }
        return ok(list);
    }

    /** A package of bought goods that reached the warehouse; its freight is charged by weight (1 kg a product). */
    private Object createPackage(Req r) {
        User u = user(r);
        List<Line> lines = new ArrayList<>();
        for (String id : r.ids("productIds")) lines.add(line(u, id, "buyComplete"));
        if (lines.isEmpty()) throw refuse("Please choose the goods to pack");
        Pack p = newPack(u, lines.size(), r.str("remark"));
        if (!r.str("customerAddressId").isEmpty()) p.addressId = address(u, r.str("customerAddressId")).id;
        for (Line line : lines) {
            line.status = "packed";
            p.lines.add(line);
        }
        u.packages.add(p);
        return okMessage("The package has been created", p.view());
    }

    private Pack newPack(User u, int weight, String remark) {
        Pack p = new Pack();
        p.id = ++lastId;
        p.number = "PK" + p.id;
        p.currency = u.currency;
        p.weight = weight;
        p.freight = freight("1", weight, u.currency);
        p.remark = remark;
        p.createdAt = p.updatedAt = now();
        p.packedAt = System.currentTimeMillis();
        return p;
    }

    private Object packages(Req r) {
        List<Object> list = new ArrayList<>();
        for (Pack p : user(r).packages) {
            if (r.str("status").isEmpty() || p.status.equals(r.str("status"))) list.add(p.view());
        }
        return ok(list);
    }

    private Object deletePackage(Req r) {
        User u = user(r);
        Pack p = pack(u, r.str("packageId"));
        if (!p.status.equals("payWait")) throw refuse("Only an unpaid package can be deleted");
        for (Line line : p.lines) line.status = "buyComplete";
        for (Transport t : p.transports) t.status = "inStorage";
        u.packages.remove(p);
        return okMessage("The package has been deleted", null);
    }

    private Object receivePackage(Req r) {
        Pack p = pack(user(r), r.str("packageId"));
        if (!p.status.equals("payComplete")) throw refuse("This package has not been sent yet");
        p.status = "packageComplete";
        p.receiveStatus = "1";
        p.receiveDate = p.updatedAt = now();
        return okMessage("Receipt confirmed", null);
    }

    /** The tracking steps of a package, from what happened to it here. */
    private Object logistics(Req r) {
        Pack p = pack(user(r), r.str("packageNum"));
        List<Object> steps = new ArrayList<>();
        if (!p.receiveDate.isEmpty()) steps.add(map("time", p.receiveDate, "location", "", "content", "Delivered, receipt confirmed"));
        if (!p.payDate.isEmpty()) steps.add(map("time", p.payDate, "location", "", "content", "Freight paid, the package has left the warehouse"));
        steps.add(map("time", p.createdAt, "location", "", "content", "Packed at the warehouse, " + p.weight + " kg"));
        return ok(steps);
    }

    // ------------------------------------------------------------------------------------------
    // Payments and wallet

    /** Payment methods; with a currency or country, those that can pay in it; for recharging, not the wallet. */
    private Object paymentMethods(Req r) {
        String currency = r.str("currency");
        JsonObject region = region(currency);
        if (region != null) currency = str(region, "currency");
        boolean forWallet = r.str("payUsed").equalsIgnoreCase("wallet");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("payment_methods")) {
            JsonObject m = e.getAsJsonObject();
            if (forWallet && str(m, "pay_type").equals("Wallet")) continue;
            JsonArray currencies = m.getAsJsonArray("currencies");
            if (!currency.isEmpty() && currencies.size() > 0 && !currencies.contains(new com.google.gson.JsonPrimitive(currency))) continue;
            list.add(map("pay_name", str(m, "pay_name"), "pay_type", str(m, "pay_type"), "pay_method", str(m, "pay_method")));
        }
        return ok(list);
    }

    private Object wallet(Req r) {
        User u = user(r);
        List<Object> all = new ArrayList<>();
        List<Object> income = new ArrayList<>();
        List<Object> expenses = new ArrayList<>();
        for (Map<String, Object> entry : u.walletLog) {
            all.add(entry);
            (entry.get("type").equals("income") ? income : expenses).add(entry);
        }
        return ok(map("currency", u.currency, "walletAmount", money(u.wallet), "sign", u.payPassword == null ? "pwdNotSet" : "",
                "walletLog", all, "incomeLog", income, "expensesLog", expenses));
    }

    private Object sendWalletCode(Req r) {
        User u = user(r);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put("wallet:" + u.id, code);
        String to = u.mobilePhone.isEmpty() ? u.email : u.callPrefix + u.mobilePhone;
        System.out.println("[shop server] code to " + to + " for the wallet: " + code);
        return okMessage("The verification code has been sent to " + to, null);
    }

    private Object setPayPassword(Req r) {
        User u = user(r);
        if (u.payPassword != null) throw refuse("The pay password is set already");
        if (!r.str("password").matches("\\d{6}")) throw refuse("The pay password must be 6 digits");
        u.payPassword = r.str("password");
        return okMessage("The pay password has been set", null);
    }

    /** Withdrawal of wallet money, confirmed by the code sent by wallet/find. */
    private Object withdraw(Req r) {
        User u = user(r);
        double amount = r.num("amount", 0);
        if (amount <= 0) throw refuse("Please enter the amount");
        checkCode("wallet:" + u.id, r.str("code"));
        if (amount > u.wallet) throw refuse("Insufficient balance", "sign", "notEnough");
        u.wallet = round(u.wallet - amount, 2);
        u.log("expenses", "refund", -amount, "W" + (++lastId), "REFUND_REVIEW_WAIT");
        return okMessage("Your withdrawal has been submitted", null);
    }

    private Object refund(Req r) {
        User u = user(r);
        if (u.payPassword == null || !u.payPassword.equals(r.str("password"))) throw refuse("Wrong pay password");
        double amount = r.num("amount", 0);
        if (amount <= 0) throw refuse("Please enter the amount");
        if (amount > u.wallet) throw refuse("Insufficient balance", "sign", "notEnough");
        u.wallet = round(u.wallet - amount, 2);
        u.log("expenses", "refund", -amount, "R" + (++lastId), "REFUND_REVIEW_WAIT");
        return okMessage("Your refund application has been submitted", null);
    }

    /**
     * The payment page of a top-up (the app opens it for the method chosen): the same amount,
     * currency and method show the same recharge until it is paid; the page loaded after the
     * provider's notice ({@link #paymentMade}) forwards to the shop's success page.
     */
    private Object recharge(Req r) {
        User u = user(r);
        double amount = r.num("amount", 0);
        if (amount <= 0) throw refuse("Please enter the amount");
        String currency = currencyOr(r.str("currency"), u.currency);
        String page = money(amount) + " " + currency + " " + r.str("payType");
        for (Recharge c : u.recharges.values()) {
            if (!c.page.equals(page) || c.shown) continue;
            if (c.done) {
                c.shown = true;
                return paidPage("recharge", c.number);
            }
            return paymentPage(c.number, amount, currency, r.str("payType"));
        }
        Recharge c = new Recharge();
        c.number = "C" + (++lastId);
        c.page = page;
        c.credit = convert(amount, currency, u.currency);
        u.recharges.put(c.number, c);
        return paymentPage(c.number, amount, currency, r.str("payType"));
    }

    // ------------------------------------------------------------------------------------------
    // Addresses and ID cards

    private Object addAddress(Req r) {
        User u = user(r);
        Address a = new Address();
        a.id = ++lastId;
        fillAddress(u, a, r);
        if (a.fullname.isEmpty() || a.telephone.isEmpty() || a.address.isEmpty()) throw refuse("Please fill in the name, phone and address");
        a.isDefault = u.addresses.isEmpty() || "1".equals(r.str("default"));
        if (a.isDefault) for (Address other : u.addresses) other.isDefault = false;
        u.addresses.add(a);
        return okMessage("The address has been added", a.view());
    }

    /** Sets the default address ({@code default=1} alone) or changes an address. */
    private Object editAddress(Req r) {
        User u = user(r);
        Address a = address(u, r.str("address_id"));
        if ("1".equals(r.str("default"))) {
            for (Address other : u.addresses) other.isDefault = other == a;
        }
        fillAddress(u, a, r);
        // The app reads the answer as its address list (AddressEntity).
        return okMessage("The address has been saved", views(u.addresses));
    }

    private Object deleteAddress(Req r) {
        User u = user(r);
        Address a = address(u, r.str("address_id"));
        u.addresses.remove(a);
        if (a.isDefault && !u.addresses.isEmpty()) u.addresses.get(0).isDefault = true;
        return okMessage("The address has been deleted", null);
    }

    private void fillAddress(User u, Address a, Req r) {
        if (r.has("fullname")) a.fullname = r.str("fullname").trim();
        if (r.has("telephone")) a.telephone = r.str("telephone").trim();
        if (r.has("address")) a.address = r.str("address").trim();
        if (r.has("zipcode")) a.zipcode = r.str("zipcode").trim();
        if (r.has("district")) a.district = r.str("district").trim();
        if (r.has("idcard_num")) a.idcardNum = r.str("idcard_num").trim();
        if (r.file("idcard_front") != null) a.idcardFront = store("/uploads/idcard/" + u.id + "-" + (++lastId) + ".jpg", r.file("idcard_front"));
        if (r.file("idcard_back") != null) a.idcardBack = store("/uploads/idcard/" + u.id + "-" + (++lastId) + ".jpg", r.file("idcard_back"));
    }

    private static Address address(User u, String id) {
        for (Address a : u.addresses) {
            if (String.valueOf(a.id).equals(id)) return a;
        }
        throw refuse("No such address");
    }

    private Object idCards(Req r) {
        List<Object> list = new ArrayList<>();
        for (Address a : user(r).addresses) {
            if (a.hasIdCard()) {
                list.add(map("customer_address_id", a.id, "idcard_num", a.idcardNum, "idcard_front", a.idcardFront, "idcard_back", a.idcardBack));
            }
        }
        return ok(list);
    }

    private Object uploadIdCard(Req r) {
        User u = user(r);
        Address a = address(u, r.str("address_id"));
        if (r.str("idcard_num").trim().isEmpty()) throw refuse("Please enter the ID card number");
        fillAddress(u, a, r);
        return okMessage("The ID card has been saved", a.view());
    }

    // ------------------------------------------------------------------------------------------
    // Coupons

    /** The user's coupons, each deduction in the user's currency as the order screen and the list use it. */
    private List<Object> coupons(User u) {
        List<Object> list = new ArrayList<>();
        for (Coupon c : u.coupons) {
            Map<String, Object> view = c.view();
            view.put("deduction_value", money(convert(c.value, c.iso, u.currency)));
            view.put("iso", u.currency);
            view.put("sign", currencySign(u.currency));
            list.add(view);
        }
        return list;
    }

    private Object redeemCoupon(Req r) {
        User u = user(r);
        String code = r.str("code").trim();
        for (JsonElement e : shop.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "code").equalsIgnoreCase(code)) continue;
            for (Coupon mine : u.coupons) {
                if (mine.code.equalsIgnoreCase(code)) throw refuse("You have this coupon already");
            }
            Coupon mine = new Coupon();
            mine.code = str(c, "code");
            mine.name = str(c, "name");
            mine.value = num(c, "deduction_value");
            mine.iso = str(c, "iso");
            mine.sign = currencySign(mine.iso);
            mine.expiresAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                    .format(new Date(System.currentTimeMillis() + (long) num(c, "days") * 86_400_000L));
            u.coupons.add(mine);
            return okMessage("The coupon has been added to your account", mine.view());
        }
        throw refuse("Unknown coupon code");
    }

    // ------------------------------------------------------------------------------------------
    // Transshipment: goods bought elsewhere, sent to a warehouse, then merged into a package

    private Object createTransport(Req r) {
        User u = user(r);
        JsonObject sent = r.jsonParam("data");
        if (sent.size() == 0) sent = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        JsonArray goods = sent.has("goods_info") ? sent.getAsJsonArray("goods_info") : new JsonArray();
        if (goods.size() == 0) throw refuse("Please add the goods to send");
        String from = sent.has("region_from") ? str(sent, "region_from") : "CHINA";
        JsonObject storage = null;
        for (JsonElement e : shop.getAsJsonArray("storages")) {
            if (storage == null && str(e.getAsJsonObject(), "country").equals(from)) storage = e.getAsJsonObject();
        }
        if (storage == null) throw refuse("We have no warehouse in " + from);
        List<Object> created = new ArrayList<>();
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            Transport t = new Transport();
            t.id = ++lastId;
            t.number = "T" + t.id;
            t.body = GSON.toJson(map("picture", str(g, "picture"), "qty", str(g, "qty"), "name", str(g, "name"),
                    "category", str(g, "category"), "class", str(g, "class"), "price", str(g, "price"),
                    "currency", g.has("currency") ? str(g, "currency") : "CNY", "commodityLink", str(g, "commodityLink"),
                    "special", str(g, "special")));
            t.regionTo = str(sent, "region_to");
            t.addressId = str(sent, "address").matches("\\d+") ? Integer.parseInt(str(sent, "address")) : 0;
            t.node = str(storage, "name");
            t.storage = str(storage, "address");
            u.transports.add(t);
            created.add(t.view());
        }
        // The app reads the warehouse to send the goods to from a top-level "address" (spelled "telphone").
        Map<String, Object> answer = okMessage("Please send the goods to our warehouse", map("storage", storage, "transports", created));
        answer.put("address", map("receiver", str(storage, "name"), "telphone", str(storage, "phone"), "address", str(storage, "address")));
        return answer;
    }

    private static List<Object> transports(User u, String status) {
        List<Object> list = new ArrayList<>();
        for (Transport t : u.transports) {
            if (t.status.equals(status)) list.add(t.view());
        }
        return list;
    }

    private static Transport transport(User u, String idOrNumber) {
        for (Transport t : u.transports) {
            if (String.valueOf(t.id).equals(idOrNumber) || t.number.equals(idOrNumber)) return t;
        }
        throw refuse("No such transshipment");
    }

    /** The courier and tracking number the goods were sent to the warehouse with. */
    private Object transportNumber(Req r) {
        Transport t = transport(user(r), r.str("product_num"));
        if (r.str("express_num").trim().isEmpty()) throw refuse("Please enter the tracking number");
        t.expressId = r.str("express_id");
        t.expressNum = r.str("express_num").trim();
        t.status = "inStorage";
        return okMessage("The tracking number has been saved", t.view());
    }

    private Object deleteTransport(Req r) {
        User u = user(r);
        Transport t = transport(u, r.str("id"));
        if (t.status.equals("merged")) throw refuse("These goods are in a package already");
        u.transports.remove(t);
        return okMessage("Deleted", null);
    }

    /** Merges goods at the warehouse ({@code data} = {"id": "number", …}) into one package to pay freight for. */
    private Object mergeTransports(Req r) {
        User u = user(r);
        JsonObject sent = r.jsonParam("data");
        List<Transport> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            Transport t = transport(u, e.getKey());
            if (!t.status.equals("inStorage")) throw refuse("Goods " + t.number + " have not reached the warehouse");
            list.add(t);
        }
        if (list.isEmpty()) throw refuse("Please choose the goods to merge");
        Pack p = newPack(u, list.size(), "");
        p.addressId = list.get(0).addressId;
        for (Transport t : list) {
            t.status = "merged";
            p.transports.add(t);
        }
        u.packages.add(p);
        return okMessage("The package has been created", p.view());
    }

    private Object uploadPicture(Req r) {
        byte[] image = r.file("image");
        if (image == null) return map("status", 1, "message", "Please choose a picture");
        return map("status", 0, "url", store("/uploads/goods/custom-" + (++lastId) + ".jpg", image));
    }

    // ------------------------------------------------------------------------------------------
    // Distributor programme

    /** An application is under review for the time shop-data.json gives, then accepted. */
    private String distributorStatus(User u) {
        if (u.distributor.equals("under_review")
                && System.currentTimeMillis() - u.appliedAt >= num(shop, "distributor_review_seconds") * 1000) {
            u.distributor = "success";
        }
        return u.distributor;
    }

    private Object applyDistributor(Req r) {
        User u = user(r);
        String status = distributorStatus(u);
        if (status.equals("under_review") || status.equals("success")) throw refuse("You have applied already");
        if (r.str("full_name").trim().isEmpty() || r.str("id_card").trim().isEmpty() || r.str("telephone").trim().isEmpty()) {
            throw refuse("Please fill in your name, ID card number and phone");
        }
        checkCode(r.str("telephone").trim(), r.str("sms_code"));
        u.application.clear();
        for (String field : new String[]{"full_name", "sex", "birth", "id_card", "area_code", "telephone", "email", "iso_short", "bank_card_number"}) {
            u.application.put(field, r.str(field));
        }
        for (String image : new String[]{"id_card_image_f", "id_card_image_b"}) {
            u.application.put(image, r.file(image) == null ? "" : store("/uploads/idcard/" + u.id + "-" + image + ".jpg", r.file(image)));
        }
        u.fullname = r.str("full_name").trim();
        u.mobilePhone = r.str("telephone").trim();
        u.callPrefix = r.str("area_code");
        u.distributor = "under_review";
        u.appliedAt = System.currentTimeMillis();
        return okMessage("Your application has been submitted", null);
    }

    /** The shares earned on the paid orders of the users this user invited, by month, the latest first (the app opens on it). */
    private Object profit(Req r) {
        User u = user(r);
        Map<String, List<Object>> byMonth = new TreeMap<>(java.util.Comparator.reverseOrder());
        double total = 0;
        for (String[] p : u.profits) {
            User friend = byId(Integer.parseInt(p[1]));
            byMonth.computeIfAbsent(p[0], k -> new ArrayList<>()).add(map("avatar", friend.avatar, "name", displayName(friend), "profit", p[2]));
            total += Double.parseDouble(p[2]);
        }
        List<Object> info = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byMonth.entrySet()) info.add(map(e.getKey(), e.getValue()));
        return map("code", "success", "message", "success", "total", money(total), "friend_count", invitees(u).size(), "profit_info", info);
    }

    private Object friends(Req r) {
        List<Object> list = new ArrayList<>();
        for (User f : invitees(user(r))) list.add(map("avatar", f.avatar, "name", displayName(f), "invite_time", f.createdAt));
        return map("code", "success", "message", "success", "invitee", list);
    }

    private List<User> invitees(User u) {
        List<User> list = new ArrayList<>();
        for (User each : users) {
            if (each.inviter == u) list.add(each);
        }
        return list;
    }

    private User byId(int id) {
        for (User u : users) {
            if (u.id == id) return u;
        }
        throw refuse("No such user");
    }

    private static String displayName(User u) {
        if (!u.fullname.isEmpty()) return u.fullname;
        return u.email.isEmpty() ? u.mobilePhone : u.email.substring(0, u.email.indexOf('@'));
    }

    private Object feedback(Req r) {
        String text = r.str("content");
        if (text.trim().isEmpty()) throw refuse("Please write your feedback");
        User u = findUser(r);
        feedback.add(map("customer_id", u == null ? null : u.id, "content", text, "created_at", now()));
        System.out.println("[shop server] feedback" + (u == null ? "" : " from user " + u.id) + ": " + text);
        return okMessage("Thank you for your feedback", null);
    }

    // ------------------------------------------------------------------------------------------
    // HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        String path = ex.getRequestURI().getPath();
        try {
            Req r = new Req(ex);
            String key = path.startsWith(API) ? path.substring(API.length()).replaceAll("/+$", "") : path;
            Route route = routes.get(key);
            if (route == null && key.startsWith("goods/list/")) {
                route = routes.get("goods/list");
                r.subPath = key.substring("goods/list/".length());
            }
            if (route == null && path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
                answer = image(path);
            } else if (route == null) {
                status = 404;
                answer = map("code", "error", "message", "No such endpoint: " + path);
            } else {
                synchronized (this) {
                    answer = route.handle(r);
                }
            }
        } catch (Refusal refusal) {
            answer = refusal.body;
        } catch (Exception e) {
            status = 500;
            answer = map("code", "error", "message", e.toString());
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw("application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " "
                    + (answer instanceof Map ? ((Map<?, ?>) answer).get("code") : raw.type));
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    /** An uploaded picture, or a small PNG drawn for the path (a colour of its own, its file name written on it). */
    private synchronized Raw image(String path) throws IOException {
        byte[] stored = uploads.get(path);
        if (stored != null) return new Raw(path.endsWith(".png") ? "image/png" : "image/jpeg", stored);
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f));
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.DARK_GRAY);
        String name = path.substring(path.lastIndexOf('/') + 1);
        g.drawString(name.length() > 18 ? name.substring(0, 18) : name, 6, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    /** The update download: an archive holding a note on what it is. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Update package served by the shop server stand-in, version "
                    + str(shop.getAsJsonObject("update"), "version") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private String store(String path, byte[] bytes) {
        uploads.put(path, bytes);
        return path;
    }

    private static String readData() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream(DATA_FILE)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Not copied to the class path: read it beside the source, from the project directory.
        String relative = "stubs/server/" + ShopServer.class.getPackage().getName().replace('.', '/') + "/" + DATA_FILE;
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            if (Files.exists(dir.resolve(relative))) return new String(Files.readAllBytes(dir.resolve(relative)), StandardCharsets.UTF_8);
        }
        throw new IOException(DATA_FILE + " is neither on the class path nor under " + relative);
    }

    // ------------------------------------------------------------------------------------------
    // Small helpers

    private User findUser(Req r) {
        for (User u : users) {
            if (u.secretKey.equals(r.str("secret_key"))) return u;
        }
        return null;
    }

    private List<JsonObject> goods() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("goods")) list.add(e.getAsJsonObject());
        return list;
    }

    /** Whether the link is of a product the shops have sold out (shop-data.json {@code sold_out_links}). */
    private boolean soldOut(String link) {
        return shop.getAsJsonArray("sold_out_links").contains(new com.google.gson.JsonPrimitive(link));
    }

    private List<JsonObject> websiteList() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("websites")) list.add(e.getAsJsonObject());
        return list;
    }

    /** The site a link belongs to, by its host. */
    private JsonObject siteOf(String link) {
        String host;
        try {
            host = URI.create(link.trim()).getHost();
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (host == null) return null;
        for (JsonObject site : websiteList()) {
            if (host.equals(str(site, "host")) || host.endsWith("." + str(site, "host"))) return site;
        }
        return null;
    }

    private double convert(double amount, String from, String to) {
        JsonObject rates = shop.getAsJsonObject("usd_rates");
        return round(amount / rates.get(currencyOr(from, null)).getAsDouble() * rates.get(currencyOr(to, null)).getAsDouble(), 2);
    }

    /** The currency given if the shop knows it, else the fallback; refused with no fallback. */
    private String currencyOr(String currency, String fallback) {
        String c = currency == null ? "" : currency.trim().toUpperCase(Locale.ROOT);
        if (shop.getAsJsonObject("usd_rates").has(c)) return c;
        if (fallback != null) return fallback;
        throw refuse("Unknown currency: " + currency);
    }

    private String currencySign(String currency) {
        return shop.getAsJsonObject("currency_signs").has(currency) ? str(shop.getAsJsonObject("currency_signs"), currency) : currency;
    }

    private String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Character.forDigit(random.nextInt(16), 16));
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static double round(double value, int places) {
        double f = Math.pow(10, places);
        return Math.round(value * f) / f;
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    private static List<Object> views(List<? extends Viewable> items) {
        List<Object> list = new ArrayList<>();
        for (Viewable v : items) list.add(v.view());
        return list;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", "success", "message", "success", "data", data);
    }

    private static Map<String, Object> okMessage(String message, Object data) {
        return map("code", "success", "message", message, "data", data);
    }

    /** A refusal: {@code code "error"}, the message, and any further top-level fields (e.g. "sign", "type"). */
    static Refusal refuse(String message, Object... extra) {
        Map<String, Object> body = map("code", "error", "message", message);
        body.putAll(map(extra));
        return new Refusal(body);
    }

    // ------------------------------------------------------------------------------------------
    // Types

    interface Route {
        Object handle(Req r) throws Exception;
    }

    interface Viewable {
        Map<String, Object> view();
    }

    static final class Refusal extends RuntimeException {
        final Map<String, Object> body;

        Refusal(Map<String, Object> body) {
            super((String) body.get("message"), null, false, false);
            this.body = body;
        }
    }

    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A request: query, form (url-encoded or multipart) and JSON-object fields together; files apart. */
    static final class Req {
        final String method;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonElement json;
        String subPath = "";

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (body.length == 0) return;
            if (type.startsWith("multipart/")) {
                parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
            } else if (type.contains("json") || (body[0] == '{' || body[0] == '[')) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        fields.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().isJsonPrimitive()
                                ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        boolean has(String name) {
            return fields.containsKey(name);
        }

        String str(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        double num(String name, double fallback) {
            try {
                return str(name).trim().isEmpty() ? fallback : Double.parseDouble(str(name).trim());
            } catch (NumberFormatException e) {
                throw refuse("Not a number: " + name);
            }
        }

        byte[] file(String name) {
            return files.get(name);
        }

        /** A field holding a JSON object (sent as text or as part of a JSON body); empty when absent. */
        JsonObject jsonParam(String... names) {
            for (String name : names) {
                if (str(name).trim().startsWith("{")) return JsonParser.parseString(str(name)).getAsJsonObject();
            }
            return new JsonObject();
        }

        /** Ids sent as a JSON array (or its text) or as a comma-separated list. */
        List<String> ids(String name) {
            List<String> ids = new ArrayList<>();
            String v = str(name).trim();
            if (v.startsWith("[")) {
                for (JsonElement e : JsonParser.parseString(v).getAsJsonArray()) ids.add(e.getAsString());
            } else if (!v.isEmpty()) {
                for (String id : v.split(",")) ids.add(id.trim());
            }
            return ids;
        }

        private void parseForm(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String contentType) {
            String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0 || headersStart >= body.length) break;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
                if (headers.matches("(?is).*\\bfilename=.*")) {
                    files.put(name, content);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    static final class User {
        int id;
        String email, password, secretKey, currency, inviteCode, createdAt;
        String fullname = "", telephone = "", mobilePhone = "", callPrefix = "", birth = "", emailName = "", avatar = "";
        /** For a user made by a partner platform's login: distributor id and account, "22:cz10001". */
        String partnerAccount = "";
        int sex = 1;
        String payPassword;
        double wallet;
        User inviter;
        String distributor = "new_customer";
        long appliedAt;
        /** The distributor application as it was sent, the ID-card images as stored paths. */
        final Map<String, String> application = new LinkedHashMap<>();
        final Map<String, String> bind = new LinkedHashMap<>();
        final List<Map<String, Object>> walletLog = new ArrayList<>();
        /** Shares earned through invitees: month, invitee id, amount. */
        final List<String[]> profits = new ArrayList<>();
        final List<Line> lines = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<Pack> packages = new ArrayList<>();
        final List<Transport> transports = new ArrayList<>();
        final List<Address> addresses = new ArrayList<>();
        final List<Fav> favourites = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<Invoice> invoices = new ArrayList<>();
        /** Top-ups opened on a payment page, by number. */
        final Map<String, Recharge> recharges = new LinkedHashMap<>();

        void log(String type, String source, double amount, String payNum, String status) {
            // The app shows the amount with the sign of the type ("+" income, "-" expenses).
            walletLog.add(0, map("type", type, "source", source, "status", status, "amount", money(Math.abs(amount)),
                    "after_amount", money(wallet), "change_time", now(), "body", map("payNum", payNum)));
        }
    }

    /** A product line: in the cart, then in an order, bought, at the warehouse, packed. */
    static final class Line implements Viewable {
        int id, customerId, orderId, quantity;
        String productNum, name = "", picture = "", link = "", attributes = "", currency, shopSource = "", source = "";
        String buyType = "buy", freightId = "", status = "cart", createdAt, updatedAt;
        double price, tax;
        long paidAt;
        /** Ordered with inspection: the warehouse photographs it. */
        boolean inspected;

        @Override
        public Map<String, Object> view() {
            String body = GSON.toJson(map("name", name, "picture", picture, "price", money(price),
                    "totalPrice", money(price * quantity), "quantity", quantity, "attributes", attributes, "link", link,
                    "currency", currency, "shopSource", shopSource, "source", source));
            return map("id", id, "customer_id", customerId, "order_id", orderId == 0 ? null : String.valueOf(orderId),
                    "product_num", productNum, "body", body, "name", name, "picture", picture, "attributes", attributes,
                    "link", link, "shop_source", shopSource, "source", source, "quantity", quantity, "price", money(price),
                    "total", money(price * quantity), "tax", money(tax), "currency", currency, "product_status", productStatus(),
                    "buy_type", buyType, "freight_id", freightId, "created_at", createdAt, "updated_at", updatedAt,
                    "get_package_product", map("product_express_no", ""));
        }

        /** The status as the app reads it (BUY_COMPLETE, …); a product refunded after sale is REFUND. */
        String productStatus() {
            return status.equals("afterSale") ? "REFUND" : status.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase(Locale.ROOT);
        }
    }

    interface Payable {
        boolean paid();

        String number();

        double amount();

        String currency();
    }

    static final class Order implements Viewable, Payable {
        int id, addressId, payStatus;
        String orderNum, currency, expressType, inspection, payType = "", payDate = "", createdAt;
        double productTotal, serviceFee, deduction, total;
        Coupon coupon;
        final List<Line> lines = new ArrayList<>();

        public boolean paid() {
            return payStatus != 0;
        }

        public String number() {
            return orderNum;
        }

        public double amount() {
            return total;
        }

        public String currency() {
            return currency;
        }

        @Override
        public Map<String, Object> view() {
            List<Object> products = new ArrayList<>();
            for (Line line : lines) products.add(line.view());
            // The unpaid list (NoPayAdapter) adds the service fee to an order without a coupon itself.
            return map("id", id, "order_num", orderNum, "order_total", money(coupon == null ? productTotal : total), "product_total", money(productTotal),
                    "service_fee", money(serviceFee), "currency", currency, "pay_status", payStatus, "pay_type", payType,
                    "pay_date", payDate, "customer_address_id", addressId, "express_type", expressType, "created_at", createdAt,
                    "coupons", coupon == null ? list() : list(coupon.view()), "get_product", products);
        }
    }

    static final class Pack implements Viewable, Payable {
        int id, payStatus, deliveryStatus, weight, addressId;
        String number, currency, remark = "", status = "payWait", receiveStatus = "0", payDate = "", receiveDate = "", createdAt, updatedAt;
        double freight;
        long packedAt;
        /** Weighed and its freight billed by the warehouse, package_review_seconds after packing. */
        boolean reviewed;
        final List<Line> lines = new ArrayList<>();
        final List<Transport> transports = new ArrayList<>();

        public boolean paid() {
            return payStatus != 0;
        }

        public String number() {
            return number;
        }

        public double amount() {
            return freight;
        }

        public String currency() {
            return currency;
        }

        @Override
        public Map<String, Object> view() {
            List<Map<String, Object>> products = new ArrayList<>();
            double productTotal = 0;
            for (Line line : lines) {
                products.add(map("id", line.id, "package_id", id, "pay_product_id", line.id, "product_express_no", "",
                        "adjust_price", "0", "product_weight", 1, "get_pay_product", line.view(), "confirm_picture", line.inspected
                                ? "/uploads/inspection/" + line.productNum + "-1.png,/uploads/inspection/" + line.productNum + "-2.png" : ""));
                productTotal += line.price * line.quantity;
            }
            for (Transport t : transports) {
                products.add(map("id", t.id, "package_id", id, "pay_product_id", t.id, "product_express_no", t.expressNum,
                        "adjust_price", "0", "product_weight", 1, "get_pay_product", map("id", t.id, "body", t.body,
                                "buy_type", "transport", "product_num", t.number, "quantity", 1, "product_status", "packed")));
            }
            // Each item bears its part of the freight by its weight (product_weight, 1 kg each);
            // the last one takes what rounding leaves, so the parts add up to the package's freight.
            double billed = 0;
            for (int i = 0; i < products.size(); i++) {
                double part = i == products.size() - 1 ? freight - billed : Math.round(freight * 100 / products.size()) / 100.0;
                billed += part;
                products.get(i).put("cur_freight", money(part));
                products.get(i).put("currency", currency);
            }
            // An unpaid package is first waiting for review (weighing), then reviewed with its freight billed.
            String packageStatus = !status.equals("payWait") ? status : reviewed ? "REVIEW_SECOND_PASS" : "REVIEW_FIRST_WAIT";
            return map("id", id, "package_num", number, "package_unique", number, "package_status", packageStatus,
                    "pay_status", payStatus, "delivery_status", deliveryStatus, "receive_status", receiveStatus,
                    "currency", currency, "customer_currency", currency, "product_currency", currency,
                    "product_total", money(productTotal), "package_freight", money(freight), "package_tax", "0",
                    "package_adjust_price", "0", "package_total", money(freight), "package_amount", money(freight), "weight", String.valueOf(weight),
                    "weight_kg", String.valueOf(weight), "remark", remark, "customer_address_id", addressId, "pay_date", payDate, "created_at", createdAt,
                    "updated_at", updatedAt, "get_package_product", products);
        }
    }

    static final class Transport implements Viewable {
        int id, addressId;
        String number, body, node, storage, regionTo, expressId = "", expressNum = "", status = "waitExpress";

        @Override
        public Map<String, Object> view() {
            return map("id", id, "package_num", number, "product_num", number, "body", body, "node", node, "storage", storage,
                    "region_to", regionTo, "customer_address_id", addressId, "express_id", expressId, "express_num", expressNum, "status", status);
        }
    }

    static final class Address implements Viewable {
        int id;
        boolean isDefault;
        String fullname = "", telephone = "", address = "", zipcode = "", district = "", idcardNum = "", idcardFront = "", idcardBack = "";

        boolean hasIdCard() {
            return !idcardNum.isEmpty() || !idcardFront.isEmpty() || !idcardBack.isEmpty();
        }

        @Override
        public Map<String, Object> view() {
            return map("id", id, "fullname", fullname, "telephone", telephone, "address", address, "zipcode", zipcode,
                    "district", district, "default", isDefault ? 1 : 0, "get_customer_idcard", hasIdCard()
                            ? map("id", id, "idcard_num", idcardNum, "idcard_front", idcardFront, "idcard_back", idcardBack) : null);
        }
    }

    static final class Fav {
        int id;
        String link, title, image, price, source;
    }

    static final class Coupon implements Viewable {
        String code, name, iso, sign, expiresAt, frozen = "not_frozen";
        double value;

        @Override
        public Map<String, Object> view() {
            return map("name", name, "code", code, "deduction_value", money(value), "iso", iso, "sign", sign,
                    "expires_at", expiresAt, "frozen", frozen);
        }
    }

    /** A top-up on a payment page: credited by the provider's notice, then shown as paid once. */
    static final class Recharge {
        String number, page;
        double credit;
        boolean done, shown;
    }

    static final class Invoice implements Viewable {
        int id, customerId, category;
        String name = "", email = "", ubn = "", createdAt, updatedAt;

        @Override
        public Map<String, Object> view() {
            return map("id", id, "category", category, "name", name, "email", email, "ubn", ubn, "customer_id", customerId,
                    "created_at", createdAt, "updated_at", updatedAt, "deleted_at", null);
        }
    }
}
