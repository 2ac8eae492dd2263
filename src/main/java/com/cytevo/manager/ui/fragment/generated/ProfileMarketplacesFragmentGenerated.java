/*
 * Supplies the profile marketplaces layout to FragmentBase; it has no arguments, bus subscription
 * or actions.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

public abstract class ProfileMarketplacesFragmentGenerated extends FragmentBase {

	private static final String TAG = "ProfileMarketplacesFragmentGenerated";

	protected ProfileMarketplacesFragmentGenerated()
	{
	}

	@Override
	protected int getMainLayoutRes()
	{
		return R.layout.fragment_profile_marketplaces;
	}

}
