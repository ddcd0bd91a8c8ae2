/*
 * Shows the static recharge success layout; initView and initData do nothing, so all content comes
 * from the layout itself.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.os.Bundle;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;

public class RechargeSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
