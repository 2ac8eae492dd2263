/*
 * Wraps a header string as a recycler item of view type 31.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.recycler.data.ItemWrapper;

public class FilterTypeHeaderWrapper extends ItemWrapper<String> {

    public static final int TYPE = 31;

    public FilterTypeHeaderWrapper(String obj) {
        super(TYPE, obj);
    }
}
