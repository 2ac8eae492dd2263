/*
 * Exercises the wish list, trade list and price alerts through a fresh BusinessBus per test. Each
 * list change is posted, and the matching query is polled with askUntil until its answer shows the
 * change; card layouts come from FoldersTest.sampleLayout. Rows are picked out of the answers by
 * physical card id or by alert friendly id, since other cards may be listed too. The last test
 * feeds an InitializeAction straight to a ListsManagerGenerated subclass whose initialization
 * fails. It then checks that the failure is posted as an error event and that the manager refuses
 * a later action.
 */
package com.cytevo.manager.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteCantOpenDatabaseException;

import com.cytevo.appbase.eventbus.action.InitializeAction;
import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.api.model.FolderCardModel;
import com.cytevo.manager.api.model.FolderModel;
import com.cytevo.manager.api.model.LayoutModel;
import com.cytevo.manager.api.model.WishListCardModel;
import com.cytevo.manager.business.action.DeleteAlertCardAction;
import com.cytevo.manager.business.action.DeleteTradeCardsAction;
import com.cytevo.manager.business.action.DeleteWishListCardAction;
import com.cytevo.manager.business.action.DeleteWishListCardsAction;
import com.cytevo.manager.business.action.EditAlertCardAction;
import com.cytevo.manager.business.action.GetActiveAlertsAction;
import com.cytevo.manager.business.action.GetAlertCardLayoutAction;
import com.cytevo.manager.business.action.GetCardsInAlertListAction;
import com.cytevo.manager.business.action.GetCardsInDetailListsAction;
import com.cytevo.manager.business.action.GetCardsInFolderAction;
import com.cytevo.manager.business.action.GetCardsInTradeListAction;
import com.cytevo.manager.business.action.GetCardsInWishListAction;
import com.cytevo.manager.business.action.GetFoldersAction;
import com.cytevo.manager.business.action.GetListsCountsAction;
import com.cytevo.manager.business.action.GetTotalCardsInListsAction;
import com.cytevo.manager.business.action.NewAlertCardAction;
import com.cytevo.manager.business.action.NewFolderAction;
import com.cytevo.manager.business.action.NewFolderCardAction;
import com.cytevo.manager.business.action.NewWishListCardAction;
import com.cytevo.manager.business.action.SyncNowAction;
import com.cytevo.manager.business.action.UpdateFolderCardTradeQuantityAction;
import com.cytevo.manager.business.action.UpdateWishListCardQuantityAction;
import com.cytevo.manager.business.event.OnActiveAlertsEvent;
import com.cytevo.manager.business.event.OnAlertCardLayoutEvent;
import com.cytevo.manager.business.event.OnCardsInAlertListEvent;
import com.cytevo.manager.business.event.OnCardsInFolderEvent;
import com.cytevo.manager.business.event.OnCardsInTradeListEvent;
import com.cytevo.manager.business.event.OnCardsInWishListEvent;
import com.cytevo.manager.business.event.OnFoldersEvent;
import com.cytevo.manager.business.event.OnNewFolderResponseEvent;
import com.cytevo.manager.business.manager.generated.ListsManagerGenerated;
import com.cytevo.manager.business.model.ActiveAlert;
import com.cytevo.manager.business.model.AlertCardLayoutModel;
import com.cytevo.manager.business.model.AppAlertCardModel;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.business.model.WishListCardLayoutModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The wish list, the trade list and the price alerts, through the bus to ListsManager and
 * CardsManager.
 */
@RunWith(RobolectricTestRunner.class)
public class WishTradeAlertsTest {
    private BusinessBus bus;

    @Before
    public void setUp() {
        bus = BusinessBus.start();
    }

    @After
    public void tearDown() {
        bus.stop();
    }

    /**
     * First wish-list row for that physical card, or null when the card is not listed.
     */
    private static WishListCardLayoutModel wish(List<WishListCardLayoutModel> cards, long physicalCardId) {
        for (WishListCardLayoutModel card : cards) {
            if (card.getPhysicalCardId() == physicalCardId) return card;
        }
        return null;
    }

