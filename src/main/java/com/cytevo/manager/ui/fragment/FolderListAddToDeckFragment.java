/*
 * Shows a folder's card list so the user can pick a card and add it to a deck. Tapping a card
 * stores its layout id and sends a request for the matching game card id. The same tap opens the
 * cart, placed at the last touch height. When the cart confirms a quantity, the add listener
 * either saves the quantity while the game card id is still pending, or builds a DeckCardModel and
 * sends the add-or-update action. HandleOnGameCardIdFromLayoutIdEvent fills in the game card id
 * and replays any saved quantity, so the request and the confirm may finish in either order. The
 * cart is created in setupBottomAppBar and released in onDestroyView.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.api.enumeration.DeckCardTypeEnumServiceEnum;
import com.cytevo.manager.api.model.DeckCardModel;
import com.cytevo.manager.business.event.OnGameCardIdFromLayoutIdEvent;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.listener.AddDeckCardListener;
import com.cytevo.manager.listener.InventoryListener;
import com.cytevo.manager.ui.controller.CardCart;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FolderListAddToDeckFragment extends FolderListFragment
{
    public static final String TAG = "FolderListAddToDeckFragment";

    protected static final String ARG_DECK_TYPE = "type";
    protected static final String ARG_DECKFRIENDLYID = "deckFriendlyId";

    private String deckFriendlyId;
    private long gameCardId;
    private long layoutId;
    /**
     * True from a card tap until the game card id event arrives; while it is set, confirmed
     * quantities are held back instead of sent.
     */
    private boolean gameCardIdPending;
    /**
     * Null means no quantity is waiting. A second confirm while the id is still pending overwrites
     * the first, so only the latest quantity is sent.
     */
    private Integer pendingQuantity;

    private CardCart cardCart;

    /**
     * Y position of the most recent touch seen by the list's touch listener, used as the cart's
     * vertical position.
     */
    private float lastKnownY;
    /**
     * Must hold the name of a DeckCardTypeEnumServiceEnum constant, because it goes through
     * valueOf when a card is added. A null or unknown name makes that call throw.
     */
    private String type;

    /**
     * Packs the folder, deck id and deck type into the arguments bundle; setup reads the last two
     * back under the same keys.
     */
    public static FolderListAddToDeckFragment newInstance(FolderLayoutModel model, String deckFriendlyId, String type)
    {
        FolderListAddToDeckFragment fragment = new FolderListAddToDeckFragment();
        Bundle args = new Bundle();

        BundleHelper.put(args, "folder", model);
        BundleHelper.put(args, ARG_DECKFRIENDLYID, deckFriendlyId);
        BundleHelper.put(args, ARG_DECK_TYPE, type);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Left empty so this screen shows no speed dial.
     */
    @Override
    protected void setupSpeedDial() {}

    @Override
    protected void setup(Bundle savedInstanceState)
    {
        super.setup(savedInstanceState);

        // Without arguments, both fields stay null, and a later add would pass a null type to
        // valueOf.
        if (getArguments() != null)
        {
            deckFriendlyId = BundleHelper.getString(getArguments(), ARG_DECKFRIENDLYID);
            type = BundleHelper.getString(getArguments(), ARG_DECK_TYPE);
        }
    }

    @Override
    protected void setupBottomAppBar()
    {
        // Needs the inflated view. The cart is given the add listener, so every quantity the user
        // confirms goes through onAddDeckCard.
        CoordinatorLayout coordinatorLayout = getView().findViewById(R.id.cl_folder_list_add_deck);
        cardCart = new CardCart(coordinatorLayout, addDeckCardListener);
    }

    @Override
    protected void setupInventoryListener()
    {
        inventoryListener = new InventoryListener()
        {
            @Override
            public void clickCard(FolderCardLayoutModel model)
            {
                layoutId = model.getLayoutId();
                // The flag is set before the request is sent, so a confirm that comes before the
                // reply is deferred rather than sent with the previous card's game id.
                gameCardIdPending = true;
                sendGetGameCardIdFromLayoutIdAction(layoutId);
                // The image URL is the remote-config prefix, then the layout id, then the png
                // extension; layout id 123 gives prefix + "123" + extension.
                cardCart.showCart(
                        lastKnownY,
                        FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_SUPER_SMALL_KEY) +
                                layoutId +
                                Constants.PNG_EXTENSION);
            }

            @Override public void expandCard(String imageUrl, long id) {}
            @Override public void setNewActionsToolbar() {}
            @Override public void setOriginalToolbar() {}
            @Override public void setAdapterPosition(int position) {}
        };
    }

    @Override
    protected int getMainLayoutRes()
    {
        return R.layout.fragment_folder_list_move_to_deck;
    }

    @Override
    protected void additionalRecyclerviewSetup()
    {
        rvInventoryCard.addOnItemTouchListener(new RecyclerView.OnItemTouchListener()
        {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e)
            {
                // Only records the position. Returning false leaves the touch to the RecyclerView,
                // so the item click that opens the cart still fires.
                lastKnownY = e.getY();

                return false;
            }

            @Override public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {}
            @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
        });
    }

    /**
     * Event-bus entry point, run on the main thread; it only delegates.
     */
    public void onEventMainThread(OnGameCardIdFromLayoutIdEvent event)
    {
        HandleOnGameCardIdFromLayoutIdEvent(event);
    }

    public void HandleOnGameCardIdFromLayoutIdEvent(@NonNull OnGameCardIdFromLayoutIdEvent event)
    {
        gameCardId = event.getGameCardId();
        gameCardIdPending = false;

        // Replays a quantity confirmed while the id was pending. The field is copied and cleared
        // first so the same quantity cannot be sent twice.
        if (pendingQuantity != null)
        {
            int quantity = pendingQuantity;
            pendingQuantity = null;
            addDeckCardListener.onAddDeckCard(quantity);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // The cart belongs to this view's layout, so it is released along with the view.
        cardCart.clearMemory();
        cardCart = null;
    }

    private AddDeckCardListener addDeckCardListener = new AddDeckCardListener()
    {
        @Override
        public void onAddDeckCard(int quantity)
        {
            // The game card id is not known yet. Store the quantity; the id event sends it later.
            if (gameCardIdPending)
            {
                pendingQuantity = quantity;
                return;
            }

            // Combines the deck id and type from the arguments, the tapped layout id and the
            // resolved game card id into one add-or-update request.
            DeckCardModel deckCardModel = new DeckCardModel();

            deckCardModel.setFK_Deck_FriendlyId(deckFriendlyId);
            deckCardModel.setQuantity(quantity);
            deckCardModel.setFK_Layout_Id(layoutId);
            deckCardModel.setFK_GameCard_Id(gameCardId);
            deckCardModel.setType(DeckCardTypeEnumServiceEnum.valueOf(type));

            sendAddDeckCardOrUpdateQuantityAction(deckCardModel);
        }

        @Override public void onCancelCard() {}
    };
}
