/*
 * Carries one alert card layout plus the listener a row uses to ask for its removal from the
 * adapter; type 7 routes it to the alert row holder.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.AlertCardLayoutModel;
import com.cytevo.manager.listener.DeleteFromAdapterListener;
import com.cytevo.recycler.data.ItemWrapper;

public class AlertListWrapper extends ItemWrapper<AlertCardLayoutModel> {

    public static final int TYPE = 7;

    /**
     * Set once in the constructor; there is no setter.
     */
    private DeleteFromAdapterListener deleteFromAdapterListener;

    public AlertListWrapper(AlertCardLayoutModel obj, DeleteFromAdapterListener deleteFromAdapterListener) {
        super(TYPE, obj);
        this.deleteFromAdapterListener = deleteFromAdapterListener;
    }

    public DeleteFromAdapterListener getDeleteFromAdapterListener() {
        return deleteFromAdapterListener;
    }
}
