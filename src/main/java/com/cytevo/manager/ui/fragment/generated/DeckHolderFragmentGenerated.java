/*
 * Base class for the deck holder screen. It supplies the layout and reads a DeckLayoutModel from
 * the arguments bundle, and has no bus registration or event handling.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.model.DeckLayoutModel;

public abstract class DeckHolderFragmentGenerated extends FragmentBase {

    private final static String TAG = "DeckHolderFragmentGenerated";
    protected final static String ARG_DECK = "deck";

    protected DeckLayoutModel deck;

    protected DeckHolderFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_deck_holder;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        if (getArguments() != null) {
            // The cast means the value stored under "deck" must be a DeckLayoutModel; deck stays
            // null without arguments.
            this.deck = (DeckLayoutModel) BundleHelper.getParcelable(getArguments(), "deck");
        }
    }
}
