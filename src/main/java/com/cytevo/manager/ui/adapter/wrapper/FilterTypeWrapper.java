/*
 * Wraps a filter type as a recycler item of view type 30. It also carries an int key, the listener
 * its holder reports to, and a checked flag that starts false and can be changed after creation.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.MtgFilterTypeModel;
import com.cytevo.manager.listener.TypeListener;
import com.cytevo.recycler.data.ItemWrapper;

public class FilterTypeWrapper extends ItemWrapper<MtgFilterTypeModel> {

    public static final int TYPE = 30;

    private int key;
    private TypeListener typeListener;
    /**
     * Mutable, unlike the other fields, and not set by the constructor.
     */
    private boolean checked;

    public FilterTypeWrapper(MtgFilterTypeModel obj, int key, TypeListener typeListener) {
        super(TYPE, obj);
        this.key = key;
        this.typeListener = typeListener;
    }

    public int getKey() {
        return key;
    }

    public TypeListener getTypeListener() {
        return typeListener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
