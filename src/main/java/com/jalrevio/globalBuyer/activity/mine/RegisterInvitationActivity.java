/*
 * Shows an email registration form with an optional invitation code, checks the inputs locally and
 * posts them as a form to the customer register endpoint through HttpManager. initView fills the
 * invitation code from the launching intent or, failing that, from the clipboard, and a QR scan
 * can later overwrite it. Scanning first needs the camera permission, whose answer arrives in
 * onRequestPermissionsResult, and the scanner's result comes back through onActivityResult under a
 * matching request code. After a successful register response the activity sends the email in a
 * local broadcast and closes.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.AnalyticsTracker;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;
import com.google.zxing.activity.CaptureActivity;

import okhttp3.Call;

public class RegisterInvitationActivity extends BaseActivity {

    @BindView(R.id.register_mailbox)
    EditText registerMailbox;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.register_repetition_password)
    EditText registerRepetitionPassword;
    @BindView(R.id.register_checkbox)
    CheckBox registerCheckbox;
    @BindView(R.id.register_invitation_code)
    EditText registerInvitationCode;
    @BindView(R.id.register_examine)
    ImageView registerExamine;
    /**
     * Decides what the next tap on the eye icon does: while true the tap reveals the password, and
     * each tap flips the flag. Since it starts true, the first tap shows the text and the second
     * hides it again.
     */
    private boolean passwordVisible = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_invitation;
    }

    @OnClick({R.id.register_examine, R.id.register_submit, R.id.register_agreement, R.id.register_scan, R.id.register_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_close:
                finish();
                break;
            case R.id.register_examine:
                // Switching the input type can move the cursor, so the selection end is saved here
                // and restored after the switch, keeping the caret where the user left it.
                int p = registerPassword.getSelectionEnd();
                if (passwordVisible) {
                    registerPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    registerExamine.setImageResource(R.drawable.open_eyes);
                } else {
                    registerPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // The hidden variant is paired with Typeface.DEFAULT, the same typeface
                    // initView sets on both password fields.
                    registerPassword.setTypeface(Typeface.DEFAULT);
                    registerExamine.setImageResource(R.drawable.close_eyes);
                }
                registerPassword.setSelection(p);
                passwordVisible = !passwordVisible;
                break;
            case R.id.register_submit: {
                // Checks run in a fixed order and only the first failing one shows a toast: empty
                // email, either password empty, passwords unequal, then terms box unchecked. The
                // request is sent only when all four pass.
                if (TextUtils.isEmpty(registerMailbox.getText().toString())) {
                    ToastUtils.showMessage(getString(R.string.Enter_E_mail_address));
                } else if (TextUtils.isEmpty(registerPassword.getText().toString()) || TextUtils.isEmpty(registerRepetitionPassword.getText().toString())) {
                    ToastUtils.showMessage(getString(R.string.Please_enter_the_mailbox_password));
                } else if (!registerPassword.getText().toString().equals(registerRepetitionPassword.getText().toString())) {
                    ToastUtils.showMessage(getString(R.string.Two_input_passwords_are_inconsistent));
                } else if (!registerCheckbox.isChecked()) {
                    ToastUtils.showMessage(getString(R.string.Do_you_agree_to_our_Terms_of_Use_click_Agree_to_continue));
                } else {
                    // onFailure and onSuccess both dismiss this dialog, so every way out of the
                    // request closes it.
                    loadingDialog.showDialog();
                    CommonUtils.hideKeyboard(this);

                    final ArrayMap<String, String> param = new ArrayMap<>();
                    final String email = registerMailbox.getText().toString();
                    param.put("email", email);
                    param.put("password", registerPassword.getText().toString());
                    // Currency comes from the stored app setting, which SettingAreaActivity
                    // writes, and the invitation code is sent even when it is empty.
                    param.put("currency", AppSettings.getInstance().getCurrency());
                    param.put("inviteCode", registerInvitationCode.getText().toString());
                    HttpManager.postForm(RegisterInvitationActivity.class, "https://www.shop.example/api/platform/web/customer/register", param, new HttpManager.HttpCallback() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            loadingDialog.dismissDialog();
                            ToastUtils.showMessage(getString(R.string.error_server));
                        }

                        @Override
                        public void onSuccess(String body) {
                            loadingDialog.dismissDialog();
                            // The body is passed to showMessage whatever isSuccess decides next,
                            // so the server's reply reaches the user on rejected registrations
                            // too.
                            showMessage(body);
                            if (isSuccess(body)) {
                                // Analytics gets the literal Unfilled instead of an empty invite
                                // code; for example, an empty field logs Unfilled while ABC123
                                // logs ABC123.
                                AnalyticsTracker.getInstance().logRegistration("Email", TextUtils.isEmpty(param.get("inviteCode"))?"Unfilled":param.get("inviteCode"));
                                // LocalBroadcastManager delivers only to receivers inside this
                                // app, which get the registered email and register=true. The
                                // activity finishes only on a successful response, so a failed one
                                // leaves the form open for another try.
                                Intent intent = new Intent();
                                intent.setAction(broadcastActionWeChat);
                                intent.putExtra("email", email);
                                intent.putExtra("register", true);
                                LocalBroadcastManager.getInstance(RegisterInvitationActivity.this).sendBroadcast(intent);

                                finish();
                            }
                        }
                    });
                }
            }
            break;
            case R.id.register_agreement:
                // 显示协议
                showAgreementDialog();
                break;
            case R.id.register_scan:
                // 扫码
                if (ContextCompat.checkSelfPermission(RegisterInvitationActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(RegisterInvitationActivity.this, new String[]{Manifest.permission.CAMERA}, 0x1111);
                } else {
                    openQrScanner();
                }
            default:
                break;
        }
    }

    // 显示协议
    private void showAgreementDialog() {
        // The dialog gets the current checkbox state, and its callback only ever ticks the box and
        // never clears it.
        DialogUtils.showAgreementScrollDialog(RegisterInvitationActivity.this, getString(R.string.buy_agreement),
                getString(R.string.url_agreement_4), registerCheckbox.isChecked(), new ObjectCallback() {
                    @Override
                    public void onResult(Object o) {
                        registerCheckbox.setChecked(true);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Translucent status is added on every API level except 26, and the flag is set before
        // super.onCreate runs.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request 0x1111 opens the scanner, and only when the first result is granted. An
        // empty results array, which Android sends when the request is interrupted, is ignored.
        if (requestCode == 0x1111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openQrScanner();
        }
    }

    private void openQrScanner() {
        Intent intent1 = new Intent(RegisterInvitationActivity.this, CaptureActivity.class);
        // Request code 0x0095 is the one onActivityResult matches before reading the scan.
        startActivityForResult(intent1, 0x0095);
    }

    /**
     * The scanner must return this result code for onActivityResult to accept its data; any other
     * result code is ignored.
     */
    public static final int RESULT_CODE_QR_SCAN = 0xA1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        registerPassword.setTypeface(Typeface.DEFAULT);
        registerRepetitionPassword.setTypeface(Typeface.DEFAULT);

        // An invitation code passed in the launching intent takes priority; only when it is absent
        // or empty is a code read from the clipboard instead.
        registerInvitationCode.setText(getIntent().getStringExtra("invitationCode"));
        if (TextUtils.isEmpty(registerInvitationCode.getText().toString())){
            registerInvitationCode.setText(CommonUtils.readClipboardCode(RegisterInvitationActivity.this));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (resultCode == RESULT_CODE_QR_SCAN && requestCode == 0x0095) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // The scanned text arrives in the qr_scan_result extra; if the extras bundle is
                // missing, the method returns without touching the field.
                String content = bundle.getString("qr_scan_result");

                // the invitation code follows the marker when the scanned text carries one
                String code = content;
                // Example: text abcdyh-wotadaXYZ splits into abc and XYZ, so XYZ becomes the code,
                // and only the piece right after the first marker is used. Text with no marker is
                // used whole. Text that ends in the marker is also used whole, because split drops
                // the trailing empty piece and leaves one part.
                if (!TextUtils.isEmpty(content)) {
                    if (content.contains("dyh-wotada")) {
                        String[] contents = content.split("dyh-wotada");
                        if (contents.length > 1) {
                            code = contents[1];
                        }
                    }
                }
                // The field is overwritten even when the scanned text is empty.
                registerInvitationCode.setText(code);
            }
        }
    }
}
