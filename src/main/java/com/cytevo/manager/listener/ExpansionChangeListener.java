/*
 * Tells the listener which ExpansionModel was selected as the new expansion.
 */
package com.cytevo.manager.listener;

import com.cytevo.manager.api.model.ExpansionModel;

public interface ExpansionChangeListener {
    void onChangeExpansion(ExpansionModel expansionModel);
}
