/*
 * Shows the user's wallet balance and transaction log, loading it from the server on start, on
 * pull-to-refresh and when a recharge broadcast arrives. loadWallet stores the response in
 * walletEntity. The record-filter buttons and the recharge, withdraw and change-password buttons
 * all read that field, so they do nothing until a load has succeeded. If the wallet's sign says no
 * pay password is set or the wallet is not active, any of the last three buttons opens a
 * set-password dialog instead, and the password must be entered twice. Otherwise recharge leads to
 * payment-method choice, withdraw leads to the amount screen, and change password opens a dialog
 * that either submits a new password with a code or requests a code.
 */
package com.jalrevio.globalBuyer.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.ApiManager;
import com.jalrevio.globalBuyer.adapter.WalletAdapter;
import com.jalrevio.globalBuyer.utils.AmountFormat;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.WalletEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ResultCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;

public class WalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.include_menu)
    TextView includeMenu;
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.wallet_number_title)
    TextView numberTitle;
    @BindView(R.id.wallet_number)
    TextView number;
    @BindView(R.id.wallet_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.income_refresh)
    SwipeRefreshLayout refreshLayout;
    private WalletAdapter adapter;
    /**
     * Receives the broadcast sent after a recharge so the balance can be reloaded without user
     * action.
     */
    private RechargeReceiver rechargeReceiver;
    // 钱包数据
    private WalletEntity walletEntity;
    // 设置支付密码时第一次输入的密码
    private String firstPassword;
    // 设置支付密码的dialog
    private Dialog passwordDialog;

    @OnClick({R.id.wallet_recharge_records, R.id.wallet_consumption_records, R.id.wallet_all_records, R.id.include_return, R.id.wallet_recharge, R.id.wallet_refund, R.id.include_menu})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            // Each of the three record buttons swaps the list to one part of the last loaded
            // response. No request is made, so the data is only as fresh as the last load.
            case R.id.wallet_recharge_records:
                // 收入记录
                if (walletEntity != null) {
                    adapter.setData(walletEntity.getData().getIncomeLog());
                }
                break;
            case R.id.wallet_consumption_records:
                // 消费记录
                if (walletEntity != null) {
                    adapter.setData(walletEntity.getData().getExpensesLog());
                }
                break;
            case R.id.wallet_all_records:
                // 全部记录
                if (walletEntity != null) {
                    adapter.setData(walletEntity.getData().getWalletLog());
                }
                break;
            // include_menu and wallet_recharge fall through to wallet_refund on purpose, so all
            // three share the password check below; the view id is read again to choose the
            // action.
            case R.id.include_menu:
                // 修改密码
            case R.id.wallet_recharge:
                // 充值
            case R.id.wallet_refund:
                // 提现
                if (walletEntity != null) {
                    // A sign of "pwdNotSet" or "notActive" sends every protected button to
                    // password setup; submitNewPassword clears the sign on success, so later
                    // clicks skip this branch.
                    if (TextUtils.equals(walletEntity.getData().getSign(), "pwdNotSet") || TextUtils.equals(walletEntity.getData().getSign(), "notActive")) {
                        passwordDialog = DialogUtils.createSetPayPasswordDialog(WalletActivity.this, new ResultCallback() {
                            // 设置支付密码
                            @Override
                            public void onResult(Object data) {
                                // The callback fires once per entry. For example, "1234" then
                                // "1234" submits and closes the dialog, while "1234" then "4321"
                                // shows a mismatch and resets, so the next entry counts as the
                                // first again.
                                if (TextUtils.isEmpty(firstPassword)) {
                                    firstPassword = String.valueOf(data);
                                    // 第二次输入
                                    ToastUtils.show(R.string.please_repeat_the_password);
                                } else {
                                    // 第二次输入
                                    if (TextUtils.equals(firstPassword, String.valueOf(data))) {
                                        submitNewPassword(firstPassword);
                                        passwordDialog.dismiss();
                                    } else {
                                        ToastUtils.show(R.string.two_input_passwords_are_different);
                                        firstPassword = null;
                                    }
                                }
                            }
                        });
                        passwordDialog.show();
                    } else {
                        if (view.getId() == R.id.wallet_recharge) {
                            // 充值
                            Intent intent = new Intent(this, WalletChoosePayActivity.class);
                            // WalletChoosePayActivity copies this intent's extras into the intent
                            // it starts, so "isPay" reaches the amount screen.
                            intent.putExtra("isPay", "recharge");
                            startActivity(intent);
                        } else if (view.getId() == R.id.include_menu) {
                            // 修改密码
                            DialogUtils.createAmendPayPasswordDialog(this, new ResultCallback() {
                                @Override
                                public void onResult(Object data) {
                                    // A String[] means submit, with the new password at index 0
                                    // and the code at index 1; any other result is taken as a
                                    // request for a verification code.
                                    if (data instanceof String[]) {
                                        String[] strings = (String[]) data;
                                        amendPayPassword(strings[0], strings[1]);
                                    } else {
                                        // 发送获取验证码请求
                                        httpSendResetPayPasswordCode();
                                    }
                                }
                            }).show();
                        } else if (view.getId() == R.id.wallet_refund) {
                            // 提现
                            Intent intent = new Intent(this, AmountWalletActivity.class);
                            intent.putExtra("isPay", "refund");
                            // The currency comes from the last loaded wallet, so withdrawals use
                            // the wallet's own currency.
                            intent.putExtra("currency", walletEntity.getData().getCurrency());
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.include_return:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerRechargeReceiver();
        includeTitle.setText(R.string.wallet);
        includeMenu.setText(R.string.amend_password);
        includeMenu.setVisibility(View.VISIBLE);
        refreshLayout.setOnRefreshListener(this);
        // Sets how far, in pixels, the list must be pulled before a refresh starts.
        refreshLayout.setDistanceToTriggerSync(400);
        adapter = new WalletAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The loading dialog is used only for the first load and the broadcast reload;
        // pull-to-refresh relies on the swipe indicator instead.
        loadingDialog.showLoading();
        loadWallet();
    }

    @Override
    public void onRefresh() {
        // No loading dialog here, since the swipe indicator is already showing; loadWallet stops
        // it when the response arrives.
        loadWallet();
    }

    void registerRechargeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PayWebActivity.BROADCAST_RECHARGE);
        rechargeReceiver = new RechargeReceiver();
        registerReceiver(rechargeReceiver, filter);
    }

    void unregisterRechargeReceiver() {
        if (rechargeReceiver != null) {
            unregisterReceiver(rechargeReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRechargeReceiver();
    }

    private void loadWallet() {
        // Without a secret key no request is sent and only a login-failed toast is shown.
        if (!TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
            ApiManager.getInstance().getWallet(GlobalBuyersApplication.user.getSecret_key(), new ResultCallback() {
                @Override
                public void onResult(Object data) {
                    // Both indicators are stopped before the type check, so a failed load also
                    // ends them.
                    loadingDialog.hideLoading();
                    refreshLayout.setRefreshing(false);
                    if (data instanceof WalletEntity) {
                        walletEntity = (WalletEntity) data;
                        // If the currency is empty, the title keeps its layout text.
                        if (!TextUtils.isEmpty(walletEntity.getData().getCurrency())) {
                            numberTitle.setText(getString(R.string.balance_text) + "(" + walletEntity.getData().getCurrency() + ")");
                        }
                        // The wallet amount is converted to a Double and formatted by AmountFormat
                        // before display.
                        number.setText(String.valueOf(AmountFormat.format(Double.valueOf(walletEntity.getData().getWalletAmount()))));
                        // Each load resets the list to the full log, replacing any filter chosen
                        // earlier.
                        adapter.setData(walletEntity.getData().getWalletLog());
                    } else {
                        ToastUtils.show(R.string.load_fail);
                    }
                }
            });
        } else {
            ToastUtils.show(R.string.login_failed);
        }
    }

    // 提交新密码
    private void submitNewPassword(String newPassword) {
        loadingDialog.showLoading();
        // The password is sent only after two matching entries in the set-password dialog.
        ApiManager.getInstance().setPayPassword(GlobalBuyersApplication.user.getSecret_key(), newPassword, new ResultCallback() {
            // 设置支付密码
            @Override
            public void onResult(Object data) {
                loadingDialog.hideLoading();
                if (data instanceof String) {
                    // A String result is the server's message and is shown whether or not it
                    // reports success.
                    showResultMessage(String.valueOf(data));
                    if (isRequestSuccess(String.valueOf(data))) {
                        // Clearing the sign locally lets later button clicks skip the set-password
                        // dialog without a reload.
                        walletEntity.getData().setSign("");
                    }
                } else {
                    ToastUtils.show(R.string.load_fail);
                }
                // Cleared on every outcome, so the next set-password dialog starts again from the
                // first entry.
                firstPassword = null;
            }
        });
    }

    // 修改支付密码
    private void amendPayPassword(String newPassword, String validateCode) {
        loadingDialog.showLoading();
        // The arguments are passed in the order key, code, password, which differs from this
        // method's parameter order.
        ApiManager.getInstance().resetPayPassword(GlobalBuyersApplication.user.getSecret_key(), validateCode, newPassword, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                loadingDialog.hideLoading();
                if (data instanceof String) {
                    // The server's reply text is shown as is, for both success and failure.
                    ToastUtils.show(String.valueOf(data));
                } else {
                    ToastUtils.show(R.string.load_fail);
                }
            }
        });
    }

    /**
     * Asks the server to send a verification code for resetting the pay password, then shows the
     * reply text.
     */
    public void httpSendResetPayPasswordCode() {
        loadingDialog.showLoading();
        ApiManager.getInstance().sendResetPayPasswordCode(GlobalBuyersApplication.user.getSecret_key(), new ResultCallback() {
            @Override
            public void onResult(Object data) {
                loadingDialog.hideLoading();
                if (data instanceof String) {
                    ToastUtils.show(String.valueOf(data));
                } else {
                    ToastUtils.show(R.string.load_fail);
                }
            }
        });
    }

    /**
     * Reloads the wallet, showing the loading dialog, whenever the recharge broadcast arrives.
     */
    private class RechargeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again even though the filter already matches only this action.
            if (PayWebActivity.BROADCAST_RECHARGE.equals(action)) {
                loadingDialog.showLoading();
                loadWallet();
            }
        }
    }
}
