/*
 * Wraps a deck layout under type 16 with no listener; DashboardDeckWrapper holds the same model
 * class as type 14.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.recycler.data.ItemWrapper;

public class DeckListWrapper extends ItemWrapper<DeckLayoutModel> {

    public static final int TYPE = 16;

    public DeckListWrapper(DeckLayoutModel obj) {
        super(TYPE, obj);
    }
}
