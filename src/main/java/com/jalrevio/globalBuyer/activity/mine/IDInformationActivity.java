/*
 * Lets the user view and replace the ID card photos and ID number linked to one delivery address,
 * then upload them together. initData fetches the saved cards and fills the screen from the one
 * whose address id matches the "address_id" intent extra. Tapping a photo opens the gallery
 * (request 144), whose result launches a crop (request 145). The crop result is stored in
 * frontPath or backPath, chosen by photoSide. The save button checks that both paths and the
 * number are set, copies the files, and uploads them with the address id and number.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.FileProvider;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Call;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.base.BaseHandler;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.javabean.FileEntity;
import com.jalrevio.globalBuyer.javabean.UploadIDCardEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.TitleEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IDInformationActivity extends BaseActivity {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.id_number)
    TitleEditText idNumber;
    @BindView(R.id.id_photo_positive)
    ImageView idPhotoPositive;
    @BindView(R.id.id_photo_negative)
    ImageView idPhotoNegative;
    @BindView(R.id.id_relative)
    RelativeLayout relativeLayout;

    /**
     * 0 means the front photo and 1 the back. Both pickers use request code 144, so this value,
     * set before the picker opens, is the only way the crop result knows which slot to fill.
     */
    private int photoSide = 0;   //正反面
    /**
     * This and backPath are set only from a crop result, or from a copy made when saving. The
     * photos loaded from the server never set them, so saving always needs both photos picked
     * again in this session.
     */
    private String frontPath;                   //身份证正面照片路径
    private String backPath;                   //身份证反面照片路径
    /**
     * Written each time a crop is launched and read back in the 145 result, so it always holds the
     * file of the latest crop.
     */
    private String cropPath;                   //剪切输出路径

    /**
     * Built once, holding the first snackbar shown, and reused for every later delayed dismiss.
     */
    private DismissHandler dismissHandler;
    private Snackbar snackbar;

    //定时关闭snackbar
    private class DismissHandler extends BaseHandler<Snackbar> {
        public DismissHandler(Snackbar object) {
            super(object);
        }

        /**
         * Any message closes the snackbar. The isShown check skips the dismiss when the user
         * already closed it through its action.
         */
        @Override
        public void handleMessage(Snackbar object, Message msg) {
            super.handleMessage(object, msg);
            if (object.isShown()) {
                object.dismiss();
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.ID_information));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both callbacks dismiss the dialog, so it closes on failure as well as on success.
        loadingDialog.showDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        HttpManager.get(IDInformationActivity.class, "https://www.shop-platform.example/api/platform/web/customer/idcard", params, new HttpManager.HttpCallback() {
            @Override public void onFailure(Call call, Exception e) {
                ToastUtils.show(getString(R.string.load_fail));
                loadingDialog.dismissDialog();
            }

            @Override public void onSuccess(String response) {
                loadingDialog.dismissDialog();
                if (isSuccess(response)) {
                    UploadIDCardEntity idCardEntity = dataHelper.fromJson(response, UploadIDCardEntity.class);
                    // Scans every returned card and keeps the one whose customer_address_id equals
                    // the "address_id" extra, which defaults to 0. If several match, each match
                    // overwrites the views, so the last one wins.
                    for (int i = 0; i < idCardEntity.getData().size(); i++) {
                        if (idCardEntity.getData().
                            get(i).getCustomer_address_id() == getIntent().getIntExtra("address_id", 0)) {
                            // The card holds a path that is appended to the site host to form the
                            // full image URL.
                            Glide.with(IDInformationActivity.this).load("https://www.shop-platform.example" + idCardEntity.getData().
                                get(i).getIdcard_front()).placeholder(R.drawable.ic_item_load).dontAnimate().into(idPhotoPositive);
                            Glide.with(IDInformationActivity.this).load("https://www.shop-platform.example" + idCardEntity.getData().
                                get(i).getIdcard_back()).placeholder(R.drawable.ic_item_load).dontAnimate().into(idPhotoNegative);
                            idNumber.setText(idCardEntity.getData().get(i).getIdcard_num());
                        }
                    }
                    // The hint appears only when no number was filled for this address and the
                    // stored setting still allows it. Its action turns the setting off, so it
                    // stops appearing on later visits.
                    if (TextUtils.isEmpty(idNumber.getText().toString())
                        && AppSettings.getInstance().isIdCardHint()) {
                        snackbar = Snackbar.make(relativeLayout, R.string.add_id_information_hint, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.price_hint_tv1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //点击后不再显示提示
                                    AppSettings.getInstance().setIdCardHint(false);
                                    snackbar.dismiss();
                                }
                            });
                        snackbar.setActionTextColor(getResources().getColor(R.color.color_3C3C3C));

                        // Reaches into the snackbar's own layout through its library ids
                        // (snackbar_text, snackbar_action) to restyle it. The cast depends on
                        // getView returning a SnackbarLayout.
                        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                        snackbarLayout.setBackgroundResource(R.color.color_FF9934);
                        TextView textView = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                        // Lifts the default line limit so a long hint is not cut off.
                        textView.setMaxLines(5);  // show multiple line
                        TextView btn = (TextView) snackbarLayout.findViewById(R.id.snackbar_action);
                        TextPaint textPaint = btn.getPaint();
                        textPaint.setFakeBoldText(true);
                        textPaint.setAntiAlias(true);
                        textPaint.setDither(true);
                        snackbar.show();
                        // Created only on first use and tied to the snackbar it was given then.
                        if (dismissHandler == null) {
                            dismissHandler = new DismissHandler(snackbar);
                        }
                        // LENGTH_INDEFINITE never closes by itself, so the handler closes it after
                        // 7000 ms.
                        dismissHandler.sendMessageDelayed(new Message(), 7000);
                    }
                } else ToastUtils.show(getString(R.string.load_fail));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_information;
    }

    @OnClick({
        R.id.include_return,
        R.id.id_photo_positive,
        R.id.id_photo_negative,
        R.id.id_photo_save
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_return:
                this.finish();
                break;
            case R.id.id_photo_positive:
                // Must be set before the picker opens, because it is read only when the crop
                // finishes.
                photoSide = 0;
                Intent intent1 = new Intent(Intent.ACTION_PICK);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent1, 144);
                break;
            case R.id.id_photo_negative:
                photoSide = 1;
                Intent intent2 = new Intent(Intent.ACTION_PICK);
                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent2, 144);
                break;
            case R.id.id_photo_save:
                // The checks run in the order front, back, number. The first missing item shows
                // its own hint and stops the save before the dialog appears.
                if (TextUtils.isEmpty(frontPath)) {
                    ToastUtils.show(getString(R.string.id_hint_1));
                    return;
                }
                if (TextUtils.isEmpty(backPath)) {
                    ToastUtils.show(getString(R.string.id_hint_2));
                    return;
                }
                if (TextUtils.isEmpty(idNumber.getText().toString())) {
                    ToastUtils.show(getString(R.string.id_hint_3));
                    return;
                }
                loadingDialog.showDialog();
                //复制文件
                String frontCopyPath = Environment.getExternalStorageDirectory().getPath() + "/globalBuyers/" + System.currentTimeMillis() + ".jpg";
                File frontFile = new File(frontPath);
                String backCopyPath = Environment.getExternalStorageDirectory().getPath() + "/globalBuyers/" + System.currentTimeMillis() + "_back.jpg";
                File backFile = new File(backPath);
                File frontCopyFile = CommonUtils.copyFile(frontFile, frontCopyPath);
                File backCopyFile = CommonUtils.copyFile(backFile, backCopyPath);
                // Both paths switch to the copies only when both copies succeed. Otherwise the
                // upload sends the crop files.
                if (frontCopyFile != null && backCopyFile != null) {
                    frontPath = frontCopyFile.getPath();
                    backPath = backCopyFile.getPath();
                }
                List<FileEntity> files = new ArrayList<>();
                FileEntity front = new FileEntity();
                front.setFileKey("idcard_front");
                front.setFileValue(frontPath);
                FileEntity back = new FileEntity();
                back.setFileKey("idcard_back");
                back.setFileValue(backPath);
                files.add(front);
                files.add(back);
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
                // Uses the same extra, with the same default of 0, that picked the card in
                // initData.
                params.put("address_id", String.valueOf(getIntent().getIntExtra("address_id", 0)));
                params.put("idcard_num", idNumber.getText().toString());

                HttpManager.upload(IDInformationActivity.class, "https://www.shop-platform.example/api/platform/web/customer/upload/idcard", files, params, new HttpManager.HttpCallback() {
                    @Override public void onFailure(Call call, Exception e) {
                        ToastUtils.show(getString(R.string.upload_failed));
                        loadingDialog.dismissDialog();
                    }

                    @Override public void onSuccess(String response) {
                        loadingDialog.dismissDialog();
                        if (isSuccess(response)) {
                            ToastUtils.show(getString(R.string.upload_successfully));
                            // Closes the screen only after the server confirms; a failed save
                            // leaves the entered data in place.
                            finish();
                        } else {
                            ToastUtils.show(getString(R.string.upload_failed));
                        }
                    }
                });
                break;
            default:
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop result (145) is let through even with null data, because the image is written
        // to the EXTRA_OUTPUT file instead of coming back in the intent. A pick with no data, such
        // as a cancelled gallery, returns here.
        if (data == null && requestCode != 145) return;
        switch (requestCode) {
            case 144:
                Uri newUri;
                //判断文件夹路径是否存在
                File appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/globalBuyers");
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                //定义剪切后图片文件路径
                File dirFile;
                cropPath = Environment.getExternalStorageDirectory().getPath() + "/globalBuyers/" + System.currentTimeMillis() + ".jpg";
                dirFile = new File(cropPath);
                //跳转到图片截取界面
                Intent intent = new Intent("com.android.camera.action.CROP");
                Uri uri = Uri.fromFile(dirFile);
                // From Android N on, the picked URI is turned into a file path by
                // CommonUtils.getPath. It is then wrapped again as a FileProvider content URI, and
                // the crop activity gets read access to it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String path = CommonUtils.getPath(this, data.getData());
                    File file1 = new File(path);
                    newUri = FileProvider.getUriForFile(this, "com.jalrevio.globalBuyer", file1);
                } else {
                    newUri = data.getData();
                }
                intent.setDataAndType(newUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("scale", true);           //黑边
                // With return-data false the crop sends back no bitmap. The output goes to the
                // cropPath file named by EXTRA_OUTPUT, which the 145 case reads.
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true); // no face detection
                startActivityForResult(intent, 145);
                break;
            case 145:
                // A cancelled crop keeps the earlier path and image for that side.
                if (resultCode != RESULT_OK) break;
                // photoSide, set when the photo was tapped, decides whether the new crop replaces
                // the front or the back.
                if (photoSide == 0) {
                    frontPath = cropPath;
                    Glide.with(this).load(frontPath).into(idPhotoPositive);
                } else {
                    backPath = cropPath;
                    Glide.with(this).load(backPath).into(idPhotoNegative);
                }
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
