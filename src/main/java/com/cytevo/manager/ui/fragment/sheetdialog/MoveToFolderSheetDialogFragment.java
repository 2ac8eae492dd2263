/*
 * Folder picker that hides the card's current folder and, on a pick, posts a NewFolderCardAction
 * built from the card's fields with the chosen folder's id. Loading the folders, listing the rows
 * and dismissing are left to the base class.
 */
package com.cytevo.manager.ui.fragment.sheetdialog;

import com.cytevo.manager.R;
import com.cytevo.manager.api.enumeration.ConditionEnumServiceEnum;
import com.cytevo.manager.api.model.FolderCardModel;
import com.cytevo.manager.business.action.NewFolderCardAction;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.business.model.FolderLayoutModel;

/**
 * Lists the other inventory folders. Picking one moves the folder card there: the card is stored
 * again under its own friendly id with the new folder, as the edit card screen stores an edit.
 */
public class MoveToFolderSheetDialogFragment extends FolderSelectionSheetDialogFragmentBase {

    public static final String TAG = "MoveToFolderSheetDialogFragment";

    private FolderCardLayoutModel folderCard;
    private String currentFolderFriendlyId;

    public static MoveToFolderSheetDialogFragment newInstance() {
        return new MoveToFolderSheetDialogFragment();
    }

    public void setFolderCard(FolderCardLayoutModel folderCard) {
        this.folderCard = folderCard;
    }

    public void setCurrentFolderFriendlyId(String currentFolderFriendlyId) {
        this.currentFolderFriendlyId = currentFolderFriendlyId;
    }

    @Override
    protected int getTitleRes() {
        return R.string.sheet_move_to_folder;
    }

    @Override
    protected boolean isListed(FolderLayoutModel folder) {
        // Folders without an id are always listed; otherwise the one equal to
        // currentFolderFriendlyId is hidden, and if that id is null every folder is listed.
        return folder.getFolderFriendlyId() == null || !folder.getFolderFriendlyId().equals(currentFolderFriendlyId);
    }

    @Override
    protected void onFolderSelected(FolderLayoutModel folder) {
        // Without a card nothing is posted, but the base class still closes the sheet.
        if (folderCard != null) {
            busHelper.post(new NewFolderCardAction(toFolderCardModel(folderCard, folder.getFolderFriendlyId())));
        }
    }

    private FolderCardModel toFolderCardModel(FolderCardLayoutModel card, String folderFriendlyId) {
        FolderCardModel model = new FolderCardModel();
        model.setFriendlyId(card.getFolderCardFriendlyId());
        model.setFK_Folder_FriendlyId(folderFriendlyId);
        model.setFK_PhysicalCard_Id(card.getPhysicalCardId());
        model.setFK_GameCard_Id(card.getGameCardId());
        model.setFK_Printing_Id(card.getPrintingId());
        model.setFK_Language_Id(card.getLanguageId());
        // Condition is carried across the layout and service enums through its int value.
        model.setCondition(ConditionEnumServiceEnum.fromValue(card.getCondition().getIntValue()));
        model.setAltered(card.getAltered());
        model.setQuantity(card.getQuantity());
        // A missing trade quantity or price becomes 0; a price of 2.5 is stored as 250, and 1.234
        // rounds to 123.
        model.setTradeQuantity(card.getTradeQuantity() != null ? card.getTradeQuantity() : 0);
        // The layout keeps the price in whole units, the folder card in hundredths.
        model.setPriceBought(card.getPriceBought() != null ? (int) Math.round(100 * card.getPriceBought()) : 0);
        // The date is set only when present; otherwise the model keeps whatever it starts with.
        if (card.getDateBought() != null) {
            model.setDateBought(card.getDateBought());
        }
        return model;
    }
}
