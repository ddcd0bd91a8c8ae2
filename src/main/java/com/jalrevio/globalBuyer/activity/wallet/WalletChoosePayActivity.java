/*
 * Shows the payment methods offered for wallet use and hands the chosen one on to
 * AmountWalletActivity. On start it shows a loading dialog and asks PaymentService for methods,
 * using the user's secret key, the app currency and the literal "wallet". A pull to refresh
 * repeats the same request. The reply fills ChoosePayAdapter. The adapter's selection callback
 * builds the next screen's intent from this screen's extras plus the key, pay type, method and
 * currency, then closes this screen.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.ChoosePayAdapter;
import com.jalrevio.globalBuyer.api.PaymentService;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.javabean.ChoosePayEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import java.util.List;

public class WalletChoosePayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Receives the method list in getHttpData and reports the user's pick through
     * PayMethodListener.
     */
    private ChoosePayAdapter payAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_choose_pay;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadingDialog.showDialog();
        getHttpData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.pay_method));
        // A pull shorter than 400 pixels does not start a refresh.
        refreshLayout.setDistanceToTriggerSync(400);
        refreshLayout.setOnRefreshListener(this);
        payAdapter = new ChoosePayAdapter();

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(payAdapter);

        ChoosePayAdapter.PayMethodListener payMethodListener = new ChoosePayAdapter.PayMethodListener() {
            @Override
            public void onPayMethodSelected(String payType, String payMethod) {
                Intent intent = new Intent(WalletChoosePayActivity.this, AmountWalletActivity.class);
                // Copying the incoming extras first forwards whatever the caller passed to this
                // screen on to the amount screen.
                intent.putExtras(getIntent());
                intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                intent.putExtra("payType", payType);
                intent.putExtra("payMethod", payMethod);

                // the currency follows the chosen pay type
                if (TextUtils.equals(payType,"UP")){
                    // Example: payType "UP" lands here, "CREDIT" takes the TWD branch, and any
                    // other pay type adds no currency extra at all.
                    intent.putExtra("currency", "CNY");
                }else if (TextUtils.equals(payType,"CREDIT")){
                    intent.putExtra("currency", "TWD");
                }

                intent.putExtras(getIntent());
                startActivity(intent);
                // Finishing right after the start removes this chooser from the back stack, so
                // leaving the amount screen does not return here.
                finish();
            }
        };

        payAdapter.setOnPayMethodListener(payMethodListener);
    }

    private void getHttpData() {
        PaymentService.getInstance().getPayMethods(GlobalBuyersApplication.user.getSecret_key(), AppSettings.getInstance().getCurrency(), "wallet", new ObjectCallback() {
            @Override
            public void onResult(Object o) {
                // Both the dialog and the refresh spinner are stopped before the type check, so
                // they end on a failed request as well as a good one.
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);

                // Any result that is not a ChoosePayEntity is treated as an error and shown as
                // text; String.valueOf turns a null result into "null".
                if (o instanceof ChoosePayEntity) {

                    List<ChoosePayEntity.DataBean> list = ((ChoosePayEntity) o).getData();
                    payAdapter.setPays(list);

                } else {
                    ToastUtils.showMessage(String.valueOf(o));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh does not show the loading dialog; only the swipe spinner shows progress, and
        // the callback stops it.
        getHttpData();
    }

    /**
     * The back view in the title bar closes the screen without choosing a method.
     */
    @OnClick({R.id.include_back})
    public void onViewClicked() {
        finish();
    }
}
