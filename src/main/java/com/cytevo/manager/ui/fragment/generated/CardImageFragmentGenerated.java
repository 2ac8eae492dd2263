/*
 * Supplies the card image layout and, in setup, copies the layout id from the fragment arguments
 * after the base setup has run.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

/**
 * Base for the full card image, read from the "layoutId" argument. It never touches the bus.
 */
public abstract class CardImageFragmentGenerated extends FragmentBase {

    private final static String TAG = "CardImageFragmentGenerated";
    protected final static String ARG_LAYOUTID = "layoutId";

    /**
     * Left at 0 when no arguments were set, since the read happens only inside the null check.
     */
    protected long layoutId;

    protected CardImageFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_card_image;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        if (getArguments() != null) {
            this.layoutId = BundleHelper.getLong(getArguments(), ARG_LAYOUTID);
        }
    }
}
