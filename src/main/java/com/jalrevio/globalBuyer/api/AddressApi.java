package com.jalrevio.globalBuyer.api;

import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.io.File;

import okhttp3.Call;

public class AddressApi extends BaseApi {

    private static AddressApi instance;

    public static AddressApi getInstance() {
        if (instance == null) {
            instance = new AddressApi();
        }
        return instance;
    }

    public void uploadProfile(String user_id, String user_name, String user_number, String reserve_phone, String reserve_name,
                              String reserve_idcard, File frontImg, File reverseImg, ObjectCallback callback) {
        api.addAddress(user_id, user_name, user_number, reserve_phone, reserve_name, reserve_idcard, frontImg, reverseImg, new HttpManager.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    callback.onResult(result);
                } else {
                    callback.onResult(null);
                }
            }

            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }

    public void saveAddress(String address_id, String user_name, String user_number, String reserve_phone,
                            String reserve_name,String reserve_id, String reserve_idcard, String user_total_id,  File frontImg, File reverseImg, ObjectCallback callback) {
        api.editAddress(address_id, user_name, user_number, reserve_phone, reserve_name,reserve_id, reserve_idcard,user_total_id, frontImg, reverseImg, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    AddressEntity entity = JsonUtils.fromJson(result, AddressEntity.class);
                    callback.onResult(entity);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }
}
