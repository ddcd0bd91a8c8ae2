/*
 * Acts as the app's network entry point: a lazily created singleton that turns each backend action
 * into an OkHttp request and runs it asynchronously. Endpoint methods pair a fixed HttpUrl address
 * with a body or query string from CoreDataHandler, then hand the request to addToOkHttpClient,
 * which reads the whole reply as text and passes it to an OkHttpManagerListener. downloadFile
 * instead goes through downOkHttpClient, which streams the reply into a local file and reports
 * progress through DownloadsCallback. Both paths first call getOkHttpClient, so they share one
 * client and one main-looper Handler, and every listener and callback call runs on the main thread
 * in the order it was posted.
 */
package com.jalrevio.globalBuyer.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.javabean.TbShopCartEntity;
import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Has no public constructor, so callers reach it only through getInstance. Endpoint methods keep
 * no per-call state, so concurrent calls share only the client and the handler.
 */
public class CoreEngine {
    public static final String TAG = "CoreEngine";
    /**
     * Builds every request body and GET query suffix. It is created once in the private
     * constructor and never replaced.
     */
    private CoreDataHandler dataHandler;

    /**
     * Cached client. After the first getOkHttpClient call, this engine keeps using the client it
     * got then, whatever HttpManager returns later.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Main-looper Handler that moves OkHttp callbacks off OkHttp's dispatcher threads and onto the
     * UI thread. It stays null until getOkHttpClient first runs.
     */
    private Handler handler;

    /**
     * Parsed once into a shared constant that declares JSON with an explicit UTF-8 charset.
     */
    public final static MediaType MEDIA_TYPE_JSON = MediaType
            .parse("application/json; charset=utf-8");

    /**
     * Private, so the only instance is the one EngineHolder creates.
     */
    private CoreEngine() {
        this.dataHandler = new CoreDataHandler();
    }

    /**
     * Holder idiom: the JVM loads this nested class, and so builds the engine, only on the first
     * getInstance call. Class initialization is thread-safe without explicit locks.
     */
    private static class EngineHolder {
        private static CoreEngine sEngine = new CoreEngine();
    }

    public static CoreEngine getInstance() {
        return CoreEngine.EngineHolder.sEngine;
    }

