/*
 * Shows a vertical list of expansion prices for one card in a RecyclerView. The card id is kept in
 * the fragment arguments under "layoutId". Each onResume sends a get-expansions-prices action for
 * layoutId, and the matching event handler passes the returned prices to the adapter. The list's
 * scroll position is saved in onPause and applied again after each data update, so coming back to
 * the screen keeps the place the user was at.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.event.OnExpansionsPricesEvent;
import com.cytevo.manager.ui.adapter.PricesAndGraphAdapter;
import com.cytevo.manager.ui.fragment.generated.CardDetailPricesFragmentGenerated;

public class CardDetailPricesFragment extends CardDetailPricesFragmentGenerated {

    public static final String TAG = "CardDetailPricesFragment";

    private RecyclerView rvDetailPrices;

    private PricesAndGraphAdapter mAdapter;

    /**
     * Layout manager state captured in onPause; it is null until the first pause, and then no
     * restore is attempted.
     */
    private Parcelable state;

    /**
     * Instantiates a new Card detail prices fragment.
     */
    public CardDetailPricesFragment() {
        super();
    }

    /**
     * New instance card detail prices fragment.
     *
     * @param id the id
     * @return the card detail prices fragment
     */
    public static CardDetailPricesFragment newInstance(long id) {
        CardDetailPricesFragment fragment = new CardDetailPricesFragment();
        Bundle arguments = new Bundle();
        // Keeping the id in the arguments bundle lets it survive the fragment being re-created by
        // the system.
        BundleHelper.put(arguments, "layoutId", id);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        // Hides the bottom navigation while this detail screen is shown; nothing in this class
        // makes it visible again.
        if (getBottomNavigationView().getVisibility() == View.VISIBLE) getBottomNavigationView().setVisibility(View.GONE);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Needs the fragment's view, so this can only run once the view has been created.
        rvDetailPrices = getView().findViewById(R.id.rv_detail_prices);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAppCompatActivity(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new PricesAndGraphAdapter();
        rvDetailPrices.setLayoutManager(layoutManager);
        rvDetailPrices.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for prices on every resume, not only the first time the screen appears, so coming
        // back refreshes the list.
        sendGetExpansionsPricesAction(layoutId, 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Takes a snapshot of the scroll position before leaving so the next data load can return
        // to it.
        state = rvDetailPrices.getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent eventArgs) {

    }

    @Override
    public void HandleOnExpansionsPricesEvent(OnExpansionsPricesEvent eventArgs) {
        mAdapter.updateDataSet(eventArgs.getExpansionsPrices());
        if (state != null) {
            // Applied after the new data is set, so the list goes back to where it was at the last
            // pause and not to the top.
            rvDetailPrices.getLayoutManager().onRestoreInstanceState(state);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the adapter when the view is destroyed means the RecyclerView no longer holds
        // on to it.
        rvDetailPrices.setAdapter(null);
        mAdapter = null;
    }
}
