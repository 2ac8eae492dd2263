/*
 * Wraps a layout info model under type 24, with no listener or extra state attached.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.api.model.LayoutInfoModel;
import com.cytevo.recycler.data.ItemWrapper;

public class CardDetailLayoutInfoWrapper extends ItemWrapper<LayoutInfoModel> {

    public static final int TYPE = 24;

    public CardDetailLayoutInfoWrapper(LayoutInfoModel obj) {
        super(TYPE, obj);
    }
}
