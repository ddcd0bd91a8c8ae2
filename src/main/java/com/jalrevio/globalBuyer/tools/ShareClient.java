/*
 * No-op hooks that the share and save-picture code calls on Facebook share results and image
 * saving; subclasses override only the events they need.
 */
package com.jalrevio.globalBuyer.tools;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public class ShareClient {

    /**
     * Facebook分享成功的回调
     */
    public void onFacebookSuccess(Sharer.Result result) {
    }

    /**
     * Facebook分享取消的回调
     */
    public void onFacebookCancel() {
    }

    /**
     * Facebook分享失败的回调
     */
    public void onFacebookError(FacebookException error) {
    }

    /**
     * 保存图片的回调
     */
    public void onSavePhotoStart() {
    }

    /**
     * Receives the folder the image was written into, not the file, and is called even when
     * writing failed.
     */
    public void onSavePhotoFinish(String path) {
    }
}
