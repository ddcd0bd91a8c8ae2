/*
 * Wraps the app's network calls behind one lazily created singleton. Each public request method
 * builds an OkHttp Request from a fixed endpoint plus a body, URL or query string produced by the
 * shared params builder, then hands it to enqueue. enqueue runs the call on the client from
 * getHttpClient and re-posts the outcome to the Android main thread through mainHandler, so
 * HttpCallback methods run on the UI thread. mainHandler exists only after getHttpClient has run,
 * and enqueue and enqueueDownload call it before anything reads the handler. Downloads take a
 * separate path through enqueueDownload and FileDownloadCallback, which reuse the same client and
 * handler.
 */
package com.jalrevio.globalBuyer.currency;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrevio.globalBuyer.javabean.InvoiceEntity;
import com.jalrevio.globalBuyer.javabean.TbShopCartEntity;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.Logger;

import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * Keeps no per-request state: only the client, the handler and the params builder, all shared by
 * every call made through the singleton.
 */
public class ApiClient {

    /**
     * Content type for the JSON bodies of createOrder and createPackage; OkHttp encodes a string
     * body in the charset named here, UTF-8.
     */
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Called on the main thread during downloadFile: onLength once after a 2xx status, onProgress
     * with the running byte total after each chunk, then onSuccess with the target path; onError
     * ends the sequence wherever a failure happens.
     */
    public interface DownloadListener {
        void onSuccess(String path);

        void onProgress(int progress);

        void onLength(long total);

        void onError(Exception e);
    }

    /**
     * The JVM initializes this holder only on the first getInstance call, and class initialization
     * runs once even when several threads call getInstance together.
     */
    private static class InstanceHolder {
        private static ApiClient instance = new ApiClient();
    }

    /**
     * Every caller gets the same instance, so client, mainHandler and params are shared across the
     * whole app.
     */
    public static ApiClient getInstance() {
        return ApiClient.InstanceHolder.instance;
    }

    /**
     * Stays null until the first getHttpClient call and is reused afterwards; read it through
     * getHttpClient, not directly.
     */
    private OkHttpClient client;
    /**
     * Package-private so FileDownloadCallback can post to it; null until getHttpClient has run.
     */
    Handler mainHandler;
    /**
     * One builder instance supplies every form, URL and query string below.
     */
    private RequestBuilder2 params = new RequestBuilder2();

    /**
     * Private so InstanceHolder is the only place an ApiClient is created.
     */
    private ApiClient() {}


    //-------------------以下为网络请求-------------------------

    public void getCustomerAddresses(String secretKey, HttpManager.HttpCallback callback) {
        // Posts the form from params.secretKeyBodyForm; like every request method here it only
        // enqueues, returns at once and receives the answer later through callback on the main
        // thread.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/customer/addresses")
                .post(params.secretKeyBodyForm(secretKey))
                .build();
        enqueue(request, callback);
    }

    public void registerSpreader(String secretKey, String fullName, String sex, String birth, String idCard, String idCardImageFront,
                                 String idCardImageBack, String areaCode, String telephone, String smsCode, String email, String isoShort,
                                 String bankCardNumber, HttpManager.HttpCallback callback) {
        // All thirteen values are Strings passed positionally to params.idVerifyForm, so a swapped
        // pair such as telephone and email would still compile and be sent; the two card images go
        // in as strings, not files.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/distributor/register/personal/spreader")
                .post(params.idVerifyForm(secretKey, fullName, sex, birth, idCard, idCardImageFront,
                        idCardImageBack, areaCode, telephone, smsCode, email, isoShort, bankCardNumber))
                .build();
        enqueue(request, callback);
    }

    public void getHelpContents(String sign, HttpManager.HttpCallback callback) {
        // No secret key is sent here, only sign through params.signForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/help/contents")
                .post(params.signForm(sign))
                .build();
        enqueue(request, callback);
    }

