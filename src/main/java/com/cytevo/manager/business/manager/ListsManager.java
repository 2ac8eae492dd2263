/*
 * Answers list actions from the card repository. Each folder and deck onEventAsync entry calls
 * checkInitialization and then its Handle method, while the other Handle methods override the
 * generated base. Each handler reads or writes through repository(), and for reads it posts a
 * result event carrying the action back through busHelper. Some writes post nothing on success;
 * others answer with a response event or repost the whole folder or deck list. Besides the
 * singleton, the one shared state is openFolderCards, the latest folder request, which lets a new
 * folder card refresh that folder's cards. Failures the repository reports go out through
 * sendOnErrorEvent with code 0 and a short message.
 */
package com.cytevo.manager.business.manager;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.R;
import com.cytevo.manager.api.enumeration.DeckCardTypeEnumServiceEnum;
import com.cytevo.manager.business.action.AddDeckCardOrUpdateQuantityAction;
import com.cytevo.manager.business.action.DeleteDeckAction;
import com.cytevo.manager.business.action.DeleteDeckCardAction;
import com.cytevo.manager.business.action.DeleteFolderAction;
import com.cytevo.manager.business.action.DeleteFolderCardAction;
import com.cytevo.manager.business.action.DeleteTradeCardsAction;
import com.cytevo.manager.business.action.DeleteWishListCardAction;
import com.cytevo.manager.business.action.DeleteWishListCardsAction;
import com.cytevo.manager.business.action.EditDeckAction;
import com.cytevo.manager.business.action.EditFolderAction;
import com.cytevo.manager.business.action.GetCardsInAlertListAction;
import com.cytevo.manager.business.action.GetCardsInDeckAction;
import com.cytevo.manager.business.action.GetCardsInDetailListsAction;
import com.cytevo.manager.business.action.GetCardsInExtraDeckAction;
import com.cytevo.manager.business.action.GetCardsInFolderAction;
import com.cytevo.manager.business.action.GetCardsInSideboardAction;
import com.cytevo.manager.business.action.GetCardsInTradeListAction;
import com.cytevo.manager.business.action.GetCardsInWishListAction;
import com.cytevo.manager.business.action.GetDeckExportAction;
import com.cytevo.manager.business.action.GetDecksAction;
import com.cytevo.manager.business.action.GetExpandedCardsInFolderAction;
import com.cytevo.manager.business.action.GetFolderExportAction;
import com.cytevo.manager.business.action.GetFoldersAction;
import com.cytevo.manager.business.action.GetListsCountsAction;
import com.cytevo.manager.business.action.GetTotalCardsInListsAction;
import com.cytevo.manager.business.action.NewDeckAction;
import com.cytevo.manager.business.action.NewDeckCardAction;
import com.cytevo.manager.business.action.NewFolderAction;
import com.cytevo.manager.business.action.NewFolderCardAction;
import com.cytevo.manager.business.action.NewWishListCardAction;
import com.cytevo.manager.business.action.SyncNowAction;
import com.cytevo.manager.business.action.UpdateDeckCardAction;
import com.cytevo.manager.business.action.UpdateDeckCardQuantityAction;
import com.cytevo.manager.business.action.UpdateDeckCoverCardAction;
import com.cytevo.manager.business.action.UpdateDeckOrderAction;
import com.cytevo.manager.business.action.UpdateFolderCardAction;
import com.cytevo.manager.business.action.UpdateFolderCardQuantityAction;
import com.cytevo.manager.business.action.UpdateFolderCardTradeQuantityAction;
import com.cytevo.manager.business.action.UpdateFolderCoverCardAction;
import com.cytevo.manager.business.action.UpdateFolderOrderAction;
import com.cytevo.manager.business.action.UpdateWishListCardQuantityAction;
import com.cytevo.manager.business.event.OnCardsInDeckEvent;
import com.cytevo.manager.business.event.OnCardsInExtraDeckEvent;
import com.cytevo.manager.business.event.OnCardsInFolderEvent;
import com.cytevo.manager.business.event.OnCardsInSideboardEvent;
import com.cytevo.manager.business.event.OnDeckExportEvent;
import com.cytevo.manager.business.event.OnDecksEvent;
import com.cytevo.manager.business.event.OnEditFolderResponseEvent;
import com.cytevo.manager.business.event.OnExpandedCardsInFolderEvent;
import com.cytevo.manager.business.event.OnFolderExportEvent;
import com.cytevo.manager.business.event.OnFoldersEvent;
import com.cytevo.manager.business.event.OnNewFolderResponseEvent;
import com.cytevo.manager.business.event.OnResultGetDecksListEvent;
import com.cytevo.manager.business.event.OnSyncFinishedEvent;
import com.cytevo.manager.business.manager.generated.ListsManagerGenerated;
import com.cytevo.manager.business.model.AlertCardLayoutModel;
import com.cytevo.manager.business.model.DeckCardLayoutModel;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.Sync2WayHelper;

