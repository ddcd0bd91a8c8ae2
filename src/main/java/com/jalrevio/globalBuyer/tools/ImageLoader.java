package com.jalrevio.globalBuyer.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.jalrevio.globalBuyer.R;

public class ImageLoader {

    /**
     * Adds an extra option (d) to the placeholder drawable, unlike the error options.
     */
    private static com.bumptech.glide.e.f_2 placeholderOptions() {
        return new com.bumptech.glide.e.f_2().d().Y(R.drawable.default_image_shape);
    }

    private static com.bumptech.glide.e.f_2 drawableOptions(@DrawableRes int drawableId) {
        return new com.bumptech.glide.e.f_2().Y(drawableId);
    }

    public static com.bumptech.glide.e.f_2 thumbnailOptions() {
        // The request is sized to 50 by 50 so it loads as a small thumbnail.
        return new com.bumptech.glide.e.f_2().X(50, 50);
    }

    private static com.bumptech.glide.e.f_2 errorOptions() {
        return new com.bumptech.glide.e.f_2().Y(R.drawable.default_image_shape);
    }

    /**
     * If the context cannot be used, for example an activity that is already destroyed, the error
     * is logged and the application context is used instead.
     */
    public static RequestManager managerOf(Context context) {
        try {
            return Glide.u(context);
        } catch (IllegalArgumentException e) {
            Logger.error(e.getMessage());
            return Glide.u(GlobalBuyersApplication.getContext());
        }
    }
    /**
     * The same fallback applies for a view; the application-wide manager is not tied to the view's
     * lifecycle.
     */
    public static RequestManager managerOf(ImageView view) {
        try {
            return Glide.v(view);
        } catch (IllegalArgumentException e) {
            Logger.error(e.getMessage());
            return Glide.u(GlobalBuyersApplication.getContext());
        }
    }

    /**
     * 加载url，带默认图
     */

    public static void showUrl(ImageView view, String url) {
        RequestManager requestManager = managerOf(view);
        RequestBuilder<Drawable> requestBuilder = requestManager.q(url);
        requestBuilder.c(errorOptions());
        requestBuilder.o(view);
    }

    /**
     * 加载resource，带默认图
     */

    public static void showResource(ImageView view, @DrawableRes int drawableId) {
        RequestManager requestManager = managerOf(view);
        RequestBuilder<Drawable> requestBuilder = requestManager.p(drawableId);
        // The same resource id is also used as the option drawable, so a failed load shows that
        // same image.
        requestBuilder.c(drawableOptions(drawableId));
        requestBuilder.o(view);
    }

    public static void showUrlWithError(ImageView view, String url, int errorId) {
        RequestManager requestManager = managerOf(view);
        RequestBuilder<Drawable> requestBuilder = requestManager.q(url);
        requestBuilder.c(drawableOptions(errorId));
        requestBuilder.o(view);
    }

    /**
     * 加载url，带占位图
     */

    public static void showPlaceholderUrl(ImageView view, int placeholderId, String url) {
        RequestManager requestManager = managerOf(view);
        RequestBuilder<Drawable> requestBuilder = requestManager.q(url);
        // Same call as in placeholderOptions, applied to the caller's drawable.
        requestBuilder.c(drawableOptions(placeholderId).d());
        requestBuilder.o(view);
    }

    /**
     * 加载resource，带占位图
     */

    public static void showDrawable(ImageView view, @DrawableRes int drawableId) {
        RequestManager requestManager = managerOf(view);
        RequestBuilder<Drawable> requestBuilder = requestManager.p(drawableId);
        requestBuilder.c(placeholderOptions());
        requestBuilder.o(view);
    }

    /**
     * The request is returned unstarted; the caller chooses the target.
     */
    public static RequestBuilder<Drawable> buildRequest(Context context, String url) {
        RequestManager requestManager = managerOf(context);
        RequestBuilder<Drawable> requestBuilder = requestManager.q(url);
        requestBuilder.c(thumbnailOptions());
        return requestBuilder;
    }

    public static void loadBitmap(Context context, String url, ResultCallback callback) {
        RequestManager requestManager = managerOf(context);
        RequestBuilder<Bitmap> requestBuilder = requestManager.k();
        requestBuilder.s(url);
        // On failure the callback gets null; returning false lets the target's own failure
        // handling run as well.
        requestBuilder.a(new com.bumptech.glide.e.e_2<Bitmap>() {
            @Override
            public boolean k(@Nullable com.bumptech.glide.load.n.p exception, Object model, com.bumptech.glide.e.j.h<Bitmap> target, boolean isFirstResource) {
                callback.onResult(null);
                return false;
            }

            @Override
            public boolean e(Bitmap resource, Object model, com.bumptech.glide.e.j.h<Bitmap> target, com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
                // Returning false lets the resource reach the target below, which passes it to the
                // callback.
                return false;
            }
        });
        // On success the callback receives the bitmap, so callers must handle both null and a
        // bitmap.
        requestBuilder.l(new com.bumptech.glide.e.j.f_2<Bitmap>() {
            @Override
            public void c(@NonNull Bitmap resource, @Nullable com.bumptech.glide.e.k.b<? super Bitmap> transition) {
                callback.onResult(resource);
            }
        });
    }
}
