/*
 * Signs a user in by email and password, or through WeChat or Facebook. On success it broadcasts
 * REFRESH_DATA, sets result 123 and finishes. WeChat authorization returns through onReceive, and
 * Facebook through the CallbackManager registered in initView and fed from onActivityResult; both
 * first call the matching server login with empty phone fields. When the server answers with type
 * registerFail, an SMS code dialog collects the extra details. The same login is then sent again,
 * using the unionId, headImageUrl or facebookUserId stored from the first attempt.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.UserApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.LogInEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class LogInActivity extends BaseActivity implements IntentReceiver {

  @BindView(R.id.mailbox) EditText mailbox;
  @BindView(R.id.password) EditText password;

  /**
   * These tags travel through handleLoginResponse to completeThirdPartyLogin, so the SMS dialog's
   * result is sent to the same provider's login.
   */
  private static String loginTypeWechat = "WECHAT_TYPE";
  private static String loginTypeFacebook = "FACEBOOK_TYPE";

  private CallbackManager callbackManager;
  /**
   * Saved from the first third-party attempt and reused when the SMS dialog resends the login.
   */
  private String unionId;
  private String headImageUrl;
  private String facebookUserId;

  /**
   * Dismisses the loading dialog and opens the SMS code dialog. The callback decides by result
   * type: an ArrayMap carries form values keyed phone, check, prefix, password and inviteCode; a
   * String is an error message; anything else shows the loading dialog again.
   */
  private void completeThirdPartyLogin(final String loginType) {
    loadingDialog.dismissDialog();
    DialogUtils.showSmsCodeDialog(LogInActivity.this, new ObjectCallback() {
      @Override public void onResult(Object o) {
        CommonUtils.toggleKeyboard(LogInActivity.this);
        if (o instanceof ArrayMap) {
          ArrayMap arrayMap = ((ArrayMap) o);
          // A key missing from the map comes through as null, because ArrayMap.get returns null
          // for an absent key.
          if (TextUtils.equals(loginType, loginTypeWechat)) {
            loginWithWechat(unionId, headImageUrl, ((String) arrayMap.get("phone")),
                ((String) arrayMap.get("check")), ((String) arrayMap.get("prefix")),
                ((String) arrayMap.get("password")), ((String) arrayMap.get("inviteCode")));
          } else if (TextUtils.equals(loginType, loginTypeFacebook)) {
            loginWithFacebook(facebookUserId, ((String) arrayMap.get("phone")),
                ((String) arrayMap.get("check")), ((String) arrayMap.get("prefix")),
                ((String) arrayMap.get("password")), ((String) arrayMap.get("inviteCode")));
          }
        } else if (o instanceof String) {
          loadingDialog.dismissDialog();
          ToastUtils.showMessage(String.valueOf(o));
        } else {
          loadingDialog.showDialog();
        }
      }
    });
  }

  /**
   * A LogInEntity reply means success. A String reply is parsed by handleLoginResponse under the
   * Facebook tag, so registerFail leads back to the SMS dialog for Facebook. Anything else is a
   * connection error.
   */
  private void loginWithFacebook(String open_id, String phone, String check, String prefix,
      String password, String inviteCode) {
    loadingDialog.showDialog();
    UserApi.getInstance()
        .loginFacebook(open_id, "", phone, check, prefix, password, inviteCode,
            new ObjectCallback() {
              @Override public void onResult(Object o) {
                loadingDialog.dismissDialog();
                if (o instanceof LogInEntity) {
                  LocalBroadcastManager.getInstance(LogInActivity.this)
                      .sendBroadcast(new Intent("REFRESH_DATA"));
                  // Result code 123 reports the successful login to the calling activity. The
                  // REFRESH_DATA broadcast reaches only receivers in this process, through
                  // LocalBroadcastManager.
                  setResult(123);
                  finish();
                } else if (o instanceof String) {
                  handleLoginResponse(String.valueOf(o), loginTypeFacebook);
                } else {
                  ToastUtils.showToastResource(R.string.connect_error);
                }
              }
            });
  }

  /**
   * Parses the reply as JSON and branches on its type field. registerFail starts the SMS
   * completion for the given provider, and hasEmail shows a dialog with a single OK button. Any
   * other type, including a missing one that optString turns into an empty string, passes the raw
   * text to showMessage. Text that is not valid JSON ends in a connection-error toast.
   */
  private void handleLoginResponse(String o, final String loginType) {
    try {
      JSONObject jsonObject = new JSONObject(o);
      if (jsonObject.optString("type").equals("registerFail")) {
        completeThirdPartyLogin(loginType);
      } else if (jsonObject.optString("type").equals("hasEmail")) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.email_has_been_used_please_login_directly));
        builder.setNegativeButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        builder.show();
      } else {
        showMessage(o);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      ToastUtils.showMessage(getString(R.string.connect_error));
    }
  }

  /**
   * Follows the same flow as loginWithFacebook but sends the union id and head image url, and a
   * String reply is handled under the WeChat tag.
   */
  private void loginWithWechat(String unionId, String headImageUrl, String phone, String check,
      String prefix, String password, String inviteCode) {
    loadingDialog.showDialog();
    UserApi.getInstance()
        .loginWeChat(unionId, headImageUrl, "", phone, check, prefix, password, inviteCode,
            new ObjectCallback() {
              @Override public void onResult(Object o) {
                loadingDialog.dismissDialog();
                if (o instanceof LogInEntity) {
                  LocalBroadcastManager.getInstance(LogInActivity.this)
                      .sendBroadcast(new Intent("REFRESH_DATA"));
                  setResult(123);
                  finish();
                } else if (o instanceof String) {
                  handleLoginResponse(String.valueOf(o), loginTypeWechat);
                } else {
                  ToastUtils.showToastResource(R.string.connect_error);
                }
              }
            });
  }

  @Override protected void initData(Bundle savedInstanceState) {
    // An invitationCode extra sends the user straight to registration with that code, while this
    // screen stays underneath in the back stack.
    if (!TextUtils.isEmpty(getIntent().getStringExtra("invitationCode"))) {
      Intent intent = new Intent(this, RegisterInvitationActivity.class);
      intent.putExtra("invitationCode",
          getIntent().getStringExtra("invitationCode"));
      startActivity(intent);
    }
  }

  @Override protected void initView(Bundle savedInstanceState) {
    //注册微信广播器
    registerActions(BaseActivity.broadcastActionWeChat);
    mailbox.setTypeface(Typeface.DEFAULT);
    password.setTypeface(Typeface.DEFAULT);
    // onActivityResult forwards every result to this manager without a null check, so it is
    // created here during view setup.
    callbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance()
        .registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
          // A successful Facebook login stores the user id and sends the first server login with
          // empty phone fields.
          @Override public void onSuccess(LoginResult loginResult) {
            AccessToken accessToken = loginResult.getAccessToken();
            facebookUserId = accessToken.getUserId();
            loginWithFacebook(facebookUserId, "", "", "", "", "");
          }

          // Cancel and error only close the loading dialog shown by the button click; no server
          // call is made.
          @Override public void onCancel() {
            loadingDialog.dismissDialog();
          }

          @Override public void onError(FacebookException e) {
            loadingDialog.dismissDialog();
            ToastUtils.showMessage(getString(R.string.failed_connect_facebook));
          }
        });
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_log_in;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // This forwarding lets the Facebook SDK deliver the login outcome to the callback registered
    // in initView.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @OnClick({
      R.id.log_in_login_button, R.id.log_in_wechat_login, R.id.log_in_facebook_login,
      R.id.log_in_forgot_password, R.id.log_in_register, R.id.log_in_close, R.id.log_in_chaozan
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.log_in_chaozan:
        startActivity(new Intent(LogInActivity.this, ChaoZanLoginActivity.class));
        finish();
        break;
      case R.id.log_in_wechat_login:
        // WeChat login needs the WeChat app installed. Without it, a toast is shown and the
        // loading dialog never appears.
        if (!CommonUtils.isPackageInstalled(this, "com.tencent.mm")) {
          ToastUtils.showMessage(getString(R.string.not_installed_wechat));
          return;
        }
        loadingDialog.showDialog();
        // The authorization request is sent to WeChat through the application's shared api object.
        // onReceive, registered for the WeChat action in initView, handles the reply and dismisses
        // the loading dialog.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        GlobalBuyersApplication.api.sendReq(req);
        break;
      case R.id.log_in_facebook_login:
        // Either the full or the lite Facebook app counts as installed. A current, unexpired
        // access token skips the SDK login and goes straight to the server login. Otherwise the
        // SDK login starts with the public_profile permission, and its result arrives through
        // onActivityResult.
        if (CommonUtils.isPackageInstalled(this, "com.facebook.katana") || CommonUtils.isPackageInstalled(this, "com.facebook.lite")) {
          loadingDialog.showDialog();
          AccessToken accessToken = AccessToken.getCurrentAccessToken();
          if (accessToken == null || accessToken.isExpired()) {
            LoginManager.getInstance()
                .logInWithReadPermissions(LogInActivity.this, Arrays.asList("public_profile"));
          } else {
            facebookUserId = accessToken.getUserId();
            loginWithFacebook(facebookUserId, "", "", "", "", "");
          }
        } else {
          ToastUtils.showMessage(getString(R.string.not_installed_facebook));
        }
        break;
      case R.id.log_in_login_button:
        // Both fields must be non-empty before any request is made; the check stops at the first
        // empty one and shows its message.
        if (TextUtils.isEmpty(mailbox.getText().toString())) {
          ToastUtils.showMessage(getString(R.string.Please_enter_your_email_address));
          return;
        } else if (TextUtils.isEmpty(password.getText().toString())) {
          ToastUtils.showMessage(getString(R.string.Please_enter_password));
          return;
        } else {
          loadingDialog.showDialog();
          String mail = mailbox.getText().toString();
          String pass = password.getText().toString();
          CommonUtils.hideKeyboard(LogInActivity.this);
          // bindAccount receives the email and password plus two empty strings. A LogInEntity ends
          // the screen as in the third-party paths, and a String reply is passed to showMessage.
          UserApi.getInstance().bindAccount(mail, pass, "", "", new ObjectCallback() {
            @Override public void onResult(Object o) {
              loadingDialog.dismissDialog();
              if (o instanceof LogInEntity) {
                LocalBroadcastManager.getInstance(LogInActivity.this)
                    .sendBroadcast(new Intent("REFRESH_DATA"));
                setResult(123);
                finish();
              } else if (o instanceof String) {
                showMessage(String.valueOf(o));
              } else {
                ToastUtils.showMessage(getString(R.string.failed_connect_facebook));
              }
            }
          });
        }
        break;
      case R.id.log_in_forgot_password:
        startActivity(new Intent(LogInActivity.this, ForgotActivity.class));
        break;
      case R.id.log_in_register:
        startActivity(new Intent(LogInActivity.this, RegisterInvitationActivity.class));
        break;
      case R.id.log_in_close:
        finish();
        break;
    }
  }

  /**
   * The translucent status flag is added on every API level except Android O, and it is set before
   * super.onCreate runs.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
    } else {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    super.onCreate(savedInstanceState);
  }

  /**
   * Only an ErrCode of 0 counts as a successful WeChat authorization; a missing extra defaults to
   * 1 and is ignored. The union id and head image url are saved in fields so a later SMS
   * completion can reuse them.
   */
  @Override public void onReceive(@NonNull Intent intent, @NonNull String action) {
    loadingDialog.dismissDialog();
    if (intent.getIntExtra("ErrCode", 1) == 0) {
      unionId = intent.getStringExtra("unionid");
      headImageUrl = intent.getStringExtra("headimgurl");
      loginWithWechat(unionId, headImageUrl, "", "", "", "", "");
    }
    // This check is independent of the one above. A broadcast with register set to true fills the
    // email field from its email extra.
    if (intent.getBooleanExtra("register", false)) {
      mailbox.setText(intent.getStringExtra("email"));
    }
  }
}
