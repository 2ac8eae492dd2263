/*
 * Supplies the profile shop layout to FragmentBase; it has no arguments, bus subscription or
 * actions.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

public abstract class ProfileCytevoShopFragmentGenerated extends FragmentBase {

	private static final String TAG = "ProfileCytevoShopFragmentGenerated";

	protected ProfileCytevoShopFragmentGenerated()
	{
	}

	@Override
	protected int getMainLayoutRes()
	{
		return R.layout.fragment_profile_cytevo_shop;
	}

}
