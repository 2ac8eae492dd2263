/*
 * Wraps one deck card layout under type 12 with the listener a list row calls to remove that card.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.DeckCardLayoutModel;
import com.cytevo.manager.listener.RemoveCardListener;
import com.cytevo.recycler.data.ItemWrapper;

public class DeckCardListWrapper extends ItemWrapper<DeckCardLayoutModel> {

    public static final int TYPE = 12;

    /**
     * Set once in the constructor; there is no setter.
     */
    private RemoveCardListener removeCardListener;

    public DeckCardListWrapper(DeckCardLayoutModel obj, RemoveCardListener removeCardListener) {
        super(TYPE, obj);
        this.removeCardListener = removeCardListener;
    }

    public RemoveCardListener getRemoveCardListener() {
        return removeCardListener;
    }
}
