/*
 * Handler that holds its host through a WeakReference, so queued messages do not keep the host
 * alive. Messages that arrive after the host is collected are dropped, and subclasses handle the
 * rest in onHostMessage.
 */
package com.jalrevio.globalBuyer.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakReferenceHandler<T> extends Handler {
    private WeakReference<T> hostRef;

    public WeakReferenceHandler(T host) {
        hostRef = new WeakReference<>(host);
    }

    @Override
    public void handleMessage(Message message) {
        T host = hostRef.get();
        if (host != null) {
            onHostMessage(host, message);
        }
    }

    /**
     * Does nothing by default; subclasses override it.
     */
    public void onHostMessage(T host, Message message) {}

}
