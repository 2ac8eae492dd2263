/*
 * Shows every expansion from an OnAllExpansionsEvent in a list, lets the user narrow it by name
 * through a SearchView, and records tapped expansions as filters in the parent
 * AdvancedSearchFragment's AdvSearchObject. wrappers keeps the full list; filtering builds new
 * sublists from it and never changes it. Each tap on an expansion toggles its id and name in
 * setsList, hands the map to the search object and asks the parent to rerun the search. The bus is
 * registered when the fragment becomes visible and dropped in onPause.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.api.model.ExpansionModel;
import com.cytevo.manager.business.event.OnAllExpansionsEvent;
import com.cytevo.manager.business.model.AdvSearchObject;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.listener.ExpansionChangeListener;
import com.cytevo.manager.ui.adapter.ExpansionAdapter;
import com.cytevo.manager.ui.adapter.wrapper.ExpansionWrapper;
import com.cytevo.manager.ui.fragment.generated.AdvSearchCardExpansionFragmentGenerated;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdvSearchCardExpansionFragment extends AdvSearchCardExpansionFragmentGenerated {

    public static final String TAG = AdvSearchCardExpansionFragment.class.getSimpleName();

    private RecyclerView rvExpansions;
    private ExpansionAdapter mAdapter;
    private SearchView searchView;
    private List<ExpansionWrapper> wrappers;

    /**
     * Selected expansions keyed by id with the name as value; a present key means the expansion is
     * selected.
     */
    private HashMap<Long, String> setsList = new HashMap<>();

    private AdvSearchObject advSearchObject;
    private AdvancedSearchFragment parentFrag;

    public static AdvSearchCardExpansionFragment newInstance() {
        return new AdvSearchCardExpansionFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        getBottomNavigationView().setVisibility(View.GONE);

        if (getParentFragment() != null) {
            //Get a reference to the parent Fragment so that we can access the fragment's values
            parentFrag = (AdvancedSearchFragment) getParentFragment();

            //Get a reference to the AdvSearchObject so that it can be filled
            advSearchObject = parentFrag.getAdvSearchObject();
        }

        setupSearchView();
        // Asks for the full expansion list; the result comes back through
        // HandleOnAllExpansionsEvent.
        sendGetAllExpansionsAction(0);
        setupRecyclerView();
    }


    private void setupSearchView() {
        searchView = getView().findViewById(R.id.searchview_adv_expansion);
        searchView.setOnQueryTextListener(queryTextListener);
        // Expands the search field instead of showing only the icon; clearFocus then keeps it from
        // holding focus when the screen opens.
        searchView.setIconified(false);
        searchView.setQueryHint(getString(R.string.search_sets));
        searchView.clearFocus();
    }

    private void setupRecyclerView() {
        rvExpansions = getView().findViewById(R.id.rv_expansions);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new ExpansionAdapter();

        rvExpansions.setLayoutManager(linearLayoutManager);
        rvExpansions.setAdapter(mAdapter);
    }

    @Override
    public void HandleOnAllExpansionsEvent(OnAllExpansionsEvent event) {
        LogHelper.getInstance().debug(TAG, "OnAllExpansionsEvent");
        // A new list each time, so a later event replaces the earlier list rather than adding to
        // it.
        wrappers = new ArrayList<>();
        for (final ExpansionModel model : event.getAllExpansions()) {
            wrappers.add(new ExpansionWrapper(model, expansionChangeListener, true));
        }

        updateRecyclerView(wrappers);
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) { }

    private void updateRecyclerView(List<ExpansionWrapper> data) {
        mAdapter.updateDataSet(data);
        // Full rebind after swapping the data, with no per-item change tracking.
        mAdapter.notifyDataSetChanged();
    }

    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView; filtering already happens
            // on each change.
            return false;
        }

        //  LETTER BY LETTER TYPING
        @Override
        public boolean onQueryTextChange(final String newText) {

            // Reads the query from the view to test for emptiness; an empty query shows the full
            // list again.
            String text = searchView.getQuery().toString();

            if (text.isEmpty()) {
                updateRecyclerView(wrappers);

            } else {
                searchSets(newText);
            }
            return false;
        }
    };

    private void searchSets(String filterName) {

        // wrappers is null until the first expansions event, so typing before then changes
        // nothing.
        if (wrappers != null) {
            List<ExpansionWrapper> filteredList = new ArrayList<>();

            for (final ExpansionWrapper wrap : wrappers) {
                // Case-insensitive substring match: filter "ice" keeps a name "Ice Age" because
                // "ice age" contains "ice".
                if (wrap.obj.getName().toLowerCase().contains(filterName.toLowerCase()))
                    filteredList.add(wrap);
            }

            updateRecyclerView(filteredList);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!busHelper.isRegistered(this)) {
                busHelper.register(this);
            }

            // Requests expansions only when none are held yet, either a null or an empty list.
            if (CollectionUtils.isEmpty(wrappers)) {
                sendGetAllExpansionsAction(0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (busHelper.isRegistered(this)) {
            busHelper.unregister(this);
        }
    }

    @Override
    public void clearLayout() {
        try {
            // A new empty map replaces the selection; advSearchObject is null if no parent was
            // found in setup, hence the check.
            setsList = new HashMap<>();
            if (advSearchObject != null)
                advSearchObject.setSetsList(setsList);

            // Reloading rebuilds every wrapper, so the list is redrawn from fresh wrappers after
            // the reset.
            sendGetAllExpansionsAction(0);

        } catch (Exception ex) {
            FirebaseCrashlyticsHelper.nonFatalException(ex);
        }
    }

    private final ExpansionChangeListener expansionChangeListener = model -> {

        // Toggle: the first tap on an expansion adds it, a second tap on the same id removes it.
        if (setsList.containsKey(model.getId())) {
            setsList.remove(model.getId());
        } else {
            setsList.put(model.getId(), model.getName());
        }

        // The whole map is handed over after every toggle, then the parent reruns the search.
        advSearchObject.setSetsList(setsList);
        parentFrag.getResults();
    };
}
