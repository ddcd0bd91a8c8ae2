/*
 * Builds bottom-sheet share dialogs and routes each button tap to WeChat, Facebook or saving to
 * external storage, reporting outcomes through an optional ShareClient. The photo dialog shows at
 * once and shares a Bitmap it already holds. The link dialog first downloads the icon into the
 * app's external files folder under a generated name, shows a loading dialog meanwhile, and shows
 * the sheet only when the download calls back, so WeChat buttons can read that file. Saving writes
 * a JPEG on a background thread and posts the finish hook back to the UI thread.
 */
package com.jalrevio.globalBuyer.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.controller.DownloadsController;
import com.jalrevio.globalBuyer.view.LoadingDialog;
import com.jalrevio.globalBuyer.view.MyBottomSheetsDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class ShareUtils {

    /**
     * Shows the sheet immediately and returns it; callback may be null because every use below
     * checks it first.
     */
    public static MyBottomSheetsDialog showSharePhotoDialog(final Activity activity, final Bitmap bitmap,
                                                            final CallbackManager callBackManager, final ShareClient callback) {
        final MyBottomSheetsDialog dialog = new MyBottomSheetsDialog(activity);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.share_weixin_session:
                        // Both WeChat buttons send the same bitmap; only the trailing argument
                        // differs, 0 for the session button and 1 for the timeline button.
                        WXShareUtils.shareWeChat(bitmap, 0);
                        break;
                    case R.id.share_weixin_time_line:
                        WXShareUtils.shareWeChat(bitmap, 1);
                        break;
                    case R.id.share_facebook:
                        // A new helper is built per tap and bound to the caller's CallbackManager,
                        // so results reach these callbacks only through that manager.
                        FaceBookShareUtils faceBookShareUtils = new FaceBookShareUtils(activity, callBackManager,
                                new FacebookCallback<Sharer.Result>() {
                                    @Override
                                    public void onSuccess(Sharer.Result result) {
                                        if (callback != null) {
                                            callback.onFacebookSuccess(result);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (callback != null) {
                                            callback.onFacebookCancel();
                                        }
                                    }

                                    @Override
                                    public void onError(FacebookException error) {
                                        if (callback != null) {
                                            callback.onFacebookError(error);
                                        }
                                    }
                                });
                        faceBookShareUtils.sharePhoto(bitmap);
                        break;
                    case R.id.share_down:
                        // Returns without calling either save hook when external storage is not
                        // mounted.
                        savePicture(activity, bitmap, callback);
                        break;
                    default:
                        break;
                }
                // Runs for every click, including unknown ids; saving continues on its own thread,
                // so dismissing here does not wait for the file.
                dialog.dismiss();
            }
        };


        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        dialog.setContentView(view);
        view.findViewById(R.id.share_weixin_session).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_weixin_time_line).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_facebook).setOnClickListener(onClickListener);
        // Only this dialog makes the download row visible and wires it; the link dialog leaves it
        // as the layout defines it.
        LinearLayout downLL = (LinearLayout) view.findViewById(R.id.share_down);
        downLL.setVisibility(View.VISIBLE);
        downLL.setOnClickListener(onClickListener);
        ((TextView) view.findViewById(R.id.share_title)).setText(R.string.share);
        dialog.show();
        return dialog;
    }


    /**
     * 保存图片
     */
    public static void savePicture(final Activity activity, final Bitmap bitmap, final ShareClient callback) {
        // When storage is not mounted, neither onSavePhotoStart nor onSavePhotoFinish is called.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (callback != null) {
                callback.onSavePhotoStart();
            }
            // Compression and file writing run off the UI thread so large bitmaps do not block the
            // screen.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Kept final so the UI-thread runnable can pass this folder path to
                    // onSavePhotoFinish.
                    final String sdCardDir = Environment.getExternalStorageDirectory().getPath() + "/globalBuyers/";
                    File dirFile = new File(sdCardDir);  //目录转化成文件夹
                    if (!dirFile.exists()) {              //如果不存在，那就建立这个文件夹
                        dirFile.mkdirs();
                    }                     //文件夹有啦，就可以保存图片啦
                    File file = new File(sdCardDir, System.currentTimeMillis() + ".jpg");// 在SDcard的globalBuyers文件夹中创建文件
                    FileOutputStream outStream = null;// 获取文件流，准备写入
                    try {
                        outStream = new FileOutputStream(file);

                        // JPEG at quality 90 of 100, written straight into the open stream.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);// 开始向文件写入

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (outStream != null) {
                            outStream.flush();
                            outStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Posted to the UI thread so the hook may touch views; it runs whether or not
                    // the write succeeded.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSavePhotoFinish(sdCardDir);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Returns null without showing anything when getExternalFilesDir gives null; otherwise returns
     * the sheet before it is shown.
     */
    public static MyBottomSheetsDialog showShareLinkDialog(final Activity activity, final String URL, final String title,
                                                           final String content, final String iconUrl, final CallbackManager callBackManager, final ShareClient callback) {
        MyBottomSheetsDialog shareDialog = null;
        final MyBottomSheetsDialog dialog;
        final LoadingDialog loadingDialog;
        File path = activity.getExternalFilesDir("sharePicture");
        if (path != null) {
            String picFileName = path.getPath() + "/" + System.currentTimeMillis() + new Random().nextInt(100) + getFormat(iconUrl, "jpg");
            dialog = new MyBottomSheetsDialog(activity);
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.showDialog();
            // Final copy so the click listener can hand the downloaded icon path to WeChat.
            final String fileName = picFileName;
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.share_weixin_session:
                            WXShareUtils.shareWeChat(URL, title, content, fileName, 0);
                            break;
                        case R.id.share_weixin_time_line:
                            WXShareUtils.shareWeChat(URL, title, content, fileName, 1);
                            break;
                        case R.id.share_facebook:
                            FaceBookShareUtils faceBookShareUtils = new FaceBookShareUtils(activity, callBackManager, new FacebookCallback<Sharer.Result>() {
                                @Override
                                public void onSuccess(Sharer.Result result) {
                                    // Unlike the photo dialog, callback is used without a null
                                    // check here, so callers must pass one if Facebook may be
                                    // tapped.
                                    callback.onFacebookSuccess(result);
                                }

                                @Override
                                public void onCancel() {
                                    callback.onFacebookCancel();
                                }

                                @Override
                                public void onError(FacebookException error) {
                                    callback.onFacebookError(error);
                                }
                            });
                            // For this one URL the Facebook share uses the Play Store listing link
                            // instead; the WeChat buttons still receive the original URL.
                            if (!TextUtils.isEmpty(URL) && URL.equals("http://buy.shop.example/app/")) {
                                faceBookShareUtils.share(title, iconUrl, content, "https://play.google.com/store/apps/details?id=com.jalrevio.globalBuyer");
                            } else {
                                faceBookShareUtils.share(title, iconUrl, content, URL);
                            }
                            break;
                        default:
                            break;
                    }
                    // Every tap closes the sheet after its action has started.
                    dialog.dismiss();
                }
            };

            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
            dialog.setContentView(view);
            view.findViewById(R.id.share_weixin_session).setOnClickListener(onClickListener);
            view.findViewById(R.id.share_weixin_time_line).setOnClickListener(onClickListener);
            view.findViewById(R.id.share_facebook).setOnClickListener(onClickListener);
            //下载分享图片后再显示对话框
            DownloadsController.getInstance().httpDownloadFile(picFileName, iconUrl, new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    loadingDialog.dismissDialog();
                    dialog.show();
                }
            });
            // Assigned before the download finishes, so callers get a reference to a sheet that
            // may not be visible yet.
            shareDialog = dialog;
        }
        return shareDialog;
    }

    /**
     * 获取图片默认格式
     *
     * @param iconUrl      图片路径
     * @param defaultValue 默认格式
     */
    public static String getFormat(String iconUrl, String defaultValue) {
        if (!TextUtils.isEmpty(iconUrl)) {
            String[] iconFormat = iconUrl.split("\\.");
            // A string made only of dots splits into an empty array, so this check keeps
            // defaultValue instead of indexing at -1.
            if (iconFormat.length > 0)
                defaultValue = "." + iconFormat[iconFormat.length - 1];
        }
        return defaultValue;
    }

}
