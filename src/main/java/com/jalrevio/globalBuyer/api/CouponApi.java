/*
 * Wraps the coupon requests: redeeming a code and loading the user's vouchers. exchangeCoupon
 * forwards the raw response without checking its code. getCoupons parses the list and drops frozen
 * entries before calling back. Any transport failure gives null.
 */
package com.jalrevio.globalBuyer.api;

import android.text.TextUtils;

import com.jalrevio.globalBuyer.javabean.CouponEntity;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.List;

import okhttp3.Call;

public class CouponApi extends BaseApi {

    private static CouponApi instance;

    public static CouponApi getInstance() {
        if (instance == null) {
            instance = new CouponApi();
        }
        return instance;
    }

    public void exchangeCoupon(String secretKey, String code, ObjectCallback callback) {
        api.exchangeCoupon(secretKey, code, new HttpManager.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The body is passed through unchecked, so the caller must read its code and
                // message itself.
                callback.onResult(result);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }

    public void getCoupons(String secretKey, ObjectCallback callback) {
        api.getPromotionalVoucher(secretKey, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                if (isSuccess(result)) {
                    CouponEntity couponEntity = JsonUtils.fromJson(result, CouponEntity.class);
                    List<CouponEntity.DataBean> couponList = couponEntity.getData();
                    // Keeps entries whose frozen value is empty or "not_frozen", removing the
                    // others in place while walking by index. The i-- step re-checks the slot that
                    // the next element shifted into. For frozen values [not_frozen, x, null],
                    // index 1 is removed, i steps back to 0 and then to 1, which now holds the
                    // null entry, and that entry is kept.
                    for (int i = 0; i < couponList.size(); i++) {
                        if (!TextUtils.isEmpty(couponList.get(i).getFrozen()) && !couponList.get(i).getFrozen().equals("not_frozen")) {
                            couponList.remove(i);
                            i--;
                        }
                    }
                    callback.onResult(couponList);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

}
