package com.jalrevio.globalBuyer.api;

import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.HttpManager.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

public class OrderApi2 extends BaseApi {

    private static OrderApi2 instance;
    public static OrderApi2 getInstance() {
        if (instance == null) instance = new OrderApi2();
        return instance;
    }

    public void createOrder(String total, String country, String city, String postcode, String transport, String coupon, String remark, String name,
                            String telephone, String street_address, String reserve, String pay_point, String goods_money, ObjectCallback callback) {
        api.registerSpreader(total, country,city,postcode,transport,coupon,remark,name,telephone,street_address,reserve,pay_point,goods_money, new HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                callback.onResult(data);
            }
        });
    }

    public void getOrderStatus(String order,ObjectCallback callback) {
        api.revokeSpreader(order, new HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String status = json.optString("status");

                        callback.onResult(status);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        callback.onResult(null);
                    }
                } else {
                    callback.onResult(null);
                }
            }
        });
    }




    public void fetchPayment(String payment_name, String order_id,ObjectCallback callback) {
        api.sendVerifyCode(payment_name,order_id,new HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                callback.onResult(data);

            }
        });
    }








}
