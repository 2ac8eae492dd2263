/*
 * Asks the listener to remove the item at a position.
 */
package com.cytevo.manager.listener;

public interface RemoveCardListener {
    void remove(int position);
}
