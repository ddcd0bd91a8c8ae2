/*
 * Registers a new account by email, with password confirmation, a terms checkbox and an optional
 * invitation code. The code can be typed, passed in the launching intent, taken from AppUtils or
 * scanned from a QR code. onClick dispatches every tappable view; for the register button it
 * validates input in order, posts the form, and on success reports the result by local broadcast
 * before finishing. The QR path runs through three callbacks in turn: onClick asks for camera
 * permission, onRequestPermissionsResult starts the scanner, and onActivityResult pulls the code
 * out of the scan.
 */
package com.jalrevio.globalBuyer.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import b.e;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.manager.CartManager;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.config.AppConfig;
import com.jalrevio.globalBuyer.tools.AppUtils;
import com.jalrevio.globalBuyer.tools.HttpClient;
import com.jalrevio.globalBuyer.tools.ResultCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;
import com.google.zxing.activity.CaptureActivity;

public class RegisterInvitationActivity extends BaseActivity {
    @BindView(R.id.register_mailbox)
    EditText registerMailbox;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.register_repetition_password)
    EditText registerRepetitionPassword;
    @BindView(R.id.register_checkbox)
    CheckBox registerCheckbox;
    @BindView(R.id.register_examine)
    ImageView registerExamine;
    @BindView(R.id.register_invitation_code)
    EditText registerInvitationCode;
    /**
     * When true, the next tap on the eye icon shows the password in plain text; each tap flips it.
     */
    private boolean passwordVisible = true;
    /**
     * The scanner activity must return this result code for onActivityResult to accept the scan.
     */
    public static final int RESULT_CODE_QR_SCAN = 0xA1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar flag is added on every API level except O, and it is set
        // before super.onCreate runs.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_invitation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Password input types switch a field to a monospace face, so both password fields are
        // reset to the default typeface to match the other inputs.
        registerPassword.setTypeface(Typeface.DEFAULT);
        registerRepetitionPassword.setTypeface(Typeface.DEFAULT);
        registerInvitationCode.setText(getIntent().getStringExtra("invitationCode"));
        // A missing or empty intent extra falls back to the code from AppUtils.getInviteCode.
        if (TextUtils.isEmpty(registerInvitationCode.getText().toString())) {
            registerInvitationCode.setText(AppUtils.getInviteCode((Context) this));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.register_button, R.id.register_return, R.id.register_clause, R.id.register_examine, R.id.register_invitation_QR_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_button:
                // The checks run in this order, and only the first failure is shown: empty email,
                // either password empty, passwords differ, terms not accepted. For example, an
                // empty email with mismatched passwords reports only the email.
                if (TextUtils.isEmpty(registerMailbox.getText().toString())) {
                    ToastUtils.show(getString(R.string.the_mailbox_cannot_be_empty));
                } else if (TextUtils.isEmpty(registerPassword.getText().toString()) ||
                        TextUtils.isEmpty(registerRepetitionPassword.getText().toString())) {
                    ToastUtils.show(getString(R.string.the_password_cannot_be_empty));
                } else if (!registerPassword.getText().toString().equals(registerRepetitionPassword.getText().toString())) {
                    ToastUtils.show(getString(R.string.two_input_passwords_are_different));
                } else if (!registerCheckbox.isChecked()) {
                    ToastUtils.show(getString(R.string.you_have_not_agreed_to_the_terms_of_registration));
                } else {
                    loadingDialog.showLoading();
                    AppUtils.hideKeyboard(this);
                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    final String email = registerMailbox.getText().toString();
                    arrayMap.put("email", email);
                    arrayMap.put("password", registerPassword.getText().toString());
                    // The currency sent is the one SettingAreaActivity stores in AppConfig when an
                    // area is chosen.
                    arrayMap.put("currency", AppConfig.getInstance().getCurrency());
                    arrayMap.put("inviteCode", registerInvitationCode.getText().toString());
                    HttpClient.post(RegisterInvitationActivity.class, "https://www.store.example/api/platform/web/customer/register", arrayMap, new HttpClient.HttpCallback() {
                        @Override
                        public void onSuccess(String s) {
                            loadingDialog.hideLoading();
                            // handleResponse gets every response that reaches onSuccess, including
                            // ones that fail isSuccess. Only a passing response logs, broadcasts
                            // and finishes.
                            handleResponse(s);
                            if (isSuccess(s)) {
                                // An empty invitation code is logged as "Unfilled" rather than as
                                // an empty string.
                                CartManager.getInstance().logRegister("Email", TextUtils.isEmpty(arrayMap.get("inviteCode")) ? "Unfilled" : arrayMap.get("inviteCode"));
                                Intent intent = new Intent();
                                intent.setAction(BROADCAST_ACTION);
                                intent.putExtra("email", email);
                                intent.putExtra("register", true);
                                // Receivers of BROADCAST_ACTION get the new email and
                                // register=true, and the broadcast stays inside this app's
                                // process.
                                LocalBroadcastManager.getInstance(RegisterInvitationActivity.this).sendBroadcast(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(e call, Exception e) {
                            loadingDialog.hideLoading();
                            // A network failure shows a fixed message and keeps the form filled,
                            // so the user can tap register again.
                            ToastUtils.show(getString(R.string.registration_failed));
                        }
                    });
                }
                break;
            case R.id.register_return:
                finish();
                break;
            case R.id.register_clause:
                showClauseDialog();
                break;
            case R.id.register_examine:
                // Changing the input type can move the cursor, so the selection end is saved here
                // and restored after the switch.
                int selection = registerPassword.getSelectionEnd();
                if (passwordVisible) {
                    registerPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    registerExamine.setImageResource(R.drawable.ic_open_password);
                } else {
                    registerPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // The typeface is reset again because switching back to a password variation
                    // reapplies the monospace face.
                    registerPassword.setTypeface(Typeface.DEFAULT);
                    registerExamine.setImageResource(R.drawable.ic_close_password);
                }
                registerPassword.setSelection(selection);
                passwordVisible = !passwordVisible;
                break;
            case R.id.register_invitation_QR_code:
                // Scanning needs the camera. Without permission, the request code 4369 is handed
                // back to onRequestPermissionsResult, which starts the scan once access is
                // granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4369);
                } else {
                    startQrScan();
                }
                break;
        }
    }

    /**
     * 显示服务协议
     */
    private void showClauseDialog() {
        // The current checkbox state goes to the dialog, and when the dialog reports a result the
        // box is set checked, so agreeing there counts as ticking it.
        DialogUtils.showAgreementDialog(this, getString(R.string.clause),
                getString(R.string.service_agreement), registerCheckbox.isChecked(),
                new ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        registerCheckbox.setChecked(true);
                    }
                });
    }

    private void startQrScan() {
        startActivityForResult(new Intent(this, CaptureActivity.class), 149);
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 4369:  //扫二维码
                // A denied or cancelled request (empty grantResults) does nothing, so the user
                // must tap the QR icon again to be asked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrScan();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass: the scanner's result code and the request code from startQrScan.
        // Anything else, including a cancelled scan, leaves the field untouched.
        if (resultCode == RESULT_CODE_QR_SCAN) {
            if (requestCode == 149) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        //获取解析的数据
                        String qrResult = bundle.getString("qr_scan_result");
                        // Keeps the text after the first "store-invite" marker:
                        // "abcstore-invitek7Q2" gives "k7Q2". If the marker ends the string, split
                        // drops the trailing empty piece, str has length 1 and the whole result is
                        // used. With a second marker, only the text between the two markers is
                        // kept.
                        if (!TextUtils.isEmpty(qrResult) && qrResult.contains("store-invite")) {
                            String[] str = qrResult.split("store-invite");
                            if (str.length > 1) {
                                registerInvitationCode.setText(str[1]);
                            } else {
                                registerInvitationCode.setText(qrResult);
                            }
                        } else {
                            // A result without the marker is used whole, and a null result (key
                            // absent) clears the field.
                            registerInvitationCode.setText(qrResult);

                        }

                    }
                }
            }
        }
    }
}
