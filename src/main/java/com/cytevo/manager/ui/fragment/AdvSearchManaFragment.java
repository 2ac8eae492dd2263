/*
 * Lets the user pick mana colors in two separate rows (regular colors and commander colors),
 * choose an OR/AND color match mode, and set a CMC comparison. Every choice is written into the
 * AdvSearchObject owned by the parent AdvancedSearchFragment, and then the parent is asked for
 * fresh results. setup must run first: it fetches the parent and the shared object, binds the
 * views, paints every mana icon in its disabled look, attaches the listeners and wires the CMC
 * inputs. Each mana view keeps its on/off state in its view tag, and the two string lists mirror
 * which tokens are on. clearLayout resets the shared object, the lists, the tags and the inputs
 * together.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.R;
import com.cytevo.manager.business.model.AdvSearchObject;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.ui.fragment.generated.AdvSearchManaFragmentGenerated;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

public class AdvSearchManaFragment extends AdvSearchManaFragmentGenerated {
    public static final String TAG = "AdvSearchManaFragment";

    /**
     * Shown only while at least one color in the regular row is on; its checked position decides
     * the color match mode.
     */
    private ToggleSwitch tsManaMatch;

    private TextInputEditText etCmcNumber;
    private ChipGroup chipGroupCMC;
    private View comparisonOperatorCmc;

    private View includedMana;
    private View includedCommander;

    private TextView tvManaBlack;
    private TextView tvManaBlue;
    private TextView tvManaColorless;
    private TextView tvManaGreen;
    private TextView tvManaRed;
    private TextView tvManaWhite;

    private TextView tvCommanderManaBlack;
    private TextView tvCommanderManaBlue;
    private TextView tvCommanderManaColorless;
    private TextView tvCommanderManaGreen;
    private TextView tvCommanderManaRed;
    private TextView tvCommanderManaWhite;

    /**
     * Tag values that mark a mana view as on or off; manaListener flips between them and
     * clearLayout writes DISABLED back.
     */
    private String ENABLED = "enabled";
    private String DISABLED = "disabled";

    /**
     * Tokens such as "{G}" for the colors currently on in each row, handed to advSearchObject on
     * every change. clearLayout swaps in new lists, so it has to give the object the new
     * references again.
     */
    private List<String> colorList = new ArrayList<>();
    private List<String> commanderColorList = new ArrayList<>();

    private AdvSearchObject advSearchObject;
    private AdvancedSearchFragment parentFrag;

    /**
     * Takes no arguments; all search state comes from the parent fragment in setup.
     */
    public static AdvSearchManaFragment newInstance() {
        return new AdvSearchManaFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        getBottomNavigationView().setVisibility(View.GONE);

        // When there is no parent fragment, parentFrag and advSearchObject stay null, and every
        // listener below dereferences both, so those listeners work only when this fragment is a
        // child of AdvancedSearchFragment.
        if (getParentFragment() != null) {
            parentFrag = (AdvancedSearchFragment) getParentFragment();
            advSearchObject = parentFrag.getAdvSearchObject();
        }

        // Order matters: setupMana and setupCMC use views that setupViews binds.
        setupViews();
        setupMana();
        setupCMC();
    }

    private void setupViews() {
        tsManaMatch = (ToggleSwitch) getView().findViewById(R.id.text_switch_mana_match);
        // Only the checked side writes a mode: position 0 sets "OR" and any other position sets
        // "AND". Results are requested on every change, including when isChecked is false and the
        // mode is left as it was.
        tsManaMatch.setOnToggleSwitchChangeListener((position, isChecked) -> {
            if (isChecked) {
                if (position == 0) {
                    advSearchObject.setColorMatch("OR");
                } else {
                    advSearchObject.setColorMatch("AND");
                }
            }

            parentFrag.getResults();
        });

        comparisonOperatorCmc = getView().findViewById(R.id.comparison_operator_cmc);

        // Both rows include the same child layout, so their mana views share IDs; each view is
        // looked up inside its own row container to get the right instance.
        includedMana = getView().findViewById(R.id.disabled_mana);
        includedCommander = getView().findViewById(R.id.disabled_mana_commander);

        tvManaGreen = includedMana.findViewById(R.id.tv_mana_green);
        tvManaRed = includedMana.findViewById(R.id.tv_mana_red);
        tvManaBlue = includedMana.findViewById(R.id.tv_mana_blue);
        tvManaBlack = includedMana.findViewById(R.id.tv_mana_black);
        tvManaWhite = includedMana.findViewById(R.id.tv_mana_white);
        tvManaColorless = includedMana.findViewById(R.id.tv_mana_colorless);

        tvCommanderManaGreen = includedCommander.findViewById(R.id.tv_mana_green);
        tvCommanderManaRed = includedCommander.findViewById(R.id.tv_mana_red);
        tvCommanderManaBlue = includedCommander.findViewById(R.id.tv_mana_blue);
        tvCommanderManaBlack = includedCommander.findViewById(R.id.tv_mana_black);
        tvCommanderManaWhite = includedCommander.findViewById(R.id.tv_mana_white);
        tvCommanderManaColorless = includedCommander.findViewById(R.id.tv_mana_colorless);
    }

    private void setupMana() {
        setupManaInitState();
        setupManaListeners();
    }

    /**
     * Paints all twelve mana views with their "disabled" icon token. It leaves the view tags
     * untouched, even though manaListener reads them.
     */
    private void setupManaInitState() {
        tvManaGreen.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Gdisabled}"), TextView.BufferType.SPANNABLE);
        tvManaBlack.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Bdisabled}"), TextView.BufferType.SPANNABLE);
        tvManaBlue.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Udisabled}"), TextView.BufferType.SPANNABLE);
        tvManaWhite.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Wdisabled}"), TextView.BufferType.SPANNABLE);
        tvManaRed.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Rdisabled}"), TextView.BufferType.SPANNABLE);
        tvManaColorless.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Cdisabled}"), TextView.BufferType.SPANNABLE);

        tvCommanderManaGreen.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Gdisabled}"), TextView.BufferType.SPANNABLE);
        tvCommanderManaBlack.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Bdisabled}"), TextView.BufferType.SPANNABLE);
        tvCommanderManaBlue.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Udisabled}"), TextView.BufferType.SPANNABLE);
        tvCommanderManaWhite.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Wdisabled}"), TextView.BufferType.SPANNABLE);
        tvCommanderManaRed.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Rdisabled}"), TextView.BufferType.SPANNABLE);
        tvCommanderManaColorless.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Cdisabled}"), TextView.BufferType.SPANNABLE);
    }

    /**
     * One listener serves all twelve views and tells the two rows apart by the parent's id.
     */
    private void setupManaListeners() {
        tvManaGreen.setOnClickListener(manaListener);
        tvManaBlack.setOnClickListener(manaListener);
        tvManaBlue.setOnClickListener(manaListener);
        tvManaWhite.setOnClickListener(manaListener);
        tvManaRed.setOnClickListener(manaListener);
        tvManaColorless.setOnClickListener(manaListener);

        tvCommanderManaGreen.setOnClickListener(manaListener);
        tvCommanderManaBlack.setOnClickListener(manaListener);
        tvCommanderManaBlue.setOnClickListener(manaListener);
        tvCommanderManaWhite.setOnClickListener(manaListener);
        tvCommanderManaRed.setOnClickListener(manaListener);
        tvCommanderManaColorless.setOnClickListener(manaListener);
    }

    /**
     * Flips the clicked view's tag, then uses the new tag to add or drop the color token and
     * repaint the icon. Each tag must already hold ENABLED or DISABLED before the first click,
     * because getTag() is dereferenced; this class sets tags only in clearLayout. Example: a green
     * view tagged DISABLED becomes ENABLED, "{G}" is appended to colorList and the "{G}" icon
     * replaces "{Gdisabled}".
     */
    private final View.OnClickListener manaListener = view -> {
        view.setTag(view.getTag().equals(DISABLED) ? ENABLED : DISABLED);

        switch (view.getId()) {
            case R.id.tv_mana_green: {
                // The view's direct parent must be the row container: a parent id of disabled_mana
                // means the regular row, and any other id is treated as the commander row.
                if (((View) view.getParent()).getId() == R.id.disabled_mana) {
                    addOrRemoveMana(view.getTag().equals(ENABLED), colorList, "{G}");
                    tvManaGreen.setText(view.getTag().equals(ENABLED) ? IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{G}") : IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Gdisabled}"), TextView.BufferType.SPANNABLE);
                } else {
                    addOrRemoveMana(view.getTag().equals(ENABLED), commanderColorList, "{G}");
                    tvCommanderManaGreen.setText(view.getTag().equals(ENABLED) ? IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{G}") : IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Gdisabled}"), TextView.BufferType.SPANNABLE);
                }
                break;
            }

            case R.id.tv_mana_black: {
                if (((View) view.getParent()).getId() == R.id.disabled_mana) {
                    addOrRemoveMana(view.getTag().equals(ENABLED), colorList, "{B}");
                    tvManaBlack.setText(view.getTag().equals(ENABLED) ? IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{B}") : IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Bdisabled}"), TextView.BufferType.SPANNABLE);
                } else {
                    addOrRemoveMana(view.getTag().equals(ENABLED), commanderColorList, "{B}");
                    tvCommanderManaBlack.setText(view.getTag().equals(ENABLED) ? IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{B}") : IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Bdisabled}"), TextView.BufferType.SPANNABLE);
                }
                break;
            }

            case R.id.tv_mana_blue: {
                if (((View) view.getParent()).getId() == R.id.disabled_mana) {
                    addOrRemoveMana(view.getTag().equals(ENABLED), colorList, "{U}");
                    tvManaBlue.setText(view.getTag().equals(ENABLED) ? IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{U}") : IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Udisabled}"), TextView.BufferType.SPANNABLE);
                } else {
                    addOrRemoveMana(view.getTag().equals(ENABLED), commanderColorList, "{U}");
                    tvCommanderManaBlue.setText(view.getTag().equals(ENABLED) ? IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{U}") : IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Udisabled}"), TextView.BufferType.SPANNABLE);
                }
                break;
            }

            case R.id.tv_mana_white: {
                if (((View) view.getParent()).getId() == R.id.disabled_mana) {
                    addOrRemoveMana(view.getTag().equals(ENABLED), colorList, "{W}");
                    tvManaWhite.setText(view.getTag().equals(ENABLED) ? IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{W}") : IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Wdisabled}"), TextView.BufferType.SPANNABLE);
                } else {
                    addOrRemoveMana(view.getTag().equals(ENABLED), commanderColorList, "{W}");
                    tvCommanderManaWhite.setText(view.getTag().equals(ENABLED) ? IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{W}") : IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Wdisabled}"), TextView.BufferType.SPANNABLE);
                }
                break;
            }

            case R.id.tv_mana_red: {
                if (((View) view.getParent()).getId() == R.id.disabled_mana) {
                    addOrRemoveMana(view.getTag().equals(ENABLED), colorList, "{R}");
                    tvManaRed.setText(view.getTag().equals(ENABLED) ? IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{R}") : IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Rdisabled}"), TextView.BufferType.SPANNABLE);
                } else {
                    addOrRemoveMana(view.getTag().equals(ENABLED), commanderColorList, "{R}");
                    tvCommanderManaRed.setText(view.getTag().equals(ENABLED) ? IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{R}") : IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Rdisabled}"), TextView.BufferType.SPANNABLE);
                }
                break;
            }

            case R.id.tv_mana_colorless: {
                if (((View) view.getParent()).getId() == R.id.disabled_mana) {
                    addOrRemoveMana(view.getTag().equals(ENABLED), colorList, "{C}");
                    tvManaColorless.setText(view.getTag().equals(ENABLED) ? IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{C}") : IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Cdisabled}"), TextView.BufferType.SPANNABLE);
                } else {
                    addOrRemoveMana(view.getTag().equals(ENABLED), commanderColorList, "{C}");
                    tvCommanderManaColorless.setText(view.getTag().equals(ENABLED) ? IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{C}") : IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), "{Cdisabled}"), TextView.BufferType.SPANNABLE);
                }
                break;
            }
        }

        // The toggle follows colorList alone. It hides when colorList is empty, whatever
        // commanderColorList holds.
        tsManaMatch.setVisibility(colorList.isEmpty() ? View.GONE : View.VISIBLE);
        parentFrag.getResults();
    };

    private void setupCMC() {
        // The CMC number field and operator chips sit inside the included comparison_operator_cmc
        // layout.
        etCmcNumber = comparisonOperatorCmc.findViewById(R.id.et_quantity);
        etCmcNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                advSearchObject.setCmcNumber(s.toString());
                parentFrag.getResults();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        chipGroupCMC = comparisonOperatorCmc.findViewById(R.id.chip_comparison_operator);
        chipGroupCMC.setOnCheckedChangeListener((chipGroup, checkedId) -> {
            // Reads the group's current checked id rather than checkedId. With nothing checked,
            // the operator is cleared to null but the stored number is left as it was.
            if (chipGroup.getCheckedChipId() == View.NO_ID) {
                advSearchObject.setCmc(null);
            } else {
                // The operator is the chip's visible label. The number is read again from the
                // field so that a value typed before an operator was chosen is kept, with "0" when
                // the field has no Editable.
                Chip chip = chipGroupCMC.findViewById(chipGroupCMC.getCheckedChipId());
                advSearchObject.setCmc(chip.getText().toString());
                advSearchObject.setCmcNumber(etCmcNumber.getText() == null ? "0" : etCmcNumber.getText().toString());
            }

            parentFrag.getResults();
        });
    }


    /**
     * add appends the token, and remove drops its first occurrence (it does nothing when the token
     * is absent). Because the tag alternates, each token is added once and removed once per on/off
     * cycle. Both lists are sent to advSearchObject again, whichever one changed.
     */
    private void addOrRemoveMana(boolean isEnabled, List<String> tempList, String color) {
        if (isEnabled) tempList.add(color);
        else tempList.remove(color);

        advSearchObject.setCommanderColor(commanderColorList);
        advSearchObject.setColor(colorList);

        parentFrag.getResults();
    }

    /**
     * Resets every CMC and color criterion in the shared object and returns the views to their
     * starting look. Any exception is reported to Crashlytics as non-fatal instead of propagating.
     */
    @Override
    public void clearLayout() {
        try {
            advSearchObject.setCmc(null);
            advSearchObject.setCmcNumber(null);

            // New lists are created rather than cleared, then assigned to advSearchObject, so the
            // object and the fragment point at the same empty lists.
            commanderColorList = new ArrayList<>();
            colorList = new ArrayList<>();

            advSearchObject.setCommanderColor(commanderColorList);
            advSearchObject.setColor(colorList);

            // Returning every tag to DISABLED keeps the next click consistent with the disabled
            // icons that setupManaInitState repaints below.
            tvManaGreen.setTag(DISABLED);
            tvManaBlack.setTag(DISABLED);
            tvManaBlue.setTag(DISABLED);
            tvManaWhite.setTag(DISABLED);
            tvManaRed.setTag(DISABLED);
            tvManaColorless.setTag(DISABLED);

            tvCommanderManaGreen.setTag(DISABLED);
            tvCommanderManaBlack.setTag(DISABLED);
            tvCommanderManaBlue.setTag(DISABLED);
            tvCommanderManaWhite.setTag(DISABLED);
            tvCommanderManaRed.setTag(DISABLED);
            tvCommanderManaColorless.setTag(DISABLED);

            setupManaInitState();
            // This passes through the TextWatcher, so cmcNumber ends up as "0" rather than the
            // null set above, and a search is requested.
            etCmcNumber.setText("0");
            chipGroupCMC.clearCheck();
        } catch (Exception ex) {
            FirebaseCrashlyticsHelper.nonFatalException(ex);
        }
    }

    /**
     * Empty: error events delivered here change nothing in this fragment.
     */
    @Override
    public void HandleOnErrorEvent(OnErrorEvent onErrorEvent) {

    }
}
