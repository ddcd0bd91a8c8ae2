/*
 * Turns CoreEngine's brand requests into parsed results passed to a SimpleCallback. Each callback
 * receives one of three kinds of value: the parsed result on success, the raw response string when
 * the server's code is not "success", or null on a network or parse error, so callers must tell
 * these apart. getBrandList flattens the grouped brand data into one list in which a group-header
 * entry comes before that group's brands.
 */
package com.jalrevio.globalBuyer.controller;

import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.javabean.SeekBrandEntity;
import com.jalrevio.globalBuyer.javabean.SeekOneEntity;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandController extends BaseController {

    private static BrandController controller;

    /**
     * Creates the shared instance lazily on the first call and returns the same one afterwards.
     */
    public static BrandController getInstance() {
        if (controller == null) {
            controller = new BrandController();
        }
        return controller;
    }

    /**
     * 获取品牌页列表
     */
    public void getBrandList(final SimpleCallback callback) {
        coreEngine.getBrandList(new OkHttpClientManager
                .OkHttpManagerListener() {
            @Override
            public void onError(Call request, Exception e) {
                // A network failure reports null, the same value as a parse failure.
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    ArrayList<SeekBrandEntity> list =
                            new ArrayList<>();
                    try {
                        JSONObject result = new JSONObject(
                                response);
                        JSONObject dataObject = result
                                .optJSONObject("data");
                        // Each key of "data" names a group of brands whose value is an array.
                        // Groups whose value is empty or is not an array are skipped.
                        Iterator<String> iterator = dataObject
                                .keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            JSONArray jsonArray = dataObject
                                    .optJSONArray(key);
                            if (jsonArray != null
                                    && jsonArray.length() > 0) {
                                // The header entry uses the group key as both its name and
                                // searchEN and has no other search fields, which separates it from
                                // the brand entries that follow.
                                SeekBrandEntity seekbrandBean = new SeekBrandEntity();
                                seekbrandBean.setName(key);
                                seekbrandBean.setSearchEN(key);
                                list.add(seekbrandBean);
                                for (int i = 0; i < jsonArray
                                        .length(); i++) {
                                    JSONObject itemObject = jsonArray
                                            .optJSONObject(i);
                                    SeekBrandEntity brandBean = new SeekBrandEntity();
                                    // A missing field falls back to its own key name, so an item
                                    // without "name" gets the name "name" rather than an empty
                                    // string.
                                    brandBean.setName(itemObject.optString("name","name"));
                                    brandBean.setSearchEN(itemObject.optString(
                                            "search-en","search-en"));
                                    brandBean.setSearchTW(itemObject.optString(
                                            "search-tw","search-tw"));
                                    brandBean.setSearchCN(itemObject.optString(
                                            "search-cn","search-cn"));
                                    brandBean.setSearchJA(itemObject.optString(
                                            "search-ja","search-ja"));
                                    list.add(brandBean);
                                }
                            }
                        }
                        // Example: data {"A":[a1,a2],"B":[]} gives the list [header A, a1, a2];
                        // group B is left out.
                        callback.onCallback(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onCallback(null);
                    }
                }else {
                    // A non-success reply is passed on as its raw JSON string.
                    callback.onCallback(response);
                }
            }
        });
    }

    /** 获取品牌关联网站 */
    public void getKeywordWebsiteList(String keyword,
            final SimpleCallback callback) {
        coreEngine.getKeywordWebsiteList(keyword,new OkHttpClientManager
                .OkHttpManagerListener() {
            @Override
            public void onError(Call request, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    // The whole response is mapped onto ClassifyEntity by JsonUtils.
                    ClassifyEntity classifyJavaBean = (ClassifyEntity) JsonUtils.jsonToBean(
                            response, ClassifyEntity.class);
                    callback.onCallback(classifyJavaBean);
                } else {
                    callback.onCallback(response);
                }
            }
        });
    }

    /** 模糊获取品牌列表 */
    public void getSearchBrandList(String qString,final SimpleCallback callback) {
        coreEngine.getSearchBrandList(qString, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call request, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    // The whole response is mapped onto SeekOneEntity; failures pass the raw
                    // string on instead.
                    SeekOneEntity javaBean = (SeekOneEntity) JsonUtils.jsonToBean(
                            response, SeekOneEntity.class);
                    callback.onCallback(javaBean);
                }else{
                    callback.onCallback(response);
                }

            }
        });
    }
}
