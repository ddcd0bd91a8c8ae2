/*
 * Builds WeChat media messages for a picture or a web link, attaches a JPEG thumbnail, and sends
 * them as SendMessageToWX requests. Both share methods end in send, which stamps a transaction id
 * and maps the scene number. thumbData scales any bitmap to a fixed square and lowers the JPEG
 * quality step by step until the data fits.
 */
package com.jalrevio.globalBuyer.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * Shares to WeChat through the app's IWXAPI (GlobalBuyersApplication.api). scene 0 sends to a
 * chat, 1 to the timeline.
 */
public class WXShareUtils {

    /**
     * Side of the thumbnail WeChat shows; its data must stay under 32 KB.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Shares a picture.
     */
    public static void shareWeChat(Bitmap bitmap, int scene) {
        // A null picture sends nothing and gives the caller no error.
        if (bitmap == null) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.thumbData = thumbData(bitmap);
        send("img", message, scene);
    }

    /**
     * Shares a link with its title, description and the picture at thumbPath as thumbnail (left
     * out when that file cannot be read).
     */
    public static void shareWeChat(String url, String title, String description, String thumbPath, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        // A path that does not decode to a bitmap gives null here rather than an exception.
        Bitmap thumb = thumbPath == null ? null : BitmapFactory.decodeFile(thumbPath);
        if (thumb != null) {
            message.thumbData = thumbData(thumb);
        }
        send("webpage", message, scene);
    }

    private static void send(String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction only has to be unique per request.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // Any scene other than 1, not only 0, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        GlobalBuyersApplication.api.sendReq(req);
    }

    private static byte[] thumbData(Bitmap bitmap) {
        // The thumbnail is always 150 by 150, so a picture that is not square is stretched.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps through 90, 70, 50, 30 and 10; the loop stops at 10 whatever the size, so
        // there are at most five compressions.
        while (out.size() > 32 * 1024 && quality > 10) {
            out.reset();
            quality -= 20;
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // createScaledBitmap can return the source bitmap itself when no scaling is needed;
        // recycling only a copy keeps the caller's bitmap usable.
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return out.toByteArray();
    }
}
