/*
 * Wraps a layout content model under type 23; the model class is shared with the detail, grid and
 * header wrappers.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.api.model.LayoutContentModel;
import com.cytevo.recycler.data.ItemWrapper;

public class CardDetailLayoutContentQuoteWrapper extends ItemWrapper<LayoutContentModel> {

    public static final int TYPE = 23;

    public CardDetailLayoutContentQuoteWrapper(LayoutContentModel obj) {
        super(TYPE, obj);
    }
}
