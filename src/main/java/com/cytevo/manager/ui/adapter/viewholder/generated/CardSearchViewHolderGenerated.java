package com.cytevo.manager.ui.adapter.viewholder.generated;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cytevo.manager.R;
import com.cytevo.recycler.viewholder.ViewHolderBase;

/**
 * Inflates R.layout.item_card_search into the parent; the concrete holder finds its views and binds.
 */
public abstract class CardSearchViewHolderGenerated extends ViewHolderBase {

    public CardSearchViewHolderGenerated(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_search, parent, false));
        context = parent.getContext();
        findViews();
    }
}
