/*
 * Shows the payment methods for the order or package named in the extras and carries out the one
 * chosen. loadPayMethods first fetches a list with the user's secret key into the upper adapter.
 * It then calls itself with null to fetch the full list, drops names already shown, and fills the
 * lower adapter; pull-to-refresh runs the same chain. Choosing "Wallet" fetches an order number
 * and amount, asks for the pay password and pays from the wallet. Other types go through
 * startPayment and usually open PayWebActivity. A "PAY_SUCCESS" action closes the screen, and
 * leaving by back first opens an optional "cancelPaymentJumpPage" activity.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.jalrevio.globalBuyer.activity.mine.ChaoZanInfoActivity;
import com.jalrevio.globalBuyer.adapter.ChoosePayAdapter;
import com.jalrevio.globalBuyer.api.PaymentService;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.javabean.ChoosePayEntity;
import com.jalrevio.globalBuyer.javabean.PaymentNumberEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ChoosePayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IntentReceiver {
    @BindView(R.id.includeTitle)
    TextView includeTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.allRecyclerView)
    RecyclerView allRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Upper list, filled by the keyed request; its items are also what the full list is filtered
     * against.
     */
    private ChoosePayAdapter adapter;
    /**
     * Lower list: the full list minus every pay name already in the upper list.
     */
    private ChoosePayAdapter allAdapter;
    /**
     * Wallet password dialog, kept in a field so that its own callback can dismiss it.
     */
    private Dialog payDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Ties the "PAY_SUCCESS" action to onReceive, which finishes this screen.
        registerActions("PAY_SUCCESS");
        includeTitle.setText(getString(R.string.chooseYourPayment));
        refreshLayout.setOnRefreshListener(this);
        // The value is in pixels, so the user must pull further than the default before a refresh
        // starts.
        refreshLayout.setDistanceToTriggerSync(400);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoosePayAdapter();
        recyclerView.setAdapter(adapter);

        allRecyclerView.setHasFixedSize(true);
        allRecyclerView.setItemAnimator(new DefaultItemAnimator());
        allRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        allAdapter = new ChoosePayAdapter();
        allRecyclerView.setAdapter(allAdapter);

        // The dialog stays up across both requests of the chain; only the final step or a failed
        // reply dismisses it.
        loadingDialog.showDialog();
        // Both adapters must exist before this call, because the callback writes into them.
        loadPayMethods(GlobalBuyersApplication.user.getSecret_key());

        // One listener serves both lists, so a method picked from either list takes the same path.
        ChoosePayAdapter.PayMethodListener payMethodListener = new ChoosePayAdapter.PayMethodListener() {
            @Override
            public void onPayMethodSelected(String payType, String payMethod) {
                // "Wallet" is paid in the app with a password; every other type needs an email and
                // a server call first.
                if (TextUtils.equals(payType, "Wallet")) {
                    getPaymentNumber(payType, payMethod);
                } else {
                    if (TextUtils.isEmpty(GlobalBuyersApplication.user.getEmail())) {
                        startActivity(new Intent(ChoosePayActivity.this, ChaoZanInfoActivity.class));
                    } else {
                        loadingDialog.showDialog();
                        // "isPay", "packageId" and "orderId" come from the caller's intent; any
                        // that are missing are sent as null.
                        PaymentService.getInstance().startPayment(getIntent().getStringExtra("isPay"), GlobalBuyersApplication.user.getSecret_key(), getIntent().getStringExtra("packageId"), getIntent().getStringExtra("orderId"), payMethod, payType, new ObjectCallback() {
                            @Override
                            public void onResult(Object result) {
                                // A reply that is not a String only closes the loading dialog,
                                // with no message.
                                loadingDialog.dismissDialog();
                                if (result instanceof String) {
                                    try {
                                        // optString gives "" when "sign" is absent, and that
                                        // reaches the default branch. The reply is parsed again
                                        // below just to read "message".
                                        switch (new JSONObject(String.valueOf(result)).optString("sign")) {
                                            case "payAgain":
                                                ToastUtils.showMessage(new JSONObject(String.valueOf(result)).optString("message"));
                                                break;
                                            case "isBan":
                                                ToastUtils.showToastResource(R.string.PleaseVerify);
                                                break;
                                            case "pwdNotSet":
                                            case "notActive":
                                                ToastUtils.showToastResource(R.string.pleaseActive);
                                                break;
                                            case "notEnough":
                                                ToastUtils.showToastResource(R.string.InsufficientBalance);
                                                break;
                                            default:
                                                Intent intent = new Intent(ChoosePayActivity.this, PayWebActivity.class);
                                                intent.putExtras(getIntent());
                                                // Set after copying the caller's extras, so these
                                                // three values replace any same-named extras from
                                                // the caller.
                                                intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                                                intent.putExtra("payType", payType);
                                                intent.putExtra("payMethod", payMethod);
                                                startActivity(intent);
                                        }
                                    } catch (JSONException e) {
                                        Intent intent = new Intent(ChoosePayActivity.this, PayWebActivity.class);
                                        intent.putExtras(getIntent());
                                        intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                                        intent.putExtra("payType", payType);
                                        intent.putExtra("payMethod", payMethod);
                                        startActivity(intent);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        };
        adapter.setOnPayMethodListener(payMethodListener);
        allAdapter.setOnPayMethodListener(payMethodListener);
    }

    /**
     * Loads the lists in two steps, chosen by the argument. A non-empty argument fills the upper
     * list and then recurses with null. A null or empty argument fills the lower list and ends the
     * loading dialog and refresh. If the secret key itself is empty, only the second step runs. A
     * failed reply at either step shows its text and stops the chain, leaving the lists as they
     * were.
     */
    private void loadPayMethods(final String payType) {
        PaymentService.getInstance().getPayMethods(payType, AppSettings.getInstance().getCountryId(), null, new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof ChoosePayEntity) {
                    ChoosePayEntity payEntity = (ChoosePayEntity) result;
                    if (TextUtils.isEmpty(payType)) {
                        List<ChoosePayEntity.DataBean> allData = payEntity.getData();
                        List<ChoosePayEntity.DataBean> data = adapter.getPays();

                        // drop the methods already listed in the first list
                        for (int i = 0; i < allData.size(); i++) {
                            // Matches by pay name with equals. After a removal, i steps back so
                            // the element that moved into slot i is checked next, and break stops
                            // after one match. Example: full [A,B,C] and shown [B]: at i=1 B is
                            // removed, i goes to 0 then 1, and C is checked.
                            for (int j = 0; j < data.size(); j++) {
                                if (allData.get(i).getPay_name().equals(data.get(j).getPay_name())) {
                                    allData.remove(i);
                                    i--;
                                    break;
                                }
                            }
                        }
                        // allData is the reply's own list, changed in place by the loop above.
                        allAdapter.setPays(allData);
                        loadingDialog.dismissDialog();
                        refreshLayout.setRefreshing(false);
                    } else {
                        adapter.setPays(payEntity.getData());
                        // Runs only after the upper list is set, so the filter in the null step
                        // compares against it.
                        loadPayMethods(null);
                    }
                } else {
                    // The error path also ends both spinners, since the null step that would
                    // normally do so never runs.
                    ToastUtils.showMessage(String.valueOf(result));
                    loadingDialog.dismissDialog();
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @OnClick(R.id.includeBack)
    public void onClick(View view) {
        if (view.getId() == R.id.includeBack) {
            // The cancel page opens before finish, so it ends up on top once this screen closes.
            jumpToCancelPage();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same jump as the back arrow; super then handles the key as usual.
            jumpToCancelPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void jumpToCancelPage() {
        // A class name; ComponentName(this, name) resolves it inside this app's own package.
        String cancelPaymentJumpPage = getIntent().getStringExtra("cancelPaymentJumpPage");
        if (!TextUtils.isEmpty(cancelPaymentJumpPage)) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName(this, cancelPaymentJumpPage);
            intent.setComponent(comp);
            startActivity(intent);
        }
    }


    /**
     * Fetches the order number, currency and amount for a wallet payment, then shows a pay dialog
     * with them. Confirming passes the entered password and that order number to submitPayment. A
     * String reply is read for its "sign" to show a reason. Any other type shows the generic
     * failure string.
     */
    public void getPaymentNumber(String paytype, String paymethod) {
        loadingDialog.showDialog();
        PaymentService.getInstance().getPaymentNumber(getIntent().getStringExtra("isPay"), GlobalBuyersApplication.user.getSecret_key(), getIntent().getStringExtra("packageId"), getIntent().getStringExtra("orderId"), paymethod, paytype, new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                loadingDialog.dismissDialog();
                if (result instanceof PaymentNumberEntity.DataBean) {
                    PaymentNumberEntity.DataBean bean = (PaymentNumberEntity.DataBean) result;
                    payDialog = DialogUtils.createPayDialog(ChoosePayActivity.this, bean.getCurrency(), String.valueOf(bean.getAmount()), new ObjectCallback() {
                        @Override
                        public void onResult(Object result) {
                            submitPayment(bean.getOrderNo(), String.valueOf(result));
                            // Dismissed right after the payment request starts; the reply comes
                            // back later through submitPayment's callback.
                            payDialog.dismiss();
                        }
                    });
                    payDialog.show();
                } else if (result instanceof String) {
                    try {
                        // There is no default branch here, so any other sign, "payAgain" or none
                        // shows no message at all.
                        switch (new JSONObject(String.valueOf(result)).optString("sign")) {
                            case "isBan":
                                ToastUtils.showToastResource(R.string.PleaseVerify);
                                break;
                            case "pwdNotSet":
                            case "notActive":
                                ToastUtils.showToastResource(R.string.pleaseActive);
                                break;
                            case "notEnough":
                                ToastUtils.showToastResource(R.string.InsufficientBalance);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else ToastUtils.showToastResource(R.string.Share_Fail);
            }
        });
    }

    /**
     * Pays the order from the wallet with the password. A String reply is always shown through
     * parseMessage. On success it sends the pay broadcast with "isPay" and "position" (-1 when
     * absent), opens PaymentSuccessActivity with the caller's extras, and finishes.
     */
    private void submitPayment(String orderNo, String payPassWord) {
        loadingDialog.showDialog();
        PaymentService.getInstance().payFromWallet(GlobalBuyersApplication.user.getSecret_key(), payPassWord, orderNo, new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                loadingDialog.dismissDialog();
                if (result instanceof String) {
                    ToastUtils.showMessage(parseMessage(String.valueOf(result)));
                    if (isSuccess(String.valueOf(result))) {
                        PaymentService.getInstance().sendPayBroadcast(ChoosePayActivity.this, getIntent().getStringExtra("isPay"), getIntent().getIntExtra("position", -1));
                        startActivity(new Intent(ChoosePayActivity.this, PaymentSuccessActivity.class).putExtras(getIntent()));
                        finish();
                    }
                } else
                    ToastUtils.showToastResource(R.string.Share_Fail);
            }
        });
    }

    @Override
    public void onReceive(@NonNull Intent intent, @NonNull String action) {
        // Only "PAY_SUCCESS" is acted on; other actions are ignored.
        switch (action) {
            case "PAY_SUCCESS":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarts the whole two-step chain; the spinner is stopped by whichever step of
        // loadPayMethods ends it.
        loadPayMethods(GlobalBuyersApplication.user.getSecret_key());
    }
}
