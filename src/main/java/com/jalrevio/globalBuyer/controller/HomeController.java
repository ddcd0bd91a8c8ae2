/*
 * Wraps the home-screen network requests that `coreEngine` (inherited from BaseController) sends,
 * and turns each reply into a result for a SimpleCallback. Each method passes an
 * OkHttpManagerListener; a network error always yields null, and `isSuccess` decides between
 * parsing the reply and a failure value. On failure some methods give null and others give the raw
 * reply string, so callers must check the result's type. The website list and tag methods first
 * hand back JSON cached in ConfigDao, then refresh it from the network, so their callback can fire
 * twice.
 */
package com.jalrevio.globalBuyer.controller;

import android.text.TextUtils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.javabean.ClassifyTagEntity;
import com.jalrevio.globalBuyer.javabean.CurrencyEntity;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.javabean.HelpEntity;
import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;

import okhttp3.Call;

public class HomeController extends BaseController {

    private static HomeController controller;

    /**
     * Lazily creates one shared instance on first call and returns it after that.
     */
    public static HomeController getInstance() {
        if (controller == null) {
            controller = new HomeController();
        }
        return controller;
    }

    /**
     * On success the callback gets the reply parsed as a ClassifyEntity; on a network error or an
     * unsuccessful reply it gets null.
     */
    public void getGlobalWebsite(String lang, final SimpleCallback callback) {
        coreEngine.globalWebsite(lang, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    ClassifyEntity javaBean = (ClassifyEntity) JsonUtils.jsonToBean(response, ClassifyEntity.class);
                    callback.onCallback(javaBean);
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }

    /**
     * 首页广告
     *
     * @param lang
     * @param callback
     */
    public void getHomeBanner(String lang, final SimpleCallback callback) {
        // Same pattern as getGlobalWebsite, but the success reply is parsed as a GoodsEntity.
        coreEngine.homeBanner(lang, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    GoodsEntity javaBean = (GoodsEntity) JsonUtils.jsonToBean(response, GoodsEntity.class);
                    callback.onCallback(javaBean);
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }

    /**
     * 二维码登录
     *
     * @param secret_key
     * @param uuid
     * @param callback
     */
    public void QRCodeLogIn(String secret_key, String uuid, final SimpleCallback callback) {
        coreEngine.QRLogIn(secret_key, uuid, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    // The callback gets an Android string resource id (an Integer), not a bean:
                    // bind_web on success, login_failed on an unsuccessful reply, and null only on
                    // a network error.
                    callback.onCallback(R.string.bind_web);
                } else {
                    callback.onCallback(R.string.login_failed);
                }
            }
        });
    }

    /**
     * 获取网站列表
     *
     * @param secret_key
     * @param params
     * @param callback
     */
    public void getWebsiteList(String secret_key, String params, final SimpleCallback callback) {
        // The cache key is the two arguments joined with no separator, e.g. secret_key "k1" and
        // params "p" give "k1p".
        final String data = ConfigDao.getInstance().getWebsiteData(secret_key + params);
        if (!TextUtils.isEmpty(data)) {
            // Cached JSON is delivered at once, before the request runs, so the screen can fill in
            // while the fresh copy loads.
            callback.onCallback(JsonUtils.jsonToBean(data, ClassifyEntity.class));
        }
        coreEngine.getWebsiteList(secret_key, params, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    // When the fresh reply matches the cached text exactly, the callback is not
                    // called again, because the caller already has this data from the cached
                    // delivery.
                    if (!TextUtils.isEmpty(data) && data.equals(response)) {
                        return;
                    }
                    ClassifyEntity javaBean = (ClassifyEntity) JsonUtils.jsonToBean(response, ClassifyEntity.class);
                    // The new reply replaces the cached copy before the callback runs, so the next
                    // call starts from this version.
                    ConfigDao.getInstance().setWebsiteData(secret_key + params, response);
                    callback.onCallback(javaBean);
                } else {
                    // On an unsuccessful reply the raw response String is passed, not null, so the
                    // callback must tell a ClassifyEntity, a String and null apart.
                    callback.onCallback(response);
                }
            }
        });
    }

    /**
     * 获取网站标签(分类)
     *
     * @param secret_key
     * @param callback
     */
    public void getWebsiteTag(String secret_key, final SimpleCallback callback) {
        // The cache key is the fixed prefix "website" plus the secret key, which keeps it apart
        // from the keys getWebsiteList writes.
        final String data = ConfigDao.getInstance().getWebsiteData("website" + secret_key);
        if (!TextUtils.isEmpty(data)) {
            callback.onCallback(JsonUtils.jsonToBean(data, ClassifyTagEntity.class));
        }
        // The request itself takes no secret key; the key only chooses which cache entry is read
        // and written.
        coreEngine.getWebsiteTag(new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    // When the fresh reply matches the cached text, there is no second callback;
                    // otherwise the cache is updated first and then the parsed tags are delivered.
                    if (!TextUtils.isEmpty(data) && data.equals(response)) {
                        return;
                    }
                    ConfigDao.getInstance().setWebsiteData("website" + secret_key, response);
                    callback.onCallback(JsonUtils.jsonToBean(response, ClassifyTagEntity.class));
                } else {
                    callback.onCallback(response);
                }
            }
        });
    }

    /**
     * 获取帮助列表
     *
     * @param secret_key
     * @param callback
     */
    public void getHelpList(String secret_key, final SimpleCallback callback) {
        coreEngine.getHelpList(secret_key, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    HelpEntity helpBean = (HelpEntity) JsonUtils.jsonToBean(response, HelpEntity.class);
                    callback.onCallback(helpBean);
                } else {
                    // On an unsuccessful reply the raw response string goes to the callback
                    // instead of a HelpEntity.
                    callback.onCallback(response);
                }
            }
        });
    }

    /**
     * 获取一个文章
     *
     * @param id
     * @param callback
     */
    public void getAnArticle(String id, final SimpleCallback callback) {
        coreEngine.getAnArticle(id, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                // The raw reply is passed on without an isSuccess check, so the caller must judge
                // success itself.
                callback.onCallback(response);
            }
        });
    }

    /**
     * 获取地区列表
     */
    public void getRegions(final SimpleCallback callback) {
        coreEngine.getRegions(new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    // The raw regions JSON is stored in ConfigDao for later use, and the same
                    // string is handed to the callback.
                    ConfigDao.getInstance().setRegions(response);
                    callback.onCallback(response);
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }

    /**
     * 获取货币符号
     * @param callback
     */
    public void getCurrencySymbol(final SimpleCallback callback) {
        coreEngine.getCurrencySymbol(new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    CurrencyEntity entity = (CurrencyEntity)JsonUtils.jsonToBean(response,CurrencyEntity.class);
                    if (entity != null) {
                        if (entity.getData() != null && entity.getData().size() > 0) {
                            for (int i = 0; i < entity.getData().size(); i++) {
                                // Each currency entry is stored as a sign keyed by its iso_short
                                // code; an empty or missing list stores nothing.
                                ConfigDao.getInstance().setCurrencySymbol(entity.getData().get(i).getIso_short(),entity.getData().get(i).getSign());
                            }
                        }
                    }
                    // The callback gets the raw response string, not the parsed CurrencyEntity,
                    // even though the symbols were already saved.
                    callback.onCallback(response);
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }
}
