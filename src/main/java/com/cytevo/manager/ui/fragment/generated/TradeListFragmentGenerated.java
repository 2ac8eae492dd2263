/*
 * Holds the bus wiring for the trade list screen. While resumed, it is subscribed to busHelper. It
 * posts requests to load the trade list for a game, delete trade cards and change a card's trade
 * quantity. Only the loaded list comes back here, as OnCardsInTradeListEvent, which is forwarded
 * to an abstract handler.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.DeleteTradeCardsAction;
import com.cytevo.manager.business.action.GetCardsInTradeListAction;
import com.cytevo.manager.business.action.UpdateFolderCardTradeQuantityAction;
import com.cytevo.manager.business.event.OnCardsInTradeListEvent;

import java.util.List;

public abstract class TradeListFragmentGenerated extends FragmentBase {

	private static final String TAG = "TradeListFragmentGenerated";

	protected TradeListFragmentGenerated()
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Guarded so that a repeated onResume does not register the fragment twice; onPause undoes
		// this, so events arrive only while resumed.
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

	public void onEventMainThread(OnCardsInTradeListEvent event)
	{
		HandleOnCardsInTradeListEvent(event);
	}

	/**
	 * Sends action DeleteTradeCardsAction.
	 */
	protected DeleteTradeCardsAction sendDeleteTradeCardsAction(List<String> folderCardIds)
	{
		// Takes the ids as a List, whereas the quantity update below takes them as a single
		// String.
		DeleteTradeCardsAction action = new DeleteTradeCardsAction(folderCardIds);
		busHelper.post(action);
		return action;
	}

	/**
	 * Sends action GetCardsInTradeListAction.
	 */
	protected GetCardsInTradeListAction sendGetCardsInTradeListAction(String gameId)
	{
		GetCardsInTradeListAction action = new GetCardsInTradeListAction(gameId);
		busHelper.post(action);
		return action;
	}

	/**
	 * Sends action UpdateFolderCardTradeQuantityAction.
	 */
	protected UpdateFolderCardTradeQuantityAction sendUpdateFolderCardTradeQuantityAction(String folderCardIds, int quantity)
	{
		// folderCardIds and quantity are passed into the action unchanged; no range check on
		// quantity happens here.
		UpdateFolderCardTradeQuantityAction action = new UpdateFolderCardTradeQuantityAction(folderCardIds, quantity);
		busHelper.post(action);
		return action;
	}

	@Override
	protected int getMainLayoutRes()
	{
		return R.layout.fragment_trade_list;
	}

	public abstract void HandleOnCardsInTradeListEvent(OnCardsInTradeListEvent event);

}
