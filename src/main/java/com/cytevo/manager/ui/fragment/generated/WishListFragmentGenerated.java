/*
 * Holds the bus wiring for the wish list screen. It subscribes to busHelper between onResume and
 * onPause and posts a filtered request for wish-list cards. The resulting OnCardsInWishListEvent
 * is forwarded to an abstract handler implemented by the subclass.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetCardsInWishListAction;
import com.cytevo.manager.business.event.OnCardsInWishListEvent;

public abstract class WishListFragmentGenerated extends FragmentBase {

	private static final String TAG = "WishListFragmentGenerated";

	protected WishListFragmentGenerated()
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The check keeps repeated onResume calls from registering the fragment more than once.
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

	public void onEventMainThread(OnCardsInWishListEvent event)
	{
		HandleOnCardsInWishListEvent(event);
	}

	/**
	 * Sends action GetCardsInWishListAction.
	 */
	protected GetCardsInWishListAction sendGetCardsInWishListAction(String filters)
	{
		// The filters string goes into the action as given and the posted instance is returned.
		GetCardsInWishListAction action = new GetCardsInWishListAction(filters);
		busHelper.post(action);
		return action;
	}

	@Override
	protected int getMainLayoutRes()
	{
		return R.layout.fragment_wish_list;
	}

	public abstract void HandleOnCardsInWishListEvent(OnCardsInWishListEvent event);

}
