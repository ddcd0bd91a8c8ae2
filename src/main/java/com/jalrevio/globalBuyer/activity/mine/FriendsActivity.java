/*
 * Lists the friends the signed-in user has invited, in a pull-to-refresh list built on the shared
 * unpaid-orders layout. initView sets up the list and the refresh gesture. initData shows the
 * loading dialog and makes the first request, and onRefresh repeats it with just the spinner. Each
 * callback resets both indicators, and on success the parsed invitee list is handed to the
 * adapter. This layout's empty-state hint is not bound, so an empty result only leaves the list
 * blank.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.ArrayMap;
import android.widget.TextView;

import okhttp3.Call;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.FriendsAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.FriendsEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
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
        // A 400-pixel drag is needed before a refresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
        refreshLayout.setOnRefreshListener(this);
        adapter = new FriendsAdapter();
        noPayRecycler.setItemAnimator(new DefaultItemAnimator());
        noPayRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Safe to set because the list's bounds come from the layout, not from how many friends
        // are loaded.
        noPayRecycler.setHasFixedSize(true);
        noPayRecycler.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadingDialog.showDialog();
        loadFriends();
    }

    private void loadFriends() {
        // The adapter is not cleared before the request, so the previous rows stay visible while
        // it runs and after it fails.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        HttpManager.postForm(FriendsActivity.class, "https://www.shop.example/api/platform/web/distributor/personal/friend", param, new HttpManager.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                if (isSuccess(response)) {
                    // Parsed with dataHelper from the base class, not jsonParser as in the other
                    // lists.
                    FriendsEntity jsonBean = dataHelper.fromJson(response, FriendsEntity.class);
                    // The invitee list is passed to the adapter as parsed, with no check for size
                    // or null.
                    adapter.setInvitees(jsonBean.getInvitee());
                } else {
                    // A rejected request shows the server's message and leaves the current rows in
                    // place.
                    showMessage(response);
                }
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                ToastUtils.show(getString(R.string.load_fail));
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_pay;
    }

    /**
     * Only the return button is bound, so this handler takes no View and simply closes the screen.
     */
    @OnClick(R.id.include_return)
    public void onClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        loadFriends();
    }
}
