/*
 * Supplies the sideboard layout, takes a parcelable deck model from the arguments in setup, and is
 * registered on the shared bus only while resumed. Subclasses request the sideboard cards with
 * sendGetCardsInSideboardAction, and each OnCardsInSideboardEvent delivered meanwhile is forwarded
 * to HandleOnCardsInSideboardEvent.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetCardsInSideboardAction;
import com.cytevo.manager.business.event.OnCardsInSideboardEvent;
import com.cytevo.manager.business.model.DeckLayoutModel;

/**
 * Base for the sideboard of one deck, read from the "deck" argument.
 */
public abstract class SideboardFragmentGenerated extends FragmentBase {

    private final static String TAG = "SideboardFragmentGenerated";
    protected final static String ARG_DECK = "deck";

    /**
     * Null when the fragment has no arguments. The cast throws if the "deck" entry holds another
     * parcelable type.
     */
    protected DeckLayoutModel deck;

    protected SideboardFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_sideboard;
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
            // Paired with the guarded register in onResume, so registration and removal always
            // alternate.
            this.busHelper.unregister(this);
        }
    }

    public abstract void HandleOnCardsInSideboardEvent(OnCardsInSideboardEvent event);

    public void onEventMainThread(OnCardsInSideboardEvent event) {
        this.HandleOnCardsInSideboardEvent(event);
    }

    /**
     * The id and filter come from the caller rather than the deck field. The action is posted
     * first and then returned so the caller can keep a handle on the request.
     */
    protected GetCardsInSideboardAction sendGetCardsInSideboardAction(String deckFriendlyId, String filterText) {
        GetCardsInSideboardAction getCardsInSideboardAction = new GetCardsInSideboardAction(deckFriendlyId, filterText);
        this.busHelper.post(getCardsInSideboardAction);
        return getCardsInSideboardAction;
    }
}
