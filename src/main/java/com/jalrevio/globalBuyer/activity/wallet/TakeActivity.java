/*
 * Shows the withdrawal amount screen with the currency symbol of the "currency" extra. The
 * currency is read in initView and turned into a symbol in initData, so the two must run in that
 * order. The max button copies the "walletAmount" extra into the amount field, and back closes the
 * screen.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;

public class TakeActivity extends BaseActivity {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.symbol)
    TextView symbol;
    @BindView(R.id.take_et)
    EditText takeEt;

    private String currency;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        currency = getIntent().getStringExtra("currency");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        symbol.setText(CurrencyUtils.getCurrencySymbol(currency));
    }

    @OnClick({R.id.include_back, R.id.max})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.include_back:
                finish();
                break;

            case R.id.max:
                // A missing or empty "walletAmount" extra makes the max button do nothing.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("walletAmount"))) {
                    takeEt.setText(getIntent().getStringExtra("walletAmount")); // Set amount to max amount
                    // Moving the cursor to the end lets further typing append to the filled-in
                    // amount.
                    takeEt.setSelection(takeEt.getText().length()); //cursor last
                }
                break;
        }
    }
}
