/*
 * Lists the user's decks, filters them from a toolbar search field, lets them be reordered by drag
 * and drop, and lets a deck be shared as plain text. setup wires the views, then onResume requests
 * the decks and HandleOnDecksEvent rebuilds the wrapper list, swaps it into the adapter and
 * restores the scroll position saved in onPause. A finished drag sends the whole deck list back
 * with the moved deck and its new position. The search toolbar and the main toolbar replace each
 * other: only one is visible at a time, and the search listener filters the adapter on every text
 * change.
 */
package com.cytevo.manager.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.DimensionHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.event.OnDeckExportEvent;
import com.cytevo.manager.business.event.OnDecksEvent;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.helper.AdsHelper;
import com.cytevo.manager.helper.DragDropHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.helper.SpotlightHelper;
import com.cytevo.manager.ui.adapter.DeckListAdapter;
import com.cytevo.manager.ui.adapter.wrapper.DeckListWrapper;
import com.cytevo.manager.ui.fragment.generated.DeckListFragmentGenerated;
import com.cytevo.manager.ui.fragment.sheetdialog.NewFolderSheetDialogFragment;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class DeckListFragment extends DeckListFragmentGenerated {

    public static final String TAG = "DeckListFragment";

    private final Handler timeoutHandler = new Handler();
    /**
     * Filters the adapter with queryText, but only while the search toolbar is showing.
     */
    private final Runnable typingTimeout = () -> {
        if(this.toolbar_search_inv.getVisibility() == View.VISIBLE) {
            this.mAdapter.getFilter().filter(this.queryText);
        }
    };
    private String queryText = "";
    private SearchView searchview_folder;
    private Toolbar toolbar;
    private Toolbar toolbar_search_inv;
    private ImageView ad_image;
    private TextView tvEmpty;
    private ImageView ivEmpty;
    private DeckListAdapter mAdapter;
    private RecyclerView rvDeck;
    private ExtendedFloatingActionButton extendedFab;
    /**
     * Holds the wrappers from the latest deck event; the drag callback reads it to build the
     * reorder request, and onDestroyView sets it to null.
     */
    private List<DeckListWrapper> wrappers;
    /**
     * Layout manager scroll state, saved in onPause and applied again after the next deck list
     * arrives.
     */
    private Parcelable state;

    public static DeckListFragment newInstance() {
        return new DeckListFragment();
    }

    /**
     * Finds and wires the views, then sets up search and the list before loadAd, because loadAd
     * changes the padding of rvDeck and needs it to exist already.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void setup(@Nullable Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        // The bottom navigation is hidden while this screen is shown.
        getBottomNavigationView().setVisibility(View.GONE);
        tvEmpty = getView().findViewById(R.id.tv_empty);
        ivEmpty = getView().findViewById(R.id.iv_empty);
        toolbar = getView().findViewById(R.id.toolbar);
        ad_image = getView().findViewById(R.id.ad_image);
        toolbar.setTitle(getString(R.string.decks));
        toolbar.inflateMenu(R.menu.menu_search);
        toolbar.setOnMenuItemClickListener(toolbarListener);
        toolbar.setNavigationOnClickListener(view -> getAppCompatActivity().onBackPressed());
        extendedFab = getView().findViewById(R.id.extended_fab_deck);

        // The FAB's bottom margin from the layout includes padding_nav. Without a navigation bar
        // that amount is taken off, so the button keeps only its own 16dp margin.
        if(!hasNavBar(getResources())) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)extendedFab.getLayoutParams();
            layoutParams.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.padding_nav);
            extendedFab.setLayoutParams(layoutParams);
        }

        extendedFab.setOnClickListener(fabListener);

        setupSearchView();

        setupRecyclerView();

        loadAd();

        ad_image.setOnClickListener(view -> AdsHelper.getInstance().adClick(getAppCompatActivity()));
    }

    private void setupSearchView() {
        toolbar_search_inv = getView().findViewById(R.id.toolbar_search_inv);

        toolbar_search_inv.setNavigationOnClickListener(view -> {
            toolbar_search_inv.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        });

        searchview_folder = getView().findViewById(R.id.searchview_folder);
        searchview_folder.setOnQueryTextListener(queryTextListener);
        searchview_folder.setOnClickListener(view -> searchViewBackHandle());
    }

    /**
     * Runs when the search field is clicked. Both branches go back to the main toolbar. A
     * non-blank query is first cleared without submitting it, which fires onQueryTextChange with
     * an empty string and so resets the filter. Focus is then cleared.
     */
    private void searchViewBackHandle() {
        if (searchview_folder.getQuery().toString().trim().equals("")) {
            toolbar_search_inv.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            searchview_folder.setQuery("", false);
            searchview_folder.clearFocus();
            toolbar_search_inv.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView() {
        rvDeck = getView().findViewById(R.id.rv_decks);
        rvDeck.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        mAdapter = new DeckListAdapter();
        // Stable ids let the adapter keep item identity across notifyDataSetChanged and drag
        // moves.
        mAdapter.setHasStableIds(true);
        rvDeck.setLayoutManager(layoutManager);
        ItemTouchHelper.Callback callback =
                new DragDropHelper(mAdapter);

        ((DragDropHelper) callback).addListener(new DragDropHelper.ActionCompletionContract() {
            @Override
            public void onViewMoved(int oldPosition, int newPosition) {
                // nothing to do here
            }

            @Override
            public void onViewSwiped(int position) {
                // nothing to do here
            }

            // Collects the decks from the current wrappers in list order and takes the deck at the
            // drop position as the moved deck. It returns early while no deck list has been loaded
            // yet.
            @Override
            public void onDragFinished(int position) {
                if (wrappers == null || wrappers.size() < position) {
                    return;
                }

                List<DeckLayoutModel> decks = new ArrayList<>();

                for (DeckListWrapper wrapper : wrappers) {
                    decks.add(wrapper.getValue());
                }

                DeckLayoutModel movedDeck = decks.get(position);

                sendUpdateDeckOrderAction(decks, movedDeck, position);
            }
        });

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        // The adapter gets the touch helper so that item views can start a drag themselves.
        mAdapter.setTouchHelper(itemTouchHelper);
        rvDeck.setAdapter(mAdapter);
        itemTouchHelper.attachToRecyclerView(rvDeck);

        rvDeck.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A downward scroll (positive dy) shrinks the FAB to its icon. Any other scroll,
                // including dy of zero, extends it again and anchors the deck spotlights on the
                // card in the first visible child.
                if (dy > 0) {
                    extendedFab.shrink();
                } else {
                    extendedFab.extend();
                    if (rvDeck.getChildAt(0) != null) {
                        CardView cardView = rvDeck.getChildAt(0).findViewById(R.id.card_view);

                        SpotlightHelper.getInstance().showDeckSpotlights(getAppCompatActivity(), cardView, rvDeck.getChildCount());
                    }
                }
            }
        });
    }

    /**
     * Shows the ad image only when ads are enabled, and pads the list by 52dp at the top and 76dp
     * at the bottom. With ads off, the padding stays as the layout defines it.
     */
    private void loadAd() {
        if (AdsHelper.getInstance().showAds() && ad_image != null) {
            ad_image.setVisibility(View.VISIBLE);
            AdsHelper.getInstance().setAdImage(getAppCompatActivity(), ad_image);
            rvDeck.setPadding(0, DimensionHelper.dpToPx(getAppCompatActivity(), 52, false), 0, DimensionHelper.dpToPx(getAppCompatActivity(), 76, false));
        }
    }

    private void showEmptyViews() {
        tvEmpty.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.VISIBLE);
    }

    private void removeEmptyViews() {
        tvEmpty.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks for the decks again on every resume, so the list reflects changes made on other
        // screens.
        sendGetDecksAction();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The scroll state is captured here and applied in HandleOnDecksEvent once the reloaded
        // data is in the adapter.
        state = rvDeck.getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
    }

    /**
     * Switches the empty views to match the event, wraps each deck, and replaces the adapter data.
     * Restoring the saved scroll state only after notifyDataSetChanged means the positions it
     * refers to exist again.
     */
    @Override
    public void HandleOnDecksEvent(OnDecksEvent event) {
        LogHelper.getInstance().debug(TAG, "OnDecksEvent");

        if (event.getDecks().isEmpty()) {
            showEmptyViews();
        } else {
            removeEmptyViews();
        }

        wrappers = new ArrayList<>();

        for (DeckLayoutModel folder : event.getDecks()) {
            wrappers.add(new DeckListWrapper(folder));
        }

        mAdapter.updateDataSet(wrappers);
        mAdapter.notifyDataSetChanged();

        // When the folderAdded flag is set, the last deck in the new list is opened and the flag
        // is cleared, so this happens once per set.
        if (PreferencesHelper.getPreferences(getActivity(), "folderAdded", false)) {
            NavigationHelper.getInstance().navigateToDeckHolderFragment(getAppCompatActivity(), wrappers.get(wrappers.size() - 1).getValue());
            PreferencesHelper.setPreferences(getActivity(), "folderAdded", false);
        }

        if (state != null) {
            rvDeck.getLayoutManager().onRestoreInstanceState(state);
        }

        System.gc();
    }

    /**
     * Hands the export text to an app that accepts plain text through an ACTION_SEND intent.
     */
    @Override
    public void HandleOnDeckExportEvent(OnDeckExportEvent event) {
        LogHelper.getInstance().debug(TAG, "OnDeckExportEvent");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, event.getExportText());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        wrappers = null;
        // Detaching the adapter lets the RecyclerView release its view holders when the fragment
        // view goes away.
        rvDeck.setAdapter(null);

        extendedFab.setOnClickListener(null);
    }

    private final View.OnClickListener fabListener = view -> {
        // Opens the new-folder bottom sheet, tagged with the deck string.
        NewFolderSheetDialogFragment.newInstance()
                .show(getAppCompatActivity().getSupportFragmentManager(), getText(R.string.deck).toString());
    };

    private final Toolbar.OnMenuItemClickListener toolbarListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Only the search item is handled: it swaps to the search toolbar, and
            // setIconified(false) expands the field for typing. Any other item returns false.
            switch (item.getItemId()) {
                case R.id.toolbar_search:
                    toolbar_search_inv.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    searchview_folder.setIconified(false);
                    return true;
            }

            return false;
        }
    };

    private final int TYPING_TIMEOUT = 400;

    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Returning false leaves the submit to the SearchView's default handling. Filtering
            // already happens as the text changes.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            mAdapter.getFilter().filter(s);

            return false;
        }
    };

}
