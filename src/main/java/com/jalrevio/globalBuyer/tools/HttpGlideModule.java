/*
 * Sends Glide's URL image loads through the shared OkHttpClient: registerComponents replaces the
 * default GlideUrl-to-stream loader with the OkHttp one, so the client's timeouts and server
 * interceptor also apply to images, while applyOptions leaves Glide's defaults as they are.
 */
package com.jalrevio.globalBuyer.tools;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide fetches images through the app's one OkHttpClient (HttpManager), so that the server
 * setting it applies reaches images too. Declared in the manifest.
 */
public class HttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpManager.getClient()));
    }
}
