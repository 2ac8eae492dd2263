/*
 * Wraps a layout info model under type 1 with a plain search listener; CardDetailLayoutInfoWrapper
 * holds the same model class as type 24, so the wrapper chosen decides the holder.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.api.model.LayoutInfoModel;
import com.cytevo.manager.listener.SearchListener;
import com.cytevo.recycler.data.ItemWrapper;

public class CardSearchWrapper extends ItemWrapper<LayoutInfoModel> {

    public static final int TYPE = 1;

    private SearchListener searchListener;

    public CardSearchWrapper(LayoutInfoModel obj, SearchListener searchListener) {
        super(TYPE, obj);
        this.searchListener = searchListener;
    }

    public SearchListener getSearchListener() {
        return searchListener;
    }
}
