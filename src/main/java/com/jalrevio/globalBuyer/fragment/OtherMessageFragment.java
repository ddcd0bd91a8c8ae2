/*
 * Placeholder message tab that inflates the shared message layout and sets nothing up in either
 * init step.
 */
package com.jalrevio.globalBuyer.fragment;

import android.os.Bundle;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseFragment;

/**
 * 其他消息
 */
public class OtherMessageFragment extends BaseFragment {

  @Override
  protected int getLayoutId() {
    // Same layout as the order and system message lists.
    return R.layout.fragment_message;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {

  }
}
