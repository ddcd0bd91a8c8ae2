/*
 * Generic one-method listener that receives a single result of type T.
 */
package com.jalrevio.globalBuyer.tools;

public interface Callback<T> {
    void onCallback(T t);
}
