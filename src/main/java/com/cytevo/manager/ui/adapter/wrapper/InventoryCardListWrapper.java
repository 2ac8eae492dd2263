/*
 * Wraps a folder card layout as a recycler item of view type 2, together with the inventory
 * listener and the friendly id of the folder being shown. The grid and joint wrappers reuse it
 * with other types.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.listener.InventoryListener;
import com.cytevo.recycler.data.ItemWrapper;

public class InventoryCardListWrapper extends ItemWrapper<FolderCardLayoutModel> {

    /**
     * Subclasses reassign the inherited type after this constructor runs, so this value holds only
     * for direct instances.
     */
    public static final int TYPE = 2;

    private InventoryListener inventoryListener;
    private String currentFolderFriendlyId;

    public InventoryCardListWrapper(FolderCardLayoutModel obj, InventoryListener inventoryListener, String currentFolderFriendlyId) {
        super(TYPE, obj);
        this.inventoryListener = inventoryListener;
        this.currentFolderFriendlyId = currentFolderFriendlyId;
    }

    public InventoryListener getInventoryListener() {
        return inventoryListener;
    }

    public String getCurrentFolderFriendlyId() {
        return currentFolderFriendlyId;
    }
}
