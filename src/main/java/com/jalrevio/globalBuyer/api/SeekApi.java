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

import g.a.a;
import g.a.b;
import g.a.c_2;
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
        api.getSeekBrands(new HttpManager.HttpCallback() {


            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    List<SeekBrandEntity> list = new ArrayList<>();
                    try {
                        c_2 jsonObject = new c_2(result);
                        c_2 dataJSON = jsonObject.A("data");
                        Iterator<String> keys = dataJSON.o();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            a valueArray = dataJSON.z(key);
                            if (valueArray != null && valueArray.o() > 0) {
                                SeekBrandEntity entity = new SeekBrandEntity();
                                entity.setName(key);
                                entity.setSearchEN(key);
                                list.add(entity);
                                for (int i = 0; i < valueArray.o(); i++) {
                                    c_2 jsonObject1 = valueArray.s(i);
                                    SeekBrandEntity brandEntity = new SeekBrandEntity();
                                    brandEntity.setName(jsonObject1.E("name", "name"));
                                    brandEntity.setSearchEN(jsonObject1.E("search-en", "search-en"));
                                    brandEntity.setSearchTW(jsonObject1.E("search-tw", "search-tw"));
                                    brandEntity.setSearchCN(jsonObject1.E("search-cn", "search-cn"));
                                    brandEntity.setSearchJA(jsonObject1.E("search-ja", "search-ja"));
                                    list.add(brandEntity);
                                }
                            }
                        }
                        callback.onResult(list);
                    } catch (b e) {
                        e.printStackTrace();
                        callback.onResult(null);
                    }
                } else {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }

    public void getClassify(String goodsId, ObjectCallback callback) {
        api.getSeekClassify(goodsId, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    ClassifyEntity entity = JsonUtils.fromJson(result, ClassifyEntity.class);
                    callback.onResult(entity);
                } else {
                    callback.onResult(result);
                }
            }
        });
    }

    public void getSeekOne(String interestedStr, ObjectCallback callback) {
        api.getSeekOne(interestedStr, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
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
