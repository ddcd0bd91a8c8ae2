/*
 * Shows the recharge amount screen with the symbol of the currency passed in the "currency" extra.
 * initData looks that symbol up through CurrencyUtils and places it beside the amount field, and
 * the back button closes the screen.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.recharge_symbol)
    TextView rechargeSymbol;
    @BindView(R.id.recharge_et)
    EditText rechargeEt;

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
        // Kept in a field after being read; in this class it is used only for the symbol lookup on
        // the next line.
        currency = getIntent().getStringExtra("currency");
        rechargeSymbol.setText(CurrencyUtils.getCurrencySymbol(currency));
    }

    @OnClick(R.id.include_back)
    public void onViewClicked() {
        finish();
    }
}
