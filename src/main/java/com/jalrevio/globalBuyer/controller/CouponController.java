/*
 * Loads the user's coupons through CoreEngine and passes on only the usable ones. A coupon is kept
 * when its frozen field is empty or equals "not_frozen". Any other value removes the coupon. A
 * failed request or a non-success reply both report null.
 */
package com.jalrevio.globalBuyer.controller;

import android.text.TextUtils;

import com.jalrevio.globalBuyer.javabean.CouponEntity;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;

import java.util.List;

import okhttp3.Call;

public class CouponController extends BaseController {

    private static CouponController controller;

    public static CouponController getInstance() {
        if (controller == null) {
            controller = new CouponController();
        }
        return controller;
    }

    /** 获取优惠券列表 */
    public void httpGetCoupon(String secretKey,final SimpleCallback callback) {
        coreEngine.getCoupon(secretKey,new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call request, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)){
                    CouponEntity javaBean = (CouponEntity) JsonUtils.jsonToBean(response,
                            CouponEntity.class);
                    List<CouponEntity.DataBean> list = javaBean.getData();
                    // After a removal, i is decremented so the element that moved into slot i is
                    // checked too. Example: frozen values [x, y, not_frozen] remove both x and y
                    // and leave one coupon.
                    for(int i=0;i<list.size();i++){
                        if (!TextUtils.isEmpty(list.get(i).getFrozen())
                                &&!list.get(i).getFrozen().equals("not_frozen")) {
                            list.remove(i);
                            i--;
                        }
                    }
                    callback.onCallback(list);
                }else{
                    callback.onCallback(null);
                }

            }
        });

    }

}
