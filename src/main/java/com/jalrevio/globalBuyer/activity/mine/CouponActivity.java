/*
 * Loads the user's coupons through CouponApi.getCoupons on open and on pull to refresh, and shows
 * them in CouponAdapter with an empty text when none come back. The isChoose extra, read once in
 * initView, decides whether the screen only lists and redeems or also returns a choice. In choose
 * mode, a tapped coupon or the not-use button goes through returnCoupon, which sets the result and
 * closes. Redeeming sends the typed code with the secret key, shows the server's message and, on
 * success, reloads the list so the new coupon appears.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.CouponAdapter;
import com.jalrevio.globalBuyer.api.CouponApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.CouponEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import java.util.List;

/**
 * The user's usable coupons, with a field to redeem a coupon code. Started with "isChoose" true
 * (order.SubmitOrderActivity, request 142) a tapped coupon, or "do not use a coupon", is returned
 * with result code 152 and the extras discount (coupon code), couponPrice (deduction value) and
 * codeName (coupon name).
 */
public class CouponActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.coupon_code_edit)
    EditText couponCodeEdit;
    @BindView(R.id.coupon_not_use)
    TextView couponNotUse;
    @BindView(R.id.coupon_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.coupon_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.coupon_empty)
    TextView couponEmpty;

    private CouponAdapter adapter;
    /**
     * Fixed for the life of the screen; a missing extra means false, so the list is view-only.
     */
    private boolean isChoose;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isChoose = getIntent().getBooleanExtra("isChoose", false);
        includeTitle.setText(getString(R.string.my_coupon));
        // The pull must travel 400 px before a refresh is triggered.
        refreshLayout.setDistanceToTriggerSync(400);
        refreshLayout.setOnRefreshListener(this);

        adapter = new CouponAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Only the choose mode reacts to a tapped coupon; opened from the Mine page the list is for
        // viewing and redeeming.
        if (isChoose) {
            couponNotUse.setVisibility(View.VISIBLE);
            // The listener delivers code, name, value while returnCoupon takes code, value, name,
            // so the last two arguments are swapped here to match.
            adapter.setOnCouponSelectListener(new CouponAdapter.OnCouponSelectListener() {
                @Override
                public void onCouponSelected(String code, String name, String deduction_value) {
                    returnCoupon(code, deduction_value, name);
                }
            });
        } else {
            couponNotUse.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadingDialog.showDialog();
        loadCoupons();
    }

    /**
     * getCoupons already drops the frozen coupons; a null result is a network error or an
     * unsuccessful reply.
     */
    private void loadCoupons() {
        CouponApi.getInstance().getCoupons(GlobalBuyersApplication.user.getSecret_key(), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                // Anything that is not a List, including null, leaves the current rows as they are
                // and only shows the failure toast.
                if (object instanceof List) {
                    List<CouponEntity.DataBean> coupons = (List<CouponEntity.DataBean>) object;
                    adapter.setDataList(coupons);
                    couponEmpty.setVisibility(coupons.size() > 0 ? View.GONE : View.VISIBLE);
                } else {
                    ToastUtils.showMessage(getString(R.string.load_fail));
                }
            }
        });
    }

    /**
     * An empty code and name tell order.SubmitOrderActivity that no coupon is used; it then hides
     * the discount row and shows "do not use a coupon".
     */
    private void returnCoupon(String code, String couponPrice, String codeName) {
        Intent intent = new Intent();
        intent.putExtra("discount", code);
        intent.putExtra("couponPrice", couponPrice);
        intent.putExtra("codeName", codeName);
        // A plain back press finishes without setResult, so the caller then gets no 152 result and
        // none of these extras.
        setResult(152, intent);
        finish();
    }

    @OnClick({R.id.include_return, R.id.coupon_exchange, R.id.coupon_not_use})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_return:
                finish();
                break;
            case R.id.coupon_not_use:
                // The deduction is "0" rather than empty, so the value stays numeric for the
                // caller even when no coupon is used.
                returnCoupon("", "0", "");
                break;
            case R.id.coupon_exchange:
                exchangeCoupon();
                break;
            default:
                break;
        }
    }

    private void exchangeCoupon() {
        // Surrounding spaces are trimmed before the empty check, so a code of only spaces counts
        // as empty.
        final String code = couponCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToastResource(R.string.enter_coupon_code);
            return;
        }
        CommonUtils.hideKeyboard(this);
        loadingDialog.showDialog();
        CouponApi.getInstance().exchangeCoupon(GlobalBuyersApplication.user.getSecret_key(), code, new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                loadingDialog.dismissDialog();
                // The raw reply comes back whatever its code; null means the request failed.
                if (object == null) {
                    ToastUtils.showMessage(getString(R.string.httpError));
                    return;
                }
                // The server message is shown either way; a redeemed coupon is then in the list.
                showMessage(String.valueOf(object));
                if (isSuccess(String.valueOf(object))) {
                    couponCodeEdit.setText("");
                    // The dialog is shown again around the reload; loadCoupons dismisses it in its
                    // callback.
                    loadingDialog.showDialog();
                    loadCoupons();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // No dialog is shown here; the refresh layout's spinner marks progress and loadCoupons
        // stops it.
        loadCoupons();
    }
}
