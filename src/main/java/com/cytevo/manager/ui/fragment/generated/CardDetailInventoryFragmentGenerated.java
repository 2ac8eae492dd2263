/*
 * Base class for the card inventory view within card details. It posts GetCardsInDetailListsAction
 * and hands OnCardsInDetailListsEvent to an abstract handler, with bus registration limited to the
 * resumed period. setup reads cardId from the arguments.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetCardsInDetailListsAction;
import com.cytevo.manager.business.event.OnCardsInDetailListsEvent;

public abstract class CardDetailInventoryFragmentGenerated extends FragmentBase {

    private final static String TAG = "CardDetailInventoryFragmentGenerated";
    protected final static String ARG_CARDID = "cardId";

    /**
     * Read under the key "cardId"; it stays 0 if the fragment was created without arguments.
     */
    protected long cardId;

    protected CardDetailInventoryFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_card_detail_inventory;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        if (getArguments() != null) {
            this.cardId = BundleHelper.getLong(getArguments(), "cardId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered guard stops a double registration if onResume repeats.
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

    public abstract void HandleOnCardsInDetailListsEvent(OnCardsInDetailListsEvent event);

    public void onEventMainThread(OnCardsInDetailListsEvent event) {
        this.HandleOnCardsInDetailListsEvent(event);
    }

    /**
     * Takes layoutId as a parameter rather than using the cardId field, so the caller decides
     * which id is sent along with the language id.
     */
    protected GetCardsInDetailListsAction sendGetCardsInDetailListsAction(long layoutId, String languageFriendlyId) {
        GetCardsInDetailListsAction getCardsInDetailListsAction = new GetCardsInDetailListsAction(layoutId, languageFriendlyId);
        this.busHelper.post(getCardsInDetailListsAction);
        return getCardsInDetailListsAction;
    }
}
