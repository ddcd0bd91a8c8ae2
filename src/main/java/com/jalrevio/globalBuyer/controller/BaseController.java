/*
 * Shared base for the controllers, giving them the CoreEngine singleton and helpers that read the
 * server's JSON envelope.
 */
package com.jalrevio.globalBuyer.controller;

import android.text.TextUtils;

import com.jalrevio.globalBuyer.core.CoreEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseController {

    protected static final String CODE = "code";
    protected static final String MESSAGE = "message";
    protected CoreEngine coreEngine = CoreEngine.getInstance();

    /**
     * True only when the response parses and its "code" is exactly "success". Empty text, invalid
     * JSON or a missing code all give false.
     */
    protected boolean isSuccess(String response){
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString(CODE).equals("success")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns the "message" field, or "" when the response is empty, is not JSON, or has no
     * message.
     */
    protected String getMessage(String response){
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                return jsonObject.getString(MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
