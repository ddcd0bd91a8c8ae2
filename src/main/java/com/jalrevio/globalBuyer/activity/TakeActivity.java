/*
 * Amount entry screen that shows the currency symbol for the "currency" extra. Its take-all button
 * copies the "walletAmount" extra into the input field.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.calc.AmountFormat;
import com.jalrevio.globalBuyer.base.BaseActivity;

public class TakeActivity extends BaseActivity {
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.take_symbol)
    TextView symbol;
    @BindView(R.id.take_et)
    EditText takeEt;
    /**
     * Read in initView and used by initData, so it must be set before initData runs.
     */
    private String currency;

    @Override
    protected void initView(Bundle savedInstanceState) {
        currency = getIntent().getStringExtra("currency");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        symbol.setText(AmountFormat.getSymbol(currency));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take;
    }

    @OnClick({R.id.include_return, R.id.take_take_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.include_return:
                finish();
                break;
            case R.id.take_take_all:
                // An empty or missing walletAmount leaves the field untouched. Otherwise the
                // cursor moves to the end of the inserted text.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("walletAmount"))) {
                    takeEt.setText(getIntent().getStringExtra("walletAmount"));
                    takeEt.setSelection(takeEt.getText().length());
                }
                break;
        }
    }
}
