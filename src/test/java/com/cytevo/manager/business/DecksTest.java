/*
 * Drives decks through BusinessBus to the lists layer. The first test creates a deck with a unique
 * name and adds cards, merging two of them, with one card also in the sideboard. It then changes
 * quantities, exports, deletes cards and removes the deck. Card actions answer with no event, so
 * each step is confirmed by polling deck or sideboard queries with askUntil until the expected
 * state shows. The second test expects an error event for editing a deck id that is not there.
 */
package com.cytevo.manager.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.api.enumeration.DeckCardTypeEnumServiceEnum;
import com.cytevo.manager.api.model.DeckCardModel;
import com.cytevo.manager.api.model.DeckModel;
import com.cytevo.manager.api.model.LayoutModel;
import com.cytevo.manager.business.action.AddDeckCardOrUpdateQuantityAction;
import com.cytevo.manager.business.action.DeleteDeckAction;
import com.cytevo.manager.business.action.DeleteDeckCardAction;
import com.cytevo.manager.business.action.EditDeckAction;
import com.cytevo.manager.business.action.GetCardsInDeckAction;
import com.cytevo.manager.business.action.GetCardsInSideboardAction;
import com.cytevo.manager.business.action.GetDeckExportAction;
import com.cytevo.manager.business.action.NewDeckAction;
import com.cytevo.manager.business.action.UpdateDeckCardQuantityAction;
import com.cytevo.manager.business.event.OnCardsInDeckEvent;
import com.cytevo.manager.business.event.OnCardsInSideboardEvent;
import com.cytevo.manager.business.event.OnDeckExportEvent;
import com.cytevo.manager.business.event.OnDecksEvent;
import com.cytevo.manager.business.model.DeckCardLayoutModel;
import com.cytevo.manager.business.model.DeckLayoutModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

/**
 * Decks with main deck and sideboard cards, through the bus to ListsManager.
 */
@RunWith(RobolectricTestRunner.class)
public class DecksTest {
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
     * Linear search by name that returns null when absent; it finds the newly created deck and
     * confirms the deleted one is gone.
     */
    private static DeckLayoutModel find(List<DeckLayoutModel> decks, String name) {
        for (DeckLayoutModel deck : decks) {
            if (name.equals(deck.getName())) return deck;
        }
        return null;
    }

    /**
     * Builds a card row that points at the deck's friendly id and the layout's id, with the given
     * quantity and main or sideboard type.
     */
    private static DeckCardModel card(String deck, LayoutModel layout, int quantity, DeckCardTypeEnumServiceEnum type) {
        DeckCardModel card = new DeckCardModel();
        card.setFK_Deck_FriendlyId(deck);
        card.setFK_Layout_Id(layout.getId());
        card.setQuantity(quantity);
        card.setType(type);
        return card;
    }

    @Test
    public void deckCardsGoToMainAndSideboardWithQuantitiesExportAndDelete() throws Exception {
        String name = "Burn " + UUID.randomUUID().toString().substring(0, 6);
        DeckModel newDeck = new DeckModel();
        newDeck.setName(name);
        DeckLayoutModel deck = find(bus.ask(new NewDeckAction(newDeck), OnDecksEvent.class).getDecks(), name);
        assertNotNull(deck);
        // A newly created deck has no layout id yet.
        assertNull(deck.getLayoutId());
        String id = deck.getFolderFriendlyId();
        LayoutModel volley = FoldersTest.sampleLayout(bus, "Spark Volley");
        LayoutModel whelp = FoldersTest.sampleLayout(bus, "Emberfang Whelp");

        bus.post(new AddDeckCardOrUpdateQuantityAction(card(id, volley, 4, DeckCardTypeEnumServiceEnum.Main)));
        // Waiting until the first add shows makes the next Main add of the same card merge with
        // it: 4 + 1 = 5 copies.
        bus.askUntil(() -> new GetCardsInDeckAction(id, ""), OnCardsInDeckEvent.class, e -> e.getCardsInDeck().size() == 1);
        bus.post(new AddDeckCardOrUpdateQuantityAction(card(id, volley, 1, DeckCardTypeEnumServiceEnum.Main)));
        bus.post(new AddDeckCardOrUpdateQuantityAction(card(id, whelp, 3, DeckCardTypeEnumServiceEnum.Main)));
        // The same card added with the Sideboard type stays a separate entry with its own quantity
        // of 2 and does not join the main's five.
        bus.post(new AddDeckCardOrUpdateQuantityAction(card(id, volley, 2, DeckCardTypeEnumServiceEnum.Sideboard)));
        List<DeckCardLayoutModel> main = bus.askUntil(() -> new GetCardsInDeckAction(id, ""), OnCardsInDeckEvent.class,
                e -> e.getCardsInDeck().size() == 2 && e.getCardsInDeck().get(1).getQuantity() == 5).getCardsInDeck();
        // grouped by card type: the creature before the instant
        assertEquals("Creature", main.get(0).getType());
        assertEquals("Emberfang Whelp", main.get(0).getName());
        assertEquals("Instant", main.get(1).getType());
        // The filter "volley" matches "Spark Volley" despite the lower-case v.
        DeckCardLayoutModel side = bus.askUntil(() -> new GetCardsInSideboardAction(id, "volley"), OnCardsInSideboardEvent.class,
                e -> e.getCardsInSideboard().size() == 1).getCardsInSideboard().get(0);
        assertEquals(2, side.getQuantity());

        // main.get(1) is Spark Volley (the instant after the creature), and its quantity is set
        // from 5 to 3.
        bus.post(new UpdateDeckCardQuantityAction(3, main.get(1).getDeckCardFriendlyId()));
        bus.askUntil(() -> new GetCardsInDeckAction(id, "volley"), OnCardsInDeckEvent.class, e -> e.getCardsInDeck().get(0).getQuantity() == 3);
        // The export lists main cards as "quantity name" lines in deck order, then a blank line, a
        // "Sideboard" header and the sideboard lines.
        assertEquals("3 Emberfang Whelp\n3 Spark Volley\n\nSideboard\n2 Spark Volley\n",
                bus.ask(new GetDeckExportAction(id), OnDeckExportEvent.class).getExportText());

        bus.post(new DeleteDeckCardAction(side.getDeckCardFriendlyId()));
        bus.askUntil(() -> new GetCardsInSideboardAction(id, ""), OnCardsInSideboardEvent.class, e -> e.getCardsInSideboard().isEmpty());
        // Setting a quantity of 0 removes the card, so the main deck drops to one entry.
        bus.post(new UpdateDeckCardQuantityAction(0, main.get(0).getDeckCardFriendlyId()));
        bus.askUntil(() -> new GetCardsInDeckAction(id, ""), OnCardsInDeckEvent.class, e -> e.getCardsInDeck().size() == 1);

        // Deleting answers with the remaining decks, in which the name must no longer appear.
        assertNull(find(bus.ask(new DeleteDeckAction(id), OnDecksEvent.class).getDecks(), name));
    }

    @Test
    public void editingAnUnknownDeckAnswersAnError() throws Exception {
        DeckLayoutModel unknown = new DeckLayoutModel();
        unknown.setFolderFriendlyId("no-such-deck");
        unknown.setName("x");
        // Passing OnErrorEvent as the awaited class makes await return the error event for this
        // action instead of failing on it.
        bus.ask(new EditDeckAction(unknown), OnErrorEvent.class);
    }
}
