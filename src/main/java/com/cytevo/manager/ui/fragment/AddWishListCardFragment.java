/*
 * Reuses the inherited add-card form to add a card to the wish list. It hides the price, currency
 * and date inputs and relabels condition as a minimum condition. On the add button it copies the
 * form values and the inherited folderCardModel into a WishListCardModel, posts that as a
 * NewWishListCardAction and goes back.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.api.model.WishListCardModel;
import com.cytevo.manager.business.action.NewWishListCardAction;

public class AddWishListCardFragment extends AddCardFragment {

    /**
     * One model per fragment instance, filled and posted on each tap of the add button.
     */
    private WishListCardModel wishListCardModel = new WishListCardModel();

    public static AddWishListCardFragment newInstance(final long layoutId) {
        final AddWishListCardFragment fragment = new AddWishListCardFragment();
        final Bundle args = new Bundle();
        BundleHelper.put(args, "layoutId", layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setFabListener() {
        fabAddCard.setOnClickListener(view -> {
            // A quantity of 0 is stored as 1, and other values are kept, so "3" stays 3. Empty
            // text is treated as 0.
            final String quantityText = etQuantity.getText().toString();
            final int quantity = quantityText.isEmpty() ? 0 : Integer.valueOf(quantityText);
            wishListCardModel.setQuantity(quantity == 0 ? 1 : quantity);
            // With the foil switch on it stores printing 2, and with it off it stores printing 1,
            // matching the ids the alert screen uses.
            wishListCardModel.setFK_Printing_Id(switchFoil.isChecked() ? 2L : 1L);
            convertFolderCardToWishList();
            BusHelper.getInstance().post(new NewWishListCardAction(wishListCardModel));
            getAppCompatActivity().onBackPressed();
        });
    }

    @Override
    protected void aditionalSetup() {
        super.aditionalSetup();
        tvCurrencyLabel.setVisibility(View.GONE);
        chipDateBought.setVisibility(View.GONE);
        getView().findViewById(R.id.tv_price_label).setVisibility(View.GONE);
        getView().findViewById(R.id.til_price).setVisibility(View.GONE);
        ((TextView) getView().findViewById(R.id.tv_condition_label)).setText(R.string.minimum_condition);
        getView().findViewById(R.id.tv_date_label).setVisibility(View.GONE);
    }

    /**
     * Copies the physical card, game card, condition and language ids from folderCardModel.
     * Quantity and printing are set by the caller before this runs.
     */
    private void convertFolderCardToWishList() {
        wishListCardModel.setFK_PhysicalCard_Id(folderCardModel.getFK_PhysicalCard_Id());
        wishListCardModel.setFK_GameCard_Id(folderCardModel.getFK_GameCard_Id());
        wishListCardModel.setCondition(folderCardModel.getCondition());
        wishListCardModel.setFK_Language_Id(folderCardModel.getFK_Language_Id());
    }
}
