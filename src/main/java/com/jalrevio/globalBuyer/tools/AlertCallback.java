/*
 * Callback that receives the AlertDialog it came from together with a value of type T.
 */
package com.jalrevio.globalBuyer.tools;

import androidx.appcompat.app.AlertDialog;

public interface AlertCallback<T> {
    void accept(AlertDialog dialog, T data);
}
