/*
 * Collects the recipient, phone, address, optional postcode and ID number, plus two ID card photos
 * picked through DialogUtils' image sheet. It sends them with the user's secret key through
 * AddressApi.addAddress. submit checks the required fields in order and stops at the first empty
 * one. On success it broadcasts locally and closes; on failure it stays open so the user can
 * retry. The chosen photo paths are kept in fields between picking and submitting.
 */
package com.jalrevio.globalBuyer.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.AddressApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;
import com.jalrevio.globalBuyer.view.TitleEditText;

import java.io.File;

/**
 * Adds a new address with its ID card number and photos, then broadcasts ADD_ADDRESS_SUCCESS so
 * the address list, both order screens and the transshipment list reload their address.
 */
public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.et_add_recipients)
    TitleEditText addRecipients;
    @BindView(R.id.et_add_telephone)
    TitleEditText addTelephone;
    @BindView(R.id.et_add_address)
    TitleEditText addAddress;
    @BindView(R.id.et_add_postcode)
    TitleEditText addPostcode;
    @BindView(R.id.et_add_user_code)
    TitleEditText addUserCode;
    @BindView(R.id.iv_photo_positive)
    ImageView photoPositive;
    @BindView(R.id.iv_photo_negative)
    ImageView photoNegative;
    @BindView(R.id.tv_negative_hint)
    TextView negativeHint;
    @BindView(R.id.tv_positive_hint)
    TextView positiveHint;

    /**
     * Checked in this order by submit, so the toast names the first empty field from the top of
     * the form.
     */
    private TitleEditText[] requiredFields;
    /**
     * Paths from the image picker; null until that side is picked, and replaced when the same side
     * is picked again.
     */
    private String frontImagePath;
    private String backImagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.add_address));
        // The same fields as the amend form are required; the postcode may stay empty.
        requiredFields = new TitleEditText[]{addRecipients, addTelephone, addAddress, addUserCode};
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick({R.id.imv_left_back, R.id.btn_submit_add, R.id.iv_photo_positive, R.id.iv_photo_negative})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_left_back:
                finish();
                break;
            case R.id.iv_photo_positive:
                pickPhoto(0);
                break;
            case R.id.iv_photo_negative:
                pickPhoto(1);
                break;
            case R.id.btn_submit_add:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        for (TitleEditText field : requiredFields) {
            // Only emptiness is checked; a field holding just spaces passes and is sent as typed.
            if (TextUtils.isEmpty(field.getText().toString())) {
                // The message is the field's own title followed by the not_empty text, so one
                // string resource serves every field.
                ToastUtils.showMessage(field.getTitle() + getString(R.string.not_empty));
                return;
            }
        }
        // The dialog stays up until the callback, which dismisses it on both outcomes.
        loadingDialog.showDialog();
        // The arguments follow saveAddress of the amend form without the address id and the
        // default flag: key, recipient, postcode, telephone, address, ID number, then the photos.
        // A photo that was not picked is sent as null.
        AddressApi.getInstance().addAddress(GlobalBuyersApplication.user.getSecret_key(), addRecipients.getText().toString(),
                addPostcode.getText().toString(), addTelephone.getText().toString(), addAddress.getText().toString(),
                addUserCode.getText().toString(), TextUtils.isEmpty(frontImagePath) ? null : new File(frontImagePath),
                TextUtils.isEmpty(backImagePath) ? null : new File(backImagePath), new ObjectCallback() {
                    @Override
                    public void onResult(Object data) {
                        loadingDialog.dismissDialog();
                        // addAddress hands back the response text on success and null on a
                        // network error or an unsuccessful reply.
                        if (data instanceof String) {
                            ToastUtils.showMessage(getString(R.string.save_successfully));
                            // LocalBroadcastManager keeps the broadcast inside the app; the action
                            // string must match the one the listening screens register for.
                            LocalBroadcastManager.getInstance(AddAddressActivity.this).sendBroadcast(new Intent("ADD_ADDRESS_SUCCESS"));
                            finish();
                        } else {
                            ToastUtils.showMessage(getString(R.string.save_error));
                        }
                    }
                });
    }

    /**
     * side is 0 for the front photo and any other value for the back, with the same 16:9 crop at
     * 800 by 450 as the amend form.
     */
    private void pickPhoto(final int side) {
        DialogUtils.showImagePickerSheet(this, 16, 9, 800, 450, false,
                new DialogUtils.ImagePickCallback() {
                    @Override
                    public void onImagePicked(int pickType, String imagePath) {
                        // The side captured when the sheet was opened decides which path, preview
                        // and hint change; pickType is not used.
                        if (side == 0) {
                            frontImagePath = imagePath;
                            // The hint over the preview is hidden once a photo is shown, and
                            // nothing on this page shows it again.
                            ImageLoader.showUrl(photoPositive, frontImagePath);
                            positiveHint.setVisibility(View.GONE);
                        } else {
                            backImagePath = imagePath;
                            ImageLoader.showUrl(photoNegative, backImagePath);
                            negativeHint.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
