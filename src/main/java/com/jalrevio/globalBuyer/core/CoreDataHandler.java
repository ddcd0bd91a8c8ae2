/*
 * Builds the OkHttp request bodies and URL query strings that the app sends to its HTTP API, one
 * method per endpoint. Each public form body starts from getBaseBuilder, which adds api_id and
 * api_token from HttpUrl and the current locale, and then appends that endpoint's own fields
 * before build(). The String variants start from getBaseString, a "?…" query that callers append
 * to an endpoint URL. The inviter application uses a multipart body so two image files can travel
 * with the text fields, and the Taobao order packs the whole cart as JSON into one "data" field.
 * The class keeps no fields, and every call creates a new builder.
 */
package com.jalrevio.globalBuyer.core;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.jalrevio.globalBuyer.javabean.TbShopCartEntity;
import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.HttpUrl;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoreDataHandler {

    /**
     * 基本参数
     */
    public FormBody.Builder getBaseBuilder() {
        // A new builder on every call, so fields added for one request never carry over into
        // another; callers keep appending to it and call build() themselves.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("api_id", HttpUrl.api_id);
        builder.add("api_token", HttpUrl.api_token);
        // The locale is read at call time, so a language switch in the app takes effect on the
        // next request without rebuilding anything.
        builder.add("locale", CommonUtils.getLocaleName());
        return builder;
    }

    /**
     * 基本参数
     */
    public String getBaseString() {
        // The result starts with "?", so it must go straight after the endpoint path, and callers
        // add more pairs with "&". For example, api_id "a", token "t" and locale "en" give
        // "?api_id=a&api_token=t&locale=en".
        return "?api_id=" + HttpUrl.api_id + "&api_token=" + HttpUrl.api_token + "&locale=" + CommonUtils.getLocaleName();
    }

    /**
     * 淘宝基本参数
     */
    private FormBody.Builder getTbBaseBuilder() {
        // Uses a fresh builder rather than getBaseBuilder, so none of the app's api_id, api_token
        // or locale is included; the timestamp is taken when the method runs.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("method", "taobao.tbk.item.get");
        builder.add("app_key", "YOUR_TAOBAO_APP_KEY");
        builder.add("sign_method", "md5");
        builder.add("timestamp", CommonUtils.getAPPTime());
        builder.add("format", "json");
        builder.add("v", "2.0");
        return builder;
    }

    /**
     * 获取商铺数据
     */
    public FormBody getShopSourceBody(@NonNull String secretKey) {
        // secret_key is the user's credential and follows the three base fields; the coupon,
        // wallet, address and audit bodies have exactly this shape.
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secretKey);
        return builder.build();
    }

    /**
     * 获取广告数据
     */
    public FormBody getAdvertisementBody(@NonNull String position) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("position", position);
        return builder.build();
    }

    /**
     * 获取商品数据
     */
    public FormBody getGoodsBody(@NonNull String page, @NonNull String sort, @NonNull String direction) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("page", page);
        builder.add("sort", sort);
        builder.add("direction", direction);
        // field and position are fixed for every product page request; only page and the sort
        // order vary between calls.
        builder.add("field", "symbol");
        builder.add("position", "product");
        return builder.build();
    }

    /**
     * 获取优惠券数据
     */
    public FormBody getCouponBody(@NonNull String secret_key) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        return builder.build();
    }

    /**
     * 获取促销数据
     */
    public FormBody getPromotionBody() {
        return getBaseBuilder().build();
    }

    /**
     * 加入收藏请求
     */
    public FormBody getCartToCollectBody(@NonNull String secret_key, int product_id) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        // The int id goes through String.valueOf, so 42 is sent as "42".
        builder.add("product_id", String.valueOf(product_id));
        return builder.build();
    }

    /**
     * 网址关键字
     */
    public FormBody getWebsiteBody(@NonNull String link) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("link", link);
        return builder.build();
    }

    /**
     * 获取钱包余额
     */
    public FormBody getWalletBody(@NonNull String secret_key) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        return builder.build();
    }

    /**
     * 支付方式列表
     *
     * @param secret_key 为空时不提交 secret_key 与 currency
     * @param payUsed    为空时不提交
     */
    public FormBody getPaymentMethodBody(String secret_key, String currency, String payUsed) {
        FormBody.Builder builder = getBaseBuilder();
        // TextUtils.isEmpty is true for both null and "". Without a key, currency is left out even
        // when one is passed. For example, ("", "USD", "wallet") sends only the base fields,
        // payUsed=wallet and payClient=android.
        if (!TextUtils.isEmpty(secret_key)) {
            builder.add("secret_key", secret_key);
            builder.add("currency", currency);
        }
        if (!TextUtils.isEmpty(payUsed)) {
            builder.add("payUsed", payUsed);
        }
        // payClient is added whichever branches ran above, so the server always sees the platform.
        builder.add("payClient", "android");
        return builder.build();
    }

    /**
     * 日志上传
     */
    public FormBody getErrorBody(String text) {
        FormBody.Builder builder = getBaseBuilder();
        // title, level and group are fixed labels for the crash report; only the log text changes
        // between calls.
        builder.add("title", "Android崩溃日志");
        builder.add("text", text);
        builder.add("level", "normal");
        builder.add("group", "app-android");
        return builder.build();
    }

    /**
     * 获取支付订单号
     *
     * @param isPay 为 "order" 时提交 orderId，否则提交 packageId
     */
    public FormBody getPaymentNumberBody(String isPay, String secret_key, String id, String payMethod, String payType) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        // The match is exact and case-sensitive. "order" sends the id as orderId, while "package",
        // "Order" or null all fall through and send it as packageId.
        if (TextUtils.equals(isPay, "order")) {
            builder.add("orderId", id);
        } else {
            builder.add("packageId", id);
        }
        builder.add("payMethod", payMethod);
        builder.add("payType", payType);
        // The currency comes from the ConfigDao singleton at call time rather than from a
        // parameter, so it follows whatever currency the app has configured.
        builder.add("currency", ConfigDao.getInstance().getCurrency());
        return builder.build();
    }

    /**
     * 设置支付密码
     */
    public FormBody getSetPasswordBody(String secret_key, String password) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        builder.add("password", password);
        return builder.build();
    }

    /**
     * 使用钱包完成支付
     */
    public FormBody getWalletPayBody(String secret_key, String password, String orderNo) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        builder.add("password", password);
        builder.add("orderNo", orderNo);
        return builder.build();
    }

    /**
     * 使用钱包退款
     */
    public FormBody getWalletRefundBody(String secret_key, String password, String amount) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        builder.add("password", password);
        builder.add("amount", amount);
        return builder.build();
    }

    /**
     * 重置支付密码
     */
    public FormBody getResetPasswordBody(String secret_key, String password, String code) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        builder.add("password", password);
        builder.add("code", code);
        return builder.build();
    }

    /**
     * 发送重置支付密码验证码
     */
    public FormBody getSendResetPayPasswordCodeBody(String secret_key) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        return builder.build();
    }

    /**
     * 获取审核结果
     */
    public FormBody getFindingsOfAuditBody(String secret_key) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        return builder.build();
    }

    /**
     * 发送短信验证码
     */
    public FormBody getSendCodeBody(String phone, String prefix) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("prefix", prefix);
        builder.add("phone", phone);
        return builder.build();
    }

    /**
     * 申请成为邀请人
     */
    public MultipartBody getApplyInviterBody(String secret_key, String full_name, String sex, String birth,
                                             String id_card, String id_card_image_f, String id_card_image_b,
                                             String area_code, String telephone, String sms_code, String email,
                                             String iso_short, String bank_card_number) {
        // Multipart is needed because the two ID card images go up as files. The url-encoded
        // FormBody from getBaseBuilder cannot carry file parts, so the three base fields are
        // repeated here as form-data parts.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);//表单类型
        builder.addFormDataPart("api_id", HttpUrl.api_id);
        builder.addFormDataPart("api_token", HttpUrl.api_token);
        builder.addFormDataPart("locale", CommonUtils.getLocaleName());
        builder.addFormDataPart("secret_key", secret_key);
        builder.addFormDataPart("full_name", full_name);
        builder.addFormDataPart("sex", sex);
        builder.addFormDataPart("birth", birth);
        builder.addFormDataPart("id_card", id_card);
        builder.addFormDataPart("area_code", area_code);
        builder.addFormDataPart("telephone", telephone);
        builder.addFormDataPart("sms_code", sms_code);
        builder.addFormDataPart("email", email);
        builder.addFormDataPart("iso_short", iso_short);
        builder.addFormDataPart("bank_card_number", bank_card_number);
        // id_card_image_f and id_card_image_b are local file paths. Only the last path segment is
        // sent as the part's filename, so "/sdcard/a/front.jpg" is sent as "front.jpg".
        File filef = new File(id_card_image_f);
        builder.addFormDataPart("id_card_image_f",
                filef.getName(), // 文件名
                RequestBody.create(MediaType.parse("application/octet-stream"), filef));
        File fileb = new File(id_card_image_b);
        builder.addFormDataPart("id_card_image_b",
                fileb.getName(), // 文件名
                RequestBody.create(MediaType.parse("application/octet-stream"), fileb));
        MultipartBody body = builder.build();
        return body;
    }

    /**
     * 获取闪频顶级类别信息
     */
    public FormBody getOctopusTopClassInfoBody() {
        FormBody.Builder builder = getBaseBuilder();
        // The locale is sent twice, once as locale from the base builder and again under the
        // language key this endpoint reads.
        builder.add("language", CommonUtils.getLocaleName());
        return builder.build();
    }

    /**
     * 获取下一级的闪频子类别信息
     */
    public FormBody getOctopusChildClassInfoBody(String parent_class_name) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("parent_class_name", parent_class_name);
        builder.add("language", CommonUtils.getLocaleName());
        return builder.build();
    }

    /**
     * 获取指定类别的闪频商品信息
     *
     * @param class_name 商品类别名称
     */
    public FormBody getOctopusGoodInfoBody(String class_name) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("class_name", class_name);
        // sort_key is fixed at "1" here and in the search body, and also in getOctopusKeyList and
        // getOctopusDiscountList, so every Octopus listing uses the same sort key.
        builder.add("sort_key", "1");
        return builder.build();
    }

    /**
     * 闪频商品搜索
     */
    public FormBody getOctopusSeekGoodBody(String good_name, String good_name_en) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("good_name", good_name);
        builder.add("good_name_en", good_name_en);
        builder.add("sort_key", "1");
        return builder.build();
    }

    /**
     * 获取翻译键值
     */
    public FormBody getTranslateBody(String query, String language) {
        // The salt is computed once because the same string must appear both in the salt field and
        // inside the md5 sign. A second currentTimeMillis call could differ and the signature
        // would no longer match.
        String salt = String.valueOf(System.currentTimeMillis());
        FormBody.Builder builder = getBaseBuilder();
        builder.add("appid", "YOUR_TRANSLATE_APP_ID");
        builder.add("q", query);
        // The source language is the device's locale code and the target is the caller's language
        // argument, so text is translated away from the current UI language.
        builder.add("from", CommonUtils.getLocaleCode());
        builder.add("to", language);
        builder.add("salt", salt);
        // 签名：md5(appid + q + salt + 密钥)
        builder.add("sign", CommonUtils.md5("YOUR_TRANSLATE_APP_ID" + query + salt + "YOUR_TRANSLATE_SECRET"));
        return builder.build();
    }

    /**
     * 获取货币类型列表
     */
    public FormBody getMoneyTypeBody() {
        return getBaseBuilder().build();
    }

    /**
     * 获取用户地址
     */
    public FormBody getUserAddressBody(String secret_key) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        return builder.build();
    }

    /**
     * 判断指定的商品是否被收藏
     */
    public FormBody getIsCollectGoodsBody(String secret_key, String link) {
        //secret_key	string	用户凭证
        //link	string	url链接
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        builder.add("link", link);
        return builder.build();
    }


    /**
     * 添加商品至收藏夹
     */
    public FormBody getAddGoodsToCollectionBody(String secret_key, String link, String title, String image, String source, String remark) {
        //secret_key	string	用户凭证
        //link	string	商品超链接
        //title	string	商品名称
        //image	string	商品图片URL地址
        //source	string	商品来源
        //remark	string	收藏备注
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        builder.add("link", link);
        builder.add("title", title);
        builder.add("image", image);
        builder.add("source", source);
        builder.add("remark", remark);
        return builder.build();
    }

    /**
     * 取消收藏
     */
    public FormBody getCancelCollectionBody(String secret_key, String favoriteId) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        builder.add("favoriteId", favoriteId);
        return builder.build();
    }

    /**
     * 获取网站信息
     *
     * @param name 网站名称
     */
    public FormBody getGlobalWebsiteBody(String name) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("name", name);
        return builder.build();
    }

    /**
     * 首页轮播图
     */
    public FormBody getHomeBannerBody(String title) {
        FormBody.Builder builder = getBaseBuilder();
        // The caller's title is sent under the position key, the same key getAdvertisementBody
        // uses, so a banner is chosen by position name.
        builder.add("position", title);
        return builder.build();
    }

    /**
     * 二维码登录
     */
    public FormBody getQRLogInBody(String secret_key, String uuid) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        builder.add("uuid", uuid);
        return builder.build();
    }

    /**
     * 获取类别Body
     */
    public String getCategoryListBody() {
        // Only the base query, with no extra pairs; getExpressListBody returns the same string.
        return getBaseString();
    }

    /**
     * 提交淘宝订单
     */
    public FormBody getSubmitTaobaoBody(String secret_key, String region_to, String address,
                                        List<TbShopCartEntity> list) {
        // The order is nested JSON with order-level fields and a goods_info array. It is sent as
        // one "data" form field next to the base fields, so locale appears both inside the JSON
        // and as a form field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("secret_key", secret_key);
            // The origin region is fixed to "CHINA", and every item below gets a fixed "CNY"
            // currency; only the destination comes from the caller.
            jsonObject.put("region_from", "CHINA");
            jsonObject.put("region_to", region_to);
            jsonObject.put("address", address);
            jsonObject.put("locale", CommonUtils.getLocaleName());
            JSONArray jsonArray = new JSONArray();
            // One JSON object per cart entry, in list order; an empty list still sends an order
            // with goods_info as [].
            for (int i = 0; i < list.size(); i++) {
                JSONObject goodsObject = new JSONObject();
                goodsObject.put("picture", list.get(i).getPicture());// 商品图片
                goodsObject.put("name", list.get(i).getName());      // 商品名称
                // The quantity is written under both qty and quantity, so either key carries the
                // same number.
                goodsObject.put("qty", list.get(i).getQuantity());   // 数量
                goodsObject.put("quantity", list.get(i).getQuantity());
                goodsObject.put("category", list.get(i).getCategoryId());     //类别
                goodsObject.put("class", list.get(i).getAttributes());        //属性值
                goodsObject.put("price", list.get(i).getPrice());    // 商品价格
                goodsObject.put("commodityLink", list.get(i).getGoodLink());  // 线上商城商品链接
                goodsObject.put("special", list.get(i).getSpecial());
                goodsObject.put("currency", "CNY");
                jsonArray.put(goodsObject);
            }
            jsonObject.put("goods_info", jsonArray);
            jsonObject.put("test", "null");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FormBody.Builder builder = getBaseBuilder();
        // toString gives compact JSON, which FormBody then URL-encodes as the value of data.
        builder.add("data", jsonObject.toString());
        return builder.build();
    }

    /**
     * 获取淘宝订单列表
     */
    public String getTbOrderListBody(String secret_key) {
        // secret_key is appended to the base query as it is, after the base pairs.
        return getBaseString() + "&secret_key=" + secret_key;
    }

    /**
     * 获取快递列表
     */
    public String getExpressListBody() {
        return getBaseString();
    }

    /**
     * 提交物流单号
     */
    public FormBody getSubmitExpressNumberBody(String secret_key, String product_num,
                                               String express_id, String express_num) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        builder.add("product_num", product_num);
        builder.add("express_id", express_id);
        builder.add("express_num", express_num);
        return builder.build();
    }

    /**
     * ids go into the data field exactly as passed, so the caller decides how the package ids are
     * formatted.
     */
    public FormBody tbPackageMergeBody(String secret_key, String ids) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        builder.add("data", ids);
        return builder.build();
    }

    /**
     * 闪频关键字搜索
     */
    public String getOctopusKeyList(String keyword, String page, String sort, String sort_way) {
        // Keyword, paging and sort pairs follow the base query. For example, ("bag", "2", "price",
        // "asc") appends "&keyword=bag&sort_key=1&page=2&sort=price&sort_way=asc&more=1".
        return getBaseString() + "&keyword=" + keyword + "&sort_key=1&page=" + page + "&sort=" + sort + "&sort_way=" + sort_way + "&more=1";
    }

    public String getOctopusDiscountList(String page, String sort, String sort_way) {
        // The same query as the keyword search but without keyword and more=1.
        return getBaseString() + "&sort_key=1&page=" + page + "&sort=" + sort + "&sort_way=" + sort_way;
    }

    /**
     * 提交代购委托
     */
    public FormBody getSubmitEntrustBody(String secret_key, String link, String name, String attribute,
                                         String quantity) {
        FormBody.Builder builder = getBaseBuilder();
        builder.add("secret_key", secret_key);
        builder.add("link", link);
        builder.add("name", name);
        builder.add("attribute", attribute);
        builder.add("quantity", quantity);
        return builder.build();
    }

    public FormBody getBrandListBody() {
        // Only the base fields, like getPromotionBody and getMoneyTypeBody.
        return getBaseBuilder().build();
    }

    public String getKeywordWebsiteListBody(String keyword) {
        // The keyword is appended to the base query as passed.
        return getBaseString() + "&keyword=" + keyword;
    }

    public FormBody getWebsiteListBody(String tag) {
        FormBody.Builder builder = getBaseBuilder();
        // field is fixed to "sign", the tag goes under name, and all_flag is always "1".
        builder.add("field", "sign");
        builder.add("name", tag);
        builder.add("all_flag", "1");
        return builder.build();
    }

    public FormBody getSearchBrandListBody(String qString) {
        FormBody.Builder builder = getBaseBuilder();
        // The search text is sent under the qString key after the base fields.
        builder.add("qString", qString);
        return builder.build();
    }

    public FormBody getAnArticleBody(String symbol) {
        FormBody.Builder builder = getBaseBuilder();
        // The argument goes under name while sign is fixed to "symbol", the reverse of how
        // getHelpListBody uses sign for its argument.
        builder.add("name", symbol);
        builder.add("sign", "symbol");
        return builder.build();
    }
    
    public FormBody getHelpListBody(String sign){
        FormBody.Builder builder = getBaseBuilder();
        // The caller's value goes directly into sign, with no name field added.
        builder.add("sign", sign);
        return builder.build();
    }
}
