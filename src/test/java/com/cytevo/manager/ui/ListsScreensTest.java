/*
 * Drives the list screens through MainActivity under Robolectric, while a BusinessBus started in
 * setUp lets the tests create and read data directly: ask sends an action and returns the event of
 * the given class that answers it, askUntil repeats an action until its event meets a condition,
 * and post sends without waiting. Each test creates its own folder, deck or alerts, with a random
 * suffix in their names so a lookup by name finds the test's own, navigates with NavigationHelper,
 * and polls with waitFor, which runs pending fragment transactions and idles the main looper until
 * a condition holds. listTexts and drawnTexts lay a RecyclerView out at a fixed size so its rows
 * exist to be read. Preferences a test changes are reset in finally blocks, and tearDown signs
 * out, stops the bus and takes the activity down.
 */
package com.cytevo.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.FragmentHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.api.enumeration.DeckCardTypeEnumServiceEnum;
import com.cytevo.manager.api.model.DeckCardModel;
import com.cytevo.manager.api.model.DeckModel;
import com.cytevo.manager.api.model.FolderCardModel;
import com.cytevo.manager.api.model.FolderModel;
import com.cytevo.manager.api.model.LayoutInfoModel;
import com.cytevo.manager.api.model.LayoutModel;
import com.cytevo.manager.business.action.GetAlertCardLayoutAction;
import com.cytevo.manager.business.action.GetCardsInAlertListAction;
import com.cytevo.manager.business.action.GetLayoutAction;
import com.cytevo.manager.business.action.NewAlertCardAction;
import com.cytevo.manager.business.event.OnAlertCardLayoutEvent;
import com.cytevo.manager.business.event.OnCardsInAlertListEvent;
import com.cytevo.manager.business.action.AddDeckCardOrUpdateQuantityAction;
import com.cytevo.manager.business.action.GetCardsInDeckAction;
import com.cytevo.manager.business.action.GetCardsInSideboardAction;
import com.cytevo.manager.business.action.NewDeckAction;
import com.cytevo.manager.business.event.OnCardsInDeckEvent;
import com.cytevo.manager.business.event.OnCardsInSideboardEvent;
import com.cytevo.manager.business.event.OnDecksEvent;
import com.cytevo.manager.business.event.OnLayoutEvent;
import com.cytevo.manager.business.action.GetCardsInFolderAction;
import com.cytevo.manager.business.action.GetCardsQueryAction;
import com.cytevo.manager.business.action.GetFoldersAction;
import com.cytevo.manager.business.action.GetListsCountsAction;
import com.cytevo.manager.business.action.NewFolderAction;
import com.cytevo.manager.business.action.NewFolderCardAction;
import com.cytevo.manager.business.action.UpdateFolderCardTradeQuantityAction;
import com.cytevo.manager.business.event.OnCardsInFolderEvent;
import com.cytevo.manager.business.event.OnCardsQueryEvent;
import com.cytevo.manager.business.event.OnFoldersEvent;
import com.cytevo.manager.business.event.OnListsCountsEvent;
import com.cytevo.manager.business.event.OnNewFolderResponseEvent;
import com.cytevo.manager.business.model.AppAlertCardModel;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.business.BusinessBus;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.helper.ServerSettings;
import com.cytevo.manager.helper.appauth.AuthStateManager;
import com.cytevo.manager.ui.activity.MainActivity;
import com.cytevo.manager.ui.activity.SplashActivity;
import com.cytevo.manager.ui.adapter.wrapper.InventoryCardListWrapper;
import com.cytevo.manager.ui.fragment.AddCardFragment;
import com.cytevo.manager.ui.fragment.AlertListFragment;
import com.cytevo.manager.ui.fragment.DeckFragment;
import com.cytevo.manager.ui.fragment.DeckHolderFragment;
import com.cytevo.manager.ui.fragment.FolderListFragment;
import com.cytevo.manager.ui.fragment.ListsFragment;
import com.cytevo.manager.ui.fragment.SideboardFragment;
import com.cytevo.manager.ui.fragment.TradeListFragment;
import com.cytevo.manager.ui.fragment.dialog.SlotsExceededWarningDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.AddToTradeListSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.MoveToFolderSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.TradeFolderSelectionSheetDialogFragment;
import com.cytevo.recycler.adapter.RecyclerAdapter;

