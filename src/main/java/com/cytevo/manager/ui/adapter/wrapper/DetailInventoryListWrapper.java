/*
 * Wraps one detail list card layout under type 17; it carries no listener or selection state.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.DetailListCardLayoutModel;
import com.cytevo.recycler.data.ItemWrapper;

public class DetailInventoryListWrapper extends ItemWrapper<DetailListCardLayoutModel> {

    public static final int TYPE = 17;

    public DetailInventoryListWrapper(DetailListCardLayoutModel obj) {
        super(TYPE, obj);
    }
}
