/*
 * Base for the api wrappers: it holds the ApiClient singleton they all call and two helpers that
 * read the "code" and "message" fields of the server's JSON reply.
 */
package com.jalrevio.globalBuyer.api;

import android.text.TextUtils;

import com.jalrevio.globalBuyer.currency.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApi {

    protected ApiClient api;

    public BaseApi() {
        api = ApiClient.getInstance();
    }

    protected String parseMessage(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Returns "" when the input is empty, is not JSON, or has no "message" field.
                return jsonObject.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * True only for a non-empty JSON body whose "code" equals "success". Empty input, malformed
     * JSON or a missing code all give false.
     */
    protected boolean isSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                return code.equals("success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