    @Test
    public void wishListAddsMergesChangesAndDeletes() throws Exception {
        LayoutModel regent = FoldersTest.sampleLayout(bus, "Hollow Regent");
        WishListCardModel card = new WishListCardModel();
        card.setFK_PhysicalCard_Id(regent.getFK_PhysicalCard_Id());
        card.setQuantity(1);
        bus.post(new NewWishListCardAction(card));
        // Posting the same card twice merges into one row of quantity 2 instead of adding a second
        // row.
        bus.post(new NewWishListCardAction(card));
        // Waits until the merged row is there with quantity 2; the search text regent narrows the
        // list.
        WishListCardLayoutModel wished = wish(bus.askUntil(() -> new GetCardsInWishListAction("regent"), OnCardsInWishListEvent.class,
                e -> wish(e.getCardsInWishList(), regent.getFK_PhysicalCard_Id()) != null && wish(e.getCardsInWishList(), regent.getFK_PhysicalCard_Id()).getQuantity() == 2)
                .getCardsInWishList(), regent.getFK_PhysicalCard_Id());
        assertEquals("Hollow Regent", wished.getName());
        assertEquals(Long.valueOf(regent.getId()), wished.getLayoutId());

        // Sets the quantity to 4 outright: from 2 it becomes 4, not 6.
        bus.post(new UpdateWishListCardQuantityAction(wished.getWishListCardFriendlyId(), 4));
        bus.askUntil(() -> new GetCardsInWishListAction(""), OnCardsInWishListEvent.class,
                e -> wish(e.getCardsInWishList(), regent.getFK_PhysicalCard_Id()).getQuantity() == 4);
        // A search that matches nothing answers with an empty list, not an error.
        assertEquals(0, bus.ask(new GetCardsInWishListAction("no such card"), OnCardsInWishListEvent.class).getCardsInWishList().size());

        bus.post(new DeleteWishListCardAction(wished.getWishListCardFriendlyId()));
        // Waits until no row for this card is left.
        bus.askUntil(() -> new GetCardsInWishListAction(""), OnCardsInWishListEvent.class, e -> wish(e.getCardsInWishList(), regent.getFK_PhysicalCard_Id()) == null);
    }

