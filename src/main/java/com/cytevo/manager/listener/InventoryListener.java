/*
 * Lets inventory items drive their host: swapping the toolbar, opening or expanding a card, and
 * reporting the adapter position.
 */
package com.cytevo.manager.listener;

import com.cytevo.manager.business.model.FolderCardLayoutModel;

public interface InventoryListener {
    void setNewActionsToolbar();

    void setOriginalToolbar();

    void clickCard(FolderCardLayoutModel card);

    void setAdapterPosition(int adapterPosition);

    void expandCard(String folderFriendlyId, long layoutId);
}
