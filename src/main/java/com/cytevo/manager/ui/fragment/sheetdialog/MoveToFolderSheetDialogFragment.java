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
import com.cytevo.manager.api.enumeration.ConditionEnumServiceEnum;
import com.cytevo.manager.api.model.FolderCardModel;
import com.cytevo.manager.business.action.GetFoldersAction;
import com.cytevo.manager.business.action.NewFolderCardAction;
import com.cytevo.manager.business.event.OnFoldersEvent;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Lists the other inventory folders. Picking one moves the folder card there: the card is stored
 * again under its own friendly id with the new folder, as the edit card screen stores an edit.
 */
public class MoveToFolderSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "MoveToFolderSheetDialogFragment";

    private final BusHelper busHelper = BusHelper.getInstance();
    private GetFoldersAction getFoldersAction;
    private FolderCardLayoutModel folderCard;
    private String currentFolderFriendlyId;
    private LinearLayout llFolders;

    public static MoveToFolderSheetDialogFragment newInstance() {
        return new MoveToFolderSheetDialogFragment();
    }

    public void setFolderCard(FolderCardLayoutModel folderCard) {
        this.folderCard = folderCard;
    }

    public void setCurrentFolderFriendlyId(String currentFolderFriendlyId) {
        this.currentFolderFriendlyId = currentFolderFriendlyId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_folder_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_sheet_title)).setText(R.string.sheet_move_to_folder);
        llFolders = view.findViewById(R.id.ll_folders);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!busHelper.isRegistered(this)) {
            busHelper.register(this);
        }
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
        llFolders.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (FolderLayoutModel folder : event.getFolders()) {
            if (folder.getFolderFriendlyId() != null && folder.getFolderFriendlyId().equals(currentFolderFriendlyId)) {
                continue;
            }
            TextView row = (TextView) inflater.inflate(R.layout.item_sheet_row, llFolders, false);
            row.setText(folder.getName());
            row.setOnClickListener(v -> {
                if (folderCard != null) {
                    busHelper.post(new NewFolderCardAction(toFolderCardModel(folderCard, folder.getFolderFriendlyId())));
                }
                dismiss();
            });
            llFolders.addView(row);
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
        model.setCondition(ConditionEnumServiceEnum.fromValue(card.getCondition().getIntValue()));
        model.setAltered(card.getAltered());
        model.setQuantity(card.getQuantity());
        model.setTradeQuantity(card.getTradeQuantity() != null ? card.getTradeQuantity() : 0);
        // The layout keeps the price in whole units, the folder card in hundredths.
        model.setPriceBought(card.getPriceBought() != null ? (int) (100 * card.getPriceBought()) : 0);
        if (card.getDateBought() != null) {
            model.setDateBought(card.getDateBought());
        }
        return model;
    }
}