    @Test
    public void tradeListShowsCardsOfferedForTradeUntilTakenOff() throws Exception {
        String name = "Trades " + UUID.randomUUID().toString().substring(0, 6);
        FolderModel folder = new FolderModel();
        folder.setName(name);
        bus.ask(new NewFolderAction(folder), OnNewFolderResponseEvent.class);
        // The last folder with the name wins; the random suffix means only this test's folder has
        // it.
        String folderId = null;
        for (FolderLayoutModel model : bus.ask(new GetFoldersAction(), OnFoldersEvent.class).getFolders()) {
            if (name.equals(model.getName())) folderId = model.getFolderFriendlyId();
        }
        // folderId is reassigned in the loop, so it is not effectively final and cannot be used in
        // the lambdas below; binder is a copy that can.
        String binder = folderId;
        FolderCardModel card = new FolderCardModel();
        card.setFK_Folder_FriendlyId(binder);
        card.setFK_PhysicalCard_Id(FoldersTest.sampleLayout(bus, "Warband Captain").getFK_PhysicalCard_Id());
        card.setQuantity(3);
        bus.post(new NewFolderCardAction(card));
        String id = bus.askUntil(() -> new GetCardsInFolderAction(binder, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class, e -> e.getCardsInFolder().size() == 1)
                .getCardsInFolder().get(0).getFolderCardFriendlyId();

        // Offers 2 of the 3 held for trade, which puts the row on the trade list.
        bus.post(new UpdateFolderCardTradeQuantityAction(id, 2));
        // The trade-list row is the folder card itself, with its friendly id, its trade quantity
        // and its folder's name.
        FolderCardLayoutModel traded = bus.askUntil(() -> new GetCardsInTradeListAction("captain"), OnCardsInTradeListEvent.class, e -> e.getCardsInFolder().size() == 1)
                .getCardsInFolder().get(0);
        assertEquals(id, traded.getFolderCardFriendlyId());
        assertEquals(Integer.valueOf(2), traded.getTradeQuantity());
        assertEquals(name, traded.getFolderName());

        // Taking the card off the trade list empties the list for it, while all 3 stay in the
        // folder.
        bus.post(new DeleteTradeCardsAction(Collections.singletonList(id)));
        bus.askUntil(() -> new GetCardsInTradeListAction("captain"), OnCardsInTradeListEvent.class, e -> e.getCardsInFolder().isEmpty());
        assertEquals(Integer.valueOf(3), bus.ask(new GetCardsInFolderAction(binder, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class).getCardsInFolder().get(0).getQuantity());
    }

    /**
     * Matches on the alert's own friendly id; returns null when absent.
     */
    private static AlertCardLayoutModel alertOf(List<AlertCardLayoutModel> alerts, String friendlyId) {
        for (AlertCardLayoutModel alert : alerts) {
            if (friendlyId.equals(alert.getAppAlertCard().getFriendlyId())) return alert;
        }
        return null;
    }

    @Test
    public void alertsAreCreatedEditedCountedAndDeleted() throws Exception {
        LayoutModel layout = FoldersTest.sampleLayout(bus, "Pyre Herald");
        // Counts taken before the alert is made, so later checks compare differences.
        ActiveAlert before = bus.ask(new GetActiveAlertsAction(), OnActiveAlertsEvent.class).getActiveAlerts();

        // For a printing without an alert, the proposed alert has no friendly id, so the test
        // gives it a new UUID to find it again.
        AlertCardLayoutModel proposed = bus.ask(new GetAlertCardLayoutAction(layout.getId()), OnAlertCardLayoutEvent.class).getAlertCardLayout();
        assertEquals("Pyre Herald", proposed.getCardName());
        assertNull(proposed.getAppAlertCard().getFriendlyId());
        AppAlertCardModel alert = proposed.getAppAlertCard();
        String friendlyId = UUID.randomUUID().toString();
        alert.setFriendlyId(friendlyId);
        // Only an upper threshold (2500) is set, with the lower at 0, so only the upper count
        // grows by one.
        alert.setHigherThreshold(2500);
        alert.setLowerThreshold(0);
        bus.post(new NewAlertCardAction(alert));
        AlertCardLayoutModel listed = alertOf(bus.askUntil(() -> new GetCardsInAlertListAction("TOPLEFT ASC"), OnCardsInAlertListEvent.class,
                e -> alertOf(e.getCardsInAlertList(), friendlyId) != null).getCardsInAlertList(), friendlyId);
        assertEquals("Pyre Herald", listed.getCardName());
        // The listed price is the same as the one in the proposal.
        assertEquals(proposed.getPriceNormal(), listed.getPriceNormal());
        assertEquals(before.getHigherThresholdCount() + 1, bus.ask(new GetActiveAlertsAction(), OnActiveAlertsEvent.class).getActiveAlerts().getHigherThresholdCount());
        // the printing's alert is the one proposed next time
        assertEquals(friendlyId, bus.ask(new GetAlertCardLayoutAction(layout.getId()), OnAlertCardLayoutEvent.class).getAlertCardLayout().getAppAlertCard().getFriendlyId());

        AppAlertCardModel edited = listed.getAppAlertCard();
        // Switching to only a lower threshold (100, upper 0) moves the alert between the counts:
        // the lower count grows by one and the upper count is back to its start.
        edited.setHigherThreshold(0);
        edited.setLowerThreshold(100);
        bus.post(new EditAlertCardAction(edited));
        ActiveAlert afterEdit = bus.askUntil(GetActiveAlertsAction::new, OnActiveAlertsEvent.class,
                e -> e.getActiveAlerts().getLowerThresholdCount() == before.getLowerThresholdCount() + 1).getActiveAlerts();
        assertEquals(before.getHigherThresholdCount(), afterEdit.getHigherThresholdCount());

        bus.post(new DeleteAlertCardAction(friendlyId));
        // The list is asked for with another sort order, HigherThreshold descending, until the
        // alert is gone.
        bus.askUntil(() -> new GetCardsInAlertListAction("HigherThreshold DESC"), OnCardsInAlertListEvent.class, e -> alertOf(e.getCardsInAlertList(), friendlyId) == null);
        // After the delete, the lower count is back to its start.
        assertEquals(before.getLowerThresholdCount(), bus.ask(new GetActiveAlertsAction(), OnActiveAlertsEvent.class).getActiveAlerts().getLowerThresholdCount());
    }

    /** A lists manager whose initialization cannot open its database. */
    private static class UnopenableListsManager extends ListsManagerGenerated {
        /**
         * Initialization fails the way an unopenable database does. The other handlers do nothing,
         * since this test only ever sends one further action.
         */
        @Override public void HandleInitializeAction() { throw new SQLiteCantOpenDatabaseException("unable to open database file"); }
        @Override public void HandleGetListsCountsAction(GetListsCountsAction action) {}
        @Override public void HandleGetCardsInWishListAction(GetCardsInWishListAction action) {}
        @Override public void HandleGetCardsInTradeListAction(GetCardsInTradeListAction action) {}
        @Override public void HandleNewWishListCardAction(NewWishListCardAction action) {}
        @Override public void HandleUpdateWishListCardQuantityAction(UpdateWishListCardQuantityAction action) {}
        @Override public void HandleDeleteWishListCardAction(DeleteWishListCardAction action) {}
        @Override public void HandleDeleteWishListCardsAction(DeleteWishListCardsAction action) {}
        @Override public void HandleGetCardsInDetailListsAction(GetCardsInDetailListsAction action) {}
        @Override public void HandleGetCardsInAlertListAction(GetCardsInAlertListAction action) {}
        @Override public void HandleGetTotalCardsInListsAction(GetTotalCardsInListsAction action) {}
        @Override public void HandleSyncNowAction(SyncNowAction action) {}
    }

    @Test
    public void aFailedInitializationIsPostedAndEndsTheActionsWaitingForIt() throws Exception {
        ListsManagerGenerated manager = new UnopenableListsManager();
        InitializeAction initialize = new InitializeAction();
        // Called on the manager directly, not through the bus, so only this instance handles it.
        manager.onEventAsync(initialize);
        // The failure reaches the bus as an OnErrorEvent, awaited for this initialize action.
        bus.await(OnErrorEvent.class, initialize);
        // After the failed initialization, a further action makes the manager throw
        // IllegalStateException instead of handling it.
        assertThrows(IllegalStateException.class, () -> manager.onEventAsync(new GetListsCountsAction()));
    }
}
