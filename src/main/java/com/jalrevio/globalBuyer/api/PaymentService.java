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

/**
 * Payment endpoints; the callback value type differs per method, so callers must know which shape
 * each one delivers.
 */
public class PaymentService extends BaseApi {

    private static PaymentService instance;

    public static PaymentService getInstance() {
        if (instance == null)
            instance = new PaymentService();
        return instance;
    }

    /**
     * On success delivers a ChoosePayEntity, otherwise the server message string, and null only on
     * transport failure.
     */
    public void getPayMethods(String amount, String accId, final String returnUrl, final ObjectCallback callback) {
        api.getPaymentList(amount, accId, returnUrl, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (isSuccess(response)) {
                    ChoosePayEntity entity = JsonUtils.fromJson(response, ChoosePayEntity.class);
                    callback.onResult(entity);
                    return;
                }
                callback.onResult(parseMessage(response));
            }
        });
    }

    /**
     * On success delivers only the data part of the parsed entity; on an unsuccessful response it
     * delivers the whole raw response string.
     */
    public void getPaymentNumber(String accountId, String invoiceNo, String extendsInfo, String currStorage, String offsetStorage, String token, final ObjectCallback callback) {
        api.payCart(accountId, invoiceNo, extendsInfo, currStorage, offsetStorage, token, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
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

    public void getWallet(String token, final ObjectCallback callback) {
        api.getWalletLog(token, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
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

    /**
     * Always delivers the parsed message after any response, so a failed submission reads the same
     * as a successful one unless the caller inspects the text.
     */
    public void submitPayMethod(String token, String method, String accId, final ObjectCallback callback) {
        api.resetWallet(token, method, accId, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                callback.onResult(parseMessage(response));
            }
        });
    }

    /**
     * Delivers the message text only when the response reports success; null covers both failure
     * cases.
     */
    public void checkPayStatus(String token, final ObjectCallback callback) {
        api.findWallet(token, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (PaymentService.this.isSuccess(response)) {
                    callback.onResult(parseMessage(response));
                    return;
                }
                callback.onResult(null);
            }
        });
    }

    public void updatePayState(String accId, String state, final ObjectCallback callback) {
        api.setWallet(accId, state, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                callback.onResult(response);
            }
        });
    }

    public void submitOtherPayment(String accId, String otherId, String number, final ObjectCallback callback) {
        api.payWallet(accId, otherId, number, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                callback.onResult(response);
            }
        });
    }

    public void confirmTransaction(String invoiceNo, String otherKey, String transactionNo, final ObjectCallback callback) {
        api.applyWalletRefund(invoiceNo, otherKey, transactionNo, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                callback.onResult(response);
            }
        });
    }

    public void payInvoiceFees(String toAccount, String invoiceNo, String freight, String refund, String customsFee, String extendsInfo, final ObjectCallback callback) {
        api.payCartOrPackage(toAccount, invoiceNo, freight, refund, customsFee, extendsInfo, new HttpManager.HttpCallback() {
            @Override
            public void onFailure2(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * An unrecognised from value still sends the empty Intent created first, which carries no
     * action.
     */
    public void sendPayBroadcast(Context context, String from, int position) {
        Intent intent = new Intent();
        // from must not be null, since equals is called on it.
        if (from.equals("order")) {
            intent = new Intent("BROADCAST_NO_PAY");
        } else if (from.equals("freight")) {
            intent = new Intent("BROADCAST_FREIGHT");
            // Only the freight broadcast carries the position extra.
            intent.putExtra("position", position);
        } else if (from.equals("recharge")) {
            intent = new Intent("BROADCAST_RECHARGE");
        } else if (from.equals("refund")) {
            intent = new Intent("BROADCAST_REFUND");
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
