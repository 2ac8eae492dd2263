/*
 * Wraps a wish list card as a grid item of view type 26; unlike the list wrapper, it has no delete
 * listener.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.WishListCardLayoutModel;
import com.cytevo.recycler.data.ItemWrapper;

public class WishGridWrapper extends ItemWrapper<WishListCardLayoutModel> {

    public static final int TYPE = 26;

    public WishGridWrapper(WishListCardLayoutModel obj) {
        super(TYPE, obj);
    }
}
