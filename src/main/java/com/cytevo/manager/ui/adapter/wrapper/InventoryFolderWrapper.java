/*
 * Wraps a folder layout as a recycler item of view type 19, together with the listener its holder
 * calls to navigate into that folder.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.listener.NavigateToFolderListener;
import com.cytevo.recycler.data.ItemWrapper;

public class InventoryFolderWrapper extends ItemWrapper<FolderLayoutModel> {

    /**
     * The ViewHolderFactory is keyed by this number, so it picks the folder holder.
     */
    public static final int TYPE = 19;

    private NavigateToFolderListener navigateToFolderListener;

    public InventoryFolderWrapper(FolderLayoutModel obj, NavigateToFolderListener navigateToFolderListener) {
        super(TYPE, obj);
        this.navigateToFolderListener = navigateToFolderListener;
    }

    public NavigateToFolderListener getNavigateToFolderListener() {
        return navigateToFolderListener;
    }
}
