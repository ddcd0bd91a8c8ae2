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

import g.a.b;
import g.a.c_2;
import okhttp3.Call;

/**
 * 获取首页各项接口
 */
public class HomeApi extends BaseApi {

    private static HomeApi instance;

    public static HomeApi getInstance() {
        if (instance == null) {
            instance = new HomeApi();
        }
        return instance;
    }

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

    public void getBrandStatus(String brandId, String status, ObjectCallback callback) {
        api.getBrandStatus(brandId, status, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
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
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    c_2 jsonObject = new c_2(result);
                    HelpEntity.DataBean.GetHelpContentBean getHelpContentBean = JsonUtils.fromJson(jsonObject.D("data"), HelpEntity.DataBean.GetHelpContentBean.class);
                    callback.onResult(getHelpContentBean);
                } catch (b e) {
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
        String cachedResult = AppDataCache.getInstance().getClassify();
        if (!TextUtils.isEmpty(cachedResult)) {
            callback.onResult(JsonUtils.fromJson(cachedResult, ClassifyEntity.class));
        }
        final String finalCachedResult = cachedResult;
        api.getClassify(new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.equals(finalCachedResult, result)) {
                    if (isSuccess(result)) {
                        AppDataCache.getInstance().saveClassify(result);
                        callback.onResult(JsonUtils.fromJson(result, ClassifyEntity.class));
                    } else {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    public void getHelpList(String cate_id, ObjectCallback callback) {
        api.getHelpList(cate_id, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    HelpEntity entity = JsonUtils.fromJson(result, HelpEntity.class);
                    callback.onResult(entity);
                } else {
                    callback.onResult(result);
                }
            }
        });
    }

    public void getGoods(final String brandId, final String page, final ObjectCallback callback) {
        String cachedResult = AppDataCache.getInstance().getGoods(brandId + page);
        if (!TextUtils.isEmpty(cachedResult)) {
            callback.onResult(JsonUtils.fromJson(cachedResult, GoodsEntity.class));
        }
        final String finalCachedResult = cachedResult;
        api.getGoods(brandId, page, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.equals(finalCachedResult, result)) {
                    if (isSuccess(result)) {
                        AppDataCache.getInstance().saveGoods(brandId + page, result);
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
        String cachedResult = AppDataCache.getInstance().getHomeBrands();
        if (!TextUtils.isEmpty(cachedResult)) {
            callback.onResult(parseBrands(cachedResult));
        }

        final String finalCachedResult = cachedResult;
        api.getHomeBrands(new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.equals(finalCachedResult, result)) {
                    if (isSuccess(result)) {
                        AppDataCache.getInstance().saveHomeBrands(result);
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
        api.getHomeGifs(new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                HomeGIFShowEntity entity = JsonUtils.fromJson(result, HomeGIFShowEntity.class);
                callback.onResult(entity);
            }
        });
    }

    /**
     * 获取主页展示信息
     */
    public void getHomeInformation(boolean valid, ObjectCallback callback) {
        String cache = AppDataCache.getInstance().getHomeInformation();
        if (!TextUtils.isEmpty(cache)) {
            callback.onResult(parseInformation(cache, valid));
        }
        final String finalCache = cache;
        api.getHomeInformation(new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.equals(finalCache, response)) {
                    if (isSuccess(response)) {
                        AppDataCache.getInstance().saveHomeInformation(response);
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
        String cache = AppDataCache.getInstance().getHomeSaleGoods();
        if (!TextUtils.isEmpty(cache)) {
            callback.onResult(parseSaleGoods(cache));
        }
        final String finalCache = cache;
        api.getHomeSaleGoods(new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.equals(finalCache, response)) {
                    if (isSuccess(response)) {
                        AppDataCache.getInstance().saveHomeSaleGoods(response);
                        callback.onResult(parseSaleGoods(response));
                    } else {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    public void getHomeThemeActivities(final ObjectCallback callback) {
        String cache = AppDataCache.getInstance().getHomeThemeActivities();
        if (!TextUtils.isEmpty(cache)) {
            callback.onResult(JsonUtils.fromJson(cache, HomeThemeActivityEntity.class));
        }
        final String finalCache = cache;
        api.getHomeThemeActivities(new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.equals(finalCache, response)) {
                    if (isSuccess(response)) {
                        AppDataCache.getInstance().saveHomeThemeActivities(response);
                        callback.onResult(JsonUtils.fromJson(response, HomeThemeActivityEntity.class));
                    } else {
                        callback.onResult(parseMessage(response));
                    }
                }
            }
        });
    }

    public void getHomeThemeDetails(String themeActivityId, ObjectCallback callback) {
        api.getHomeThemeDetails(themeActivityId, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    callback.onResult(JsonUtils.fromJson(result, HomeThemeDetailsEntity.class));
                } else {
                    callback.onResult(result);
                }
            }
        });
    }

    public void refreshSwitchState() {
        api.getOrderSwitch(new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {

            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    try {
                        c_2 jsonObject = new c_2(result);
                        boolean orderSwitch = jsonObject.y("data", 0) == 1;
                        AppSettings.getInstance().setOrderSwitch(orderSwitch);
                    } catch (b e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void getSwitchStatus(ObjectCallback callback) {
        api.getSwitchStatus(new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    AppDataCache.getInstance().saveSwitchStatus(result);
                    callback.onResult(result);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 根据classId获取分类列表
     */
    public void getClassifyByCode(final String classId, final ObjectCallback callback) {
        String cache = AppDataCache.getInstance().getClassifyByCode(classId);
        if (!TextUtils.isEmpty(cache)) {
            callback.onResult(JsonUtils.fromJson(cache, ClassifyEntity.class));
        }

        final String finalCache = cache;
        api.getClassifyByCode(classId, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.equals(finalCache, response)) {
                    if (isSuccess(response)) {
                        AppDataCache.getInstance().saveClassifyByCode(classId, response);
                        callback.onResult(JsonUtils.fromJson(response, ClassifyEntity.class));
                    } else {
                        callback.onResult(response);
                    }
                }
            }
        });
    }

    public void getClassifyTags(ObjectCallback callback) {
        String cache = AppDataCache.getInstance().getClassifyTags();
        if (!TextUtils.isEmpty(cache)) {
            callback.onResult(JsonUtils.fromJson(cache, ClassifyTagEntity.class));
        }

        final String finalCache = cache;
        api.getClassifyTags(new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.equals(finalCache, response)) {
                    if (isSuccess(response)) {
                        AppDataCache.getInstance().saveClassifyTags(response);
                        callback.onResult(JsonUtils.fromJson(response, ClassifyTagEntity.class));
                    } else {
                        callback.onResult(response);
                    }
                }
            }
        });
    }

    //判断是否过期
    public HomeInformationEntity parseInformation(String result, boolean valid) {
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
            imformationList.getData().clear();
            imformationList.getData().addAll(validList);
            if (!valid) {
                imformationList.getData().addAll(invalidList);
            }
        }
        return imformationList;
    }
}
