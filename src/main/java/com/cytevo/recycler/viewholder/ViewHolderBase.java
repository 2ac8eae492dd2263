package com.cytevo.recycler.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list rows: findViews looks the views up once, bindViewHolder shows an item, and
 * recycle (nothing by default) releases what a row holds when RecyclerView recycles it.
 */
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {

    protected Context context;

    public ViewHolderBase(View itemView) {
        super(itemView);
    }

    public abstract void findViews();

    public abstract void bindViewHolder(Object o);

    public void recycle() {
    }
}
