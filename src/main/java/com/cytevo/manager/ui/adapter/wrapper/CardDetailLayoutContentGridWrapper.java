/*
 * Wraps a layout content model under type 20 so the adapter binds it with the holder registered
 * for that value.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.api.model.LayoutContentModel;
import com.cytevo.recycler.data.ItemWrapper;

public class CardDetailLayoutContentGridWrapper extends ItemWrapper<LayoutContentModel> {

    public static final int TYPE = 20;

    public CardDetailLayoutContentGridWrapper(LayoutContentModel obj) {
        super(TYPE, obj);
    }
}
