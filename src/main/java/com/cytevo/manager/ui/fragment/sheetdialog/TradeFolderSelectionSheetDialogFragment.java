package com.cytevo.manager.ui.fragment.sheetdialog;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.manager.R;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.helper.NavigationHelper;

/**
 * Picks the inventory folder to add trade cards from, then opens that folder's cards, where each
 * card's trade count is set.
 */
public class TradeFolderSelectionSheetDialogFragment extends FolderSelectionSheetDialogFragmentBase {

    public static final String TAG = "TradeFolderSelectionSheetDialogFragment";

    public static TradeFolderSelectionSheetDialogFragment newInstance() {
        return new TradeFolderSelectionSheetDialogFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.from_inventory;
    }

    @Override
    protected void onFolderSelected(FolderLayoutModel folder) {
        NavigationHelper.getInstance().navigateToFolderListFragment((AppCompatActivity) getActivity(), folder);
    }
}
