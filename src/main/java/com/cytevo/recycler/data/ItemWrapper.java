package com.cytevo.recycler.data;

/**
 * A list item with the view type that shows it. RecyclerAdapter reads type directly.
 */
public class ItemWrapper<T> {

    public int type;
    public T obj;

    public ItemWrapper(int type, T obj) {
        this.type = type;
        this.obj = obj;
    }

    public T getValue() {
        return obj;
    }
}
