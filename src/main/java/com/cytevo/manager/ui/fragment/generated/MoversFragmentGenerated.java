/*
 * Reads a changeType string from the fragment arguments in setup. It subscribes to busHelper only
 * between onResume and onPause, and forwards each OnMoversEvent to an abstract handler. It posts
 * no requests of its own.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.event.OnMoversEvent;

public abstract class MoversFragmentGenerated extends FragmentBase {

	private static final String TAG = "MoversFragmentGenerated";

	/**
	 * Field for changeType argument.
	 */
	protected static final String ARG_CHANGETYPE = "changeType";

	/**
	 * Field for changeType argument.
	 */
	protected String changeType;

	protected MoversFragmentGenerated()
	{
	}

	protected void setup(Bundle savedInstanceState)
	{
		super.setup(savedInstanceState);

		if (getArguments() != null) {
			this.changeType = BundleHelper.getString(getArguments(), ARG_CHANGETYPE);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The guard prevents a second registration when onResume repeats without a pause.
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

	public void onEventMainThread(OnMoversEvent event)
	{
		// The subclass handler receives the event unchanged.
		HandleOnMoversEvent(event);
	}

	@Override
	protected int getMainLayoutRes()
	{
		return R.layout.fragment_movers;
	}

	public abstract void HandleOnMoversEvent(OnMoversEvent event);

}
