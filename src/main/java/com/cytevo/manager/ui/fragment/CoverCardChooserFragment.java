/*
 * Reads the layout info id and folder type from its arguments and sets up a two-column grid whose
 * adapter builds CoverChooserViewHolder for CoverChooserWrapper items. On each resume it registers
 * with the bus and posts GetCoverCardsAction. The answering OnCoverCardsEvent becomes one wrapper
 * per cover layout id, which replaces the adapter's data; an empty text is shown when no covers
 * come back. The fragment leaves the bus on pause, so answers arriving while it is paused do not
 * reach it.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetCoverCardsAction;
import com.cytevo.manager.business.event.OnCoverCardsEvent;
import com.cytevo.manager.ui.adapter.viewholder.CoverChooserViewHolder;
import com.cytevo.manager.ui.adapter.wrapper.CoverChooserWrapper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the art of every printing of the card picked in the cover text search. Tapping one stores
 * it as the new cover and returns to the screen named by the folder type (see
 * CoverChooserViewHolder).
 */
public class CoverCardChooserFragment extends FragmentBase {

    public static final String TAG = "CoverCardChooserFragment";

    protected static final String ARG_LAYOUT_INFO_ID = "layoutInfoId";
    protected static final String ARG_FOLDER_TYPE = "folderType";
    protected static final String ARG_FOLDER_ID = "folderFriendlyId";

    private long layoutInfoId;
    private String folderType;
    private String folderFriendlyId;

    private RecyclerView rvCoverCards;
    private TextView tvEmpty;
    private RecyclerAdapter mAdapter;

    /**
     * Packs the three values into the arguments bundle that setup reads back.
     */
    public static CoverCardChooserFragment newInstance(long layoutInfoId, String folderType, String folderFriendlyId) {
        Bundle args = new Bundle();
        BundleHelper.put(args, ARG_LAYOUT_INFO_ID, layoutInfoId);
        BundleHelper.put(args, ARG_FOLDER_TYPE, folderType);
        BundleHelper.put(args, ARG_FOLDER_ID, folderFriendlyId);

        CoverCardChooserFragment fragment = new CoverCardChooserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_cover_card_chooser;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        getBottomNavigationView().setVisibility(View.GONE);

        // Without arguments the id stays 0 and the strings stay null, and that id is still posted
        // on resume.
        if (getArguments() != null) {
            layoutInfoId = BundleHelper.getLong(getArguments(), ARG_LAYOUT_INFO_ID);
            folderType = BundleHelper.getString(getArguments(), ARG_FOLDER_TYPE);
            folderFriendlyId = BundleHelper.getString(getArguments(), ARG_FOLDER_ID);
        }

        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> getAppCompatActivity().onBackPressed());
        tvEmpty = getView().findViewById(R.id.tv_empty);

        rvCoverCards = getView().findViewById(R.id.rv_cover_cards);
        ViewHolderFactory factory = new ViewHolderFactory();
        // Wrappers of this type get CoverChooserViewHolder, because the factory is keyed by the
        // wrapper's type number.
        factory.registerViewHolderBuilder(CoverChooserWrapper.TYPE, CoverChooserViewHolder::new);
        mAdapter = new RecyclerAdapter();
        mAdapter.setViewHolderFactory(factory);
        rvCoverCards.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvCoverCards.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only when not yet registered keeps a repeated resume from registering twice.
        if (!this.busHelper.isRegistered(this)) {
            this.busHelper.register(this);
        }
        // Posted on every resume, so the list is reloaded whenever the screen comes back.
        this.busHelper.post(new GetCoverCardsAction(layoutInfoId));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    public void onEventMainThread(OnCoverCardsEvent event) {
        this.HandleOnCoverCardsEvent(event);
    }

    /**
     * Any OnCoverCardsEvent is taken while the fragment is registered, without matching it to the
     * action posted.
     */
    public void HandleOnCoverCardsEvent(OnCoverCardsEvent event) {
        List<CoverChooserWrapper> wrappers = new ArrayList<>();
        for (Long coverLayoutId : event.getCoverCards()) {
            // Each wrapper gets the folder type as well as the cover's layout id.
            wrappers.add(new CoverChooserWrapper(coverLayoutId, folderType));
        }
        tvEmpty.setVisibility(wrappers.isEmpty() ? View.VISIBLE : View.GONE);
        // Replaces the data set, then refreshes every row.
        mAdapter.updateDataSet(wrappers);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Errors are ignored here, and the grid keeps its current contents.
     */
    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
    }
}
