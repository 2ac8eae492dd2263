/*
 * Holds the shared plumbing for a screen that lists the cards in one folder. setup reads a
 * FolderLayoutModel from the fragment arguments into folder. While the fragment is resumed it is
 * subscribed to busHelper, and each send method posts one request action to that bus. Two result
 * events come back through onEventMainThread and are forwarded to abstract handlers, which the
 * concrete subclass must implement.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.api.model.DeckCardModel;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.AddDeckCardOrUpdateQuantityAction;
import com.cytevo.manager.business.action.GetCardsInFolderAction;
import com.cytevo.manager.business.action.GetExpandedCardsInFolderAction;
import com.cytevo.manager.business.action.GetGameCardIdFromLayoutIdAction;
import com.cytevo.manager.business.event.OnCardsInFolderEvent;
import com.cytevo.manager.business.event.OnExpandedCardsInFolderEvent;
import com.cytevo.manager.business.model.FolderLayoutModel;

public abstract class FolderListFragmentGenerated extends FragmentBase {

	private static final String TAG = "FolderListFragmentGenerated";

	/**
	 * Field for folder argument.
	 */
	protected static final String ARG_FOLDER = "folder";

	/**
	 * Field for folder argument.
	 */
	protected FolderLayoutModel folder;

	protected FolderListFragmentGenerated()
	{
	}

	protected void setup(Bundle savedInstanceState)
	{
		super.setup(savedInstanceState);

		// With no arguments the read is skipped and folder keeps its current value.
		if (getArguments() != null) {
			// The result is cast to FolderLayoutModel, so any other Parcelable stored under the
			// same key fails here with a ClassCastException.
			this.folder = (FolderLayoutModel) BundleHelper.getParcelable(getArguments(), ARG_FOLDER);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The check stops a second onResume without an onPause in between from registering the
		// fragment twice.
		if (!busHelper.isRegistered(this)) {
			busHelper.register(this);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Unregistering only when registered pairs with onResume, so bus events reach this
		// fragment only while it is resumed.
		if (busHelper.isRegistered(this)) {
			busHelper.unregister(this);
		}
	}

	/**
	 * Bus subscriber for the plain folder card result; it does nothing but hand the event to the
	 * subclass handler.
	 */
	public void onEventMainThread(OnCardsInFolderEvent event)
	{
		HandleOnCardsInFolderEvent(event);
	}

	public void onEventMainThread(OnExpandedCardsInFolderEvent event)
	{
		HandleOnExpandedCardsInFolderEvent(event);
	}

	/**
	 * Sends action GetExpandedCardsInFolderAction.
	 */
	protected GetExpandedCardsInFolderAction sendGetExpandedCardsInFolderAction(String folderIds, long folderCardIdToExpand)
	{
		// Both values go into the action unchanged; it is posted and then returned, so the caller
		// holds the same instance that went onto the bus.
		GetExpandedCardsInFolderAction action = new GetExpandedCardsInFolderAction(folderIds, folderCardIdToExpand);
		busHelper.post(action);
		return action;
	}

	/**
	 * Sends action GetCardsInFolderAction.
	 */
	protected GetCardsInFolderAction sendGetCardsInFolderAction(String folderIds, String filterText, boolean sellFolder, String filterType)
	{
		// folderIds, filterText, sellFolder and filterType are stored as given; no filtering
		// happens in this class.
		GetCardsInFolderAction action = new GetCardsInFolderAction(folderIds, filterText, sellFolder, filterType);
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
	 * Sends action GetGameCardIdFromLayoutIdAction.
	 */
	protected GetGameCardIdFromLayoutIdAction sendGetGameCardIdFromLayoutIdAction(long layoutId)
	{
		GetGameCardIdFromLayoutIdAction action = new GetGameCardIdFromLayoutIdAction(layoutId);
		busHelper.post(action);
		return action;
	}

	@Override
	protected int getMainLayoutRes()
	{
		// Layout resource this screen supplies to FragmentBase.
		return R.layout.fragment_folder_list;
	}

	/**
	 * Receives each OnCardsInFolderEvent delivered while the fragment is resumed; what the screen
	 * shows in response is up to the subclass.
	 */
	public abstract void HandleOnCardsInFolderEvent(OnCardsInFolderEvent event);

	public abstract void HandleOnExpandedCardsInFolderEvent(OnExpandedCardsInFolderEvent event);

}
