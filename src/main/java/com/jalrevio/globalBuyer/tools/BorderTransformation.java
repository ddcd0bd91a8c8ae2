/*
 * Crops an image to a circle within Glide's transformation step and, for a positive width, strokes
 * a ring just inside the circle's edge. The cache key, equals and hashCode are all built from the
 * same pixel width and color, so Glide reuses a result only when both settings match.
 */
package com.jalrevio.globalBuyer.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops a picture (an avatar) to a circle and rings it with a border of
 * the given width in dp and color; a width of 0 gives the plain circle.
 */
public class BorderTransformation extends BitmapTransformation {

    private static final String ID = "com.jalrevio.globalBuyer.tools.BorderTransformation";

    private final float borderWidth;
    @ColorInt
    private final int borderColor;

    public BorderTransformation(Context context, int borderWidthDp, @ColorInt int borderColor) {
        // Stored in pixels: 2 dp at density 3 gives 6 px. This pixel value also feeds the cache
        // key, equals and hashCode.
        this.borderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (borderWidth <= 0) {
            return circle;
        }
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        // A stroke straddles its path, so the radius shrinks by half the width to keep the whole
        // ring inside the bitmap: a 100 px circle with a 6 px border strokes at radius 47,
        // covering 44 to 50.
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - borderWidth / 2f, paint);
        canvas.setBitmap(null);
        return circle;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + borderWidth + borderColor).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BorderTransformation)) {
            return false;
        }
        BorderTransformation other = (BorderTransformation) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID + borderWidth + borderColor).hashCode();
    }
}
