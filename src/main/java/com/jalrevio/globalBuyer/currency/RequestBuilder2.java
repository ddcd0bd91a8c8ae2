/*
 * Every body starts from commonFormBuilder, commonMultipartBuilder or commonJson, which supply the
 * credential fields. add, addPart and put then append the request's own fields, with nulls turned
 * into "". Hand-built query strings go through encode, while okhttp3.HttpUrl builders encode for
 * themselves. The only instance state is the CoreDataHandler. HttpUrl.api_id, the signed-in user,
 * the AppSettings currency and the AppDataCache JD token are read at each call, so a result
 * follows the login and settings of that moment. Taobao and JD parameters are collected in a
 * TreeMap, signed by sign, and only then given "sign".
 */
package com.jalrevio.globalBuyer.currency;

import android.text.TextUtils;

import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.core.CoreDataHandler;
import com.jalrevio.globalBuyer.javabean.InvoiceArray;
import com.jalrevio.globalBuyer.javabean.InvoiceEntity;
import com.jalrevio.globalBuyer.javabean.TbShopCartEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.JsonUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the bodies and query strings of ApiClient's requests, one method per request. As in
 * core/CoreDataHandler, every body and query for the app's own server starts with the three
 * credential fields api_id, api_token and locale; the field names after them are the ones the
 * older request paths send for the same job. Requests to the third-party APIs (Taobao, eBay, JD,
 * Baidu) carry those APIs' own parameters instead. Null values are sent as empty text, as FormBody
 * takes no null.
 */
public class RequestBuilder2 {

    /**
     * Content type of every file part.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    /**
     * The Taobao key goes out as app_key; the secret only enters the signature.
     */
    private static final String TAOBAO_APP_KEY = "YOUR_TAOBAO_APP_KEY";
    private static final String TAOBAO_APP_SECRET = "YOUR_TAOBAO_APP_SECRET";
    private static final String TAOBAO_ADZONE_ID = "YOUR_TAOBAO_ADZONE_ID";
    /**
     * Sent as SECURITY-APPNAME in the eBay search.
     */
    private static final String EBAY_APP_ID = "YOUR_EBAY_APP_ID";
    /**
     * The JD key goes out as app_key; the secret only enters the signature.
     */
    private static final String JD_APP_KEY = "YOUR_JD_APP_KEY";
    private static final String JD_APP_SECRET = "YOUR_JD_APP_SECRET";
    /**
     * The translation app id is sent as appid and, together with the secret, enters the sign.
     */
    private static final String TRANSLATE_APP_ID = "YOUR_TRANSLATE_APP_ID";
    private static final String TRANSLATE_SECRET = "YOUR_TRANSLATE_SECRET";

    /**
     * Results per page of the third-party goods searches.
     */
    private static final String PAGE_SIZE = "20";

    //-------------------公共参数-------------------------

    private final CoreDataHandler coreDataHandler = new CoreDataHandler();

    /**
     * CoreDataHandler's builder of the credential fields: a new one on each call.
     */
    public FormBody.Builder commonFormBuilder() {
        return coreDataHandler.getBaseBuilder();
    }

    /**
     * A body with only api_id, api_token and locale.
     */
    public FormBody commonForm() {
        return commonFormBuilder().build();
    }

    /**
     * emptyForm and emptyBodyForm both return the same body as commonForm, holding only the
     * credential fields.
     */
    public FormBody emptyForm() {
        return commonForm();
    }

    public FormBody emptyBodyForm() {
        return commonForm();
    }

    /**
     * "?api_id=..&api_token=..&locale=..", values encoded; further pairs are appended with "&".
     */
    public String getBaseQuery() {
        // Each value goes through encode. Example: api_id "a b", token "t" and locale "zh_CN" give
        // "?api_id=a+b&api_token=t&locale=zh_CN".
        return "?api_id=" + encode(HttpUrl.api_id) + "&api_token=" + encode(HttpUrl.api_token)
                + "&locale=" + encode(CommonUtils.getLocaleName());
    }

    public String commonQuery() {
        return getBaseQuery();
    }

    public String getApiQuery() {
        // Unlike getBaseQuery this carries no locale; like the other queries it starts with "?",
        // so it must come straight after the path.
        return "?api_id=" + encode(HttpUrl.api_id) + "&api_token=" + encode(HttpUrl.api_token);
    }