    public void searchJdGoods(String keyword, String pageNum, HttpManager.HttpCallback callback) {
        // The full URL, query included, comes from params.buildJdSearchUrl; keyword and pageNum
        // are passed on untouched, so any encoding happens in that builder.
        String url = params.buildJdSearchUrl(keyword, pageNum);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        enqueue(request, callback);
    }

    public void payCart(String source, String secretKey, String packageId, String orderId, String payMethod, String payType, HttpManager.HttpCallback callback) {
        // Only source equal to "order" uses the order endpoint and sends orderId. Any other value,
        // including null (TextUtils.equals is null-safe), uses the package endpoint and sends
        // packageId instead.
        Request request = new Request.Builder()
                .url(TextUtils.equals(source, "order") ? "https://www.shop-service.example/api/platform/web/cart/order/pay" : "https://www.shop-service.example/api/platform/web/cart/package/pay")
                .post(params.orderPaymentForm(source, secretKey, TextUtils.equals(source, "order") ? orderId : packageId, payMethod, payType))
                .build();
        enqueue(request, callback);
    }

    public void updateTransportNumber(String secretKey, String productNum, String expressId, String expressNum, HttpManager.HttpCallback callback) {
        // The four strings go positionally into params.expressForm; a swapped productNum and
        // expressNum would still compile and be sent.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/transport/webapi/number")
                .post(params.expressForm(secretKey, productNum, expressId, expressNum))
                .build();
        enqueue(request, callback);
    }

    public void getCartCounts(String secretKey, HttpManager.HttpCallback callback) {
        // The result of params.secretKeyQueryForm is sent as the POST body; the URL carries no
        // query string.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/counts")
                .post(params.secretKeyQueryForm(secretKey))
                .build();
        enqueue(request, callback);
    }

    public void addAddress(String secretKey, String fullname, String zipcode, String telephone, String address,
                           String idcardNum, File idcardFront, File idcardBack, HttpManager.HttpCallback callback) {
        // The two card images are passed as File objects to params.addressCardForm, which builds
        // the body; editAddress takes the same pair plus an address id and a default flag.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/customer/add/address")
                .post(params.addressCardForm(secretKey, fullname, zipcode, telephone, address, idcardNum, idcardFront, idcardBack))
                .build();
        enqueue(request, callback);
    }

    public void searchTaobaoMaterial(String keyword, String pageNo, HttpManager.HttpCallback callback) {
        // Leaves the shop service for an external router endpoint; the whole form comes from
        // params.taobaoMaterialForm, and searchTaobaoCouponGoods posts to the same URL with a
        // different form builder.
        Request request = new Request.Builder()
                .url("https://eco.taobao.com/router/rest")
                .post(params.taobaoMaterialForm(keyword, pageNo))
                .build();
        enqueue(request, callback);
    }

    public void checkGoogle(HttpManager.HttpCallback callback){
        // enqueue never checks the status code, so any answer from this page reaches onSuccess and
        // only a connection failure reaches onFailure.
        Request request = new Request.Builder()
                .url("https://www.google.com")
                .get()
                .build();
        enqueue(request, callback);
    }

    public void sendVerifyCode(String phone, String prefix, HttpManager.HttpCallback callback) {
        // Only the phone number and its prefix are sent, through params.phoneForm; no secret key
        // is involved.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/customer/send/verify")
                .post(params.phoneForm(phone, prefix))
                .build();
        enqueue(request, callback);
    }

    public void getRecentlyPromotion(HttpManager.HttpCallback callback) {
        // Takes no caller input; the whole body comes from params.commonForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/promotion/get/recently/promotion")
                .post(params.commonForm())
                .build();
        enqueue(request, callback);
    }

    public void getOrderSaleItem(String link, HttpManager.HttpCallback callback) {
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/order/saleitem")
                .post(params.linkOnlyForm(link))
                .build();
        enqueue(request, callback);
    }

    public void getBrandInfoList(HttpManager.HttpCallback callback) {
        // params.getApiQuery() is appended straight after the path with nothing in between, so the
        // '?' separator has to come from that string.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/advertisement/brandinfo/webapi/list" + params.getApiQuery())
                .get()
                .build();
        enqueue(request, callback);
    }

