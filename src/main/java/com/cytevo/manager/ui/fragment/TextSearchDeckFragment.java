/*
 * Lets the user search cards by text and add the chosen card to a deck. Tapping a search result
 * sends a request for that result's layout and game-card ids. The reply event stores both ids and
 * opens the card cart at the last touched height, with an image URL built from a remote-config
 * base plus the layout id. Picking a card in advanced search sets the same ids directly, looking
 * the game-card id up in the repository. Confirming a quantity in the cart builds a deck-card
 * model from the deck id, the type and the stored ids, and sends it as an add-or-update action.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.api.enumeration.DeckCardTypeEnumServiceEnum;
import com.cytevo.manager.api.model.DeckCardModel;
import com.cytevo.manager.business.event.OnLayoutAndGameCardIdsEvent;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.listener.AddDeckCardListener;
import com.cytevo.manager.ui.controller.CardCart;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class TextSearchDeckFragment extends TextSearchBaseFragment {

    public static final String TAG = "TextSearchDeckFragment";

    protected static final String ARG_DECKFRIENDLYID = "deckFriendlyId";
    protected static final String ARG_TYPE = "type";

    protected CoordinatorLayout clTextSearch;
    protected String deckFriendlyId, type;
    /**
     * Set either by the ids event or by the advanced-search listener, and read only when a
     * quantity is confirmed, so a confirm always uses the card picked last.
     */
    long layoutId;

    long gameCardId;

    private CardCart cardCart;
    private float lastKnownY;//keeps the last y position of touch on recyclerview

    private AddDeckCardListener addDeckCardListener = new AddDeckCardListener() {
        @Override
        public void onAddDeckCard(int quantity) {
            DeckCardModel deckCardModel = new DeckCardModel();
            deckCardModel.setFK_Deck_FriendlyId(deckFriendlyId);
            deckCardModel.setQuantity(quantity);
            deckCardModel.setFK_Layout_Id(layoutId);
            deckCardModel.setFK_GameCard_Id(gameCardId);
            // The type string must match an enum constant name exactly, otherwise valueOf throws
            // instead of building the model.
            deckCardModel.setType(DeckCardTypeEnumServiceEnum.valueOf(type));
            sendAddDeckCardOrUpdateQuantityAction(deckCardModel);
            // Brings the advanced-search button back after the event handler hid it while the cart
            // was open.
            advSearchFab.show();
        }

        @Override
        public void onCancelCard() {

        }
    };

    public static TextSearchDeckFragment newInstance(String deckFriendlyId, String type) {

        Bundle args = new Bundle();
        BundleHelper.put(args, ARG_DECKFRIENDLYID, deckFriendlyId);
        BundleHelper.put(args, ARG_TYPE, type);

        TextSearchDeckFragment fragment = new TextSearchDeckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void additionalSetup() {

        if (getArguments() != null) {
            deckFriendlyId = BundleHelper.getString(getArguments(), ARG_DECKFRIENDLYID);
            type = BundleHelper.getString(getArguments(), ARG_TYPE);
        }

        advSearchFabListener = view -> navigationHelper.navigateToAdvancedSearchFragment(getAppCompatActivity(), NavigationHelperBase.NavigationMode.Add, advancedSearchListener);
        advSearchFab.setOnClickListener(advSearchFabListener);

        clTextSearch = getView().findViewById(R.id.cl_text_search);
        // This cart is attached to this fragment's own coordinator layout and sends confirmed
        // quantities to the listener above.
        cardCart = new CardCart(clTextSearch, addDeckCardListener);

    }

    @Override
    protected void additionalRecyclerviewSetup() {

        rvSearch.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                // Every touch reaching the list updates the stored height, and returning false
                // leaves scrolling and item clicks to the list. The cart later opens at this Y.
                lastKnownY = e.getY();
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    @Override
    protected void setupItemClickListener() {
        // The click only asks for the ids using the result's id; the cart opens later, when
        // OnLayoutAndGameCardIdsEvent arrives.
        searchListener = searchView -> sendGetLayoutAndGameCardIdsAction(searchView.getId());
    }

    @Override
    protected void setupAdvancedSearchListener() {
        advancedSearchListener = selectedLayoutId -> {
            layoutId = selectedLayoutId;
            gameCardId = CardRepository.getInstance(getAppCompatActivity().getApplicationContext()).getGameCardIdFromLayoutID(selectedLayoutId);
            // Replaces the cart with one attached to the activity's advanced-search layout, so it
            // appears over that screen; from here on clTextSearch and cardCart point there instead
            // of at this fragment's layout.
            clTextSearch = getAppCompatActivity().findViewById(R.id.cl_main_adv_search);
            cardCart = new CardCart(clTextSearch, addDeckCardListener);
            // Example: a base URL string, then layout id 123, then the PNG extension are joined
            // with no separator, so the base must end where the id begins.
            cardCart.showCart(lastKnownY, FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_SUPER_SMALL_KEY) + selectedLayoutId + Constants.PNG_EXTENSION);
        };
    }

    public void onEventMainThread(OnLayoutAndGameCardIdsEvent onLayoutAndGameCardIdsEvent) {
        HandleOnLayoutAndGameCardIdsEvent(onLayoutAndGameCardIdsEvent);
    }

    public void HandleOnLayoutAndGameCardIdsEvent(OnLayoutAndGameCardIdsEvent onLayoutAndGameCardIdsEvent) {

        LogHelper.getInstance().debug(TAG, "OnLayoutAndGameCardIdsEvent");

        hideKeyBoard();

        layoutId = onLayoutAndGameCardIdsEvent.getLayoutAndGameCardIds().getLayoutId();
        gameCardId = onLayoutAndGameCardIdsEvent.getLayoutAndGameCardIds().getGameCardId();

        // Uses lastKnownY from the touch listener, so the cart opens near the row that was tapped.
        cardCart.showCart(lastKnownY, FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_SUPER_SMALL_KEY) + layoutId + Constants.PNG_EXTENSION);

        // Hidden while the cart is shown; a confirmed add shows it again.
        advSearchFab.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the cart's held resources and drops the reference when the view goes away.
        cardCart.clearMemory();
        cardCart = null;
    }

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_text_search_deck;
    }

}
