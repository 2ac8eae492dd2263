package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

import java.util.List;

/**
 * A page of the lists dashboard: a grid of tiles, asked for again each time the page resumes, with
 * an empty text when there are none.
 */
public abstract class DashboardListFragment extends FragmentBase {

    protected RecyclerView rvDashboard;
    private TextView tvEmpty;
    private RecyclerAdapter mAdapter;

    /** Registers the tile view holder for the page's wrapper type. */
    protected abstract void registerViewHolder(ViewHolderFactory factory);

    /** Posts the page's request for its list. */
    protected abstract void requestItems();

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        tvEmpty = getView().findViewById(R.id.tv_empty);
        rvDashboard = getView().findViewById(R.id.rv_dashboard);

        ViewHolderFactory factory = new ViewHolderFactory();
        registerViewHolder(factory);
        mAdapter = new RecyclerAdapter();
        mAdapter.setViewHolderFactory(factory);
        rvDashboard.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvDashboard.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.busHelper.isRegistered(this)) {
            this.busHelper.register(this);
        }
        requestItems();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    protected void showItems(List wrappers) {
        tvEmpty.setVisibility(wrappers.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.updateDataSet(wrappers);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
    }
}
