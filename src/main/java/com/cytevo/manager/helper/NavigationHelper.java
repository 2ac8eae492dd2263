/*
 * Gives a single shared instance that opens the main activity's screens: each public method builds
 * a fragment through that class's static newInstance factory and passes it to
 * NavigationHelperBase.navigateToFragment with R.id.fragment_container. Most methods use Replace
 * mode, while those taking a NavigationMode pass the caller's choice through. The SCAN_ON_*
 * entries all open ScanFragment and differ only by a mode constant and which ids they fill in.
 * navigateToCardsLanguageFragment is the one method that does not use the container; it shows a
 * sheet dialog instead.
 */
package com.cytevo.manager.helper;

import android.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.manager.R;
import com.cytevo.manager.business.model.AlertCardLayoutModel;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.listener.AdvancedSearchListener;
import com.cytevo.manager.ui.fragment.AboutFragment;
import com.cytevo.manager.ui.fragment.AddAlertCardFragment;
import com.cytevo.manager.ui.fragment.AddCardFragment;
import com.cytevo.manager.ui.fragment.AddWishListCardFragment;
import com.cytevo.manager.ui.fragment.AdvancedSearchFragment;
import com.cytevo.manager.ui.fragment.AlertListFragment;
import com.cytevo.manager.ui.fragment.CardDetailHolderFragment;
import com.cytevo.manager.ui.fragment.CardImageFragment;
import com.cytevo.manager.ui.fragment.CoverCardChooserFragment;
import com.cytevo.manager.ui.fragment.DSLairTabFragment;
import com.cytevo.manager.ui.fragment.DashboardHolderFragment;
import com.cytevo.manager.ui.fragment.DeckHolderFragment;
import com.cytevo.manager.ui.fragment.DeckListFragment;
import com.cytevo.manager.ui.fragment.EditAlertCardFragment;
import com.cytevo.manager.ui.fragment.EditCardFragment;
import com.cytevo.manager.ui.fragment.EditDeckFragment;
import com.cytevo.manager.ui.fragment.EditFolderFragment;
import com.cytevo.manager.ui.fragment.FolderListAddToDeckFragment;
import com.cytevo.manager.ui.fragment.FolderListFragment;
import com.cytevo.manager.ui.fragment.HelpAndSupportFragment;
import com.cytevo.manager.ui.fragment.InventoryFragment;
import com.cytevo.manager.ui.fragment.ListsFragment;
import com.cytevo.manager.ui.fragment.LoginFragment;
import com.cytevo.manager.ui.fragment.MarketplacesFragment;
import com.cytevo.manager.ui.fragment.MoreFragment;
import com.cytevo.manager.ui.fragment.MoversHolderFragment;
import com.cytevo.manager.ui.fragment.OnboardingScanFragment;
import com.cytevo.manager.ui.fragment.ProfileCytevoShopFragment;
import com.cytevo.manager.ui.fragment.ProfileFragment;
import com.cytevo.manager.ui.fragment.ScanFragment;
import com.cytevo.manager.ui.fragment.SettingsFragment;
import com.cytevo.manager.ui.fragment.SubscriptionFragment;
import com.cytevo.manager.ui.fragment.TextSearchAlertCardFragment;
import com.cytevo.manager.ui.fragment.TextSearchDeckFragment;
import com.cytevo.manager.ui.fragment.TextSearchFragment;
import com.cytevo.manager.ui.fragment.TextSearchImageCoverFragment;
import com.cytevo.manager.ui.fragment.TextSearchInventoryFragment;
import com.cytevo.manager.ui.fragment.TextSearchWishListFragment;
import com.cytevo.manager.ui.fragment.TradeListFragment;
import com.cytevo.manager.ui.fragment.WishListFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.LanguagesSheetDialogFragment;

import java.util.Arrays;

/**
 * Opens every screen of MainActivity in its fragment container. Each screen goes on the back stack
 * under its simple class name, which is also its tag.
 */
public class NavigationHelper extends NavigationHelperBase {

    /**
     * Created lazily on the first getInstance call and then shared by every caller.
     */
    private static NavigationHelper instance;

    /**
     * Protected rather than private, so subclasses can call it; code outside goes through
     * getInstance.
     */
    protected NavigationHelper() {
    }

    /**
     * synchronized, so concurrent first calls cannot each create their own instance.
     */
    public static synchronized NavigationHelper getInstance() {
        if (instance == null) {
            instance = new NavigationHelper();
        }
        return instance;
    }

