/*
 * Edits a card already stored in a folder and reuses the add-card screen. setup reads the card
 * layout and folder id from the arguments, and setKnownChips fills the form with the saved
 * language, condition, quantity, price, printing and purchase date. The FAB turns the form back
 * into the folder card model and posts it as a NewFolderCardAction before going back.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.api.model.CardLanguageModel;
import com.cytevo.manager.business.action.NewFolderCardAction;
import com.cytevo.manager.business.event.OnCardMarketPriceEvent;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.LanguageHelper;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class EditCardFragment extends AddCardFragment {
    private static final String ARG_FOLDER_FRIENDLYID = "folderFriendlyId";
    private static final String ARG_FOLDERCARD_LAYOUT = "folderCardLayout";

    private FolderCardLayoutModel folderCardLayoutModel;
    private List<CardLanguageModel> cardLanguageModelList;

    public static EditCardFragment newInstance(FolderCardLayoutModel folderCardLayoutModel, String folderFriendlyId) {
        EditCardFragment editCardFragment = new EditCardFragment();

        Bundle bundle = new Bundle();
        BundleHelper.put(bundle, ARG_FOLDERCARD_LAYOUT, folderCardLayoutModel);
        BundleHelper.put(bundle, ARG_FOLDER_FRIENDLYID, folderFriendlyId);
        editCardFragment.setArguments(bundle);

        return editCardFragment;
    }

    @Override
    protected void setup(@Nullable Bundle savedInstanceState) {
        if(getArguments() != null) {
            folderCardLayoutModel = (FolderCardLayoutModel) BundleHelper.getParcelable(getArguments(), ARG_FOLDERCARD_LAYOUT);
            folderFriendlyId = BundleHelper.getString(getArguments(), ARG_FOLDER_FRIENDLYID);
        }

        layoutId = folderCardLayoutModel.getLayoutId();

        aditionalSetup();
    }


    // Set values on layout
    @Override
    protected void setKnownChips() {
        // Set proper language
        cardLanguageModelList = LanguageHelper.getInstance().getLanguages(getContext().getApplicationContext());
        long savedLanguage = folderCardLayoutModel.getLanguageId();
        // Expects the language chips to be in the same order as the language list, so the index of
        // the matching language is also the index of its chip.
        for (int i = 0; i < cardLanguageModelList.size(); i++) {
            if(cardLanguageModelList.get(i).getId() == savedLanguage) {
                chipGroupLanguage.check(chipGroupLanguage.getChildAt(i).getId());
            }
        }

        // Set proper condition - Condition starts at 1 instead of 0.
        int savedCondition = folderCardLayoutModel.getCondition().getIntValue() -1;
        // The condition enum starts at 1, so a saved value of 1 selects the chip at index 0.
        chipGroupCondition.check(chipGroupCondition.getChildAt(savedCondition).getId());
        etQuantity.setText(String.valueOf(folderCardLayoutModel.getQuantity()));
        etPrice.setText(String.valueOf(folderCardLayoutModel.getPriceBought()));
        switchFoil.setChecked(folderCardLayoutModel.getPrintingId() == 2);
        if(folderCardLayoutModel.getDateBought() != null) {
            String selectedDate = String.valueOf(folderCardLayoutModel.getDateBought());
            // The purchase date is stored as an eight-digit yyyymmdd number. It is split 4/2/2 and
            // joined with dashes for display, and the FAB removes the dashes again.
            chipDateBought.setText(String.format("%d-%02d-%02d", Integer.valueOf(selectedDate.substring(0, 4)), Integer.valueOf(selectedDate.substring(4, 6)), Integer.valueOf(selectedDate.substring(6, 8))));
        }
    }

    @Override
    protected void setFabListener() {
        fabAddCard.setOnClickListener(view -> {
            try {
                // Price
                float editPrice = 100 * (Float.valueOf(etPrice.getText().toString()));
                folderCardModel.setPriceBought(Math.round(editPrice));

                // Qty
                folderCardModel.setQuantity(Integer.valueOf(etQuantity.getText().toString()) == 0 ? 1 : Integer.valueOf(etQuantity.getText().toString()));

                // Set needed FolderCard properties
                folderCardModel.setFriendlyId(folderCardLayoutModel.getFolderCardFriendlyId());
                folderCardModel.setFK_Folder_FriendlyId(folderFriendlyId);
                folderCardModel.setFK_Printing_Id(switchFoil.isChecked() ? 2 : 1);
                folderCardModel.setDateBought(Integer.valueOf(chipDateBought.getText().toString().replace("-", "")));
                folderCardModel.setTradeQuantity(folderCardLayoutModel.getTradeQuantity());

                // Post NewFolderCardAction for edit
                BusHelper.getInstance().post(new NewFolderCardAction(folderCardModel));

                // Navigate back
                getAppCompatActivity().onBackPressed();

            } catch (Exception e) {
                // Any failure while reading the fields, such as an empty or unparsable value, is
                // reported as non-fatal and shown to the user instead of saving.
                FirebaseCrashlyticsHelper.nonFatalException(e);

                Snackbar.make(getView().getRootView(), R.string.values_not_empty, Snackbar.LENGTH_SHORT)
                        .setBackgroundTint(getResources().getColor(R.color.colorWindowBackground))
                        .setTextColor(getResources().getColor(R.color.colorAccent))
                        .setAnchorView(fabAddCard).show();
            }
        });
    }

    /**
     * Market price events are ignored on this screen.
     */
    @Override
    public void HandleOnCardMarketPriceEvent(OnCardMarketPriceEvent event) {

    }
}
