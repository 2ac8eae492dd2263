/*
 * Asks the owner to delete the adapter item at a position.
 */
package com.cytevo.manager.listener;

public interface DeleteFromAdapterListener {
    void onDelete(int position);
}
