/*
 * Adapts a plain list of items for a RecyclerView, handing holder creation to a pluggable factory
 * and view-type lookup to an item type check unless the item is an ItemWrapper. The factory, type
 * check and list should be set before the view binds rows, since creation, typing and binding use
 * them directly.
 */
package com.cytevo.recycler.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.recycler.data.ItemWrapper;
import com.cytevo.recycler.viewholder.ItemTypeCheck;
import com.cytevo.recycler.viewholder.ViewHolderBase;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<ViewHolderBase> {
	public static final String TAG = RecyclerAdapter.class.getCanonicalName();

	private List dataSet;
	private ViewHolderFactory factory = null;
	private ItemTypeCheck typeCheck = null;

	public void setViewHolderFactory(ViewHolderFactory vhf) {
		this.factory = vhf;
	}

	public void setItemTypeCheck(ItemTypeCheck check) {
		typeCheck = check;
	}

	/**
	 * Only the reference is swapped; no change notification is sent here, so the caller notifies
	 * the adapter.
	 */
	public void updateDataSet(List list) {
		this.dataSet = list;
	}

	@NonNull
	@Override
	public ViewHolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return factory.createViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolderBase holder, int position) {
		holder.bindViewHolder(dataSet.get(position));
	}

	@Override
	public int getItemCount() {
		// A null list reports zero items, so the view requests no rows before updateDataSet is
		// called.
		return dataSet != null ? dataSet.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		Object object = dataSet.get(position);

		// Wrapped items carry their own view type; anything else is resolved by the type check
		return object instanceof ItemWrapper ? ((ItemWrapper) object).type : typeCheck.getType(object);
	}

	public Object getItem(int position) {
		// A null or empty list gives null, while an out-of-range position on a non-empty list
		// still throws from List.get.
		if (dataSet != null && !dataSet.isEmpty()) return dataSet.get(position);
		else return null;
	}

	public List getDataSet() { return dataSet; }
}
