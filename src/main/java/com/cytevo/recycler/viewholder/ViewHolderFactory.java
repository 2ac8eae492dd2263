package com.cytevo.recycler.viewholder;

import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Creates the row for a view type with the builder registered for that type.
 */
public class ViewHolderFactory {

    public interface ViewHolderBuilder {
        ViewHolderBase build(ViewGroup parent);
    }

    private final SparseArray<ViewHolderBuilder> builders = new SparseArray<>();

    public void registerViewHolderBuilder(int viewType, ViewHolderBuilder builder) {
        builders.put(viewType, builder);
    }

    public ViewHolderBase createViewHolder(ViewGroup parent, int viewType) {
        return builders.get(viewType).build(parent);
    }
}
