/*
 * Shows the recharge-success layout and nothing more: both setup hooks are empty, so the screen
 * has no bound views, data or click handling.
 */
package com.jalrevio.globalBuyer.activity;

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
