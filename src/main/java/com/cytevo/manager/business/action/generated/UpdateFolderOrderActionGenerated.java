/*
 * A request payload to move one folder within an ordered list of folders. It carries the whole
 * list, the item being moved and a target position, the same shape as the deck reorder action
 * under other names.
 */
package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.FolderLayoutModel;

import java.util.List;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class UpdateFolderOrderActionGenerated extends ActionBase {

    /**
     * Stored by reference, not copied, so the caller's later edits to the list are what
     * getFolderModels returns.
     */
    private List<FolderLayoutModel> folderModels;
    private FolderLayoutModel fromItem;
    private int toPosition;

    /**
     * Nothing here checks that fromItem is an element of folderModels, or that toPosition lies
     * within its bounds.
     */
    public UpdateFolderOrderActionGenerated(List<FolderLayoutModel> folderModels, FolderLayoutModel fromItem, int toPosition) {
        setFolderModels(folderModels);
        setFromItem(fromItem);
        setToPosition(toPosition);
    }

    public List<FolderLayoutModel> getFolderModels() {
        return folderModels;
    }
    public void setFolderModels(List<FolderLayoutModel> folderModels) {
        this.folderModels = folderModels;
    }

    public FolderLayoutModel getFromItem() {
        return fromItem;
    }
    public void setFromItem(FolderLayoutModel fromItem) {
        this.fromItem = fromItem;
    }

    public int getToPosition() {
        return toPosition;
    }
    public void setToPosition(int toPosition) {
        this.toPosition = toPosition;
    }
}
