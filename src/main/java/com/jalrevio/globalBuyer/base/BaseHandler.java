/*
 * Wraps its target in a WeakReference so pending messages do not keep that target alive, and it
 * drops any message that arrives after the target has been collected. Subclasses override the
 * two-argument handleMessage.
 */
package com.jalrevio.globalBuyer.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * @description: handler基类
 */
public class BaseHandler<T> extends Handler {

    private WeakReference<T> weakReference;

    private BaseHandler(){
    }

    public BaseHandler(T object){
        weakReference = new WeakReference<T>(object);
    }

    @Override
    public void handleMessage(Message msg) {
        T t = weakReference.get();
        if(t != null){
            handleMessage(t,msg);
        }
    }

    public void handleMessage(final T t,Message msg){};
}
