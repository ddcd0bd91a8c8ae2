/*
 * Shows a pull-to-refresh screen whose list stacks three single-item sections, each drawn by its
 * own adapter, inside one vlayout RecyclerView. initView sets how far the user must pull to
 * trigger a refresh. initData then attaches a VirtualLayoutManager, gives each section adapter its
 * own linear layout helper, registers them on a DelegateAdapter in display order, and finally sets
 * that adapter on the list.
 */
package com.jalrevio.globalBuyer.fragment;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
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
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The user must pull 400 pixels before a refresh starts.
        refreshLayout.setDistanceToTriggerSync(400);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The same layout manager goes to the RecyclerView and to the DelegateAdapter, which uses
        // it to lay out each sub-adapter's layout helper.
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(virtualLayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);

        // Every section gets its own helper with item count 1, because a layout helper is bound to
        // one adapter's range of positions.
        final BaseLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setItemCount(1);
        delegateAdapter.addAdapter(new ActMsgFirstAdapter(linearLayoutHelper, 8));

        final BaseLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper();
        linearLayoutHelper2.setItemCount(1);
        final ActMsgSecondAdapter active2 = new ActMsgSecondAdapter(linearLayoutHelper2);
        // Sections appear in the order they are added: first, second, then third.
        delegateAdapter.addAdapter(active2);

        final BaseLayoutHelper linearLayoutHelper3 = new LinearLayoutHelper();
        linearLayoutHelper3.setItemCount(1);
        final ActMsgThirdAdapter active3 = new ActMsgThirdAdapter(linearLayoutHelper3);
        delegateAdapter.addAdapter(active3);

        // Set only after all three sections are registered, so the first layout already covers
        // every section.
        recyclerView.setAdapter(delegateAdapter);
    }
}
