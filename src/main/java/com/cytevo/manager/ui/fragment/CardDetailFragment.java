/*
 * Shows one card layout's details in a two-column grid, in a language the user can switch. Loading
 * runs as a chain. onResume requests layout info when nothing is loaded.
 * HandleOnCardLayoutInfoEvent picks the entries matching currentCodeLanguage, falling back to the
 * first entry, and then requests layout content. HandleOnCardLayoutContentEvent appends one
 * wrapper per content section to the same wrappers list. Choosing a language from the sheet stores
 * it and restarts the chain, and the report button opens an email compose screen whose subject
 * carries the layout id.
 */
package com.cytevo.manager.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.api.model.LayoutContentModel;
import com.cytevo.manager.api.model.LayoutInfoModel;
import com.cytevo.manager.business.event.OnCardLayoutContentEvent;
import com.cytevo.manager.business.event.OnCardLayoutInfoEvent;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.LanguageHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.ui.adapter.CardDetailAdapter;
import com.cytevo.manager.ui.adapter.wrapper.CardDetailLayoutContentDetailWrapper;
import com.cytevo.manager.ui.adapter.wrapper.CardDetailLayoutContentGridWrapper;
import com.cytevo.manager.ui.adapter.wrapper.CardDetailLayoutContentHeaderWrapper;
import com.cytevo.manager.ui.adapter.wrapper.CardDetailLayoutContentQuoteWrapper;
import com.cytevo.manager.ui.adapter.wrapper.CardDetailLayoutInfoWrapper;
import com.cytevo.manager.ui.fragment.generated.CardDetailFragmentGenerated;
import com.cytevo.manager.ui.fragment.sheetdialog.LanguagesSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class CardDetailFragment extends CardDetailFragmentGenerated {

    public static final String TAG = "CardDetailFragment";

    private RecyclerView rvCardDetail;
    private TextView tvLanguage;
    private ImageButton IB_report;

    private CardDetailAdapter mAdapter;
    /**
     * Holds the info wrapper(s) first, then the content wrappers appended after them. It is
     * rebuilt on each info event, and it is null before the first load and after the view is
     * destroyed.
     */
    private List<Object> wrappers;

    /**
     * Language entries from the last info event; the language picker lists their codes.
     */
    private List<LayoutInfoModel> layoutInfoModels = new ArrayList<>();

    /**
     * Starts as "en", is replaced in setup by the saved preference, and is reset to "en" when no
     * info entry matches.
     */
    protected String currentCodeLanguage = "en";

    public static CardDetailFragment newInstance(long layoutId) {
        CardDetailFragment fragment = new CardDetailFragment();
        Bundle args = new Bundle();
        BundleHelper.put(args, "layoutId", layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        // Hides the host's bottom navigation only if it is currently visible.
        if (getBottomNavigationView().getVisibility() == View.VISIBLE) {
            getBottomNavigationView().setVisibility(View.GONE);
        }

        tvLanguage = getView().findViewById(R.id.tv_language);
        IB_report = getView().findViewById(R.id.IB_report);

        // Both views share one listener, which branches on the clicked view's id.
        tvLanguage.setOnClickListener(changeCardLanguage);
        IB_report.setOnClickListener(changeCardLanguage);

        // A language chosen later from the sheet changes only this field; it is not saved back to
        // preferences here.
        currentCodeLanguage = ManagerPreferencesHelper.getInstance().getCardLanguage();

        setupRecyclerView();
    }

    private List<String> loadLanguages() {
        List<String> temp = new ArrayList<>();
        // Collects one code per info entry, duplicates included, before LanguageHelper orders
        // them.
        for (LayoutInfoModel model : layoutInfoModels) {
            temp.add(model.getLanguageCode());
        }

        return LanguageHelper.getInstance().orderLanguageCodes(getContext(), temp);
    }

    private void setupRecyclerView() {
        rvCardDetail = getView().findViewById(R.id.rv_card_detail);
        rvCardDetail.setHasFixedSize(true);
        mAdapter = new CardDetailAdapter();

        final GridLayoutManager layoutManager = new GridLayoutManager(getAppCompatActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 20 is laid out in one of the two columns, everything else spans the full width
                return mAdapter.getItemViewType(position) == 20 ? 1 : 2;
            }
        });

        rvCardDetail.setLayoutManager(layoutManager);
        rvCardDetail.setAdapter(mAdapter);
    }

    private void showCurrentLanguage() {
        int langIconRes = LanguageHelper.getInstance().getLanguageIconByCode(getContext(), currentCodeLanguage);
        Drawable languageIconLeft = getResources().getDrawable(langIconRes);
        Drawable languageIconRight = getResources().getDrawable(R.drawable.ic_arrow_drop_down_white_24dp);
        // Puts the language icon on the left and a drop-down arrow on the right of the label.
        tvLanguage.setCompoundDrawablesWithIntrinsicBounds(languageIconLeft, null, languageIconRight, null);
        tvLanguage.setText(LanguageHelper.getInstance().getLanguageNameByCode(getContext(), currentCodeLanguage));
    }

    private void launchEmail(long layoutId) {
        // If the version lookup fails, the version stays empty and the subject is still built.
        String version = "";
        try {
            version = getAppCompatActivity().getPackageManager().getPackageInfo(getAppCompatActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }
        String iden = "mtg";

        // For layout 42 the subject ends with "Reporting Card Issue (Layout Id: 42)", preceded by
        // the upper-cased identifier and the app version.
        String subj = iden.toUpperCase() +
                " Card Manager Android " + version +
                " - Reporting Card Issue (Layout Id: " + layoutId + ")";
        String uriText =
                "mailto:support@company.example" +
                        "?subject=" + subj;
        Uri uri = Uri.parse(uriText);

        // ACTION_SENDTO with a mailto URI targets email apps. If none is installed, the exception
        // is only reported as non-fatal and the user sees nothing.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(uri);

        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException exception) {
            FirebaseCrashlyticsHelper.nonFatalException(exception);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches only when nothing is loaded, so coming back to a loaded screen keeps its list.
        // Once onDestroyView nulls wrappers, a recreated view fetches again.
        if (wrappers == null || wrappers.size() == 0) {
            sendGetCardLayoutInfoAction(layoutId);
        }
    }

    @Override
    public void HandleOnCardLayoutInfoEvent(OnCardLayoutInfoEvent res) {
        LogHelper.getInstance().debug(TAG, "OnCardLayoutInfoEvent");

        // If the info list is empty, wrappers stays empty, the adapter is not updated and no
        // content is requested.
        wrappers = new ArrayList<>();

        if (!res.getCardLayoutInfo().isEmpty()) {
            boolean languageCodeExists = false;
            layoutInfoModels = res.getCardLayoutInfo();
            // Every entry whose code matches adds its own wrapper and refreshes the language
            // label, so duplicate codes produce several info rows.
            for (int i = 0; i < layoutInfoModels.size(); i++) {
                if (layoutInfoModels.get(i).getLanguageCode().equals(currentCodeLanguage)) {
                    languageCodeExists = true;

                    showCurrentLanguage();
                    wrappers.add(new CardDetailLayoutInfoWrapper(res.getCardLayoutInfo().get(i)));
                }
            }

            // With no match, the label switches to "en" while the first entry is shown, whatever
            // that entry's own code is.
            if (wrappers.isEmpty()) {
                languageCodeExists = true;
                currentCodeLanguage = "en";
                showCurrentLanguage();
                wrappers.add(new CardDetailLayoutInfoWrapper(res.getCardLayoutInfo().get(0)));
            }

            if (languageCodeExists) {
                mAdapter.updateDataSet(wrappers);
                mAdapter.notifyDataSetChanged();
            }

            // Content is requested only after the info wrappers exist, so content rows always
            // follow them in the list.
            sendGetCardLayoutContentAction(layoutId);
        }
    }

    @Override
    public void HandleOnCardLayoutContentEvent(OnCardLayoutContentEvent res) {
        LogHelper.getInstance().debug(TAG, "OnCardLayoutContentEvent");

        // Each section is chosen by its title key; "Detail List" and any unrecognised key fall
        // through to the detail wrapper.
        for (LayoutContentModel model : res.getCardLayoutContent()) {
            switch (model.getTitleKey()) {
                case "Header":
                    wrappers.add(new CardDetailLayoutContentHeaderWrapper(model));
                    break;
                case "Cell List":
                    wrappers.add(new CardDetailLayoutContentGridWrapper(model));
                    break;
                case "Quote List":
                    wrappers.add(new CardDetailLayoutContentQuoteWrapper(model));
                    break;
                case "Detail List":
                default:
                    wrappers.add(new CardDetailLayoutContentDetailWrapper(model));
                    break;
            }
        }

        mAdapter.updateDataSet(wrappers);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent onErrorEvent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the adapter releases its views. Clearing wrappers and layoutInfoModels makes
        // the next onResume reload from scratch.
        rvCardDetail.setAdapter(null);

        wrappers = null;
        layoutInfoModels = new ArrayList<>();

        tvLanguage.setOnClickListener(null);
    }

    private final View.OnClickListener changeCardLanguage = (v) -> {
        switch (v.getId()) {
            case R.id.tv_language:
                LanguagesSheetDialogFragment langDialog = LanguagesSheetDialogFragment.newInstance();
                langDialog.setLanguageCodes(loadLanguages());
                langDialog.setChangeLanguageListener(codeLanguage -> {
                    // Restarts the chain: the info event rebuilds wrappers for the new language
                    // and then re-requests the content.
                    currentCodeLanguage = codeLanguage;
                    sendGetCardLayoutInfoAction(layoutId);
                });
                langDialog.show(getAppCompatActivity().getSupportFragmentManager(), "");
                break;
            case R.id.IB_report:
                launchEmail(layoutId);
                break;
        }
    };
}
