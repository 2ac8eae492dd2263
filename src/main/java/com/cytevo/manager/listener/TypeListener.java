/*
 * Reports that a filter type was checked or unchecked, with its key.
 */
package com.cytevo.manager.listener;

import com.cytevo.manager.business.model.MtgFilterTypeModel;

public interface TypeListener {
    void onTypeChecked(MtgFilterTypeModel model, int key, boolean checked);
}
