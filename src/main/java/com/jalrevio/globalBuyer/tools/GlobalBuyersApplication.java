/*
 * Sets up process-wide state at startup: an app Context, a WeChat API handle, the Facebook SDK
 * with event logging, and a shared UserEntity kept in static fields that any class can read. A
 * lifecycle hook reloads that user from AppDataCache's cached JSON whenever an activity is created
 * while the in-memory user has no secret key, and the cache is cleared once a MainActivity is
 * destroyed.
 */
package com.jalrevio.globalBuyer.tools;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.javabean.UserEntity;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class GlobalBuyersApplication extends Application {

    /**
     * Assigned in onCreate, so getContext returns null if called before that.
     */
    private static Context appContext;
    // 全局IWXAPI对象
    public static IWXAPI api;
    // 全局UserEntity对象
    public static UserEntity user;
    // 全局翻译语言 默认：zh_CN
    public static String translateLanguage = "zh_CN";
    // 倒计时起始时间
    public static long startCountdownTime;
    // 剩余重新支付时间 60s
    public static int remainingTime = 60 * 1000;

    public static Context getContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded by the
        // rest of startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        user = new UserEntity();
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_id), true);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Re-registers the app with WeChat whenever the refresh broadcast arrives, using
                // the same string resource as createWXAPI above.
                api.registerApp(getString(R.string.wechat_id));
            }
            //将应用签名到微信
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        appContext = this;
        // The SDK is initialised first because activateApp on the next line relies on it being
        // ready.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Reloads only when a cached JSON string exists and the current user's secret key
                // is null or empty, so a user already holding a key is never overwritten.
                if (!TextUtils.isEmpty(AppDataCache.getInstance().getUserCache())
                        && TextUtils.isEmpty(user.getSecret_key())) {
                    user = JsonUtils.fromJson(AppDataCache.getInstance().getUserCache(),UserEntity.class);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof MainActivity) {
                    // Clearing to "" makes the check in onActivityCreated skip reloading until
                    // something stores a user again.
                    AppDataCache.getInstance().setUserCache("");
                }
            }
        });
    }

}
