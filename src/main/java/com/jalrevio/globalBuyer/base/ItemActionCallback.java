package com.jalrevio.globalBuyer.base;

/**
 * Callback for an action on a list row, passing the item, its position and an action code.
 */
public interface ItemActionCallback<T> {
    void onItemAction(T t, int position, int actionCode);
}
