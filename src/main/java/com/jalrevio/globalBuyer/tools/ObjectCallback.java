/*
 * Callers cast or null-test the result themselves, since each call decides its type.
 */
package com.jalrevio.globalBuyer.tools;

/**
 * The app's general result callback: one value, whose type depends on the call (an entity, the raw
 * response text, or null when the request failed).
 */
public interface ObjectCallback {
    void onResult(Object result);
}
