/*
 * Collects an amount, then either sends it to the payment web page as a recharge or asks for a
 * confirmation value and posts a refund. The "isPay" extra read in initData picks both the title
 * set in initViews and the branch taken on confirm, so initData must run before initViews. A
 * recharge forwards the incoming intent with the amount added. A refund passes the dialog's result
 * to the refund call, and a successful reply opens the refund page and closes this screen.
 */
package com.jalrevio.globalBuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.ApiManager;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ResultCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;

public class AmountWalletActivity extends BaseActivity {
    @BindView(R.id.recharge_edit)
    EditText editText;
    @BindView(R.id.recharge_currency)
    TextView currency;
    @BindView(R.id.include_title)
    TextView includeTitle;


    /**
     * Mode taken from the "isPay" extra. Only the exact value "recharge" selects recharge; any
     * other value, including a missing extra (null), selects refund.
     */
    private String payType;
    private Dialog refundDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_wallet;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        payType = getIntent().getStringExtra("isPay");

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (TextUtils.equals(payType, "recharge")) {
            includeTitle.setText(R.string.recharge);
        } else {
            includeTitle.setText(R.string.refund);
        }

        // Appends the currency extra to the label's current text through string concatenation, so
        // a missing extra appends the text "null".
        currency.setText(currency.getText() + getIntent().getStringExtra("currency"));
    }

    @OnClick({R.id.include_return, R.id.recharge_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.include_return:
                finish();
                break;
            case R.id.recharge_confirm:
                if (!TextUtils.isEmpty(editText.getText())) {
                    if (TextUtils.equals(payType, "recharge")) {
                        Intent intent = new Intent(AmountWalletActivity.this, PayWebActivity.class);
                        intent.putExtra("amount", editText.getText().toString());
                        // putExtras copies every incoming extra, such as currency and isPay, into
                        // the new intent after the amount is put. An incoming "amount" extra would
                        // therefore replace the typed amount.
                        intent.putExtras(getIntent());
                        startActivity(intent);
                        finish();
                    } else {

                        resfundAmountDialog();

                    }

                } else {
                    ToastUtils.show(R.string.input_amount);
                }
                break;
        }
    }

    private void resfundAmountDialog() {
        // The dialog message is the refund label followed by the typed amount. The dialog's result
        // goes through String.valueOf and is sent as the cny argument, while the amount is read
        // again from the field.
        refundDialog = DialogUtils.showInputDialog(this, getString(R.string.refund_number) + editText.getText().toString(), new ResultCallback() {
            @Override
            public void onResult(Object result) {
                submitRefund(editText.getText().toString(), String.valueOf(result));
                refundDialog.dismiss();
            }
        });
        refundDialog.show();
    }

    private void submitRefund(String amount, String cny) {
        // Posts the refund with the shared user's key. A String reply is shown as its parsed
        // message, a successful reply opens the refund page and finishes, and any non-String
        // result is shown as a load failure.
        ApiManager.getInstance().refund(GlobalBuyersApplication.user.getSecret_key(), cny, amount, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof String) {
                    ToastUtils.show(parseMessage(String.valueOf(result)));
                    if (isSuccess(String.valueOf(result))) {
                        ApiManager.getInstance().openPage(AmountWalletActivity.this, "refund", 0);
                        finish();
                    }
                } else {
                    ToastUtils.show(R.string.load_fail);
                }
            }
        });
    }
}