    public void translateText(String text, String to, HttpManager.HttpCallback callback) {
        // Posts to an external translation endpoint; only the text and the target code to come
        // from the caller, and every other form field comes from params.translateForm.
        Request request = new Request.Builder()
                .url("http://api.fanyi.baidu.com/api/trans/vip/translate")
                .post(params.translateForm(text, to))
                .build();
        enqueue(request, callback);
    }

    public void getShowPic(HttpManager.HttpCallback callback) {
        // params.buildCommonUrl returns a builder, so build() is needed to produce the final URL
        // before it reaches Request.Builder.
        Request request = new Request.Builder()
                .url(params.buildCommonUrl("https://images.example/api/app/show_pic").build())
                .get()
                .build();
        enqueue(request, callback);
    }

    //api/platform/web/payment/list
    public void getPaymentList(String secretKey, String currency, String payUsed, HttpManager.HttpCallback callback) {
        // currency and payUsed are passed as given to params.paymentForm; no value is checked
        // here.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/payment/list")
                .post(params.paymentForm(secretKey, currency, payUsed))
                .build();
        enqueue(request, callback);
    }

    public void payWallet(String secretKey, String password, String orderNo, HttpManager.HttpCallback callback) {
        // The wallet password travels in the body with the order number, built by
        // params.orderCancelForm in the order secretKey, password, orderNo.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/wallet/pay")
                .post(params.orderCancelForm(secretKey, password, orderNo))
                .build();
        enqueue(request, callback);
    }

    public void updateCartProductNum(String secretKey, String productNum, String quantity, HttpManager.HttpCallback callback) {
        // quantity stays a String and reaches params.productNumForm unparsed; no range check
        // happens here.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/product/webapi/num")
                .post(params.productNumForm(secretKey, productNum, quantity))
                .build();
        enqueue(request, callback);
    }

    public void getAdvertisementItems(String field, String position, HttpManager.HttpCallback callback) {
        // field and position are the only inputs; no secret key is sent.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/advertisement/items")
                .post(params.fieldPositionForm(field, position))
                .build();
        enqueue(request, callback);
    }

    public void moveProductToFavorite(String secretKey, int productId, HttpManager.HttpCallback callback) {
        // productId is the only numeric id among these methods and goes into params.productIdForm
        // as an int.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/product/to/favorite")
                .post(params.productIdForm(secretKey, productId))
                .build();
        enqueue(request, callback);
    }

    public void getCartAccessToken(HttpManager.HttpCallback callback) {
        // A bare GET with no query string, body or secret key.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/access/token")
                .get()
                .build();
        enqueue(request, callback);
    }

    public void uploadPicture(String path, HttpManager.HttpCallback callback) {
        // path is a local file path string; turning it into the upload body is done by
        // params.imageUploadBody.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/bazhuayu/limit/webapi/upload")
                .post(params.imageUploadBody(path))
                .build();
        enqueue(request, callback);
    }

    public void getCategoryKeywordList(String keyword, HttpManager.HttpCallback callback) {
        // As with the other appended queries, the separator and the keyword encoding must come
        // from params.keywordQuery, because the two parts are joined by plain concatenation.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/category/keyword/webapi/list" + params.keywordQuery(keyword))
                .get()
                .build();
        enqueue(request, callback);
    }

    public void searchEbay(String keywords, String pageNumber, HttpManager.HttpCallback callback) {
        // The whole URL comes from params.ebaySearchUrl; this method only fixes GET.
        Request request = new Request.Builder()
                .url(params.ebaySearchUrl(keywords, pageNumber))
                .get()
                .build();
        enqueue(request, callback);
    }

    //服务汇率列表
    public void getCurrencyService(HttpManager.HttpCallback callback) {
        // The service rate list and getCurrencyRate differ only in path and in the body builder,
        // here params.currencyForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/currency/service")
                .post(params.currencyForm())
                .build();
        enqueue(request, callback);
    }

