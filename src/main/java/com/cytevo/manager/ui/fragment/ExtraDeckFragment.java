/*
 * Shows the cards of a deck's extra deck in a RecyclerView, as a list or a three-column grid
 * chosen by the stored deck card layout preference, grouped by card type. onResume asks for the
 * cards; HandleOnCardsInExtraDeckEvent receives them, toggles the empty text, stores them in
 * cardsInExtraDeck and calls loadListItems or loadGridItems. List mode puts the plain adapter on
 * the view and draws headers through an item decoration driven by getSectionCallback; grid mode
 * wraps the adapter in SectionedGridRecyclerViewAdapter with a section at each type change. Both
 * loaders may post an action to set the deck's cover card, and the scroll state saved in onPause
 * is reapplied after each load.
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
import com.cytevo.manager.business.event.OnCardsInExtraDeckEvent;
import com.cytevo.manager.business.model.DeckCardLayoutModel;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.listener.RemoveCardListener;
import com.cytevo.manager.ui.adapter.DeckFolderAdapter;
import com.cytevo.manager.ui.adapter.wrapper.DeckCardListWrapper;
import com.cytevo.manager.ui.controller.RecyclerSectionItemDecoration;
import com.cytevo.manager.ui.controller.SectionedGridRecyclerViewAdapter;
import com.cytevo.manager.ui.fragment.generated.ExtraDeckFragmentGenerated;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class ExtraDeckFragment extends ExtraDeckFragmentGenerated {
    public static final String TAG = "ExtraDeckFragment";
    private DeckFolderAdapter mAdapter;
    protected GridLayoutManager gridLayoutManager;
    protected LinearLayoutManager linearLayoutManager;
    private RecyclerSectionItemDecoration sectionItemDecoration;
    private AppBarLayout holderAppBar;
    protected RecyclerView rvDeckCard;
    private TextView tvEmpty;
    /**
     * Replaced by the event's list on each load, not merged with the old one.
     */
    protected List<DeckCardLayoutModel> cardsInExtraDeck = new ArrayList<>();
    /**
     * Reads the field when called, so after a reload it removes from the newest list; it changes
     * only this list, not the adapter's data set.
     */
    private final RemoveCardListener removeCardListener = position -> cardsInExtraDeck.remove(position);
    /**
     * Layout manager state saved in onPause and reapplied after each load.
     */
    private Parcelable state;

    public static ExtraDeckFragment newInstance(DeckLayoutModel deck) {
        ExtraDeckFragment fragment = new ExtraDeckFragment();
        Bundle args = new Bundle();

        BundleHelper.put(args, "deck", deck);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        getBottomNavigationView().setVisibility(View.GONE);
        tvEmpty = getView().findViewById(R.id.tv_empty);
        // The app bar belongs to the host activity's deck holder layout, not to this fragment's
        // view, so it is looked up from the activity.
        holderAppBar = getActivity().findViewById(R.id.cl_deck_holder).findViewById(R.id.appBarLayout);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        rvDeckCard = getView().findViewById(R.id.rv_inventory_card_list);
        linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false);
        // Both managers are built once so each load can switch between them; the grid has 3
        // columns.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        mAdapter = new DeckFolderAdapter(getActivity(), Glide.with(this));
        // Stable ids let RecyclerView keep item views matched to items across
        // notifyDataSetChanged.
        mAdapter.setHasStableIds(true);
        rvDeckCard.setHasFixedSize(true);

        // Initial manager only; each load sets the manager again from the same preference.
        rvDeckCard.setLayoutManager(ManagerPreferencesHelper.getInstance().getDeckCardLayout().equals(Constants.DECK_CARD_LAYOUT_LIST) ? linearLayoutManager : gridLayoutManager);
        rvDeckCard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Lift the holder's app bar while the list is scrolled away from the top
                holderAppBar.setElevation(recyclerView.canScrollVertically(-1) ? convertDpToPx(8) : 0);
            }
        });
    }

    /**
     * The parameter shadows the field, so each callback keeps the list it was built with even
     * after the field is reassigned by a later load.
     */
    protected RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<DeckCardLayoutModel> cardsInExtraDeck) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // Position 0, a change of type (ignoring case), or an out-of-range position
                // starts a new section.
                boolean isSection = true;
                if (position != 0) {
                    try {
                        // With types [A, a, B], position 1 matches position 0 ignoring case and is
                        // not a section, while position 2 is.
                        if (cardsInExtraDeck.get(position).getType().equalsIgnoreCase(cardsInExtraDeck.get(position - 1).getType())) {
                            isSection = false;
                        }
                    } catch (IndexOutOfBoundsException exception) {
                        isSection = true;
                    }
                }
                return isSection;
            }


            @Override
            public CharSequence getSectionHeader(int position) {
                // An out-of-range position gives an empty header instead of throwing.
                try {
                    return cardsInExtraDeck.get(position).getType();
                } catch (IndexOutOfBoundsException exception) {
                    return "";
                }
            }

            @Override
            public int getStickyHeaderQuantity(CharSequence header) {
                try {
                    int cardCount = 0;

                    // Sums each matching card's quantity rather than counting rows: rows of type A
                    // with quantities 2 and 1 give 3 for header "A". Any exception, such as a null
                    // type, makes the result 0.
                    for (int i = 0; i < cardsInExtraDeck.size(); i++) {
                        if (cardsInExtraDeck.get(i).getType().equalsIgnoreCase(header.toString())) {
                            cardCount += cardsInExtraDeck.get(i).getQuantity();
                        }
                    }
                    return cardCount;
                } catch (Exception exception) {
                    return 0;
                }
            }
        };
    }

    private int convertDpToPx(int dp) {
        // Used only for the 8 dp app bar elevation while scrolled.
        return DimensionHelper.dpToPx(getAppCompatActivity(), dp, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the cards on every resume, with an empty second argument, so coming back to the
        // screen reloads them.
        sendGetCardsInExtraDeckAction(deck.getFolderFriendlyId(), "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here because the reload on resume replaces the data; it is applied once the new
        // items are set.
        state = rvDeckCard.getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {

    }

    @Override
    public void HandleOnCardsInExtraDeckEvent(OnCardsInExtraDeckEvent event) {
        LogHelper.getInstance().debug(TAG, "OnCardsInExtraDeckEvent");

        if (event.getCardsinExtraDeck().isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }

        String cardLayoutKey = ManagerPreferencesHelper.getInstance().getDeckCardLayout();

        // The field now points at the event's list, which the remove listener acts on from here
        // on.
        cardsInExtraDeck = event.getCardsinExtraDeck();

        if (cardLayoutKey.equals(Constants.DECK_CARD_LAYOUT_LIST)) {
            loadListItems(cardsInExtraDeck);
        } else {
            loadGridItems(cardsInExtraDeck);
        }

        // Restored only after the items are in place, so the saved position has rows to land on;
        // state is null until the first pause, and on the first load nothing is restored.
        if (state != null)
            rvDeckCard.getLayoutManager().onRestoreInstanceState(state);
    }

    protected void updateCoverCard(List<DeckCardListWrapper> cardList) {
        // Posts only when the deck still has the default cover, using the first card; a deck with
        // layout id 12923 whose first card has layout id 77 is asked to take 77 as its cover.
        if (cardList.size() > 0) {
            if (deck.getLayoutId() == getDefaultCardCover()) {
                BusHelper.getInstance().post(new UpdateDeckCoverCardAction(cardList.get(0).getValue().getLayoutId(), deck.getFolderFriendlyId()));
            }
        }
    }

    protected void loadListItems(List<DeckCardLayoutModel> cardsInExtraDeck) {
        // List mode puts the plain adapter back on the view, replacing any sectioned wrapper left
        // by grid mode.
        rvDeckCard.setLayoutManager(linearLayoutManager);
        rvDeckCard.setAdapter(mAdapter);
        List<DeckCardListWrapper> cardDataSet = new ArrayList<>();

        for (DeckCardLayoutModel cardLayout : cardsInExtraDeck) {
            cardDataSet.add(new DeckCardListWrapper(cardLayout, removeCardListener));
        }
        mAdapter.updateDataSet(cardDataSet);
        // The section header decoration is built anew on each load from the cards loaded.
        if (rvDeckCard.getItemDecorationCount() > 0) {
            rvDeckCard.removeItemDecoration(sectionItemDecoration);
        }
        // Adds the new decoration only when none is left, so headers are never drawn twice.
        if (rvDeckCard.getItemDecorationCount() == 0) {
            sectionItemDecoration =
                    new RecyclerSectionItemDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height),
                            true,
                            getSectionCallback(cardsInExtraDeck));
            rvDeckCard.addItemDecoration(sectionItemDecoration);
        }
        mAdapter.notifyDataSetChanged();

        // Runs after the data is shown, with the first wrapped card as the candidate cover.
        updateCoverCard(cardDataSet);
    }

    protected void loadGridItems(List<DeckCardLayoutModel> cardsInExtraDeck) {
        rvDeckCard.setLayoutManager(gridLayoutManager);
        List<DeckCardListWrapper> cardDataSet = new ArrayList<>();
        List<SectionedGridRecyclerViewAdapter.Section> sections =
                new ArrayList<>();

        // One wrapper per card, plus a section start at index 0 and wherever the type changes
        // ignoring case; types [A, A, B] give sections (0, A) and (2, B).
        for (int i = 0; i < cardsInExtraDeck.size(); i++) {
            cardDataSet.add(new DeckCardListWrapper(cardsInExtraDeck.get(i), removeCardListener));
            if (i == 0) {
                sections.add(new SectionedGridRecyclerViewAdapter.Section(0, cardsInExtraDeck.get(i).getType()));
            } else if (!cardsInExtraDeck.get(i).getType().equalsIgnoreCase(cardsInExtraDeck.get(i - 1).getType())) {
                sections.add(new SectionedGridRecyclerViewAdapter.Section(i, cardsInExtraDeck.get(i).getType()));
            }
        }

        // Grid headers come from the sectioned adapter, so the list-mode decoration is taken off.
        if (rvDeckCard.getItemDecorationCount() > 0) {
            rvDeckCard.removeItemDecoration(sectionItemDecoration);
        }

        mAdapter.updateDataSet(cardDataSet);
        mAdapter.notifyDataSetChanged();

        // A correctly sized array lets toArray fill it in place instead of allocating another.
        SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section
                [sections.size()];
        // A new wrapper is created on every grid load around the same mAdapter, given the header
        // layout, its text view id and the RecyclerView.
        SectionedGridRecyclerViewAdapter mSectionedAdapter = new
                SectionedGridRecyclerViewAdapter(getActivity(), R.layout.recycler_section_header, R.id.list_item_section_text, rvDeckCard, mAdapter);
        mSectionedAdapter.setSections(sections.toArray(dummy));
        rvDeckCard.setAdapter(mSectionedAdapter);
        updateCoverCard(cardDataSet);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter from the RecyclerView and drops the reference once the view is
        // gone.
        if (mAdapter != null && rvDeckCard != null) {
            rvDeckCard.setAdapter(null);
            mAdapter = null;
        }
    }

    /**
     * Same sentinel as in the editors; a deck whose layout id equals it counts as having no cover,
     * which is what lets updateCoverCard post.
     */
    private long getDefaultCardCover() {
        return 12923;
    }

    /**
     * Reuses the deck layout, which must hold the rv_inventory_card_list and tv_empty views looked
     * up in setup.
     */
    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_deck;
    }
}
