/*
 * Wraps the same wish list card model as the grid wrapper but under view type 27. It adds the
 * listener its holder uses to delete the item from the adapter.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.WishListCardLayoutModel;
import com.cytevo.manager.listener.DeleteFromAdapterListener;
import com.cytevo.recycler.data.ItemWrapper;

public class WishListWrapper extends ItemWrapper<WishListCardLayoutModel> {

    public static final int TYPE = 27;

    private DeleteFromAdapterListener deleteFromAdapterListener;

    public WishListWrapper(WishListCardLayoutModel obj, DeleteFromAdapterListener deleteFromAdapterListener) {
        super(TYPE, obj);
        this.deleteFromAdapterListener = deleteFromAdapterListener;
    }

    public DeleteFromAdapterListener getDeleteFromAdapterListener() {
        return deleteFromAdapterListener;
    }
}