    public void getJdMaterialGoods(String pageIndex, HttpManager.HttpCallback callback) {
        // pageIndex is the only caller input; params.buildJdMaterialUrl builds everything else
        // into the URL.
        Request request = new Request.Builder()
                .url(params.buildJdMaterialUrl(pageIndex))
                .get()
                .build();
        enqueue(request, callback);
    }

    public void getGoodsInfoList(HttpManager.HttpCallback callback) {
        // Uses the same params.commonQuery suffix as getHotCategoryList; only the path differs.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/advertisement/goodsinfo/webapi/list" + params.commonQuery())
                .get()
                .build();
        enqueue(request, callback);
    }

    public void getCategoryWebsites(String tag, HttpManager.HttpCallback callback) {
        // tag is the single value handed to params.allFlagForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/category/websites")
                .post(params.allFlagForm(tag))
                .build();
        enqueue(request, callback);
    }

    public void getCurrencyRate(HttpManager.HttpCallback callback) {
        // The body comes from params.emptyForm and takes no caller input.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/currency/rate")
                .post(params.emptyForm())
                .build();
        enqueue(request, callback);
    }

    public void getEbayKeys(HttpManager.HttpCallback callback) {
        // Fetches a static text file; onSuccess receives its raw content as a string, with no
        // parsing in this class.
        Request request = new Request.Builder()
                .url(params.buildCommonUrlForm("https://www.shop-service.example/app/ebayKeys.txt"))
                .get()
                .build();
        enqueue(request, callback);
    }

    public void cancelClick(String secretKey, HttpManager.HttpCallback callback) {
        // The secret key goes into the body built by params.sessionForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/customer/click/cancel")
                .post(params.sessionForm(secretKey))
                .build();
        enqueue(request, callback);
    }

    public void getAdvertisementInfoList(HttpManager.HttpCallback callback) {
        // The query from params.getAccountQuery() is concatenated directly onto the path.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/advertisement/information/webapi/list" + params.getAccountQuery())
                .get()
                .build();
        enqueue(request, callback);
    }

    public void getRegionList(HttpManager.HttpCallback callback) {
        // params.commonFormBuilder() returns a builder that is finished here with build();
        // getCategorySigns does the same.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/region")
                .post(params.commonFormBuilder().build())
                .build();
        enqueue(request, callback);
    }

    public void deleteTransport(String secretKey, String id, HttpManager.HttpCallback callback) {
        // The transport id goes to params.transactionForm as its second argument, after the secret
        // key.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/transport/webapi/delete")
                .post(params.transactionForm(secretKey, id))
                .build();
        enqueue(request, callback);
    }

    public void authLogin(String secretKey, String uuid, HttpManager.HttpCallback callback) {
        // uuid is passed with the secret key to params.authLoginForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/customer/auth/login")
                .post(params.authLoginForm(secretKey, uuid))
                .build();
        enqueue(request, callback);
    }

    public void loginCustomer(String email, String password, String sign, String distributorId, HttpManager.HttpCallback callback) {
        // Email, password, sign and distributorId are all Strings passed positionally into
        // params.loginForm, so their order must match that method.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/customer/login")
                .post(params.loginForm(email, password, sign, distributorId))
                .build();
        enqueue(request, callback);
    }

    public void getSubjectInfoList(HttpManager.HttpCallback callback) {
        // The query from params.getSessionQuery() is appended with no separator added here.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/advertisement/subjectinfo/webapi/list" + params.getSessionQuery())
                .get()
                .build();
        enqueue(request, callback);
    }

    public void getTransportList(String secretKey, HttpManager.HttpCallback callback) {
        // The secret key travels in the URL via params.secretKeyQuery rather than in a body, and
        // Logger.debug in enqueue prints that URL; getTransportPackage does the same.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/transport/webapi/list" + params.secretKeyQuery(secretKey))
                .get()
                .build();
        enqueue(request, callback);
    }

    public void applyWalletRefund(String secretKey, String password, String amount, HttpManager.HttpCallback callback) {
        // amount stays a String; params.amountForm receives it with the secret key and password.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/wallet/refund/application")
                .post(params.amountForm(secretKey, password, amount))
                .build();
        enqueue(request, callback);
    }

