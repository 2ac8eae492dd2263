/*
 * Wraps a mover model as a recycler item of view type 25 with no listener.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.manager.business.model.MoverModel;
import com.cytevo.recycler.data.ItemWrapper;

public class MoverWrapper extends ItemWrapper<MoverModel> {

    public static final int TYPE = 25;

    public MoverWrapper(MoverModel obj) {
        super(TYPE, obj);
    }
}
