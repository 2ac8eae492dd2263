/*
 * Supplies the folder edit layout, takes a parcelable folder model from the arguments in setup,
 * and stays on the shared bus from onResume to onPause. It posts edits through
 * sendEditFolderAction and routes two reply types to the subclass. OnEditFolderResponseEvent goes
 * to HandleOnEditFolderResponseEvent, and OnNewFolderResponseEvent goes to
 * HandleOnNewFolderResponseEvent. Only an edit action is posted from this class.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.EditFolderAction;
import com.cytevo.manager.business.event.OnEditFolderResponseEvent;
import com.cytevo.manager.business.event.OnNewFolderResponseEvent;
import com.cytevo.manager.business.model.FolderLayoutModel;

/**
 * Base for editing one folder, read from the "folderLayout" argument.
 */
public abstract class EditFolderFragmentGenerated extends FragmentBase {

    private final static String TAG = "EditFolderFragmentGenerated";
    protected final static String ARG_FOLDERLAYOUT = "folderLayout";

    /**
     * Null when no arguments were supplied. The cast throws if the entry holds a different
     * parcelable type.
     */
    protected FolderLayoutModel folderLayout;

    protected EditFolderFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_edit_folder;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        if (getArguments() != null) {
            this.folderLayout = (FolderLayoutModel) BundleHelper.getParcelable(getArguments(), ARG_FOLDERLAYOUT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.busHelper.isRegistered(this)) {
            this.busHelper.register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    public abstract void HandleOnEditFolderResponseEvent(OnEditFolderResponseEvent event);

    /**
     * The two overloads share a name and differ only by event type, so each reply kind reaches its
     * own abstract handler.
     */
    public void onEventMainThread(OnEditFolderResponseEvent event) {
        this.HandleOnEditFolderResponseEvent(event);
    }

    public abstract void HandleOnNewFolderResponseEvent(OnNewFolderResponseEvent event);

    public void onEventMainThread(OnNewFolderResponseEvent event) {
        this.HandleOnNewFolderResponseEvent(event);
    }

    /**
     * Posts an action wrapping the given model and returns it. The field is not read here, so
     * callers pass in the model they want saved.
     */
    protected EditFolderAction sendEditFolderAction(FolderLayoutModel folderLayout) {
        EditFolderAction editFolderAction = new EditFolderAction(folderLayout);
        this.busHelper.post(editFolderAction);
        return editFolderAction;
    }
}
