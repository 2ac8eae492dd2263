/*
 * Shows the cards in a deck's sideboard, grouped into sections by card type, as a list or a grid
 * depending on the deck card layout preference. onResume asks for the cards with
 * sendGetCardsInSideboardAction, and the result arrives in HandleOnCardsInSideboardEvent, which
 * loads the cards and then restores the scroll state that onPause saved. The list layout draws its
 * section headers with an item decoration. The grid wraps the same DeckFolderAdapter in a
 * SectionedGridRecyclerViewAdapter that receives the start position of each section. Both loaders
 * finish by asking for the deck's cover card to be updated when the deck still has the default
 * cover.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.DimensionHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.UpdateDeckCoverCardAction;
import com.cytevo.manager.business.event.OnCardsInSideboardEvent;
import com.cytevo.manager.business.model.DeckCardLayoutModel;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.listener.RemoveCardListener;
import com.cytevo.manager.ui.adapter.DeckFolderAdapter;
import com.cytevo.manager.ui.adapter.wrapper.DeckCardListWrapper;
import com.cytevo.manager.ui.controller.RecyclerSectionItemDecoration;
import com.cytevo.manager.ui.controller.SectionedGridRecyclerViewAdapter;
import com.cytevo.manager.ui.fragment.generated.SideboardFragmentGenerated;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class SideboardFragment extends SideboardFragmentGenerated {
    public static final String TAG = SideboardFragment.class.getSimpleName();

    /**
     * Both layout managers are created once and swapped by the loaders each time new data arrives.
     */
    protected GridLayoutManager gridLayoutManager;
    protected LinearLayoutManager linearLayoutManager;
    protected RecyclerView rvDeckCard;
    /**
     * Replaced by the list from every event; removeCardListener works on whichever list is
     * current.
     */
    protected List<DeckCardLayoutModel> cardsInSideboard = new ArrayList<>();
    private AppBarLayout holderAppBar;
    private RecyclerSectionItemDecoration sectionItemDecoration;
    /**
     * Saved in onPause and applied after each load; it stays null until the first pause, so the
     * first load starts at the top.
     */
    private Parcelable state;
    private TextView tvEmpty;
    private DeckFolderAdapter mAdapter;

    /* -----------------------------
     * REGION Fragment Populate Region
     * ----------------------------- */

    public static SideboardFragment newInstance(DeckLayoutModel deck) {
        SideboardFragment fragment = new SideboardFragment();

        // Supply arguments.
        Bundle arguments = new Bundle();
        BundleHelper.put(arguments, "deck", deck);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        getBottomNavigationView().setVisibility(View.GONE);
        tvEmpty = (TextView) getView().findViewById(R.id.tv_empty);
        // Taken from the activity's deck holder, not from this fragment's view, because scrolling
        // here changes that app bar's elevation.
        holderAppBar = (AppBarLayout) getActivity().findViewById(R.id.cl_deck_holder).findViewById(R.id.appBarLayout);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        rvDeckCard = (RecyclerView) getView().findViewById(R.id.rv_inventory_card_list);
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mAdapter = new DeckFolderAdapter(getActivity(), Glide.with(this));
        mAdapter.setHasStableIds(true);
        rvDeckCard.setHasFixedSize(true);

        String layout = ManagerPreferencesHelper.getInstance().getDeckCardLayout();
        // Sets the starting layout manager from the preference; each load sets it again, so a
        // changed preference takes effect on the next event.
        rvDeckCard.setLayoutManager(layout.equals(Constants.DECK_CARD_LAYOUT_LIST) ? linearLayoutManager : gridLayoutManager);

        rvDeckCard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // If the RecyclerView is scrolled, add an elevation to the AppBarLayout.
                holderAppBar.setElevation(recyclerView.canScrollVertically(-1) ? convertDpToPx(8) : 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * The callbacks read the list passed in, so a decoration built here keeps using that list
     * until a new decoration replaces it.
     */
    protected RecyclerSectionItemDecoration.SectionCallback getSectionCallback(List<DeckCardLayoutModel> cards) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                try {
                    // A section starts where the type differs from the previous card's, ignoring
                    // case; for the types Creature, creature, Land, only positions 0 and 2 start
                    // sections.
                    return position == 0
                            || !cards.get(position).getType().equalsIgnoreCase(cards.get(position - 1).getType());
                } catch (IndexOutOfBoundsException e) {
                    // Positions outside the list are treated as section starts.
                    return true;
                }
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                try {
                    return cards.get(position).getType();
                } catch (IndexOutOfBoundsException e) {
                    return "";
                }
            }

            // Adds up the quantities, not the number of entries: two matching cards with
            // quantities 3 and 1 give 4. Any exception, such as a null type, gives 0.
            @Override
            public int getStickyHeaderQuantity(CharSequence headerText) {
                try {
                    int qnty = 0;

                    for (int i = 0; i < cards.size(); i++) {
                        if (cards.get(i).getType().equalsIgnoreCase(headerText.toString())) {
                            qnty += cards.get(i).getQuantity();
                        }
                    }

                    return qnty;
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    private int convertDpToPx(int dp) {
        return DimensionHelper.dpToPx(getAppCompatActivity(), dp, true);
    }

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_deck;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks for the cards on every resume, so the list is refreshed after returning from
        // another screen.
        sendGetCardsInSideboardAction(deck.getFolderFriendlyId(), "");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the layout manager's own scroll state so it can be applied after the next load.
        state = rvDeckCard.getLayoutManager().onSaveInstanceState();
    }

    /* -----------------------------
     * REGION Bus Event Region
     * ----------------------------- */

    @Override
    public void HandleOnCardsInSideboardEvent(OnCardsInSideboardEvent event) {
        LogHelper.getInstance().debug(TAG, "OnCardsInSideboardEvent");

        // An empty result still goes through a loader below, so the adapter is cleared as well as
        // the empty text being shown.
        if (event.getCardsInSideboard().isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }

        String layout = ManagerPreferencesHelper.getInstance().getDeckCardLayout();
        cardsInSideboard = event.getCardsInSideboard();

        if (layout.equals(Constants.DECK_CARD_LAYOUT_LIST)) {
            loadListItems(cardsInSideboard);
        } else {
            loadGridItems(cardsInSideboard);
        }

        // The saved state is restored after the new data is loaded, so the position applies to the
        // new items.
        if (state != null) {
            rvDeckCard.getLayoutManager().onRestoreInstanceState(state);
        }
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
    }

    /* -----------------------------
     * REGION Helper Region
     * ----------------------------- */

    protected void updateCoverCard(List<DeckCardListWrapper> deckCardListWrappers) {
        // Only a non-empty list can supply a cover. The first card's layout id is posted only
        // while the deck still has the default cover id, so a cover chosen some other way is kept.
        if (deckCardListWrappers.size() > 0) {
            if(deck.getLayoutId() == getDefaultCardCover()) {
                BusHelper.getInstance().post(new UpdateDeckCoverCardAction(deckCardListWrappers.get(0).getValue().getLayoutId(),
                        deck.getFolderFriendlyId()));
            }
        }
    }

    protected void loadListItems(List<DeckCardLayoutModel> cards) {
        rvDeckCard.setLayoutManager(linearLayoutManager);
        rvDeckCard.setAdapter(mAdapter);

        List<DeckCardListWrapper> deckCardListWrappers = new ArrayList<>();
        for (DeckCardLayoutModel card : cards) {
            deckCardListWrappers.add(new DeckCardListWrapper(card, removeCardListener));
        }
        mAdapter.updateDataSet(deckCardListWrappers);

        // The old decoration is taken off first, so in the usual case the count drops to zero and
        // a new decoration built on the current cards list is added, which keeps the headers
        // matched to the new data.
        if (rvDeckCard.getItemDecorationCount() > 0) {
            rvDeckCard.removeItemDecoration(sectionItemDecoration);
        }
        if (rvDeckCard.getItemDecorationCount() == 0) {
            // No decoration is set, so add the section header decoration for the list layout.
            sectionItemDecoration = new RecyclerSectionItemDecoration(getResources()
                    .getDimensionPixelSize(R.dimen.recycler_section_header_height), true, getSectionCallback(cards));
            rvDeckCard.addItemDecoration(sectionItemDecoration);
        }

        mAdapter.notifyDataSetChanged();

        updateCoverCard(deckCardListWrappers);
    }

    protected void loadGridItems(List<DeckCardLayoutModel> cards) {
        rvDeckCard.setLayoutManager(gridLayoutManager);
        List<DeckCardListWrapper> deckCardListWrappers = new ArrayList<>();
        List<SectionedGridRecyclerViewAdapter.Section> sections = new ArrayList<>();

        for (int i = 0; i < cards.size(); i++) {
            deckCardListWrappers.add(new DeckCardListWrapper(cards.get(i), removeCardListener));

            // For the types A, A, B, this loop makes sections at positions 0 (A) and 2 (B).
            if (i == 0) {
                // The first card always starts a section.
                sections.add(new SectionedGridRecyclerViewAdapter.Section(0, cards.get(i).getType()));
            } else if (!cards.get(i).getType().equalsIgnoreCase(cards.get(i - 1).getType())) {
                // The types of the previous and the current card differ, so a new section starts here.
                sections.add(new SectionedGridRecyclerViewAdapter.Section(i, cards.get(i).getType()));
            }
        }

        // The grid draws its headers through the sectioned adapter, so the list decoration must be
        // removed or the headers would be drawn twice.
        if (rvDeckCard.getItemDecorationCount() > 0) {
            // Remove the section header decoration used by the list layout.
            rvDeckCard.removeItemDecoration(sectionItemDecoration);
        }

        mAdapter.updateDataSet(deckCardListWrappers);
        mAdapter.notifyDataSetChanged();

        SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];
        // Wraps mAdapter, which holds the data set just loaded, and replaces it as the
        // RecyclerView's adapter; loadListItems puts mAdapter back directly.
        SectionedGridRecyclerViewAdapter sectionedGridRecyclerViewAdapter = new SectionedGridRecyclerViewAdapter(getActivity(), R.layout.recycler_section_header, R.id.list_item_section_text, rvDeckCard, mAdapter);
        sectionedGridRecyclerViewAdapter.setSections(sections.toArray(dummy));

        rvDeckCard.setAdapter(sectionedGridRecyclerViewAdapter);

        updateCoverCard(deckCardListWrappers);
    }

    /* -----------------------------
     * REGION Listener Region
     * ----------------------------- */

    private final RemoveCardListener removeCardListener = (integer) -> cardsInSideboard.remove(integer);

    /* -----------------------------
     * REGION Fragment Methods Region
     * ----------------------------- */

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the adapter so the RecyclerView no longer refers to it. The null checks cover a
        // view that was torn down before setupRecyclerView ran.
        if (mAdapter != null && rvDeckCard != null) {
            rvDeckCard.setAdapter(null);
            mAdapter = null;
        }
    }

    private long getDefaultCardCover() {
        // Compared with deck.getLayoutId() in updateCoverCard to decide whether the deck still
        // uses the default cover.
        return 12923;
    }
}
