/*
 * Streams a downloaded body into the file at path on an OkHttp worker thread and reports each
 * stage to the DownloadListener through small Runnable classes posted to ApiClient's mainHandler,
 * so listener methods run on the UI thread. A 2xx response leads to onLength, one onProgress per
 * chunk read, then onSuccess. A failed call that was not cancelled, a non-2xx status or an I/O
 * error leads to onError. ApiClient.getHttpClient must have run first so that mainHandler is set.
 */
package com.jalrevio.globalBuyer.currency;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class FileDownloadCallback implements Callback{
    final ApiClient apiClient;
    final String path;
    final ApiClient.DownloadListener listener;

    FileDownloadCallback(ApiClient apiClient, ApiClient.DownloadListener listener, String path) {
        this.apiClient = apiClient;
        this.listener = listener;
        this.path = path;
    }

    class ErrorReporter implements Runnable{
        final FileDownloadCallback owner;
        final IOException exception;

        ErrorReporter(FileDownloadCallback owner, IOException exception) {
            this.owner = owner;
            this.exception = exception;
        }

        @Override
        public void run() {
            // Same cancel filter as ApiClient.enqueue: a null or empty message is reported, and
            // only exactly "Canceled" is dropped.
            if (TextUtils.isEmpty(exception.getMessage()) || !exception.getMessage().equals("Canceled")) {
                owner.listener.onError(exception);
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        apiClient.mainHandler.post(new ErrorReporter(this, e));
    }

    class SuccessNotifier implements Runnable{
        final FileDownloadCallback owner;

        SuccessNotifier(FileDownloadCallback owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.listener.onSuccess(owner.path);
        }
    }

    /**
     * Unlike ErrorReporter it has no cancel filter, so every exception handed to it reaches
     * onError.
     */
    class ErrorNotifier implements Runnable{
        final FileDownloadCallback owner;
        final IOException exception;

        ErrorNotifier(FileDownloadCallback callback, IOException e) {
            owner = callback;
            exception = e;
        }

        @Override
        public void run() {
            owner.listener.onError(exception);
        }
    }

    class ContentLengthNotifier implements Runnable{
        final FileDownloadCallback owner;
        final Response response;

        ContentLengthNotifier(FileDownloadCallback owner, Response response) {
            this.owner = owner;
            this.response = response;
        }

        @Override
        public void run() {
            // contentLength() is -1 when the server sends no length, so a listener computing a
            // percentage gets -1 in that case.
            owner.listener.onLength(response.body().contentLength());
        }
    }

    class ProgressNotifier implements Runnable{
        final FileDownloadCallback owner;
        final int progress;

        ProgressNotifier(FileDownloadCallback owner, int progress) {
            this.owner = owner;
            this.progress = progress;
        }

        @Override
        public void run() {
            owner.listener.onProgress(progress);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A non-2xx status closes the body and reports, for example, "Unexpected code 404" before
        // the file is opened, so no file is created or truncated.
        if (!response.isSuccessful()) {
            response.body().close();
            apiClient.mainHandler.post(new ErrorNotifier(this, new IOException("Unexpected code " + response.code())));
            return;
        }
        InputStream is = response.body().byteStream();
        FileOutputStream out = null;
        try {
            // Creates or truncates the target; a missing parent directory throws
            // FileNotFoundException, which the IOException handler below catches.
            out = new FileOutputStream(new File(this.path));
            byte[] buffer = new byte[2048];
            int progress = 0;
            int count;
            // Posted before the first read, so onLength reaches the main thread ahead of any
            // onProgress.
            apiClient.mainHandler.post(new ContentLengthNotifier(this, response));
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                // progress is the running byte total, not a percentage: reads of 2048, 2048 and
                // 904 bytes post 2048, 4096 and 5000.
                progress += count;
                apiClient.mainHandler.post(new ProgressNotifier(this, progress));
            }
            out.flush();
            apiClient.mainHandler.post(new SuccessNotifier(this));
        } catch (IOException e) {
            e.printStackTrace();
            apiClient.mainHandler.post(new ErrorNotifier(this, e));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Runs on every path after the try and releases the connection even when writing
            // fails.
            response.body().close();
        }
    }
}
