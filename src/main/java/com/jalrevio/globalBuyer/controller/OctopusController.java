/*
 * Fetches the product catalogue: top-level and child categories, products by category, product
 * search, translation, exchange rates, and keyword and discount listings. Every request goes
 * through `coreEngine`. Replies are parsed into beans with a null on failure, except translation,
 * which passes the raw text. The exchange-rate call also stores each rate in ConfigDao. The
 * keyword and discount listings drop products with empty or repeated names before the result is
 * delivered.
 */
package com.jalrevio.globalBuyer.controller;

import android.text.TextUtils;

import com.jalrevio.globalBuyer.javabean.ChildClassInfoEntity;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.javabean.MoneyTypeEntity;
import com.jalrevio.globalBuyer.javabean.TopClassInfoEntity;
import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import okhttp3.Call;

public class OctopusController extends BaseController {

    private static OctopusController controller;

    /**
     * Lazily creates one shared instance on first call and returns it after that.
     */
    public static OctopusController getInstance() {
        if (controller == null) {
            controller = new OctopusController();
        }
        return controller;
    }

    /**
     * 获取爬虫类别信息
     *
     * @param callback
     */
    public void octopusTopClassInfo(final SimpleCallback callback) {
        // On success the callback gets a TopClassInfoEntity; on a network error or an unsuccessful
        // reply it gets null.
        coreEngine.octopusTopClassInfo(new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    TopClassInfoEntity javaBean = (TopClassInfoEntity) JsonUtils.jsonToBean(response, TopClassInfoEntity.class);
                    callback.onCallback(javaBean);
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }

    /**
     * 获取爬虫子级类别信息
     */
    public void octopusChildClassInfo(String parent_class_name, final SimpleCallback callback) {
        // The parent category name selects which child categories come back; success is parsed as
        // ChildClassInfoEntity, anything else gives null.
        coreEngine.octopusChildClassInfo(parent_class_name, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    ChildClassInfoEntity javaBean = (ChildClassInfoEntity) JsonUtils.jsonToBean(response, ChildClassInfoEntity.class);
                    callback.onCallback(javaBean);
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }

    /**
     * 获取爬虫商品信息
     */
    public void octopusGoodInfo(String class_name, final SimpleCallback callback) {
        // Success is parsed as a GoodInfoEntity, the same bean that search and the listing methods
        // return.
        coreEngine.octopusGoodInfo(class_name, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    GoodInfoEntity javaBean = (GoodInfoEntity) JsonUtils.jsonToBean(response, GoodInfoEntity.class);
                    callback.onCallback(javaBean);
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }

    /**
     * 查询商品接口
     */
    public void octopusSeekGood(String good_name, final String good_name_en, final SimpleCallback callback) {
        // Both the local and the English product name are sent. The reply is parsed as
        // GoodInfoEntity, and no duplicates are removed here, unlike the listing methods.
        coreEngine.octopusSeekGood(good_name, good_name_en, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    GoodInfoEntity javaBean = (GoodInfoEntity) JsonUtils.jsonToBean(response, GoodInfoEntity.class);
                    callback.onCallback(javaBean);
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }

    /**
     * 翻译
     * @param query
     * @param language
     * @param callback
     */
    public void translate(String query, String language, final SimpleCallback callback) {
        coreEngine.translate(query, language, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                // The raw translation reply is passed on without an isSuccess check, so the caller
                // must parse it and judge success.
                callback.onCallback(response);
            }
        });
    }

    /**
     * 获取汇率
     */
    public void getMoneyType(final SimpleCallback callback) {
        coreEngine.getMoneyType(new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    MoneyTypeEntity entity = (MoneyTypeEntity) JsonUtils.jsonToBean(response, MoneyTypeEntity.class);
                    // Rates are stored only when the entity, its data and both the from and to
                    // lists are non-null. A missing list on either side skips both loops, but the
                    // entity is still returned.
                    if (entity != null && entity.getData() != null) {
                        if (entity.getData().getFrom() != null && entity.getData().getTo() != null) {
                            for (int i = 0; i < entity.getData().getFrom().size(); i++) {
                                // Each "from" entry stores its rate under its to_currency through
                                // setUSDToExchangeRate.
                                ConfigDao.getInstance().setUSDToExchangeRate(entity.getData().getFrom().get(i).getTo_currency(), entity.getData().getFrom().get(i).getRate());
                            }
                            for (int i = 0; i < entity.getData().getTo().size(); i++) {
                                // Each "to" entry stores its rate under its from_currency through
                                // setToUSDExchangeRate, so both directions are cached per
                                // currency.
                                ConfigDao.getInstance().setToUSDExchangeRate(entity.getData().getTo().get(i).getFrom_currency(), entity.getData().getTo().get(i).getRate());
                            }
                        }
                    }
                    callback.onCallback(entity);
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }

    /**
     * 获取关键词搜索商品列表(新版)
     *
     * @param keyword
     * @param page
     * @param sort
     * @param sort_way
     * @param callback
     */
    public void getOctopusKeyList(String keyword, String page, String sort, String sort_way, final SimpleCallback callback) {
        // The search is logged for analytics before the request is sent, so it is recorded even
        // when the request fails.
        RecordController.getInstance().recordSearch(keyword);
        coreEngine.getOctopusKeywordList(keyword, page, sort, sort_way, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    GoodInfoEntity javaBean = (GoodInfoEntity) JsonUtils.jsonToBean(response, GoodInfoEntity.class);
                    if (javaBean != null) {
                        List<GoodInfoEntity.DataBean> list = javaBean.getData();
                        if (list != null && list.size() > 0) {
                            // The LinkedHashSet keeps the first product seen for each name and
                            // keeps the server order. Entries with an empty name are dropped.
                            // Example: names [A, "", B, A] become [A, B].
                            LinkedHashSet<String> set = new LinkedHashSet<>();
                            List<GoodInfoEntity.DataBean> newList = new ArrayList<>();
                            for (GoodInfoEntity.DataBean bean : list) {
                                if (!TextUtils.isEmpty(bean.getGood_name()) && set.add(bean.getGood_name())) {
                                    newList.add(bean);
                                }
                            }
                            // The filtered list replaces the parsed data. An empty or null list is
                            // left as it is.
                            javaBean.setData(newList);
                        }
                    }
                    callback.onCallback(javaBean);
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }

    /**
     * 获取折扣商品列表(新版)
     *
     * @param page
     * @param sort
     * @param sort_way
     * @param callback
     */
    public void getOctopusDiscountList(String page, String sort, String sort_way, final SimpleCallback callback) {
        coreEngine.getOctopusDiscountList(page, sort, sort_way, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    GoodInfoEntity javaBean = (GoodInfoEntity) JsonUtils.jsonToBean(response, GoodInfoEntity.class);
                    if (javaBean != null) {
                        List<GoodInfoEntity.DataBean> list = javaBean.getData();
                        if (list != null && list.size() > 0) {
                            // Same de-duplication as the keyword listing: a product is kept only
                            // if its name is non-empty and not seen before, in the server order.
                            LinkedHashSet<String> set = new LinkedHashSet<>();
                            List<GoodInfoEntity.DataBean> newList = new ArrayList<>();
                            for (GoodInfoEntity.DataBean bean : list) {
                                if (!TextUtils.isEmpty(bean.getGood_name()) && set.add(bean.getGood_name())) {
                                    newList.add(bean);
                                }
                            }
                            javaBean.setData(newList);
                        }
                    }
                    callback.onCallback(javaBean);
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }
}
