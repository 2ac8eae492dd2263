/*
 * Carries the same card, listener and folder id as the list wrapper but under view type 3, so the
 * grid holder is chosen.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.listener.InventoryListener;

public class InventoryCardGridWrapper extends InventoryCardListWrapper {

    public static final int TYPE = 3;

    public InventoryCardGridWrapper(FolderCardLayoutModel obj, InventoryListener inventoryListener, String currentFolderFriendlyId) {
        super(obj, inventoryListener, currentFolderFriendlyId);
        // Overwrites the type 2 that the parent constructor set.
        type = TYPE;
    }
}
