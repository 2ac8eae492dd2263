/*
 * Supplies the mainboard layout, takes a parcelable deck model from the arguments in setup, and
 * stays on the shared bus only while resumed. Subclasses ask for the deck's cards with
 * sendGetCardsInDeckAction and get the answer through HandleOnCardsInDeckEvent, to which
 * onEventMainThread forwards each OnCardsInDeckEvent.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetCardsInDeckAction;
import com.cytevo.manager.business.event.OnCardsInDeckEvent;
import com.cytevo.manager.business.model.DeckLayoutModel;

/**
 * Base for the mainboard of one deck, read from the "deck" argument.
 */
public abstract class DeckFragmentGenerated extends FragmentBase {

    private final static String TAG = "DeckFragmentGenerated";
    protected final static String ARG_DECK = "deck";

    /**
     * Null until setup runs with arguments. The cast throws a ClassCastException if the "deck"
     * entry holds a different parcelable type.
     */
    protected DeckLayoutModel deck;

    protected DeckFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_deck;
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

    public abstract void HandleOnCardsInDeckEvent(OnCardsInDeckEvent event);

    public void onEventMainThread(OnCardsInDeckEvent event) {
        this.HandleOnCardsInDeckEvent(event);
    }

    /**
     * The deck id and filter are plain strings rather than values read from the deck field, so the
     * caller chooses what to send. The posted action is returned.
     */
    protected GetCardsInDeckAction sendGetCardsInDeckAction(String deckFriendlyId, String filterText) {
        GetCardsInDeckAction getCardsInDeckAction = new GetCardsInDeckAction(deckFriendlyId, filterText);
        this.busHelper.post(getCardsInDeckAction);
        return getCardsInDeckAction;
    }
}
