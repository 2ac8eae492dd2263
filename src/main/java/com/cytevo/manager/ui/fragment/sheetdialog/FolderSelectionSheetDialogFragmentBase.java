/*
 * Base of the folder picker sheets: subclasses give the title, may filter rows through isListed,
 * and act on the picked folder. Each onResume posts a new folder request and keeps it in
 * getFoldersAction. onEventMainThread builds one row per listed folder from the answer to that
 * request, and a row tap calls onFolderSelected and then dismisses.
 */
package com.cytevo.manager.ui.fragment.sheetdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.GetFoldersAction;
import com.cytevo.manager.business.event.OnFoldersEvent;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A sheet listing the inventory folders, one row each; picking a row acts on that folder and
 * closes the sheet.
 */
public abstract class FolderSelectionSheetDialogFragmentBase extends BottomSheetDialogFragment {

    protected final BusHelper busHelper = BusHelper.getInstance();
    /**
     * Identity of the latest request; answers to any other request, including this sheet's earlier
     * ones, are ignored.
     */
    private GetFoldersAction getFoldersAction;
    private LinearLayout llFolders;

    protected abstract int getTitleRes();

    /** Acts on the picked folder; the sheet is closed afterwards. */
    protected abstract void onFolderSelected(FolderLayoutModel folder);

    /**
     * The default lists every folder; subclasses override it to hide some.
     */
    protected boolean isListed(FolderLayoutModel folder) {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_folder_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_sheet_title)).setText(getTitleRes());
        llFolders = view.findViewById(R.id.ll_folders);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!busHelper.isRegistered(this)) {
            busHelper.register(this);
        }
        // A fresh request on each resume replaces the stored one, so only the newest answer fills
        // the list.
        getFoldersAction = new GetFoldersAction();
        busHelper.post(getFoldersAction);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (busHelper.isRegistered(this)) {
            busHelper.unregister(this);
        }
    }

    public void onEventMainThread(OnFoldersEvent event) {
        // Other screens ask for folders too; only the answer to this sheet's request is shown.
        if (event.getAction() != getFoldersAction) {
            return;
        }
        // Clearing first makes a later answer replace the rows instead of adding a second set.
        llFolders.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (FolderLayoutModel folder : event.getFolders()) {
            if (!isListed(folder)) {
                continue;
            }
            TextView row = (TextView) inflater.inflate(R.layout.item_sheet_row, llFolders, false);
            row.setText(folder.getName());
            row.setOnClickListener(v -> {
                // onFolderSelected runs before dismiss, so a subclass can still use getActivity,
                // as the card detail picker does when navigating.
                onFolderSelected(folder);
                dismiss();
            });
            llFolders.addView(row);
        }
    }
}