    public String getLocaleQuery() {
        // Only the locale, with no credentials.
        return "?locale=" + encode(CommonUtils.getLocaleName());
    }

    /**
     * The base query with the signed-in user's secret_key (empty when nobody is signed in).
     */
    public String getSessionQuery() {
        // With nobody signed in, the query ends in "&secret_key=" with an empty value.
        return getBaseQuery() + "&secret_key=" + encode(currentSecretKey());
    }

    public String getAccountQuery() {
        return getSessionQuery();
    }

    /**
     * Uses the given key instead of the signed-in user's; null becomes an empty value.
     */
    public String secretKeyQuery(String secretKey) {
        return getBaseQuery() + "&secret_key=" + encode(secretKey);
    }

    public String secretKeyQueryString(String secretKey) {
        return secretKeyQuery(secretKey);
    }

    public String keywordQuery(String keyword) {
        return getBaseQuery() + "&keyword=" + encode(keyword);
    }

    public String queryWithId(String id) {
        return getBaseQuery() + "&id=" + encode(id);
    }

    /**
     * Paging of a goods list: page number, sort field and sort direction, as the older goods
     * request sends them.
     */
    public String queryWithParams(String page, String sort, String direction) {
        // Example: page "2", sort "price" and direction "asc" append
        // "&page=2&sort=price&direction=asc".
        return getBaseQuery() + "&page=" + encode(page) + "&sort=" + encode(sort) + "&direction=" + encode(direction);
    }

    /**
     * The url with the credential fields added to its query.
     */
    public okhttp3.HttpUrl.Builder buildCommonUrl(String url) {
        // The fully qualified okhttp3.HttpUrl is needed because the imported HttpUrl is the app's
        // class holding api_id and api_token. HttpUrl.get throws IllegalArgumentException for text
        // that is not an http or https URL. Query parameters already in url are kept, and the
        // three fields are appended after them.
        return okhttp3.HttpUrl.get(url).newBuilder()
                .addQueryParameter("api_id", HttpUrl.api_id)
                .addQueryParameter("api_token", HttpUrl.api_token)
                .addQueryParameter("locale", CommonUtils.getLocaleName());
    }

    public String buildCommonUrlForm(String url) {
        // The url as text, with the encoded credential query.
        return buildCommonUrl(url).build().toString();
    }

    //-------------------用户-------------------------

    public FormBody secretKeyBodyForm(String secretKey) {
        // secretKeyBodyForm through localeForm all return the body of secretKeyOnly: the
        // credentials plus secret_key.
        return secretKeyOnly(secretKey);
    }

    public FormBody secretKeyQueryForm(String secretKey) {
        return secretKeyOnly(secretKey);
    }

    public FormBody secretKeyForm(String secretKey) {
        return secretKeyOnly(secretKey);
    }

    public FormBody secretKeyFormOnly(String secretKey) {
        return secretKeyOnly(secretKey);
    }

    public FormBody secretKeyAuthForm(String secretKey) {
        return secretKeyOnly(secretKey);
    }

    public FormBody sessionForm(String secretKey) {
        return secretKeyOnly(secretKey);
    }

    /**
     * The locale goes with every body; this is the user's key on top of it.
     */
    public FormBody localeForm(String secretKey) {
        return secretKeyOnly(secretKey);
    }

