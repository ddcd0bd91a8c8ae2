/*
 * Gathers an applicant's personal data, a phone verification code and photos of both sides of an
 * ID card, then submits them with the stored inviter code. Tapping a card image sets
 * currentCardIndex, picks an image (request 144), crops it to a file on external storage (request
 * 145), and stores that path as the front or back image. The code button starts a 60-second
 * cooldown whose start time is kept on the shared user object, so reopening the screen within that
 * minute resumes the countdown. Submit checks the required fields in order, then both images,
 * before calling the API.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.ApplyApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppConfig;
import com.jalrevio.globalBuyer.tools.AppUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ResultCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;

import java.io.File;

public class ApplyActivity extends BaseActivity {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.apply_edit_name)
    EditText applyEditName;

    @BindView(R.id.apply_edit_birth)
    TextView applyEditBirth;
    @BindView(R.id.apply_edit_id_number)
    EditText applyEditIdNumber;

    @BindView(R.id.apply_edit_phone)
    EditText applyEditPhone;
    @BindView(R.id.apply_edit_code)
    EditText applyEditCode;
    @BindView(R.id.apply_get_phone_code)
    TextView applyGetPhoneCode;
    @BindView(R.id.apply_edit_email)
    EditText applyEditEmail;
    @BindView(R.id.apply_edit_bank_card)
    EditText applyEditBankCard;
    @BindView(R.id.apply_id_card_1)
    ImageView applyIdCard1;
    @BindView(R.id.apply_id_card_2)
    ImageView applyIdCard2;
    @BindView(R.id.man_rb)
    RadioButton applyManRb;
    @BindView(R.id.apply_phone_head)
    TextView applyPhoneHead;


    //自定义
    private int currentCardIndex = 0;
    /**
     * Index into countries of the chosen dialling prefix. It is also passed back to the picker as
     * its initial selection.
     */
    private int countryIndex = 0;
    private String[] countries;
    /**
     * Fields checked by submitApply in array order. Each field's tag, as text, is the message
     * shown when that field is empty.
     */
    private TextView[] requiredViews;
    /**
     * Paths of the cropped front and back images. Both must be non-empty before submit calls the
     * API.
     */
    private String frontIdPath, backIdPath;
    private String cropPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_inviter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        includeTitle.setText(R.string.personal_data);
        countries = getResources().getStringArray(R.array.country);

        // Remaining cooldown is 60000 ms minus the time since the last code request stored on the
        // user. For example, a request 20000 ms ago gives 40000 ms, so the countdown resumes at 40
        // seconds with the button disabled. A request 60000 ms or more ago gives zero or less, and
        // the button stays enabled.
        long duration = 1000 * 60 - (System.currentTimeMillis() - GlobalBuyersApplication.user.getCountDown());
        if (duration > 0) {
            DialogUtils.startCountDown(applyGetPhoneCode, duration);
            applyGetPhoneCode.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent there is nothing to crop or show, so both request codes stop here
        // and earlier paths stay as they were.
        if (null == data) {
            return;
        }
        File photoFile;
        Intent intent;
        Uri sourceUri;
        switch (requestCode) {
            // image picked: crop it into a new file for the selected card side
            case 144:
                // Creates the output folder first, because the crop activity writes its file into
                // it.
                File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/globalBuyers");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The crop output path is held until result 145 gives it to the side chosen by
                // currentCardIndex. A new timestamp name per crop keeps the image loaded on result
                // 145 from being a stale copy.
                cropPath = Environment.getExternalStorageDirectory().getPath() + "/globalBuyers/" + System.currentTimeMillis() + ".jpg";
                photoFile = new File(cropPath);
                intent = new Intent("com.android.camera.action.CROP");
                Uri uri = Uri.fromFile(photoFile);
                // From API 24 the picked image is first resolved to a file path through
                // AppUtils.getFilePath. It is then handed over as a content URI from the app's
                // FileProvider authority, with read permission granted. Older versions pass the
                // picked URI unchanged.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sourceUri = FileProvider.getUriForFile(this, "com.jalrevio.globalBuyer", new File(AppUtils.getFilePath(this, data.getData())));
                } else {
                    sourceUri = data.getData();
                }
                intent.setDataAndType(sourceUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("scale", true);
                // EXTRA_OUTPUT points the crop at cropPath as a file URI, so result 145 reads the
                // image from disk rather than from the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                startActivityForResult(intent, 145);

                break;
            // cropped image ready: show it
            case 145:
                // Loads the crop file for the active side. The path is kept only when cropping
                // succeeded and the file was written.
                if (resultCode != RESULT_OK || cropPath == null || !new File(cropPath).exists()) {
                    break;
                }
                if (currentCardIndex == 0) {
                    frontIdPath = cropPath;
                    Glide.with(ApplyActivity.this).load(frontIdPath).into(applyIdCard1);
                } else {
                    backIdPath = cropPath;
                    Glide.with(ApplyActivity.this).load(backIdPath).into(applyIdCard2);
                }

                break;
            default:
                break;
        }
    }

    @OnClick({R.id.include_return, R.id.apply_submit, R.id.apply_phone_head, R.id.apply_get_phone_code, R.id.apply_edit_birth, R.id.apply_id_card_1, R.id.apply_id_card_2})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.include_return:
                finish();
                break;
            case R.id.apply_phone_head:
                // The picker's result is cast to int as the chosen index. The prefix text shown
                // here is later sent as the code argument of the verification request and as part
                // of the submission.
                DialogUtils.showListPicker(this, countries, countryIndex, new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        countryIndex = (int) result;
                        applyPhoneHead.setText(countries[countryIndex]);
                    }
                });
                break;

            case R.id.apply_get_phone_code:
                // The cooldown start is stored on the shared user before the request is made, so a
                // later initData measures from this tap. The button is disabled here; httpSendCode
                // re-enables it on an empty phone or a failed reply.
                GlobalBuyersApplication.user.setCountDown(System.currentTimeMillis());
                applyGetPhoneCode.setEnabled(false);
                httpSendCode(applyEditPhone.getText().toString(), applyPhoneHead.getText().toString());
                break;
            case R.id.apply_edit_birth:
                DialogUtils.showDatePicker(this, applyEditBirth.getText().toString(), new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        applyEditBirth.setText(String.valueOf(result));
                    }
                });
                break;
            case R.id.apply_id_card_1:
                // The side must be set before the pick starts, because result 145 reads it to
                // decide which path and image to fill.
                currentCardIndex = 0;
                intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 144);
                break;
            case R.id.apply_id_card_2:
                currentCardIndex = 1;
                intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 144);
                break;
            case R.id.apply_submit:
                submitApply();
                break;
            default:
                break;
        }
    }

    private void submitApply() {
        // Stops at the first empty required field and shows its tag as the message. Later fields
        // and both images are not checked in that case.
        for (int i = 0; i < requiredViews.length; i++) {
            TextView field = requiredViews[i];
            if (TextUtils.isEmpty(field.getText().toString())) {
                ToastUtils.show(String.valueOf(field.getTag()));
                return;
            }
        }
        if (TextUtils.isEmpty(frontIdPath)) {
            ToastUtils.show(R.string.id_hint_1);
        } else if (TextUtils.isEmpty(backIdPath)) {
            ToastUtils.show(R.string.id_hint_2);
        } else {
            loadingDialog.show();
            // Gender is sent as "1" when the man button is checked and "2" otherwise. The phone
            // prefix, phone and code are sent as shown, and the inviter code is read from
            // AppConfig at submit time.
            ApplyApi.getInstance().submit(GlobalBuyersApplication.user.getSecret_key(), applyEditName.getText().toString(), applyManRb.isChecked() ? "1" : "2", applyEditBirth.getText().toString(),
                    applyEditIdNumber.getText().toString(), frontIdPath, backIdPath, applyPhoneHead.getText().toString(), applyEditPhone.getText().toString(), applyEditCode.getText().toString(),
                   applyEditEmail.getText().toString(), AppConfig.getInstance().getInviterCode(), applyEditBankCard.getText().toString(), new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            loadingDialog.dismiss();
                            if (result instanceof String) {
                                showMessage(String.valueOf(result));
                                if (isSuccess(String.valueOf(result))) {
                                    // Result code 2 tells the calling screen that the application
                                    // was accepted. The screen closes only on success and stays
                                    // open after a failed reply.
                                    setResult(2);
                                    finish();
                                }
                            } else {
                                ToastUtils.show(R.string.load_fail);
                            }
                        }
                    });
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Built here, after the views are bound. submitApply iterates this array, so initViews
        // must have run before any submit tap.
        requiredViews = new TextView[]{applyEditName, applyEditBirth, applyEditIdNumber, applyEditPhone, applyEditCode, applyEditEmail, applyEditBankCard};
    }

    //网络请求
    public void httpSendCode(String phone, String code) {
        // An empty phone re-enables the button at once, because the click handler has already
        // disabled it.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.the_phone_cannot_be_empty);
            applyGetPhoneCode.setEnabled(true);
        } else {
            loadingDialog.show();
            ApplyApi.getInstance().sendVerifyCode(phone, code, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    loadingDialog.dismiss();
                    if (result instanceof String) {
                        showMessage(String.valueOf(result));
                        if (isSuccess(String.valueOf(result))) {
                            // On success the button counts down a full 60000 ms from the reply,
                            // separately from the stored start time that initData reads.
                            DialogUtils.startCountDown(applyGetPhoneCode, 60000L);
                        } else {
                            applyGetPhoneCode.setEnabled(true);
                        }
                    } else {
                        applyGetPhoneCode.setEnabled(true);
                        ToastUtils.show(getString(R.string.load_fail));
                    }
                }
            });
        }
    }


}
