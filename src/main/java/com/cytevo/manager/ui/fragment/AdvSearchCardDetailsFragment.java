/*
 * Collects the rarity, power, toughness and loyalty filters of an advanced card search into the
 * AdvSearchObject obtained from the parent AdvancedSearchFragment, and after each change asks the
 * parent to rerun the search through getResults. setup must run first: it resolves the parent and
 * the search object, then wires the three comparison blocks, each a number field plus an operator
 * chip group. Rarity chips are built only when an OnRaritiesEvent arrives, which needs the
 * fragment registered on the bus; registration happens when it becomes visible and is dropped in
 * onPause. clearLayout puts every filter back to its empty state.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.StringHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.api.model.RarityModel;
import com.cytevo.manager.business.event.OnRaritiesEvent;
import com.cytevo.manager.business.model.AdvSearchObject;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.ui.fragment.generated.AdvSearchCardDetailsFragmentGenerated;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public class AdvSearchCardDetailsFragment extends AdvSearchCardDetailsFragmentGenerated {

    public static final String TAG = AdvSearchCardDetailsFragment.class.getSimpleName();

    /**
     * Holds one checkable chip per rarity; it stays empty until the first OnRaritiesEvent, and
     * that emptiness is what setUserVisibleHint checks before requesting rarities.
     */
    private ChipGroup chipGroupRarity;

    private ChipGroup chipGroupPower;
    private ChipGroup chipGroupToughness;
    private ChipGroup chipGroupLoyalty;
    private TextInputEditText etPowerNumber;
    private TextInputEditText etToughnessNumber;
    private TextInputEditText etLoyaltyNumber;

    private View comparisonOperatorPower;
    private View comparisonOperatorToughness;
    private View comparisonOperatorLoyalty;

    /**
     * Set only in setup and only when a parent fragment exists; every listener in this class calls
     * getResults on it.
     */
    private AdvancedSearchFragment parentFrag;

    /**
     * Filled in place by the listeners below; it is fetched from the parent in setup.
     */
    private AdvSearchObject advSearchObject;



    public static AdvSearchCardDetailsFragment newInstance() {
        return new AdvSearchCardDetailsFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        // Hides the activity's bottom navigation while this screen is shown.
        getBottomNavigationView().setVisibility(View.GONE);
        chipGroupRarity = getView().findViewById(R.id.chip_group_rarity);

        if (getParentFragment() != null) {

            //Get a reference to the parent Fragment so that we can access the fragment's values
            parentFrag = (AdvancedSearchFragment) getParentFragment();

            //Get a reference to the AdvSearchObject so that it can be filled
            advSearchObject = parentFrag.getAdvSearchObject();


            // Guarantees a list exists so the rarity chip listener can add and remove models
            // without null checks.
            if (advSearchObject.getRarity() == null)
                advSearchObject.setRarity(new ArrayList<>());

        }

        // Must come before the three setup calls below, since they search for their views inside
        // the containers found here.
        setupIncludedLayouts();

        setupPower();
        setupToughness();
        setupLoyalty();

    }

    /**
     * The three containers reuse one layout, so each holds children with the same ids
     * (et_quantity, chip_comparison_operator); looking children up inside a given container is
     * what keeps power, toughness and loyalty apart.
     */
    private void setupIncludedLayouts() {
        comparisonOperatorPower = getView().findViewById(R.id.comparison_operator_power);
        comparisonOperatorToughness = getView().findViewById(R.id.comparison_operator_toughness);
        comparisonOperatorLoyalty = getView().findViewById(R.id.comparison_operator_loyalty);
    }

    private void setupPower() {
        etPowerNumber = comparisonOperatorPower.findViewById(R.id.et_quantity);
        etPowerNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the raw text on every keystroke, so an emptied field stores an empty
                // string, and reruns the search each time.
                advSearchObject.setPowerNumber(s.toString());
                parentFrag.getResults();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        chipGroupPower = comparisonOperatorPower.findViewById(R.id.chip_comparison_operator);
        chipGroupPower.setOnCheckedChangeListener((group, checkedId) -> {

            // -1 means no chip in the group is checked; unchecking only clears the operator and
            // leaves the stored number as it was.
            if (group.getCheckedChipId() == -1) {
                advSearchObject.setPower(null);

            } else {

                Chip chip = chipGroupPower.findViewById(chipGroupPower.getCheckedChipId());
                advSearchObject.setPower(chip.getText().toString());
                // Copies the current field text along with the chip label so operator and number
                // are stored together; a null Editable falls back to "0".
                advSearchObject.setPowerNumber(etPowerNumber.getText() == null ? "0" : etPowerNumber.getText().toString());
            }

            parentFrag.getResults();
        });
    }

    /**
     * Same pattern as setupPower, with the same -1 and null handling, but writing the toughness
     * fields of the search object.
     */
    private void setupToughness() {
        etToughnessNumber = comparisonOperatorToughness.findViewById(R.id.et_quantity);
        etToughnessNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                advSearchObject.setToughnessNumber(s.toString());
                parentFrag.getResults();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        chipGroupToughness = comparisonOperatorToughness.findViewById(R.id.chip_comparison_operator);
        chipGroupToughness.setOnCheckedChangeListener((group, checkedId) -> {

            if (group.getCheckedChipId() == -1) {
                advSearchObject.setToughness(null);

            } else {

                Chip chip = chipGroupToughness.findViewById(chipGroupToughness.getCheckedChipId());
                advSearchObject.setToughness(chip.getText().toString());
                advSearchObject.setToughnessNumber(etToughnessNumber.getText() == null ? "0" : etToughnessNumber.getText().toString());
            }

            parentFrag.getResults();
        });
    }

    /**
     * Same pattern as setupPower, writing the loyalty fields of the search object.
     */
    private void setupLoyalty() {
        etLoyaltyNumber = comparisonOperatorLoyalty.findViewById(R.id.et_quantity);
        etLoyaltyNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                advSearchObject.setLoyaltyNumber(s.toString());
                parentFrag.getResults();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        chipGroupLoyalty = comparisonOperatorLoyalty.findViewById(R.id.chip_comparison_operator);
        chipGroupLoyalty.setOnCheckedChangeListener((group, checkedId) -> {

            if (group.getCheckedChipId() == -1) {
                advSearchObject.setLoyalty(null);

            } else {

                Chip chip = chipGroupLoyalty.findViewById(chipGroupLoyalty.getCheckedChipId());
                advSearchObject.setLoyalty(chip.getText().toString());
                advSearchObject.setLoyaltyNumber(etLoyaltyNumber.getText() == null ? "0" : etLoyaltyNumber.getText().toString());
            }

            parentFrag.getResults();
        });
    }


    @Override
    public void HandleOnRaritiesEvent(OnRaritiesEvent event) {
        // Drops any earlier chips so a repeated event rebuilds the list instead of appending
        // duplicates.
        chipGroupRarity.removeAllViews();

        for (final RarityModel model : event.getRarities()) {

            Chip chip = new Chip(getAppCompatActivity());

            // Names are matched exactly and in lower case; a rarity with any other name still gets
            // a chip, only without a colour selector or icon.
            if (model.getName().equals(("common"))) {
                chip.setChipBackgroundColor(getResources().getColorStateList(R.color.chip_selector_rarity_common));
                chip.setChipIcon(getResources().getDrawable(R.drawable.common_background));
            }
            if (model.getName().equals(("uncommon"))) {
                chip.setChipBackgroundColor(getResources().getColorStateList(R.color.chip_selector_rarity_uncommon));
                chip.setChipIcon(getResources().getDrawable(R.drawable.uncommon_background));
            }
            if (model.getName().equals(("rare"))) {
                chip.setChipBackgroundColor(getResources().getColorStateList(R.color.chip_selector_rarity_rare));
                chip.setChipIcon(getResources().getDrawable(R.drawable.rare_background));
            }
            if (model.getName().equals(("mythic"))) {
                chip.setChipBackgroundColor(getResources().getColorStateList(R.color.chip_selector_rarity_mythic));
                chip.setChipIcon(getResources().getDrawable(R.drawable.mythic_background));
            }
            // The label comes from StringHelper.getPascalCaseName, and the chip id is the model's
            // id cast to int.
            chip.setText(StringHelper.getPascalCaseName(model.getName()));
            chip.setId((int) model.getId());
            // The checkmark stays hidden because checking is shown by hiding the rarity icon
            // instead, as done in the listener below.
            chip.setCheckedIconVisible(false);
            chip.setCheckable(true);
            chip.setClickable(true);
            chip.setChipStrokeWidth(3);
            chip.setChipStrokeColor(getResources().getColorStateList(R.color.chip_faint_stroke_selector));
            chip.setTextColor(getResources().getColor(R.color.material_white));
            chip.setChipIconVisible(true);
            chip.setChipStartPadding(getResources().getDimensionPixelSize(R.dimen.chip_padding_icon));
            chip.setChipCornerRadiusResource(R.dimen.chip_padding_icon);
            chip.setChipIconSize(getResources().getDimensionPixelSize(R.dimen.grid_item_offset));

            //need to update parent adv search object when check state changes
            chip.setOnCheckedChangeListener((buttonView, isChecked) -> {

                // The contains test keeps the same model from being added twice if the checked
                // callback fires again for a chip already in the list.
                if (isChecked) {

                    //Add the chip to the adv search object arraylist
                    if (!advSearchObject.getRarity().contains(model))
                        advSearchObject.getRarity().add(model);


                    //change the padding of chip now that the icon is hidden
                    Chip chip1 = (Chip) buttonView;
                    chip1.setChipIconVisible(false);   // this is for the icon. being a little confusing, set icon to false to remove it from chip
                    // Shrinks the start padding to fit the now hidden icon; the else branch
                    // restores both icon and padding.
                    chip1.setChipStartPadding(getResources().getDimensionPixelSize(R.dimen.chip_no_padding_icon));

                } else {
                    //Remove the chip from the adv search object list
                    advSearchObject.getRarity().remove(model);

                    Chip chip1 = (Chip) buttonView;
                    chip1.setChipIconVisible(true);   // show the icon again
                    chip1.setChipStartPadding(getResources().getDimensionPixelSize(R.dimen.chip_padding_icon));
                }
                // Runs for both check and uncheck, so every toggle starts a new search.
                parentFrag.getResults();
            });
            chipGroupRarity.addView(chip);
            chip.animate();
        }
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) { }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!busHelper.isRegistered(this)) {
                busHelper.register(this);
            }

            // Only request the rarities if they haven't been loaded yet
            if (chipGroupRarity != null && chipGroupRarity.getChildCount() == 0) {
                // Skipped while setup has not run yet (chipGroupRarity still null) or once chips
                // exist; a later visible hint tries again.
                sendGetRaritiesAction();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checking isRegistered first means unregister is only called when a registration actually
        // happened.
        if (busHelper.isRegistered(this)) {
            busHelper.unregister(this);
        }
    }

    @Override
    public void clearLayout() {
        // Any exception, such as a null field when this runs before setup, is reported to
        // Crashlytics as non-fatal instead of crashing, and the steps after the failing one are
        // skipped.
        try {
            if (chipGroupRarity != null)
                chipGroupRarity.clearCheck();

            // Replaces the rarity list with a new empty one rather than relying on chip listeners
            // to remove each model.
            advSearchObject.setRarity(new ArrayList<>());

            advSearchObject.setPowerNumber(null);
            advSearchObject.setPower(null);
            // setText fires the TextWatcher above, which stores "0" as the power number and calls
            // getResults, so the null set just before does not remain.
            etPowerNumber.setText("0");
            chipGroupPower.clearCheck();

            advSearchObject.setToughness(null);
            advSearchObject.setToughnessNumber(null);
            // As with power, the watcher leaves "0" stored and triggers another search; loyalty
            // below behaves the same way.
            etToughnessNumber.setText("0");
            chipGroupToughness.clearCheck();

            advSearchObject.setLoyalty(null);
            advSearchObject.setLoyaltyNumber(null);
            etLoyaltyNumber.setText("0");
            chipGroupLoyalty.clearCheck();
        } catch (Exception ex) {
            FirebaseCrashlyticsHelper.nonFatalException(ex);
        }
    }
}
