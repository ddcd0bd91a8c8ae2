/*
 * Sends a password-reset request for an entered email address and rate-limits repeat requests with
 * a countdown on the send button. The countdown start time and length are static fields on
 * GlobalBuyersApplication, so the countdown carries over after this screen is closed and reopened.
 * initData works out how much time is left and resumes the timer, and onDestroy cancels it. A
 * successful send records a new start time and closes the screen, so the countdown shows on the
 * next visit.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.Call;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;

public class ForgotActivity extends BaseActivity {
    private CountDownTimer countDownTimer;

    @BindView(R.id.forgot_mailbox)
    EditText mailbox;
    @BindView(R.id.forgot_button)
    TextView forgetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar is skipped only on API level 26. The flag is added before
        // super.onCreate runs.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Resume the resend countdown if it has not run out yet
        long remainingTime = GlobalBuyersApplication.remainingTime - (System.currentTimeMillis() - GlobalBuyersApplication.startCountdownTime);
        if (remainingTime > 0) {
            // The integer division truncates, so 45999 ms resumes as 45 seconds.
            countDownTimer = CommonUtils.startCountdown(this, (int) (remainingTime / 1000), forgetButton);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when no countdown was resumed on entry.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @OnClick({R.id.forgot_return, R.id.forgot_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgot_return:
                finish();
                break;
            case R.id.forgot_button:
                // Only emptiness is checked; the address format is left to the server.
                if (TextUtils.isEmpty(mailbox.getText().toString())) {
                    ToastUtils.show(getString(R.string.the_mailbox_cannot_be_empty));
                } else {
                    loadingDialog.showDialog();
                    ArrayMap<String, String> param = new ArrayMap<>();
                    param.put("email", mailbox.getText().toString());
                    HttpManager.postForm(ForgotActivity.class, "http://www.shop.example/api/platform/web/customer/validate/email", param, new HttpManager.HttpCallback() {
                        @Override
                        public void onSuccess(String response) {
                            ForgotActivity.this.loadingDialog.dismissDialog();
                            if (isSuccess(response)) {
                                // Only the start time is updated here, so the length used on the
                                // next visit is whatever GlobalBuyersApplication.remainingTime
                                // already holds.
                                GlobalBuyersApplication.startCountdownTime = System.currentTimeMillis();
                                ToastUtils.show(getString(R.string.send_mail));
                                finish();
                            } else {
                                // A rejected address keeps the screen open and shows the server's
                                // message.
                                showMessage(response);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Exception exception) {
                            ForgotActivity.this.loadingDialog.dismissDialog();
                            // Network failures leave the countdown untouched, so the user may
                            // retry at once.
                            ToastUtils.show(getString(R.string.load_fail));
                        }
                    });
                }
                break;
        }
    }
}
