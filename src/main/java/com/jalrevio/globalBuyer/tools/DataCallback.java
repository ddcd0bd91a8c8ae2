/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.jalrevio.globalBuyer.tools;

public interface DataCallback<T> {
    void accept(T t);
}
