/*
 * Turns three server calls into single ObjectCallback results. Every HttpCallback failure becomes
 * onResult(null). A success passes on either the raw reply text or one field taken from it.
 */
package com.jalrevio.globalBuyer.api;

import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.HttpManager.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

public class DistributorApi extends BaseApi {

    private static DistributorApi instance;
    /**
     * Created on the first call and shared after that.
     */
    public static DistributorApi getInstance() {
        if (instance == null) instance = new DistributorApi();
        return instance;
    }

    /**
     * Every field is handed on to registerSpreader in the same order. The callback gets the raw
     * reply even when its code is not "success", so the caller must check it.
     */
    public void applyDistributor(String secretKey, String fullName, String sex, String birth, String idCard, String idCardImageFront, String idCardImageBack, String areaCode,
                                 String telephone, String smsCode, String email, String isoShort, String bankCardNumber, ObjectCallback callback) {
        api.registerSpreader(secretKey, fullName,sex,birth,idCard,idCardImageFront,idCardImageBack,areaCode,telephone,smsCode,email,isoShort,bankCardNumber, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                callback.onResult(data);
            }
        });
    }

    public void getDistributorStatus(String secretKey,ObjectCallback callback) {
        // The reply is reduced to its "status" field, and optString gives "" when that field is
        // missing. null comes back on a failed call, on a reply that isSuccess rejects, or on text
        // that is not a JSON object.
        api.revokeSpreader(secretKey, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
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




    /**
     * Like applyDistributor, this passes the raw reply on success and null on failure.
     */
    public void sendSmsCode(String phone, String prefix,ObjectCallback callback) {
        api.sendVerifyCode(phone,prefix,new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                callback.onResult(data);

            }
        });
    }








}
