/*
 * Request action bundling nine price-mover filters and passing them to the generated superclass.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetMoversActionGenerated;

public class GetMoversAction extends GetMoversActionGenerated {

    /**
     * Asks for price movers; type "Winners" gives winners, anything else losers.
     */
    public GetMoversAction(String format, String type, String timeFrame, int displayPrice, String orderBy, boolean myCollection, int priceChange, float percentageChange, boolean includeReservedList) {
        // Several arguments share a type, so the compiler cannot catch two swapped ones; keep this
        // order matching the superclass constructor's.
        super(format, type, timeFrame, displayPrice, orderBy, myCollection, priceChange, percentageChange, includeReservedList);
    }
}
