/*
 * Lets the user type an amount and then either top up the wallet or ask for a refund, depending on
 * the "isPay" extra read in initView. For "recharge", a user with no email is sent to
 * ChaoZanInfoActivity first. Otherwise the amount and every incoming extra go to PayWebActivity,
 * and this screen closes. Any other "isPay" value opens a password dialog, then requestRefund
 * calls PaymentService.applyRefund. A reply that counts as success sends a local
 * "BROADCAST_REFUND" broadcast and closes the screen.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.mine.ChaoZanInfoActivity;
import com.jalrevio.globalBuyer.api.PaymentService;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;

/**
 * 充值或退款金额输入界面
 */
public class AmountWalletActivity extends BaseActivity {

    @BindView(R.id.includeTitle)
    TextView includeTitle;
    @BindView(R.id.currency)
    TextView currency;
    @BindView(R.id.editText)
    EditText editText;

    /**
     * Password dialog for refunds, kept in a field so that its own callback can dismiss it.
     */
    private Dialog dialog;

    private String payType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_amount_wallet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before initData, which picks the title from it; a missing extra leaves null,
        // which takes the refund path everywhere below.
        payType = getIntent().getStringExtra("isPay");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // TextUtils.equals accepts null, so a null payType shows the Refund title.
        if (TextUtils.equals(payType, "recharge"))
            includeTitle.setText(R.string.Amount);
        else
            includeTitle.setText(R.string.Refund);
        // Appends the currency extra after the label text the layout already holds, rather than
        // replacing it.
        currency.setText(currency.getText() + getIntent().getStringExtra("currency"));
    }

    @OnClick({R.id.includeBack, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.includeBack:
                finish();
                break;
            case R.id.submit:
                // Only emptiness is checked; the typed text is passed on as a string without being
                // parsed as a number.
                if (!TextUtils.isEmpty(editText.getText())) {
                    if (TextUtils.equals(payType, "recharge")) {
                        // Recharge needs an email on the user; without one ChaoZanInfoActivity
                        // opens and this screen stays on the back stack.
                        if (TextUtils.isEmpty(GlobalBuyersApplication.user.getEmail())) {
                            startActivity(new Intent(this, ChaoZanInfoActivity.class));
                        } else {
                            Intent intent = new Intent(this, PayWebActivity.class);
                            intent.putExtra("amount", editText.getText().toString());
                            // Copies all extras of the incoming intent; because this runs after
                            // putExtra, an "amount" extra already in the incoming intent would
                            // replace the typed one.
                            intent.putExtras(getIntent());
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // The prompt is the confirm text followed by the amount; the callback's
                        // result is turned into text with String.valueOf and used as the password.
                        dialog = DialogUtils.createPasswordDialog(this, getString(R.string.PleaseConfirmRefund) + editText.getText().toString(), new ObjectCallback() {
                            @Override
                            public void onResult(Object result) {
                                // The field is read again at confirm time, so the amount sent is
                                // whatever the field holds when the password is entered.
                                requestRefund(editText.getText().toString(), String.valueOf(result));
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else
                    ToastUtils.showToastResource(R.string.MoneyNot);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the refund with the user's secret key and password. A String reply is always shown
     * through parseMessage. If isSuccess accepts it, the local broadcast goes out before the
     * screen finishes. Any other reply type shows the generic failure string.
     */
    private void requestRefund(String amount, String password) {
        PaymentService.getInstance().applyRefund(GlobalBuyersApplication.user.getSecret_key(), password, amount, new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof String) {
                    ToastUtils.showMessage(parseMessage(String.valueOf(result)));
                    if (isSuccess(String.valueOf(result))) {
                        LocalBroadcastManager.getInstance(AmountWalletActivity.this).sendBroadcast(new Intent("BROADCAST_REFUND"));
                        finish();
                    }
                } else ToastUtils.showToastResource(R.string.Share_Fail);
            }
        });
    }
}
