/*
 * Shares a link or a bitmap through the Facebook share dialog from one Activity, keeping a single
 * link builder and a single photo builder for the helper's whole lifetime.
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

public class ShareHelper {

    private Activity activity;
    private ShareDialog shareDialog;
    private ShareLinkContent.Builder linkBuilder;
    private SharePhotoContent.Builder photoBuilder;

    public ShareHelper(Activity activity, CallbackManager callbackManager, FacebookCallback facebookCallback) {
        this.activity = activity;
        shareDialog = new ShareDialog(this.activity);
        shareDialog.registerCallback(callbackManager, facebookCallback, 273);
        linkBuilder = new ShareLinkContent.Builder();
        photoBuilder = new SharePhotoContent.Builder();
    }

    public void shareLink(String url) {
        // The reused builder's URL is replaced on each call, so only the latest url is shared; if
        // canShow returns false nothing happens and no error is reported.
        linkBuilder.setContentUrl(Uri.parse(url));
        ShareLinkContent content = linkBuilder.build();
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareDialog.show(activity, content);
        }
    }

    public void sharePhoto(Bitmap image) {
        SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
        // photoBuilder lives across calls, so each call's content holds this photo plus every
        // photo added by earlier calls on the same helper.
        photoBuilder.addPhoto(photo);
        SharePhotoContent content = photoBuilder.build();
        if (ShareDialog.canShow(SharePhotoContent.class))
            ShareDialog.show(activity, content);
    }

}
