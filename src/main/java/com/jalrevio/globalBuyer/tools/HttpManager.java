/*
 * Builds OkHttp requests from a URL, a tag and string maps, then hands each one to ApiClient's
 * queue through send, which puts in a do-nothing callback when the caller gives none. Form and
 * multipart bodies skip null values; GET parameters go into the query instead. The one lazily
 * built client carries fixed timeouts and ServerInterceptor. When SERVER_PROPERTY is set, that
 * interceptor rewrites the target of matching hosts, so any request made with this client can be
 * redirected while the app runs.
 */
package com.jalrevio.globalBuyer.tools;

import android.text.TextUtils;

import com.jalrevio.globalBuyer.currency.ApiClient;
import com.jalrevio.globalBuyer.javabean.FileEntity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Form, query and multipart requests for the screens that name their URL themselves. Every request
 * of the app, these, ApiClient's and CoreEngine's, goes out through the one client of getClient();
 * the callbacks run on the main thread (ApiClient.enqueue posts them there).
 */
public class HttpManager {

    public interface HttpCallback {
        void onSuccess(String response);

        void onFailure(Call call, Exception e);
    }

    /**
     * System property with a base URL, for example "http://127.0.0.1:8080". While it is set, the
     * client sends every request for the app's own hosts (all under ".example") and for the
     * third-party APIs in THIRD_PARTY_HOSTS to that server instead: scheme, host and port are
     * replaced, path and query are kept, and the Host header still names the original host. While
     * it is unset, requests go where the code says.
     */
    public static final String SERVER_PROPERTY = "globalBuyer.server";

    /**
     * The third-party APIs the app calls: Taobao material search, eBay and JD goods search, Baidu
     * translate, the reachability check and the WeChat login's token and user info.
     */
    private static final Set<String> THIRD_PARTY_HOSTS = new HashSet<>(Arrays.asList(
            "eco.taobao.com",
            "svcs.ebay.com",
            "api.jd.com",
            "img14.360buyimg.com",
            "api.fanyi.baidu.com",
            "www.google.com",
            "api.weixin.qq.com"));

    /**
     * Uploaded files are sent as generic binary, whatever their real type.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Written only inside getClient under the class lock, so concurrent first calls still build a
     * single client.
     */
    private static OkHttpClient client;

    /**
     * The app's only OkHttpClient, made on first use. A connection that takes over 10 s, or a read
     * idle for over 20 s, fails through the callback's failure path.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // Added with addInterceptor, so it runs once per call before OkHttp's own retry and
            // redirect handling.
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new ServerInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * POSTs params as an x-www-form-urlencoded body. The tag marks the call, so
     * OkHttpClientManager.cancelCall can cancel it. A null callback sends without waiting for the
     * reply.
     */
    public static void postForm(Class<?> tag, String url, Map<String, String> params, HttpCallback callback) {
        send(new Request.Builder().url(url).tag(tag).post(formBody(params)).build(), callback);
    }

    /**
     * Builds the same request as the Class overload, with a String as the tag.
     */
    public static void postForm(String tag, String url, Map<String, String> params, HttpCallback callback) {
        send(new Request.Builder().url(url).tag(tag).post(formBody(params)).build(), callback);
    }

    /**
     * GET with params added to the url's query, encoded.
     */
    public static void get(Class<?> tag, String url, Map<String, String> params, HttpCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, on the caller's thread
        // and before anything is sent.
        okhttp3.HttpUrl.Builder builder = okhttp3.HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are skipped; keys must be non-null, as addQueryParameter does not
                // accept a null name.
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        send(new Request.Builder().url(builder.build()).tag(tag).get().build(), callback);
    }

    /**
     * POSTs a multipart/form-data body: params as text parts, each file under its key. A file
     * entity without a path is sent as an empty part.
     */
    public static void upload(Class<?> tag, String url, List<FileEntity> files, Map<String, String> params, HttpCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (files != null) {
            for (FileEntity fileEntity : files) {
                // An empty path sends the key as an empty text part instead of a file part, so the
                // field still appears in the body.
                if (TextUtils.isEmpty(fileEntity.getFileValue())) {
                    builder.addFormDataPart(fileEntity.getFileKey(), "");
                } else {
                    File file = new File(fileEntity.getFileValue());
                    // The part's filename is the file's last path segment; the body is read from
                    // disk when the request is written, so a file removed before then fails the
                    // request.
                    builder.addFormDataPart(fileEntity.getFileKey(), file.getName(), RequestBody.create(FILE_TYPE, file));
                }
            }
        }
        send(new Request.Builder().url(url).tag(tag).post(builder.build()).build(), callback);
    }

    /**
     * A form body of the map's entries; entries whose value is null are left out, as FormBody
     * takes no null.
     */
    static FormBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null keys are skipped here too, unlike in get and upload.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private static void send(Request request, HttpCallback callback) {
        // A null callback becomes an empty one, so enqueue always receives a callback and the
        // result is simply dropped.
        ApiClient.getInstance().enqueue(request, callback != null ? callback : new HttpCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }

    /**
     * Applies SERVER_PROPERTY. The property is read for every request, so it can be set or cleared
     * while the app runs.
     */
    private static final class ServerInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty(SERVER_PROPERTY);
            // Unset or blank, or a host that is not covered: the request passes through unchanged.
            if (server == null || server.trim().isEmpty() || !isRedirected(request.url().host())) {
                return chain.proceed(request);
            }
            okhttp3.HttpUrl base = okhttp3.HttpUrl.parse(server.trim());
            if (base == null) {
                // A value that is set but does not parse fails the request with an IOException
                // instead of quietly sending it to the original host.
                throw new IOException(SERVER_PROPERTY + " is not a base URL: " + server);
            }
            okhttp3.HttpUrl original = request.url();
            okhttp3.HttpUrl url = original.newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build();
            String host = original.port() == okhttp3.HttpUrl.defaultPort(original.scheme())
                    ? original.host() : original.host() + ":" + original.port();
            return chain.proceed(request.newBuilder().url(url).header("Host", host).build());
        }

        private static boolean isRedirected(String host) {
            // The suffix test covers every host under ".example", while third-party hosts must
            // match the set exactly, so an unlisted subdomain of one of them is not redirected.
            return host.endsWith(".example") || THIRD_PARTY_HOSTS.contains(host);
        }
    }
}
