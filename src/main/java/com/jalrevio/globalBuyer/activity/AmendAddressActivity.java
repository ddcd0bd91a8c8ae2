/*
 * Edits an existing address that arrives as the "dataBean" intent extra, then sends the changes
 * through AddressApi. initView fills the form and shows any stored ID-card photos. It also
 * downloads each stored photo on a worker thread and saves it locally, filling frontImagePath or
 * backImagePath. Tapping a photo opens the gallery (request 144), then a crop screen (request 145)
 * that writes to a new timestamped file; pickSide tells both results which side they belong to.
 * Saving validates the required fields, compresses whichever photos have paths and uploads them.
 * On success it broadcasts AMEND_ADDRESS_SUCCESS and finishes.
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
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.AddressApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.tools.AppUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ResultCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.TitleEditText;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class AmendAddressActivity extends BaseActivity {

    @BindView(R.id.amend_recipients)
    TitleEditText amendRecipients;
    @BindView(R.id.amend_telephone)
    TitleEditText amendTelephone;
    @BindView(R.id.amend_postcode)
    TitleEditText amendPostcode;
    @BindView(R.id.amend_address)
    TitleEditText amendAddress;
    @BindView(R.id.amend_user_code)
    TitleEditText amendUserCode;
    @BindView(R.id.id_photo_positive)
    ImageView photoPositive;
    @BindView(R.id.id_photo_negative)
    ImageView photoNegative;
    @BindView(R.id.id_photo_positive_hint)
    TextView positiveHint;
    @BindView(R.id.id_photo_negative_hint)
    TextView negativeHint;
    /**
     * Fields checked in array order on save; the first empty one is reported. Postcode is not in
     * the array, so an empty postcode still passes.
     */
    private TitleEditText[] requiredFields;
    /**
     * Address being edited; the save step reads its id, default flag and ID-card number.
     */
    private AddressEntity.DataBean dataBean;
    /**
     * Local file behind the front photo, set by the background download or as the crop target;
     * while empty, no front file is compressed or uploaded.
     */
    private String frontImagePath;
    private String backImagePath;
    /**
     * Path the current side held before the latest gallery pick, put back if the crop does not
     * return RESULT_OK.
     */
    private String previousImagePath;
    @BindView(R.id.include_title)
    TextView includeTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.modify_the_receipt_information));
        dataBean = (AddressEntity.DataBean) getIntent().getSerializableExtra("dataBean");

        if (dataBean != null) {
            amendRecipients.setText(dataBean.getFullname());
            amendTelephone.setText(dataBean.getTelephone());
            amendAddress.setText(dataBean.getAddress());
            // String.valueOf turns the numeric zipcode into its digits for the text field.
            amendPostcode.setText(String.valueOf(dataBean.getZipcode()));

            // ID-card data is optional; without it the number and both photos stay blank and their
            // hints stay visible.
            if (dataBean.getGet_customer_idcard() != null) {
                amendUserCode.setText(dataBean.getGet_customer_idcard().getIdcard_num());

                if (!TextUtils.isEmpty(dataBean.getGet_customer_idcard().getIdcard_front())) {
                    // get() blocks until the bitmap loads, so it runs on a worker thread;
                    // frontImagePath is only set once the bitmap is saved, so a save tapped before
                    // then sends no front photo.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap b = Glide.with(AmendAddressActivity.this).load("https://www.shop.example" + dataBean.getGet_customer_idcard().getIdcard_front())
                                        .j().a().c(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                                frontImagePath = AppUtils.saveBitmap(b);
                            } catch (ExecutionException | InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    // Separately displays the same remote image in the view, with a placeholder
                    // while it loads.
                    Glide.with(this)
                            .load("https://www.shop.example" + dataBean.getGet_customer_idcard().getIdcard_front())
                            .a(R.drawable.ic_item_load)
                            .d()
                            .into(photoPositive);
                    positiveHint.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(dataBean.getGet_customer_idcard().getIdcard_back())) {
                    // Same download-and-save as the front side, filling backImagePath.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap b = Glide.with(AmendAddressActivity.this).load("https://www.shop.example" + dataBean.getGet_customer_idcard().getIdcard_back())
                                        .j().a().c(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                                backImagePath = AppUtils.saveBitmap(b);
                            } catch (ExecutionException | InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    Glide.with(this)
                            .load("https://www.shop.example" + dataBean.getGet_customer_idcard().getIdcard_back())
                            .a(R.drawable.ic_item_load)
                            .d()
                            .into(photoNegative);
                    negativeHint.setVisibility(View.GONE);
                }
            }
        }

        // Built after the fields are filled; array order fixes which blank field is named first.
        requiredFields = new TitleEditText[]{amendRecipients, amendTelephone, amendAddress, amendUserCode};
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_amend_address;
    }

    /**
     * 0 means the front photo and 1 the back photo; set before each pick and read by both activity
     * results.
     */
    private int pickSide = 0;

    @OnClick({R.id.amend_save, R.id.include_return, R.id.id_photo_positive, R.id.id_photo_negative})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_return:
                finish();
                break;
            case R.id.amend_save:
                for (TitleEditText requiredField : requiredFields) {
                    // Stops at the first blank field with a toast of its title plus the "can not
                    // be blank" text, so no request is sent.
                    if (TextUtils.isEmpty(requiredField.getText().toString())) {
                        ToastUtils.show(requiredField.getTitle() + getString(R.string.can_not_be_blank));
                        return;
                    }
                }

                // Dismissed only inside the API callback, after compression and the request.
                progressDialog.show();
                File positive = null;
                File negative = null;

                // Each side with a local path is compressed into a new timestamped jpg under
                // globalBuyers; a side without one stays null and is not uploaded.
                if (!TextUtils.isEmpty(frontImagePath)) {
                    String imagePath = Environment.getExternalStorageDirectory().getPath() + "/globalBuyers/"
                            + System.currentTimeMillis() + ".jpg";
                    positive = AppUtils.compressImage(new File(frontImagePath), imagePath);
                }
                if (!TextUtils.isEmpty(backImagePath)) {
                    String imagePath = Environment.getExternalStorageDirectory().getPath() + "/globalBuyers/"
                            + System.currentTimeMillis() + ".jpg";
                    negative = AppUtils.compressImage(new File(backImagePath), imagePath);
                }

                String userCode;
                // If the card number is unchanged and no photo is being uploaded, an empty
                // userCode is sent. Example: stored number equals the typed one and both paths are
                // empty, so userCode is "". If either photo is present, the typed number is sent.
                if (dataBean.getGet_customer_idcard() != null && TextUtils.equals(dataBean.getGet_customer_idcard()
                        .getIdcard_num(), amendUserCode.getText().toString()) && positive == null
                        && negative == null) {
                    userCode = "";
                } else {
                    userCode = amendUserCode.getText().toString();
                }

                // The default flag goes unchanged as a string; all other values come from the
                // form.
                AddressApi.getInstance().amendAddress(GlobalBuyersApplication.user.getSecret_key(), String.valueOf(dataBean.getId()),
                        amendRecipients.getText().toString(),
                        amendPostcode.getText().toString(), amendTelephone.getText().toString(),
                        amendAddress.getText().toString(), String.valueOf(dataBean.getDefaultX()),
                        userCode, positive, negative, new ResultCallback() {
                            @Override
                            public void onResult(Object resultEntity) {
                                progressDialog.dismiss();
                                // Only an AddressEntity result counts as success; anything else
                                // shows the failure toast and leaves the screen open for another
                                // try.
                                if (resultEntity instanceof AddressEntity) {
                                    ToastUtils.show(getString(R.string.amend_successfully));
                                    // Local broadcast so listeners for AMEND_ADDRESS_SUCCESS in
                                    // this app can refresh.
                                    LocalBroadcastManager.getInstance(AmendAddressActivity.this).sendBroadcast(
                                            new Intent("AMEND_ADDRESS_SUCCESS"));
                                    finish();
                                } else {
                                    ToastUtils.show(getString(R.string.amend_failed));
                                }
                            }
                        });
                break;
            case R.id.id_photo_positive:
                pickSide = 0;
                // Gallery pick; onActivityResult passes the chosen image to a crop request.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 144);
                break;
            case R.id.id_photo_negative:
                pickSide = 1;
                Intent intent2 = new Intent(Intent.ACTION_PICK);
                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent2, 144);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 144 branch already replaced this side's path with the crop target, so a crop that
        // fails or is cancelled restores the saved path. This check comes before the null-data
        // check because such a result may carry no data.
        if (requestCode == 145 && resultCode != RESULT_OK) {
            if (pickSide == 0) {
                frontImagePath = previousImagePath;
            } else {
                backImagePath = previousImagePath;
            }
            return;
        }
        // A pick that returns no data is ignored; paths are untouched because previousImagePath is
        // only saved in the 144 branch.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 144:
                // The crop output file goes in this folder, so it must exist first.
                File parentPath = new File(Environment.getExternalStorageDirectory().getPath() + "/globalBuyers");
                if (!parentPath.exists()) {
                    parentPath.mkdirs();
                }
                // Saved before the path below is overwritten, so a cancelled crop can restore it.
                previousImagePath = pickSide == 0 ? frontImagePath : backImagePath;
                File myCaptureFile;
                if (pickSide == 0) {
                    frontImagePath = Environment.getExternalStorageDirectory().getPath() + "/globalBuyers/"
                            + System.currentTimeMillis() + ".jpg";
                    myCaptureFile = new File(frontImagePath);
                } else {
                    backImagePath = Environment.getExternalStorageDirectory().getPath() + "/globalBuyers/"
                            + System.currentTimeMillis() + ".jpg";
                    myCaptureFile = new File(backImagePath);
                }
                final Intent intent = new Intent("com.android.camera.action.CROP");

                Uri outputUri = Uri.fromFile(myCaptureFile);
                Uri imageUri;

                // support Android 7.0
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // On API 24 and up, the picked content Uri is resolved to a real file path and
                    // wrapped by FileProvider, and the read flag lets the crop app open it.
                    File imageFile = new File(AppUtils.getRealPath(this, data.getData()));
                    imageUri = FileProvider.getUriForFile(this, "com.jalrevio.globalBuyer", imageFile);
                } else {
                    imageUri = data.getData();
                }

                // 设置裁剪
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("crop", "true");
                //设置输出比例
                intent.putExtra("scale", true);
                // 设置是否返回数据
                intent.putExtra("return-data", false);
                // 设置返回图片输出的地方
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                // 设置返回图片的格式
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true); // no face detection

                // With return-data false, the cropped image comes back only as the file at
                // outputUri, which the 145 branch loads by path.
                startActivityForResult(intent, 145);
                break;
            case 145:
                // The side's path now points to the cropped file, so it is shown and the hint
                // hidden.
                if (pickSide == 0) {
                    Glide.with(this).load(frontImagePath).into(photoPositive);
                    positiveHint.setVisibility(View.GONE);
                } else {
                    Glide.with(this).load(backImagePath).into(photoNegative);
                    negativeHint.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
