/*
 * Single-method callback; both arguments are annotated non-null, so implementations can switch on
 * the action without a null check.
 */
package com.jalrevio.globalBuyer.tools;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Implemented by screens that take the local broadcasts their base class registers; the base
 * passes each intent on together with its action.
 */
public interface IntentReceiver {
    void onReceive(@NonNull Intent intent, @NonNull String action);
}
