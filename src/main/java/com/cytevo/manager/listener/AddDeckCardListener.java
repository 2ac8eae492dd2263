/*
 * Reports a chosen quantity to add to a deck, or cancellation.
 */
package com.cytevo.manager.listener;

public interface AddDeckCardListener {
    void onAddDeckCard(int quantity);

    void onCancelCard();
}
