/*
 * Wraps a Long under type 10 together with a folder type string, kept as given for the holder to
 * read back.
 */
package com.cytevo.manager.ui.adapter.wrapper;

import com.cytevo.recycler.data.ItemWrapper;

public class CoverChooserWrapper extends ItemWrapper<Long> {

    public static final int TYPE = 10;

    private String folderType;

    public CoverChooserWrapper(Long obj, String folderType) {
        super(TYPE, obj);
        this.folderType = folderType;
    }

    public String getFolderType() {
        return folderType;
    }
}
