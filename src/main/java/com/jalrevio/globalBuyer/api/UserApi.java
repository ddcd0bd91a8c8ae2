/*
 * Handles login, account binding, profile completion and account cancellation against the server.
 * Each successful login-style call parses a LogInEntity and passes it to saveUser. saveUser copies
 * selected fields into a UserEntity, stores it as JSON in AppDataCache and makes it
 * GlobalBuyersApplication.user, whose secret key other code uses to test whether a user is logged
 * in. Callbacks get a parsed entity on success, the raw response string when isSuccess rejects it,
 * and null on a network failure, so callers tell the three cases apart by type.
 */
package com.jalrevio.globalBuyer.api;

import com.jalrevio.globalBuyer.javabean.CancellationPhoneEntity;
import com.jalrevio.globalBuyer.javabean.LogInEntity;
import com.jalrevio.globalBuyer.javabean.UserEntity;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.HttpManager.HttpCallback;

import okhttp3.Call;

public class UserApi extends BaseApi {


    private static UserApi instance;

    public static UserApi getInstance() {
        if (instance == null) instance = new UserApi();
        return instance;
    }

    public void completeProfile(String secretKey, String email, String phone, ObjectCallback callback) {
        // On success the response replaces the stored user, in the same way a login does.
        api.perfectCustomer(secretKey, email,phone, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    LogInEntity logInEntity = JsonUtils.fromJson(data, LogInEntity.class);
                    saveUser(logInEntity);
                    callback.onResult(logInEntity);
                } else {
                    callback.onResult(data);
                }

            }
        });
    }

    public void loginByEmail(String email, String password, String sign, String distributorId, ObjectCallback callback) {
        api.loginCustomer(email, password, sign,distributorId, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {

                if (isSuccess(data)) {
                    LogInEntity logInEntity = JsonUtils.fromJson(data, LogInEntity.class);
                    saveUser(logInEntity);
                    callback.onResult(logInEntity);
                } else {
                    callback.onResult(data);
                }
            }
        });
    }

    /**
     * Calls loginFacebook with empty strings for phone, code, prefix, password and invite code.
     */
    public void loginSimple(String fid, String fcm_token, ObjectCallback callback) {
        loginFacebook(fid, fcm_token, "", "", "", "", "", callback);
    }

    public void loginFacebook(String fid, String fcm_token, String phone, String code, String prefix, String password, String inviteCode, ObjectCallback callback) {
        api.loginFacebook(fid, fcm_token, phone, code, prefix, password, inviteCode, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {


                if (isSuccess(data)) {
                    // The Facebook id is saved to settings only after the server accepts the
                    // login, before the user is stored.
                    AppSettings.getInstance().setFacebookCode(fid);
                    LogInEntity logInEntity = JsonUtils.fromJson(data, LogInEntity.class);
                    saveUser(logInEntity);
                    callback.onResult(logInEntity);
                } else {
                    callback.onResult(data);
                }
            }
        });
    }

    public void cancelAccount(String secretKey, ObjectCallback callback) {
        api.cancelClick(secretKey, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {

                if (isSuccess(data)) {
                    CancellationPhoneEntity cancellationPhoneEntity = JsonUtils.fromJson(data, CancellationPhoneEntity.class);
                    callback.onResult(cancellationPhoneEntity);
                } else {
                    callback.onResult(data);
                }

            }
        });
    }

    /**
     * Sends the same loginCustomer request as loginByEmail. On success it also writes the email
     * and password into AppSettings.
     */
    public void bindAccount(String email, String password, String sign, String distributorId, ObjectCallback callback) {
        api.loginCustomer(email, password, sign, distributorId, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {

                if (isSuccess(data)) {
                    AppSettings.getInstance().setUserEmail(email);
                    AppSettings.getInstance().setUserPassword(password);

                    LogInEntity logInEntity = JsonUtils.fromJson(data, LogInEntity.class);
                    saveUser(logInEntity);
                    callback.onResult(logInEntity);
                } else {
                    callback.onResult(data);
                }
            }
        });
    }

    /**
     * 保存UserEntity
     */
    public  void saveUser(LogInEntity logInEntity) {
        //登录成功之后的本地用户信息
        final UserEntity userEntity = new UserEntity();
        // Expects getData to be non-null. The id is turned into a String by concatenation, so 42
        // becomes "42".
        userEntity.setId(logInEntity.getData().getId() + "");
        userEntity.setTelephone(logInEntity.getData().getTelephone());
        userEntity.setSex(logInEntity.getData().getSex());
        userEntity.setAvatar(logInEntity.getData().getAvatar());
        userEntity.setSecret_key(logInEntity.getData().getSecret_key());
        userEntity.setFullname(logInEntity.getData().getFullname());
        userEntity.setMobile_phone(logInEntity.getData().getMobile_phone());
        userEntity.setBirth(logInEntity.getData().getBirth());
        // bind comes from the top-level entity, not from its data object.
        userEntity.setBind(logInEntity.getBind());
        userEntity.setEmail_name(logInEntity.getData().getEmail_name());
        userEntity.setEmail(logInEntity.getData().getEmail());
        userEntity.setCreated_at(logInEntity.getData().getCreated_at());

        // Updates the cached JSON and the in-memory user together, so both reflect the same login.
        AppDataCache.getInstance().setUserCache(JsonUtils.toJson(userEntity));
        GlobalBuyersApplication.user = userEntity;

    }

    public void updateProfile(String unionid, String fcm_token, ObjectCallback callback) {
        // Runs a full WeChat login using only the unionid and token; the other fields are sent as
        // empty strings.
        loginWeChat(unionid, "", fcm_token, "", "", "", "", "", callback);
    }

    public void loginWeChat(String unionid, String headimgurl, String fcm_token, String phone, String code, String prefix, String password, String inviteCode, ObjectCallback callback) {
        api.loginWeixin(unionid, headimgurl, fcm_token, phone, code, prefix, password, inviteCode, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    // The unionid is saved only on success, before the returned user replaces the
                    // stored one.
                    AppSettings.getInstance().setWechatCode(unionid);
                    LogInEntity logInEntity = JsonUtils.fromJson(data, LogInEntity.class);
                    saveUser(logInEntity);
                    callback.onResult(logInEntity);
                } else {
                    callback.onResult(data);
                }

            }
        });
    }


}