    public void exchangeCoupon(String secretKey, String code, HttpManager.HttpCallback callback) {
        // The coupon code goes to params.couponForm unchanged.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/promotion/exchange/coupon")
                .post(params.couponForm(secretKey, code))
                .build();
        enqueue(request, callback);
    }

    public void deleteFavorite(String secretKey, String favoriteId, HttpManager.HttpCallback callback) {
        // favoriteId is sent as given; deleting the same id twice issues two identical requests.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/favorite/delete")
                .post(params.favoriteForm(secretKey, favoriteId))
                .build();
        enqueue(request, callback);
    }

    public void buyEntrustProduct(String secretKey, String link, String name, String attribute, String quantity, HttpManager.HttpCallback callback) {
        // link, name, attribute and quantity are passed positionally to params.cartItemForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/entrust/buy/product")
                .post(params.cartItemForm(secretKey, link, name, attribute, quantity))
                .build();
        enqueue(request, callback);
    }

    public void editAddress(String secretKey, String addressId, String fullname, String zipcode, String telephone,
                            String address, String defaultFlag, String idcardNum, File idcardFront,
                            File idcardBack, HttpManager.HttpCallback callback) {
        // Ten values go positionally into params.addressSaveForm; defaultFlag sits between address
        // and idcardNum, so its position must track that builder's signature.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/customer/edit/address")
                .post(params.addressSaveForm(secretKey, addressId, fullname, zipcode, telephone,
                        address, defaultFlag, idcardNum, idcardFront, idcardBack))
                .build();
        enqueue(request, callback);
    }

    public void getHelpContent(String name, HttpManager.HttpCallback callback) {
        // Fetches one entry by name through params.nameSignForm; getHelpContents calls the sibling
        // list path.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/help/content/one")
                .post(params.nameSignForm(name))
                .build();
        enqueue(request, callback);
    }

    public void loginFacebook(String fid, String fcmToken, String phone, String code, String prefix,
                              String password, String inviteCode, HttpManager.HttpCallback callback) {
        // Same endpoint family as loginWeixin, but the body comes from params.buildRegisterForm
        // and starts with fid instead of unionid, without a head image URL.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/customer/login/facebook")
                .post(params.buildRegisterForm(fid, fcmToken, phone, code, prefix, password, inviteCode))
                .build();
        enqueue(request, callback);
    }

    public void getHotCategoryList(HttpManager.HttpCallback callback) {
        // Shares the params.commonQuery suffix with getGoodsInfoList.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/category/hot/webapi/list" + params.commonQuery())
                .get()
                .build();
        enqueue(request, callback);
    }

    public void getSubjectPageList(String id, HttpManager.HttpCallback callback) {
        // The id is placed in the URL by params.queryWithId, appended directly after the path.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/advertisement/subjectpage/webapi/list" + params.queryWithId(id))
                .get()
                .build();
        enqueue(request, callback);
    }

    public void deleteOrder(String secretKey, String orderId, HttpManager.HttpCallback callback) {
        // orderId is sent with the secret key; repeating the call sends the same request again.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/order/delete")
                .post(params.orderIdForm(secretKey, orderId))
                .build();
        enqueue(request, callback);
    }

    public void perfectCustomer(String secretKey, String email, String phone, HttpManager.HttpCallback callback) {
        // email and phone are both passed as given to params.emailPhoneForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/customer/perfect")
                .post(params.emailPhoneForm(secretKey, email, phone))
                .build();
        enqueue(request, callback);
    }


    public void searchTaobaoCouponGoods(String keyword, String pageNo, HttpManager.HttpCallback callback) {
        // Same router URL as searchTaobaoMaterial; the difference lies entirely in
        // params.taobaoCategoryForm.
        Request request = new Request.Builder()
                .url("https://eco.taobao.com/router/rest")
                .post(params.taobaoCategoryForm(keyword, pageNo))
                .build();
        enqueue(request, callback);
    }

