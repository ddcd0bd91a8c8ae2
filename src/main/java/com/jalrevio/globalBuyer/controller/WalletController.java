/*
 * Groups the wallet and payment requests: balance, payment methods, payment numbers, setting and
 * resetting the pay password, balance payment and withdrawal. Each method forwards its arguments
 * to the inherited coreEngine and reduces the reply to one callback value. Depending on the
 * method, that value is a parsed entity, a message string, the raw response or null, so callers
 * must check what they receive. sendPaySuccess sends no request: it announces a finished payment
 * to other screens by system broadcast. A single lazily created instance is returned by
 * getInstance.
 */
package com.jalrevio.globalBuyer.controller;

import android.content.Context;
import android.content.Intent;

import com.jalrevio.globalBuyer.activity.order.NoPayActivity;
import com.jalrevio.globalBuyer.javabean.ChoosePayEntity;
import com.jalrevio.globalBuyer.javabean.PaymentNumberEntity;
import com.jalrevio.globalBuyer.javabean.WalletEntity;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;

import okhttp3.Call;

/**
 * @Name: 钱包
 */
public class WalletController extends BaseController {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static WalletController controller;

    public static WalletController getInstance() {
        if (controller == null) {
            controller = new WalletController();
        }
        return controller;
    }

    /**
     * Chooses the broadcast action from isPayType, which must not be null because equals is called
     * on it. For example, isPayType "freight" with position 3 sends BROADCAST_FREIGHT with the
     * extra position set to 3; only the freight case attaches position. Recharge and refund both
     * use BROADCAST_RECHARGE.
     */
    public void sendPaySuccess(Context context, String isPayType,int position) {
        Intent intent = new Intent();
        if (isPayType.equals("order")) {
            intent.setAction(NoPayActivity.BROADCAST_NO_PAY);
        } else if (isPayType.equals("freight")) {
            intent.setAction("BROADCAST_FREIGHT");
            intent.putExtra("position",position);
        } else if (isPayType.equals("recharge")) {
            intent.setAction("BROADCAST_RECHARGE");
        } else if (isPayType.equals("refund")) {
            intent.setAction("BROADCAST_RECHARGE");
        }
        context.sendBroadcast(intent);
    }

    /**
     * 网络请求-获取钱包金额
     *
     * @param secretKey
     */
    public void httpGetWallet(String secretKey, final SimpleCallback simpleCallback) {
        // Gives a WalletEntity on success and null on a rejected reply or a transport error.
        coreEngine.getWallet(secretKey, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                simpleCallback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    WalletEntity entity = (WalletEntity) JsonUtils.jsonToBean(response, WalletEntity.class);
                    simpleCallback.onCallback(entity);
                } else {
                    simpleCallback.onCallback(null);
                }
            }
        });
    }

    /**
     * 网络请求-获取支付方式
     *
     * @param secretKey
     */
    public void httpGetPaymentMethod(String secretKey, String currency, String payUsed, final SimpleCallback simpleCallback) {
        // A rejected reply yields the server's message string instead of null, so the callback
        // receives a ChoosePayEntity, a String or null and must tell them apart by type.
        coreEngine.getPaymentMethod(secretKey, currency, payUsed, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                simpleCallback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    ChoosePayEntity entity = (ChoosePayEntity) JsonUtils.jsonToBean(response, ChoosePayEntity.class);
                    simpleCallback.onCallback(entity);
                } else {
                    simpleCallback.onCallback(getMessage(response));
                }
            }
        });
    }

    /**
     * 网络请求-支付获取 支付单号
     *
     * @param isPay
     * @param secret_key
     * @param packageId
     * @param orderId
     * @param callback
     */
    public void httpGetPaymentNumber(String isPay, String secret_key, String packageId, String orderId, String payMethod, String payType, final SimpleCallback callback) {
        // Success yields only the data part of the PaymentNumberEntity, while a rejected reply
        // yields the whole raw response string and a transport error yields null.
        coreEngine.getPaymentNumber(isPay, secret_key, packageId, orderId, payMethod, payType, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    PaymentNumberEntity listBean = (PaymentNumberEntity) JsonUtils.jsonToBean(response, PaymentNumberEntity.class);
                    callback.onCallback(listBean.getData());
                } else {
                    callback.onCallback(response);
                }
            }
        });

    }

    /**
     * 网络请求--设置支付密码
     *
     * @param secret_key
     * @param password
     * @param callback
     */
    public void httpSetPayPassword(String secret_key, String password, final SimpleCallback callback) {
        // The raw response goes to the caller for any reply; null marks only a transport error.
        coreEngine.setPayPassword(secret_key, password, new OkHttpClientManager.OkHttpManagerListener() {

            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                callback.onCallback(response);
            }
        });

    }

    /**
     * 网络请求-余额支付
     *
     * @param secret_key
     * @param password
     * @param orderNo
     * @param callback
     */
    public void httpWalletPay(String secret_key, String password, String orderNo, final SimpleCallback callback) {
        // Passes the raw response through whatever it reports, so the caller must judge from it
        // whether the payment went through; null means the request itself failed.
        coreEngine.walletPay(secret_key, password, orderNo, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                callback.onCallback(response);
            }
        });
    }

    /**
     * 网络请求-余额提现
     *
     * @param secret_key
     * @param password
     * @param amount
     * @param callback
     */
    public void httpWalletRefund(String secret_key, String password, String amount, final SimpleCallback callback) {
        // Same contract as httpWalletPay: the raw response for any reply, null on a transport
        // error.
        coreEngine.walletRefund(secret_key, password, amount, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                callback.onCallback(response);
            }
        });
    }

    /**
     * 网络请求-重置支付密码
     *
     * @param secret_key
     */
    public void httpResetPayPassword(String secret_key, String password, String code, final SimpleCallback callback) {
        // Calls getMessage on every reply without checking isSuccess, so success and rejection
        // both arrive as the server's message text.
        coreEngine.resetPayPassword(secret_key, password, code, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                callback.onCallback(getMessage(response));
            }
        });
    }

    /**
     * 网络请求-发送重置支付密码验证码
     *
     * @param secret_key
     */
    public void httpSendResetPayPasswordCode(String secret_key, final SimpleCallback callback) {
        // Passes the server's message only when isSuccess accepts the reply; a rejected reply and
        // a transport error both give null, so a non-null value signals success.
        coreEngine.sendResetPayPasswordCode(secret_key, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    callback.onCallback(getMessage(response));
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }

}
