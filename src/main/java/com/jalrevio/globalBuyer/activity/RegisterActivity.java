/*
 * Registration screen that checks an email, a password typed twice and agreement to the terms,
 * then posts the email, the password and the configured currency to the register endpoint. A
 * successful response is parsed for the registered email, which is broadcast within the app with a
 * register flag before the screen closes. The loading dialog made in initView is shown before the
 * request and dismissed in both callbacks. onPause cancels any request sent under this class's
 * tag. A separate button switches the first password field between hidden and visible text.
 */
package com.jalrevio.globalBuyer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.RegisterJavaBean;
import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.LoadingDialog;

import okhttp3.Call;

/**
 * 此页面用于注册账号
 */

public class RegisterActivity extends BaseActivity {

    /**
     * Action of the broadcast sent after a successful registration; setPackage at send time limits
     * delivery to this app's package.
     */
    private static String BROADCAST_ACTION_WE_CHAT = "com.jalrevio.globalBuyer.activity.LogInActivity";

    private LoadingDialog loadingDialog;

    /**
     * Starts true because the field begins hidden; each tap on register_examine flips it, so it
     * always says which mode the next tap switches away from.
     */
    private boolean isChecked = true;   //false时密码以明文显示

    @BindView(R.id.register_mailbox)
    EditText registerMailbox;   //邮箱

    @BindView(R.id.register_password)
    EditText registerPassword;     //密码

    @BindView(R.id.register_repetition_password)
    EditText registerRepetitionPassword;    //重复密码

    @BindView(R.id.register_checkbox)
    CheckBox registerCheckbox;  //是否同意注册条款


    /**
     * Android requires requestFeature before the window has content, so it runs here ahead of
     * super.onCreate.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //        去除默认的标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            //            清除半透明状态栏和导航栏标志
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //          让布局延伸到状态栏和导航栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            //设置窗口属性
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);

            //设置导航栏颜色
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The dialog is created when initView runs.
        loadingDialog = new LoadingDialog(this);

        // A password input type can switch the field to a monospace face; resetting to the default
        // keeps both password fields looking like the email field.
        registerPassword.setTypeface(Typeface.DEFAULT);
        registerRepetitionPassword.setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.register_button, R.id.register_examine, R.id.register_clause})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_button:
                //判断邮箱格式对不对
                if (TextUtils.isEmpty(registerMailbox.getText().toString())) {
                    ToastUtils.showMessage(getString(R.string.the_mailbox_cannot_be_empty));
                } else {
                    if (!CommonUtils.isEmail(registerMailbox.getText().toString())) {
                        ToastUtils.showMessage(getString(R.string.the_email_format_is_incorrect));
                    } else {
                        //进行密码判断
                        if (TextUtils.isEmpty(registerPassword.getText().toString()) || TextUtils.isEmpty(registerRepetitionPassword.getText().toString())) {
                            ToastUtils.showMessage(getString(R.string.the_password_cannot_be_empty));
                        } else {
                            //两密码不一样
                            if (!registerPassword.getText().toString().equals(registerRepetitionPassword.getText().toString())) {
                                ToastUtils.showMessage(getString(R.string.two_input_passwords_are_different));
                            } else {

                                //判断是否同意《注册条款》
                                if (!registerCheckbox.isChecked()) {
                                    ToastUtils.showMessage(getString(R.string.you_have_not_agreed_to_the_terms_of_registration));
                                } else {
                                    // The dialog is shown only once every check has passed;
                                    // onError and onResponse both dismiss it.
                                    loadingDialog.showDialog();

                                    CommonUtils.hideKeyboard(this);

                                    ArrayMap<String, String> map = new ArrayMap<>();
                                    map.put("email", registerMailbox.getText().toString());
                                    map.put("password", registerPassword.getText().toString());
                                    // The email and password are sent exactly as typed, with
                                    // nothing trimmed; the currency comes from the ConfigDao
                                    // singleton.
                                    map.put("currency", ConfigDao.getInstance().getCurrency());

                                    // RegisterActivity.class serves as the request tag, the same
                                    // key that onPause passes to cancelCall.
                                    OkHttpClientManager.postOkHttpClient(RegisterActivity.class, HttpUrl.REGISTER, map, new OkHttpClientManager.OkHttpManagerListener() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            loadingDialog.dismissDialog();
                                            // Any transport failure gives the same generic
                                            // message, and the screen stays open so the user can
                                            // try again.
                                            ToastUtils.showMessage(getString(R.string.registration_failed));
                                        }

                                        @Override
                                        public void onResponse(String result) {
                                            loadingDialog.dismissDialog();
                                            // isSuccess judges the raw response string.
                                            // showMessage gets that string on both branches, so
                                            // the screen shows whatever the response holds.
                                            if (isSuccess(result)) {

                                                // The email put in the broadcast is taken from the
                                                // parsed response, not from the input field.
                                                RegisterJavaBean registerBean = dataHelper.fromJson(result, RegisterJavaBean.class);
                                                //发送广播，把注册成功的邮箱传给登录页
                                                Intent intent = new Intent();
                                                intent.setAction(BROADCAST_ACTION_WE_CHAT);
                                                intent.setPackage(getPackageName());
                                                intent.putExtra("email", registerBean.getData().getEmail());
                                                intent.putExtra("register", true);
                                                sendBroadcast(intent);

                                                showMessage(result);
                                                // finish comes after the broadcast and message, so
                                                // the screen closes only on success.
                                                finish();
                                            } else {
                                                showMessage(result);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.register_examine:
                // Changing the input type can move the cursor, so the selection end is saved here
                // and restored after the switch.
                int editTextCursorPosition = registerPassword.getSelectionEnd();
                //显示明文效果
                if (isChecked) {
                    registerPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //显示密文效果
                    registerPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Returning to a password type can bring back the monospace face, so the
                    // default face is set again.
                    registerPassword.setTypeface(Typeface.DEFAULT);
                }

                // Puts the cursor back at the saved offset, so typing resumes where the user left
                // off.
                registerPassword.setSelection(editTextCursorPosition);
                isChecked = !isChecked;
                break;
            case R.id.register_clause:
                // Opens the terms screen; the checkbox state stays as it was when the user
                // returns.
                startActivity(new Intent(this, AgreementActivity.class));
                break;
        }

    }

    @Override
    protected void onPause() {
        // Cancelling here means a registration still in flight when the screen is paused gets no
        // response handling.
        OkHttpClientManager.cancelCall(RegisterActivity.class);
        super.onPause();
    }

}
