/*
 * Wraps Glide to load images into ImageViews, build size-limited requests and fetch bitmaps
 * through callbacks. Each public method first gets a RequestManager from managerOf, which falls
 * back to the application context when Glide rejects the given context or view. It then loads a
 * URL or drawable resource, applies one of the private RequestOptions factories, and either starts
 * the load into a target or returns the builder.
 */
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jalrevio.globalBuyer.R;

public class ImageLoader {

    /**
     * Adds an extra option (dontAnimate) to the placeholder drawable, unlike the error options.
     */
    private static RequestOptions placeholderOptions() {
        return new RequestOptions().dontAnimate().placeholder(R.drawable.default_image_shape);
    }

    private static RequestOptions drawableOptions(@DrawableRes int drawableId) {
        return new RequestOptions().placeholder(drawableId);
    }

    /**
     * override(50, 50) makes Glide decode at 50 by 50 pixels instead of the target view's size.
     */
    public static RequestOptions thumbnailOptions() {
        return new RequestOptions().override(50, 50);
    }

    private static RequestOptions errorOptions() {
        return new RequestOptions().placeholder(R.drawable.default_image_shape);
    }

    /**
     * Glide.with throws IllegalArgumentException for an activity that is already destroyed;
     * catching it logs the message and binds the request to the application context instead, whose
     * lifetime is the whole process, so the request is no longer cancelled with the screen.
     */
    public static RequestManager managerOf(Context context) {
        try {
            return Glide.with(context);
        } catch (IllegalArgumentException e) {
            Logger.error(e.getMessage());
            return Glide.with(GlobalBuyersApplication.getContext());
        }
    }
    public static RequestManager managerOf(ImageView view) {
        try {
            return Glide.with(view);
        } catch (IllegalArgumentException e) {
            Logger.error(e.getMessage());
            return Glide.with(GlobalBuyersApplication.getContext());
        }
    }

    /**
     * 加载url，带默认图
     */

    public static void showUrl(ImageView view, String url) {
        RequestManager requestManager = managerOf(view);
        RequestBuilder<Drawable> requestBuilder = requestManager.load(url);
        // errorOptions only sets a placeholder; with no error drawable set, Glide also leaves that
        // placeholder showing when the load fails.
        requestBuilder.apply(errorOptions());
        requestBuilder.into(view);
    }

    /**
     * 加载resource，带默认图
     */

    public static void showResource(ImageView view, @DrawableRes int drawableId) {
        RequestManager requestManager = managerOf(view);
        RequestBuilder<Drawable> requestBuilder = requestManager.load(drawableId);
        // The resource is used as its own placeholder, so it appears at once while Glide resolves
        // the load.
        requestBuilder.apply(drawableOptions(drawableId));
        requestBuilder.into(view);
    }

    public static void showUrlWithError(ImageView view, String url, int errorId) {
        RequestManager requestManager = managerOf(view);
        RequestBuilder<Drawable> requestBuilder = requestManager.load(url);
        requestBuilder.apply(drawableOptions(errorId));
        requestBuilder.into(view);
    }

    /**
     * 加载url，带占位图
     */

    public static void showPlaceholderUrl(ImageView view, int placeholderId, String url) {
        RequestManager requestManager = managerOf(view);
        RequestBuilder<Drawable> requestBuilder = requestManager.load(url);
        // dontAnimate stops the cross-fade from the placeholder to the loaded image.
        requestBuilder.apply(drawableOptions(placeholderId).dontAnimate());
        requestBuilder.into(view);
    }

    /**
     * 加载resource，带占位图
     */

    public static void showDrawable(ImageView view, @DrawableRes int drawableId) {
        RequestManager requestManager = managerOf(view);
        RequestBuilder<Drawable> requestBuilder = requestManager.load(drawableId);
        requestBuilder.apply(placeholderOptions());
        requestBuilder.into(view);
    }

    /**
     * Returns the builder without starting it, so nothing loads until the caller calls into(...);
     * every request built here is limited to 50 by 50 pixels.
     */
    public static RequestBuilder<Drawable> buildRequest(Context context, String url) {
        RequestManager requestManager = managerOf(context);
        RequestBuilder<Drawable> requestBuilder = requestManager.load(url);
        requestBuilder.apply(thumbnailOptions());
        return requestBuilder;
    }

    public static void loadBitmap(Context context, String url, ObjectCallback callback) {
        RequestManager requestManager = managerOf(context);
        RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap();
        requestBuilder.load(url);
        // Returning false from both listener methods lets Glide go on to notify the target. A
        // failed load reports null through the callback here, while a success is reported by the
        // target below, so callback.onResult fires exactly once for each load.
        requestBuilder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                callback.onResult(null);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onResult(resource);
            }
        });
    }
}
