/*
 * Holds the bus wiring for the screen that manages the user's folders. While resumed, the fragment
 * is subscribed to busHelper. Its send methods post requests to fetch, create, delete, reorder and
 * export folders. The three matching result events are forwarded to abstract handlers that a
 * subclass implements, so the request and result sides meet only through the bus.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.api.model.FolderModel;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.DeleteFolderAction;
import com.cytevo.manager.business.action.GetFolderExportAction;
import com.cytevo.manager.business.action.GetFoldersAction;
import com.cytevo.manager.business.action.NewFolderAction;
import com.cytevo.manager.business.action.UpdateFolderOrderAction;
import com.cytevo.manager.business.event.OnFolderExportEvent;
import com.cytevo.manager.business.event.OnFoldersEvent;
import com.cytevo.manager.business.event.OnNewFolderResponseEvent;
import com.cytevo.manager.business.model.FolderLayoutModel;

import java.util.List;

public abstract class InventoryFragmentGenerated extends FragmentBase {

	private static final String TAG = "InventoryFragmentGenerated";

	protected InventoryFragmentGenerated()
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Guarded so that repeated onResume calls register the fragment once only.
		if (!busHelper.isRegistered(this)) {
			busHelper.register(this);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Paired with onResume; after this the fragment receives no folder, new-folder or export
		// events until it resumes again.
		if (busHelper.isRegistered(this)) {
			busHelper.unregister(this);
		}
	}

	/**
	 * Each subscriber below simply forwards its event type to the matching abstract handler.
	 */
	public void onEventMainThread(OnFoldersEvent event)
	{
		HandleOnFoldersEvent(event);
	}

	public void onEventMainThread(OnNewFolderResponseEvent event)
	{
		HandleOnNewFolderResponseEvent(event);
	}

	public void onEventMainThread(OnFolderExportEvent event)
	{
		HandleOnFolderExportEvent(event);
	}

	/**
	 * Sends action GetFoldersAction.
	 */
	protected GetFoldersAction sendGetFoldersAction()
	{
		// Takes no arguments: the action is built empty, posted, and returned to the caller.
		GetFoldersAction action = new GetFoldersAction();
		busHelper.post(action);
		return action;
	}

	/**
	 * Sends action DeleteFolderAction.
	 */
	protected DeleteFolderAction sendDeleteFolderAction(String folderId)
	{
		// The id is passed through as given; nothing here checks that the folder exists.
		DeleteFolderAction action = new DeleteFolderAction(folderId);
		busHelper.post(action);
		return action;
	}

	/**
	 * Sends action NewFolderAction.
	 */
	protected NewFolderAction sendNewFolderAction(FolderModel newFolder)
	{
		// The FolderModel instance itself is placed in the action, not a copy made here.
		NewFolderAction action = new NewFolderAction(newFolder);
		busHelper.post(action);
		return action;
	}

	/**
	 * Sends action UpdateFolderOrderAction.
	 */
	protected UpdateFolderOrderAction sendUpdateFolderOrderAction(List<FolderLayoutModel> folderModels, FolderLayoutModel fromItem, int toPosition)
	{
		// Carries the full folder list together with the moved item and its target index, so
		// whatever handles the action has the whole ordering to work from.
		UpdateFolderOrderAction action = new UpdateFolderOrderAction(folderModels, fromItem, toPosition);
		busHelper.post(action);
		return action;
	}

	/**
	 * Sends action GetFolderExportAction.
	 */
	protected GetFolderExportAction sendGetFolderExportAction(String folderId)
	{
		// The export result comes back as an OnFolderExportEvent through
		// HandleOnFolderExportEvent, not through the returned action.
		GetFolderExportAction action = new GetFolderExportAction(folderId);
		busHelper.post(action);
		return action;
	}

	@Override
	protected int getMainLayoutRes()
	{
		// Layout resource this screen supplies to FragmentBase.
		return R.layout.fragment_inventory;
	}

	/**
	 * Called for each folder list result delivered while the fragment is resumed.
	 */
	public abstract void HandleOnFoldersEvent(OnFoldersEvent event);

	public abstract void HandleOnNewFolderResponseEvent(OnNewFolderResponseEvent event);

	public abstract void HandleOnFolderExportEvent(OnFolderExportEvent event);

}
