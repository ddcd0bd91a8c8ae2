/*
 * Sends the package-creation request and reduces the result for the callback. The callback gets
 * the raw response string when isSuccess accepts it, and null on a network failure or a rejected
 * response. Callers must parse the string themselves, and a single instance is shared through
 * getInstance.
 */
package com.jalrevio.globalBuyer.api;

import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.HttpManager.HttpCallback;

import org.json.JSONArray;

import java.util.List;

import okhttp3.Call;

public class CartApi extends BaseApi {

    private static CartApi instance;

    public static CartApi getInstance() {
        if (instance == null) instance = new CartApi();
        return instance;
    }


    public void createPackage(String secretKey, List<Integer> productIds, JSONArray data, String remark, String detail,ObjectCallback callback) {
        // All arguments are passed to the request unchanged; this class does no checking of the
        // product ids or the JSON data.
        api.createPackage(secretKey, productIds, data, remark, detail, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    callback.onResult(data);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }



}
