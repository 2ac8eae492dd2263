/*
 * Shows an About screen: hides the bottom navigation, wires the toolbar's back arrow, sets a fixed
 * description text and shows the installed app version read from the package manager.
 */
package com.cytevo.manager.ui.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.R;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.ui.fragment.generated.AboutFragmentGenerated;

public class AboutFragment extends AboutFragmentGenerated {
	public static final String TAG = "AboutFragment";

	// =============================================================================================
	// CONSTRUCTORS
	// =============================================================================================

	public static AboutFragment newInstance() {
		return new AboutFragment();
	}

	// =============================================================================================
	// ANNOTATED METHODS
	// =============================================================================================
	@Override
	protected void setup(Bundle savedInstanceState) {
		super.setup(savedInstanceState);
		getBottomNavigationView().setVisibility(View.GONE);
		setupToolbar();
		// getView() must be non-null here, because every lookup below goes through it.
		TextView versionName = getView().findViewById(R.id.tv_version_name);
		TextView description = getView().findViewById(R.id.TV_desc);
		description.setText(R.string.about_description_mtg);

		try {
			// Looks up this app's own package with flags 0; a versionName of 2.1 is shown as v2.1.
			PackageInfo packageInfo = getAppCompatActivity().getPackageManager().getPackageInfo(getAppCompatActivity().getPackageName(), 0);
			versionName.setText("v" + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, the error is reported as non-fatal and the version label keeps
			// its layout text while the screen still opens.
			FirebaseCrashlyticsHelper.nonFatalException(e);
			e.printStackTrace();
		}

	}

	private void setupToolbar() {

		Toolbar myToolbar = getView().findViewById(R.id.toolbar);
		// The back arrow runs the activity's back handling, the same path the system back button
		// takes.
		myToolbar.setNavigationOnClickListener(view -> getAppCompatActivity().onBackPressed());
	}


	// =============================================================================================
	// LISTENER
	// =============================================================================================

	@Override
	public void HandleOnErrorEvent(OnErrorEvent event) {

	}


}
