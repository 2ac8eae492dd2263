/*
 * Shows the cards of one deck in a RecyclerView, grouped into sections by card type, as either a
 * list or a three-column grid chosen by a stored preference. Each onResume requests the deck's
 * contents. The reply arrives in HandleOnCardsInDeckEvent, which toggles the empty text, replaces
 * cardsInDeck and loads one of the two layouts. Both layouts wrap every card with a shared remove
 * listener that edits cardsInDeck. Both may post a cover-card update when the deck still has the
 * default cover. Scroll state saved in onPause is restored only by the grid path.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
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
import com.cytevo.manager.business.event.OnCardsInDeckEvent;
import com.cytevo.manager.business.model.DeckCardLayoutModel;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.SpotlightHelper;
import com.cytevo.manager.listener.RemoveCardListener;
import com.cytevo.manager.ui.adapter.DeckFolderAdapter;
import com.cytevo.manager.ui.adapter.wrapper.DeckCardListWrapper;
import com.cytevo.manager.ui.controller.RecyclerSectionItemDecoration;
import com.cytevo.manager.ui.controller.SectionedGridRecyclerViewAdapter;
import com.cytevo.manager.ui.fragment.generated.DeckFragmentGenerated;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class DeckFragment extends DeckFragmentGenerated {

    public static final String TAG = "DecksFragment";

    private AppBarLayout holderAppBar;
    protected RecyclerView rvDeckCard;
    protected LinearLayoutManager linearLayoutManager;
    protected GridLayoutManager gridLayoutManager;
    private RecyclerSectionItemDecoration sectionItemDecoration;
    private DeckFolderAdapter mAdapter;
    private ViewPropertyAnimator currentAnimator;
    private TextView tvEmpty;

    /**
     * Holds the layout manager state captured in onPause. Only loadGridItems applies it again
     * after a reload.
     */
    private Parcelable state;

    /**
     * Replaced as a whole on each cards event. The remove listener and any section callback built
     * from the current list read this same list object.
     */
    protected List<DeckCardLayoutModel> cardsInDeck = new ArrayList<>();

    public static DeckFragment newInstance(DeckLayoutModel deck) {
        DeckFragment f = new DeckFragment();
        Bundle args = new Bundle();
        BundleHelper.put(args, "deck", deck);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void setup(Bundle bundle) {
        super.setup(bundle);

        // Hides the activity's bottom navigation while the deck is shown. holderAppBar comes from
        // the activity's cl_deck_holder layout, and the scroll listener below changes its
        // elevation.
        getBottomNavigationView().setVisibility(View.GONE);
        tvEmpty = getView().findViewById(R.id.tv_empty);
        holderAppBar = getActivity().findViewById(R.id.cl_deck_holder).findViewById(R.id.appBarLayout);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        rvDeckCard = getView().findViewById(R.id.rv_inventory_card_list);
        rvDeckCard.setHasFixedSize(true); // used for improve list performance

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Both managers are created once and swapped in by loadListItems or loadGridItems on each
        // load.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        mAdapter = new DeckFolderAdapter(getActivity(), Glide.with(this));
        // Stable ids let the RecyclerView match rows across the full notifyDataSetChanged calls.
        mAdapter.setHasStableIds(true);

        rvDeckCard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fires on upward scrolls and on a dy of 0, which RecyclerView also reports after
                // a layout. If a first child exists, spotlights are shown pointing at its
                // LL_deckCard and at the activity's draw_deck view.
                if (dy <= 0) {
                    if (rvDeckCard.getChildAt(0) != null) {
                        LinearLayout layout = rvDeckCard.getChildAt(0)
                                .findViewById(R.id.LL_deckCard);

                        View drawDeck = getAppCompatActivity().findViewById(R.id.draw_deck);

                        SpotlightHelper.getInstance().showDeckDetailSpotlights(getAppCompatActivity(),
                                drawDeck, layout);
                    }
                }

                // Gives the app bar 8dp of elevation while the list can still scroll up, and 0
                // once it is at the top.
                holderAppBar.setElevation(recyclerView.canScrollVertically(-1) ? convertDpToPx(8) : 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Section rules for the list decoration, read from the list passed in. For types [Creature,
     * creature, Spell], isSection is true only at 0 and 2, since the check ignores case. An
     * out-of-range position counts as a section with an empty header. The sticky quantity adds up
     * the quantities of every card whose type matches the header, wherever it sits: Creature rows
     * with quantities 2 and 3 give 5. Any exception gives 0.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(List<DeckCardLayoutModel> cardsInDeck) {
        return new RecyclerSectionItemDecoration.SectionCallback() {

            @Override
            public boolean isSection(int position) {
                try {
                    return position == 0
                            || !cardsInDeck.get(position).getType().equalsIgnoreCase(cardsInDeck.get(position - 1).getType());
                } catch (IndexOutOfBoundsException ex) {
                    return true;
                }
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                try {
                    return cardsInDeck.get(position).getType();
                } catch (IndexOutOfBoundsException ex) {
                    return "";
                }
            }

            @Override
            public int getStickyHeaderQuantity(CharSequence sectionHeader) {
                int stickyHeaderQuantity = 0;

                try {
                    for (int i = 0; i < cardsInDeck.size(); i++) {
                        if (cardsInDeck.get(i).getType().equalsIgnoreCase(sectionHeader.toString())) {
                            stickyHeaderQuantity += cardsInDeck.get(i).getQuantity();
                        }
                    }
                } catch (Exception ex) {
                    return 0;
                }
                return stickyHeaderQuantity;
            }
        };
    }

    private int convertDpToPx(int dp) {
        return DimensionHelper.dpToPx(getAppCompatActivity(), dp, true);
    }

    public DeckFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();

        // retrieve deck content
        sendGetCardsInDeckAction(deck.getFolderFriendlyId(), "");
    }

    @Override
    public void onPause() {
        super.onPause();

        if (rvDeckCard.getLayoutManager() != null) {
            // Saves the scroll position before the reload in onResume replaces the content.
            state = rvDeckCard.getLayoutManager().onSaveInstanceState();
        }
    }

    @Override
    public void HandleOnCardsInDeckEvent(OnCardsInDeckEvent event) {
        LogHelper.getInstance().debug(TAG, "OnCardsInDeckEvent");

        // validate empty layout
        if (event.getCardsInDeck().isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        cardsInDeck = event.getCardsInDeck();

        // The list layout is used only when the preference equals DECK_CARD_LAYOUT_LIST, and the
        // grid otherwise. A NullPointerException from either path is caught and ignored, so the
        // view keeps what it showed before.
        try {
            if (ManagerPreferencesHelper.getInstance().getDeckCardLayout().equals(Constants.DECK_CARD_LAYOUT_LIST)) {
                loadListItems(cardsInDeck);
            } else {
                loadGridItems(cardsInDeck);
            }
        } catch (NullPointerException ex) {
        }
    }

    protected void loadListItems(List<DeckCardLayoutModel> cardsInDeck) throws NullPointerException {
        // The list path sets mAdapter directly, replacing a sectioned adapter that a previous grid
        // load may have installed.
        rvDeckCard.setLayoutManager(linearLayoutManager);
        rvDeckCard.setAdapter(mAdapter);

        List<DeckCardListWrapper> result = new ArrayList<>();
        for (DeckCardLayoutModel ds : cardsInDeck) {
            result.add(new DeckCardListWrapper(ds, removeCardListener));
        }
        mAdapter.updateDataSet(result);

        // The section header decoration is built anew on each load from the cards loaded.
        if (rvDeckCard.getItemDecorationCount() > 0) {
            rvDeckCard.removeItemDecoration(sectionItemDecoration);
        }
        // A decoration is added only when none remains after the removal, so at most this one
        // header decoration exists.
        if (rvDeckCard.getItemDecorationCount() == 0) {
            try {
                sectionItemDecoration = new RecyclerSectionItemDecoration(getResources()
                        .getDimensionPixelSize(R.dimen.recycler_section_header_height),
                        true,
                        getSectionCallback(cardsInDeck));
                rvDeckCard.addItemDecoration(sectionItemDecoration);
            } catch (IndexOutOfBoundsException ex) {
                // Do Nothing
            }
        }

        mAdapter.notifyDataSetChanged();
        // Runs after the data is in place, so the cover check sees the new first card.
        updateCoverCard(result);
    }

    /**
     * Grid sections start where the type changes, ignoring case. For [Land, land, Spell, Trap] the
     * sections are 0 "Land", 2 "Spell" and 3 "Trap", and an empty deck gives no sections. The list
     * header decoration is removed, and mAdapter is wrapped in a SectionedGridRecyclerViewAdapter
     * that becomes the RecyclerView's adapter.
     */
    protected void loadGridItems(List<DeckCardLayoutModel> cardsInDeck) throws NullPointerException {
        rvDeckCard.setLayoutManager(gridLayoutManager);

        List<DeckCardListWrapper> result = new ArrayList<>();
        List<SectionedGridRecyclerViewAdapter.Section> sections = new ArrayList<>();
        for (int i = 0; i < cardsInDeck.size(); i++) {
            result.add(new DeckCardListWrapper(cardsInDeck.get(i), removeCardListener));
            if (i == 0) {
                sections.add(new SectionedGridRecyclerViewAdapter.Section(0,
                        cardsInDeck.get(i).getType()));
            } else {
                if (!cardsInDeck.get(i).getType().equalsIgnoreCase(
                        cardsInDeck.get(i - 1).getType())) {
                    sections.add(new SectionedGridRecyclerViewAdapter.Section(i,
                            cardsInDeck.get(i).getType()));
                }
            }
        }

        if (rvDeckCard.getItemDecorationCount() > 0) {
            rvDeckCard.removeItemDecoration(sectionItemDecoration);
        }

        mAdapter.updateDataSet(result);
        mAdapter.notifyDataSetChanged();

        // The array is sized to the section count so that toArray fills it in place.
        SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];
        SectionedGridRecyclerViewAdapter mSectionedAdapter = new
                SectionedGridRecyclerViewAdapter(getActivity(), R.layout.recycler_section_header,
                R.id.list_item_section_text, rvDeckCard, mAdapter);
        mSectionedAdapter.setSections(sections.toArray(dummy));
        rvDeckCard.setAdapter(mSectionedAdapter);

        updateCoverCard(result);

        // Restores the saved scroll position only after the new adapter is set, so the position
        // applies to the reloaded content.
        if (state != null) {
            if (rvDeckCard.getLayoutManager() != null) {
                rvDeckCard.getLayoutManager().onRestoreInstanceState(state);
            }
        }
    }

    /**
     * The deck's layoutId is compared with this value to tell whether its cover is still the
     * default.
     */
    private long getDefaultCardCover() {
        return 12923L;
    }

    private void updateCoverCard(List<DeckCardListWrapper> cards) {
        // When the deck has at least one card and still has the default cover, this posts an
        // action that sets the cover to the layout id of the first card in the event's order.
        if (cards.size() > 0 && deck.getLayoutId() == getDefaultCardCover()) {
            BusHelper.getInstance().post(new UpdateDeckCoverCardAction(cards.get(0)
                    .getValue().getLayoutId(), deck.getFolderFriendlyId()));
        }
    }

    /**
     * Removes the entry for the given position from the current cardsInDeck list.
     */
    private final RemoveCardListener removeCardListener = position -> cardsInDeck.remove(position);

    @Override
    public void HandleOnErrorEvent(OnErrorEvent onErrorEvent) {
        // no error event
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the adapter makes the RecyclerView drop its reference before the fragment's
        // view is gone. Nulling mAdapter means a later setup builds a new one.
        if (mAdapter != null && rvDeckCard != null) {
            rvDeckCard.setAdapter(null);
            mAdapter = null;
        }
    }
}
