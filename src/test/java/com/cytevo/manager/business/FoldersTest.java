/*
 * Drives folder and folder-card actions through a BusinessBus started fresh for each test, and
 * checks the answers that come back as events. When a result is needed at once, the test uses ask,
 * which returns the answering event. After post, the test uses askUntil, which builds a new query
 * from its supplier and asks again until the answer meets the predicate. Folders are found again
 * by name through newFolder and indexOf, so each test adds a random suffix to its folder names.
 * sampleLayout turns a card name into its layout and is also used by the other test classes.
 */
package com.cytevo.manager.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.api.enumeration.ConditionEnumServiceEnum;
import com.cytevo.manager.api.model.FolderCardModel;
import com.cytevo.manager.api.model.FolderModel;
import com.cytevo.manager.api.model.LayoutInfoModel;
import com.cytevo.manager.api.model.LayoutModel;
import com.cytevo.manager.business.action.DeleteFolderAction;
import com.cytevo.manager.business.action.DeleteFolderCardAction;
import com.cytevo.manager.business.action.EditFolderAction;
import com.cytevo.manager.business.action.GetCardsInFolderAction;
import com.cytevo.manager.business.action.GetCardsQueryAction;
import com.cytevo.manager.business.action.GetExpandedCardsInFolderAction;
import com.cytevo.manager.business.action.GetFolderExportAction;
import com.cytevo.manager.business.action.GetFoldersAction;
import com.cytevo.manager.business.action.GetLayoutAction;
import com.cytevo.manager.business.action.GetListsCountsAction;
import com.cytevo.manager.business.action.NewFolderAction;
import com.cytevo.manager.business.action.NewFolderCardAction;
import com.cytevo.manager.business.action.UpdateFolderCardAction;
import com.cytevo.manager.business.action.UpdateFolderCardQuantityAction;
import com.cytevo.manager.business.action.UpdateFolderCardTradeQuantityAction;
import com.cytevo.manager.business.action.UpdateFolderOrderAction;
import com.cytevo.manager.business.event.OnCardsInFolderEvent;
import com.cytevo.manager.business.event.OnCardsQueryEvent;
import com.cytevo.manager.business.event.OnEditFolderResponseEvent;
import com.cytevo.manager.business.event.OnExpandedCardsInFolderEvent;
import com.cytevo.manager.business.event.OnFolderExportEvent;
import com.cytevo.manager.business.event.OnFoldersEvent;
import com.cytevo.manager.business.event.OnLayoutEvent;
import com.cytevo.manager.business.event.OnListsCountsEvent;
import com.cytevo.manager.business.event.OnNewFolderResponseEvent;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.business.model.ListsCountsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

