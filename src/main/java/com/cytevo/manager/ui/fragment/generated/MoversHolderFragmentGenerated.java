/*
 * Supplies the movers holder layout, registers on the shared bus while resumed, and lets
 * subclasses post movers queries through sendGetMoversAction. It declares no event handler of its
 * own.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetMoversAction;

/**
 * Base for the movers holder. It posts one GetMoversAction per time frame; the results go to the MoversFragment pages.
 */
public abstract class MoversHolderFragmentGenerated extends FragmentBase {

    private final static String TAG = "MoversHolderFragmentGenerated";

    protected MoversHolderFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_movers_holder;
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
     * All nine filter values go straight into the action in the same order, with nothing checked
     * or defaulted. For example, a null format or a negative priceChange is posted unchanged. The
     * posted action is returned.
     */
    protected GetMoversAction sendGetMoversAction(String format, String type, String timeFrame, int displayPrice, String orderBy, boolean myCollection, int priceChange, float percentageChange, boolean includeReservedList) {
        GetMoversAction getMoversAction = new GetMoversAction(format, type, timeFrame, displayPrice, orderBy, myCollection, priceChange, percentageChange, includeReservedList);
        this.busHelper.post(getMoversAction);
        return getMoversAction;
    }
}
