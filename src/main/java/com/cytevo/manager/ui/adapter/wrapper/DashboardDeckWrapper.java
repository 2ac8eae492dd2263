/*
 * Builds a dashboard deck tile item of type 14 by boxing the given deck layout in a DashboardDeck
 * object.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.recycler.data.ItemWrapper;

/**
 * A dashboard deck tile; the item holds the deck shown on the tile.
 */
public class DashboardDeckWrapper extends ItemWrapper<DashboardDeckWrapper.DashboardDeck> {

    public static final int TYPE = 14;

    public DashboardDeckWrapper(DeckLayoutModel deckLayout) {
        super(TYPE, new DashboardDeck(deckLayout));
    }

    /**
     * Immutable holder: its final field means the tile's deck cannot be swapped after the wrapper
     * is built.
     */
    public static class DashboardDeck {
        private final DeckLayoutModel deckLayout;

        public DashboardDeck(DeckLayoutModel deckLayout) {
            this.deckLayout = deckLayout;
        }

        public DeckLayoutModel getDeckLayout() {
            return deckLayout;
        }
    }
}
