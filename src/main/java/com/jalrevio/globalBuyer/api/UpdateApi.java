/*
 * Handles app updates: checking for a new release, downloading files with or without a progress
 * dialog, and opening a downloaded APK in the system installer. downloadApk ties a ProgressDialog
 * to the download listener, and ties the dialog's cancel button to the Call that downloadFile
 * returns. fetchFile downloads silently and reports only the outcome. installApk builds the
 * install intent from a file path.
 */
package com.jalrevio.globalBuyer.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.ApiClient;
import com.jalrevio.globalBuyer.javabean.UpdateContentEntity;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;

import java.io.File;

import okhttp3.Call;

public class UpdateApi extends BaseApi {

    private static UpdateApi instance;

    public static UpdateApi getInstance() {
        if (instance == null) {
            instance = new UpdateApi();
        }
        return instance;
    }

    public void downloadApk(final Context context, String fileName, final ObjectCallback callback) {
        // The dialog is created but not shown here. onLength sets its maximum and shows it, so
        // nothing is visible until the total length is reported.
        final ProgressDialog progressDialog = DialogUtils.createProgressDialog(context);
        final Call call = api.downloadFile(fileName, "https://www.shop.example/app/app-release.apk", new ApiClient.DownloadListener() {
            @Override
            public void onSuccess(String s) {
                progressDialog.dismiss();
                callback.onResult(s);
            }

            @Override
            public void onProgress(int i) {
                progressDialog.setProgress(i);
            }

            @Override
            public void onLength(long l) {
                progressDialog.setMax((int) l);
                progressDialog.show();
            }

            @Override
            public void onError(Exception e) {
                // Errors whose message is exactly "Socket closed" get no toast, while every error
                // dismisses the dialog. The callback is never called on error, so callers hear
                // only about a successful download.
                if (!TextUtils.equals(e.getMessage(), "Socket closed")) {
                    ToastUtils.showToastResource(R.string.download_failed);
                }
                progressDialog.dismiss();
            }
        });
        // The cancel button needs the Call that downloadFile returns, so it is attached after the
        // request has started. Pressing it cancels the call and dismisses the dialog.
        progressDialog.setButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }

    public void checkUpdate(ObjectCallback callback) {
        api.checkAppDown(new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String result) {
                // The callback gets null for both a network failure and a non-success code, and an
                // UpdateContentEntity on success.
                if (isSuccess(result)) {
                    UpdateContentEntity entity = JsonUtils.fromJson(result, UpdateContentEntity.class);
                    callback.onResult(entity);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    public void fetchFile(String fileName, String fileUrl, ObjectCallback callback) {
        // Unlike downloadApk there is no dialog: progress and length events are ignored. An error
        // delivers null, and success passes on the listener's string.
        api.downloadFile(fileName, fileUrl, new ApiClient.DownloadListener() {
            @Override
            public void onSuccess(String s) {
                callback.onResult(s);
            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onLength(long l) {

            }

            @Override
            public void onError(Exception e) {
                callback.onResult(null);
            }
        });
    }

    public void installApk(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(context, "com.jalrevio.globalBuyer", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