import java.util.List;

/**
 * Singleton that handles the lists' actions: inventory folders and their cards, decks, wish list,
 * trade list, alert list, counts and sync. The folder and deck actions have no generated base, so
 * their onEventAsync/Handle/sendOn members are here, in the same style.
 */
public class ListsManager extends ListsManagerGenerated {
    private static final String TAG = "ListsManager";
    /**
     * Written only inside the synchronized getInstance, so it is built at most once.
     */
    private static ListsManager instance;
    // The last request of a folder's cards: the folder open on screen.
    private volatile GetCardsInFolderAction openFolderCards;

    /**
     * Creates the manager lazily on the first call; synchronizing on the class makes concurrent
     * first calls return the same instance.
     */
    public static synchronized ListsManager getInstance() {
        if (instance == null) {
            instance = new ListsManager();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private ListsManager() {
        super();
    }

    /**
     * Looks the repository up through CardRepository.getInstance on each call, passing the
     * inherited context, instead of keeping it in a field.
     */
    private CardRepository repository() {
        return CardRepository.getInstance(context);
    }

    /**
     * The repository returned here is discarded; the call is made only for its side effect.
     */
    @Override
    public void HandleInitializeAction() {
        // Opens (and on first start builds) the databases before any action runs.
        repository();
    }

    //region Lists

    @Override
    public void HandleGetListsCountsAction(GetListsCountsAction action) {
        // Counts are read fresh on each request and posted in one step; nothing is cached in the
        // manager.
        sendOnListsCountsEvent(action, repository().getListsCounts());
    }

    @Override
    public void HandleGetTotalCardsInListsAction(GetTotalCardsInListsAction action) {
        sendOnResultGetTotalCardsInListsEvent(action, repository().getTotalCardsInLists());
    }

    @Override
    public void HandleGetCardsInWishListAction(GetCardsInWishListAction action) {
        // Filtering happens in the repository with the action's filters; the list is posted in the
        // order the repository returns it.
        sendOnCardsInWishListEvent(action, repository().getCardsInWishList(action.getFilters()));
    }

    @Override
    public void HandleGetCardsInTradeListAction(GetCardsInTradeListAction action) {
        // The trade list rows are folder card models matching the action's query, sent on through
        // the generated sender.
        sendOnCardsInTradeListEvent(action, repository().getCardsInTradeList(action.getQuery()));
    }

    @Override
    public void HandleNewWishListCardAction(NewWishListCardAction action) {
        // Stores the card only; no result event is posted here.
        repository().newWishListCard(action.getNewWishListCard());
    }

    @Override
    public void HandleUpdateWishListCardQuantityAction(UpdateWishListCardQuantityAction action) {
        // Addressed by friendly id; nothing is posted, whether or not the id matched a card.
        repository().updateWishListCardQuantity(action.getWishListCardFriendlyId(), action.getQuantity());
    }

    @Override
    public void HandleDeleteWishListCardAction(DeleteWishListCardAction action) {
        // Single and batch deletes use separate repository calls, and neither posts an event.
        repository().deleteWishListCard(action.getWishListCardFriendlyId());
    }

    @Override
    public void HandleDeleteWishListCardsAction(DeleteWishListCardsAction action) {
        repository().deleteWishListCards(action.getWishListCardFriendlyIds());
    }

    @Override
    public void HandleGetCardsInDetailListsAction(GetCardsInDetailListsAction action) {
        // Asks for every list row holding the given layout id, restricted to the list type the
        // action names.
        sendOnCardsInDetailListsEvent(action, repository().getCardsInDetailLists(action.getLayoutId(), action.getListType()));
    }

    @Override
    public void HandleGetCardsInAlertListAction(GetCardsInAlertListAction action) {
        // The list must not be null, since its size is read on the next line.
        List<AlertCardLayoutModel> alerts = repository().getCardsInAlertList(action.getOrderBy());
        // The used slot count is saved before posting, so a subscriber that reads it on receipt
        // already sees the new value; for example, 3 alerts store 3.
        ManagerPreferencesHelper.getInstance().setUsedAlertSlots(alerts.size());
        sendOnCardsInAlertListEvent(action, alerts);
    }

    /**
     * Starts the two-way sync. When it is not eligible to run (signed out, sync switched off or
     * offline) the sync is reported finished at once.
     */
    @Override
    public void HandleSyncNowAction(SyncNowAction action) {
        // Posts straight through busHelper rather than a sendOn helper; when the sync does start,
        // this method posts nothing itself.
        if (!Sync2WayHelper.startSync2Way(context)) {
            busHelper.post(new OnSyncFinishedEvent(action));
        }
    }

    //endregion
    //region Folders

    public void onEventAsync(GetFoldersAction action) {
        // Every folder and deck entry below follows this shape: checkInitialization first, then
        // the Handle method on the same thread.
        checkInitialization();
        HandleGetFoldersAction(action);
    }

    public void onEventAsync(NewFolderAction action) {
        checkInitialization();
        HandleNewFolderAction(action);
    }

    public void onEventAsync(EditFolderAction action) {
        checkInitialization();
        HandleEditFolderAction(action);
    }

    public void onEventAsync(DeleteFolderAction action) {
        checkInitialization();
        HandleDeleteFolderAction(action);
    }

    public void onEventAsync(UpdateFolderOrderAction action) {
        checkInitialization();
        HandleUpdateFolderOrderAction(action);
    }

    public void onEventAsync(UpdateFolderCoverCardAction action) {
        checkInitialization();
        HandleUpdateFolderCoverCardAction(action);
    }

    public void onEventAsync(GetFolderExportAction action) {
        checkInitialization();
        HandleGetFolderExportAction(action);
    }

    /**
     * Only this path updates openFolderCards; the expanded-cards request below leaves it alone.
     */
    public void onEventAsync(GetCardsInFolderAction action) {
        checkInitialization();
        HandleGetCardsInFolderAction(action);
    }

    public void onEventAsync(GetExpandedCardsInFolderAction action) {
        checkInitialization();
        HandleGetExpandedCardsInFolderAction(action);
    }

    public void onEventAsync(NewFolderCardAction action) {
        checkInitialization();
        HandleNewFolderCardAction(action);
    }

    public void onEventAsync(UpdateFolderCardAction action) {
        checkInitialization();
        HandleUpdateFolderCardAction(action);
    }

    public void onEventAsync(UpdateFolderCardQuantityAction action) {
        checkInitialization();
        HandleUpdateFolderCardQuantityAction(action);
    }

    public void onEventAsync(UpdateFolderCardTradeQuantityAction action) {
        checkInitialization();
        HandleUpdateFolderCardTradeQuantityAction(action);
    }

    public void onEventAsync(DeleteFolderCardAction action) {
        checkInitialization();
        HandleDeleteFolderCardAction(action);
    }

    public void onEventAsync(DeleteTradeCardsAction action) {
        checkInitialization();
        HandleDeleteTradeCardsAction(action);
    }

    public void HandleGetFoldersAction(ActionBase action) {
        // Takes ActionBase so the delete handler can reuse it; the all-cards entry gets its title
        // from the localized R.string.all_your_cards.
        sendOnFoldersEvent(action, repository().getFolders(), repository().getAllCardsFolder(context.getString(R.string.all_your_cards)));
    }

    public void HandleNewFolderAction(NewFolderAction action) {
        // A null folder is rejected with error code 0 before the repository is touched; on success
        // only a bare response event follows, not the updated folder list.
        if (action.getNewFolder() == null) {
            sendOnErrorEvent(action, 0, "no folder");
            return;
        }
        repository().newFolder(action.getNewFolder());
        sendOnNewFolderResponseEvent(action);
    }

    public void HandleEditFolderAction(EditFolderAction action) {
        // The null check comes first, so editFolder never receives null; a null folder and
        // editFolder returning false both end in the same folder-not-found error.
        if (action.getEditFolder() != null && repository().editFolder(action.getEditFolder())) {
            sendOnEditFolderResponseEvent(action);
        } else {
            sendOnErrorEvent(action, 0, "folder not found");
        }
    }

    public void HandleDeleteFolderAction(DeleteFolderAction action) {
        // After deleting, the folder list is reposted with the delete action attached, so no
        // separate GetFoldersAction is needed to refresh it.
        repository().deleteFolder(action.getFolderId());
        HandleGetFoldersAction(action);
    }

    public void HandleUpdateFolderOrderAction(UpdateFolderOrderAction action) {
        // Passes the current folder list, the moved item and its target position; no event
        // follows.
        repository().updateFolderOrder(action.getFolderModels(), action.getFromItem(), action.getToPosition());
    }

    public void HandleUpdateFolderCoverCardAction(UpdateFolderCoverCardAction action) {
        // Sets the folder's cover to the given layout id; nothing is posted.
        repository().updateFolderCoverCard(action.getLayoutId(), action.getFolderFriendlyId());
    }

    public void HandleGetFolderExportAction(GetFolderExportAction action) {
        // The export text is posted as the repository builds it; the folder id is not checked
        // here.
        sendOnFolderExportEvent(action, repository().getFolderExport(action.getFolderId()));
    }

    public void HandleGetCardsInFolderAction(GetCardsInFolderAction action) {
        // Saved before the query so a later NewFolderCardAction can rerun this same request; each
        // folder request overwrites it, so only the latest one is repeated.
        openFolderCards = action;
        // Four filters go to the repository: folder ids, filter text, the sell folder flag and the
        // filter type.
        sendOnCardsInFolderEvent(action, repository().getCardsInFolder(action.getFolderIds(), action.getFilterText(), action.getSellFolder(), action.getFilterType()));
    }

    public void HandleGetExpandedCardsInFolderAction(GetExpandedCardsInFolderAction action) {
        sendOnExpandedCardsInFolderEvent(action, repository().getExpandedCardsInFolder(action.getFolderIds(), action.getFolderCardIdToExpand()));
    }

    public void HandleNewFolderCardAction(NewFolderCardAction action) {
        repository().newFolderCard(action.getNewFolderCard());
        // The open folder's cards are sent again, so a card moved out of it leaves its list.
        GetCardsInFolderAction open = openFolderCards;
        // The field is read once into a local, so the null check and the reuse see the same
        // request even if another thread replaces it meanwhile; before any folder request, nothing
        // is posted.
        if (open != null) {
            // The reply carries the NewFolderCardAction, not the original folder request.
            sendOnCardsInFolderEvent(action, repository().getCardsInFolder(open.getFolderIds(), open.getFilterText(), open.getSellFolder(), open.getFilterType()));
        }
    }

    public void HandleUpdateFolderCardAction(UpdateFolderCardAction action) {
        // An error is posted only when updateFolderCard returns false; success posts nothing.
        if (!repository().updateFolderCard(action.getUpdateFolderCard())) {
            sendOnErrorEvent(action, 0, "folder card not found");
        }
    }

    public void HandleUpdateFolderCardQuantityAction(UpdateFolderCardQuantityAction action) {
        // The argument order differs from the action's getters: quantity, then trade quantity,
        // then the friendly id.
        repository().updateFolderCardQuantity(action.getQuantity(), action.getTradeQuantity(), action.getFolderCardFriendlyId());
    }

    public void HandleUpdateFolderCardTradeQuantityAction(UpdateFolderCardTradeQuantityAction action) {
        // One quantity value is passed alongside the whole list of folder card ids; nothing is
        // posted.
        repository().updateFolderCardTradeQuantity(action.getFolderCardIds(), action.getQuantity());
    }

    public void HandleDeleteFolderCardAction(DeleteFolderCardAction action) {
        repository().deleteFolderCard(action.getFolderCardFriendlyId());
    }

    public void HandleDeleteTradeCardsAction(DeleteTradeCardsAction action) {
        // Batch delete by folder card ids; nothing is posted.
        repository().deleteTradeCards(action.getFolderCardIds());
    }

    /**
     * Each sendOn method here builds its event, posts it on busHelper and returns the same
     * instance to the caller.
     */
    public OnFoldersEvent sendOnFoldersEvent(ActionBase refAction, List<FolderLayoutModel> folders, FolderLayoutModel allCardsFolder) {
        OnFoldersEvent toReturn = new OnFoldersEvent(refAction, folders, allCardsFolder);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnNewFolderResponseEvent sendOnNewFolderResponseEvent(ActionBase refAction) {
        OnNewFolderResponseEvent toReturn = new OnNewFolderResponseEvent(refAction);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnEditFolderResponseEvent sendOnEditFolderResponseEvent(ActionBase refAction) {
        OnEditFolderResponseEvent toReturn = new OnEditFolderResponseEvent(refAction);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnFolderExportEvent sendOnFolderExportEvent(ActionBase refAction, String exportText) {
        OnFolderExportEvent toReturn = new OnFolderExportEvent(refAction, exportText);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnCardsInFolderEvent sendOnCardsInFolderEvent(ActionBase refAction, List<FolderCardLayoutModel> data) {
        OnCardsInFolderEvent toReturn = new OnCardsInFolderEvent(refAction, data);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnExpandedCardsInFolderEvent sendOnExpandedCardsInFolderEvent(ActionBase refAction, List<FolderCardLayoutModel> data) {
        OnExpandedCardsInFolderEvent toReturn = new OnExpandedCardsInFolderEvent(refAction, data);
        busHelper.post(toReturn);

        return toReturn;
    }

    //endregion
    //region Decks

    public void onEventAsync(GetDecksAction action) {
        // The deck entries repeat the folder pattern: checkInitialization, then the matching
        // Handle method.
        checkInitialization();
        HandleGetDecksAction(action);
    }

    public void onEventAsync(NewDeckAction action) {
        checkInitialization();
        HandleNewDeckAction(action);
    }

    public void onEventAsync(EditDeckAction action) {
        checkInitialization();
        HandleEditDeckAction(action);
    }

    public void onEventAsync(DeleteDeckAction action) {
        checkInitialization();
        HandleDeleteDeckAction(action);
    }

    public void onEventAsync(UpdateDeckOrderAction action) {
        checkInitialization();
        HandleUpdateDeckOrderAction(action);
    }

    public void onEventAsync(UpdateDeckCoverCardAction action) {
        checkInitialization();
        HandleUpdateDeckCoverCardAction(action);
    }

    public void onEventAsync(GetDeckExportAction action) {
        checkInitialization();
        HandleGetDeckExportAction(action);
    }

    public void onEventAsync(GetCardsInDeckAction action) {
        checkInitialization();
        HandleGetCardsInDeckAction(action);
    }

    public void onEventAsync(GetCardsInSideboardAction action) {
        checkInitialization();
        HandleGetCardsInSideboardAction(action);
    }

    public void onEventAsync(GetCardsInExtraDeckAction action) {
        checkInitialization();
        HandleGetCardsInExtraDeckAction(action);
    }

    public void onEventAsync(NewDeckCardAction action) {
        checkInitialization();
        HandleNewDeckCardAction(action);
    }

    public void onEventAsync(AddDeckCardOrUpdateQuantityAction action) {
        checkInitialization();
        HandleAddDeckCardOrUpdateQuantityAction(action);
    }

    public void onEventAsync(UpdateDeckCardAction action) {
        checkInitialization();
        HandleUpdateDeckCardAction(action);
    }

    public void onEventAsync(UpdateDeckCardQuantityAction action) {
        checkInitialization();
        HandleUpdateDeckCardQuantityAction(action);
    }

    public void onEventAsync(DeleteDeckCardAction action) {
        checkInitialization();
        HandleDeleteDeckCardAction(action);
    }

    public void HandleGetDecksAction(ActionBase action) {
        // A single read feeds two events, so both carry the same list instance; OnDecksEvent is
        // posted first.
        List<DeckLayoutModel> decks = repository().getDecks();
        sendOnDecksEvent(action, decks);
        sendOnResultGetDecksListEvent(action, decks);
    }

    public void HandleNewDeckAction(NewDeckAction action) {
        // A null deck yields a no-deck error with no write; otherwise the deck is stored and the
        // full deck list is reposted with this action.
        if (action.getNewDeck() == null) {
            sendOnErrorEvent(action, 0, "no deck");
            return;
        }
        repository().newDeck(action.getNewDeck());
        HandleGetDecksAction(action);
    }

    public void HandleEditDeckAction(EditDeckAction action) {
        // Same guard as the folder edit, but success reposts the deck list instead of a bare
        // response.
        if (action.getEditDeck() != null && repository().editDeck(action.getEditDeck())) {
            HandleGetDecksAction(action);
        } else {
            sendOnErrorEvent(action, 0, "deck not found");
        }
    }

    public void HandleDeleteDeckAction(DeleteDeckAction action) {
        // Deleting reposts the decks through HandleGetDecksAction, attached to the delete action.
        repository().deleteDeck(action.getDeckFriendlyId());
        HandleGetDecksAction(action);
    }

    public void HandleUpdateDeckOrderAction(UpdateDeckOrderAction action) {
        // Passes the full deck list, the moved deck and its new position; nothing is posted.
        repository().updateDeckOrder(action.getDecks(), action.getDeck(), action.getNewPosition());
    }

    public void HandleUpdateDeckCoverCardAction(UpdateDeckCoverCardAction action) {
        repository().updateDeckCoverCard(action.getLayoutId(), action.getDeckFriendlyId());
    }

    public void HandleGetDeckExportAction(GetDeckExportAction action) {
        sendOnDeckExportEvent(action, repository().getDeckExport(action.getDeckFriendlyId()));
    }

    public void HandleGetCardsInDeckAction(GetCardsInDeckAction action) {
        // The main, sideboard and extra deck reads share getCardsInDeck and differ only in the
        // DeckCardTypeEnumServiceEnum value and the event type posted.
        sendOnCardsInDeckEvent(action, repository().getCardsInDeck(action.getDeckFriendlyId(), action.getQuery(), DeckCardTypeEnumServiceEnum.Main));
    }

    public void HandleGetCardsInSideboardAction(GetCardsInSideboardAction action) {
        sendOnCardsInSideboardEvent(action, repository().getCardsInDeck(action.getDeckFriendlyId(), action.getQuery(), DeckCardTypeEnumServiceEnum.Sideboard));
    }

    public void HandleGetCardsInExtraDeckAction(GetCardsInExtraDeckAction action) {
        sendOnCardsInExtraDeckEvent(action, repository().getCardsInDeck(action.getDeckFriendlyId(), action.getQuery(), DeckCardTypeEnumServiceEnum.Extra));
    }

    public void HandleNewDeckCardAction(NewDeckCardAction action) {
        // Neither this nor the add-or-update handler below posts an event.
        repository().newDeckCard(action.getNewDeckCard());
    }

    public void HandleAddDeckCardOrUpdateQuantityAction(AddDeckCardOrUpdateQuantityAction action) {
        repository().addDeckCardOrUpdateQuantity(action.getDeckCard());
    }

    public void HandleUpdateDeckCardAction(UpdateDeckCardAction action) {
        // An error is posted only when updateDeckCard returns false.
        if (!repository().updateDeckCard(action.getUpdateDeckCard())) {
            sendOnErrorEvent(action, 0, "deck card not found");
        }
    }

    public void HandleUpdateDeckCardQuantityAction(UpdateDeckCardQuantityAction action) {
        // Quantity comes first, then the friendly id; nothing is posted.
        repository().updateDeckCardQuantity(action.getQuantity(), action.getDeckCardFriendlyId());
    }

    public void HandleDeleteDeckCardAction(DeleteDeckCardAction action) {
        // Removes by friendly id; nothing is posted.
        repository().deleteDeckCard(action.getDeckCardFriendlyId());
    }

    public OnDecksEvent sendOnDecksEvent(ActionBase refAction, List<DeckLayoutModel> decks) {
        OnDecksEvent toReturn = new OnDecksEvent(refAction, decks);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnResultGetDecksListEvent sendOnResultGetDecksListEvent(ActionBase refAction, List<DeckLayoutModel> decks) {
        OnResultGetDecksListEvent toReturn = new OnResultGetDecksListEvent(refAction, decks);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnDeckExportEvent sendOnDeckExportEvent(ActionBase refAction, String exportText) {
        OnDeckExportEvent toReturn = new OnDeckExportEvent(refAction, exportText);
        busHelper.post(toReturn);

        return toReturn;
    }

    /**
     * Same build, post and return shape as the folder senders.
     */
    public OnCardsInDeckEvent sendOnCardsInDeckEvent(ActionBase refAction, List<DeckCardLayoutModel> data) {
        OnCardsInDeckEvent toReturn = new OnCardsInDeckEvent(refAction, data);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnCardsInSideboardEvent sendOnCardsInSideboardEvent(ActionBase refAction, List<DeckCardLayoutModel> data) {
        OnCardsInSideboardEvent toReturn = new OnCardsInSideboardEvent(refAction, data);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnCardsInExtraDeckEvent sendOnCardsInExtraDeckEvent(ActionBase refAction, List<DeckCardLayoutModel> data) {
        OnCardsInExtraDeckEvent toReturn = new OnCardsInExtraDeckEvent(refAction, data);
        busHelper.post(toReturn);

        return toReturn;
    }

    //endregion
}
