package com.cytevo.manager.ui.adapter.generated;

import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.data.ItemWrapper;
import com.cytevo.recycler.viewholder.ItemTypeCheck;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

/**
 * The subclass assigns the builders and registers them in setup, which runs from the constructor.
 */
public abstract class TradeListAdapterGenerated extends RecyclerAdapter {

    protected ViewHolderFactory.ViewHolderBuilder tradeListBuilder;
    protected ViewHolderFactory.ViewHolderBuilder tradeGridBuilder;

    public TradeListAdapterGenerated() {
        super();
        setup();
    }

    protected abstract void setup();

    /**
     * Wrapped items report their own type; anything else has none (0).
     */
    protected ItemTypeCheck getItemTypeCheck() {
        return object -> object instanceof ItemWrapper ? ((ItemWrapper) object).type : 0;
    }
}
