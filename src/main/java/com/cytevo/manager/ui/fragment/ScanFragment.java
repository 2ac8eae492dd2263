/*
 * Reads the scan target, an id and a deck part from its arguments during setup. The shutter button
 * is enabled only when the native camera check succeeds. Each click calls the native scan, which
 * returns a layout id, where 0 means no card. onCardRecognized then branches on the target string.
 * The deck case builds and posts an entry and stays on this screen. Every other case navigates
 * away, and a missing target falls through to the card detail.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.manager.CytevoUtils;
import com.cytevo.manager.R;
import com.cytevo.manager.api.enumeration.DeckCardTypeEnumServiceEnum;
import com.cytevo.manager.api.model.DeckCardModel;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.AddDeckCardOrUpdateQuantityAction;
import com.cytevo.manager.business.repository.CardRepository;

/**
 * The scan tab. The camera capture and the card recognizer are the device's (CytevoUtils); each
 * tap on the shutter runs one capture and recognition. A recognized card goes where the scan was
 * opened for: the card detail (scan tab), the add card screen of a folder, the deck (one copy),
 * the wish list or a new price alert.
 */
public class ScanFragment extends FragmentBase {

    public static final String TAG = "ScanFragment";

    /**
     * The four target values compared in onCardRecognized; any other value, or none, takes the
     * card detail path.
     */
    public static final String SCAN_ON_INVENTORY = "Inventory";
    public static final String SCAN_ON_DECK = "Deck";
    public static final String SCAN_ON_WISH_LIST = "WishList";
    public static final String SCAN_ON_ALERT_CARD = "AlertCard";

    /**
     * Argument keys written by newInstance(String, String, String) and read back in setup; the two
     * must use the same keys.
     */
    protected static final String ARG_SCAN_ON = "scanOn";
    protected static final String ARG_FRIENDLY_ID = "friendlyId";
    protected static final String ARG_DECK_CARD_TYPE = "deckCardType";

    /**
     * Null when the fragment came from the no-argument newInstance, since setup then finds no
     * arguments to read.
     */
    private String scanOn;
    private String friendlyId;
    private String deckCardType;

    private TextView tvScanStatus;
    private ImageButton ibScan;

    public static ScanFragment newInstance() {
        return new ScanFragment();
    }

    /**
     * friendlyId is the folder for SCAN_ON_INVENTORY and the deck for SCAN_ON_DECK; deckCardType
     * is the deck part (a DeckCardTypeEnumServiceEnum name).
     */
    public static ScanFragment newInstance(String scanOn, String friendlyId, String deckCardType) {
        Bundle args = new Bundle();
        BundleHelper.put(args, ARG_SCAN_ON, scanOn);
        BundleHelper.put(args, ARG_FRIENDLY_ID, friendlyId);
        BundleHelper.put(args, ARG_DECK_CARD_TYPE, deckCardType);

        ScanFragment fragment = new ScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_scan;
    }

    @Override
    protected Integer getBottomNavigationId() {
        return R.id.navigation_scan_fragment;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        if (getArguments() != null) {
            scanOn = BundleHelper.getString(getArguments(), ARG_SCAN_ON);
            friendlyId = BundleHelper.getString(getArguments(), ARG_FRIENDLY_ID);
            deckCardType = BundleHelper.getString(getArguments(), ARG_DECK_CARD_TYPE);
        }
        // Scanning into a list hides the tabs, as the other add screens do.
        if (scanOn != null) {
            getBottomNavigationView().setVisibility(View.GONE);
        }

        tvScanStatus = getView().findViewById(R.id.tv_scan_status);
        ibScan = getView().findViewById(R.id.ib_scan);

        // With no camera reported, the button is disabled rather than hidden, so a click cannot
        // reach scan(); the listener below is still attached.
        if (CytevoUtils.nativeIsCameraAvailable()) {
            tvScanStatus.setText(R.string.scan_point_camera);
            ibScan.setEnabled(true);
        } else {
            tvScanStatus.setText(R.string.scan_no_camera);
            ibScan.setEnabled(false);
        }
        ibScan.setOnClickListener(v -> scan());
    }

    private void scan() {
        // A result of 0 is treated as no card found: the status text changes and nothing is
        // navigated or posted.
        long layoutId = CytevoUtils.nativeScanCard();
        if (layoutId == 0) {
            tvScanStatus.setText(R.string.scan_no_card_recognized);
            return;
        }
        onCardRecognized(layoutId);
    }

    private void onCardRecognized(long layoutId) {
        // Targets are matched with equals called on the constant, so a null scanOn fails each test
        // without throwing and reaches the final else.
        if (SCAN_ON_INVENTORY.equals(scanOn)) {
            navigationHelper.navigateToAddCardFragment(getAppCompatActivity(), layoutId, friendlyId);
        } else if (SCAN_ON_DECK.equals(scanOn)) {
            // The entry is posted instead of navigating, so the scanner stays open. The status
            // text is set right after posting, without waiting for any answer.
            DeckCardModel deckCardModel = new DeckCardModel();
            deckCardModel.setFK_Deck_FriendlyId(friendlyId);
            deckCardModel.setQuantity(1);
            deckCardModel.setFK_Layout_Id(layoutId);
            // The game card id is looked up from the layout id through the card repository, using
            // the application context.
            deckCardModel.setFK_GameCard_Id(CardRepository.getInstance(getAppCompatActivity().getApplicationContext()).getGameCardIdFromLayoutID(layoutId));
            // valueOf throws IllegalArgumentException when deckCardType is not an exact constant
            // name. It throws NullPointerException when deckCardType is null, for example when no
            // deck part was given.
            deckCardModel.setType(DeckCardTypeEnumServiceEnum.valueOf(deckCardType));
            busHelper.post(new AddDeckCardOrUpdateQuantityAction(deckCardModel));
            tvScanStatus.setText(R.string.scan_card_added);
        } else if (SCAN_ON_WISH_LIST.equals(scanOn)) {
            navigationHelper.navigateAddWishListCardFragment(getAppCompatActivity(), layoutId);
        } else if (SCAN_ON_ALERT_CARD.equals(scanOn)) {
            navigationHelper.navigateToAddAlertCardFragment(getAppCompatActivity(), layoutId);
        } else {
            // No matching target: the card detail opens in Add mode with the layout id and null as
            // the last argument.
            navigationHelper.navigateToCardDetailHolderFragment(getAppCompatActivity(), NavigationHelperBase.NavigationMode.Add, layoutId, null);
        }
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
    }
}
