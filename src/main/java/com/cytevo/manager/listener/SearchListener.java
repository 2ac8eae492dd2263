/*
 * Reports which LayoutInfoModel was picked from the search results.
 */
package com.cytevo.manager.listener;

import com.cytevo.manager.api.model.LayoutInfoModel;

public interface SearchListener {
    void onItemClick(LayoutInfoModel layoutInfoModel);
}
