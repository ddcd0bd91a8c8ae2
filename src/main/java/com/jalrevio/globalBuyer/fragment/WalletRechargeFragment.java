/*
 * Shows wallet log entries in a RecyclerView laid out by vlayout's VirtualLayoutManager. The
 * layout id supplies the view, the generated binding fills walletRv, and callers push rows in
 * through showWalletLogs. The data and view setup hooks here are empty.
 */
package com.jalrevio.globalBuyer.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.WalletItemAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.javabean.WalletEntity;

import java.util.List;

public class WalletRechargeFragment extends BaseFragment {

    @BindView(R.id.wallet_rv)
    RecyclerView walletRv;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_recharge;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Each call builds a new manager, delegate adapter and item adapter and installs them, so
     * earlier rows are replaced, not appended. walletRv must already be bound, so call this only
     * once the view exists.
     */
    public void showWalletLogs(List<WalletEntity.DataBean.WalletLogBean> walletLogBeans) {
        // Create a VirtualLayoutManager: attention to set this Manager to the RecyclerView
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        // Create adapter to be used by DelegateAdapter, use the same Manager as RecyclerView's
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);

        walletRv.setLayoutManager(layoutManager);
        walletRv.setItemAnimator(new DefaultItemAnimator());
        walletRv.setAdapter(delegateAdapter);

        // The helper lays the item adapter's rows out as one linear run inside the virtual layout.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        WalletItemAdapter walletItemAdapter = new WalletItemAdapter(layoutHelper, walletLogBeans);

        // The sub-adapter is added after setAdapter, and the DelegateAdapter then shows its rows
        // through the shared manager.
        delegateAdapter.addAdapter(walletItemAdapter);
    }
}
