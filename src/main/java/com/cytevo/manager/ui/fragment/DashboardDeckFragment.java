package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetDecksAction;
import com.cytevo.manager.business.event.OnDecksEvent;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.ui.adapter.viewholder.DashboardDeckViewHolder;
import com.cytevo.manager.ui.adapter.wrapper.DashboardDeckWrapper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The decks page of the lists dashboard: one tile per deck, opening the deck.
 */
public class DashboardDeckFragment extends FragmentBase {

    public static final String TAG = "DashboardDeckFragment";

    private GetDecksAction getDecksAction;
    private RecyclerView rvDashboard;
    private TextView tvEmpty;
    private RecyclerAdapter mAdapter;

    public static DashboardDeckFragment newInstance() {
        return new DashboardDeckFragment();
    }

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_dashboard_deck;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        tvEmpty = getView().findViewById(R.id.tv_empty);
        rvDashboard = getView().findViewById(R.id.rv_dashboard);

        ViewHolderFactory factory = new ViewHolderFactory();
        factory.registerViewHolderBuilder(DashboardDeckWrapper.TYPE, DashboardDeckViewHolder::new);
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
        getDecksAction = new GetDecksAction();
        this.busHelper.post(getDecksAction);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    public void onEventMainThread(OnDecksEvent event) {
        this.HandleOnDecksEvent(event);
    }

    public void HandleOnDecksEvent(OnDecksEvent event) {
        // Other screens ask for the same list; only the answer to this page's request is shown.
        if (event.getAction() != getDecksAction) {
            return;
        }
        List<DashboardDeckWrapper> wrappers = new ArrayList<>();
        for (DeckLayoutModel item : event.getDecks()) {
            wrappers.add(new DashboardDeckWrapper(item));
        }
        tvEmpty.setVisibility(wrappers.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.updateDataSet(wrappers);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
    }
}
