/*
 * Shows a recharge screen whose currency symbol comes from the "currency" intent extra, formatted
 * by AmountFormat; the back view only finishes the screen.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.format.AmountFormat;
import com.jalrevio.globalBuyer.base.BaseActivity;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.recharge_symbol)
    TextView rechargeSymbol;
    @BindView(R.id.recharge_et)
    EditText rechargeEt;
    /**
     * Holds the currency code taken from the launching intent. It is read once in initData and not
     * changed afterwards.
     */
    private String currency;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        currency = getIntent().getStringExtra("currency");
        rechargeSymbol.setText(AmountFormat.getCurrencySymbol(currency));
    }

    @OnClick(R.id.include_return)
    public void onViewClicked() {
        finish();
    }
}
