/*
 * Wraps one Facebook ShareDialog bound to an activity so links and bitmaps can be shared, with
 * results reported to the callback given at construction. The constructor registers that callback
 * on the caller's CallbackManager under SHARE_REQUEST_CODE. share and sharePhoto then build
 * content and show it only when ShareDialog.canShow allows that content type.
 */
package com.jalrevio.globalBuyer.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

public class FaceBookShareUtils {

    public static final int SHARE_REQUEST_CODE = 0x0111;
    private Activity mActivity;
    private ShareDialog shareDialog;
    private ShareLinkContent.Builder shareLinkContentBuilder;
    private SharePhotoContent.Builder sharePhotoContentBuilder;

    //用指定的Activity创建分享对话框并注册回调
    public FaceBookShareUtils(Activity activity, CallbackManager callBackManager, FacebookCallback facebookCallback) {
        this.mActivity = activity;
        shareDialog = new ShareDialog(mActivity);
        // Results reach facebookCallback through callBackManager, so the activity has to pass its
        // activity results on to that manager.
        shareDialog.registerCallback(
                callBackManager,
                facebookCallback, SHARE_REQUEST_CODE);
        shareLinkContentBuilder = new ShareLinkContent.Builder();
        sharePhotoContentBuilder = new SharePhotoContent.Builder();
    }

    /**
     * 分享链接
     * @param contentTitle 名称
     * @param imageUrl 图片路径
     * @param desc 描述
     * @param shareUrl 分享链接
     */
    public void share(String contentTitle, String imageUrl, String desc, String shareUrl) {
        // The link builder is kept across calls, and each call sets all four fields again, so
        // values from an earlier share are replaced rather than mixed in.
        shareLinkContentBuilder
                .setContentTitle(contentTitle)
                .setImageUrl(Uri.parse(imageUrl))
                .setContentDescription(desc)
                .setContentUrl(Uri.parse(shareUrl));
        ShareLinkContent shareLinkContent = shareLinkContentBuilder.build();
        // When the dialog cannot show links, nothing is displayed and no result is reported.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // Shows through shareDialog, so the callback registered on it receives this result.
            shareDialog.show(shareLinkContent);
        }
    }

    /**
     * 分享图片
     */
    public void sharePhoto(Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        // A fresh photo builder per call, so only this photo is shared.
        sharePhotoContentBuilder = new SharePhotoContent.Builder();
        sharePhotoContentBuilder.addPhoto(photo);
        SharePhotoContent sharePhotoContent = sharePhotoContentBuilder.build();
        // Photo content that cannot be shown is skipped silently, just as in share.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            shareDialog.show(sharePhotoContent);
        }
    }
}
