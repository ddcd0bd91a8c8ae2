/*
 * Shows the user's distributor application status and lets them open the application form. On
 * start it asks DistributorApi for the status with the logged-in user's secret key and sets the
 * apply button's label and enabled state from the reply. Returning from the form with result code
 * INVITATION_RESULT fetches the status again.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.DistributorApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

public class InvitationActivity extends BaseActivity {

  @BindView(R.id.apply) TextView apply;
  /**
   * Result code the form is expected to return; onActivityResult checks it together with request
   * code 1.
   */
  public static final int INVITATION_RESULT = 2;

  private void loadApplyStatus() {
    //这里设置成防止未获取到数据时二次点击的问题
    apply.setEnabled(false);
    loadingDialog.showDialog();
    // The callback handles only String replies as statuses. Any other object, including null, is
    // treated as a connection error.
    DistributorApi.getInstance().getDistributorStatus(GlobalBuyersApplication.user.getSecret_key(), new ObjectCallback() {
      @Override
      public void onResult(Object o) {
        loadingDialog.dismissDialog();
        if (o instanceof String) {
          // For example, "under_review" shows the under-review label and keeps the button
          // disabled, while "false" shows the failure label and re-enables the button so the user
          // can apply again. A string not listed here leaves the button disabled from the step
          // above.
          switch (String.valueOf(o)) {
            case "new_customer":
              apply.setText(R.string.apply);
              apply.setEnabled(true);
              break;
            case "under_review":
              apply.setText(R.string.under_review);
              apply.setEnabled(false);
              break;
            case "success":
              apply.setText(R.string.success);
              apply.setEnabled(false);
              break;
            case "false":
              apply.setText(R.string.apply_failure);
              apply.setEnabled(true);
              break;
          }
        } else {
          ToastUtils.showToastResource(R.string.connect_error);
        }
      }
    });
  }

  @Override protected void initData(Bundle savedInstanceState) {

  }

  @Override protected void initView(Bundle savedInstanceState) {
    loadApplyStatus();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_invitation;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1 && resultCode == INVITATION_RESULT) {
      loadApplyStatus();
    }
  }

  @OnClick({ R.id.apply, R.id.close }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.apply:
        // Request code 1 must match the check in onActivityResult, or the status will not refresh
        // after the form closes.
        startActivityForResult(new Intent(this, ApplyActivity.class), 1);
        break;
      case R.id.close:
        finish();
        break;
    }
  }
}
