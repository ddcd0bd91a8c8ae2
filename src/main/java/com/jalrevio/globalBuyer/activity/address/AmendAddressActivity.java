/*
 * Edits an existing address. initView fills the form from the entry passed under dataBean and,
 * where the entry has ID card photos, shows them and saves copies to local files so that an
 * unchanged photo can still be uploaded. Tapping either photo opens an image picker that replaces
 * that side's path and preview. Submit checks the required fields, sends every field and both
 * photo files through AddressApi.saveAddress, and on success broadcasts AMEND_ADDRESS_SUCCESS and
 * closes.
 */
package com.jalrevio.globalBuyer.activity.address;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;
import com.jalrevio.globalBuyer.view.TitleEditText;

import java.io.File;

public class AmendAddressActivity extends BaseActivity {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.et_amend_recipients)
    TitleEditText amendRecipients;
    @BindView(R.id.et_amend_telephone)
    TitleEditText amendTelephone;
    @BindView(R.id.et_amend_address)
    TitleEditText amendAddress;
    @BindView(R.id.et_amend_postcode)
    TitleEditText amendPostcode;
    @BindView(R.id.et_amend_user_code)
    TitleEditText amendUserCode;
    @BindView(R.id.iv_photo_positive)
    ImageView photoPositive;
    @BindView(R.id.iv_photo_negative)
    ImageView photoNegative;
    @BindView(R.id.tv_negative_hint)
    TextView negativeHint;
    @BindView(R.id.tv_positive_hint)
    TextView positiveHint;

    /**
     * The entry being edited; its id and default flag are sent back unchanged on submit.
     */
    private AddressEntity.DataBean addressData;
    private TitleEditText[] requiredFields;
    /**
     * Local file paths for the front and back photos, filled by the picker or by the download
     * callbacks; an empty path means no file is sent for that side.
     */
    private String frontImagePath;
    private String backImagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_amend_address;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.amend_address));
        addressData = (AddressEntity.DataBean) getIntent().getSerializableExtra("dataBean");
        if (addressData != null) {
            amendRecipients.setText(addressData.getFullname());
            amendTelephone.setText(addressData.getTelephone());
            amendAddress.setText(addressData.getAddress());
            amendPostcode.setText(String.valueOf(addressData.getZipcode()));
            if (addressData.getGet_customer_idcard() != null) {
                amendUserCode.setText(addressData.getGet_customer_idcard().getIdcard_num());
                if (!TextUtils.isEmpty(addressData.getGet_customer_idcard().getIdcard_front())) {
                    // The stored photo path is relative, so the site's base address is put in
                    // front of it. The bitmap is fetched apart from the displayed image so that it
                    // can be written to a file for upload.
                    ImageLoader.loadBitmap(this, "https://www.store.example" + addressData.getGet_customer_idcard().getIdcard_front(), new ObjectCallback() {
                        @Override
                        public void onResult(Object data) {
                            // This runs whenever loading completes; if the user picks a new photo
                            // first, the picked path is kept.
                            if (TextUtils.isEmpty(frontImagePath)) {
                                frontImagePath = CommonUtils.saveBitmap((Bitmap) data);
                            }
                        }
                    });
                    ImageLoader.showUrl(photoPositive, "https://www.store.example" + addressData.getGet_customer_idcard().getIdcard_front());
                    // Hiding the hint marks the slot as already holding a photo.
                    positiveHint.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(addressData.getGet_customer_idcard().getIdcard_back())) {
                    ImageLoader.loadBitmap(this, "https://www.store.example" + addressData.getGet_customer_idcard().getIdcard_back(), new ObjectCallback() {
                        @Override
                        public void onResult(Object data) {
                            if (TextUtils.isEmpty(backImagePath)) {
                                backImagePath = CommonUtils.saveBitmap((Bitmap) data);
                            }
                        }
                    });
                    ImageLoader.showUrl(photoNegative, "https://www.store.example" + addressData.getGet_customer_idcard().getIdcard_back());
                    negativeHint.setVisibility(View.GONE);
                }
            }
        }
        // Postcode is left out, so it may be submitted empty. The order here is the order in which
        // empty fields are checked, and only the first empty one is reported.
        requiredFields = new TitleEditText[]{amendRecipients, amendTelephone, amendAddress, amendUserCode};
    }

    @OnClick({R.id.imv_left_back, R.id.btn_submit_amend, R.id.iv_photo_positive, R.id.iv_photo_negative})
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
            case R.id.btn_submit_amend:
                // Stops at the first empty field and shows its title followed by the not-empty
                // text.
                for (TitleEditText field : requiredFields) {
                    if (TextUtils.isEmpty(field.getText().toString())) {
                        ToastUtils.showMessage(field.getTitle() + getString(R.string.not_empty));
                        return;
                    }
                }
                loadingDialog.showDialog();
                // A side with no path is passed as null, so no file is sent for that photo.
                AddressApi.getInstance().saveAddress(GlobalBuyersApplication.user.getSecret_key(), String.valueOf(addressData.getId()), amendRecipients.getText().toString(),
                        amendPostcode.getText().toString(), amendTelephone.getText().toString(), amendAddress.getText().toString(), String.valueOf(addressData.getDefaultX()),
                        amendUserCode.getText().toString(), TextUtils.isEmpty(frontImagePath) ? null : new File(frontImagePath), TextUtils.isEmpty(backImagePath) ? null : new File(backImagePath), new ObjectCallback() {
                            @Override
                            public void onResult(Object data)
                            {
                                loadingDialog.dismissDialog();
                                // Success is judged only by the callback receiving an
                                // AddressEntity; any other object, including null, counts as
                                // failure.
                                if (data instanceof AddressEntity)
                                {
                                    ToastUtils.showMessage(getString(R.string.amend_success));
                                    // AddressActivity registered this action and reloads its list
                                    // when it arrives.
                                    LocalBroadcastManager.getInstance(AmendAddressActivity.this).sendBroadcast(new Intent("AMEND_ADDRESS_SUCCESS"));
                                    finish();
                                }
                                else
                                {
                                    ToastUtils.showMessage(getString(R.string.amend_failure));
                                }
                            }

                        });
                break;
            default:
                break;
        }
    }


    /**
     * side 0 means the front photo and any other value means the back. The picked path and preview
     * replace whatever that side held before, and pickType is ignored.
     */
    private void pickPhoto(final int side)
    {
        DialogUtils.showImagePickerSheet(this, 16, 9, 800, 450, false,
                new DialogUtils.ImagePickCallback()
                {
                    @Override
                    public void onImagePicked(int pickType, String imagePath)
                    {
                        if (side == 0)
                        {
                            frontImagePath = imagePath;
                            ImageLoader.showUrl(photoPositive, frontImagePath);
                            positiveHint.setVisibility(View.GONE);
                        }
                        else
                        {
                            backImagePath = imagePath;
                            ImageLoader.showUrl(photoNegative, backImagePath);
                            negativeHint.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
