/*
 * Serves the search screens with three lookups: a brand filter grouped by key, a keyword category
 * lookup and a brand list for an interest string. getSeekBrands flattens the grouped JSON by hand
 * into one list, while the other two map the body with JsonUtils. All three deliver null on
 * network failure and the raw body string on a non-success code. Callers therefore check the type
 * of the result before using it.
 */
package com.jalrevio.globalBuyer.api;

import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.javabean.SeekBrandEntity;
import com.jalrevio.globalBuyer.javabean.SeekOneEntity;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.Call;

public class SeekApi extends BaseApi {

    private static SeekApi instance;

    public static SeekApi getInstance() {
        if (instance == null) {
            instance = new SeekApi();
        }
        return instance;
    }

    public void getSeekBrands(ObjectCallback callback) {
        api.searchBrandFilter(new HttpManager.HttpCallback() {


            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    // One flat list mixes group headers and brands. Each non-empty group adds an
                    // entry whose name and searchEN are the group key, followed by one entry per
                    // brand. For data {"A":[x,y],"B":[]} the list is [A, x, y]; B is skipped
                    // because its array is empty.
                    List<SeekBrandEntity> list = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject dataJSON = jsonObject.optJSONObject("data");
                        Iterator<String> keys = dataJSON.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONArray valueArray = dataJSON.optJSONArray(key);
                            if (valueArray != null && valueArray.length() > 0) {
                                SeekBrandEntity entity = new SeekBrandEntity();
                                entity.setName(key);
                                // Header entries set only name and searchEN. Their other search
                                // fields keep whatever a new SeekBrandEntity starts with.
                                entity.setSearchEN(key);
                                list.add(entity);
                                for (int i = 0; i < valueArray.length(); i++) {
                                    JSONObject jsonObject1 = valueArray.optJSONObject(i);
                                    SeekBrandEntity brandEntity = new SeekBrandEntity();
                                    // Each missing field falls back to its own key name as text,
                                    // so a brand with no "search-ja" gets "search-ja" as its
                                    // searchJA rather than null.
                                    brandEntity.setName(jsonObject1.optString("name", "name"));
                                    brandEntity.setSearchEN(jsonObject1.optString("search-en", "search-en"));
                                    brandEntity.setSearchTW(jsonObject1.optString("search-tw", "search-tw"));
                                    brandEntity.setSearchCN(jsonObject1.optString("search-cn", "search-cn"));
                                    brandEntity.setSearchJA(jsonObject1.optString("search-ja", "search-ja"));
                                    list.add(brandEntity);
                                }
                            }
                        }
                        callback.onResult(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body that still carries a success code yields null, the same
                        // value as a network failure.
                        callback.onResult(null);
                    }
                } else {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }

    public void getClassify(String keyword, ObjectCallback callback) {
        api.getCategoryKeywordList(keyword, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    // The callback receives a ClassifyEntity on success and the unparsed body
                    // string otherwise.
                    ClassifyEntity entity = JsonUtils.fromJson(result, ClassifyEntity.class);
                    callback.onResult(entity);
                } else {
                    callback.onResult(result);
                }
            }
        });
    }

    public void getSeekOne(String interestedStr, ObjectCallback callback) {
        // interestedStr is forwarded unchanged to getBrandList. Success gives a SeekOneEntity;
        // anything else gives the body string.
        api.getBrandList(interestedStr, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    SeekOneEntity entity = JsonUtils.fromJson(result, SeekOneEntity.class);
                    callback.onResult(entity);
                } else {
                    callback.onResult(result);
                }
            }
        });
    }
}
