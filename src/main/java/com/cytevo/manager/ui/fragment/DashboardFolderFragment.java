package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetFoldersAction;
import com.cytevo.manager.business.event.OnFoldersEvent;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.ui.adapter.viewholder.DashboardInventoryViewHolder;
import com.cytevo.manager.ui.adapter.wrapper.DashboardInventoryWrapper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The inventory page of the lists dashboard: one tile per folder, opening the folder. It scrolls to the folder position the holder stored.
 */
public class DashboardFolderFragment extends FragmentBase {

    public static final String TAG = "DashboardFolderFragment";

    private GetFoldersAction getFoldersAction;
    private RecyclerView rvDashboard;
    private TextView tvEmpty;
    private RecyclerAdapter mAdapter;

    public static DashboardFolderFragment newInstance() {
        return new DashboardFolderFragment();
    }

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_dashboard_folder;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        tvEmpty = getView().findViewById(R.id.tv_empty);
        rvDashboard = getView().findViewById(R.id.rv_dashboard);

        ViewHolderFactory factory = new ViewHolderFactory();
        factory.registerViewHolderBuilder(DashboardInventoryWrapper.TYPE, DashboardInventoryViewHolder::new);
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
        getFoldersAction = new GetFoldersAction();
        this.busHelper.post(getFoldersAction);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    public void onEventMainThread(OnFoldersEvent event) {
        this.HandleOnFoldersEvent(event);
    }

    public void HandleOnFoldersEvent(OnFoldersEvent event) {
        // Other screens ask for the same list; only the answer to this page's request is shown.
        if (event.getAction() != getFoldersAction) {
            return;
        }
        List<DashboardInventoryWrapper> wrappers = new ArrayList<>();
        for (FolderLayoutModel item : event.getFolders()) {
            wrappers.add(new DashboardInventoryWrapper(item));
        }
        tvEmpty.setVisibility(wrappers.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.updateDataSet(wrappers);
        mAdapter.notifyDataSetChanged();

        int folderPosition = PreferencesHelper.getPreferences(getActivity(), Constants.DASHBOARD_SCROLL, 0);
        if (folderPosition > 0 && folderPosition < wrappers.size()) {
            rvDashboard.scrollToPosition(folderPosition);
        }
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
    }
}
