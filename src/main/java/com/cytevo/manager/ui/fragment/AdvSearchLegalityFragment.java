/*
 * Records which legality format choices the user picked for an advanced card search. Seven chip
 * groups, one per format, share one listener that maps the group's id to a format name with
 * getLegalityType and stores the checked chip's label under that name in legalityModelList, so
 * each format holds at most one value. After each change the map goes to the parent's
 * AdvSearchObject and the parent reruns the search; the same listener also swaps chip icons and
 * padding. clearLayout empties the map and unchecks every group.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.R;
import com.cytevo.manager.business.model.AdvSearchObject;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.ui.fragment.generated.AdvSearchLegalityFragmentGenerated;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;

/**
 * Callbacks:
 * onCheckedChanged
 */
public class AdvSearchLegalityFragment extends AdvSearchLegalityFragmentGenerated {

    public static final String TAG = AdvSearchLegalityFragment.class.getSimpleName();

    private ChipGroup includeCgPioneer;
    private ChipGroup includeCgStandard;
    private ChipGroup includeCgCommander;
    private ChipGroup includeCgLegacy;
    private ChipGroup includeCgModern;
    private ChipGroup includeCgPauper;
    private ChipGroup includeCgVintage;

    private AdvancedSearchFragment parentFrag;

    private AdvSearchObject advSearchObject;

    /**
     * Format name mapped to the label of the checked chip in that format's group; an absent key
     * means no choice for that format.
     */
    private HashMap<String, String> legalityModelList = new HashMap<>();

    public static AdvSearchLegalityFragment newInstance() {
        return new AdvSearchLegalityFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        getBottomNavigationView().setVisibility(View.GONE);

        if (getParentFragment() != null) {
            //Get a reference to the parent Fragment so that we can access the fragment's values
            parentFrag = (AdvancedSearchFragment) getParentFragment();

            //Get a reference to the AdvSearchObject so that it can be filled
            advSearchObject = parentFrag.getAdvSearchObject();
        }

        // Every group gets the same listener; the group's id is what tells the listener which
        // format changed.
        includeCgPioneer = getView().findViewById(R.id.cg_legality_pioneer);
        includeCgPioneer.setOnCheckedChangeListener(chipGroupListener);
        includeCgStandard = getView().findViewById(R.id.cg_legality_standard);
        includeCgStandard.setOnCheckedChangeListener(chipGroupListener);
        includeCgCommander = getView().findViewById(R.id.cg_legality_commander);
        includeCgCommander.setOnCheckedChangeListener(chipGroupListener);
        includeCgLegacy = getView().findViewById(R.id.cg_legality_legacy);
        includeCgLegacy.setOnCheckedChangeListener(chipGroupListener);
        includeCgModern = getView().findViewById(R.id.cg_legality_modern);
        includeCgModern.setOnCheckedChangeListener(chipGroupListener);
        includeCgPauper = getView().findViewById(R.id.cg_legality_pauper);
        includeCgPauper.setOnCheckedChangeListener(chipGroupListener);
        includeCgVintage = getView().findViewById(R.id.cg_legality_vintage);
        includeCgVintage.setOnCheckedChangeListener(chipGroupListener);
    }


    private final ChipGroup.OnCheckedChangeListener chipGroupListener = (group, checkedId) -> {

        //**Note that checkedId will return -1 if the chip is deselected

        if (checkedId == -1) {
            // If all chips are removed, remove it from the list
            legalityModelList.remove(getLegalityType(group.getId()));
            advSearchObject.setLegalityModelList(legalityModelList);
        }

        // Walks every chip in the group to update icons: the checked chip loses its icon and start
        // padding, all others get them back.
        for (int i = 0; i < group.getChildCount(); i++) {
            final Chip chip = (Chip) group.getChildAt(i);

            // When checkedId is -1 no chip matches, so every chip takes the else branch and shows
            // its icon again.
            if (chip.getId() == checkedId) {
                // put overwrites the earlier choice for this format, e.g. picking a second chip in
                // the Standard group replaces the Standard entry.
                legalityModelList.put(getLegalityType(group.getId()), chip.getText().toString());
                advSearchObject.setLegalityModelList(legalityModelList);
                // Icon visibility is the inverse of the checked state, with the start padding
                // chosen to match.
                chip.setChipIconVisible(!chip.isChecked());
                chip.setChipStartPadding(chip.isChecked() ? getResources().getDimensionPixelSize(R.dimen.chip_no_padding_icon) : getResources().getDimensionPixelSize(R.dimen.chip_padding_icon));
            } else {
                chip.setChipIconVisible(true);   // show the icon again on chips that are not selected
                chip.setChipStartPadding(getResources().getDimensionPixelSize(R.dimen.chip_padding_icon));
            }
        }

        // Reruns the search after both selection and deselection.
        parentFrag.getResults();
    };

    @Override
    public void clearLayout() {
        try {
            // A new empty map replaces all stored choices before the groups are unchecked.
            legalityModelList = new HashMap<>();
            advSearchObject.setLegalityModelList(legalityModelList);
            includeCgPioneer.clearCheck();
            includeCgStandard.clearCheck();
            includeCgCommander.clearCheck();
            includeCgLegacy.clearCheck();
            includeCgModern.clearCheck();
            includeCgPauper.clearCheck();
            includeCgVintage.clearCheck();

        } catch (Exception ex) {
            FirebaseCrashlyticsHelper.nonFatalException(ex);
        }
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) { }

    //region Helper Methods

    private String getLegalityType(int id) {
        // Keys are capitalised format names; an id not listed here falls through to the default.
        switch (id) {
            case R.id.cg_legality_commander: return "Commander";
            case R.id.cg_legality_pioneer: return "Pioneer";
            case R.id.cg_legality_standard: return "Standard";
            case R.id.cg_legality_legacy: return "Legacy";
            case R.id.cg_legality_modern: return "Modern";
            case R.id.cg_legality_pauper: return "Pauper";
            case R.id.cg_legality_vintage: return "Vintage";
            default: return "";
        }
    }

    //endregion
}
