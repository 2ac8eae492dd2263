/*
 * Fills the folder page of the dashboard. Each time the base grid asks for items, it posts a fresh
 * GetFoldersAction and keeps that action in a field. When a folder event arrives, it is matched to
 * the request by object identity. The answered folders are wrapped into inventory tiles and handed
 * to the base grid's showItems. After that, a scroll position stored in preferences may move the
 * grid.
 */
package com.cytevo.manager.ui.fragment;

import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.GetFoldersAction;
import com.cytevo.manager.business.event.OnFoldersEvent;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.ui.adapter.viewholder.DashboardInventoryViewHolder;
import com.cytevo.manager.ui.adapter.wrapper.DashboardInventoryWrapper;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The inventory page of the lists dashboard: one tile per folder, opening the folder. It scrolls to the folder position the holder stored.
 */
public class DashboardFolderFragment extends DashboardListFragment {

    public static final String TAG = "DashboardFolderFragment";

    private GetFoldersAction getFoldersAction;

    public static DashboardFolderFragment newInstance() {
        return new DashboardFolderFragment();
    }

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_dashboard_folder;
    }

    @Override
    protected void registerViewHolder(ViewHolderFactory factory) {
        factory.registerViewHolderBuilder(DashboardInventoryWrapper.TYPE, DashboardInventoryViewHolder::new);
    }

    @Override
    protected void requestItems() {
        // The field is replaced on every resume, so the identity check in HandleOnFoldersEvent
        // drops an answer to an older request as well as answers meant for other screens.
        getFoldersAction = new GetFoldersAction();
        this.busHelper.post(getFoldersAction);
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
        showItems(wrappers);

        // Defaults to 0 when nothing is stored, which is the top of the grid.
        int folderPosition = PreferencesHelper.getPreferences(getActivity(), Constants.DASHBOARD_SCROLL, 0);
        // Position 0 is skipped because the grid already starts there. A stored value at or past
        // the list size is ignored rather than passed to scrollToPosition; for example, 5 with
        // only 3 folders.
        if (folderPosition > 0 && folderPosition < wrappers.size()) {
            rvDashboard.scrollToPosition(folderPosition);
        }
    }
}
