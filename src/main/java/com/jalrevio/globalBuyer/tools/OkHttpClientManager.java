/*
 * Builds OkHttp requests (form POST, JSON POST, file download) tagged with a class or a string,
 * hands them to CoreEngine to run, and returns the Call. The tag is what ties a request to
 * cancelCall, which scans the shared client's dispatcher for queued and running calls whose tag is
 * the class or its full name. The download path adapts CoreEngine's download callback to the
 * simpler listener and drops its start and progress events.
 */
package com.jalrevio.globalBuyer.tools;

import com.jalrevio.globalBuyer.core.CoreEngine;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Tagged requests for the older screens. They run through CoreEngine on the app's one client
 * (HttpManager.getClient()), and the listener is called on the main thread; a cancelled call
 * reports nothing.
 */
public class OkHttpClientManager {

    public interface OkHttpManagerListener {
        void onError(Call call, Exception e);

        void onResponse(String response);
    }

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * POSTs params as a form body. The returned call may be cancelled; cancelCall(tag) cancels
     * every call still running under the tag.
     */
    public static Call postOkHttpClient(Class<?> tag, String url, Map<String, String> params, OkHttpManagerListener listener) {
        return post(tag, url, params, listener);
    }

    /**
     * cancelCall matches a string tag only when it equals some class's getName(), such as the full
     * name of the screen class.
     */
    public static Call postOkHttpClient(String tag, String url, Map<String, String> params, OkHttpManagerListener listener) {
        return post(tag, url, params, listener);
    }

    public static Call postJsonOkHttpClient(Class<?> tag, String url, String json, OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .post(RequestBody.create(JSON_TYPE, json))
                .build();
        // The JSON text becomes the body under the UTF-8 JSON content type declared above.
        return CoreEngine.getInstance().addToOkHttpClient(request, listener);
    }

    /**
     * GETs url into the file at path; on success the listener gets the path.
     */
    public static Call downOkHttpClient(Class<?> tag, String url, final String path, final OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .build();
        // One-element holder so the anonymous callback can reach the Call, which is assigned only
        // after the callback object is built.
        final Call[] call = new Call[1];
        call[0] = CoreEngine.getInstance().downOkHttpClient(path, request, new CoreEngine.DownloadsCallback() {
            @Override
            public void onStart(long max) {
            }

            @Override
            public void downLoading(int size) {
            }

            @Override
            public void onFinish(String fileAddress) {
                listener.onResponse(fileAddress);
            }

            @Override
            public void onError(Exception e) {
                listener.onError(call[0], e);
            }
        });
        return call[0];
    }

    /**
     * Cancels the queued and running calls made with the class, or its name, as tag.
     */
    public static void cancelCall(Class<?> tag) {
        okhttp3.Dispatcher dispatcher = HttpManager.getClient().dispatcher();
        // Queued calls are checked as well, because the dispatcher holds calls back once its
        // concurrency limit is reached and those are not running yet.
        for (Call call : dispatcher.queuedCalls()) {
            if (isTagged(call, tag)) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (isTagged(call, tag)) {
                call.cancel();
            }
        }
    }

    private static boolean isTagged(Call call, Class<?> tag) {
        Object callTag = call.request().tag();
        // Example: a call tagged with the string Foo.class.getName() matches
        // cancelCall(Foo.class), just as a call tagged with Foo.class does.
        return tag.equals(callTag) || tag.getName().equals(callTag);
    }

    private static Call post(Object tag, String url, Map<String, String> params, OkHttpManagerListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .post(HttpManager.formBody(params))
                .build();
        return CoreEngine.getInstance().addToOkHttpClient(request, listener);
    }
}
