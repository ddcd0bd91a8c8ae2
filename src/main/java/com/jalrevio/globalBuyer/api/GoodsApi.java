/*
 * Loads goods lists, currency rates and category trees, turns the JSON responses into entity
 * objects and hands them to an ObjectCallback. Every loader except translate reports null on a
 * network failure or when isSuccess rejects the body, so callers treat null as no data.
 * loadMoneyTypes also writes per-currency rates into AppDataCache before calling back, so readers
 * of those rates depend on it having completed. Goods lists pass through parseGoodsInfo before
 * reaching the caller.
 */
package com.jalrevio.globalBuyer.api;

import android.text.TextUtils;

import com.jalrevio.globalBuyer.javabean.ChildClassInfoEntity;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.javabean.MoneyTypeEntity;
import com.jalrevio.globalBuyer.javabean.TopClassInfoEntity;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.HttpManager.HttpCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * @FileName: 商品方面的网络功能
 */

public class GoodsApi extends BaseApi {

    private static GoodsApi instance;

    public static GoodsApi getInstance() {
        if (instance == null) instance = new GoodsApi();
        return instance;
    }

    /**
     * 加载商品列表，结果经 parseGoodsInfo 处理后返回。
     */
    public void loadGoodsList(String url, String page, String sort,String direction, ObjectCallback callback) {
        // page, sort and direction are passed through as strings without checking.
        api.getUrlWithParams(url, page, sort,direction, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    // Passes on whatever parseGoodsInfo returns, which is null if fromJson yields
                    // null.
                    callback.onResult(parseGoodsInfo(data));
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 按商品名称去重，并过滤 ebay 的商品
     */
    public GoodInfoEntity parseGoodsInfo(String response) {
        // If parsing yields null, or the list is null or empty, the entity is returned as is,
        // without filtering.
        GoodInfoEntity goodInfoEntity = JsonUtils.fromJson(response, GoodInfoEntity.class);
        if (goodInfoEntity != null) {
            List<GoodInfoEntity.DataBean> dataBeanList = goodInfoEntity.getData();
            if (dataBeanList != null && dataBeanList.size() > 0) {
                // add returns false for a name already seen, so the first item with each name wins
                // and the original order is kept. For example, the names A, B, A become A, B.
                Set<String> nameHolder = new LinkedHashSet<>();
                List<GoodInfoEntity.DataBean> result = new ArrayList<>();
                for (GoodInfoEntity.DataBean goodInfo : dataBeanList) {
                    // Blank names are dropped before they reach the set. A name is recorded even
                    // when its item is then rejected for an eBay site, so a later non-eBay item
                    // with the same name is also dropped. The site match is a case-sensitive
                    // substring test.
                    if (!TextUtils.isEmpty(goodInfo.getGood_name()) && nameHolder.add(goodInfo.getGood_name())&&!goodInfo.getGood_site().contains("ebay")) {
                        result.add(goodInfo);
                    }
                }
                // Replaces the list on the same entity object that is returned.
                goodInfoEntity.setData(result);
            }
        }
        return goodInfoEntity;
    }

    /**
     * 加载货币兑换率
     */
    public void loadMoneyTypes(ObjectCallback callback) {
        api.getCurrencyRate(new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    MoneyTypeEntity moneyTypeEntity = JsonUtils.fromJson(data, MoneyTypeEntity.class);
                    if (moneyTypeEntity != null && moneyTypeEntity.getData() != null && moneyTypeEntity.getData().getFrom() != null && moneyTypeEntity.getData().getTo() != null) {
                        // Each "from" entry stores its rate keyed by to_currency with setUsdRate.
                        // Each "to" entry below stores its rate keyed by from_currency with
                        // setRateToUsd.
                        for (int i = 0; i < moneyTypeEntity.getData().getFrom().size(); i++) {
                            AppDataCache.getInstance().setUsdRate(moneyTypeEntity.getData().getFrom().get(i).getTo_currency(), moneyTypeEntity.getData().getFrom().get(i).getRate());
                        }
                        for (int j = 0; j < moneyTypeEntity.getData().getTo().size(); j++) {
                            AppDataCache.getInstance().setRateToUsd(moneyTypeEntity.getData().getTo().get(j).getFrom_currency(), moneyTypeEntity.getData().getTo().get(j).getRate());
                        }

                    }
                    // The entity is returned even when the cache was not filled because data, from
                    // or to was missing.
                    callback.onResult(moneyTypeEntity);
                } else {
                    callback.onResult(null);
                }

            }
        });
    }


    public void loadChildClasses(String goodsClass, ObjectCallback callback) {
       api.getChildClassInfo(goodsClass, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    // Only isSuccess is checked before parsing, so a null from fromJson still
                    // reaches the caller as null.
                    ChildClassInfoEntity childClassInfoEntity = JsonUtils.fromJson(data, ChildClassInfoEntity.class);
                    callback.onResult(childClassInfoEntity);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    public void loadTopClasses(ObjectCallback callback) {
        api.getTopClassInfo(new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    TopClassInfoEntity topClassInfoEntity = JsonUtils.fromJson(data, TopClassInfoEntity.class);
                    callback.onResult(topClassInfoEntity);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    public void translate(String text,String to, ObjectCallback callback) {
        api.translateText(text,to, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                // No isSuccess check is made, so any HTTP success passes the raw body on, and
                // callers must check its content themselves.
                callback.onResult(data);
            }
        });
    }

}
