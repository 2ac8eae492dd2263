/*
 * Sets up a page of three link cards, and each card opens a web address from string resources
 * through an ACTION_VIEW intent. If no installed app can handle the address, a short toast is
 * shown instead of a crash. An optional "changeType" string argument is read into tabType when
 * arguments are present.
 */
package com.cytevo.manager.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.ui.fragment.generated.DSLairFragmentGenerated;

public class DSLairFragment extends DSLairFragmentGenerated {

    public static final String TAG = "DSLairFragment";
    /**
     * Argument key for the optional tab type string read in setup.
     */
    private static final String ARG_CHANGE_TYPE = "changeType";

    private String tabType;
    private CardView CV_dragonshieldLink;
    private CardView CV_sleeveLink;
    private LinearLayout LL_sleeve;
    private CardView CV_webshopLink;

    public DSLairFragment() { }

    public static DSLairFragment newInstance() {
        return new DSLairFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        // newInstance sets no arguments, so getArguments returns null for fragments made that way;
        // this check keeps the read from failing.
        if (getArguments() != null) {
            tabType = BundleHelper.getString(getArguments(), ARG_CHANGE_TYPE);
        }
        setupViews();

    }

    private void setupViews() {
        CV_dragonshieldLink = getView().findViewById(R.id.CV_dragonshieldLink);
        CV_webshopLink = getView().findViewById(R.id.CV_webshopLink);
        CV_sleeveLink = getView().findViewById(R.id.CV_sleeveLink);
        LL_sleeve = getView().findViewById(R.id.LL_sleeve);

        // Each card looks up its address only when tapped, using getString on the fragment's
        // resources.
        CV_dragonshieldLink.setOnClickListener(view -> BrowseUrl(getString(R.string.dragonshield_url)));
        CV_webshopLink.setOnClickListener(view -> BrowseUrl(getString(R.string.webshop_url)));
        CV_sleeveLink.setOnClickListener(view -> BrowseUrl(getString(R.string.sleevecrafter_url)));
    }

    /**
     * Uri.parse does not check the text. A bad or unhandled address only shows up as
     * ActivityNotFoundException when no app accepts the intent.
     */
    private void BrowseUrl(String url) {
        try {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        }catch (ActivityNotFoundException e) {
            // Catching the exception here keeps a missing browser or handler from crashing the
            // app.
            Toast.makeText(getActivity(), "Invalid URL.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent eventArgs) {
    }

}
