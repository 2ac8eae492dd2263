/*
 * Wraps an expansion model under type 18 with a change listener, a multi-selection flag fixed at
 * creation and a selected flag that can change later.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.api.model.ExpansionModel;
import com.cytevo.manager.listener.ExpansionChangeListener;
import com.cytevo.recycler.data.ItemWrapper;

public class ExpansionWrapper extends ItemWrapper<ExpansionModel> {

    public static final int TYPE = 18;

    private ExpansionChangeListener expansionChangeListener;
    private boolean multiSelection;
    /**
     * Starts false and changes only through setSelected; the wrapper itself never clears other
     * items' flags when one is selected, even when multiSelection is false.
     */
    private boolean selected;

    public ExpansionWrapper(ExpansionModel obj, ExpansionChangeListener expansionChangeListener, boolean multiSelection) {
        super(TYPE, obj);
        this.expansionChangeListener = expansionChangeListener;
        this.multiSelection = multiSelection;
    }

    public ExpansionChangeListener getExpansionChangeListener() {
        return expansionChangeListener;
    }

    public boolean isMultiSelection() {
        return multiSelection;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
