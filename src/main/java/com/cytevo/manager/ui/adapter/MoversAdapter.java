/*
 * Shows price mover rows: the constructor registers MoverViewHolder's constructor for
 * MoverWrapper.TYPE, and that holder does all the binding of each row.
 */
package com.cytevo.manager.ui.adapter;

import com.cytevo.manager.ui.adapter.viewholder.MoverViewHolder;
import com.cytevo.manager.ui.adapter.wrapper.MoverWrapper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

/**
 * Price mover rows (MoverWrapper) bound by MoverViewHolder.
 */
public class MoversAdapter extends RecyclerAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = "MoversAdapter";

    public MoversAdapter() {
        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        viewHolderFactory.registerViewHolderBuilder(MoverWrapper.TYPE, MoverViewHolder::new);
        setViewHolderFactory(viewHolderFactory);
    }
}
