/*
 * Wraps a layout content model under type 21; the grid, header and quote wrappers hold the same
 * model class, so only the type tells them apart.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.api.model.LayoutContentModel;
import com.cytevo.recycler.data.ItemWrapper;

public class CardDetailLayoutContentDetailWrapper extends ItemWrapper<LayoutContentModel> {

    public static final int TYPE = 21;

    public CardDetailLayoutContentDetailWrapper(LayoutContentModel obj) {
        super(TYPE, obj);
    }
}