    /**
     * Takes the app's one client (HttpManager.getClient()) and lazily creates the main-thread
     * handler without synchronization. Both enqueue paths call this first, so handler is never null
     * by the time a callback posts to it.
     */
    public OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = HttpManager.getClient();
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return mOkHttpClient;
    }

    /**
     * Enqueues the request and streams a successful reply into the file at path. On that path it
     * posts onStart, then one downLoading per read, then onFinish; on failure it posts onError
     * instead. The Call is returned so the caller can cancel the transfer.
     */
    public Call downOkHttpClient(final String path, Request request, final DownloadsCallback callback) {
        Call call = getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty message cannot be the cancellation marker, so it is
                        // reported straight away. This check also keeps the equals call below from
                        // running on a null message.
                        if (TextUtils.isEmpty(e.getMessage())) {
                            callback.onError(e);
                            return;
                        }
                        // OkHttp fails a cancelled call with an IOException whose message is
                        // "Canceled". That case is dropped silently, so a cancel that lands here
                        // produces no callback at all.
                        if (!e.getMessage().equals("Canceled")) {
                            callback.onError(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Non-2xx replies are not written to disk. The body is closed here, and onError
                // gets a message built from the status code; for example, a 404 reply gives "HTTP
                // 404".
                if (!response.isSuccessful()) {
                    final IOException err = new IOException("HTTP " + response.code());
                    response.body().close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(err);
                        }
                    });
                    return;
                }
                // byteStream reads from the network lazily, so the loop below does the actual
                // transfer on OkHttp's worker thread, not the main thread.
                InputStream is = response.body().byteStream();
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // Opening the stream creates the file or truncates an existing one. If the
                    // parent directory is missing, the FileNotFoundException is an IOException and
                    // goes to the catch below.
                    fos = new FileOutputStream(new File(path));
                    // Each read fills at most 2048 bytes, and each read triggers one progress
                    // post.
                    byte[] buffer = new byte[2048];
                    final int[] sum = {0};
                    // 开始下载
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // contentLength is -1 when the server sends no length, so onStart can
                            // receive -1 rather than a real total.
                            callback.onStart(response.body().contentLength());
                        }
                    });

                    // read returns -1 only at end of stream. A short read simply writes fewer
                    // bytes before the next loop.
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        sum[0] += len;
                        // Copies the running total into a final local, so each posted Runnable
                        // reports the total at its own step. For example, reads of 2048, 2048 and
                        // 1000 bytes post 2048, 4096 and 5096.
                        final int finalSum = sum[0];
                        // 下载中
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                 // Runs later on the main thread. A fast download can queue many
                                 // of these posts, since one is made per chunk.
                                 callback.downLoading(finalSum);
                            }
                        });
                    }
                    // The file is flushed before onFinish is posted, so the callback sees all
                    // written bytes. The stream and the response body are closed in the finally
                    // block on this path and on the error path.
                    fos.flush();

                    // 下载完成
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(path);
                        }
                    });
                } catch (final IOException e) {
                   e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                } finally {
                    response.body().close();
                    // fos stays null if opening the file failed, hence the check. A close failure
                    // is ignored because onFinish or onError has already been posted by this
                    // point.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
        // Returned right after enqueueing. Holding this handle is the way to cancel the transfer,
        // and downloadFile does not keep it.
        return call;
    }

    /**
     * Progress contract for downOkHttpClient; every method is called on the main thread through
     * handler. onStart gets the declared length or -1, downLoading gets the cumulative byte count
     * rather than the chunk size, onFinish gets the same path that was passed in, and onError gets
     * either the I/O failure or an "HTTP <code>" IOException.
     */
    public interface DownloadsCallback {
        void onStart(long max);
        void downLoading(int size);
        void onFinish(String fileAddress);
        void onError(Exception e);
    }

    /**
     * Shared path for the endpoint methods. It enqueues the request, reads the whole reply body as
     * a String on OkHttp's thread, and posts it to listener.onResponse on the main thread. The
     * HTTP status is not checked, so error pages also reach onResponse as text.
     */
    public Call addToOkHttpClient(Request req, final OkHttpClientManager.OkHttpManagerListener listener) {
        Call call = getOkHttpClient().newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the same cancellation filter as the download path: null or empty
                        // messages are reported, and "Canceled" is not.
                        if (TextUtils.isEmpty(e.getMessage())) {
                            listener.onError(call, e);
                            return;
                        }
                        if (!e.getMessage().equals("Canceled")) {
                            listener.onError(call, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() buffers the entire body in memory and closes it, so no explicit close
                // is needed. It runs on OkHttp's thread before the post.
                final String data = response.body().string();
                // Every reply body is written to logcat at debug level under TAG.
                Log.d(TAG, data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 解析JSON实体类
                        try {
                            // Only a JsonSyntaxException thrown by the listener's own parsing is
                            // turned into onError. Any other exception from onResponse propagates
                            // on the main thread.
                            listener.onResponse(data);
                        } catch (JsonSyntaxException e) {
                            listener.onError(call, e);
                        }
                    }
                });
            }
        });
        return call;
    }

    // 我的优惠券
    public void getCoupon(String secret_key, OkHttpClientManager.OkHttpManagerListener listener) {
        // Like most endpoint methods below, this builds a POST to a fixed HttpUrl address with a
        // body from dataHandler and drops the returned Call. The request therefore cannot be
        // cancelled from here, and the result arrives only through listener.
        Request request = new Request.Builder()
                .url(HttpUrl.MY_COUPON)
                .post(dataHandler.getCouponBody(secret_key))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 获取促销列表
    public void getPromotion(OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.GET_PROMOTION)
                .post(dataHandler.getPromotionBody())
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 从购物车提交到待购接口
    public void getCartToCollect(String secret, int product_id,OkHttpClientManager.OkHttpManagerListener listener) {
        // product_id is the only int parameter among these wrappers; conversion into the request
        // body happens in getCartToCollectBody.
        Request request = new Request.Builder()
                .url(HttpUrl.SHOPPING_CART_TO_COLLECT)
                .post(dataHandler.getCartToCollectBody(secret,product_id))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 查询网址是否支持海淘
    public void getWebsite(String link,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.IS_WEBSITES)
                .post(dataHandler.getWebsiteBody(link))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 我的钱包
    public void getWallet(String secret_key,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.WALLET_LOG)
                .post(dataHandler.getWalletBody(secret_key))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 获取支付方式
    public void getPaymentMethod(String secret_key, String currency,String payUsed,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.GET_PAYMENT)
                .post(dataHandler.getPaymentMethodBody(secret_key, currency,payUsed))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 上传App错误
    public void uploadError(OkHttpClientManager.OkHttpManagerListener listener) {
        // Sends nothing when no error text is stored, and in that case the listener gets no call
        // at all. The stored text is read twice: once for the check and once for the body.
        if (!TextUtils.isEmpty(ConfigDao.getInstance().getAppError())) {
            Request request = new Request.Builder()
                    .url(HttpUrl.SUBMIT_ERROR_LOG)
                    .post(dataHandler.getErrorBody(ConfigDao.getInstance().getAppError()))
                    .build();
            this.addToOkHttpClient(request, listener);
        }
    }

    // 获取支付流水号
    public void getPaymentNumber(String isPay,String secret_key, String packageId, String orderId, String payMethod,String payType,OkHttpClientManager.OkHttpManagerListener listener) {
        // isPay selects both the address and the id. "order" posts orderId to PAY_ORDER; any other
        // value, null included, posts packageId to PAY_FREIGHT. isPay itself is also passed to the
        // body builder.
        Request request = new Request.Builder()
                .url(TextUtils.equals(isPay,"order") ? HttpUrl.PAY_ORDER : HttpUrl.PAY_FREIGHT)
                .post(dataHandler.getPaymentNumberBody(isPay,secret_key, TextUtils.equals(isPay,"order") ? orderId : packageId, payMethod,payType))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 设置支付密码
    public void setPayPassword(String secret_key, String password,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.SET_PAYMENT_PASSWORD)
                .post(dataHandler.getSetPasswordBody(secret_key, password))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 支付订单
    public void walletPay(String secret_key, String password, String orderNo,OkHttpClientManager.OkHttpManagerListener listener) {
        // With a fixed address, the password and order number can only travel inside the POST body
        // that getWalletPayBody returns.
        Request request = new Request.Builder()
                .url(HttpUrl.WALLET_PAY)
                .post(dataHandler.getWalletPayBody(secret_key, password, orderNo))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 钱包余额退款
    public void walletRefund(String secret_key, String password, String amount,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.WALLET_REFUND)
                .post(dataHandler.getWalletRefundBody(secret_key, password,amount))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 重置支付密码
    public void resetPayPassword(String secret_key, String password,String code,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.RESET_PAY_PASSWORD)
                .post(dataHandler.getResetPasswordBody(secret_key, password,code))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 发送重置支付密码验证码
    public void sendResetPayPasswordCode(String secret_key,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.SEND_RESET_PASSWORD_CODE)
                .post(dataHandler.getSendResetPayPasswordCodeBody(secret_key))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 待购审核接口
    public void findingsOfAudit(String secret_key,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.FINDINGS_OF_AUDIT)
                .post(dataHandler.getFindingsOfAuditBody(secret_key))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 获取手机验证码
    public void sendCode(String phone, String prefix,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.SEND_CODE)
                .post(dataHandler.getSendCodeBody(phone, prefix))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 申请成为上级代购
    public void applyInviter(String secret_key, String full_name,
                             String sex, String birth, String id_card,
                             String id_card_image_f, String id_card_image_b,
                             String area_code, String telephone, String sms_code,
                             String email, String iso_short, String bank_card_number,
                             OkHttpClientManager.OkHttpManagerListener listener
    ) {
        // All thirteen String fields are passed by position, so their order here must match
        // getApplyInviterBody's parameter list. Swapping two of them would still compile but would
        // send the wrong data.
        Request request = new Request.Builder()
                .url(HttpUrl.APPLY_INVITER)
                .post(dataHandler.getApplyInviterBody(
                        secret_key, full_name,
                        sex, birth, id_card,
                        id_card_image_f, id_card_image_b,
                        area_code, telephone, sms_code,
                        email, iso_short, bank_card_number
                ))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // Octopus System操作, 全局分类
    public void octopusTopClassInfo(OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.TOP_CLASS_INFO)
                .post(dataHandler.getOctopusTopClassInfoBody())
                .build();
        this.addToOkHttpClient(request, listener);
    }

    public void octopusChildClassInfo(String parent_class_name, OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.CHILD_CLASS_INFO)
                .post(dataHandler.getOctopusChildClassInfoBody(parent_class_name))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    public void octopusGoodInfo(String class_name, OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.GOOD_INFO)
                .post(dataHandler.getOctopusGoodInfoBody(class_name))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // Octopus System, Seek Good
    public void octopusSeekGood(String good_name, String good_name_en, OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.OCTOPUS_SEEK_GOODS)
                .post(dataHandler.getOctopusSeekGoodBody(good_name, good_name_en))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 翻译
    public void translate(String query, String language, OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.TRANSLATE)
                .post(dataHandler.getTranslateBody(query, language))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 价格类型获取
    public void getMoneyType(OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.MONEY_TYPE)
                .post(dataHandler.getMoneyTypeBody())
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 地址列表
    public void getUserAddress(String secret_key, OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.ADDRESS_LIST)
                .post(dataHandler.getUserAddressBody(secret_key))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 验证商品是否已经在待购中
    public void isCollectGoods(String secret_key, String link, OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.IS_COLLECT)
                .post(dataHandler.getIsCollectGoodsBody(secret_key, link))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 加入待购列表
    public void addGoodsToCollection(String secret_key, String link, String title, String image, String source, String remark,
                                     OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.ADD_COLLECT)
                .post(dataHandler.getAddGoodsToCollectionBody(secret_key, link, title, image, source,remark))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 从待购列表中删除商品
    public void cancelCollection(String secret_key, String favoriteId, OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.DELETE_COLLECT)
                .post(dataHandler.getCancelCollectionBody(secret_key, favoriteId))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    /**
     * Plain GET, the builder's default method, to whatever URL the caller supplies, with no body.
     * The Call returned by downOkHttpClient is discarded, so this caller has no handle to cancel
     * the download.
     */
    public void downloadFile(final String path, String url, final DownloadsCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        this.downOkHttpClient(path, request, callback);
    }

    // 分类/全球地址
    public void globalWebsite(String name,OkHttpClientManager.OkHttpManagerListener listener) {
        // Posts to the same WEBSITE_CLASSIFY address as the classify branch of getWebsiteList, but
        // with the body from getGlobalWebsiteBody.
        Request request = new Request.Builder()
                .url(HttpUrl.WEBSITE_CLASSIFY)
                .post(dataHandler.getGlobalWebsiteBody(name))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 获取Banner信息
    public void homeBanner(String title,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.GET_GOODS)
                .post(dataHandler.getHomeBannerBody(title))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 二维码登陆
    public void QRLogIn(String secret_key,String uuid,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.QR_CODE_LOGIN)
                .post(dataHandler.getQRLogInBody(secret_key,uuid))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 转运物品分类列表
    public void getCategoryList(OkHttpClientManager.OkHttpManagerListener listener) {
        // GET endpoints append dataHandler's string straight to the base address. No separator or
        // encoding is added here, so that string must already form a valid query part.
        Request request = new Request.Builder()
                .url(HttpUrl.CATEGORY_LIST + dataHandler.getCategoryListBody())
                .get()
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 提交淘宝订单
    public void submitTaobaoList(String secret_key, String region_to, String address, List<TbShopCartEntity> list, OkHttpClientManager.OkHttpManagerListener listener) {
        // The whole list goes to getSubmitTaobaoBody in a single request; nothing is split or
        // checked for emptiness here.
        Request request = new Request.Builder()
                .url(HttpUrl.SUBMIT_TAOBAO_LIST)
                .post(dataHandler.getSubmitTaobaoBody(secret_key,region_to,address,list))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 获取淘宝转运商品列表
    public void getTbGoodsList(String secret_key, OkHttpClientManager.OkHttpManagerListener listener) {
        // Shares its query builder with getTbGoodsPackageList; the two differ only in the base
        // address.
        Request request = new Request.Builder()
                .url(HttpUrl.TB_GOODS_LIST + dataHandler.getTbOrderListBody(secret_key))
                .get()
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 获取包裹列表
    public void getTbGoodsPackageList(String secret_key, OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.TB_GOODS_PACKAGE + dataHandler.getTbOrderListBody(secret_key))
                .get()
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 获取物流列表
    public void getEcpressList(OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.GET_EXPRESS_LIST + dataHandler.getExpressListBody())
                .get()
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 提交物流信息
    public void getSubmitExpressNumber(String secret_key, String product_num,String express_id, String express_num,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.SUBMIT_EXPRESS_DATA)
                .post(dataHandler.getSubmitExpressNumberBody(secret_key, product_num,express_id, express_num))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 合包
    public void tbPackageMerge(String secret_key, String package_ids, OkHttpClientManager.OkHttpManagerListener listener) {
        // package_ids arrives as one String, so several ids are passed in whatever joined form the
        // caller builds.
        Request request = new Request.Builder()
                .url(HttpUrl.TB_PACKAGE_MERGE)
                .post(dataHandler.tbPackageMergeBody(secret_key, package_ids))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 关键字搜索
    public void getOctopusKeywordList(String keyword,String page,String sort,String sort_way,OkHttpClientManager.OkHttpManagerListener listener) {
        // All four values reach the server only through getOctopusKeyList's result, which is
        // appended to GET_OCTOPUS_KEY_LIST. Fetching another page means calling again with a
        // different page value.
        Request request = new Request.Builder()
                .url(HttpUrl.GET_OCTOPUS_KEY_LIST + dataHandler.getOctopusKeyList(keyword,page,sort,sort_way))
                .get()
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 热卖列表
    public void getOctopusDiscountList(String page,String sort,String sort_way,OkHttpClientManager.OkHttpManagerListener listener) {
        // Same pattern as the keyword search, but without a keyword; the result is appended to
        // GET_DISCOUNT_GOODS.
        Request request = new Request.Builder()
                .url(HttpUrl.GET_DISCOUNT_GOODS + dataHandler.getOctopusDiscountList(page,sort,sort_way))
                .get()
                .build();
        this.addToOkHttpClient(request, listener);
    }

    public void submitEntrustList(String secret_key, String link, String name, String attribute, String quantity, OkHttpClientManager.OkHttpManagerListener listener) {
        // Posts the item fields to HttpUrl.PRODUCT. quantity is a String, so no numeric check
        // happens here.
        Request request = new Request.Builder()
                .url(HttpUrl.PRODUCT)
                .post(dataHandler.getSubmitEntrustBody(secret_key, link, name,
                        attribute, quantity))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 品牌列表
    public void getBrandList(OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.GET_BRAND_FILTER_SEARCH)
                .post(dataHandler.getBrandListBody())
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 关键字网址
    public void getKeywordWebsiteList(String keyword,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.GET_KEYWORD_WEBSITE + dataHandler.getKeywordWebsiteListBody(keyword))
                .get()
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 网址列表
    public void getWebsiteList(String tag,String type,OkHttpClientManager.OkHttpManagerListener listener) {
        // type picks the address: a value equal to MainActivity.CLASSIFY gives WEBSITE_CLASSIFY,
        // and anything else, null included, gives WEBSITE_GLOBAL. tag feeds the same body builder
        // in both cases.
        Request request = new Request.Builder()
                .url(TextUtils.equals(type,MainActivity.CLASSIFY) ? HttpUrl.WEBSITE_CLASSIFY : HttpUrl.WEBSITE_GLOBAL)
                .post(dataHandler.getWebsiteListBody(tag))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    public void getWebsiteTag(OkHttpClientManager.OkHttpManagerListener listener) {
        // Sends the shared base body from getBaseBuilder with no endpoint fields added, as
        // getRegions and getCurrencySymbol also do.
        Request request = new Request.Builder()
                .url(HttpUrl.WEBSITE_CLASSIFY_TAG)
                .post(dataHandler.getBaseBuilder().build())
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 搜索品牌
    public void getSearchBrandList(String q_name,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.SEEK)
                .post(dataHandler.getSearchBrandListBody(q_name))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 更多服务
    public void getAnArticle(String symbol,OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.GET_HELP_EXTRA_SERVICE)
                .post(dataHandler.getAnArticleBody(symbol))
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 获取国家
    public void getRegions(OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.GET_REGIONS)
                .post(dataHandler.getBaseBuilder().build())
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 获取货币
    public void getCurrencySymbol(OkHttpClientManager.OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(HttpUrl.GET_CURRENCY)
                .post(dataHandler.getBaseBuilder().build())
                .build();
        this.addToOkHttpClient(request, listener);
    }

    // 列表帮助
    public void getHelpList(String sign,OkHttpClientManager.OkHttpManagerListener listener) {
        // As with the other wrappers, both success and HTTP error replies come back through
        // listener.onResponse. Only transport failures and JSON syntax errors reach onError.
        Request request = new Request.Builder()
                .url(HttpUrl.HELP_URL)
                .post(dataHandler.getHelpListBody(sign))
                .build();
        this.addToOkHttpClient(request, listener);
    }
}
