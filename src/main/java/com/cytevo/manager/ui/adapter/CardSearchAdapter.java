/*
 * Displays search results of three kinds in one list. The constructor registers a holder builder
 * for each wrapper TYPE, so each item is bound by the holder for its wrapper kind: text rows,
 * advanced rows and image cells each go to their own holder.
 */
package com.cytevo.manager.ui.adapter;

import com.cytevo.manager.ui.adapter.viewholder.AdvancedCardSearchViewHolder;
import com.cytevo.manager.ui.adapter.viewholder.CardImagesViewHolder;
import com.cytevo.manager.ui.adapter.viewholder.CardSearchViewHolder;
import com.cytevo.manager.ui.adapter.wrapper.AdvancedCardSearchWrapper;
import com.cytevo.manager.ui.adapter.wrapper.CardImagesWrapper;
import com.cytevo.manager.ui.adapter.wrapper.CardSearchWrapper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

/**
 * Search results: text search rows (CardSearchWrapper), advanced search rows
 * (AdvancedCardSearchWrapper) or advanced search card images (CardImagesWrapper).
 */
public class CardSearchAdapter extends RecyclerAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = "CardSearchAdapter";

    public CardSearchAdapter() {
        // Adding another result kind means registering its wrapper TYPE here too; an unregistered
        // type has no holder in this list.
        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        viewHolderFactory.registerViewHolderBuilder(CardSearchWrapper.TYPE, CardSearchViewHolder::new);
        viewHolderFactory.registerViewHolderBuilder(AdvancedCardSearchWrapper.TYPE, AdvancedCardSearchViewHolder::new);
        viewHolderFactory.registerViewHolderBuilder(CardImagesWrapper.TYPE, CardImagesViewHolder::new);
        setViewHolderFactory(viewHolderFactory);
    }
}
