/*
 * Edits the logged-in user's profile fields, uploads a new avatar and handles logout. initData
 * fills the fields from the shared user object. Sex is shown as text, while its numeric code (1 or
 * 2) is kept in the field's hint, and the save request sends that hint. Saving posts the fields,
 * rebuilds the shared user from the response, caches it as JSON and broadcasts REFRESH_DATA.
 * Choosing an avatar runs a pick (request 144), a square crop to a file (request 145) and an
 * upload that updates the avatar and broadcasts REFRESH_DATA; logout clears stored login values
 * and broadcasts LOG_OUT.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import okhttp3.Call;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.AmendPasswordActivity;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.javabean.FileEntity;
import com.jalrevio.globalBuyer.javabean.LogInEntity;
import com.jalrevio.globalBuyer.javabean.UserEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.TitleEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AmendUserActivity extends BaseActivity {

    @BindView(R.id.modification_mobile_phone)
    TitleEditText editMobilePhone;
    @BindView(R.id.modification_nickname)
    TitleEditText editNickname;
    @BindView(R.id.modification_phone)
    TitleEditText editPhone;
    @BindView(R.id.modification_sex)
    TitleEditText editSex;
    @BindView(R.id.modification_birth)
    TitleEditText editBirth;
    @BindView(R.id.modification_email)
    TitleEditText editEmail;
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.include_menu)
    TextView includeMenu;
    /**
     * Path of the crop output file. It is set when request 144 returns and uploaded when request
     * 145 returns, and it keeps the value from the most recent pick.
     */
    private String photoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_amend_user;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.change_information));
        includeMenu.setVisibility(View.VISIBLE);
        includeMenu.setText(getString(R.string.save));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        editNickname.setText(GlobalBuyersApplication.user.getFullname());
        editPhone.setText(GlobalBuyersApplication.user.getTelephone());
        // Only sex code 1 shows as man, and any other value shows as woman. The hint keeps the raw
        // code so that saving sends it unchanged.
        editSex.setText(GlobalBuyersApplication.user.getSex() == 1 ? getString(R.string.man) : getString(R.string.woman));
        editSex.setHint(String.valueOf(GlobalBuyersApplication.user.getSex()));
        editMobilePhone.setText(GlobalBuyersApplication.user.getMobile_phone());
        editBirth.setText(GlobalBuyersApplication.user.getBirth());
        editEmail.setText(GlobalBuyersApplication.user.getEmail_name());
    }

    @OnClick({R.id.include_return, R.id.modification_avatar, R.id.modification_password, R.id.modification_sex, R.id.modification_birth, R.id.modification_logout, R.id.include_menu, R.id.cancel_cancellation})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.include_return:
                finish();
                break;
            case R.id.modification_avatar:
                intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 144);
                break;
            case R.id.modification_password:
                startActivity(new Intent(this, AmendPasswordActivity.class));
                break;
            case R.id.cancel_cancellation:
                startActivity(new Intent(this, AccountCancellationActivity.class));
                break;
            case R.id.modification_sex:
                final String[] options = new String[]{getString(R.string.man), getString(R.string.woman)};
                // Preselects woman only when the shown text equals the woman string; any other
                // text preselects man.
                int checked = editSex.getText().toString().equals(getString(R.string.woman)) ? 1 : 0;
                new AlertDialog.Builder(this).setTitle(getString(R.string.choose_sex)).setSingleChoiceItems(options, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editSex.setText(options[which]);
                        // The hint stores which plus one, so man at index 0 saves as "1" and woman
                        // at index 1 saves as "2", matching the codes read in initData.
                        editSex.setHint(String.valueOf(which + 1));
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancel), null).show();
                break;
            case R.id.modification_birth:
                // The default picker date is 1 January 2000, with the month kept 1-based like the
                // shown text. A birth such as "1990-7-15" splits on "-" into {1990, 7, 15}. The
                // month then becomes 6 for the 0-based dialog, while a month of 0 is passed
                // unchanged. Each part is parsed with Integer.valueOf.
                int[] date = new int[]{2000, 0, 1};
                if (!TextUtils.isEmpty(editBirth.getText().toString())) {
                    String[] temp = editBirth.getText().toString().split("-");
                    for (int i = 0; i < temp.length; i++) {
                        date[i] = Integer.valueOf(temp[i]);
                    }
                }
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The dialog's month is 0-based, so one is added. The date is written as
                        // year-month-day without zero padding, for example 1990-7-15, which is the
                        // format the parser above splits.
                        editBirth.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                }, date[0], date[1] > 0 ? date[1] - 1 : date[1], date[2]).show();
                break;
            case R.id.modification_logout:
                // Sends the push unbind for the current key with no callback. It then clears each
                // stored login value and the cached user, and replaces the shared user with an
                // empty one. LOG_OUT lets other screens react to the logout.
                ArrayMap<String, String> jpush = new ArrayMap<>();
                jpush.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
                HttpManager.postForm(MainActivity.class, "https://www.shop-backend.example/api/platform/web/customer/jpush/unbind", jpush, null);
                AppSettings.getInstance().setWechatCode("");
                AppSettings.getInstance().setFacebookCode("");
                AppSettings.getInstance().setUserEmail("");
                AppSettings.getInstance().setUserPassword("");
                AppSettings.getInstance().setUserDistributorId("");
                AppDataCache.getInstance().setUserCache("");
                GlobalBuyersApplication.user = new UserEntity();
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("LOG_OUT"));
                finish();
                break;
            case R.id.include_menu:
                // Nickname is the only required field. The empty message joins that field's title
                // with the cannot-be-blank text.
                if (TextUtils.isEmpty(editNickname.getText().toString())) {
                    ToastUtils.show(editNickname.getTitle() + getString(R.string.can_not_be_blank));
                } else {
                    loadingDialog.showDialog();
                    CommonUtils.hideKeyboard(this);
                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    // Empty optional fields are sent as a single space rather than an empty
                    // string. Sex is sent from the hint code set in initData or by the sex dialog.
                    arrayMap.put("birth", TextUtils.isEmpty(editBirth.getText().toString()) ? " " : editBirth.getText().toString());
                    arrayMap.put("mobile_phone", TextUtils.isEmpty(editMobilePhone.getText().toString()) ? " " : editMobilePhone.getText().toString());
                    arrayMap.put("fullname", editNickname.getText().toString());
                    arrayMap.put("telephone", TextUtils.isEmpty(editPhone.getText().toString()) ? " " : editPhone.getText().toString());
                    arrayMap.put("sex", editSex.getHint().toString());
                    arrayMap.put("email_name", TextUtils.isEmpty(editEmail.getText().toString()) ? " " : editEmail.getText().toString());
                    arrayMap.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
                    // A failed request and a non-success reply both show the save error. The
                    // loading dialog is dismissed first in each case.
                    HttpManager.postForm(AmendUserActivity.class, "https://www.shop-backend.example/api/platform/web/customer/edit", arrayMap, new HttpManager.HttpCallback() {
                        @Override
                        public void onFailure(Call call, final Exception e) {
                            loadingDialog.dismissDialog();
                            ToastUtils.show(getString(R.string.save_error));
                        }

                        @Override
                        public void onSuccess(final String response) {
                            loadingDialog.dismissDialog();
                            if (isSuccess(response)) {
                                ToastUtils.show(getString(R.string.save_successfully));
                                // Rebuilds the shared user from the response data, field by field,
                                // but keeps the local bind value because it is not read from the
                                // response. The new user replaces the shared one, is cached as
                                // JSON, and REFRESH_DATA tells other screens to reload.
                                LogInEntity data = dataHelper.fromJson(response, LogInEntity.class);
                                UserEntity userEntity = new UserEntity();
                                userEntity.setId(String.valueOf(data.getData().getId()));
                                userEntity.setTelephone(data.getData().getTelephone());
                                userEntity.setSex(data.getData().getSex());
                                userEntity.setAvatar(data.getData().getAvatar());
                                userEntity.setSecret_key(data.getData().getSecret_key());
                                userEntity.setFullname(data.getData().getFullname());
                                userEntity.setMobile_phone(data.getData().getMobile_phone());
                                userEntity.setBind(GlobalBuyersApplication.user.getBind());
                                userEntity.setBirth(data.getData().getBirth());
                                userEntity.setEmail_name(data.getData().getEmail_name());
                                userEntity.setEmail(data.getData().getEmail());
                                userEntity.setCreated_at(data.getData().getCreated_at());
                                GlobalBuyersApplication.user = userEntity;
                                AppDataCache.getInstance().setUserCache(JsonUtils.toJson(userEntity));
                                LocalBroadcastManager.getInstance(AmendUserActivity.this).sendBroadcast(new Intent("REFRESH_DATA"));
                            } else {
                                ToastUtils.show(getString(R.string.save_error));
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // No result intent means nothing was picked or cropped, so neither request code continues.
        if (null == intent) {
            return;
        }
        Intent cameraIntent;
        switch (requestCode) {
            // image picked: crop it into a new file
            case 144:
                File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/globalBuyers");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Each pick gets a new timestamped file name. The crop writes to this path, and
                // request 145 uploads it.
                photoPath = Environment.getExternalStorageDirectory().getPath() + "/globalBuyers/" + System.currentTimeMillis() + ".jpg";
                File cameraFile = new File(photoPath);
                cameraIntent = new Intent("com.android.camera.action.CROP");
                Uri uri = Uri.fromFile(cameraFile);
                Uri uri2;
                // From API 24 the picked image is resolved to a file path through
                // CommonUtils.getFilePath and exposed through the app's FileProvider authority
                // with read permission. requireNonNull throws if no path is resolved. Older
                // versions pass the picked URI unchanged.
                if (Build.VERSION.SDK_INT >= 24) {
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri2 = FileProvider.getUriForFile(this, "com.jalrevio.globalBuyer", new File(Objects.requireNonNull(CommonUtils.getFilePath(this, intent.getData()))));
                } else {
                    uri2 = intent.getData();
                }
                cameraIntent.setDataAndType(uri2, "image/*");
                cameraIntent.putExtra("crop", "true");
                // aspectX and aspectY of 1 ask for a square crop. With return-data false and
                // EXTRA_OUTPUT set, the cropped image is written to photoPath instead of being
                // returned in the intent.
                cameraIntent.putExtra("aspectX", 1);
                cameraIntent.putExtra("aspectY", 1);
                cameraIntent.putExtra("scale", true);
                cameraIntent.putExtra("return-data", false);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                cameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                cameraIntent.putExtra("noFaceDetection", true);
                startActivityForResult(cameraIntent, 145);
                break;
            // cropped image ready: upload it as the avatar
            case 145:
                // A crop cancelled with an intent wrote no file, so nothing is uploaded.
                if (resultCode != RESULT_OK) break;
                // The upload sends one file part under the key "avatar" plus the user's secret
                // key. If photoPath is empty, the entity is added with no file value.
                List<FileEntity> list = new ArrayList<>();
                FileEntity fileEntity = new FileEntity();
                fileEntity.setFileKey("avatar");
                if (!TextUtils.isEmpty(photoPath)) {
                    fileEntity.setFileValue(photoPath);
                }
                list.add(fileEntity);
                ArrayMap<String, String> kvMap = new ArrayMap<>();
                kvMap.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
                loadingDialog.showDialog();
                // The loading dialog is dismissed on both failure and success, before any toast is
                // shown or the reply is parsed.
                HttpManager.upload(AmendUserActivity.class, "https://www.shop-backend.example/api/platform/web/customer/upload/avatar", list, kvMap, new HttpManager.HttpCallback() {
                    @Override
                    public void onFailure(Call call, final Exception e) {
                        ToastUtils.show(getString(R.string.upload_failed));
                        loadingDialog.dismissDialog();
                    }

                    @Override
                    public void onSuccess(final String response) {
                        loadingDialog.dismissDialog();
                        if (isSuccess(response)) {
                            ToastUtils.show(getString(R.string.upload_successfully));
                            // Parsing and the avatar update run on a new thread. The reply's
                            // "data" value is prefixed with the fixed server address to form the
                            // avatar URL on the shared user. REFRESH_DATA is broadcast after the
                            // try block, so it is sent even when parsing throws.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        GlobalBuyersApplication.user.setAvatar("https://www.shop-backend.example" + json.optString("data"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    LocalBroadcastManager.getInstance(AmendUserActivity.this).sendBroadcast(new Intent("REFRESH_DATA"));
                                }
                            }).start();
                        } else {
                            ToastUtils.show(getString(R.string.upload_failed));
                        }
                    }
                });
                break;
        }
    }

}
