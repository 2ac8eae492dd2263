/*
 * Stores the folder ids, filter text, sell-folder flag and filter type for a folder-card lookup
 * and returns them through plain getters, with no parsing or defaults; subclasses supply the
 * concrete action type.
 */
package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetCardsInFolderActionGenerated extends ActionBase {

    /**
     * Several folder ids, if given, share one String; nothing in this class splits or checks it.
     */
    private String folderIds;
    private String filterText;
    private boolean sellFolder;
    private String filterType;

    public GetCardsInFolderActionGenerated(String folderIds, String filterText, boolean sellFolder, String filterType) {
        setFolderIds(folderIds);
        setFilterText(filterText);
        setSellFolder(sellFolder);
        setFilterType(filterType);
    }

    public String getFolderIds() {
        return folderIds;
    }
    public void setFolderIds(String folderIds) {
        this.folderIds = folderIds;
    }

    public String getFilterText() {
        return filterText;
    }
    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    /**
     * Uses the get prefix for a boolean, so callers read it as getSellFolder().
     */
    public boolean getSellFolder() {
        return sellFolder;
    }
    public void setSellFolder(boolean sellFolder) {
        this.sellFolder = sellFolder;
    }

    public String getFilterType() {
        return filterType;
    }
    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }
}
