/*
 * Turns the deck's card list into a flat library with one entry per copy, then deals from it.
 * onResume registers on the bus and, while the library is still empty, posts a card request. The
 * matching answer fills the library and calls newHand, which shuffles and deals HAND_SIZE cards
 * through drawCard. The drawn index is shared by newHand, drawCard and showLibraryCount: entries
 * before it are on screen, entries from it on are still in the library.
 */
package com.cytevo.manager.ui.fragment.sheetdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.GetCardsInDeckAction;
import com.cytevo.manager.business.event.OnCardsInDeckEvent;
import com.cytevo.manager.business.model.DeckCardLayoutModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws a sample opening hand from a deck's mainboard: every copy of every card is shuffled and
 * the first seven are shown. "Draw" adds the next card of the shuffled library, "New hand"
 * shuffles again.
 */
public class DeckDrawSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "DeckDrawSheetDialogFragment";
    /**
     * newHand calls drawCard this many times, so a library smaller than this deals a shorter hand.
     */
    private static final int HAND_SIZE = 7;

    private final BusHelper busHelper = BusHelper.getInstance();
    private GetCardsInDeckAction getCardsInDeckAction;
    /**
     * Must be set before the sheet resumes, because onResume builds the card request from it.
     */
    private String deckFriendlyId;

    /**
     * One card name per copy, reordered in place by each shuffle; drawn indexes into it.
     */
    private final List<String> library = new ArrayList<>();
    /**
     * Index of the next card to draw, from 0 up to library.size(); library.size() - drawn is the
     * count shown as remaining.
     */
    private int drawn = 0;

    private LinearLayout llHand;
    private TextView tvLibraryCount;

    public static DeckDrawSheetDialogFragment newInstance() {
        return new DeckDrawSheetDialogFragment();
    }

    public void setDeckFriendlyId(String deckFriendlyId) {
        this.deckFriendlyId = deckFriendlyId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_deck_draw, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llHand = view.findViewById(R.id.ll_hand);
        tvLibraryCount = view.findViewById(R.id.tv_library_count);
        Button btNewHand = view.findViewById(R.id.bt_new_hand);
        Button btDrawCard = view.findViewById(R.id.bt_draw_card);

        btNewHand.setOnClickListener(v -> newHand());
        btDrawCard.setOnClickListener(v -> drawCard());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!busHelper.isRegistered(this)) {
            busHelper.register(this);
        }
        // Fetching only while empty keeps the current shuffle and hand when the sheet resumes
        // again; a deck that yielded no cards is asked for again on each resume.
        if (library.isEmpty()) {
            getCardsInDeckAction = new GetCardsInDeckAction(deckFriendlyId, "");
            busHelper.post(getCardsInDeckAction);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (busHelper.isRegistered(this)) {
            busHelper.unregister(this);
        }
    }

    public void onEventMainThread(OnCardsInDeckEvent event) {
        // The deck screen asks for the same cards; only the answer to this sheet's request counts.
        if (event.getAction() != getCardsInDeckAction) {
            return;
        }
        library.clear();
        for (DeckCardLayoutModel card : event.getCardsInDeck()) {
            // A card with quantity 4 adds its name four times, so the shuffle weights each card by
            // its number of copies.
            for (int i = 0; i < card.getQuantity(); i++) {
                library.add(card.getName());
            }
        }
        newHand();
    }

    private void newHand() {
        Collections.shuffle(library);
        // Resetting drawn and clearing the rows first keeps the new hand from being appended to
        // the old one.
        drawn = 0;
        llHand.removeAllViews();
        for (int i = 0; i < HAND_SIZE; i++) {
            drawCard();
        }
        showLibraryCount();
    }

    private void drawCard() {
        // Once every card is drawn, Draw does nothing; an empty library deals nothing and the
        // count stays 0.
        if (drawn >= library.size()) {
            return;
        }
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_sheet_row, llHand, false);
        row.setText(library.get(drawn));
        llHand.addView(row);
        drawn++;
        showLibraryCount();
    }

    private void showLibraryCount() {
        // With a 60-card library after a new hand, this shows 60 - 7 = 53.
        tvLibraryCount.setText(getString(R.string.deck_draw_library_count, library.size() - drawn));
    }
}
