/*
 * Shows order messages in a pull-to-refresh list laid out by vlayout: a VirtualLayoutManager
 * drives the RecyclerView and a DelegateAdapter hosts a single OrderMsgAdapter with a linear
 * helper.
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
import com.jalrevio.globalBuyer.adapter.OrderMsgAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

/**
 * 订单消息
 */
public class OrderMessageFragment extends BaseFragment {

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
    // A vlayout linear helper; setItemCount(2) sets its row count, two rows here and one on the
    // system message list.
    BaseLayoutHelper layoutHelper = new LinearLayoutHelper();
    layoutHelper.setItemCount(2);
    adapter.addAdapter(new OrderMsgAdapter(layoutHelper));
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // The user must drag 400 pixels before a refresh is triggered.
    refreshLayout.setDistanceToTriggerSync(400);
  }
}
