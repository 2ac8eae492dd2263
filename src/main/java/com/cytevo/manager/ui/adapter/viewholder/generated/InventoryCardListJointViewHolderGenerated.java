package com.cytevo.manager.ui.adapter.viewholder.generated;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cytevo.manager.R;
import com.cytevo.recycler.viewholder.ViewHolderBase;

/**
 * Inflates R.layout.item_inventory_card_list_joint into the parent; the concrete holder finds its views and binds.
 */
public abstract class InventoryCardListJointViewHolderGenerated extends ViewHolderBase {

    public InventoryCardListJointViewHolderGenerated(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_card_list_joint, parent, false));
        context = parent.getContext();
        findViews();
    }
}
