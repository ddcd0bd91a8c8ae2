/*
 * Wraps the payment and wallet endpoints of the shared api client, reporting each outcome
 * asynchronously through ObjectCallback, and adds a helper that announces a finished payment to
 * other screens over a local broadcast. Result types differ by method: some give a parsed entity
 * or null, some give the raw response text, and getPayMethods and getPaymentNumber mix a parsed
 * value with a message or raw text on rejection. Callers must therefore check the runtime type of
 * what they receive. A transport failure yields null in every request method. The broadcast helper
 * does no network work and needs only a Context.
 */
package com.jalrevio.globalBuyer.api;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrevio.globalBuyer.javabean.ChoosePayEntity;
import com.jalrevio.globalBuyer.javabean.PaymentNumberEntity;
import com.jalrevio.globalBuyer.javabean.WalletEntity;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import okhttp3.Call;

public class PaymentService extends BaseApi {

    private static PaymentService instance;

    /**
     * Returns the shared instance, creating it on the first call and reusing it for later calls.
     */
    public static PaymentService getInstance() {
        if (instance == null)
            instance = new PaymentService();
        return instance;
    }

    /**
     * payUsed is forwarded to the request unchanged and is not used locally.
     */
    public void getPayMethods(String secretKey, String currency, final String payUsed, final ObjectCallback callback) {
        api.getPaymentList(secretKey, currency, payUsed, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (isSuccess(response)) {
                    ChoosePayEntity entity = JsonUtils.fromJson(response, ChoosePayEntity.class);
                    callback.onResult(entity);
                    return;
                }
                // An unsuccessful response delivers the parsed message String instead of null. The
                // callback sees a ChoosePayEntity on success, a String on rejection, and null only
                // when the request failed.
                callback.onResult(parseMessage(response));
            }
        });
    }

    /**
     * Requests a payment number for a cart or package order. On success the callback gets only the
     * data part of PaymentNumberEntity, and otherwise it gets the full raw response text rather
     * than null.
     */
    public void getPaymentNumber(String source, String secretKey, String packageId, String orderId, String payMethod, String payType, final ObjectCallback callback) {
        api.payCart(source, secretKey, packageId, orderId, payMethod, payType, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (PaymentService.this.isSuccess(response)) {
                    PaymentNumberEntity entity = JsonUtils.fromJson(response, PaymentNumberEntity.class);
                    callback.onResult(entity.getData());
                    return;
                }
                callback.onResult(response);
            }
        });
    }

    public void getWalletLog(String secretKey, final ObjectCallback callback) {
        api.getWalletLog(secretKey, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (PaymentService.this.isSuccess(response)) {
                    WalletEntity entity = JsonUtils.fromJson(response, WalletEntity.class);
                    callback.onResult(entity);
                    return;
                }
                callback.onResult(null);
            }
        });
    }

    public void withdraw(String secretKey, String amount, String code, final ObjectCallback callback) {
        api.resetWallet(secretKey, amount, code, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                // parseMessage runs on every response, successful or not, so the callback gets the
                // server's message text either way and cannot tell success from rejection by type.
                // Null still means a transport failure.
                callback.onResult(parseMessage(response));
            }
        });
    }

    public void sendResetPayPasswordCode(String secretKey, final ObjectCallback callback) {
        api.findWallet(secretKey, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (PaymentService.this.isSuccess(response)) {
                    callback.onResult(parseMessage(response));
                    return;
                }
                // Here the message is delivered only on success, and a rejected request gives
                // null, the same as a transport failure.
                callback.onResult(null);
            }
        });
    }

    /**
     * This method, payFromWallet and applyRefund all pass the raw response text through unchecked,
     * so the caller must parse it to learn whether the server accepted the request.
     */
    public void setPayPassword(String secretKey, String password, final ObjectCallback callback) {
        api.setWallet(secretKey, password, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                callback.onResult(response);
            }
        });
    }

    public void payFromWallet(String secretKey, String password, String orderNo, final ObjectCallback callback) {
        api.payWallet(secretKey, password, orderNo, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                callback.onResult(response);
            }
        });
    }

    public void applyRefund(String secretKey, String password, String amount, final ObjectCallback callback) {
        api.applyWalletRefund(secretKey, password, amount, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Takes the same parameters as getPaymentNumber but calls a different endpoint. The raw
     * response is returned without an isSuccess check or entity parsing.
     */
    public void startPayment(String source, String secretKey, String packageId, String orderId, String payMethod, String payType, final ObjectCallback callback) {
        api.payCartOrPackage(source, secretKey, packageId, orderId, payMethod, payType, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Tells in-app receivers that a payment finished, choosing the broadcast action from the
     * string in from. from must not be null because equals is called on it. Only "freight" adds
     * the list position as an extra: from "freight" with position 3 sends BROADCAST_FREIGHT
     * carrying position=3.
     */
    public void sendPayBroadcast(Context context, String from, int position) {
        // Any from value other than the four checked below leaves this action-less Intent, and it
        // is still sent.
        Intent intent = new Intent();
        if (from.equals("order")) {
            intent = new Intent("BROADCAST_NO_PAY");
        } else if (from.equals("freight")) {
            intent = new Intent("BROADCAST_FREIGHT");
            intent.putExtra("position", position);
        } else if (from.equals("recharge")) {
            intent = new Intent("BROADCAST_RECHARGE");
        } else if (from.equals("refund")) {
            intent = new Intent("BROADCAST_REFUND");
        }
        // LocalBroadcastManager delivers only to receivers registered inside this app's process,
        // not system-wide.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
