/*
 * Supplies the deck edit layout, copies the deck model from the arguments in setup, and registers
 * on the shared bus while resumed. It declares no event handler. Saving goes out through
 * sendEditDeckAction, which posts an EditDeckAction built from the model it is given.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.EditDeckAction;
import com.cytevo.manager.business.model.DeckLayoutModel;

/**
 * Base for editing one deck, read from the "deckLayout" argument.
 */
public abstract class EditDeckFragmentGenerated extends FragmentBase {

    private final static String TAG = "EditDeckFragmentGenerated";
    protected final static String ARG_DECKLAYOUT = "deckLayout";

    /**
     * Stays null when the fragment has no arguments.
     */
    protected DeckLayoutModel deckLayout;

    protected EditDeckFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_edit_deck;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        if (getArguments() != null) {
            this.deckLayout = (DeckLayoutModel) BundleHelper.getParcelable(getArguments(), ARG_DECKLAYOUT);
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

    /**
     * The model is passed in rather than read from the field, so a subclass can send either the
     * field or another model. The action is returned after posting so the caller can keep a
     * reference.
     */
    protected EditDeckAction sendEditDeckAction(DeckLayoutModel deckLayout) {
        EditDeckAction editDeckAction = new EditDeckAction(deckLayout);
        this.busHelper.post(editDeckAction);
        return editDeckAction;
    }
}
