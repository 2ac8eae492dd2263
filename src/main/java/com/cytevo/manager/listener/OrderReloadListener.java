/*
 * A single callback telling the listener to reload the order.
 */
package com.cytevo.manager.listener;

public interface OrderReloadListener {
    void onOrderReload();
}
