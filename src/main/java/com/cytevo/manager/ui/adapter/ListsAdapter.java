package com.cytevo.manager.ui.adapter;

import com.cytevo.manager.business.model.ListsModel;
import com.cytevo.manager.ui.adapter.viewholder.ListViewHolder;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

/**
 * The lists dashboard tiles. The items are plain ListsModel objects, so the type check gives
 * their view type.
 */
public class ListsAdapter extends RecyclerAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = "ListsAdapter";

    public static final int LIST_TYPE = 28;

    public ListsAdapter() {
        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        viewHolderFactory.registerViewHolderBuilder(LIST_TYPE, ListViewHolder::new);
        setViewHolderFactory(viewHolderFactory);

        setItemTypeCheck(object -> object instanceof ListsModel ? LIST_TYPE : 0);
    }
}
