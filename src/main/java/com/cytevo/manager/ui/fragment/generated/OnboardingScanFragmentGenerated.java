/*
 * Supplies the ready_to_scan layout to FragmentBase and adds no bus subscription or arguments.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

public abstract class OnboardingScanFragmentGenerated extends FragmentBase {

	private static final String TAG = "OnboardingScanFragmentGenerated";

	protected OnboardingScanFragmentGenerated()
	{
	}

	@Override
	protected int getMainLayoutRes()
	{
		return R.layout.ready_to_scan;
	}

}
