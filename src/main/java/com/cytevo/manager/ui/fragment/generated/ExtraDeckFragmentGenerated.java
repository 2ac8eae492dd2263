/*
 * Supplies the extra deck layout, takes a parcelable deck model from the arguments in setup, and
 * is registered on the shared bus only while resumed. Subclasses request the extra deck cards with
 * sendGetCardsInExtraDeckAction, and each OnCardsInExtraDeckEvent delivered meanwhile reaches them
 * through HandleOnCardsInExtraDeckEvent.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetCardsInExtraDeckAction;
import com.cytevo.manager.business.event.OnCardsInExtraDeckEvent;
import com.cytevo.manager.business.model.DeckLayoutModel;

/**
 * Base for the extra deck of one deck, read from the "deck" argument.
 */
public abstract class ExtraDeckFragmentGenerated extends FragmentBase {

    private final static String TAG = "ExtraDeckFragmentGenerated";
    protected final static String ARG_DECK = "deck";

    /**
     * Null when the fragment has no arguments. The cast throws if the "deck" entry holds another
     * parcelable type.
     */
    protected DeckLayoutModel deck;

    protected ExtraDeckFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_extra_deck;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        if (getArguments() != null) {
            this.deck = (DeckLayoutModel) BundleHelper.getParcelable(getArguments(), ARG_DECK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded so a repeated onResume without a pause does not register the instance a second
        // time.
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

    public abstract void HandleOnCardsInExtraDeckEvent(OnCardsInExtraDeckEvent event);

    public void onEventMainThread(OnCardsInExtraDeckEvent event) {
        this.HandleOnCardsInExtraDeckEvent(event);
    }

    /**
     * The id and filter are passed by the caller, not taken from the deck field. The action is
     * posted, then returned so the caller can keep a handle on the request.
     */
    protected GetCardsInExtraDeckAction sendGetCardsInExtraDeckAction(String deckFriendlyId, String filterText) {
        GetCardsInExtraDeckAction getCardsInExtraDeckAction = new GetCardsInExtraDeckAction(deckFriendlyId, filterText);
        this.busHelper.post(getCardsInExtraDeckAction);
        return getCardsInExtraDeckAction;
    }
}
