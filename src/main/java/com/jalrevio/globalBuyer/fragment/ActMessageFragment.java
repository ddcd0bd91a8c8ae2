package com.jalrevio.globalBuyer.fragment;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.j.b;
import com.alibaba.android.vlayout.j.i;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.ActMsgFirstAdapter;
import com.jalrevio.globalBuyer.adapter.ActMsgSecondAdapter;
import com.jalrevio.globalBuyer.adapter.ActMsgThirdAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

public class ActMessageFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    OctopusRecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return 2131493034;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setDistanceToTriggerSync(400);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(virtualLayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);

        final b linearLayoutHelper = new i();
        linearLayoutHelper.r(1);
        delegateAdapter.g(new ActMsgFirstAdapter(linearLayoutHelper, 8));

        final b linearLayoutHelper2 = new i();
        linearLayoutHelper2.r(1);
        final ActMsgSecondAdapter active2 = new ActMsgSecondAdapter(linearLayoutHelper2);
        delegateAdapter.g(active2);

        final b linearLayoutHelper3 = new i();
        linearLayoutHelper3.r(1);
        final ActMsgThirdAdapter active3 = new ActMsgThirdAdapter(linearLayoutHelper3);
        delegateAdapter.g(active3);

        recyclerView.setAdapter(delegateAdapter);
    }
}
