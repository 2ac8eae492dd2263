/*
 * Holds the bus wiring for the card text search screen. While resumed, it is subscribed to
 * busHelper. It posts card listing and query requests, deck-card additions and layout id lookups.
 * Only two results come back as handled events here, for all cards and for the query; both are
 * forwarded to abstract handlers that the subclass implements.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.api.model.DeckCardModel;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.AddDeckCardOrUpdateQuantityAction;
import com.cytevo.manager.business.action.GetAllCardsAction;
import com.cytevo.manager.business.action.GetCardsQueryAction;
import com.cytevo.manager.business.action.GetLayoutAndGameCardIdsAction;
import com.cytevo.manager.business.event.OnAllCardsEvent;
import com.cytevo.manager.business.event.OnCardsQueryEvent;

public abstract class TextSearchBaseFragmentGenerated extends FragmentBase {

	private static final String TAG = "TextSearchBaseFragmentGenerated";

	protected TextSearchBaseFragmentGenerated()
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The isRegistered check avoids registering twice if onResume runs again without onPause.
		if (!busHelper.isRegistered(this)) {
			busHelper.register(this);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (busHelper.isRegistered(this)) {
			busHelper.unregister(this);
		}
	}

	/**
	 * Result of sendGetAllCardsAction's request, forwarded unchanged to the subclass.
	 */
	public void onEventMainThread(OnAllCardsEvent event)
	{
		HandleOnAllCardsEvent(event);
	}

	public void onEventMainThread(OnCardsQueryEvent event)
	{
		HandleOnCardsQueryEvent(event);
	}

	/**
	 * Sends action GetAllCardsAction.
	 */
	protected GetAllCardsAction sendGetAllCardsAction(int gameId, String filters)
	{
		// gameId and the filters string are stored as given; without searchText this request
		// differs from the query request below.
		GetAllCardsAction action = new GetAllCardsAction(gameId, filters);
		busHelper.post(action);
		return action;
	}

	/**
	 * Sends action GetCardsQueryAction.
	 */
	protected GetCardsQueryAction sendGetCardsQueryAction(String searchText, int gameId, String filters)
	{
		// searchText, gameId and filters go into the action unchanged; the reply arrives as an
		// OnCardsQueryEvent.
		GetCardsQueryAction action = new GetCardsQueryAction(searchText, gameId, filters);
		busHelper.post(action);
		return action;
	}

	/**
	 * Sends action AddDeckCardOrUpdateQuantityAction.
	 */
	protected AddDeckCardOrUpdateQuantityAction sendAddDeckCardOrUpdateQuantityAction(DeckCardModel deckCard)
	{
		AddDeckCardOrUpdateQuantityAction action = new AddDeckCardOrUpdateQuantityAction(deckCard);
		busHelper.post(action);
		return action;
	}

	/**
	 * Sends action GetLayoutAndGameCardIdsAction.
	 */
	protected GetLayoutAndGameCardIdsAction sendGetLayoutAndGameCardIdsAction(long layoutId)
	{
		// No event for this lookup is subscribed in this class, so any reply must be handled
		// elsewhere or by a subclass subscriber.
		GetLayoutAndGameCardIdsAction action = new GetLayoutAndGameCardIdsAction(layoutId);
		busHelper.post(action);
		return action;
	}

	@Override
	protected int getMainLayoutRes()
	{
		// Layout resource this screen supplies to FragmentBase.
		return R.layout.fragment_text_search_base;
	}

	/**
	 * Called for each all-cards result delivered while the fragment is resumed.
	 */
	public abstract void HandleOnAllCardsEvent(OnAllCardsEvent event);

	public abstract void HandleOnCardsQueryEvent(OnCardsQueryEvent event);

}
