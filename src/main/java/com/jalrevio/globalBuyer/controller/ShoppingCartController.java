/*
 * Wraps two shopping-cart requests sent through the inherited coreEngine and turns each reply into
 * one callback value. A transport error gives null in both methods; for a reply, isSuccess decides
 * between a parsed result and a fallback. One instance is kept in a static field and handed out by
 * getInstance.
 */
package com.jalrevio.globalBuyer.controller;

import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;

import okhttp3.Call;

/**
 * @Name: 购物车
 */
public class ShoppingCartController extends BaseController {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static ShoppingCartController controller;

    public static ShoppingCartController getInstance() {
        if (controller == null) {
            controller = new ShoppingCartController();
        }
        return controller;
    }

    //购物车收藏
    public void httpCartToCollect(String secretKey,int product_id,SimpleCallback callback){
        // The callback gets true only when isSuccess accepts the reply; a rejected reply and a
        // transport error both give null, never false.
        coreEngine.getCartToCollect(secretKey,product_id,new OkHttpClientManager.OkHttpManagerListener(){
                    @Override
                    public void onError(Call call, Exception error) {
                        callback.onCallback(null);
                    }
                    @Override
                    public void onResponse(String response) {
                        if (isSuccess(response)){
                            callback.onCallback(true);
                        }else {
                            callback.onCallback(null);
                        }
                    }
                });
    }

    //获取用户地址
    public void httpGetUserAddress(String secretKey, final SimpleCallback callback) {
        // Callers must check the type they receive: an AddressEntity on success, the raw response
        // string on a rejected reply, and null on a transport error.
        coreEngine.getUserAddress(secretKey, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }
            @Override
            public void onResponse(String response) {
                if (isSuccess(response)){
                    AddressEntity listBean = (AddressEntity) JsonUtils.jsonToBean(response, AddressEntity.class);
                    callback.onCallback(listBean);
                }else {
                    callback.onCallback(response);
                }
            }
        });

    }

}