/**
 * Inventory folders and the cards in them, through the bus to ListsManager and the repository on
 * the sample card database.
 */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
    /**
     * Started before and stopped after every test, so no test shares a bus with another.
     */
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
     * Creates a folder and returns its friendly id by scanning the folder list for the name, since
     * the response event is not read for it. The first folder with that name wins, and if none is
     * listed an AssertionError ends the test.
     */
    private String newFolder(String name) throws InterruptedException {
        FolderModel folder = new FolderModel();
        folder.setName(name);
        bus.ask(new NewFolderAction(folder), OnNewFolderResponseEvent.class);
        for (FolderLayoutModel model : folders().getFolders()) {
            if (name.equals(model.getName())) return model.getFolderFriendlyId();
        }
        throw new AssertionError("folder " + name + " not listed");
    }

    private OnFoldersEvent folders() throws InterruptedException {
        return bus.ask(new GetFoldersAction(), OnFoldersEvent.class);
    }

    /**
     * Position of the folder with this friendly id, or -1 when absent. friendlyId must not be
     * null, as equals is called on it.
     */
    private static int indexOf(List<FolderLayoutModel> folders, String friendlyId) {
        for (int i = 0; i < folders.size(); i++) {
            if (friendlyId.equals(folders.get(i).getFolderFriendlyId())) return i;
        }
        return -1;
    }

    /** The layout of the sample's card, found by a text search. */
    static LayoutModel sampleLayout(BusinessBus bus, String name) throws InterruptedException {
        // Takes the first hit of the text search, so the name must match at least one card or
        // get(0) throws. The second ask then loads the full layout by that hit's layout id.
        LayoutInfoModel info = bus.ask(new GetCardsQueryAction(name, 0, "en"), OnCardsQueryEvent.class).getCardsQuery().get(0);
        return bus.ask(new GetLayoutAction(info.getLayoutId()), OnLayoutEvent.class).getCardLayout();
    }

    @Test
    public void foldersAreCreatedListedRenamedReorderedAndDeleted() throws Exception {
        // Six characters of a random UUID keep the names unique, so the lookups by name find this
        // test's folders.
        String suffix = UUID.randomUUID().toString().substring(0, 6);
        String first = newFolder("Binder " + suffix);
        String second = newFolder("Box " + suffix);

        OnFoldersEvent listed = folders();
        // Folders are listed in creation order, since first was made before second. The all-cards
        // entry is kept apart from getFolders, has no friendly id and carries a fixed display
        // name.
        assertTrue(indexOf(listed.getFolders(), first) < indexOf(listed.getFolders(), second));
        assertEquals(null, listed.getAllCardsFolder().getFolderFriendlyId());
        assertEquals("All your cards", listed.getAllCardsFolder().getName());

        // The edit is sent on a row taken from the list, with only its name changed.
        FolderLayoutModel renamed = listed.getFolders().get(indexOf(listed.getFolders(), first));
        renamed.setName("Trade binder " + suffix);
        bus.ask(new EditFolderAction(renamed), OnEditFolderResponseEvent.class);
        // The renamed folder keeps its friendly id, so it is found again by first.
        assertEquals("Trade binder " + suffix, folders().getFolders().get(indexOf(folders().getFolders(), first)).getName());

        // as the inventory screen sends a drag: the rows in their new order, "all cards" first
        OnFoldersEvent shown = folders();
        // Works on a copy, leaving the event's own list untouched.
        List<FolderLayoutModel> rows = new java.util.ArrayList<>(shown.getFolders());
        FolderLayoutModel moved = rows.remove(indexOf(rows, second));
        rows.add(0, moved);
        rows.add(0, shown.getAllCardsFolder());
        // Worked example: rows become [all cards, second, first, ...], and position 1 counts the
        // all-cards row. In getFolders, which leaves that row out, second should end at index 0
        // with first after it.
        bus.post(new UpdateFolderOrderAction(rows, moved, 1));
        // The new order is not returned by post, so the folder list is asked for again until
        // second comes first.
        bus.askUntil(GetFoldersAction::new, OnFoldersEvent.class, e -> indexOf(e.getFolders(), second) == 0 && indexOf(e.getFolders(), first) > 0);

        // DeleteFolderAction answers with the updated folder list itself, so no extra query is
        // needed. second then stays at index 0.
        OnFoldersEvent afterDelete = bus.ask(new DeleteFolderAction(first), OnFoldersEvent.class);
        assertEquals(-1, indexOf(afterDelete.getFolders(), first));
        assertEquals(0, indexOf(afterDelete.getFolders(), second));
    }

    @Test
    public void folderCardsAreAddedCountedMovedAndDeleted() throws Exception {
        String suffix = UUID.randomUUID().toString().substring(0, 6);
        String binder = newFolder("Cards " + suffix);
        String box = newFolder("Moved " + suffix);
        LayoutModel layout = sampleLayout(bus, "Thornwood Stalker");
        // Counts taken before any card is added, so the checks below compare differences and do
        // not depend on other cards already stored.
        ListsCountsModel before = bus.ask(new GetListsCountsAction(), OnListsCountsEvent.class).getCounts();

        FolderCardModel card = new FolderCardModel();
        card.setFK_Folder_FriendlyId(binder);
        card.setFK_PhysicalCard_Id(layout.getFK_PhysicalCard_Id());
        card.setCondition(ConditionEnumServiceEnum.Mint);
        // Language id 2 comes back below as the language code de, with the card's name in that
        // language.
        card.setFK_Language_Id(2);
        card.setQuantity(2);
        // The bought price is given in hundredths: 150 reads back as 1.5.
        card.setPriceBought(150);
        bus.post(new NewFolderCardAction(card));
        // Waits for the first add to show as one row in the folder.
        bus.askUntil(() -> new GetCardsInFolderAction(binder, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class, e -> e.getCardsInFolder().size() == 1);
        // the same printing, language and condition again adds to the quantity
        card.setQuantity(1);
        bus.post(new NewFolderCardAction(card));
        // Worked example: adding 2 and then 1 of the same card gives one row of quantity 3, not
        // two rows.
        FolderCardLayoutModel added = bus.askUntil(() -> new GetCardsInFolderAction(binder, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class,
                e -> e.getCardsInFolder().size() == 1 && e.getCardsInFolder().get(0).getQuantity() == 3).getCardsInFolder().get(0);
        assertEquals("Dornwald-Pirscher", added.getName());
        assertEquals("de", added.getLanguageCode());
        assertEquals(Long.valueOf(layout.getId()), added.getLayoutId());
        assertEquals(1.5f, added.getPriceBought(), 0.001f);
        String id = added.getFolderCardFriendlyId();

        // Sets quantity 5 and trade quantity 1 in one action. The search text stalker still finds
        // the row although its name is shown in another language.
        bus.post(new UpdateFolderCardQuantityAction(5, 1, id));
        bus.askUntil(() -> new GetCardsInFolderAction(binder, "stalker", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class,
                e -> e.getCardsInFolder().size() == 1 && e.getCardsInFolder().get(0).getQuantity() == 5 && e.getCardsInFolder().get(0).getTradeQuantity() == 1);
        // Asking for 9 to trade while only 5 are held leaves the trade quantity at 5, so the trade
        // quantity is capped by the quantity.
        bus.post(new UpdateFolderCardTradeQuantityAction(id, 9));
        bus.askUntil(() -> new GetCardsInFolderAction(binder, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class,
                e -> e.getCardsInFolder().get(0).getTradeQuantity() == 5);

        ListsCountsModel counts = bus.ask(new GetListsCountsAction(), OnListsCountsEvent.class).getCounts();
        // Both counts grow by the final quantity 5, not by the 3 first added.
        assertEquals(before.getFolderCardsCount() + 5, counts.getFolderCardsCount());
        assertEquals(before.getTradelistCardsCount() + 5, counts.getTradelistCardsCount());
        // The export line starts with the quantity and the English name, whatever language the
        // card is in.
        assertTrue(bus.ask(new GetFolderExportAction(binder), OnFolderExportEvent.class).getExportText().startsWith("5 Thornwood Stalker ("));

        // Moving is an update of the whole card row, with the same friendly id and a new folder
        // id. Quantity and trade quantity are given again as 5.
        FolderCardModel move = new FolderCardModel();
        move.setFriendlyId(id);
        move.setFK_Folder_FriendlyId(box);
        move.setFK_PhysicalCard_Id(layout.getFK_PhysicalCard_Id());
        move.setCondition(ConditionEnumServiceEnum.Mint);
        move.setFK_Language_Id(2);
        move.setQuantity(5);
        move.setTradeQuantity(5);
        bus.post(new UpdateFolderCardAction(move));
        bus.askUntil(() -> new GetCardsInFolderAction(box, "", true, "TOPLEFT ASC"), OnCardsInFolderEvent.class, e -> e.getCardsInFolder().size() == 1);
        // The binder is empty afterwards, so the row was moved rather than copied. The expanded
        // view of box for the card's layout info then shows that one row.
        assertTrue(bus.ask(new GetCardsInFolderAction(binder, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class).getCardsInFolder().isEmpty());
        assertEquals(1, bus.ask(new GetExpandedCardsInFolderAction(box, layout.getFK_LayoutInfo_Id()), OnExpandedCardsInFolderEvent.class).getCardsInFolder().size());

        bus.post(new DeleteFolderCardAction(id));
        bus.askUntil(() -> new GetCardsInFolderAction(box, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class, e -> e.getCardsInFolder().isEmpty());
        // After the delete, the folder-card count is back where it started.
        assertEquals(before.getFolderCardsCount(), bus.ask(new GetListsCountsAction(), OnListsCountsEvent.class).getCounts().getFolderCardsCount());
    }

    @Test
    public void zeroQuantityDeletesTheCardAndUnknownFolderEditAnswersAnError() throws Exception {
        String folder = newFolder("Zero " + UUID.randomUUID().toString().substring(0, 6));
        FolderCardModel card = new FolderCardModel();
        card.setFK_Folder_FriendlyId(folder);
        card.setFK_PhysicalCard_Id(sampleLayout(bus, "Spark Volley").getFK_PhysicalCard_Id());
        card.setQuantity(1);
        bus.post(new NewFolderCardAction(card));
        String id = bus.askUntil(() -> new GetCardsInFolderAction(folder, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class, e -> e.getCardsInFolder().size() == 1)
                .getCardsInFolder().get(0).getFolderCardFriendlyId();

        // Quantity 0 removes the row instead of keeping an empty one.
        bus.post(new UpdateFolderCardQuantityAction(0, 0, id));
        bus.askUntil(() -> new GetCardsInFolderAction(folder, "", false, "TOPLEFT ASC"), OnCardsInFolderEvent.class, e -> e.getCardsInFolder().isEmpty());

        // A friendly id that matches no folder makes the edit answer with an OnErrorEvent instead
        // of the usual response. Only a non-empty message is checked.
        FolderLayoutModel unknown = new FolderLayoutModel();
        unknown.setFolderFriendlyId("no-such-folder");
        unknown.setName("x");
        OnErrorEvent error = bus.ask(new EditFolderAction(unknown), OnErrorEvent.class);
        assertFalse(error.getErrorMessage().isEmpty());
    }
}
