/*
 * Sends a delete request for a transport entry and passes back the parsed DeleteTransportEntity,
 * or null if the request fails. Unlike the other API classes it does not call isSuccess, so a
 * server rejection still arrives as a parsed entity that callers must inspect. A single instance
 * is shared through getInstance.
 */
package com.jalrevio.globalBuyer.api;

import com.jalrevio.globalBuyer.javabean.DeleteTransportEntity;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.HttpManager.HttpCallback;

import okhttp3.Call;

/**
 * @FileName: 运输方面的网络功能
 */

public class TransportApi extends BaseApi {

    private static TransportApi instance;

    public static TransportApi getInstance() {
        if (instance == null) instance = new TransportApi();
        return instance;
    }

    public void deleteTransport(String secret, String id, ObjectCallback callback) {
        api.deleteTransport(secret, id, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                // The whole body is parsed on every HTTP success, whatever status the server
                // reports inside it.
                DeleteTransportEntity deleteTransportEntity = JsonUtils.fromJson(data, DeleteTransportEntity.class);
                callback.onResult(deleteTransportEntity);
            }
        });
    }

}
