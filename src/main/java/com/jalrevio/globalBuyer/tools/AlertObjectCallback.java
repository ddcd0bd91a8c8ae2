/*
 * Fixes AlertCallback's type to Object, so any value can be passed along with the dialog.
 */
package com.jalrevio.globalBuyer.tools;

public interface AlertObjectCallback extends AlertCallback<Object> {
}
