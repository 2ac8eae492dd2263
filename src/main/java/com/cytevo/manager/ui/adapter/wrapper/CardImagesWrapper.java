/*
 * Wraps a single Long value under type 9, paired with an advanced search listener the bound holder
 * can call back.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.listener.AdvancedSearchListener;
import com.cytevo.recycler.data.ItemWrapper;

public class CardImagesWrapper extends ItemWrapper<Long> {

    public static final int TYPE = 9;

    private AdvancedSearchListener searchListener;

    public CardImagesWrapper(Long obj, AdvancedSearchListener searchListener) {
        super(TYPE, obj);
        this.searchListener = searchListener;
    }

    public AdvancedSearchListener getSearchListener() {
        return searchListener;
    }
}
