/*
 * Wraps the address add and edit requests of the shared ApiClient and turns each HTTP outcome into
 * one callback value. Both methods pass the form fields and the two image files straight through.
 * They then check the response body with the inherited isSuccess. A network failure and a
 * non-success code both end as null, so callers cannot tell the two apart.
 */
package com.jalrevio.globalBuyer.api;

import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.io.File;

import okhttp3.Call;

public class AddressApi extends BaseApi {

    /**
     * Created on the first getInstance call and reused after that, so BaseApi's constructor
     * fetches the ApiClient only once for this wrapper.
     */
    private static AddressApi instance;

    public static AddressApi getInstance() {
        if (instance == null) {
            instance = new AddressApi();
        }
        return instance;
    }

    public void addAddress(String secretKey, String fullname, String zipcode, String telephone, String address,
                           String idcardNum, File frontImg, File reverseImg, ObjectCallback callback) {
        api.addAddress(secretKey, fullname, zipcode, telephone, address, idcardNum, frontImg, reverseImg, new HttpManager.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    // On success the raw JSON string is passed on rather than a parsed entity,
                    // unlike saveAddress.
                    callback.onResult(result);
                } else {
                    callback.onResult(null);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }

    public void saveAddress(String secretKey, String addressId, String fullname, String zipcode,
                            String telephone,String address, String defaultFlag, String idcardNum,  File frontImg, File reverseImg, ObjectCallback callback) {
        api.editAddress(secretKey, addressId, fullname, zipcode, telephone,address, defaultFlag,idcardNum, frontImg, reverseImg, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    // Parsed only after isSuccess passes, so the callback receives either an
                    // AddressEntity or null, never the raw body.
                    AddressEntity entity = JsonUtils.fromJson(result, AddressEntity.class);
                    callback.onResult(entity);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }
}
