/*
 * Delivers the price history points for a graph, or reports failure.
 */
package com.cytevo.manager.listener;

import com.cytevo.manager.business.model.PriceHistoryModel;

import java.util.ArrayList;

public interface GraphFinishedListener {
    void onFinished(ArrayList<PriceHistoryModel> graphData);

    void onError();
}
