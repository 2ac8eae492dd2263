/*
 * Supplies the profile friends layout to FragmentBase, with no arguments, bus subscription or
 * actions.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

public abstract class ProfileFriendsFragmentGenerated extends FragmentBase {

	private static final String TAG = "ProfileFriendsFragmentGenerated";

	protected ProfileFriendsFragmentGenerated()
	{
	}

	@Override
	protected int getMainLayoutRes()
	{
		return R.layout.fragment_profile_friends;
	}

}
