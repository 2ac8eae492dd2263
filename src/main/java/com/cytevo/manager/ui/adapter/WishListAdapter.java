/*
 * Sets up a recycler adapter that shows wish items in two layouts by registering one view-holder
 * constructor per wrapper type; each item's TYPE value picks its holder.
 */
package com.cytevo.manager.ui.adapter;

import com.cytevo.manager.ui.adapter.viewholder.WishGridViewHolder;
import com.cytevo.manager.ui.adapter.viewholder.WishListViewHolder;
import com.cytevo.manager.ui.adapter.wrapper.WishGridWrapper;
import com.cytevo.manager.ui.adapter.wrapper.WishListWrapper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

/**
 * Wish list cards as list rows (WishListWrapper) or grid cells (WishGridWrapper); the wrapper
 * type picks the holder.
 */
public class WishListAdapter extends RecyclerAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = "WishListAdapter";

    public WishListAdapter() {
        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        // Each wrapper TYPE maps to one holder constructor, so a new wish layout needs its own
        // TYPE and its own registration here before the factory is set.
        viewHolderFactory.registerViewHolderBuilder(WishListWrapper.TYPE, WishListViewHolder::new);
        viewHolderFactory.registerViewHolderBuilder(WishGridWrapper.TYPE, WishGridViewHolder::new);
        setViewHolderFactory(viewHolderFactory);
    }
}
