/*
 * Shows the user's folders in a list that can be filtered, reordered by drag and extended with new
 * folders, with an optional ad image. onResume asks for the folders. HandleOnFoldersEvent rebuilds
 * the wrapper list, puts an all-cards entry first when any folders exist, pushes the list to the
 * adapter and restores the scroll state saved in onPause. Finishing a drag sends the new folder
 * order. A new-folder response triggers a reload, and that reload can open the newest folder when
 * a preference flag is set. Export events are shared as plain text through a send intent.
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
import com.cytevo.manager.business.event.OnFolderExportEvent;
import com.cytevo.manager.business.event.OnFoldersEvent;
import com.cytevo.manager.business.event.OnNewFolderResponseEvent;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.helper.AdsHelper;
import com.cytevo.manager.helper.DragDropHelper;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.helper.SpotlightHelper;
import com.cytevo.manager.listener.NavigateToFolderListener;
import com.cytevo.manager.ui.adapter.InventoryFolderAdapter;
import com.cytevo.manager.ui.adapter.wrapper.InventoryFolderWrapper;
import com.cytevo.manager.ui.fragment.generated.InventoryFragmentGenerated;
import com.cytevo.manager.ui.fragment.sheetdialog.NewFolderSheetDialogFragment;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class InventoryFragment extends InventoryFragmentGenerated
{
    public static final String TAG = "InventoryFragment";

    private RecyclerView rvInventory;
    private InventoryFolderAdapter mAdapter;
    /**
     * Layout manager state captured in onPause and reapplied after each folder list arrives, so a
     * reload keeps the scroll position.
     */
    private Parcelable state;
    private Toolbar toolbar_search_inv;
    private SearchView searchview_folder;
    private String queryText = "";
    private final int TYPING_TIMEOUT = 400;
    private final Handler timeoutHandler = new Handler();
    protected TextView tvEmpty;
    protected ImageView ivEmpty, ad_image;
    private Toolbar toolbar;
    protected NavigateToFolderListener navigateToFolderListener;
    /**
     * The list last handed to the adapter, with the all-cards entry at index 0 when folders exist.
     * It is null after onDestroyView, and the drag callback checks for that.
     */
    private List<InventoryFolderWrapper> wrappers;
    private ExtendedFloatingActionButton extendedFab;

    public static InventoryFragment newInstance()
    {
        return new InventoryFragment();
    }

    @Override
    public void HandleOnErrorEvent(@NonNull OnErrorEvent event) {}

    @Override
    protected void setup(Bundle savedInstanceState)
    {
        super.setup(savedInstanceState);

        // The order below matters. setupFab binds the toolbar and ad image that the search view
        // and loadAd use, and loadAd sets padding on the RecyclerView, so the list must be set up
        // first.
        getBottomNavigationView().setVisibility(View.GONE);

        setupFab();
        setupSearchView();
        setupRecyclerView();
        setupClickListener();
        loadAd();

        // ad_image is null if setupFab failed partway or the layout has no such view.
        if (ad_image != null)
        {
            ad_image.setOnClickListener(view ->
                    AdsHelper.getInstance().adClick(getAppCompatActivity()));
        }
    }

    /**
     * Besides the FAB, this binds the empty-state views, the toolbar and the ad image. Any
     * exception is logged and swallowed, which can leave later fields null; the null checks
     * elsewhere guard against that.
     */
    protected void setupFab()
    {
        try
        {
            tvEmpty = getView().findViewById(R.id.tv_empty);
            ivEmpty = getView().findViewById(R.id.iv_empty);
            toolbar = getView().findViewById(R.id.toolbar);
            ad_image = getView().findViewById(R.id.ad_image);
            toolbar.setTitle(getString(R.string.inventory));
            toolbar.inflateMenu(R.menu.menu_search);
            toolbar.setOnMenuItemClickListener(toolbarListener);
            toolbar.setNavigationOnClickListener(view ->
                    getAppCompatActivity().onBackPressed());
            extendedFab = getView().findViewById(R.id.extended_fab_deck);

            // Without a navigation bar, the FAB's bottom margin is reduced by padding_nav; for
            // example, 80px minus 48px gives 32px.
            if (!hasNavBar(getResources()))
            {
                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) extendedFab.getLayoutParams();

                params.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.padding_nav);
                extendedFab.setLayoutParams(params);
            }

            extendedFab.setOnClickListener(fabListener);
        }
        catch (Exception e)
        {
            FirebaseCrashlyticsHelper.nonFatalException(e);
            e.printStackTrace();
        }
    }

    private void setupSearchView()
    {
        try
        {
            toolbar_search_inv = getView().findViewById(R.id.toolbar_search_inv);
            // The search toolbar's navigation icon swaps back to the main toolbar but keeps the
            // current query and filter.
            toolbar_search_inv.setNavigationOnClickListener(view ->
            {
                toolbar_search_inv.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
            });

            searchview_folder = getView().findViewById(R.id.searchview_folder);
            searchview_folder.setOnQueryTextListener(queryTextListener);
            searchview_folder.setOnClickListener(view -> searchViewBackHandle());
        }
        catch(Exception e)
        {
            FirebaseCrashlyticsHelper.nonFatalException(e);
            e.printStackTrace();
        }
    }

    /**
     * Both branches hide the search toolbar and show the main one. A non-blank query is also
     * cleared without submitting and the search field loses focus. A query of only spaces trims to
     * empty, so it is left as is.
     */
    private void searchViewBackHandle()
    {
        if(searchview_folder.getQuery().toString().trim().equals(""))
        {
            toolbar_search_inv.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }
        else
        {
            searchview_folder.setQuery("",false);
            searchview_folder.clearFocus();

            toolbar_search_inv.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the new-folder bottom sheet, tagged with the inventory title. Its response comes back
     * through HandleOnNewFolderResponseEvent.
     */
    private final View.OnClickListener fabListener = view ->
            NewFolderSheetDialogFragment
                    .newInstance()
                    .show(getAppCompatActivity().getSupportFragmentManager(), getText(R.string.inventory).toString());

    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener()
    {
        @Override
        public boolean onQueryTextChange(String newText)
        {
            // Filters the adapter on every text change. Returning false leaves the SearchView's
            // default handling in place.
            mAdapter.getFilter().filter(newText);
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query)
        {
            return false;
        }
    };

    protected void setupClickListener()
    {
        // Passed into each wrapper, so tapping a folder row opens that folder's card list.
        navigateToFolderListener = folder ->
                NavigationHelper
                        .getInstance()
                        .navigateToFolderListFragment(getAppCompatActivity(), folder);
    }

    private void setupRecyclerView()
    {
        rvInventory = getView().findViewById(R.id.rv_inventory);
        rvInventory.setHasFixedSize(true);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mAdapter = new InventoryFolderAdapter(10);
        mAdapter.setHasStableIds(true);

        rvInventory.setLayoutManager(layoutManager);

        // The drag helper wraps the adapter and serves as the ItemTouchHelper callback. Of its
        // hooks, only drag-finish does anything.
        DragDropHelper dragDropUtil = new DragDropHelper(mAdapter);

        dragDropUtil.addListener(new DragDropHelper.ActionCompletionContract()
        {
            @Override
            public void onViewMoved(int oldPosition, int newPosition) {}
            @Override
            public void onViewSwiped(int position) {}

            @Override
            public void onDragFinished(int newPosition)
            {
                // this is where sending service to update position occurs
                if (wrappers != null && newPosition >= 0 && wrappers.size() > newPosition)
                {
                    List<FolderLayoutModel> folderLayoutModels = new ArrayList<>();

                    // The order sent is the order of wrappers as they are read at this moment.
                    for (InventoryFolderWrapper wrapper : wrappers)
                    {
                        folderLayoutModels.add(wrapper.getValue());
                    }

                    FolderLayoutModel currentModel = folderLayoutModels.get(newPosition);

                    // The full ordered list goes out together with the moved folder and its new
                    // index.
                    sendUpdateFolderOrderAction(
                            folderLayoutModels,
                            currentModel,
                            newPosition);
                }
            }
        });

        ItemTouchHelper touchHelper = new ItemTouchHelper(dragDropUtil);
        // The adapter keeps the touch helper. The helper is attached only after the adapter is set
        // on the list.
        mAdapter.setTouchHelper(touchHelper);

        rvInventory.setAdapter(mAdapter);

        touchHelper.attachToRecyclerView(rvInventory);

        rvInventory.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                if (extendedFab != null)
                {
                    // Scrolling down shrinks the FAB. Scrolling up, or a zero dy, extends it and
                    // may show the folder spotlights anchored on the first visible card.
                    if (dy > 0) extendedFab.shrink();
                    else
                    {
                        extendedFab.extend();

                        if (rvInventory.getChildAt(0) != null)
                        {
                            CardView cardView =
                                    rvInventory.getChildAt(0).findViewById(R.id.card_view);

                            SpotlightHelper.getInstance().showFolderSpotlights(
                                    getAppCompatActivity(),
                                    cardView,
                                    rvInventory.getChildCount());
                        }
                    }
                }
            }
        });

        // Until the first folder event decides otherwise, an empty adapter shows the empty-state
        // views.
        if (mAdapter.getItemCount() == 0) showEmptyViews();
    }

    private void loadAd()
    {
        if (AdsHelper.getInstance().showAds())
        {
            if (ad_image != null)
            {
                ad_image.setVisibility(View.VISIBLE);
                AdsHelper.getInstance().setAdImage(getAppCompatActivity(), ad_image);
                // When the ad shows, the list gets 52dp of top padding and 76dp of bottom padding.
                rvInventory.setPadding(0, DimensionHelper.dpToPx(getAppCompatActivity(), 52, false), 0,
                        DimensionHelper.dpToPx(getAppCompatActivity(), 76, false));
            }
        }
    }

    private void showEmptyViews()
    {
        // A null tvEmpty means setupFab did not bind the empty views; ivEmpty is assumed to be
        // bound along with it.
        if (tvEmpty != null)
        {
            tvEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void removeEmptyViews()
    {
        if (tvEmpty != null)
        {
            tvEmpty.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Folders are requested on every resume, so the list refreshes after returning from a
        // folder or another screen.
        sendGetFoldersAction();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Save the list's scroll state.
        state = rvInventory.getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void HandleOnFoldersEvent(@NonNull OnFoldersEvent event)
    {
        LogHelper.getInstance().debug("InventoryFragment", "OnFoldersEvent");

        // The empty views are toggled only when the layout in use is fragment_inventory; with any
        // other layout they are left unchanged.
        if (event.getFolders().isEmpty() &&
            getMainLayoutRes() == R.layout.fragment_inventory)
            showEmptyViews();
        else if (!event.getFolders().isEmpty() &&
                  getMainLayoutRes() == R.layout.fragment_inventory)
            removeEmptyViews();

        wrappers = new ArrayList<>();

        // The all-cards entry is added only when at least one folder exists. Two folders give
        // three wrappers, with all-cards at index 0.
        if (event.getFolders() != null && event.getFolders().size() > 0)
            wrappers.add(new InventoryFolderWrapper(event.getAllCardsFolder(), navigateToFolderListener));

        for (final FolderLayoutModel item : event.getFolders())
            wrappers.add(new InventoryFolderWrapper(item, navigateToFolderListener));

        mAdapter.updateDataSet(wrappers);
        mAdapter.notifyDataSetChanged();

        // When the flag is set, the last wrapper, meaning the last folder in the event, is opened.
        // The flag is then cleared so this happens once.
        if (PreferencesHelper.getPreferences(getActivity(), "folderAdded", false))
        {
            NavigationHelper
                    .getInstance()
                    .navigateToFolderListFragment(getAppCompatActivity(),
                                                  wrappers.get(wrappers.size() - 1).getValue());

            PreferencesHelper.setPreferences(getActivity(), "folderAdded", false);
        }

        // Restore state
        if(state != null) rvInventory.getLayoutManager().onRestoreInstanceState(state);

        System.gc();
    }

    @Override
    public void HandleOnNewFolderResponseEvent(@NonNull OnNewFolderResponseEvent event)
    {
        LogHelper.getInstance().debug("InventoryFragment", "OnNewFolderResponseEvent");
        // The new folder is not added locally. The list is fetched again, and the resulting
        // OnFoldersEvent updates the view.
        sendGetFoldersAction();
    }

    @Override
    public void HandleOnFolderExportEvent(@NonNull OnFolderExportEvent event)
    {
        LogHelper.getInstance().debug("InventoryFragment", "OnFolderExportEvent");

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        // The text that we're passing
        shareIntent.putExtra(Intent.EXTRA_TEXT, event.getExportText());
        // How we're passing the information
        shareIntent.setType("text/plain");

        startActivity(shareIntent);
    }

    private final Runnable typingTimeout = () ->
    {
        if (toolbar_search_inv.getVisibility() == View.VISIBLE)
            mAdapter.getFilter().filter(queryText);
    };

    private final Toolbar.OnMenuItemClickListener toolbarListener = new Toolbar.OnMenuItemClickListener()
    {
        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            // The search item swaps the main toolbar for the search toolbar and expands the search
            // view. Any other item returns false as not handled.
            if(item.getItemId() == R.id.toolbar_search)
            {
                toolbar_search_inv.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);

                searchview_folder.setIconified(false);

                return true;
            }

            return false;
        }
    };

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Drops the wrapper list and detaches the adapter so the destroyed view no longer holds
        // them. The FAB's listener is cleared too.
        wrappers = null;
        rvInventory.setAdapter(null);

        if (extendedFab != null) extendedFab.setOnClickListener(null);
    }
}
