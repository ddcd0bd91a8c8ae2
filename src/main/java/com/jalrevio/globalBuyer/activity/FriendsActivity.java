package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.widget.TextView;

import b.e;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.FriendsAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.FriendsEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpClient;
import com.jalrevio.globalBuyer.tools.ToastUtils;

public class FriendsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.no_pay_recycler)
    RecyclerView noPayRecycler;
    @BindView(R.id.no_pay_refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private FriendsAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.my_friends));
        refreshLayout.setDistanceToTriggerSync(400);
        refreshLayout.setOnRefreshListener(this);
        adapter = new FriendsAdapter();
        noPayRecycler.setItemAnimator(new DefaultItemAnimator());
        noPayRecycler.setLayoutManager(new LinearLayoutManager(this));
        noPayRecycler.setHasFixedSize(true);
        noPayRecycler.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingDialog.show();
        loadFriends();
    }

    private void loadFriends() {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        HttpClient.post(FriendsActivity.class, "http://www.shop.example/api/platform/web/distributor/personal/friend", param, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                refreshLayout.setRefreshing(false);
                if (isSuccess(response)) {
                    FriendsEntity jsonBean = jsonParser.parse(response, FriendsEntity.class);
                    adapter.setData(jsonBean.getInvitee());
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(e call, Exception exception) {
                ToastUtils.show(getString(R.string.load_fail));
                loadingDialog.dismiss();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_pay;
    }

    @OnClick(R.id.include_return)
    public void onClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        loadFriends();
    }
}
