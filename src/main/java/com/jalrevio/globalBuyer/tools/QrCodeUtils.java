/*
 * Encodes a string as a QR code and returns it as a w×h ARGB bitmap. ZXing writes the code into a
 * bit matrix of the requested size, and each set module becomes an opaque black pixel and each
 * clear one an opaque white pixel.
 */
package com.jalrevio.globalBuyer.tools;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {
    public static Bitmap createQrCode(String content, int w, int h) {
        try {
            // Null or empty content returns null without any encoding attempt.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //指定字符编码为“utf-8”
            hints.put(EncodeHintType.MARGIN, 1);  //指定二维码的边距
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, w, h, hints);
            // The pixel buffer is row-major: column j of row i sits at i*w+j, so with w=3 the cell
            // (j=1, i=2) is index 7.
            int[] pixels = new int[w * h];
            for (int i = 0; i < h; i++) {
                for (int j = 0; j < w; j++) {
                    if (bitMatrix.get(j, i)) {
                        pixels[i * w + j] = 0xff000000;
                    } else {
                        pixels[i * w + j] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Only reached when encoding throws, so callers get null here just as they do for empty
        // content.
        return null;
    }

}
