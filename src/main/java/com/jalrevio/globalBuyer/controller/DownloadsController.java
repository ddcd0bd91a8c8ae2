/*
 * Downloads files through CoreEngine and installs a downloaded APK. downloadsAPK shows a progress
 * dialog while the app file downloads and returns the saved path. checkIsAndroidO then either
 * installs the APK or asks for install permission first. httpDownloadFile is a silent download
 * that reports the path or null.
 */
package com.jalrevio.globalBuyer.controller;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.core.CoreEngine;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.SimpleCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.CustomDialog;

import java.io.File;

public class DownloadsController extends BaseController {

    private static DownloadsController controller;
    /**
     * Request code for the install permission request; the permission result comes back to the
     * activity with this code.
     */
    public static final int CHECK_IS_ANDROID_O = 10000;
    public static final int INSTALL_APK = 10001;

    public static DownloadsController getInstance() {
        if (controller == null) {
            controller = new DownloadsController();
        }
        return controller;
    }

    /**
     * 下载文件
     */
    public void downloadsAPK(final Context context,final String path,final SimpleCallback simpleCallback) {
        // The dialog is created before the request starts but is shown only in onStart, once the
        // file size is known.
        final ProgressDialog progressDialog = CustomDialog.createDownLoadAPKDialog(context);
        coreEngine.downloadFile(path, HttpUrl.DOWN_APP_FILE, new CoreEngine.DownloadsCallback() {
            @Override
            public void onStart(long max) {
                // The size is cast to int for the dialog's maximum, and progress values are then
                // set against it.
                progressDialog.setMax((int) max);
                progressDialog.show();
            }

            @Override
            public void downLoading(int progressInt) {
                progressDialog.setProgress(progressInt);
            }

            @Override
            public void onFinish(String path) {
                progressDialog.dismiss();
                simpleCallback.onCallback(path);
            }

            @Override
            public void onError(Exception e) {
                // On failure the user sees a toast and the dialog closes, but simpleCallback is
                // never called.
                ToastUtils.showToastResource(R.string.down_failed);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 检查是否是安8.0以上版本并有安装权限
     */
    public void checkIsAndroidO(Context context,String filePath) {
        // From Android O the app must be allowed to install packages. If it is not, it asks
        // instead of installing, and context must then be a MainActivity because of the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.getPackageManager().canRequestPackageInstalls()) {
                installAPK(context,filePath);
            } else {
                ActivityCompat.requestPermissions((MainActivity) context, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, CHECK_IS_ANDROID_O);
            }
        }else {
            installAPK(context,filePath);
        }
    }

    /**
     * 安装app
     */
    public void installAPK(Context context,String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(context, "com.jalrevio.globalBuyer", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /** 下载文件 */
    public void httpDownloadFile(String path,String fileUrl, final SimpleCallback simpleCallback) {
        // The progress callbacks are ignored here; the caller gets the saved path, or null on
        // error.
        coreEngine.downloadFile(path, fileUrl, new CoreEngine.DownloadsCallback() {
            @Override
            public void onStart(long max) {

            }

            @Override
            public void downLoading(int progressInt) {

            }

            @Override
            public void onFinish(String path) {
                simpleCallback.onCallback(path);
            }

            @Override
            public void onError(Exception e) {
                simpleCallback.onCallback(null);
            }
        });
    }
}
