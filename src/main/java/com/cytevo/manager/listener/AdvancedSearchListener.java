/*
 * Reports which layout id was tapped in advanced search results.
 */
package com.cytevo.manager.listener;

public interface AdvancedSearchListener {
    void onAdvancedSearchItemClick(long layoutId);
}
