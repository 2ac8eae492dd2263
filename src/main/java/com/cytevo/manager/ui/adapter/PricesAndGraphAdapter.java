/*
 * Shows a vertical list of prices where each row is a horizontal pager. updateDataSet replaces the
 * list and redraws all rows, and each bind gives the row's inner list a new PricesAdapter filled
 * with that row's PriceModel. The inner list's layout manager and snap helper are set once, when
 * the holder is made, so each swipe settles on a single page.
 */
package com.cytevo.manager.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.manager.R;
import com.cytevo.manager.business.model.PriceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per expansion price. Each row pages sideways through that price's PricesAdapter: the
 * prices first, then the graph of each priced column.
 */
public class PricesAndGraphAdapter extends RecyclerView.Adapter<PricesAndGraphAdapter.PricesAndGraphViewHolder> {

    @SuppressWarnings("unused")
    private static final String TAG = "PricesAndGraphAdapter";

    private List<PriceModel> prices = new ArrayList<>();

    public void updateDataSet(List<PriceModel> prices) {
        // A null list becomes empty, so getItemCount and binding never meet null.
        this.prices = prices != null ? prices : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PricesAndGraphViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_prices_and_graph, parent, false);
        return new PricesAndGraphViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PricesAndGraphViewHolder holder, int position) {
        // A fresh adapter per bind, as PricesAdapter keeps the graph data and titles of one price.
        PricesAdapter pricesAdapter = new PricesAdapter();
        holder.rvPricesAndGraph.setAdapter(pricesAdapter);
        // The position indexes the list given to updateDataSet, so it must match the count
        // reported by getItemCount.
        pricesAdapter.updateDataSet(prices.get(position));
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    static class PricesAndGraphViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView rvPricesAndGraph;

        PricesAndGraphViewHolder(View itemView) {
            super(itemView);
            rvPricesAndGraph = itemView.findViewById(R.id.rv_prices_and_graph);
            // Horizontal and not reversed: the first page is the leftmost.
            rvPricesAndGraph.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            // Attached once per holder, not per bind, so a recycled row never gets a second snap
            // helper.
            new PagerSnapHelper().attachToRecyclerView(rvPricesAndGraph);
        }
    }
}
