/*
 * Loads home screen data through the shared ApiClient and delivers each result through an
 * ObjectCallback: categories, banners, brands, sale goods, themes, notices, help and regions. Most
 * loaders follow one cache-then-network pattern. A response string cached in AppDataCache is
 * parsed and delivered at once, and then the request is sent. A fresh body that differs from the
 * cache and passes isSuccess is stored and delivered again, so one call can fire the callback
 * twice. What a failed or non-success request delivers differs per method: null, the raw body, a
 * message string or a string resource id.
 */
package com.jalrevio.globalBuyer.api;

import android.text.TextUtils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.javabean.ClassifyTagEntity;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.javabean.HelpEntity;
import com.jalrevio.globalBuyer.javabean.HomeBrandEntity;
import com.jalrevio.globalBuyer.javabean.HomeGIFShowEntity;
import com.jalrevio.globalBuyer.javabean.HomeInformationEntity;
import com.jalrevio.globalBuyer.javabean.HomeSaleGoodsEntity;
import com.jalrevio.globalBuyer.javabean.HomeThemeActivityEntity;
import com.jalrevio.globalBuyer.javabean.HomeThemeDetailsEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.Call;

/**
 * 获取首页各项接口
 */
public class HomeApi extends BaseApi {

    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static HomeApi instance;

    public static HomeApi getInstance() {
        if (instance == null) {
            instance = new HomeApi();
        }
        return instance;
    }

    /**
     * Keeps at most the first 10 brands by rebuilding the list and setting it back on the parsed
     * entity. A 15-item response yields 10 items, and a 4-item response keeps all 4. A null parse
     * or null data is returned untouched.
     */
    private HomeBrandEntity parseBrands(String result) {
        HomeBrandEntity homeBrandList = JsonUtils.fromJson(result, HomeBrandEntity.class);
        List<HomeBrandEntity.DataBean> dataBeans = new ArrayList<>();
        if (homeBrandList != null && homeBrandList.getData() != null) {
            for (int i = 0; i < homeBrandList.getData().size(); i++) {
                if (dataBeans.size() >= 10) {
                    break;
                }
                dataBeans.add(homeBrandList.getData().get(i));
            }
            homeBrandList.setData(dataBeans);
        }
        return homeBrandList;
    }

    /**
     * Same trimming as parseBrands, with a cap of 6 sale goods.
     */
    private HomeSaleGoodsEntity parseSaleGoods(String result) {
        HomeSaleGoodsEntity goodsList = JsonUtils.fromJson(result, HomeSaleGoodsEntity.class);
        List<HomeSaleGoodsEntity.DataBean> dataBeans = new ArrayList<>();
        if (goodsList != null && goodsList.getData() != null) {
            for (int i = 0; i < goodsList.getData().size(); i++) {
                if (dataBeans.size() >= 6) {
                    break;
                }
                dataBeans.add(goodsList.getData().get(i));
            }
            goodsList.setData(dataBeans);
        }
        return goodsList;
    }