    public void getCategorySigns(HttpManager.HttpCallback callback) {
        // Built the same way as getRegionList, from a fresh params.commonFormBuilder().
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/category/signs")
                .post(params.commonFormBuilder().build())
                .build();
        enqueue(request, callback);
    }


    public void getWebsiteLink(String link, HttpManager.HttpCallback callback) {
        // Only the link is sent, through params.linkBodyForm; no secret key is attached.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/category/website/link")
                .post(params.linkBodyForm(link))
                .build();
        enqueue(request, callback);
    }

    public void payCartOrPackage(String source, String secretKey, String packageId, String orderId, String payMethod, String payType, HttpManager.HttpCallback callback) {
        // Same routing as payCart: "order" sends orderId to the order endpoint, and every other
        // source sends packageId to the package endpoint.
        Request request = new Request.Builder()
                .url(TextUtils.equals(source, "order") ? "https://www.shop-service.example/api/platform/web/cart/order/pay" : "https://www.shop-service.example/api/platform/web/cart/package/pay")
                .post(params.orderPaymentForm(source, secretKey, TextUtils.equals(source, "order") ? orderId : packageId, payMethod, payType))
                .build();
        enqueue(request, callback);
    }

    public void getInvoiceInformation(String secretKey, HttpManager.HttpCallback callback) {
        // GET with the secret key carried in the query from params.secretKeyQueryString.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/invoicemanager/information/member" + params.secretKeyQueryString(secretKey))
                .get()
                .build();
        enqueue(request, callback);
    }

    public void getPromotionalVoucher(String secretKey, HttpManager.HttpCallback callback) {
        // The secret key is the only input to params.localeForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/promotion/promotional/voucher")
                .post(params.localeForm(secretKey))
                .build();
        enqueue(request, callback);
    }

    public void mergePackages(String secretKey, String data, HttpManager.HttpCallback callback) {
        // Goes to a separate parcels host rather than the main shop service host; data is handed
        // as a ready-made string to params.dataForm.
        Request request = new Request.Builder()
                .url("https://parcels.example/api/platform/web/packagemanagement/package/webapi/merge")
                .post(params.dataForm(secretKey, data))
                .build();
        enqueue(request, callback);
    }

    public void loginWeixin(String unionid, String headimgurl, String fcmToken, String phone, String code, String prefix, String password, String inviteCode, HttpManager.HttpCallback callback) {
        // Eight Strings go positionally into params.registerWechatForm, so reordering them
        // compiles silently.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/customer/login/weixin")
                .post(params.registerWechatForm(unionid, headimgurl, fcmToken, phone, code, prefix, password, inviteCode))
                .build();
        enqueue(request, callback);
    }

    public void addFavorite(String secretKey, String link, String title, String image, String source, String remark, HttpManager.HttpCallback callback) {
        // link, title, image, source and remark are passed in that order to
        // params.productShareForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/favorite/add")
                .post(params.productShareForm(secretKey, link, title, image, source, remark))
                .build();
        enqueue(request, callback);
    }

    //判断收藏
    public void judgeFavorite(String secretKey, String link, HttpManager.HttpCallback callback) {
        // Sends only the secret key and link; the answer about the favorite comes back in the raw
        // body given to onSuccess.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/favorite/judge")
                .post(params.linkForm(secretKey, link))
                .build();
        enqueue(request, callback);
    }

    public void getChildClassInfo(String parentClassName, HttpManager.HttpCallback callback) {
        // parentClassName is the single input to params.categoryForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/bazhuayu/childclassinfo")
                .post(params.categoryForm(parentClassName))
                .build();
        enqueue(request, callback);
    }

    public void getWalletLog(String secretKey, HttpManager.HttpCallback callback) {
        // The body comes from params.secretKeyAuthForm with the secret key alone.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/wallet/log")
                .post(params.secretKeyAuthForm(secretKey))
                .build();
        enqueue(request, callback);
    }


    public void getTransportPackage(String secretKey, HttpManager.HttpCallback callback) {
        // Same secretKeyQuery-in-URL pattern as getTransportList, on the package path.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/transport/webapi/package" + params.secretKeyQuery(secretKey))
                .get()
                .build();
        enqueue(request, callback);
    }