    /**
     * The tag comes from the runtime class, so screens built from one fragment class share a tag;
     * every ScanFragment variant, for example, is tagged "ScanFragment" whatever scan mode it was
     * opened in.
     */
    private void navigate(AppCompatActivity activity, NavigationMode mode, Fragment fragment) {
        navigateToFragment(activity, mode, R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
    }

    /**
     * Default path for screens whose callers do not pick a mode: Replace.
     */
    private void navigate(AppCompatActivity activity, Fragment fragment) {
        navigate(activity, NavigationMode.Replace, fragment);
    }

    //======================================================================================//
    //=====================================> TABS <=========================================//
    //====================================================================================//

    public void navigateToListsFragment(AppCompatActivity activity) {
        // Tab roots take no arguments; each call builds a new fragment instead of reusing one
        // already shown.
        navigate(activity, ListsFragment.newInstance());
    }

    public void navigateToDSLairTabFragment(AppCompatActivity activity) {
        navigate(activity, DSLairTabFragment.newInstance());
    }

    public void navigateToScanFragment(AppCompatActivity activity) {
        // The plain scan tab uses ScanFragment's no-argument factory, unlike the SCAN_ON_* entries
        // below that pass a mode and ids.
        navigate(activity, ScanFragment.newInstance());
    }

    public void navigateToMoversHolderFragment(AppCompatActivity activity) {
        navigate(activity, MoversHolderFragment.newInstance());
    }

    public void navigateToMoreFragment(AppCompatActivity activity) {
        navigate(activity, MoreFragment.newInstance());
    }

    public void navigateToOnboardingScanFragment(AppCompatActivity activity) {
        navigate(activity, OnboardingScanFragment.newInstance());
    }

    //======================================================================================//
    //=====================================> LISTS <========================================//
    //====================================================================================//

    public void navigateToInventoryFragment(AppCompatActivity activity) {
        navigate(activity, InventoryFragment.newInstance());
    }

    public void navigateToDashboardHolderFragment(AppCompatActivity activity, int folderType, int folderPosition) {
        // folderType and folderPosition go straight to DashboardHolderFragment's factory; no range
        // check is made here.
        navigate(activity, DashboardHolderFragment.newInstance(folderType, folderPosition));
    }

    public void navigateToFolderListFragment(AppCompatActivity activity, FolderLayoutModel folder) {
        // The folder model is handed to the fragment factory unchanged.
        navigate(activity, FolderListFragment.newInstance(folder));
    }

    public void navigateToEditFolderFragment(AppCompatActivity activity, FolderLayoutModel folderLayout) {
        navigate(activity, EditFolderFragment.newInstance(folderLayout));
    }

    public void navigateToAddCardFragment(AppCompatActivity activity, long layoutId, String folderFriendlyId) {
        // layoutId and folderFriendlyId are forwarded to AddCardFragment.newInstance unchecked.
        navigate(activity, AddCardFragment.newInstance(layoutId, folderFriendlyId));
    }

    public void navigateEditFolderCardFragment(AppCompatActivity activity, FolderCardLayoutModel folderCardLayoutModel, String folderFriendlyId) {
        // Opens EditCardFragment, so the back stack entry is tagged "EditCardFragment".
        navigate(activity, EditCardFragment.newInstance(folderCardLayoutModel, folderFriendlyId));
    }

    public void navigateToDeckListFragment(AppCompatActivity activity) {
        navigate(activity, DeckListFragment.newInstance());
    }

    public void navigateToEditDeckFragment(AppCompatActivity activity, DeckLayoutModel deckLayout) {
        navigate(activity, EditDeckFragment.newInstance(deckLayout));
    }

    public void navigateToDeckHolderFragment(AppCompatActivity activity, DeckLayoutModel deck) {
        navigate(activity, DeckHolderFragment.newInstance(deck));
    }

    /**
     * The inventory to pick deck cards from: the folder list over all the user's cards (the folder
     * with no friendly id).
     */
    public void navigateToInventoryAddToDeckFragment(AppCompatActivity activity, String deckFriendlyId, String type) {
        // A new FolderLayoutModel with only its name set; no other field is filled in before it is
        // passed on.
        FolderLayoutModel allCards = new FolderLayoutModel();
        // The name is read from the all_your_cards string resource, so it follows the activity's
        // current locale.
        allCards.setName(activity.getString(R.string.all_your_cards));
        // The deck id and type travel with the folder model; the same pair is passed by
        // navigateToTextSearchDeckFragment and navigateToScanOnDeckFragment.
        navigate(activity, FolderListAddToDeckFragment.newInstance(allCards, deckFriendlyId, type));
    }

    public void navigateToWishListFragment(AppCompatActivity activity) {
        navigate(activity, WishListFragment.newInstance());
    }

    public void navigateAddWishListCardFragment(AppCompatActivity activity, long layoutId) {
        // Takes a primitive layoutId, so a value must always be given.
        navigate(activity, AddWishListCardFragment.newInstance(layoutId));
    }

    public void navigateToTradeListFragment(AppCompatActivity activity) {
        navigate(activity, TradeListFragment.newInstance());
    }

    public void navigateToAlertListFragment(AppCompatActivity activity) {
        navigate(activity, AlertListFragment.newInstance());
    }

    public void navigateToAddAlertCardFragment(AppCompatActivity activity, long layoutId) {
        // Same shape as the wish list add: only a layoutId goes to the factory.
        navigate(activity, AddAlertCardFragment.newInstance(layoutId));
    }

    public void navigateToEditAlertCardFragment(AppCompatActivity activity, AlertCardLayoutModel alertCardLayoutModel) {
        // The whole alert card model is handed over, not just an id.
        navigate(activity, EditAlertCardFragment.newInstance(alertCardLayoutModel));
    }

    //======================================================================================//
    //=====================================> SEARCH <=======================================//
    //====================================================================================//

    public void navigateToTextSearchFragment(AppCompatActivity activity) {
        navigate(activity, TextSearchFragment.newInstance());
    }

    public void navigateToTextSearchInventoryFragment(AppCompatActivity activity, String folderFriendlyId) {
        // folderFriendlyId is forwarded as given, null included.
        navigate(activity, TextSearchInventoryFragment.newInstance(folderFriendlyId));
    }

    public void navigateToTextSearchWishListFragment(AppCompatActivity activity) {
        navigate(activity, TextSearchWishListFragment.newInstance());
    }

    public void navigateToTextSearchAlertCardFragment(AppCompatActivity activity) {
        navigate(activity, TextSearchAlertCardFragment.newInstance());
    }

    public void navigateToTextSearchDeckFragment(AppCompatActivity activity, String deckFriendlyId, String type) {
        // deckFriendlyId and type form the same pair used by the other deck entries.
        navigate(activity, TextSearchDeckFragment.newInstance(deckFriendlyId, type));
    }

    public void navigateToTextSearchImageCoverFragment(AppCompatActivity activity, NavigationMode mode, String folderType, String folderFriendlyId) {
        // The caller picks the NavigationMode here instead of the Replace default.
        navigate(activity, mode, TextSearchImageCoverFragment.newInstance(folderType, folderFriendlyId));
    }

    public void navigateToCoverCardChooserFragment(AppCompatActivity activity, NavigationMode mode, long layoutInfoId, String folderType, String folderFriendlyId) {
        // The caller picks the mode; layoutInfoId, folderType and folderFriendlyId go to the
        // factory in that order.
        navigate(activity, mode, CoverCardChooserFragment.newInstance(layoutInfoId, folderType, folderFriendlyId));
    }

    public void navigateToAdvancedSearchFragment(AppCompatActivity activity, AdvancedSearchListener advancedSearchListener) {
        // Overload without a mode, using Replace; the listener object goes to the fragment
        // factory.
        navigate(activity, AdvancedSearchFragment.newInstance(advancedSearchListener));
    }

    public void navigateToAdvancedSearchFragment(AppCompatActivity activity, NavigationMode mode, AdvancedSearchListener advancedSearchListener) {
        // Same screen as the overload above, with the caller's mode.
        navigate(activity, mode, AdvancedSearchFragment.newInstance(advancedSearchListener));
    }

    //======================================================================================//
    //=====================================> SCAN <=========================================//
    //====================================================================================//

    public void navigateToScanOnInventoryFragment(AppCompatActivity activity, String folderFriendlyId) {
        // Passes the folder id and null for the type; the deck variant fills both slots, and the
        // wish list and alert variants pass null for both.
        navigate(activity, ScanFragment.newInstance(ScanFragment.SCAN_ON_INVENTORY, folderFriendlyId, null));
    }

    public void navigateToScanOnDeckFragment(AppCompatActivity activity, String deckFriendlyId, String type) {
        // The deck variant is the only scan entry that passes a type.
        navigate(activity, ScanFragment.newInstance(ScanFragment.SCAN_ON_DECK, deckFriendlyId, type));
    }

    public void navigateToScanOnWishListFragment(AppCompatActivity activity) {
        navigate(activity, ScanFragment.newInstance(ScanFragment.SCAN_ON_WISH_LIST, null, null));
    }

    public void navigateToScanOnAlertCardFragment(AppCompatActivity activity) {
        navigate(activity, ScanFragment.newInstance(ScanFragment.SCAN_ON_ALERT_CARD, null, null));
    }

    //======================================================================================//
    //=====================================> CARD <=========================================//
    //====================================================================================//

    public void navigateToCardDetailHolderFragment(AppCompatActivity activity, Long layoutId, String cardFriendlyId) {
        // layoutId is a boxed Long, so callers may pass null; it is forwarded unchecked.
        navigate(activity, CardDetailHolderFragment.newInstance(layoutId, cardFriendlyId));
    }

    public void navigateToCardDetailHolderFragment(AppCompatActivity activity, NavigationMode mode, Long layoutId, String cardFriendlyId) {
        // The caller-chosen mode variant of the card detail screen; same arguments otherwise.
        navigate(activity, mode, CardDetailHolderFragment.newInstance(layoutId, cardFriendlyId));
    }

    public void navigateToCardImageFragment(AppCompatActivity activity, NavigationMode mode, long layoutId) {
        // Unlike the card detail entries, this takes a primitive long layoutId.
        navigate(activity, mode, CardImageFragment.newInstance(layoutId));
    }

    //======================================================================================//
    //=====================================> MORE <=========================================//
    //====================================================================================//

    public void navigateToLoginFragment(AppCompatActivity activity) {
        navigate(activity, LoginFragment.newInstance());
    }

    public void navigateToProfileFragment(AppCompatActivity activity) {
        navigate(activity, ProfileFragment.newInstance());
    }

    /**
     * The page shown before buying: the shop page of the profile, whose button opens the
     * subscription screen.
     */
    public void navigateToPreSubscriptionFragment(AppCompatActivity activity) {
        // The back stack tag is "ProfileCytevoShopFragment", not a pre-subscription name, so any
        // lookup by tag must use that class name.
        navigate(activity, ProfileCytevoShopFragment.newInstance());
    }

    public void navigateToSubscriptionFragment(AppCompatActivity activity) {
        navigate(activity, SubscriptionFragment.newInstance());
    }

    public void navigateToMarketplacesFragment(AppCompatActivity activity) {
        navigate(activity, MarketplacesFragment.newInstance());
    }

    public void navigateToAboutFragment(AppCompatActivity activity) {
        navigate(activity, AboutFragment.newInstance());
    }

    public void navigateToHelpAndSupportFragment(AppCompatActivity activity) {
        navigate(activity, HelpAndSupportFragment.newInstance());
    }

    public void navigateToSettingsFragment(AppCompatActivity activity) {
        navigate(activity, SettingsFragment.newInstance());
    }

    /**
     * The cards language is chosen in the languages sheet; the choice is stored as the card
     * language preference.
     */
    public void navigateToCardsLanguageFragment(AppCompatActivity activity) {
        // Shown as a dialog through the support fragment manager under the fixed tag
        // "CardsLanguage", not placed in fragment_container, so it gets no class-name tag.
        LanguagesSheetDialogFragment languagesSheetDialogFragment = LanguagesSheetDialogFragment.newInstance();
        // Built each time from LanguageHelper's codes for this activity; Arrays.asList wraps that
        // array in a fixed-size list.
        languagesSheetDialogFragment.setLanguageCodes(Arrays.asList(LanguageHelper.getInstance().getLanguageCodes(activity)));
        // The listener only stores the picked code; nothing in this method redraws the current
        // screen.
        languagesSheetDialogFragment.setChangeLanguageListener(codeLanguage -> ManagerPreferencesHelper.getInstance().setCardLanguage(codeLanguage));
        // show commits the dialog's transaction itself; this call does not add it to the back
        // stack.
        languagesSheetDialogFragment.show(activity.getSupportFragmentManager(), "CardsLanguage");
    }
}
