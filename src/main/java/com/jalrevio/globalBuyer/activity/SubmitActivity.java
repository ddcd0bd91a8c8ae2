/*
 * Shows the user's saved addresses, loaded from HttpUrl.ADDRESS_LIST with the user's secret key on
 * start and again on every pull-to-refresh. Tapping an address does one of two things, depending
 * on the "code" extra. With code 140, the address fields are returned to the caller with result
 * code 143. Any other code merges the address id into the JSON from the "json" extra and posts it
 * to HttpUrl.TO_PACKAGE. On success, a PackageActivity.PackageEvent is posted on EventBus and the
 * screen closes.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.order.PackageActivity;
import com.jalrevio.globalBuyer.adapter.NewSubmitAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.LoadingDialog;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.no_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.no_pay_refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private LoadingDialog loadingDialog;
    /**
     * Receives the full address list on each successful load through setList.
     */
    private NewSubmitAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        // The pull distance, in pixels, that triggers a refresh.
        refreshLayout.setDistanceToTriggerSync(400);
        refreshLayout.setOnRefreshListener(this);
        // Shows the spinner at once because initData starts the first load right after this.
        refreshLayout.setRefreshing(true);
        adapter = new NewSubmitAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        includeTitle.setText(getString(R.string.select_address));
        recyclerView.setHasFixedSize(true);
        // 添加动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 创建布局管理
        recyclerView.setLayoutManager(layoutManager);
        // 设置Adapter
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new NewSubmitAdapter.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressEntity.DataBean bean) {
                // A "code" of 140 puts the screen in picker mode and no request is made. A missing
                // extra defaults to 0, which selects the packaging path.
                if (getIntent().getIntExtra("code",0) == 140 || getIntent().getIntExtra("code",0) == 140){
                    Intent intent = new Intent();
                    intent.putExtra("name",bean.getFullname());
                    intent.putExtra("phone",bean.getTelephone());
                    intent.putExtra("address",bean.getAddress());
                    intent.putExtra("id",bean.getId());
                    // Result code 143 carries the name, phone, address and id back to the calling
                    // activity.
                    setResult(143,intent);
                    finish();
                }else {
                    try {
                        loadingDialog.showDialog();
                        // The caller must pass a JSON object string in "json". If it fails to
                        // parse, the catch below only logs the error and nothing is sent.
                        JSONObject upJson = new JSONObject(getIntent().getStringExtra("json"));
                        upJson.put("customerAddressId", bean.getId());
                        // The ID-card id is added only when the address has a linked ID card;
                        // otherwise customerIdcardId is left out of the payload.
                        if (bean.getGet_customer_idcard() != null) {
                            upJson.put("customerIdcardId", bean.getGet_customer_idcard().getId());
                        }
                        // Posts the merged object as a JSON body rather than form fields. The call
                        // is tagged SubmitActivity.class so onPause can cancel it.
                        OkHttpClientManager.postJsonOkHttpClient(SubmitActivity.class, HttpUrl.TO_PACKAGE, upJson.toString(), new OkHttpClientManager.OkHttpManagerListener() {
                            @Override
                            public void onError(Call call, Exception e) {
                                loadingDialog.dismissDialog();
                                ToastUtils.showMessage(getString(R.string.package_fail));
                            }

                            @Override
                            public void onResponse(String str) {
                                loadingDialog.dismissDialog();
                                // Only a response that passes isSuccess closes the screen. A
                                // failure shows a toast and keeps the user here to pick again.
                                if (isSuccess(str)) {
                                    ToastUtils.showMessage(getString(R.string.package_successfully));
                                    EventBus.getDefault().post(new PackageActivity.PackageEvent());
                                    finish();
                                } else {
                                    ToastUtils.showMessage(getString(R.string.package_fail));
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getHttpData();
    }

    /*
    * 获取网络数据
    * */
    private void getHttpData() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // The list is fetched for the logged-in user only, so GlobalBuyersApplication.user must be
        // set.
        arrayMap.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        OkHttpClientManager.postOkHttpClient(SubmitActivity.class, HttpUrl.ADDRESS_LIST, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                // The refresh spinner is stopped on every outcome, error or response.
                refreshLayout.setRefreshing(false);
                ToastUtils.showMessage(getString(R.string.load_fail));
            }

            @Override
            public void onResponse(String str) {
                refreshLayout.setRefreshing(false);
                if (isSuccess(str)) {
                    AddressEntity javaBean = dataHelper.fromJson(str, AddressEntity.class);
                    // A success with null data leaves the previously shown list unchanged.
                    if (javaBean.getData() != null)
                        adapter.setList(javaBean.getData());
                } else {
                    ToastUtils.showMessage(getString(R.string.load_fail));
                }
            }
        });
    }

    @OnClick({R.id.include_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_return:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Cancels both the list request and the packaging request, since both are tagged
        // SubmitActivity.class.
        OkHttpClientManager.cancelCall(SubmitActivity.class);
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // A refresh refetches the whole list and replaces the adapter's contents.
        getHttpData();
    }
}
