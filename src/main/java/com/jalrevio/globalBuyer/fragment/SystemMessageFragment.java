/*
 * Shows system messages in a pull-to-refresh list: a VirtualLayoutManager drives the RecyclerView
 * and a DelegateAdapter hosts a single SystemMsgAdapter with a linear helper. It reuses the layout
 * and view ids of the order message list.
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
import com.jalrevio.globalBuyer.adapter.SystemMsgAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

/**
 * 系统消息
 */
public class SystemMessageFragment extends BaseFragment {

  @BindView(R.id.message_rv)
  OctopusRecyclerView recyclerView;
  @BindView(R.id.message_sr)
  SwipeRefreshLayout refreshLayout;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_message;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    // The true flag tells vlayout that its sub-adapters use consistent item view types.
    final DelegateAdapter adapter = new DelegateAdapter(layoutManager, true);
    BaseLayoutHelper layoutHelper = new LinearLayoutHelper();
    // One row, unlike the two used for order messages.
    layoutHelper.setItemCount(1);
    adapter.addAdapter(new SystemMsgAdapter(layoutHelper, 8));
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Refresh starts only after a 400-pixel drag, the same distance as the order list.
    refreshLayout.setDistanceToTriggerSync(400);
  }
}