import de.greenrobot.event.SubscriberExceptionEvent;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * The lists screens as the user reaches them from the start: the Lists dashboard counts, adding a
 * card to a folder through AddCardFragment, the trade list; a grouped folder row expanding to
 * its copies; the free plan's alert slot limit; the price typed on the add alert screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsScreensTest {

    private Application application;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BusinessBus bus;

    @Before
    public void setUp() {
        // Called before any activity is built, since the screens get their data through the bus.
        BusinessBus.resumeMainThreadDelivery();
        application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.buildActivity(SplashActivity.class, new Intent(application, SplashActivity.class)).setup();
        // The intent the splash screen started is used to build MainActivity, as a real launch
        // would.
        Intent main = shadowOf(application).getNextStartedActivity();
        // Set after the splash has run but before MainActivity is built, so MainActivity starts
        // with this value in place.
        ManagerPreferencesHelper.getInstance().setReadytoScan("mtg");
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        activity = controller.get();
        // The test's own bus connection, used to set up and check data without going through the
        // screens.
        bus = BusinessBus.start();
    }

    @After
    public void tearDown() {
        // An empty auth state undoes signIn, so the next test starts signed out.
        AuthStateManager.getInstance(application).replace(new AuthState());
        bus.stop();
        controller.pause().stop().destroy();
    }

    /** Idles the main looper until the condition holds. */
    private void waitFor(String what, Supplier<Boolean> condition) throws InterruptedException {
        // A 20 s deadline with 50 ms between rounds; pending transactions are run each round
        // because a click or navigation may have queued some.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            activity.getFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.get()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("not reached: " + what);
    }

    /** Leaves the app and comes back, then idles the main looper for what that may bring. */
    private void backgroundAndReturn() throws InterruptedException {
        // pause then resume runs the activity's and its fragments' onPause and onResume, as
        // leaving the app and coming back does.
        controller.pause().resume();
        // 40 rounds of idling plus a 50 ms sleep, about 2 s, for work started on resume to post
        // its results.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Runs pending transactions and idles the looper first, so the fragment returned is the one
     * the last navigation put in place.
     */
    private android.app.Fragment screen() {
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return FragmentHelper.getInstance().getActiveFragment(activity);
    }

    /**
     * Concatenates every TextView's text, hidden or shown, depth first, with a "|" after each so
     * neighbouring texts cannot merge into a false match.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }

    private String listTexts(int recyclerId) {
        RecyclerView list = screen().getView().findViewById(recyclerId);
        // The list's rows exist as children only once it has been laid out; measuring and laying
        // it out at exactly 1080 × 4000 gives it that size here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }

    private String newFolder(String name) throws InterruptedException {
        FolderModel folder = new FolderModel();
        folder.setName(name);
        // The response is only awaited; the new folder's friendly id is then looked up by name
        // among all folders.
        bus.ask(new NewFolderAction(folder), OnNewFolderResponseEvent.class);
        for (FolderLayoutModel model : bus.ask(new GetFoldersAction(), OnFoldersEvent.class).getFolders()) {
            // The random suffix keeps the name unique, so the first match is the folder just
            // created.
            if (name.equals(model.getName())) return model.getFolderFriendlyId();
        }
        throw new AssertionError("no folder " + name);
    }

    private long layoutOf(String name) throws InterruptedException {
        // Takes the first result of the card query, so the name must bring up the wanted card
        // first.
        LayoutInfoModel info = bus.ask(new GetCardsQueryAction(name, 0, "en"), OnCardsQueryEvent.class).getCardsQuery().get(0);
        return info.getLayoutId();
    }

    private LayoutModel layout(long layoutId) throws InterruptedException {
        return bus.ask(new GetLayoutAction(layoutId), OnLayoutEvent.class).getCardLayout();
    }

    /** Signed in as the login screen leaves it: an authorized auth state. */
    private void signIn() {
        // Builds an auth state from the app's own endpoints and client id; no token exchange takes
        // place, the response is recorded straight into the state.
        AuthorizationServiceConfiguration configuration = new AuthorizationServiceConfiguration(
                Uri.parse(ServerSettings.getAuthEndpointUri()), Uri.parse(ServerSettings.getTokenEndpointUri()));
        TokenRequest request = new TokenRequest.Builder(configuration, ServerSettings.getClientId())
                .setGrantType("refresh_token").setRefreshToken("unused").build();
        AuthState state = new AuthState(configuration);
        // The access token expires in 3,600,000 ms, an hour, so the state reads as authorized for
        // the whole test.
        state.update(new TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken("token")
                .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000L).build(), null);
        // The state replaces the current one in AuthStateManager, so the screens see a signed-in
        // user.
        AuthStateManager.getInstance(application).replace(state);
    }

    @Test
    public void listsScreenShowsTheCountsOfTheCardsAdded() throws Exception {
        signIn();
        String folder = newFolder("Counted " + UUID.randomUUID().toString().substring(0, 6));
        // The count is read before adding, since the database may already hold cards; adding 3
        // copies should raise it by exactly 3.
        int before = bus.ask(new GetListsCountsAction(), OnListsCountsEvent.class).getCounts().getFolderCardsCount();
        FolderCardModel card = new FolderCardModel();
        card.setFK_Folder_FriendlyId(folder);
        card.setFK_PhysicalCard_Id(layout(layoutOf("Thornwood Stalker")).getFK_PhysicalCard_Id());
        card.setQuantity(3);
        bus.post(new NewFolderCardAction(card));
        // post does not wait, so askUntil polls the counts until the 3 copies show, e.g. 7 before
        // becomes 10.
        bus.askUntil(GetListsCountsAction::new, OnListsCountsEvent.class, e -> e.getCounts().getFolderCardsCount() == before + 3);

        activity.getBottomNavigationView().setSelectedItemId(R.id.navigation_lists_fragment);
        assertTrue(screen() instanceof ListsFragment);
        // With 7 before, the dashboard must show "10 Cards".
        String expected = (before + 3) + " Cards";
        waitFor("inventory count " + expected, () -> listTexts(R.id.rv_lists).contains(expected));
    }

    private FolderLayoutModel folderModel(String friendlyId) throws InterruptedException {
        for (FolderLayoutModel model : bus.ask(new GetFoldersAction(), OnFoldersEvent.class).getFolders()) {
            if (friendlyId.equals(model.getFolderFriendlyId())) return model;
        }
        throw new AssertionError("no folder " + friendlyId);
    }

    @Test
    public void cardAddedThroughAddCardIsListedInItsFolder() throws Exception {
        String folder = newFolder("Added " + UUID.randomUUID().toString().substring(0, 6));
        long layoutId = layoutOf("Hollow Regent");
        NavigationHelper.getInstance().navigateToAddCardFragment(activity, layoutId, folder);
        AddCardFragment addCard = (AddCardFragment) screen();
        TextView quantity = addCard.getView().findViewById(R.id.et_quantity);
        // the default chips are checked and the quantity set once the card's languages arrive
        waitFor("add card screen filled", () -> "1".equals(quantity.getText().toString()));
        // Typed after the screen has set the default 1, so that default cannot replace the 4.
        quantity.setText("4");
        // Leaving and coming back after typing; the save below must still use the typed 4.
        backgroundAndReturn();
        addCard.getView().findViewById(R.id.fab_add_card).performClick();

        // Polls until the folder holds one card, then checks that its stored quantity is the typed
        // 4.
        OnCardsInFolderEvent stored = bus.askUntil(() -> new GetCardsInFolderAction(folder, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class, e -> e.getCardsInFolder().size() == 1);
        assertEquals(Integer.valueOf(4), stored.getCardsInFolder().get(0).getQuantity());

        NavigationHelper.getInstance().navigateToFolderListFragment(activity, folderModel(folder));
        assertTrue(screen() instanceof FolderListFragment);
        waitFor("folder lists the card", () -> listTexts(R.id.rv_inventory_card_list).contains("Hollow Regent"));
        RecyclerView rows = screen().getView().findViewById(R.id.rv_inventory_card_list);
        // The first row's tv_card_type text is compared whole.
        assertEquals("5, Cinder Vault", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_card_type)).getText().toString());
    }

    @Test
    public void tradeListShowsTheCardGivenATradeQuantity() throws Exception {
        String folder = newFolder("Trade " + UUID.randomUUID().toString().substring(0, 6));
        FolderCardModel card = new FolderCardModel();
        card.setFK_Folder_FriendlyId(folder);
        card.setFK_PhysicalCard_Id(layout(layoutOf("Warband Captain")).getFK_PhysicalCard_Id());
        card.setQuantity(3);
        card.setDateBought(20240105);
        bus.post(new NewFolderCardAction(card));
        bus.askUntil(() -> new GetCardsInFolderAction(folder, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class, e -> e.getCardsInFolder().size() == 1);

        // the trade list's button opens the folder choice, the folder's card row its trade sheet
        NavigationHelper.getInstance().navigateToTradeListFragment(activity);
        assertTrue(screen() instanceof TradeListFragment);
        // fab_inventory opens the folder selection sheet, which is added to the support fragment
        // manager.
        screen().getView().findViewById(R.id.fab_inventory).performClick();
        // Any support fragment means the sheet was added; the first one is taken as the sheet.
        waitFor("folder sheet", () -> activity.getSupportFragmentManager().getFragments().size() > 0);
        String name = folderModel(folder).getName();
        TradeFolderSelectionSheetDialogFragment folders = (TradeFolderSelectionSheetDialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor("folder row", () -> texts(folders.getView()).contains(name));
        // Clicking the folder's name in the sheet is expected to open that folder's list.
        clickText(folders.getView(), name);
        assertTrue(screen() instanceof FolderListFragment);
        waitFor("folder lists the card", () -> listTexts(R.id.rv_inventory_card_list).contains("Warband Captain"));
        RecyclerView rows = screen().getView().findViewById(R.id.rv_inventory_card_list);
        // The row's trade list button opens the trade quantity sheet, looked up below among the
        // support fragments.
        rows.getChildAt(0).findViewById(R.id.ib_trade_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddToTradeListSheetDialogFragment sheet = null;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AddToTradeListSheetDialogFragment) sheet = (AddToTradeListSheetDialogFragment) fragment;
        }
        // Two taps on plus give the trade quantity of 2 checked below, so the sheet must start
        // from zero.
        sheet.getView().findViewById(R.id.ib_plus).performClick();
        sheet.getView().findViewById(R.id.ib_plus).performClick();
        sheet.getView().findViewById(R.id.bt_save).performClick();

        // back, as Activity.onBackPressed does on a device (Robolectric's shadow only finishes)
        activity.getFragmentManager().popBackStackImmediate();
        assertTrue(screen() instanceof TradeListFragment);
        waitFor("trade list shows the card", () -> listTexts(R.id.rv_inventory_card_list).contains("Warband Captain"));
        RecyclerView trades = screen().getView().findViewById(R.id.rv_inventory_card_list);
        // The trade list row shows the 2 saved in the sheet.
        assertEquals("2", ((TextView) trades.getChildAt(0).findViewById(R.id.tv_trade_quantity)).getText().toString());
    }

    @Test
    public void groupedCardRowExpandsToItsCopies() throws Exception {
        String folder = newFolder("Grouped " + UUID.randomUUID().toString().substring(0, 6));
        // two printings of Hollow Regent in the sample database (physical cards 15 and 16)
        for (long physicalCardId : new long[]{15, 16}) {
            FolderCardModel card = new FolderCardModel();
            card.setFK_Folder_FriendlyId(folder);
            card.setFK_PhysicalCard_Id(physicalCardId);
            // Two copies of each printing; grouped, they still make two folder cards, so the
            // expanded list adds two rows, not four.
            card.setQuantity(2);
            card.setDateBought(20240105);
            bus.post(new NewFolderCardAction(card));
        }
        bus.askUntil(() -> new GetCardsInFolderAction(folder, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class, e -> e.getCardsInFolder().size() == 2);

        // The grouped layout is a stored preference, reset in finally so later tests get the
        // ungrouped list.
        ManagerPreferencesHelper.getInstance().setInventoryCardLayoutGrouped(true);
        try {
            NavigationHelper.getInstance().navigateToFolderListFragment(activity, folderModel(folder));
            waitFor("a row for the card", () -> listTexts(R.id.rv_inventory_card_list).contains("Hollow Regent"));
            RecyclerView rows = screen().getView().findViewById(R.id.rv_inventory_card_list);
            // The listed texts serve as the failure message; grouped, both printings share a
            // single row.
            assertEquals(listTexts(R.id.rv_inventory_card_list), 1, rows.getAdapter().getItemCount());
            rows.getChildAt(0).performClick();
            // One group row plus two copies gives 3 items.
            waitFor("the two copies below it", () -> rows.getAdapter().getItemCount() == 3);
            // in the order the folder keeps them
            RecyclerAdapter adapter = (RecyclerAdapter) rows.getAdapter();
            // The expected order comes from the repository's expanded query for the group row's
            // layout info id.
            List<FolderCardLayoutModel> copies = CardRepository.getInstance(application).getExpandedCardsInFolder(folder, ((InventoryCardListWrapper) adapter.getItem(0)).getValue().getLayoutInfoId());
            for (int i = 0; i < 2; i++) {
                // Adapter items 1 and 2 follow the group row at 0 and must match the repository's
                // copies in order.
                assertEquals(copies.get(i).getFolderCardFriendlyId(), ((InventoryCardListWrapper) adapter.getItem(i + 1)).getValue().getFolderCardFriendlyId());
            }
        } finally {
            ManagerPreferencesHelper.getInstance().setInventoryCardLayoutGrouped(false);
        }
    }

    @Test
    public void freePlanRefusesAThirdAlert() throws Exception {
        // the free plan's two alert slots, as the app keeps them signed out
        ManagerPreferencesHelper.getInstance().userLoggedOut();
        for (String name : new String[]{"Pyre Herald", "Warband Captain"}) {
            // Starts from the alert the app builds for the card's layout, then gives it a new id
            // and a threshold.
            AppAlertCardModel alert = bus.ask(new GetAlertCardLayoutAction(layoutOf(name)), OnAlertCardLayoutEvent.class).getAlertCardLayout().getAppAlertCard();
            alert.setFriendlyId(UUID.randomUUID().toString());
            // Thresholds are stored as whole cents, as the to-the-cent test shows with 2.10 stored
            // as 210, so 2500 is 25.00.
            alert.setHigherThreshold(2500);
            bus.post(new NewAlertCardAction(alert));
        }
        // At least two rather than exactly two, so alerts stored before this test do not stall the
        // wait.
        bus.askUntil(() -> new GetCardsInAlertListAction("TOPLEFT ASC"), OnCardsInAlertListEvent.class, e -> e.getCardsInAlertList().size() >= 2);

        NavigationHelper.getInstance().navigateToAlertListFragment(activity);
        assertTrue(screen() instanceof AlertListFragment);
        waitFor("alerts listed", () -> listTexts(R.id.rv_alert_card_list).contains("Warband Captain"));
        // With both free slots used, pressing add must open the slot warning dialog, which the
        // wait below looks for.
        screen().getView().findViewById(R.id.fab_alert_card).performClick();
        waitFor("slot limit screen", () -> {
            for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SlotsExceededWarningDialogFragment) return true;
            }
            return false;
        });
    }

    @Test
    public void typedAlertPriceIsStoredToTheCent() throws Exception {
        long layoutId = layoutOf("Thornwood Stalker");
        NavigationHelper.getInstance().navigateToAddAlertCardFragment(activity, layoutId);
        View addAlert = screen().getView();
        TextView price = addAlert.findViewById(R.id.et_alert_price);
        // the market price (below 2.10, so a higher alert) fills the field once it arrives
        waitFor("market price", () -> price.length() > 0);
        // Typed after the market price filled the field, so that price cannot replace it.
        price.setText("2.10");
        // Leaving and coming back after typing; the save below must still use 2.10.
        backgroundAndReturn();
        addAlert.findViewById(R.id.btn_save_alert_card).performClick();
        // Polls until the card's alert has a friendly id, that is until the save has been stored.
        AppAlertCardModel stored = bus.askUntil(() -> new GetAlertCardLayoutAction(layoutId), OnAlertCardLayoutEvent.class,
                e -> e.getAlertCardLayout().getAppAlertCard().getFriendlyId() != null).getAlertCardLayout().getAppAlertCard();
        // 2.10 is stored in cents: 2.10 × 100 = 210.
        assertEquals(Integer.valueOf(210), stored.getHigherThreshold());
    }

    /** The exceptions that the screens' bus handlers throw, as the bus reports them. */
    public static class HandlerErrors {
        public final List<Throwable> thrown = new ArrayList<>();

        /**
         * greenrobot's EventBus calls onEvent methods by name and posts a SubscriberExceptionEvent
         * when a subscriber throws, so every handler exception lands in this list.
         */
        public void onEvent(SubscriberExceptionEvent event) {
            thrown.add(event.throwable);
        }
    }

    @Test
    public void gridFolderLoadsWithoutAnErrorOnTheBus() throws Exception {
        FolderModel newFolder = new FolderModel();
        newFolder.setName("Grid " + UUID.randomUUID().toString().substring(0, 6));
        // the default cover, as the new folder sheet leaves it: the first card becomes the cover
        newFolder.setFK_CoverCard_Id(12923);
        bus.ask(new NewFolderAction(newFolder), OnNewFolderResponseEvent.class);
        FolderLayoutModel created = null;
        for (FolderLayoutModel model : bus.ask(new GetFoldersAction(), OnFoldersEvent.class).getFolders()) {
            if (newFolder.getName().equals(model.getName())) created = model;
        }
        String folder = created.getFolderFriendlyId();
        FolderCardModel card = new FolderCardModel();
        card.setFK_Folder_FriendlyId(folder);
        card.setFK_PhysicalCard_Id(layout(layoutOf("Warband Captain")).getFK_PhysicalCard_Id());
        card.setQuantity(1);
        bus.post(new NewFolderCardAction(card));
        bus.askUntil(() -> new GetCardsInFolderAction(folder, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class, e -> e.getCardsInFolder().size() == 1);

        HandlerErrors errors = new HandlerErrors();
        // Registered before the grid folder opens, so exceptions thrown while it loads are
        // collected; unregistered in finally.
        BusHelper.getInstance().register(errors);
        // The grid layout preference is reset to the list layout in finally.
        ManagerPreferencesHelper.getInstance().setInventoryCardLayout("inventoryCardLayoutGrid");
        try {
            NavigationHelper.getInstance().navigateToFolderListFragment(activity, folderModel(folder));
            RecyclerView cells = screen().getView().findViewById(R.id.rv_inventory_card_list);
            waitFor("the card's cell", () -> cells.getAdapter().getItemCount() == 1);
            // Comparing with an empty list puts any thrown exceptions in the failure message.
            assertEquals(new ArrayList<Throwable>(), errors.thrown);
        } finally {
            ManagerPreferencesHelper.getInstance().setInventoryCardLayout("inventoryCardLayoutList");
            BusHelper.getInstance().unregister(errors);
        }
    }

    @Test
    public void cardMovedToAnotherFolderLeavesTheOpenFolder() throws Exception {
        String from = newFolder("From " + UUID.randomUUID().toString().substring(0, 6));
        String to = newFolder("To " + UUID.randomUUID().toString().substring(0, 6));
        FolderCardModel card = new FolderCardModel();
        card.setFK_Folder_FriendlyId(from);
        card.setFK_PhysicalCard_Id(layout(layoutOf("Warband Captain")).getFK_PhysicalCard_Id());
        card.setQuantity(2);
        card.setDateBought(20240105);
        bus.post(new NewFolderCardAction(card));
        bus.askUntil(() -> new GetCardsInFolderAction(from, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class, e -> e.getCardsInFolder().size() == 1);

        NavigationHelper.getInstance().navigateToFolderListFragment(activity, folderModel(from));
        waitFor("folder lists the card", () -> listTexts(R.id.rv_inventory_card_list).contains("Warband Captain"));
        RecyclerView rows = screen().getView().findViewById(R.id.rv_inventory_card_list);
        // The row's move button opens the folder choice sheet, looked up below among the support
        // fragments.
        rows.getChildAt(0).findViewById(R.id.ib_move_to_folder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MoveToFolderSheetDialogFragment sheet = null;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MoveToFolderSheetDialogFragment) sheet = (MoveToFolderSheetDialogFragment) fragment;
        }
        View folders = sheet.getView();
        String name = folderModel(to).getName();
        waitFor("folder row", () -> texts(folders).contains(name));
        clickText(folders, name);
        // Once moved, the card must drop out of the open folder's list, leaving 0 items.
        waitFor("the card leaves the open folder", () -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void deckGridShowsAfterComingBackToTheDeck() throws Exception {
        DeckModel newDeck = new DeckModel();
        newDeck.setName("Grid " + UUID.randomUUID().toString().substring(0, 6));
        // the default cover, as the new deck sheet leaves it
        newDeck.setFK_CoverCard_Id(12923);
        DeckLayoutModel deck = null;
        for (DeckLayoutModel model : bus.ask(new NewDeckAction(newDeck), OnDecksEvent.class).getDecks()) {
            if (newDeck.getName().equals(model.getName())) deck = model;
        }
        String id = deck.getFolderFriendlyId();
        DeckCardModel card = new DeckCardModel();
        card.setFK_Deck_FriendlyId(id);
        card.setFK_Layout_Id(layoutOf("Spark Volley"));
        card.setQuantity(2);
        card.setType(DeckCardTypeEnumServiceEnum.Main);
        bus.post(new AddDeckCardOrUpdateQuantityAction(card));
        // Polls until the deck's main list holds the one card added.
        bus.askUntil(() -> new GetCardsInDeckAction(id, ""), OnCardsInDeckEvent.class, e -> e.getCardsInDeck().size() == 1);

        // The list layout is set before opening, so the switch below must turn it into a grid;
        // reset in finally.
        ManagerPreferencesHelper.getInstance().setDeckCardLayout(Constants.DECK_CARD_LAYOUT_LIST);
        try {
            NavigationHelper.getInstance().navigateToDeckHolderFragment(activity, deck);
            android.app.Fragment holder = screen();
            // to another screen and back to the deck
            NavigationHelper.getInstance().navigateToTextSearchFragment(activity);
            screen();
            // popBackStackImmediate goes back to the deck, which must be the same holder instance
            // as before.
            activity.getFragmentManager().popBackStackImmediate();
            assertEquals(holder, screen());
            android.app.Fragment page = null;
            // The DeckFragment among the holder's children holds the main deck's list.
            for (android.app.Fragment fragment : holder.getChildFragmentManager().getFragments()) {
                if (fragment instanceof DeckFragment) page = fragment;
            }
            RecyclerView cards = page.getView().findViewById(R.id.rv_inventory_card_list);
            waitFor("the deck's card", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);

            ((BottomAppBar) holder.getView().findViewById(R.id.bottom_app_bar)).getMenu().performIdentifierAction(R.id.switch_view, 0);
            assertTrue(cards.getLayoutManager() instanceof GridLayoutManager);
        } finally {
            ManagerPreferencesHelper.getInstance().setDeckCardLayout(Constants.DECK_CARD_LAYOUT_LIST);
        }
    }

    /** The texts a list draws, its section headers among them. */
    private static String drawnTexts(RecyclerView list) {
        // Measured and laid out at exactly 1080 × 4000 so the rows exist and are placed before
        // drawing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringBuilder drawn = new StringBuilder();
        // Records each text drawn through this drawText overload on a canvas backed by a bitmap of
        // the same size, so texts painted straight onto the canvas are captured as well as those
        // in views.
        list.draw(new Canvas(Bitmap.createBitmap(1080, 4000, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.append(text, start, end).append('|');
            }
        });
        return drawn.toString();
    }

    /**
     * Adds 2 copies of the named card to the sideboard and waits until it holds cardsAfter cards,
     * so callers pass the count including this card.
     */
    private void addToSideboard(String deckId, String name, int cardsAfter) throws InterruptedException {
        DeckCardModel card = new DeckCardModel();
        card.setFK_Deck_FriendlyId(deckId);
        card.setFK_Layout_Id(layoutOf(name));
        card.setQuantity(2);
        card.setType(DeckCardTypeEnumServiceEnum.Sideboard);
        bus.post(new AddDeckCardOrUpdateQuantityAction(card));
        bus.askUntil(() -> new GetCardsInSideboardAction(deckId, ""), OnCardsInSideboardEvent.class, e -> e.getCardsInSideboard().size() == cardsAfter);
    }

    @Test
    public void sideboardHeaderCountsTheCardsOfEachLoad() throws Exception {
        DeckModel newDeck = new DeckModel();
        newDeck.setName("Side " + UUID.randomUUID().toString().substring(0, 6));
        DeckLayoutModel deck = null;
        for (DeckLayoutModel model : bus.ask(new NewDeckAction(newDeck), OnDecksEvent.class).getDecks()) {
            if (newDeck.getName().equals(model.getName())) deck = model;
        }
        addToSideboard(deck.getFolderFriendlyId(), "Spark Volley", 1);

        NavigationHelper.getInstance().navigateToDeckHolderFragment(activity, deck);
        DeckHolderFragment holder = (DeckHolderFragment) screen();
        // Page 1 of the holder's pager is selected so the sideboard page is shown.
        holder.viewPager.setCurrentItem(1);
        RecyclerView cards = null;
        for (android.app.Fragment fragment : holder.getChildFragmentManager().getFragments()) {
            if (fragment instanceof SideboardFragment) cards = fragment.getView().findViewById(R.id.rv_inventory_card_list);
        }
        RecyclerView list = cards;
        // Spark Volley with 2 copies gives the Instant header a count of 2.
        waitFor("the header of the first card", () -> drawnTexts(list).contains("Instant (2)"));

        // The second card is added through the bus, so the open list shows it only after a reload.
        addToSideboard(deck.getFolderFriendlyId(), "Arcane Rebuke", 2);
        // the app covered and shown again: the sideboard loads again into the same list
        controller.pause().resume();
        // Both cards in the same header: 2 + 2 = 4 copies.
        waitFor("the header of both cards", () -> drawnTexts(list).contains("Instant (4)"));
    }

    /**
     * Clicks each TextView whose text equals the given text, depth first; the search goes on after
     * a click, so duplicates are all clicked.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) clickText(group.getChildAt(i), text);
        }
    }
}
