/*
 * Collects an applicant's personal details, two ID card images and an SMS code, and submits them
 * through DistributorApi.applyDistributor. Clicks all arrive at onViewClicked, which opens pickers
 * for the images, birth date and phone prefix, requests a code, or submits. Picked image paths and
 * the chosen prefix index sit in fields that submitApply and later picker openings read, and a
 * timestamp on the shared user object lets the 60-second resend lock carry over when the screen is
 * opened again. A successful submit returns INVITATION_RESULT to the caller and closes the
 * activity.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.DistributorApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;

public class ApplyActivity extends BaseActivity {


  @BindView(R.id.include_title)
  TextView includeTitle;
  @BindView(R.id.apply_id_card_1)
  ImageView applyIdCard1;
  @BindView(R.id.apply_id_card_2)
  ImageView applyIdCard2;
  @BindView(R.id.apply_edit_name)
  EditText applyEditName;
  @BindView(R.id.man_rb)
  RadioButton applyManRb;
  @BindView(R.id.apply_edit_birth)
  TextView applyEditBirth;
  @BindView(R.id.apply_edit_id_number)
  EditText applyEditIdNumber;
  @BindView(R.id.apply_edit_phone)
  EditText applyEditPhone;
  @BindView(R.id.apply_edit_code)
  EditText applyEditCode;

  @BindView(R.id.apply_edit_bank_card)
  EditText applyEditBankCard;
  @BindView(R.id.apply_edit_email)
  EditText applyEditEmail;
  @BindView(R.id.apply_phone_head)
  TextView applyPhoneHead;
  @BindView(R.id.apply_get_phone_code)
  TextView applyGetPhoneCode;
  /**
   * Local paths from the image picker; both must be set before submitApply sends anything.
   */
  private String idCardFrontPath;
  private String idCardBackPath;

  /**
   * Text views that submitApply checks for emptiness in array order; each view's tag supplies its
   * warning text.
   */
  private TextView[] inputViews;
  /**
   * Prefix labels from R.array.country; phoneHeadIndex is the last chosen one and preselects it
   * the next time the choice dialog opens.
   */
  private String[] phoneHeadOptions;
  private int phoneHeadIndex = 0;

  @Override protected int getLayoutId() {
    return R.layout.activity_apply_inviter;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    // Captures the bound view references at this moment, so the views must already be bound; this
    // order is the order errors are reported, name first and bank card last.
    inputViews = new TextView[] {
        applyEditName, applyEditBirth, applyEditIdNumber,
        applyEditPhone, applyEditCode, applyEditEmail, applyEditBankCard
    };
  }

  @Override protected void initView(Bundle savedInstanceState) {
    includeTitle.setText(R.string.personal_data);
    phoneHeadOptions = getResources().getStringArray(R.array.country);

    // Milliseconds left of the 60-second lock since the last code request; a request 20000 ms ago
    // gives 60000 - 20000 = 40000, so the countdown resumes at 40 s, while one 70000 ms ago gives
    // -10000 and the button stays enabled.
    long countDown = 60 * 1000 - (System.currentTimeMillis() - GlobalBuyersApplication.user.getCountDown());
    if (countDown > 0) {
      DialogUtils.startCountdown(applyGetPhoneCode, countDown);
      applyGetPhoneCode.setEnabled(false);
    }
  }

  private void submitApply() {

    // Stops at the first empty field and shows only its tag, so at most one warning appears per
    // tap.
    for (int i = 0, n = inputViews.length; i < n; i++) {
      TextView textView = inputViews[i];
      String value = textView.getText().toString();
      if (TextUtils.isEmpty(value)) {
        ToastUtils.showText(String.valueOf(textView.getTag()));
        return;
      }
    }

    // Images are checked only after all text fields pass, front before back.
    if (TextUtils.isEmpty(idCardFrontPath)) {
      ToastUtils.showToastResource(R.string.id_hint_1);
      return;
    }
    if (TextUtils.isEmpty(idCardBackPath)) {
      ToastUtils.showToastResource(R.string.id_hint_2);
      return;
    }
    loadingDialog.showDialog();
    // Sends gender as "1" when the man button is checked and "2" otherwise, the prefix as the
    // label text currently shown, and the currency from AppSettings.
    DistributorApi.getInstance()
        .applyDistributor(GlobalBuyersApplication.user.getSecret_key(),
            applyEditName.getText().toString(), applyManRb.isChecked() ? "1" : "2",
            applyEditBirth.getText().toString(),
            applyEditIdNumber.getText().toString(),
            idCardFrontPath, idCardBackPath, applyPhoneHead.getText().toString(),
            applyEditPhone.getText().toString(),
            applyEditCode.getText().toString(),
            applyEditEmail.getText().toString(),
            AppSettings.getInstance().getCurrency(),
            applyEditBankCard.getText().toString(),
            new ObjectCallback() {
              @Override public void onResult(Object result) {
                // The loading dialog is dismissed on every outcome before the result is inspected.
                loadingDialog.dismissDialog();
                // A String result is the server message and is shown either way; only when
                // isSuccess accepts it does the activity report INVITATION_RESULT and finish, and
                // any other result counts as a failed load.
                if (result instanceof String) {
                  showMessage(String.valueOf(result));
                  if (isSuccess(String.valueOf(result))) {
                    setResult(InvitationActivity.INVITATION_RESULT);
                    finish();
                  }
                } else {
                  ToastUtils.showToastResource(R.string.load_fail);
                }
              }
            });
  }

  private void pickIdCardImage(int i) {
    // The callback only stores the path and previews it, ignoring requestCode; i picks the slot, 0
    // for the front image and any other value for the back.
    DialogUtils.showImagePickerSheet(this, 5, 3, 500, 300, false,
        new DialogUtils.ImagePickCallback() {
          @Override public void onImagePicked(int requestCode, String path) {
            if (i == 0) {
              idCardFrontPath = path;
              ImageLoader.showUrl(applyIdCard1, idCardFrontPath);
            } else {
              idCardBackPath = path;
              ImageLoader.showUrl(applyIdCard2, idCardBackPath);
            }
          }
        });
  }

  public void httpSendCode(String phone, String head) {
    // An empty phone re-enables the button that onViewClicked disabled, since no request and no
    // countdown will follow.
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.showToastResource(R.string.the_phone_cannot_be_empty);
      applyGetPhoneCode.setEnabled(true);
      return;
    }
    loadingDialog.showDialog();
    DistributorApi.getInstance()
        .sendSmsCode(phone, head,
            new ObjectCallback() {
              @Override public void onResult(Object result) {
                loadingDialog.dismissDialog();
                if (result instanceof String) {
                  showMessage(String.valueOf(result));
                  if (isSuccess(String.valueOf(result))) {
                    // On success the button stays disabled under a fresh full 60000 ms countdown;
                    // every failure path re-enables it so the user can retry.
                    DialogUtils.startCountdown(applyGetPhoneCode, 60 * 1000L);
                  } else {
                    applyGetPhoneCode.setEnabled(true);
                  }
                } else {
                  applyGetPhoneCode.setEnabled(true);
                  ToastUtils.showText(getString(R.string.load_fail));
                }
              }
            });
  }

  @OnClick({
      R.id.include_return, R.id.apply_id_card_1, R.id.apply_id_card_2, R.id.apply_phone_head,
      R.id.apply_get_phone_code, R.id.apply_submit, R.id.apply_edit_birth
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.include_return:
        finish();
        break;
      case R.id.apply_id_card_1:
        pickIdCardImage(0);
        break;
      case R.id.apply_id_card_2:
        pickIdCardImage(1);
        break;
      case R.id.apply_edit_birth:
        // The current text is passed as the picker's starting value and replaced by whatever the
        // picker returns.
        DialogUtils.showDatePicker(this, applyEditBirth.getText().toString(),
            new ObjectCallback() {
              @Override public void onResult(Object result) {
                applyEditBirth.setText(String.valueOf(result));
              }
            });
        break;
      case R.id.apply_phone_head:
        // The result is cast to Integer as the chosen index; its label is written into
        // applyPhoneHead, whose text is what later gets sent as the prefix.
        DialogUtils.showSingleChoice(this, phoneHeadOptions, phoneHeadIndex,
            new ObjectCallback() {
              @Override public void onResult(Object result) {
                phoneHeadIndex = (Integer) result;
                applyPhoneHead.setText(phoneHeadOptions[phoneHeadIndex]);
              }
            });
        break;
      case R.id.apply_get_phone_code:
        // The timestamp is stored before the request so initView can compute the remaining lock if
        // the screen reopens; disabling here blocks repeat taps while the request is in flight.
        GlobalBuyersApplication.user.setCountDown(System.currentTimeMillis());
        applyGetPhoneCode.setEnabled(false);
        this.httpSendCode(applyEditPhone.getText().toString(), applyPhoneHead.getText().toString());
        break;
      case R.id.apply_submit:
        submitApply();
        break;
    }
  }
}
