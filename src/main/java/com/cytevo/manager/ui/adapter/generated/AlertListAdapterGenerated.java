/*
 * Base adapter for alert rows: its constructor runs setup, which registers AlertListViewHolder
 * under AlertListWrapper.TYPE and installs a type check that reads each item's wrapper type.
 */
package com.cytevo.manager.ui.adapter.generated;

import com.cytevo.manager.ui.adapter.viewholder.AlertListViewHolder;
import com.cytevo.manager.ui.adapter.wrapper.AlertListWrapper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.data.ItemWrapper;
import com.cytevo.recycler.viewholder.ItemTypeCheck;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

/**
 * Alert rows are AlertListWrapper items bound by AlertListViewHolder.
 */
public abstract class AlertListAdapterGenerated extends RecyclerAdapter {

    /**
     * Kept in a field so a subclass can read or replace the builder in its own setup.
     */
    protected ViewHolderFactory.ViewHolderBuilder alertListBuilder;

    public AlertListAdapterGenerated() {
        super();
        setup();
    }

    /**
     * Runs from the constructor, so an override executes before the subclass's field initializers
     * and must set the factory itself.
     */
    protected void setup() {
        alertListBuilder = AlertListViewHolder::new;

        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        viewHolderFactory.registerViewHolderBuilder(AlertListWrapper.TYPE, alertListBuilder);
        setViewHolderFactory(viewHolderFactory);

        setItemTypeCheck(getItemTypeCheck());
    }

    protected ItemTypeCheck getItemTypeCheck() {
        // For example an AlertListWrapper gives 7, while a plain String gives 0.
        return object -> object instanceof ItemWrapper ? ((ItemWrapper) object).type : 0;
    }
}
