/*
 * Derives each alert row's item id from the hash code of its alert card's friendly id. The
 * generated base class handles the rest of the adapter behaviour.
 */
package com.cytevo.manager.ui.adapter;

import com.cytevo.manager.ui.adapter.generated.AlertListAdapterGenerated;
import com.cytevo.manager.ui.adapter.wrapper.AlertListWrapper;

public class AlertListAdapter extends AlertListAdapterGenerated {

    @SuppressWarnings("unused")
    private static final String TAG = "AlertListAdapter";

    @Override
    public long getItemId(int position) {
        return ((AlertListWrapper) getDataSet().get(position)).obj.getAppAlertCard().getFriendlyId().hashCode();
    }
}
