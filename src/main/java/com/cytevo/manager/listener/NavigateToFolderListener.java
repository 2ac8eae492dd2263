/*
 * Asks the listener to navigate to the given FolderLayoutModel.
 */
package com.cytevo.manager.listener;

import com.cytevo.manager.business.model.FolderLayoutModel;

public interface NavigateToFolderListener {
    void onNavigateToFolder(FolderLayoutModel folder);
}
