/*
 * Every entry point ends in show(String), which does the empty check and the makeText call; the
 * other names only forward to it.
 */
package com.jalrevio.globalBuyer.tools;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short toasts on the application context, so a toast can be shown from any screen or callback
 * (callers run on the main thread). Empty texts are not shown.
 */
public class ToastUtils {

    public static void show(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(GlobalBuyersApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(@StringRes int resId) {
        // The resource is resolved first, so a string resource that is empty is skipped just like
        // an empty text.
        show(GlobalBuyersApplication.getContext().getString(resId));
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showText(String message) {
        show(message);
    }

    public static void showToastResource(@StringRes int resId) {
        show(resId);
    }
}