    public void createOrder(String secretKey, String productIds, String expressType, String inspection, String addressId, String couponCode, InvoiceEntity.DataBean invoice, HttpManager.HttpCallback callback) {
        // Unlike the form posts, the content from params.orderSubmitJson is wrapped with JSON_TYPE
        // and sent as UTF-8 application/json; the invoice bean goes to the same builder.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/order/create")
                .post(RequestBody.create(JSON_TYPE, params.orderSubmitJson(secretKey, productIds, expressType, inspection, addressId, couponCode, invoice)))
                .build();
        enqueue(request, callback);
    }

    public void getTopClassInfo(HttpManager.HttpCallback callback) {
        // Body from params.languageForm; no caller input.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/bazhuayu/topclassinfo")
                .post(params.languageForm())
                .build();
        enqueue(request, callback);
    }

    public void getExpressList(HttpManager.HttpCallback callback) {
        // The query from params.getBaseQuery() is appended directly to the path.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/freight/express/webapi/list" + params.getBaseQuery())
                .get()
                .build();
        enqueue(request, callback);
    }

    public void createPackage(String secretKey, List<Integer> productIds, JSONArray data, String remark, String detail, HttpManager.HttpCallback callback) {
        // productIds arrives as a List<Integer> and data as a JSONArray; params.productIdsJson
        // combines them with remark and detail into the content sent as application/json.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/package/create")
                .post(RequestBody.create(JSON_TYPE, params.productIdsJson(secretKey, productIds, data, remark, detail)))
                .build();
        enqueue(request, callback);
    }

    public void setWallet(String secretKey, String password, HttpManager.HttpCallback callback) {
        // Sends the password with the secret key through params.passwordForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/wallet/set")
                .post(params.passwordForm(secretKey, password))
                .build();
        enqueue(request, callback);
    }

    public void createTransport(String secretKey, String regionTo, String addressId, List<TbShopCartEntity> list, InvoiceEntity.DataBean invoice, HttpManager.HttpCallback callback) {
        // params.shippingJson already returns the RequestBody, so there is no JSON_TYPE wrapping
        // here as there is in createOrder.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/transport/webapi/create")
                .post(params.shippingJson(secretKey, regionTo, addressId, list, invoice))
                .build();
        enqueue(request, callback);
    }

    public void resetWallet(String secretKey, String amount, String code, HttpManager.HttpCallback callback) {
        // amount and code go to params.verifyCodeForm after the secret key.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/wallet/reset")
                .post(params.verifyCodeForm(secretKey, amount, code))
                .build();
        enqueue(request, callback);
    }

    public void revokeSpreader(String secretKey, HttpManager.HttpCallback callback) {
        // The body comes from params.secretKeyForm with only the secret key.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/distributor/personal/spreader/revoke")
                .post(params.secretKeyForm(secretKey))
                .build();
        enqueue(request, callback);
    }

    public void findWallet(String secretKey, HttpManager.HttpCallback callback) {
        // The body comes from params.secretKeyFormOnly with only the secret key.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/wallet/find")
                .post(params.secretKeyFormOnly(secretKey))
                .build();
        enqueue(request, callback);
    }

    public void checkAppDown(HttpManager.HttpCallback callback) {
        // Fetches a plain text flag file; its raw content reaches onSuccess.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/app/isDown.txt")
                .get()
                .build();
        enqueue(request, callback);
    }

    public void switchCartTransport(HttpManager.HttpCallback callback) {
        // No method is set, so Request.Builder sends a GET.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/transport/webapi/switch" + params.getLocaleQuery())
                .build();
        enqueue(request, callback);
    }

    public void createExceptionRecord(String content, HttpManager.HttpCallback callback) {
        // content is the single input to params.feedbackForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/exceptionManagement/exception/create")
                .post(params.feedbackForm(content))
                .build();
        enqueue(request, callback);
    }

