/*
 * Base class for the add-card screen, which reaches the business layer only through busHelper. The
 * protected send methods post action objects. Results come back as events to the onEventMainThread
 * overloads, and each overload forwards to an abstract Handle method that the subclass implements.
 * Events reach the fragment only while it is registered, between onResume and onPause. setup reads
 * the layout id and the folder id from the arguments bundle. The actions cover loading header
 * info, languages, expansions, layouts and market prices, and creating or updating folder, deck
 * and wish-list cards.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.api.model.DeckCardModel;
import com.cytevo.manager.api.model.FolderCardModel;
import com.cytevo.manager.api.model.WishListCardModel;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetAllExpansionNamesForCardAction;
import com.cytevo.manager.business.action.GetCardLanguagesAction;
import com.cytevo.manager.business.action.GetCardMarketPriceAction;
import com.cytevo.manager.business.action.GetExpansionAction;
import com.cytevo.manager.business.action.GetHeaderInfoAction;
import com.cytevo.manager.business.action.GetLayoutAction;
import com.cytevo.manager.business.action.GetLayoutIdWhenExpansionChangesAction;
import com.cytevo.manager.business.action.NewDeckCardAction;
import com.cytevo.manager.business.action.NewFolderCardAction;
import com.cytevo.manager.business.action.NewWishListCardAction;
import com.cytevo.manager.business.action.UpdateDeckCardAction;
import com.cytevo.manager.business.action.UpdateFolderCardAction;
import com.cytevo.manager.business.event.OnAllExpansionNamesForCardEvent;
import com.cytevo.manager.business.event.OnCardLanguagesEvent;
import com.cytevo.manager.business.event.OnCardMarketPriceEvent;
import com.cytevo.manager.business.event.OnExpansionEvent;
import com.cytevo.manager.business.event.OnHeaderInfoEvent;
import com.cytevo.manager.business.event.OnLayoutEvent;
import com.cytevo.manager.business.event.OnLayoutIdWhenExpansionChangesEvent;

public abstract class AddCardFragmentGenerated extends FragmentBase {

    private final static String TAG = "AddCardFragmentGenerated";
    /**
     * Argument keys; setup reads the same strings as literals, so renaming a key means changing
     * both places.
     */
    protected final static String ARG_LAYOUTID = "layoutId";
    protected final static String ARG_FOLDERFRIENDLYID = "folderFriendlyId";

    /**
     * Protected so subclasses can read the ids once setup has run.
     */
    protected long layoutId;
    protected String folderFriendlyId;

    protected AddCardFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_add_card;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        // Without an arguments bundle both fields keep their defaults, 0 and null, instead of
        // failing.
        if (getArguments() != null) {
            this.layoutId = BundleHelper.getLong(getArguments(), "layoutId");
            this.folderFriendlyId = BundleHelper.getString(getArguments(), "folderFriendlyId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check stops a repeated onResume, with no onPause between, from
        // registering twice.
        if (!this.busHelper.isRegistered(this)) {
            this.busHelper.register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once unregistered on pause, the fragment does not receive events posted while it is in
        // the background.
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    /**
     * Subclass handlers, one per event type, each called from the matching onEventMainThread
     * overload below.
     */
    public abstract void HandleOnHeaderInfoEvent(OnHeaderInfoEvent event);

    public abstract void HandleOnCardLanguagesEvent(OnCardLanguagesEvent event);

    public abstract void HandleOnAllExpansionNamesForCardEvent(OnAllExpansionNamesForCardEvent event);

    public abstract void HandleOnLayoutIdWhenExpansionChangesEvent(OnLayoutIdWhenExpansionChangesEvent event);

    public abstract void HandleOnLayoutEvent(OnLayoutEvent event);

    public abstract void HandleOnExpansionEvent(OnExpansionEvent event);

    public abstract void HandleOnCardMarketPriceEvent(OnCardMarketPriceEvent event);

    /**
     * Overloads are chosen by event parameter type; each only forwards to its Handle method, so
     * subclasses never deal with bus method names.
     */
    public void onEventMainThread(OnHeaderInfoEvent event) {
        this.HandleOnHeaderInfoEvent(event);
    }

    public void onEventMainThread(OnCardLanguagesEvent event) {
        this.HandleOnCardLanguagesEvent(event);
    }

    public void onEventMainThread(OnAllExpansionNamesForCardEvent event) {
        this.HandleOnAllExpansionNamesForCardEvent(event);
    }

    public void onEventMainThread(OnLayoutIdWhenExpansionChangesEvent event) {
        this.HandleOnLayoutIdWhenExpansionChangesEvent(event);
    }

    public void onEventMainThread(OnLayoutEvent event) {
        this.HandleOnLayoutEvent(event);
    }

    public void onEventMainThread(OnExpansionEvent event) {
        this.HandleOnExpansionEvent(event);
    }

    public void onEventMainThread(OnCardMarketPriceEvent event) {
        this.HandleOnCardMarketPriceEvent(event);
    }

    /**
     * Each send method builds one action from its arguments, posts it on busHelper and returns
     * that same instance so the caller can keep it.
     */
    protected GetHeaderInfoAction sendGetHeaderInfoAction(long detailLayoutId) {
        GetHeaderInfoAction getHeaderInfoAction = new GetHeaderInfoAction(detailLayoutId);
        this.busHelper.post(getHeaderInfoAction);
        return getHeaderInfoAction;
    }

    /**
     * Card creation passes the model on unchanged; no result event for creation or update is
     * forwarded in this class.
     */
    protected NewFolderCardAction sendNewFolderCardAction(FolderCardModel model) {
        NewFolderCardAction newFolderCardAction = new NewFolderCardAction(model);
        this.busHelper.post(newFolderCardAction);
        return newFolderCardAction;
    }

    protected NewDeckCardAction sendNewDeckCardAction(DeckCardModel model) {
        NewDeckCardAction newDeckCardAction = new NewDeckCardAction(model);
        this.busHelper.post(newDeckCardAction);
        return newDeckCardAction;
    }

    protected NewWishListCardAction sendNewWishListCardAction(WishListCardModel model) {
        NewWishListCardAction newWishListCardAction = new NewWishListCardAction(model);
        this.busHelper.post(newWishListCardAction);
        return newWishListCardAction;
    }

    /**
     * Update counterparts exist for folder and deck cards only; there is no wish-list update
     * action here.
     */
    protected UpdateFolderCardAction sendUpdateFolderCardAction(FolderCardModel model) {
        UpdateFolderCardAction updateFolderCardAction = new UpdateFolderCardAction(model);
        this.busHelper.post(updateFolderCardAction);
        return updateFolderCardAction;
    }

    protected UpdateDeckCardAction sendUpdateDeckCardAction(DeckCardModel model) {
        UpdateDeckCardAction updateDeckCardAction = new UpdateDeckCardAction(model);
        this.busHelper.post(updateDeckCardAction);
        return updateDeckCardAction;
    }

    protected GetCardLanguagesAction sendGetCardLanguagesAction() {
        GetCardLanguagesAction getCardLanguagesAction = new GetCardLanguagesAction();
        this.busHelper.post(getCardLanguagesAction);
        return getCardLanguagesAction;
    }

    protected GetAllExpansionNamesForCardAction sendGetAllExpansionNamesForCardAction(long layoutId) {
        GetAllExpansionNamesForCardAction getAllExpansionNamesForCardAction = new GetAllExpansionNamesForCardAction(layoutId);
        this.busHelper.post(getAllExpansionNamesForCardAction);
        return getAllExpansionNamesForCardAction;
    }

    /**
     * Asks for the layout id that matches a changed expansion, language and foil choice. The foil
     * flag is an int here but a boolean in sendGetCardMarketPriceAction.
     */
    protected GetLayoutIdWhenExpansionChangesAction sendGetLayoutIdWhenExpansionChangesAction(long layoutId, long expansionId, String languageFriendlyId, int isFoil) {
        GetLayoutIdWhenExpansionChangesAction getLayoutIdWhenExpansionChangesAction = new GetLayoutIdWhenExpansionChangesAction(layoutId, expansionId, languageFriendlyId, isFoil);
        this.busHelper.post(getLayoutIdWhenExpansionChangesAction);
        return getLayoutIdWhenExpansionChangesAction;
    }

    /**
     * Single-id lookups for a layout and an expansion, posted the same way as the other actions.
     */
    protected GetLayoutAction sendGetLayoutAction(long layoutId) {
        GetLayoutAction getLayoutAction = new GetLayoutAction(layoutId);
        this.busHelper.post(getLayoutAction);
        return getLayoutAction;
    }

    protected GetExpansionAction sendGetExpansionAction(long expansionId) {
        GetExpansionAction getExpansionAction = new GetExpansionAction(expansionId);
        this.busHelper.post(getExpansionAction);
        return getExpansionAction;
    }

    protected GetCardMarketPriceAction sendGetCardMarketPriceAction(long detailLayoutId, boolean isFoil) {
        GetCardMarketPriceAction getCardMarketPriceAction = new GetCardMarketPriceAction(detailLayoutId, isFoil);
        this.busHelper.post(getCardMarketPriceAction);
        return getCardMarketPriceAction;
    }
}
