/*
 * Sends an entrusted purchase request built from a product link, name, attribute and quantity, all
 * given as strings. The server's raw response is passed back without checking its code; only a
 * network failure yields null.
 */
package com.jalrevio.globalBuyer.api;

import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import okhttp3.Call;

public class OrderApi extends BaseApi {

    private static OrderApi instance;

    public static OrderApi getInstance() {
        if (instance == null) {
            instance = new OrderApi();
        }
        return instance;
    }

    public void entrustPurchase(String secretKey, String link, String name, String attribute, String quantity, ObjectCallback callback) {
        api.buyEntrustProduct(secretKey, link, name, attribute, quantity, new HttpManager.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onResult(result);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }
}
