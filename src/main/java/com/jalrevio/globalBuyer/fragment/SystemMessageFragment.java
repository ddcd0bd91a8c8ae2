package com.jalrevio.globalBuyer.fragment;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jalrevio.globalBuyer.adapter.SystemMsgAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

/**
 * 系统消息
 */
public class SystemMessageFragment extends BaseFragment {

  @BindView(2131297165)
  OctopusRecyclerView recyclerView;
  @BindView(2131297166)
  SwipeRefreshLayout refreshLayout;

  @Override
  protected int getLayoutId() {
    return 2131493034;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    final DelegateAdapter adapter = new DelegateAdapter(layoutManager, true);
    BaseLayoutHelper layoutHelper = new LinearLayoutHelper();
    // One row, unlike the two used for order messages.
    layoutHelper.setItemCount(1);
    // The adapter gets a fixed 8, its meaning is defined in SystemMsgAdapter.
    adapter.addAdapter(new SystemMsgAdapter(layoutHelper, 8));
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    refreshLayout.setDistanceToTriggerSync(400);
  }
}
