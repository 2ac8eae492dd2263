/*
 * Pairs a filter card model with the listener the bound holder reports search actions to, under
 * type 8 for holder lookup.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.MtgFilterCardModel;
import com.cytevo.manager.listener.AdvancedSearchListener;
import com.cytevo.recycler.data.ItemWrapper;

public class AdvancedCardSearchWrapper extends ItemWrapper<MtgFilterCardModel> {

    /**
     * Must differ from every other wrapper TYPE, since holders are picked by this value.
     */
    public static final int TYPE = 8;

    private AdvancedSearchListener searchListener;

    public AdvancedCardSearchWrapper(MtgFilterCardModel obj, AdvancedSearchListener searchListener) {
        super(TYPE, obj);
        this.searchListener = searchListener;
    }

    public AdvancedSearchListener getSearchListener() {
        return searchListener;
    }
}
