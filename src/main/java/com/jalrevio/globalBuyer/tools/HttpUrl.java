/*
 * Holds only string constants. Most endpoints append a path to the one private API prefix, so
 * changing that prefix moves all of them together. The translate, package-merge, image, share and
 * download addresses are full URLs that stand on their own.
 */
package com.jalrevio.globalBuyer.tools;

/**
 * Endpoint constants of the older request paths (CoreEngine and the screens that post through
 * OkHttpClientManager), the image and share prefixes, and the app credentials sent as api_id and
 * api_token. The endpoints are on the same server paths that ApiClient calls for the same job.
 * GET endpoints carry no query here: the callers append one starting with "?".
 */
public class HttpUrl {

    /**
     * Ends with a slash, so each endpoint appends its path without a leading one; REGISTER, for
     * example, becomes ".../api/platform/web/customer/register".
     */
    private static final String API = "https://www.shop-service.example/api/platform/web/";

    public static final String api_id = "YOUR_API_ID";
    public static final String api_token = "YOUR_API_TOKEN";

    // 图片、分享与下载
    public static final String NEW_IMAGE = "https://www.shop.example";
    /**
     * Already ends with "?", so callers append only the query pairs, for example "a=1&b=2".
     */
    public static final String SHARE_WEB_URL = "https://www.shop-site.example/user_data/special/20180109/share.html?";
    public static final String DOWN_APP_FILE = "https://www.shop.example/app/app-release.apk";

    // 用户
    public static final String REGISTER = API + "customer/register";
    public static final String SEND_CODE = API + "customer/send/verify";
    public static final String QR_CODE_LOGIN = API + "customer/auth/login";
    public static final String ADDRESS_LIST = API + "customer/addresses";

    // 首页、分类与网址
    public static final String NOTICE_URl = API + "advertisement/notice";
    public static final String GET_GOODS_KEY = API + "advertisement/keywords";
    public static final String GET_GOODS = API + "advertisement/items";
    public static final String GET_COUNTRY_WEBSITE = API + "category/country/websites";
    public static final String WEBSITE_CLASSIFY = API + "category/websites";
    public static final String WEBSITE_GLOBAL = API + "category/global/websites";
    public static final String WEBSITE_CLASSIFY_TAG = API + "category/signs";
    public static final String IS_WEBSITES = API + "category/website/link";
    public static final String UPLOAD_WEBSITES = API + "category/website/upload";
    public static final String GET_KEYWORD_WEBSITE = API + "category/keyword/webapi/list";
    public static final String GET_BRAND_FILTER_SEARCH = API + "brand/filter/search";
    public static final String SEEK = API + "brand/list";
    public static final String HELP_URL = API + "help/contents";
    public static final String GET_HELP_EXTRA_SERVICE = API + "help/content/one";
    public static final String COLLEGE = API + "help/college";
    public static final String GET_PROMOTION = API + "promotion/get/recently/promotion";
    public static final String MY_COUPON = API + "promotion/promotional/voucher";
    public static final String GET_REGIONS = API + "region";
    public static final String GET_CURRENCY = API + "currency/symbol";
    public static final String MONEY_TYPE = API + "currency/rate";

    // 八爪鱼商品
    public static final String TOP_CLASS_INFO = API + "bazhuayu/topclassinfo";
    public static final String CHILD_CLASS_INFO = API + "bazhuayu/childclassinfo";
    public static final String GOOD_INFO = API + "bazhuayu/goodinfo";
    public static final String OCTOPUS_SEEK_GOODS = API + "bazhuayu/seekgoods";
    public static final String GET_OCTOPUS_KEY_LIST = API + "bazhuayu/keyword/webapi/list";
    public static final String GET_DISCOUNT_GOODS = API + "bazhuayu/discount/webapi/list";

    // 比价与翻译
    public static final String GET_PRICE = API + "product/price";
    public static final String QUERY = API + "product/query";
    public static final String GET_DETAILS = API + "product/details";
    /**
     * A full URL outside the API prefix, on plain http; its host is in HttpManager's third-party
     * host set, so SERVER_PROPERTY redirects it like the app's own hosts.
     */
    public static final String TRANSLATE = "http://api.fanyi.baidu.com/api/trans/vip/translate";

    // 购物车、收藏与订单
    public static final String GET_CART_COUNTS = API + "cart/counts";
    public static final String GET_ORDER = API + "cart/products";
    public static final String INSERT_ORDER = API + "cart/add";
    public static final String IS_COLLECT = API + "cart/favorite/judge";
    public static final String ADD_COLLECT = API + "cart/favorite/add";
    public static final String DELETE_COLLECT = API + "cart/favorite/delete";
    public static final String SHOPPING_CART_TO_COLLECT = API + "cart/product/to/favorite";
    public static final String TO_PACKAGE = API + "cart/package/create";
    public static final String PRODUCT = API + "entrust/buy/product";

    // 支付与钱包
    public static final String GET_PAYMENT = API + "payment/list";
    public static final String PAY_ORDER = API + "cart/order/pay";
    public static final String PAY_FREIGHT = API + "cart/package/pay";
    public static final String WALLET_LOG = API + "wallet/log";
    public static final String WALLET_PAY = API + "wallet/pay";
    public static final String WALLET_REFUND = API + "wallet/refund/application";
    public static final String SET_PAYMENT_PASSWORD = API + "wallet/set";
    public static final String RESET_PAY_PASSWORD = API + "wallet/reset";
    public static final String SEND_RESET_PASSWORD_CODE = API + "wallet/find";

    // 代购申请
    public static final String FINDINGS_OF_AUDIT = API + "distributor/personal/spreader/revoke";
    public static final String APPLY_INVITER = API + "distributor/register/personal/spreader";

    // 转运
    public static final String CATEGORY_LIST = API + "cart/transport/webapi/category";
    /**
     * The transport endpoints share the cart/transport/webapi/ path under API; only the package
     * merge below is on another host.
     */
    public static final String SUBMIT_TAOBAO_LIST = API + "cart/transport/webapi/create";
    public static final String TB_GOODS_LIST = API + "cart/transport/webapi/list";
    public static final String TB_GOODS_PACKAGE = API + "cart/transport/webapi/package";
    public static final String GET_EXPRESS_LIST = API + "freight/express/webapi/list";
    public static final String SUBMIT_EXPRESS_DATA = API + "cart/transport/webapi/number";
    /**
     * On a host of its own, outside the API prefix; the host ends in ".example", so
     * SERVER_PROPERTY redirects it as well.
     */
    public static final String TB_PACKAGE_MERGE = "https://parcels.example/api/platform/web/packagemanagement/package/webapi/merge";

    // 错误日志
    public static final String SUBMIT_ERROR_LOG = API + "exceptionManagement/error/create";
}
