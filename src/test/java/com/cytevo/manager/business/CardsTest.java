/*
 * Exercises CardsManager's read side through BusinessBus: each test posts an action and waits for
 * the event answering it. The data is the sample card database, plus a local CytevoServer started
 * once for the class, whose URL goes through a system property. Text search and paging, advanced
 * search counts and lists, and card detail are checked against known sample contents. So are
 * printings and the switch between them, price fields, price history delivered through a listener,
 * and movers with their filters and orders.
 */
package com.cytevo.manager.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytevo.manager.api.model.ExpansionModel;
import com.cytevo.manager.api.model.LayoutContentModel;
import com.cytevo.manager.api.model.LayoutInfoModel;
import com.cytevo.manager.api.model.LayoutModel;
import com.cytevo.manager.api.model.RarityModel;
import com.cytevo.manager.business.action.GetAdvancedSearchCardsAction;
import com.cytevo.manager.business.action.GetAdvancedSearchNumberResultsAction;
import com.cytevo.manager.business.action.GetAllCardsAction;
import com.cytevo.manager.business.action.GetAllExpansionNamesForCardAction;
import com.cytevo.manager.business.action.GetCardLayoutContentAction;
import com.cytevo.manager.business.action.GetCardLayoutInfoAction;
import com.cytevo.manager.business.action.GetCardMarketPriceAction;
import com.cytevo.manager.business.action.GetCardsQueryAction;
import com.cytevo.manager.business.action.GetExpansionsPricesAction;
import com.cytevo.manager.business.action.GetLayoutIdWhenExpansionChangesAction;
import com.cytevo.manager.business.action.GetMoversAction;
import com.cytevo.manager.business.action.GetProviderPriceLabelsAction;
import com.cytevo.manager.business.event.OnAdvancedSearchCardsEvent;
import com.cytevo.manager.business.event.OnAdvancedSearchNumberResultsEvent;
import com.cytevo.manager.business.event.OnAllCardsEvent;
import com.cytevo.manager.business.event.OnAllExpansionNamesForCardEvent;
import com.cytevo.manager.business.event.OnCardLayoutContentEvent;
import com.cytevo.manager.business.event.OnCardLayoutInfoEvent;
import com.cytevo.manager.business.event.OnCardMarketPriceEvent;
import com.cytevo.manager.business.event.OnCardsQueryEvent;
import com.cytevo.manager.business.event.OnExpansionsPricesEvent;
import com.cytevo.manager.business.event.OnLayoutIdWhenExpansionChangesEvent;
import com.cytevo.manager.business.event.OnMoversEvent;
import com.cytevo.manager.business.event.OnProviderPriceLabelsEvent;
import com.cytevo.manager.business.model.AdvSearchObject;
import com.cytevo.manager.business.model.MoverModel;
import com.cytevo.manager.business.model.MtgFilterCardModel;
import com.cytevo.manager.business.manager.CardsManager;
import com.cytevo.manager.business.model.PriceFieldModel;
import com.cytevo.manager.business.model.PriceHistoryModel;
import com.cytevo.manager.business.model.PriceModel;
import com.cytevo.manager.helper.ServerSettings;
import com.cytevo.manager.listener.GraphFinishedListener;
import com.cytevo.server.CytevoServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Card search, card detail, prices and movers on the sample card database, through the bus to
 * CardsManager.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    private static CytevoServer server;
    private BusinessBus bus;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CytevoServer.startLocal();
        System.setProperty(ServerSettings.URL_PROPERTY, server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ServerSettings.URL_PROPERTY);
    }

    @Before
    public void setUp() {
        bus = BusinessBus.start();
    }

    @After
    public void tearDown() {
        bus.stop();
    }

    @Test
    public void textSearchFindsNamesInAnyLanguageAndPages() throws Exception {
        // The query is matched against names in other languages too, yet the card comes back in
        // the requested language: German text and language code "de".
        List<LayoutInfoModel> german = bus.ask(new GetCardsQueryAction("volée", 0, "de"), OnCardsQueryEvent.class).getCardsQuery();
        assertEquals(1, german.size());
        assertEquals("Funkensalve", german.get(0).getTopLeft());
        assertEquals("de", german.get(0).getLanguageCode());
        // a card with no Italian text is shown in English
        List<LayoutInfoModel> italian = bus.ask(new GetCardsQueryAction("Thornwood", 0, "it"), OnCardsQueryEvent.class).getCardsQuery();
        assertEquals("en", italian.get(0).getLanguageCode());
        // % and _ are the wildcards of SQL LIKE; a query made of them and digits must find no
        // card.
        assertTrue(bus.ask(new GetCardsQueryAction("50%_", 0, "en"), OnCardsQueryEvent.class).getCardsQuery().isEmpty());

        List<LayoutInfoModel> all = bus.ask(new GetAllCardsAction(0, "en"), OnAllCardsEvent.class).getAllCards();
        // The first argument is an offset: from 0 the page holds 32 cards and from 30 it holds 2,
        // which fits a sample of 32 English cards (32 − 30 = 2).
        assertEquals(32, all.size());
        assertEquals(2, bus.ask(new GetAllCardsAction(30, "en"), OnAllCardsEvent.class).getAllCards().size());
    }

    @Test
    public void advancedSearchCountsAndListsTheSameCards() throws Exception {
        // Red creatures with power of at least 2: the comparison sign and the number are passed as
        // separate strings, and the type map goes from id to type name.
        AdvSearchObject search = new AdvSearchObject();
        search.setColor(Arrays.asList("R"));
        HashMap<Long, String> types = new HashMap<>();
        types.put(1L, "Creature");
        search.setTypeModelList(types);
        search.setPower(">=");
        search.setPowerNumber("2");
        int count = bus.ask(new GetAdvancedSearchNumberResultsAction(search), OnAdvancedSearchNumberResultsEvent.class).getAdvancedSearchNumberResults();
        List<MtgFilterCardModel> cards = bus.ask(new GetAdvancedSearchCardsAction(search), OnAdvancedSearchCardsEvent.class).getAdvancedSearchCards();
        // The count action and the list action must agree, and the list comes sorted by card name.
        assertEquals(3, count);
        assertEquals(count, cards.size());
        assertEquals("Emberfang Whelp", cards.get(0).getCardName());
        assertEquals("Pyre Herald", cards.get(1).getCardName());
        assertEquals("Warband Captain", cards.get(2).getCardName());

        // Legality filters map a format to a status; together with rarity id 2, Cinderstorm is the
        // first match.
        AdvSearchObject legality = new AdvSearchObject();
        HashMap<String, String> formats = new HashMap<>();
        formats.put("Modern", "Banned");
        legality.setLegalityModelList(formats);
        RarityModel rare = new RarityModel();
        rare.setId(2);
        legality.setRarity(Collections.singletonList(rare));
        assertEquals("Cinderstorm", bus.ask(new GetAdvancedSearchCardsAction(legality), OnAdvancedSearchCardsEvent.class).getAdvancedSearchCards().get(0).getCardName());
    }

    @Test
    public void advancedSearchByColourTakesTheManaTabsSymbols() throws Exception {
        AdvSearchObject green = new AdvSearchObject();
        // The colour is given as a mana symbol in braces, not the bare letter used above, and
        // still counts five green cards.
        green.setColor(Arrays.asList("{G}"));
        assertEquals(5, bus.ask(new GetAdvancedSearchNumberResultsAction(green), OnAdvancedSearchNumberResultsEvent.class).getAdvancedSearchNumberResults());
    }

    @Test
    public void cardDetailHasItsLanguagesContentPrintingsAndPrices() throws Exception {
        LayoutModel layout = FoldersTest.sampleLayout(bus, "Spark Volley");
        List<LayoutInfoModel> infos = bus.ask(new GetCardLayoutInfoAction(layout.getId()), OnCardLayoutInfoEvent.class).getCardLayoutInfo();
        // One layout info per language, five in all, with English first.
        assertEquals(5, infos.size());
        assertEquals("en", infos.get(0).getLanguageCode());
        assertEquals("{R}", infos.get(0).getTopRight());

        List<LayoutContentModel> content = bus.ask(new GetCardLayoutContentAction(layout.getId()), OnCardLayoutContentEvent.class).getCardLayoutContent();
        assertEquals("Header", content.get(0).getTitleKey());
        boolean legality = false;
        // Legality rows are the "Cell List" rows whose title is the format and whose value is the
        // status; the flag keeps the result of the last Modern row.
        for (LayoutContentModel row : content) {
            if ("Cell List".equals(row.getTitleKey()) && "Modern".equals(row.getTitle())) legality = "legal".equals(row.getValue());
        }
        assertTrue(legality);

        List<ExpansionModel> printings = bus.ask(new GetAllExpansionNamesForCardAction(layout.getFK_LayoutInfo_Id()), OnAllExpansionNamesForCardEvent.class).getExpansionNames();
        // Three printings of the card; the third one's expansion id, number and block code (parsed
        // to an int) pick another layout id.
        assertEquals(3, printings.size());
        ExpansionModel other = printings.get(2);
        long otherLayout = bus.ask(new GetLayoutIdWhenExpansionChangesAction(layout.getFK_LayoutInfo_Id(), other.getId(), other.getNumberStr(), Integer.valueOf(other.getBlockCode())),
                OnLayoutIdWhenExpansionChangesEvent.class).getLayoutIdFromChangeExpansion();
        assertFalse(otherLayout == layout.getId());

        List<PriceModel> prices = bus.ask(new GetExpansionsPricesAction(layout.getId(), 1), OnExpansionsPricesEvent.class).getExpansionsPrices();
        // Three price rows, the same count as the printings.
        assertEquals(3, prices.size());
        float[] market = bus.ask(new GetCardMarketPriceAction(layout.getFK_PhysicalCard_Id(), false), OnCardMarketPriceEvent.class).getCardMarketPrice();
        // the chosen market's (TCGplayer by default) chosen price field, for the printing shown
        int shown = com.cytevo.manager.helper.ManagerPreferencesHelper.getInstance().getDisplayPriceIndex();
        // The display index picks among the three price fields. For example, an index of 1
        // compares getPriceOne() of the row whose physical card is the shown printing with
        // market[0].
        for (PriceModel price : prices) {
            float[] fields = {price.getPriceZero(), price.getPriceOne(), price.getPriceTwo()};
            if (price.getPhysicalCardId() == layout.getFK_PhysicalCard_Id()) assertEquals(fields[shown], market[0], 0.001f);
        }
        assertTrue(market[0] > 0);

        int tcgplayerFields = 0;
        for (PriceFieldModel field : bus.ask(new GetProviderPriceLabelsAction(), OnProviderPriceLabelsEvent.class).getProviderPriceLabels()) {
            // Six price labels belong to provider id 4.
            if (field.getProviderId() == 4) tcgplayerFields++;
        }
        assertEquals(6, tcgplayerFields);
    }

    /** The price history graphs read the stand-in's answer: every point's date parses as theirs does. */
    @Test
    public void priceHistoryFromTheServerHasDatesTheGraphsParse() throws Exception {
        LayoutModel layout = FoldersTest.sampleLayout(bus, "Spark Volley");
        // The future turns the listener callback into a blocking get with a 20-second limit.
        // onError completes it exceptionally, so get throws and the test fails.
        CompletableFuture<ArrayList<PriceHistoryModel>> answer = new CompletableFuture<>();
        CardsManager.getInstance().getPriceHistoryChart(layout.getFK_PhysicalCard_Id(), "mkm", new GraphFinishedListener() {
            @Override
            public void onFinished(ArrayList<PriceHistoryModel> graphData) {
                answer.complete(graphData);
            }

            @Override
            public void onError() {
                answer.completeExceptionally(new AssertionError("no price history"));
            }
        });
        List<PriceHistoryModel> history = answer.get(20, TimeUnit.SECONDS);
        assertFalse(history.isEmpty());
        // the pattern of PricesAdapter and GraphExpandedActivity
        SimpleDateFormat graphDates = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // parse throws ParseException when a date does not fit the pattern, which fails the test.
        for (PriceHistoryModel point : history) graphDates.parse(point.getDate());
    }

    @Test
    public void moversRankWinnersAndLosersOverTheTimeFrame() throws Exception {
        // Same arguments for winners and losers: winners must be in non-increasing changePrice
        // order, and every loser's change must be negative.
        List<MoverModel> winners = bus.ask(new GetMoversAction("ALL", "Winners", "Monthly", 1, "changePrice", false, 0, 0f, true), OnMoversEvent.class).getMovers();
        List<MoverModel> losers = bus.ask(new GetMoversAction("ALL", "Losers", "Monthly", 1, "changePrice", false, 0, 0f, true), OnMoversEvent.class).getMovers();
        assertFalse(winners.isEmpty());
        assertFalse(losers.isEmpty());
        for (int i = 1; i < winners.size(); i++) assertTrue(winners.get(i - 1).getChangePrice() >= winners.get(i).getChangePrice());
        for (MoverModel loser : losers) assertTrue(loser.getChangePrice() < 0);

        // at least one dollar and 10 percent, reserved list left out
        List<MoverModel> big = bus.ask(new GetMoversAction("ALL", "Winners", "Monthly", 1, "changePercentage", false, 100, 10f, false), OnMoversEvent.class).getMovers();
        // The filters drop at least one of the unfiltered winners.
        assertTrue(big.size() < winners.size());
        for (MoverModel mover : big) {
            assertTrue(mover.getChangePrice() >= 1f && mover.getPercentage() >= 10f);
            assertFalse(mover.getCardName().equals("Hollow Regent"));
        }
        // the filter sheet's order by percentage change
        List<MoverModel> byPercentage = bus.ask(new GetMoversAction("ALL", "Winners", "Monthly", 1, "changePercentage", false, 0, 0f, true), OnMoversEvent.class).getMovers();
        for (int i = 1; i < byPercentage.size(); i++) assertTrue(byPercentage.get(i - 1).getPercentage() >= byPercentage.get(i).getPercentage());
        List<MoverModel> daily = bus.ask(new GetMoversAction("ALL", "Winners", "Daily", 1, "changePrice", false, 0, 0f, true), OnMoversEvent.class).getMovers();
        // The top daily gain is smaller than the top monthly gain.
        assertTrue(daily.get(0).getChangePrice() < winners.get(0).getChangePrice());
        // The STANDARD list with that flag set has no more entries than the ALL list.
        assertTrue(bus.ask(new GetMoversAction("STANDARD", "Winners", "Monthly", 1, "changePrice", true, 0, 0f, true), OnMoversEvent.class).getMovers().size() <= winners.size());
    }
}
