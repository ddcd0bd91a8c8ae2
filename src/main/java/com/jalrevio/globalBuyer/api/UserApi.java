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

    public void loginByPhone(String code, String telephone, String fcm_token, ObjectCallback callback) {
        api.perfectCustomer(code, telephone,fcm_token, new HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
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

    public void loginByEmail(String code, String email, String password, String fcm_token, ObjectCallback callback) {
        api.loginCustomer(code, email, password,fcm_token, new HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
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

    public void loginSimple(String secret_key, String fcm_token, ObjectCallback callback) {
        loginWithExtras(secret_key, fcm_token, "", "", "", "", "", callback);
    }

    public void loginWithExtras(String secret_key, String fcm_token, String invitation_code, String fullname, String sex, String email, String telephone, ObjectCallback callback) {
        api.loginFacebook(secret_key, fcm_token, invitation_code, fullname, sex, email, telephone, new HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {


                if (isSuccess(data)) {
                    AppSettings.getInstance().setFacebookCode(secret_key);
                    LogInEntity logInEntity = JsonUtils.fromJson(data, LogInEntity.class);
                    saveUser(logInEntity);
                    callback.onResult(logInEntity);
                } else {
                    callback.onResult(data);
                }
            }
        });
    }

    public void cancelAccount(String telephone, ObjectCallback callback) {
        api.cancelClick(telephone, new HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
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

    public void bindAccount(String email, String password, String sign, String fcm_token, ObjectCallback callback) {
        api.loginCustomer(email, password, sign, fcm_token, new HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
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
        userEntity.setId(logInEntity.getData().getId() + "");
        userEntity.setTelephone(logInEntity.getData().getTelephone());
        userEntity.setSex(logInEntity.getData().getSex());
        userEntity.setAvatar(logInEntity.getData().getAvatar());
        userEntity.setSecret_key(logInEntity.getData().getSecret_key());
        userEntity.setFullname(logInEntity.getData().getFullname());
        userEntity.setMobile_phone(logInEntity.getData().getMobile_phone());
        userEntity.setBirth(logInEntity.getData().getBirth());
        userEntity.setBind(logInEntity.getBind());
        userEntity.setEmail_name(logInEntity.getData().getEmail_name());
        userEntity.setEmail(logInEntity.getData().getEmail());
        userEntity.setCreated_at(logInEntity.getData().getCreated_at());

        AppDataCache.getInstance().setUserCache(JsonUtils.toJson(userEntity));
        GlobalBuyersApplication.user = userEntity;

    }

    public void updateProfile(String code, String fullname, ObjectCallback callback) {
        updateProfileFull(code, "", fullname, "", "", "", "", "", callback);
    }

    public void updateProfileFull(String code, String uid, String fullname, String email, String sex, String email_name, String avatar, String birth, ObjectCallback callback) {
        api.loginWeixin(code, uid, fullname, email, sex, email_name, avatar, birth, new HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    AppSettings.getInstance().setWechatCode(code);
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
