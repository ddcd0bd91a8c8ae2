/*
 * Shows the signed-in user's wallet balance, currency and log entries. It fetches them through
 * PaymentService with the user's secret key on first load, on swipe refresh and when a recharge or
 * refund broadcast arrives. The fetched WalletEntity is cached in walletData, and the click
 * handlers read it, so the wallet buttons do nothing until it has loaded. Recharge, refund and
 * withdraw first check the wallet's sign, and if the pay password is not set they show a two-entry
 * password dialog whose result is sent to the server. Withdraw opens a verification code dialog
 * that either submits the withdrawal or asks the server to send a code.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.WalletAdapter;
import com.jalrevio.globalBuyer.api.PaymentService;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.WalletEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;

public class WalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IntentReceiver {

    @BindView(R.id.include_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.include_menu)
    TextView includeMenu;
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.number_title)
    TextView numberTitle;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private WalletAdapter adapter;
    private Dialog passwordDialog;
    /**
     * Last wallet response, null until the first successful load, which is why the click handlers
     * check it before use. The sign check and the list filters read from it without fetching
     * again.
     */
    private WalletEntity walletData;
    /**
     * First entry in the pay password dialog, held between the two confirm clicks; when empty, the
     * next confirm counts as the first entry. It is cleared on a mismatch and after the server
     * replies.
     */
    private String payPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Either action triggers a reload in onReceive, so balance and logs reflect a recharge or
        // refund finished in another screen.
        registerActions("BROADCAST_RECHARGE",
                "BROADCAST_REFUND");

        includeTitle.setText(R.string.wallet);
        includeMenu.setText(R.string.withdraw);
        includeMenu.setVisibility(View.VISIBLE);

        refreshLayout.setOnRefreshListener(this);
        // Requires a pull of 400 pixels before onRefresh fires.
        refreshLayout.setDistanceToTriggerSync(400);

        adapter = new WalletAdapter();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only this first load shows the blocking dialog; swipe refresh relies on the refresh
        // spinner, and the load callback stops both.
        loadingDialog.showDialog();
        loadWalletData();
    }

    /**
     * 加载钱包数据
     */
    private void loadWalletData() {
        // Without a secret key no request is sent and only a toast is shown.
        if (!TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
            PaymentService.getInstance().getWalletLog(GlobalBuyersApplication.user.getSecret_key(), new ObjectCallback() {
                @Override
                public void onResult(Object obj) {
                    // Both indicators are stopped on any reply, parsed or not, so neither keeps
                    // spinning after a malformed response.
                    loadingDialog.dismissDialog();
                    refreshLayout.setRefreshing(false);
                    if (obj instanceof WalletEntity) {
                        walletData = (WalletEntity) obj;
                        // The balance title keeps its layout text when the currency is empty; with
                        // currency USD it reads as the balance label followed by (USD).
                        if (!TextUtils.isEmpty(walletData.getData().getCurrency())) {
                            numberTitle.setText(getString(R.string.balance) + "(" + walletData.getData().getCurrency() + ")");
                        }
                        // The amount arrives as a string, is parsed to a double and rounded to
                        // cents before display.
                        number.setText(String.valueOf(CurrencyUtils.roundToCents(Double.valueOf(walletData.getData().getWalletAmount()))));
                        // The full log is shown by default; the income and expense buttons swap in
                        // other lists from the same response.
                        adapter.setLogs(walletData.getData().getWalletLog());
                    } else {
                        ToastUtils.showToastResource(R.string.request_malformed);
                    }
                }
            });
        } else {
            ToastUtils.showToastResource(R.string.need_login_token);
        }
    }

    @Override
    public void onReceive(@NonNull Intent intent, @NonNull String action) {
        switch (action) {
            case "BROADCAST_RECHARGE":
            case "BROADCAST_REFUND":
                loadingDialog.showDialog();
                loadWalletData();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // No loading dialog here, because the swipe spinner is already showing.
        loadWalletData();
    }

    @OnClick({R.id.include_back, R.id.refund, R.id.recharge, R.id.income_text,
            R.id.expenses_text, R.id.total_text, R.id.include_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.include_menu: //提现
            case R.id.refund:
            case R.id.recharge:
                // Before the first load completes there is no sign to check, so these buttons are
                // ignored.
                if (walletData == null) {
                    break;
                }

                // Both sign values block recharge, refund and withdraw alike; the block lifts once
                // submitPayPassword clears the sign after a successful reply.
                if (TextUtils.equals(walletData.getData().getSign(), "pwdNotSet") || TextUtils.equals(walletData.getData().getSign(), "notActive")) { //如果 Wallet 密码未设置，跳转弹框提示用户去设置 wallet 密码
                    passwordDialog = DialogUtils.createPayPasswordDialog(WalletActivity.this, new ObjectCallback() {
                        @Override
                        public void onResult(Object obj) { //确认按钮点击回调 return pay password
                            // Confirm is pressed twice: the first entry is stored and the user is
                            // asked to type it again, and the second must match. For example
                            // 123456 then 123456 submits, while 123456 then 654321 clears the
                            // stored value so the next confirm starts over.
                            if (TextUtils.isEmpty(payPassword)) {
                                payPassword = String.valueOf(obj);
                                ToastUtils.showToastResource(R.string.trans_password_tip);
                            } else {
                                if (TextUtils.equals(payPassword, String.valueOf(obj))) {
                                    submitPayPassword(payPassword);
                                    // The dialog closes only on a matching pair; a mismatch leaves
                                    // it open for a fresh first entry.
                                    passwordDialog.dismiss();
                                } else {
                                    ToastUtils.showToastResource(R.string.pwd_tip2);
                                    payPassword = null;
                                }
                            }
                        }
                    });
                    passwordDialog.show();
                    break;
                }

                // Recharge goes to payment method selection with isPay set to recharge.
                if (view.getId() == R.id.recharge) {
                    Intent intent = new Intent(this, WalletChoosePayActivity.class);
                    intent.putExtra("isPay", "recharge");
                    startActivity(intent);
                    break;
                }

                if (view.getId() == R.id.include_menu) { //提现
                    DialogUtils.createVerifyCodeDialog(this, new ObjectCallback() { //创建验证码弹框
                        @Override
                        public void onResult(Object obj) {
                            // On submit the dialog reports a String array of code and amount; any
                            // other result is treated as a request for a new verification code.
                            if (obj instanceof String[]) {
                                String[] args = (String[]) obj; //[0]:验证码 [1]:金额
                                submitWithdraw(args[0], args[1]);
                            } else {
                                httpSendResetPayPasswordCode();
                            }
                        }
                    }).show();
                } else if (view.getId() == R.id.refund) { //退款
                    Intent intent = new Intent(this, AmountWalletActivity.class);
                    intent.putExtra("isPay", "refund");
                    // Passes the cached wallet currency along with the refund mode.
                    intent.putExtra("currency", walletData.getData().getCurrency());
                    startActivity(intent);
                }
                break;

            case R.id.include_back: // back page
                finish();
                break;

            case R.id.income_text: // income records
                if (walletData != null) {
                    // The filter buttons switch the list from the cached response without a
                    // network call.
                    adapter.setLogs(walletData.getData().getIncomeLog());
                }
                break;

            case R.id.expenses_text: // expenses records
                if (walletData != null) {
                    adapter.setLogs(walletData.getData().getExpensesLog());
                }
                break;

            case R.id.total_text: // all records
                if (walletData != null) {
                    adapter.setLogs(walletData.getData().getWalletLog());
                }
                break;
        }
    }

    /**
     * 提现
     */
    private void submitWithdraw(String code, String money) {
        // Amount and code are sent as the dialog returned them, and any string reply is shown as
        // it is.
        loadingDialog.showDialog();
        PaymentService.getInstance().withdraw(GlobalBuyersApplication.user.getSecret_key(), money, code, new ObjectCallback() {
            @Override
            public void onResult(Object obj) {
                loadingDialog.dismissDialog();
                if (obj instanceof String) {
                    ToastUtils.showMessage(String.valueOf(obj));
                } else {
                    ToastUtils.showToastResource(R.string.request_malformed);
                }
            }
        });
    }

    /**
     * 设置钱包密码
     */
    private void submitPayPassword(String password) {
        loadingDialog.showDialog();
        PaymentService.getInstance().setPayPassword(GlobalBuyersApplication.user.getSecret_key(), password, new ObjectCallback() {
            @Override
            public void onResult(Object obj) {
                loadingDialog.dismissDialog();
                if (obj instanceof String) {
                    // The reply is shown first; only when isSuccess accepts it is the cached sign
                    // cleared, so later clicks skip the password dialog without a reload.
                    showMessage(String.valueOf(obj));
                    if (isSuccess(String.valueOf(obj))) {
                        walletData.getData().setSign("");
                    }
                } else {
                    ToastUtils.showToastResource(R.string.request_malformed);
                }
                // Cleared on every reply, so after a failed attempt the two-entry flow starts
                // again.
                payPassword = null;
            }
        });
    }

    //发送验证码
    public void httpSendResetPayPasswordCode() {
        // Called from the withdraw dialog when it returns something other than a code and amount;
        // it only shows the server reply and opens no dialog.
        loadingDialog.showDialog();
        PaymentService.getInstance().sendResetPayPasswordCode(GlobalBuyersApplication.user.getSecret_key(), new ObjectCallback() {
            @Override
            public void onResult(Object obj) {
                loadingDialog.dismissDialog();
                if (obj instanceof String) {
                    ToastUtils.showMessage(String.valueOf(obj));
                } else {
                    ToastUtils.showToastResource(R.string.request_malformed);
                }
            }
        });
    }
}