    public void getCartProductInfo(String secretKey, String productNum, String price, String attributes, String quantity, HttpManager.HttpCallback callback) {
        // productNum, price, attributes and quantity are Strings passed positionally into
        // params.productForm; no value is validated here.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/cart/product/webapi/cartinfo")
                .post(params.productForm(secretKey, productNum, price, attributes, quantity))
                .build();
        enqueue(request, callback);
    }

    public void searchBrandFilter(HttpManager.HttpCallback callback) {
        // Body from params.emptyBodyForm; no caller input.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/brand/filter/search")
                .post(params.emptyBodyForm())
                .build();
        enqueue(request, callback);
    }

    //品牌列表
    public void getBrandList(String qString, HttpManager.HttpCallback callback) {
        // qString is passed unchanged to params.qStringForm.
        Request request = new Request.Builder()
                .url("https://www.shop-service.example/api/platform/web/brand/list")
                .post(params.qStringForm(qString))
                .build();
        enqueue(request, callback);
    }


    public void getUrlWithParams(String url, String page, String sort, String direction, HttpManager.HttpCallback callback) {
        // Joins a caller-supplied url and the string from params.queryWithParams by plain
        // concatenation; nothing is encoded or separated here.
        Request request = new Request.Builder()
                .url(url + params.queryWithParams(page, sort, direction))
                .get()
                .build();
        enqueue(request, callback);
    }

    public Call enqueue(Request request, HttpManager.HttpCallback callback) {
        // Goes through getHttpClient rather than the field, so client and mainHandler are both set
        // before the callbacks below read mainHandler.
        final Call call = getHttpClient().newCall(request);
        // These callbacks run on OkHttp worker threads, and both branches re-post to mainHandler
        // so callback never runs off the main thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty message is always reported; only a message of exactly
                        // "Canceled", which OkHttp uses for a call stopped by Call.cancel(), is
                        // dropped. isEmpty is tested first so equals never runs on a null message.
                        if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().equals("Canceled")) {
                            callback.onFailure(call, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // Reads and buffers the whole body on the worker thread, because the main-thread
                // runnable must not do network I/O; string() also closes the body. The status code
                // is not checked, so a 404 or 500 page also goes to onSuccess.
                final String body = response.body().string();
                // Logs once per response, before the hop to the main thread; the logged URL
                // includes any query string appended above.
                Logger.debug(call.request().url().toString() + " " + body);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only exceptions of type JsonSyntaxException thrown by onSuccess are
                        // turned into onFailure; any other runtime exception from the callback
                        // is thrown on the main thread.
                        try {
                            callback.onSuccess(body);
                        } catch (JsonSyntaxException e) {
                            callback.onFailure(call, e);
                        }
                    }
                });

            }
        });
        // Returning the Call lets the caller cancel it; the cancel then arrives as the "Canceled"
        // failure that is filtered out above.
        return call;
    }

    public OkHttpClient getHttpClient() {
        // The app's one client (HttpManager.getClient()), shared by every request, so all requests
        // share one connection pool. A connection that takes over 10 s, or a read idle for over
        // 20 s, fails through onFailure.
        if (client == null) {
            // Consulted only while client is still null; after that the stored client is reused.
            client = HttpManager.getClient();
        }
        if (mainHandler == null) {
            // Bound to the main looper, so every runnable posted through it, here and in
            // FileDownloadCallback, runs on the UI thread in posting order.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return client;
    }

    public Call enqueueDownload(final String path, Request request, final DownloadListener listener) {
        // getHttpClient runs before FileDownloadCallback is created, so apiClient.mainHandler is
        // set before the callback posts to it.
        Call call = getHttpClient().newCall(request);
        call.enqueue(new FileDownloadCallback(this, listener, path));
        return call;
    }

    public Call downloadFile(String path, String url, DownloadListener listener) {
        // With no method set, Request.Builder sends a GET; path is where FileDownloadCallback
        // writes, replacing any existing file there.
        Request request = new Request.Builder()
                .url(url)
                .build();
        return enqueueDownload(path, request, listener);
    }

}
