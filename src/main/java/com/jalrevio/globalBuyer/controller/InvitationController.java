/*
 * Sends the requests for applying to become a purchasing agent: checking the audit status, sending
 * an SMS verification code and submitting the application form. Each call goes through
 * `coreEngine`, and its reply reaches a SimpleCallback. A network error always gives null. The
 * audit check pulls out one field, while the other two pass the raw reply along.
 */
package com.jalrevio.globalBuyer.controller;

import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationController extends BaseController {

    private static InvitationController controller;

    /**
     * Lazily creates one shared instance on first call and returns it after that.
     */
    public static InvitationController getInstance() {
        if (controller == null) {
            controller = new InvitationController();
        }
        return controller;
    }

    /**
     * 查看代购审核状态
     * @param secret_key
     */
    public void getFindingsOfAudit(String secret_key, final SimpleCallback callback) {
        coreEngine.findingsOfAudit(secret_key, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optString gives an empty string, not null, when "status" is missing, so
                        // the callback gets "" in that case. It gets null only for a network
                        // error, an unsuccessful reply or JSON that fails to parse.
                        String status = jsonObject.optString("status");
                        callback.onCallback(status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onCallback(null);
                    }
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }

    /**
     * 代购申请时发送验证码
     *
     * @param phone
     * @param callback
     */
    public void sendCode(String phone, String area_code, final SimpleCallback callback) {
        coreEngine.sendCode(phone, area_code, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                // The raw reply is passed on without an isSuccess check, so the caller must read
                // the result itself, e.g. whether the code was sent.
                callback.onCallback(response);
            }
        });
    }

    /**
     * 提交 申请成为代购人 信息
     *
     * @param secret_key
     * @param full_name
     * @param sex
     * @param birth
     * @param id_card
     * @param id_card_image_f
     * @param id_card_image_b
     * @param area_code
     * @param telephone
     * @param sms_code
     * @param email
     * @param iso_short
     * @param bank_card_number
     * @param callback
     */
    public void applyInviter(String secret_key, String full_name, String sex, String birth, String id_card,
                             String id_card_image_f, String id_card_image_b, String area_code, String telephone,
                             String sms_code, String email, String iso_short, String bank_card_number,
                             final SimpleCallback callback) {
        // All thirteen form fields are passed to the request in this order. The reply reaches the
        // callback unchecked, and only a network error turns into null.
        coreEngine.applyInviter(secret_key, full_name, sex, birth, id_card, id_card_image_f, id_card_image_b,
                area_code, telephone, sms_code, email, iso_short, bank_card_number, new OkHttpClientManager.OkHttpManagerListener() {
                    @Override
                    public void onError(Call call, Exception e) {
                        callback.onCallback(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        callback.onCallback(response);
                    }
                });
    }
}
