/*
 * Wraps a layout content model under type 22; the model class is shared with the detail, grid and
 * quote wrappers.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.api.model.LayoutContentModel;
import com.cytevo.recycler.data.ItemWrapper;

public class CardDetailLayoutContentHeaderWrapper extends ItemWrapper<LayoutContentModel> {

    public static final int TYPE = 22;

    public CardDetailLayoutContentHeaderWrapper(LayoutContentModel obj) {
        super(TYPE, obj);
    }
}
