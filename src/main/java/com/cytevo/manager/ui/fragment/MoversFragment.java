/*
 * Shows one time frame's list of price movers inside the movers pager. newInstance stores the time
 * frame in the arguments, setup reads it back and builds the list, and HandleOnMoversEvent fills
 * the list when a result arrives whose action has the same time frame. For the Weekly and Monthly
 * frames, unless the unlock preference is set, the loaded list is blurred, a click-blocking view
 * is shown and a premium button is offered; Daily always hides the button. The holder fragment
 * reads rvMovers and progressBar directly to show a loading state.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.GetMoversAction;
import com.cytevo.manager.business.event.OnMoversEvent;
import com.cytevo.manager.business.model.MoverModel;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.MoversAdapter;
import com.cytevo.manager.ui.adapter.wrapper.MoverWrapper;
import com.cytevo.manager.ui.fragment.generated.MoversFragmentGenerated;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class MoversFragment extends MoversFragmentGenerated {

    public static final String TAG = "MoversFragment";
    /**
     * Argument key for the time frame; the values used are "Daily", "Weekly" and "Monthly", and a
     * result is shown only when it equals GetMoversAction.getTimeFrame().
     */
    private static final String ARG_CHANGE_TYPE = "changeType";
    private MoversAdapter mAdapter;
    private String timeFrame;

    private TextView tvMoversHeader;
    private CardView cvCollectionHeader;

    protected RecyclerView rvMovers;
    protected ProgressBar progressBar;

    /**
     * Set by checkUnlock and read later in HandleOnMoversEvent to decide whether to blur the list.
     */
    private boolean unlockMovers;
    private FrameLayout Fl_mainblur;
    private View viewDisableclick;
    private RelativeLayout LL_unlock;
    private MaterialButton try_premium;


    public static MoversFragment newInstance(String timeFrame) {
        MoversFragment fragment = new MoversFragment();
        Bundle args = new Bundle();
        BundleHelper.put(args, ARG_CHANGE_TYPE, timeFrame);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setup(Bundle inState) {
        super.setup(inState);
        Fl_mainblur = (FrameLayout) getView().findViewById(R.id.Fl_mainblur);
        viewDisableclick = (View) getView().findViewById(R.id.viewDisableclick);
        try_premium = (MaterialButton) getView().findViewById(R.id.try_premium);


        if (getArguments() != null) {
            timeFrame = BundleHelper.getString(getArguments(), ARG_CHANGE_TYPE);
        }
        progressBar = getView().findViewById(R.id.progressBar);
        tvMoversHeader = getView().findViewById(R.id.tv_movers_section_header);
        cvCollectionHeader = getView().findViewById(R.id.cardview_movers_section_header_collection);
        setupRecyclerView();
    }

    /**
     * Hides the premium button when movers are unlocked; otherwise shows it, labelled get_premium
     * if the free trial was already used and try_premium_free if not, with a tap opening the
     * pre-subscription screen.
     */
    private void checkUnlock() {


        unlockMovers = ManagerPreferencesHelper.getInstance().getUnlockMovers();
        boolean usedPremiumTrial = ManagerPreferencesHelper.getInstance().getUsedPremiumTrial();

        if (unlockMovers) {
            try_premium.setVisibility(View.GONE);
        }else{
            try_premium.setVisibility(View.VISIBLE);
            if(usedPremiumTrial){
                try_premium.setText(R.string.get_premium);
            }else{
                try_premium.setText(R.string.try_premium_free);
            }
            try_premium.setOnClickListener(v -> NavigationHelper.getInstance().navigateToPreSubscriptionFragment((AppCompatActivity) getActivity()));
        }
    }

    private void setupRecyclerView() {
        rvMovers = getView().findViewById(R.id.rv_movers);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mAdapter = new MoversAdapter();

        // The list's own size does not depend on its content, so item changes do not force the
        // RecyclerView to re-measure itself.
        rvMovers.setHasFixedSize(true);
        rvMovers.setLayoutManager(layoutManager);
        rvMovers.setAdapter(mAdapter);
    }

    @Override
    public void HandleOnMoversEvent(OnMoversEvent event) {
        LogHelper.getInstance().debug(TAG, "OnMoversEvent");

        // Runs before the time frame check, so the button follows the preferences even when the
        // result belongs to another page.
        if (timeFrame.equals("Weekly") || timeFrame.equals("Monthly")) {
            checkUnlock();
        } else {
            try_premium.setVisibility(View.GONE);
        }

        GetMoversAction action = (GetMoversAction) event.getAction();
        // The collection header follows the "isMyCollection" preference, also regardless of time
        // frame.
        cvCollectionHeader.setVisibility(PreferencesHelper.getPreferences(getAppCompatActivity().getApplicationContext(), "isMyCollection", false) ? View.VISIBLE : View.GONE);

        // Only results for this page's time frame touch the header, list and progress bar.
        if (timeFrame.equals(action.getTimeFrame())) {
            int typeFoil = ManagerPreferencesHelper.getInstance().getMoversFoilPriceIndex();
            String title;
            // Foil index 0 shows the plain format; any other value appends the foil label, e.g.
            // "STANDARD" becomes "STANDARD " followed by type_foil.
            if (typeFoil == 0) {
                title = action.getFormat();
            } else {
                title = action.getFormat() + " " + getString(R.string.type_foil);
            }
            tvMoversHeader.setText(title);

            List dataSet = new ArrayList<>();
            for (MoverModel model : event.getMovers()) {
                MoverWrapper wrapper = new MoverWrapper(model);
                dataSet.add(wrapper);
            }
            mAdapter.updateDataSet(dataSet);

            mAdapter.notifyDataSetChanged();

            progressBar.setVisibility(View.GONE);
            rvMovers.setVisibility(View.VISIBLE);

            if (timeFrame.equals("Weekly") || timeFrame.equals("Monthly")) {
                if(!unlockMovers){
                    // Posted to the main looper with zero delay so the blur runs after the current
                    // message, once the new rows have been handed to the list; the null check
                    // skips it if the fragment lost its activity in between.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            if (getAppCompatActivity() != null) {
                                Blurry.with(getAppCompatActivity().getApplicationContext())
                                        .radius(25)
                                        .sampling(2)
                                        .onto(Fl_mainblur);
                            }
                        }
                    }, 0);
                    viewDisableclick.setVisibility(View.VISIBLE);
                }

            }

        }


    }

    /**
     * On an error the progress bar is hidden so the tab does not keep loading.
     */
    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
        LogHelper.getInstance().debug(TAG, "OnErrorEvent");
        // progressBar stays null until setup has run.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    protected Integer getBottomNavigationId() {
        return R.id.navigation_movers_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching lets the adapter, which this fragment keeps in a field, drop its link to the
        // destroyed RecyclerView.
        rvMovers.setAdapter(null);
    }
}
