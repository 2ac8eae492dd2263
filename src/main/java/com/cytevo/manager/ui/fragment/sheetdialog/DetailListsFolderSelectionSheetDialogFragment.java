package com.cytevo.manager.ui.fragment.sheetdialog;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.manager.R;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.helper.NavigationHelper;

/**
 * Picks the inventory folder a card from the card detail is added to, then opens the add card
 * screen for that card and folder.
 */
public class DetailListsFolderSelectionSheetDialogFragment extends FolderSelectionSheetDialogFragmentBase {

    public static final String TAG = "DetailListsFolderSelectionSheetDialogFragment";

    private Long cardLayoutId;

    public static DetailListsFolderSelectionSheetDialogFragment newInstance() {
        return new DetailListsFolderSelectionSheetDialogFragment();
    }

    public void setCardLayoutId(Long cardLayoutId) {
        this.cardLayoutId = cardLayoutId;
    }

    @Override
    protected int getTitleRes() {
        return R.string.add_to_inventory;
    }

    @Override
    protected void onFolderSelected(FolderLayoutModel folder) {
        NavigationHelper.getInstance().navigateToAddCardFragment((AppCompatActivity) getActivity(), cardLayoutId, folder.getFolderFriendlyId());
    }
}
