/*
 * Shows expansion rows by registering ExpansionViewHolder's constructor for the ExpansionWrapper
 * type; that holder does all the binding, so this adapter only wires the type to it.
 */
package com.cytevo.manager.ui.adapter;

import com.cytevo.manager.ui.adapter.viewholder.ExpansionViewHolder;
import com.cytevo.manager.ui.adapter.wrapper.ExpansionWrapper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

/**
 * Expansion rows (ExpansionWrapper) bound by ExpansionViewHolder.
 */
public class ExpansionAdapter extends RecyclerAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = "ExpansionAdapter";

    public ExpansionAdapter() {
        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        viewHolderFactory.registerViewHolderBuilder(ExpansionWrapper.TYPE, ExpansionViewHolder::new);
        setViewHolderFactory(viewHolderFactory);
    }
}
