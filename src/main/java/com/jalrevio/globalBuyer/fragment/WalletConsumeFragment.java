/*
 * Lists wallet log entries handed in through setLogs, built exactly as in WalletAllFragment; both
 * init steps are empty, so nothing shows before that call.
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

/**
 * 钱包查询消费
 */
public class WalletConsumeFragment extends BaseFragment {

  @BindView(R.id.wallet_rv)
  RecyclerView walletRv;

  @Override
  protected int getLayoutId() {
    // Same list layout as the all-entries tab.
    return R.layout.fragment_wallet_recharge;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {

  }

  /**
   * walletRv must already be bound, or this throws NullPointerException. Every call swaps in a
   * fresh layout manager and DelegateAdapter, so earlier rows are discarded rather than appended
   * to.
   */
  public void setLogs(List<WalletEntity.DataBean.WalletLogBean> logs) {
    VirtualLayoutManager mLayoutManager = new VirtualLayoutManager(getActivity());
    DelegateAdapter adapter = new DelegateAdapter(mLayoutManager, true);
    walletRv.setLayoutManager(mLayoutManager);
    walletRv.setItemAnimator(new DefaultItemAnimator());
    walletRv.setAdapter(adapter);
    LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
    adapter.addAdapter(new WalletItemAdapter(layoutHelper, logs));
  }
}
