package com.jalrevio.globalBuyer.api;

import android.text.TextUtils;

import com.jalrevio.globalBuyer.currency.ApiClient;

import g.a.b;
import g.a.c_2;

public class BaseApi {

    protected ApiClient api;

    public BaseApi() {
        api = ApiClient.getInstance();
    }

    protected String parseMessage(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                c_2 jsonObject = new c_2(result);
                return jsonObject.i("message");
            } catch (b e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    protected boolean isSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                c_2 jsonObject = new c_2(result);
                String code = jsonObject.i("code");
                return code.equals("success");
            } catch (b e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