    /**
     * Account login: the account's email and password, the login sign (empty for a plain login)
     * and the distributor the account belongs to.
     */
    public FormBody loginForm(String email, String password, String sign, String distributorId) {
        // A null sign or distributorId goes out as "", so the body always has all four fields.
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "email", email);
        add(builder, "password", password);
        add(builder, "sign", sign);
        add(builder, "distributor_id", distributorId);
        return builder.build();
    }

    /**
     * Approves a QR-code web login for the signed-in user.
     */
    public FormBody authLoginForm(String secretKey, String uuid) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "uuid", uuid);
        return builder.build();
    }

    /**
     * Facebook login. The phone fields are filled when the server asked for a phone number first
     * ("registerFail"), and empty otherwise.
     */
    public FormBody buildRegisterForm(String fid, String fcmToken, String phone, String code, String prefix,
                                      String password, String inviteCode) {
        // Every field is always sent, so a login without the phone step sends phone, code, prefix,
        // password and inviteCode as "".
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "fid", fid);
        add(builder, "fcm_token", fcmToken);
        add(builder, "phone", phone);
        add(builder, "code", code);
        add(builder, "prefix", prefix);
        add(builder, "password", password);
        add(builder, "inviteCode", inviteCode);
        return builder.build();
    }

    /**
     * WeChat login, with the same phone fields as the Facebook login.
     */
    public FormBody registerWechatForm(String unionid, String headimgurl, String fcmToken, String phone, String code,
                                       String prefix, String password, String inviteCode) {
        // Carries the same trailing fields as buildRegisterForm; unionid and headimgurl take the
        // place of fid.
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "unionid", unionid);
        add(builder, "headimgurl", headimgurl);
        add(builder, "fcm_token", fcmToken);
        add(builder, "phone", phone);
        add(builder, "code", code);
        add(builder, "prefix", prefix);
        add(builder, "password", password);
        add(builder, "inviteCode", inviteCode);
        return builder.build();
    }

    /**
     * Completes the profile of a partner login with an email address and a phone number.
     */
    public FormBody emailPhoneForm(String secretKey, String email, String phone) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "email", email);
        add(builder, "phone", phone);
        return builder.build();
    }

    /**
     * Sends an SMS code to the phone number under the dialling prefix.
     */
    public FormBody phoneForm(String phone, String prefix) {
        FormBody.Builder builder = commonFormBuilder();
        // prefix comes before phone in the body; either is "" when null.
        add(builder, "prefix", prefix);
        add(builder, "phone", phone);
        return builder.build();
    }

    /**
     * Application to become a distributor, with both ID-card images as file parts.
     */
    public MultipartBody idVerifyForm(String secretKey, String fullName, String sex, String birth, String idCard,
                                      String idCardImageFront, String idCardImageBack, String areaCode, String telephone,
                                      String smsCode, String email, String isoShort, String bankCardNumber) {
        // Text parts come first, then the two file parts; the image paths arrive as text and
        // become File objects.
        MultipartBody.Builder builder = commonMultipartBuilder();
        addPart(builder, "secret_key", secretKey);
        addPart(builder, "full_name", fullName);
        addPart(builder, "sex", sex);
        addPart(builder, "birth", birth);
        addPart(builder, "id_card", idCard);
        addPart(builder, "area_code", areaCode);
        addPart(builder, "telephone", telephone);
        addPart(builder, "sms_code", smsCode);
        addPart(builder, "email", email);
        addPart(builder, "iso_short", isoShort);
        addPart(builder, "bank_card_number", bankCardNumber);
        // An empty path adds no part, so the request then has no front image at all rather than an
        // empty one.
        addFile(builder, "id_card_image_f", TextUtils.isEmpty(idCardImageFront) ? null : new File(idCardImageFront));
        addFile(builder, "id_card_image_b", TextUtils.isEmpty(idCardImageBack) ? null : new File(idCardImageBack));
        return builder.build();
    }

    /**
     * A feedback text from the signed-in user (or from nobody).
     */
    public FormBody feedbackForm(String content) {
        FormBody.Builder builder = commonFormBuilder();
        // With nobody signed in, secret_key is "".
        add(builder, "secret_key", currentSecretKey());
        add(builder, "content", content);
        return builder.build();
    }

    //-------------------地址-------------------------

    /**
     * New address, with the optional ID-card images as file parts; a null file is left out.
     */
    public MultipartBody addressCardForm(String secretKey, String fullname, String zipcode, String telephone,
                                         String address, String idcardNum, File idcardFront, File idcardBack) {
        MultipartBody.Builder builder = commonMultipartBuilder();
        addPart(builder, "secret_key", secretKey);
        addPart(builder, "fullname", fullname);
        addPart(builder, "zipcode", zipcode);
        addPart(builder, "telephone", telephone);
        addPart(builder, "address", address);
        addPart(builder, "idcard_num", idcardNum);
        // Either image may be absent on its own; only the given ones become parts.
        addFile(builder, "idcard_front", idcardFront);
        addFile(builder, "idcard_back", idcardBack);
        return builder.build();
    }

    /**
     * Edit of an existing address; "default" is sent back as the address had it.
     */
    public MultipartBody addressSaveForm(String secretKey, String addressId, String fullname, String zipcode,
                                         String telephone, String address, String defaultFlag, String idcardNum,
                                         File idcardFront, File idcardBack) {
        MultipartBody.Builder builder = commonMultipartBuilder();
        addPart(builder, "secret_key", secretKey);
        addPart(builder, "address_id", addressId);
        addPart(builder, "fullname", fullname);
        addPart(builder, "zipcode", zipcode);
        addPart(builder, "telephone", telephone);
        addPart(builder, "address", address);
        // defaultFlag is sent as given, under the field name "default".
        addPart(builder, "default", defaultFlag);
        addPart(builder, "idcard_num", idcardNum);
        addFile(builder, "idcard_front", idcardFront);
        addFile(builder, "idcard_back", idcardBack);
        return builder.build();
    }

    //-------------------首页、分类与帮助-------------------------

    /**
     * Advertisements by field and position, for example the home banner or the HaiTao list.
     */
    public FormBody fieldPositionForm(String field, String position) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "field", field);
        add(builder, "position", position);
        return builder.build();
    }

    /**
     * Every website of a tag, including the ones without a page script.
     */
    public FormBody allFlagForm(String tag) {
        FormBody.Builder builder = commonFormBuilder();
        // Only the tag varies; "field" and "all_flag" are fixed texts.
        builder.add("field", "sign");
        add(builder, "name", tag);
        builder.add("all_flag", "1");
        return builder.build();
    }

    public FormBody signForm(String sign) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "sign", sign);
        return builder.build();
    }

    /**
     * One help article by its code; "sign" is always the literal "symbol".
     */
    public FormBody nameSignForm(String name) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "name", name);
        builder.add("sign", "symbol");
        return builder.build();
    }

    public FormBody qStringForm(String qString) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "qString", qString);
        return builder.build();
    }

    /**
     * The locale goes out twice, as "locale" and as "language", as the category calls take it.
     */
    public FormBody languageForm() {
        FormBody.Builder builder = commonFormBuilder();
        builder.add("language", CommonUtils.getLocaleName());
        return builder.build();
    }

    public FormBody categoryForm(String parentClassName) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "parent_class_name", parentClassName);
        // Example: parentClassName "shoes" with locale "en" sends parent_class_name=shoes and
        // language=en after the credentials' locale=en.
        builder.add("language", CommonUtils.getLocaleName());
        return builder.build();
    }

    public FormBody linkBodyForm(String link) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "link", link);
        return builder.build();
    }

    public FormBody linkOnlyForm(String link) {
        return linkBodyForm(link);
    }

    /**
     * Picture of a custom transshipment item, as a file part.
     */
    public MultipartBody imageUploadBody(String path) {
        MultipartBody.Builder builder = commonMultipartBuilder();
        // An empty path leaves the body with only the credential parts.
        addFile(builder, "image", TextUtils.isEmpty(path) ? null : new File(path));
        return builder.build();
    }

    //-------------------收藏-------------------------

    public FormBody linkForm(String secretKey, String link) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "link", link);
        return builder.build();
    }

    public FormBody productShareForm(String secretKey, String link, String title, String image, String source, String remark) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "link", link);
        add(builder, "title", title);
        add(builder, "image", image);
        add(builder, "source", source);
        add(builder, "remark", remark);
        return builder.build();
    }

    public FormBody favoriteForm(String secretKey, String favoriteId) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "favoriteId", favoriteId);
        return builder.build();
    }

    //-------------------购物车与订单-------------------------

    public FormBody productIdForm(String secretKey, int productId) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        // The int id needs no null check; String.valueOf turns 7 into "7".
        builder.add("product_id", String.valueOf(productId));
        return builder.build();
    }

    /**
     * quantity is text passed through without any number check; null becomes "".
     */
    public FormBody productNumForm(String secretKey, String productNum, String quantity) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "product_num", productNum);
        add(builder, "quantity", quantity);
        return builder.build();
    }

    /**
     * New unit price, attributes and quantity of a cart line.
     */
    public FormBody productForm(String secretKey, String productNum, String price, String attributes, String quantity) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "product_num", productNum);
        add(builder, "price", price);
        add(builder, "attributes", attributes);
        add(builder, "quantity", quantity);
        return builder.build();
    }

    /**
     * An entrusted purchase: the page link and title, the buyer's remark (size, color...) and the
     * quantity.
     */
    public FormBody cartItemForm(String secretKey, String link, String name, String attribute, String quantity) {
        // All five fields always go out; attribute carries the buyer's free-text remark.
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "link", link);
        add(builder, "name", name);
        add(builder, "attribute", attribute);
        add(builder, "quantity", quantity);
        return builder.build();
    }

    /**
     * The user's currency, for the service fee rate.
     */
    public FormBody currencyForm() {
        FormBody.Builder builder = commonFormBuilder();
        // The currency is read from AppSettings at call time rather than passed in.
        add(builder, "isoShort", AppSettings.getInstance().getCurrency());
        return builder.build();
    }

    public FormBody orderIdForm(String secretKey, String orderId) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "orderId", orderId);
        return builder.build();
    }

    public FormBody couponForm(String secretKey, String code) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "code", code);
        return builder.build();
    }

    /**
     * JSON of a new order: the cart line ids (a JSON array text such as "[4,9]"), the express type
     * ("direct" or "storage"), inspection ("1" or "0"), the address, the coupon code and, when one
     * is given, the invoice.
     */
    public String orderSubmitJson(String secretKey, String productIds, String expressType, String inspection,
                                  String addressId, String couponCode, InvoiceEntity.DataBean invoice) {
        // Built on commonJson, so the credentials sit as top-level keys next to the order fields.
        JSONObject jsonObject = commonJson();
        try {
            jsonObject.put("secret_key", nonNull(secretKey));
            // productIds must be JSON array text. "[4,9]" becomes an array of 4 and 9, and empty
            // text becomes an empty array. Other text throws JSONException, which skips every
            // later field, leaving only the credentials and secret_key.
            jsonObject.put("productIds", TextUtils.isEmpty(productIds) ? new JSONArray() : new JSONArray(productIds));
            jsonObject.put("expressType", nonNull(expressType));
            jsonObject.put("inspection", nonNull(inspection));
            jsonObject.put("addressId", nonNull(addressId));
            jsonObject.put("couponCode", nonNull(couponCode));
            if (invoice != null) {
                // Without an invoice the key is absent rather than null.
                jsonObject.put("invoice", invoiceJson(invoice));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSON error the partly built object is still returned, never null.
        return jsonObject.toString();
    }

    /**
     * JSON of a new package made of cart lines.
     */
    public String productIdsJson(String secretKey, List<Integer> productIds, JSONArray data, String remark, String detail) {
        JSONObject jsonObject = commonJson();
        try {
            jsonObject.put("secret_key", nonNull(secretKey));
            // Ids keep list order; a null list gives an empty array.
            JSONArray ids = new JSONArray();
            if (productIds != null) {
                for (Integer id : productIds) {
                    ids.put(id);
                }
            }
            jsonObject.put("productIds", ids);
            // data is put as given; null becomes an empty array.
            jsonObject.put("data", data != null ? data : new JSONArray());
            jsonObject.put("remark", nonNull(remark));
            jsonObject.put("detail", nonNull(detail));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //-------------------支付与钱包-------------------------

    /**
     * Payment methods; secret_key and currency only for a signed-in user, payUsed (for example
     * "wallet") only when given, payClient always.
     */
    public FormBody paymentForm(String secretKey, String currency, String payUsed) {
        FormBody.Builder builder = commonFormBuilder();
        // Example: when not signed in, payUsed "wallet" gives the credentials, payUsed=wallet and
        // payClient=android. When signed in with "USD" and no payUsed, the body holds secret_key,
        // currency=USD and payClient=android.
        if (!TextUtils.isEmpty(secretKey)) {
            builder.add("secret_key", secretKey);
            add(builder, "currency", currency);
        }
        if (!TextUtils.isEmpty(payUsed)) {
            builder.add("payUsed", payUsed);
        }
        builder.add("payClient", "android");
        return builder.build();
    }

    /**
     * Starts paying an order (source "order": orderId) or a package's freight (any other source:
     * packageId), in the user's currency.
     */
    public FormBody orderPaymentForm(String source, String secretKey, String id, String payMethod, String payType) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        // TextUtils.equals accepts null, so a null source sends the id as packageId. Example:
        // source "order" with id "55" gives orderId=55.
        add(builder, TextUtils.equals(source, "order") ? "orderId" : "packageId", id);
        add(builder, "payMethod", payMethod);
        add(builder, "payType", payType);
        add(builder, "currency", AppSettings.getInstance().getCurrency());
        return builder.build();
    }

    /**
     * Pays an order number from the wallet.
     */
    public FormBody orderCancelForm(String secretKey, String password, String orderNo) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "password", password);
        add(builder, "orderNo", orderNo);
        return builder.build();
    }

    public FormBody passwordForm(String secretKey, String password) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "password", password);
        return builder.build();
    }

    /**
     * Refund of wallet balance, confirmed with the pay password.
     */
    public FormBody amountForm(String secretKey, String password, String amount) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "password", password);
        add(builder, "amount", amount);
        return builder.build();
    }

    /**
     * Withdrawal of an amount, confirmed with the SMS code.
     */
    public FormBody verifyCodeForm(String secretKey, String amount, String code) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "amount", amount);
        add(builder, "code", code);
        return builder.build();
    }

    //-------------------转运-------------------------

    /**
     * JSON of a transshipment request: the goods bought in a Chinese shop, sent on to regionTo,
     * delivered to the address, with the invoice when one is given.
     */
    public RequestBody shippingJson(String secretKey, String regionTo, String addressId, List<TbShopCartEntity> list,
                                    InvoiceEntity.DataBean invoice) {
        JSONObject jsonObject = commonJson();
        try {
            // region_from is fixed to "CHINA", and the address id is sent under "address".
            jsonObject.put("secret_key", nonNull(secretKey));
            jsonObject.put("region_from", "CHINA");
            jsonObject.put("region_to", nonNull(regionTo));
            jsonObject.put("address", nonNull(addressId));
            JSONArray goods = new JSONArray();
            if (list != null) {
                for (TbShopCartEntity entity : list) {
                    JSONObject goodsObject = new JSONObject();
                    goodsObject.put("picture", nonNull(entity.getPicture()));
                    goodsObject.put("name", nonNull(entity.getName()));
                    // The quantity goes out twice, as "qty" and "quantity", and the attributes go
                    // under "class"; every item is priced in "CNY".
                    goodsObject.put("qty", nonNull(entity.getQuantity()));
                    goodsObject.put("quantity", nonNull(entity.getQuantity()));
                    goodsObject.put("category", nonNull(entity.getCategoryId()));
                    goodsObject.put("class", nonNull(entity.getAttributes()));
                    goodsObject.put("price", nonNull(entity.getPrice()));
                    goodsObject.put("commodityLink", nonNull(entity.getGoodLink()));
                    goodsObject.put("special", nonNull(entity.getSpecial()));
                    goodsObject.put("currency", "CNY");
                    goods.put(goodsObject);
                }
            }
            jsonObject.put("goods_info", goods);
            if (invoice != null) {
                jsonObject.put("invoice", invoiceJson(invoice));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike orderSubmitJson, this returns a finished RequestBody of ApiClient's JSON type
        // rather than text.
        return RequestBody.create(ApiClient.JSON_TYPE, jsonObject.toString());
    }

    /**
     * Courier and tracking number of a transshipment item.
     */
    public FormBody expressForm(String secretKey, String productNum, String expressId, String expressNum) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "product_num", productNum);
        add(builder, "express_id", expressId);
        add(builder, "express_num", expressNum);
        return builder.build();
    }

    /**
     * Parcels to merge, as the JSON object text {"id": "package_num", ...} in "data".
     */
    public FormBody dataForm(String secretKey, String data) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "data", data);
        return builder.build();
    }

    public FormBody transactionForm(String secretKey, String id) {
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        add(builder, "id", id);
        return builder.build();
    }

    //-------------------第三方接口-------------------------

    /**
     * Baidu translation of text into the language to ("en", "zh"...), the source language
     * detected; sign = md5(appid + q + salt + secret), with one salt for the field and the sign.
     */
    public FormBody translateForm(String text, String to) {
        // One timestamp serves as both the salt field and the salt inside the sign, so the two
        // always match.
        String salt = String.valueOf(System.currentTimeMillis());
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("appid", TRANSLATE_APP_ID);
        add(builder, "q", text);
        builder.add("from", "auto");
        add(builder, "to", to);
        builder.add("salt", salt);
        // The sign uses the text with null turned into "", the same value sent as q.
        builder.add("sign", CommonUtils.md5(TRANSLATE_APP_ID + nonNull(text) + salt + TRANSLATE_SECRET));
        return builder.build();
    }

    /**
     * Taobao affiliate material search for a keyword, one page.
     */
    public FormBody taobaoMaterialForm(String keyword, String pageNo) {
        return taobaoForm(keyword, pageNo, false);
    }

    /**
     * The same search restricted to discounted goods (with a coupon); the keyword may be empty.
     */
    public FormBody taobaoCategoryForm(String keyword, String pageNo) {
        return taobaoForm(keyword, pageNo, true);
    }

    /**
     * eBay Finding API keyword search, one page, answered as JSON.
     */
    public String ebaySearchUrl(String keywords, String pageNumber) {
        // addQueryParameter encodes each value. Example: keywords "red shoes" and page "2" give
        // keywords=red%20shoes and paginationInput.pageNumber=2, with 20 entries per page.
        return okhttp3.HttpUrl.get("https://svcs.ebay.com/services/search/FindingService/v1").newBuilder()
                .addQueryParameter("OPERATION-NAME", "findItemsByKeywords")
                .addQueryParameter("SERVICE-VERSION", "1.0.0")
                .addQueryParameter("SECURITY-APPNAME", EBAY_APP_ID)
                .addQueryParameter("RESPONSE-DATA-FORMAT", "JSON")
                .addQueryParameter("keywords", nonNull(keywords))
                .addQueryParameter("paginationInput.pageNumber", nonNull(pageNumber))
                .addQueryParameter("paginationInput.entriesPerPage", PAGE_SIZE)
                .build().toString();
    }

    /**
     * JD goods search for a keyword, one page, with the access token the app cached.
     */
    public String buildJdSearchUrl(String keyword, String pageNum) {
        JSONObject param = new JSONObject();
        try {
            // pageNum and pageSize go into the JSON as strings, for example
            // {"pageNum":"1","pageSize":"20"}.
            param.put("queryParam", new JSONObject().put("keywords", nonNull(keyword)));
            param.put("pageParam", new JSONObject().put("pageNum", nonNull(pageNum)).put("pageSize", PAGE_SIZE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cached token is read at call time; when it is empty, jdUrl leaves access_token out.
        return jdUrl("jd.kpl.open.xuanpin.searchgoods", param.toString(), AppDataCache.getInstance().getJdAccessToken());
    }

    /**
     * JD union goods of the sale channel, one page.
     */
    public String buildJdMaterialUrl(String pageIndex) {
        JSONObject param = new JSONObject();
        try {
            // eliteId is a JSON number, while pageIndex and pageSize are JSON strings.
            param.put("goodsReq", new JSONObject().put("eliteId", 1).put("pageIndex", nonNull(pageIndex)).put("pageSize", PAGE_SIZE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No token is passed, so this URL never carries access_token.
        return jdUrl("jd.union.open.goods.material.query", param.toString(), null);
    }

    //-------------------工具-------------------------

    private FormBody secretKeyOnly(String secretKey) {
        // A null key becomes "".
        FormBody.Builder builder = commonFormBuilder();
        add(builder, "secret_key", secretKey);
        return builder.build();
    }

    private MultipartBody.Builder commonMultipartBuilder() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data, with the credentials as its first three parts.
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("api_id", HttpUrl.api_id);
        builder.addFormDataPart("api_token", HttpUrl.api_token);
        builder.addFormDataPart("locale", CommonUtils.getLocaleName());
        return builder;
    }

    private JSONObject commonJson() {
        // A fresh object on each call, so one request's fields never reach another.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_id", HttpUrl.api_id);
            jsonObject.put("api_token", HttpUrl.api_token);
            jsonObject.put("locale", CommonUtils.getLocaleName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The invoice under the keys InvoiceArray is serialized with.
     */
    private JSONObject invoiceJson(InvoiceEntity.DataBean invoice) throws JSONException {
        InvoiceArray invoiceArray = new InvoiceArray();
        // The category is set as it comes, while the three text fields have null turned into "".
        invoiceArray.setInv_category(invoice.getCategory());
        invoiceArray.setInv_name(nonNull(invoice.getName()));
        invoiceArray.setInv_ubn(nonNull(invoice.getUbn()));
        invoiceArray.setInv_email(nonNull(invoice.getEmail()));
        // Serializing through JsonUtils and reparsing nests the invoice as an object, not as
        // quoted text. A JSONException here passes to the caller, whose catch ends the body early.
        return new JSONObject(JsonUtils.toJson(invoiceArray));
    }

    private FormBody taobaoForm(String keyword, String pageNo, boolean hasCoupon) {
        // TreeMap keeps the names in ascending order, and both the signature and the sent form
        // follow it. Example order: adzone_id, app_key, format, has_coupon, method, page_no,
        // page_size, q, sign_method, timestamp, v.
        Map<String, String> params = new TreeMap<>();
        params.put("method", "taobao.tbk.dg.material.optional");
        params.put("app_key", TAOBAO_APP_KEY);
        params.put("sign_method", "md5");
        params.put("timestamp", CommonUtils.getAPPTime());
        params.put("format", "json");
        params.put("v", "2.0");
        params.put("adzone_id", TAOBAO_ADZONE_ID);
        params.put("q", nonNull(keyword));
        params.put("page_no", nonNull(pageNo));
        params.put("page_size", PAGE_SIZE);
        // has_coupon is added only for the discounted search, and before signing, so the signature
        // covers it.
        if (hasCoupon) {
            params.put("has_coupon", "true");
        }
        // sign is computed over every parameter added so far and only then added itself, so it is
        // never part of its own input.
        params.put("sign", sign(params, TAOBAO_APP_SECRET));
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    private String jdUrl(String method, String paramJson, String accessToken) {
        Map<String, String> params = new TreeMap<>();
        // Example of the sorted order: 360buy_param_json, access_token, app_key, format, method,
        // sign_method, timestamp, v, since digits sort before letters.
        params.put("method", method);
        params.put("app_key", JD_APP_KEY);
        params.put("timestamp", CommonUtils.getAPPTime());
        params.put("format", "json");
        params.put("v", "1.0");
        params.put("sign_method", "md5");
        params.put("360buy_param_json", paramJson);
        // Without a token the parameter is left out entirely, both from the URL and from the
        // signature.
        if (!TextUtils.isEmpty(accessToken)) {
            params.put("access_token", accessToken);
        }
        params.put("sign", sign(params, JD_APP_SECRET));
        okhttp3.HttpUrl.Builder builder = okhttp3.HttpUrl.get("https://api.jd.com/routerjson").newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter encodes each value, including the JSON text of 360buy_param_json.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * The md5 signature of the Taobao and JD open platforms: upper-case
     * md5(secret + name1 + value1 + name2 + value2 ... + secret), names in ascending order.
     */
    private String sign(Map<String, String> sortedParams, String secret) {
        // Example: parameters {a=1, b=2} with secret S hash the text "Sa1b2S", and the result is
        // upper-cased. The map must iterate in sorted order, which the TreeMaps of taobaoForm and
        // jdUrl ensure.
        StringBuilder text = new StringBuilder(secret);
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            text.append(entry.getKey()).append(entry.getValue());
        }
        text.append(secret);
        return CommonUtils.md5(text.toString()).toUpperCase();
    }

    private String currentSecretKey() {
        // Read at each call from the application's static user; no user, or a user with a null
        // key, gives "".
        return GlobalBuyersApplication.user != null ? nonNull(GlobalBuyersApplication.user.getSecret_key()) : "";
    }

    private static void add(FormBody.Builder builder, String name, String value) {
        builder.add(name, nonNull(value));
    }

    private static void addPart(MultipartBody.Builder builder, String name, String value) {
        // Multipart text parts follow the same rule as the form fields: null becomes "".
        builder.addFormDataPart(name, nonNull(value));
    }

    /**
     * A null file is left out.
     */
    private static void addFile(MultipartBody.Builder builder, String name, File file) {
        if (file != null) {
            // The part uses the file's own name as its filename; OkHttp reads the file when the
            // request body is written, not here.
            builder.addFormDataPart(name, file.getName(), RequestBody.create(FILE_TYPE, file));
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String encode(String value) {
        try {
            // URLEncoder writes spaces as "+" and escapes "&", "=" and "?", so a value cannot
            // break up the query. Example: "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(nonNull(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this fallback is not reached in practice.
            return nonNull(value);
        }
    }
}
