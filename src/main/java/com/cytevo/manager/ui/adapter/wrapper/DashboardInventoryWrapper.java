/*
 * Builds a dashboard folder tile item of type 15 by boxing the given folder layout in a
 * DashboardInventory object.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.recycler.data.ItemWrapper;

/**
 * A dashboard folder tile; the item holds the folder shown on the tile.
 */
public class DashboardInventoryWrapper extends ItemWrapper<DashboardInventoryWrapper.DashboardInventory> {

    public static final int TYPE = 15;

    public DashboardInventoryWrapper(FolderLayoutModel folderLayout) {
        super(TYPE, new DashboardInventory(folderLayout));
    }

    /**
     * Immutable holder: its final field means the tile's folder cannot be swapped after the
     * wrapper is built.
     */
    public static class DashboardInventory {
        private final FolderLayoutModel folderLayout;

        public DashboardInventory(FolderLayoutModel folderLayout) {
            this.folderLayout = folderLayout;
        }

        public FolderLayoutModel getFolderLayout() {
            return folderLayout;
        }
    }
}
