/*
 * Changes the signed-in user's password. The two entries are checked, then a form with the secret
 * key, sex and new password is posted to the customer edit endpoint. On success the new password
 * is stored in AppSettings and the in-memory secret key is replaced with the one in the response.
 */
package com.jalrevio.globalBuyer.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import okhttp3.Call;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.javabean.LogInEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.TitleEditText;

public class AmendPasswordActivity extends BaseActivity {

    @BindView(R.id.amend_password)
    TitleEditText password;
    @BindView(R.id.amend_password_two)
    TitleEditText passwordTwo;
    @BindView(R.id.include_title)
    TextView includeTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.amend_password));
        password.setTypeface(Typeface.DEFAULT);
        passwordTwo.setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_amend_password;
    }

    @OnClick({R.id.amend_save, R.id.include_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.include_return:
                finish();
                break;
            case R.id.amend_save:
                // Checks run in order (first empty, second empty, mismatch) and only the first
                // failure is shown. Example: "abc" and "abd" pass both empty checks and show the
                // mismatch toast.
                if (password.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.please_import_new_password));
                } else if (passwordTwo.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.please_repeat_the_password));
                } else if (!password.getText().toString().equals(passwordTwo.getText().toString())) {
                    ToastUtils.show(getString(R.string.two_input_passwords_are_different));
                } else {

                    // Captured once as final so the callback stores exactly the value that was
                    // sent.
                    final String newPassword = password.getText().toString();
                    loadingDialog.showDialog();
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
                    // The form carries the user's current sex along with the password.
                    params.put("sex", String.valueOf(GlobalBuyersApplication.user.getSex()));
                    params.put("password", newPassword);
                    HttpManager.postForm(AmendPasswordActivity.class, "https://www.shop.example/api/platform/web/customer/edit", params, new HttpManager.HttpCallback() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            loadingDialog.dismissDialog();
                            ToastUtils.show(getString(R.string.amend_failed));
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (isSuccess(response)) {
                                AppSettings.getInstance().setUserPassword(newPassword);
                                // The response is parsed as LogInEntity, and its secret key
                                // replaces the old one for later requests.
                                LogInEntity entity = dataHelper.fromJson(response, LogInEntity.class);
                                GlobalBuyersApplication.user.setSecret_key(entity.getData().getSecret_key());
                                ToastUtils.show(getString(R.string.amend_successfully));
                                finish();
                            } else {
                                ToastUtils.show(getString(R.string.amend_failed));
                            }
                            // Runs on both branches, after finish() in the success case.
                            loadingDialog.dismissDialog();
                        }
                    });
                }
                break;
        }
    }
}
