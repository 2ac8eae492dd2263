package com.cytevo.recycler.viewholder;

/**
 * Gives the view type of a list item that is not an ItemWrapper.
 */
public interface ItemTypeCheck {

    int getType(Object o);
}