    /**
     * Delivers a string resource id rather than text: R.string.success when the code is success,
     * otherwise R.string.brand_status_error. Only a network failure gives null.
     */
    public void approveQrLogin(String secretKey, String uuid, ObjectCallback callback) {
        api.authLogin(secretKey, uuid, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    callback.onResult(R.string.success);
                } else {
                    callback.onResult(R.string.brand_status_error);
                }
            }
        });
    }

    public void getHelpContent(String noticeId, ObjectCallback callback) {
        api.getHelpContent(noticeId, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                // There is no isSuccess check, so the "data" field is parsed whatever the code.
                // optString gives "" when data is missing. Only a body that is not JSON reaches
                // the catch, which hands back the raw string.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    HelpEntity.DataBean.GetHelpContentBean getHelpContentBean = JsonUtils.fromJson(jsonObject.optString("data"), HelpEntity.DataBean.GetHelpContentBean.class);
                    callback.onResult(getHelpContentBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 从缓存中获取商品分类
     */
    public void getClassifyCached(final ObjectCallback callback) {
        // The cached categories are delivered straight away, before the request is sent, so the
        // callback can run twice for one call.
        String cachedResult = AppDataCache.getInstance().getHomepageWebsite();
        if (!TextUtils.isEmpty(cachedResult)) {
            callback.onResult(JsonUtils.fromJson(cachedResult, ClassifyEntity.class));
        }
        final String finalCachedResult = cachedResult;
        api.getHotCategoryList(new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                // This runs even when a cached value was already delivered, so a caller can
                // receive null after real data.
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                // A body identical to the cache is skipped entirely: the value already delivered
                // stands and nothing is rewritten. A differing body replaces the cache only when
                // its code is success.
                if (!TextUtils.equals(finalCachedResult, result)) {
                    if (isSuccess(result)) {
                        AppDataCache.getInstance().setHomepageWebsite(result);
                        callback.onResult(JsonUtils.fromJson(result, ClassifyEntity.class));
                    } else {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    public void getHelpList(String cate_id, ObjectCallback callback) {
        api.getHelpContents(cate_id, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    HelpEntity entity = JsonUtils.fromJson(result, HelpEntity.class);
                    callback.onResult(entity);
                } else {
                    // Non-success hands back the raw body string, so the callback gets either a
                    // HelpEntity or a String.
                    callback.onResult(result);
                }
            }
        });
    }

    public void getAdvertisements(final String field, final String position, final ObjectCallback callback) {
        // The cache key joins field and position, so each pairing keeps its own banner response.
        // For example, field "home" with position "2" is stored under "home2".
        String cachedResult = AppDataCache.getInstance().getHomepageBanner(field + position);
        if (!TextUtils.isEmpty(cachedResult)) {
            callback.onResult(JsonUtils.fromJson(cachedResult, GoodsEntity.class));
        }
        final String finalCachedResult = cachedResult;
        api.getAdvertisementItems(field, position, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.equals(finalCachedResult, result)) {
                    if (isSuccess(result)) {
                        AppDataCache.getInstance().setHomepageBanner(field + position, result);
                        callback.onResult(JsonUtils.fromJson(result, GoodsEntity.class));
                    } else {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * 获取主页品牌列表
     */
    public void getHomeBrands(final ObjectCallback callback) {
        String cachedResult = AppDataCache.getInstance().getHomepageBrand();
        if (!TextUtils.isEmpty(cachedResult)) {
            // Cached brands also go through parseBrands, so both the cached and the fresh delivery
            // are capped at 10.
            callback.onResult(parseBrands(cachedResult));
        }

        final String finalCachedResult = cachedResult;
        api.getBrandInfoList(new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.equals(finalCachedResult, result)) {
                    if (isSuccess(result)) {
                        AppDataCache.getInstance().setHomepageBrand(result);
                        callback.onResult(parseBrands(result));
                    } else {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * 获取homeGif轮播表
     */
    public void getHomeGifs(final ObjectCallback callback) {
        api.getShowPic(new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                // Neither cached nor checked with isSuccess: any body received is parsed into a
                // HomeGIFShowEntity and delivered.
                HomeGIFShowEntity entity = JsonUtils.fromJson(result, HomeGIFShowEntity.class);
                callback.onResult(entity);
            }
        });
    }

    /**
     * 获取主页展示信息
     */
    public void getHomeInformation(boolean valid, ObjectCallback callback) {
        String cache = AppDataCache.getInstance().getHomepageInformation();
        if (!TextUtils.isEmpty(cache)) {
            // The valid flag applies to the cached copy too. The full unfiltered response is what
            // gets cached, so every call re-filters against the current date.
            callback.onResult(parseInformation(cache, valid));
        }
        final String finalCache = cache;
        api.getAdvertisementInfoList(new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.equals(finalCache, response)) {
                    if (isSuccess(response)) {
                        AppDataCache.getInstance().setHomepageInformation(response);
                        callback.onResult(parseInformation(response, valid));
                    } else {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * 获取主页展示的折扣商品
     */
    public void getHomeSaleGoods(ObjectCallback callback) {
        String cache = AppDataCache.getInstance().getHomepageSaleGoods();
        if (!TextUtils.isEmpty(cache)) {
            // Both the cached and the fresh path go through parseSaleGoods, so callers never see
            // more than 6 items.
            callback.onResult(parseSaleGoods(cache));
        }
        final String finalCache = cache;
        api.getGoodsInfoList(new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.equals(finalCache, response)) {
                    if (isSuccess(response)) {
                        AppDataCache.getInstance().setHomepageSaleGoods(response);
                        callback.onResult(parseSaleGoods(response));
                    } else {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    public void getHomeThemeActivities(final ObjectCallback callback) {
        String cache = AppDataCache.getInstance().getHomepageThemeActivity();
        if (!TextUtils.isEmpty(cache)) {
            callback.onResult(JsonUtils.fromJson(cache, HomeThemeActivityEntity.class));
        }
        final String finalCache = cache;
        api.getSubjectInfoList(new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.equals(finalCache, response)) {
                    if (isSuccess(response)) {
                        AppDataCache.getInstance().setHomepageThemeActivity(response);
                        callback.onResult(JsonUtils.fromJson(response, HomeThemeActivityEntity.class));
                    } else {
                        // A non-success body delivers parseMessage's text instead of null, or ""
                        // when the message cannot be read.
                        callback.onResult(parseMessage(response));
                    }
                }
            }
        });
    }

    public void getHomeThemeDetails(String themeActivityId, ObjectCallback callback) {
        api.getSubjectPageList(themeActivityId, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                // Neither cached nor deduplicated. Non-success passes the raw body string on.
                if (isSuccess(result)) {
                    callback.onResult(JsonUtils.fromJson(result, HomeThemeDetailsEntity.class));
                } else {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Takes no callback; the result only updates AppSettings. A "data" value of 1 turns transport
     * on, and any other value or a missing field turns it off. A failed request or a non-success
     * code leaves the setting unchanged.
     */
    public void refreshSwitchState() {
        api.switchCartTransport(new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean orderSwitch = jsonObject.optInt("data", 0) == 1;
                        AppSettings.getInstance().setOpenTransport(orderSwitch);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void loadRegions(ObjectCallback callback) {
        api.getRegionList(new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    // The raw body is stored in AppDataCache and also handed to the callback as an
                    // unparsed String.
                    AppDataCache.getInstance().setRegions(result);
                    callback.onResult(result);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 根据tag获取分类列表
     */
    public void getClassifyByCode(final String tag, final ObjectCallback callback) {
        // Cached per tag, so switching tags never shows another tag's list first.
        String cache = AppDataCache.getInstance().getWebsiteList(tag);
        if (!TextUtils.isEmpty(cache)) {
            callback.onResult(JsonUtils.fromJson(cache, ClassifyEntity.class));
        }

        final String finalCache = cache;
        api.getCategoryWebsites(tag, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.equals(finalCache, response)) {
                    if (isSuccess(response)) {
                        AppDataCache.getInstance().setWebsiteList(tag, response);
                        callback.onResult(JsonUtils.fromJson(response, ClassifyEntity.class));
                    } else {
                        // Non-success sends the raw body, whereas getClassifyCached sends null in
                        // the same case.
                        callback.onResult(response);
                    }
                }
            }
        });
    }

    public void getClassifyTags(ObjectCallback callback) {
        String cache = AppDataCache.getInstance().getWebsiteTag();
        if (!TextUtils.isEmpty(cache)) {
            callback.onResult(JsonUtils.fromJson(cache, ClassifyTagEntity.class));
        }

        final String finalCache = cache;
        api.getCategorySigns(new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.equals(finalCache, response)) {
                    if (isSuccess(response)) {
                        AppDataCache.getInstance().setWebsiteTag(response);
                        callback.onResult(JsonUtils.fromJson(response, ClassifyTagEntity.class));
                    } else {
                        // As in getClassifyByCode, a non-success body reaches the callback as a
                        // String rather than a ClassifyTagEntity.
                        callback.onResult(response);
                    }
                }
            }
        });
    }

    //判断是否过期
    public HomeInformationEntity parseInformation(String result, boolean valid) {
        // Sorts items by whether CommonUtils.isDateNotPast accepts their ends_at and marks each
        // one with setValidity. It then rebuilds the data list with the valid items first. With
        // valid true only unexpired items remain; with false, the expired ones follow them. For
        // example, [expired A, live B, live C] becomes [B, C] or [B, C, A].
        HomeInformationEntity imformationList = JsonUtils.fromJson(result, HomeInformationEntity.class);
        if (imformationList != null && imformationList.getData() != null) {
            List<HomeInformationEntity.DataBean> validList = new ArrayList<>();
            List<HomeInformationEntity.DataBean> invalidList = new ArrayList<>();
            for (int i = 0; i < imformationList.getData().size(); i++) {
                String ends_at = imformationList.getData().get(i).getEnds_at();
                boolean isValid = CommonUtils.isDateNotPast(ends_at);
                if (isValid) {
                    imformationList.getData().get(i).setValidity(true);
                    validList.add(imformationList.getData().get(i));
                } else {
                    imformationList.getData().get(i).setValidity(false);
                    invalidList.add(imformationList.getData().get(i));
                }
            }
            // The list is cleared and refilled in place, so the order can change even when no item
            // is dropped.
            imformationList.getData().clear();
            imformationList.getData().addAll(validList);
            if (!valid) {
                imformationList.getData().addAll(invalidList);
            }
        }
        return imformationList;
    }
}
