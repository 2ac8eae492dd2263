/*
 * Shows one card layout so the user can add a copy of it to a folder, and collects language,
 * condition, foil printing, quantity, price and purchase date into a FolderCardModel. Views are
 * looked up and images loaded in setup; onResume requests the layout and header,
 * HandleOnLayoutEvent starts a fresh model and requests the expansion and languages, and
 * HandleOnCardLanguagesEvent builds the chips and picks defaults, which ends in a market price
 * request. Picking another expansion changes layoutId and reruns the same chain, so every
 * selection made before is discarded. The fields folderCardModel, layoutModel, layoutId and the
 * flags textEdited and switchCheckedByUser are shared by the handlers and listeners. The floating
 * button reads the form into the model, sends it and leaves the screen.
 */
package com.cytevo.manager.ui.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.appbase.helper.ResourceHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.api.enumeration.ConditionEnumServiceEnum;
import com.cytevo.manager.api.model.CardLanguageModel;
import com.cytevo.manager.api.model.ExpansionModel;
import com.cytevo.manager.api.model.FolderCardModel;
import com.cytevo.manager.api.model.LayoutModel;
import com.cytevo.manager.business.event.OnAllExpansionNamesForCardEvent;
import com.cytevo.manager.business.event.OnCardLanguagesEvent;
import com.cytevo.manager.business.event.OnCardMarketPriceEvent;
import com.cytevo.manager.business.event.OnExpansionEvent;
import com.cytevo.manager.business.event.OnHeaderInfoEvent;
import com.cytevo.manager.business.event.OnLayoutEvent;
import com.cytevo.manager.business.event.OnLayoutIdWhenExpansionChangesEvent;
import com.cytevo.manager.business.model.ExpansionIconModel;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.LanguageHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.listener.ExpansionChangeListener;
import com.cytevo.manager.ui.controller.OutlineTextView;
import com.cytevo.manager.ui.fragment.generated.AddCardFragmentGenerated;
import com.cytevo.manager.ui.fragment.sheetdialog.ChangeExpansionSheetDialogFragment;
import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nvanbenschoten.motion.ParallaxImageView;

import java.util.Calendar;
import java.util.List;

public class AddCardFragment extends AddCardFragmentGenerated implements DatePickerDialog.OnDateSetListener {

    /**
     * Used as the tag for the debug log calls in the event handlers.
     */
    public final static String TAG = "AddCardFragment";

    /**
     * The record being filled in. HandleOnLayoutEvent replaces it with a new instance, and the
     * chip and switch listeners write into whichever instance is current when they fire.
     */
    @SuppressWarnings({"NullableProblems", "unused"})
    protected FolderCardModel folderCardModel = new FolderCardModel();

    /**
     * Stays null until HandleOnLayoutEvent runs. Everything that reads it (the switch listener,
     * the edition click, the expansion listener, setKnownChips and the expansion handler) is
     * reached only after that handler, either directly or through the listeners it binds.
     */
    @SuppressWarnings({"NullableProblems", "unused"})
    protected LayoutModel layoutModel;

    @SuppressWarnings({"unused", "NullableProblems"})
    protected Chip chipDateBought;

    private TextView tvRarityCode, tvCardName, tvType, tvEdition, tvEditionCode, tvManaCost, tvCreaturePower, tvFoilLabel;

    protected TextView tvCurrencyLabel;
    @SuppressWarnings("unused")
    private ImageView ivSmallImage, IV_expand_collapse, condition_expand_collapse;

    private ParallaxImageView ivBigImage;
    private ImageView ivExpansionPoke;

    @SuppressWarnings("unused")
    private OutlineTextView tvIcon;

    @SuppressWarnings("NullableProblems")
    private CoordinatorLayout clAddCard;

    protected FloatingActionButton fabAddCard;

    @SuppressWarnings("NullableProblems")
    protected ChipGroup chipGroupCondition, chipGroupLanguage;

    protected TextInputEditText etQuantity, etPrice;

    protected Switch switchFoil;

    /**
     * textEdited becomes true once the price field gets focus, and from then on market prices no
     * longer overwrite the price. switchCheckedByUser becomes true on a switch change made while
     * its listener is attached, and from then on the price handler stops setting the switch on its
     * own.
     */
    private boolean textEdited = false, switchCheckedByUser = false;
    /**
     * The state the next configLanguageChips call will render. Each call renders this state and
     * then flips it.
     */
    private boolean islanguageExpand = false;
    private boolean isconditionExpand = false;
    /**
     * Chip indexes that are checked again after a group is rebuilt. They are found by matching
     * languageIdselected and conditionIdselected.
     */
    private int languagepositionselcted = 0;
    private int conditionpositionselcted = 0;
    /**
     * Id of the last checked language chip and int value of the last checked condition. Both start
     * at 0.
     */
    private long languageIdselected;
    private int conditionIdselected;

    private final IconHelper iconHelper = IconHelper.getInstance();

    /**
     * The foil printing is stored as 2 and the non-foil printing as 1. A market price request for
     * the new printing follows, and its handler may fill in the price.
     */
    private final CompoundButton.OnCheckedChangeListener switchCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            switchCheckedByUser = true;
            folderCardModel.setFK_Printing_Id(isChecked ? 2L : 1L);
            sendGetCardMarketPriceAction(layoutModel.getFK_PhysicalCard_Id(), isChecked);
        }
    };

    /**
     * Factory that puts the starting layout id and the target folder id into the fragment
     * arguments.
     */
    public static AddCardFragment newInstance(long layoutId, String folderFriendlyId) {
        AddCardFragment fragment = new AddCardFragment();
        Bundle args = new Bundle();
        BundleHelper.put(args, "layoutId", layoutId);
        BundleHelper.put(args, "folderFriendlyId", folderFriendlyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        // The bottom navigation stays hidden on this screen.
        if(getBottomNavigationView().getVisibility()==View.VISIBLE)
            getBottomNavigationView().setVisibility(View.GONE);

        aditionalSetup();
    }

    /**
     * setupViews has to run first, because loadCardImage and setupCalendar use the views it looks
     * up.
     */
    protected void aditionalSetup() {
        setupViews();
        loadCardImage();
        setupCalendar();
        ManagerPreferencesHelper.getInstance().getMarketplaceLabel();
    }

    /**
     * Applies the saved expand states, builds both chip groups and then picks the default chips.
     * Each config call returns its flipped flag, so true means the chips are now collapsed and the
     * expand icon is shown.
     */
    private void setupConditionsAndLanguages() {
        boolean shouldExpandlanguages = ManagerPreferencesHelper.getInstance().isLanguageExpand();
        boolean shouldExpandcondition = ManagerPreferencesHelper.getInstance().isConditionExpand();

        islanguageExpand = shouldExpandlanguages;
        isconditionExpand = shouldExpandcondition;

        boolean shouldCollapseLanguages = configLanguageChips(LanguageHelper.getInstance().getLanguages(getContext().getApplicationContext()));
        IV_expand_collapse.setBackground(shouldCollapseLanguages ?
                ContextCompat.getDrawable(getAppCompatActivity(), R.drawable.ic_expand_white_24dp) :
                ContextCompat.getDrawable(getAppCompatActivity(), R.drawable.ic_collapse_white_24dp));

        boolean shouldCollapsecondition = configConditionChips();
        condition_expand_collapse.setBackground(shouldCollapsecondition ?
                ContextCompat.getDrawable(getAppCompatActivity(), R.drawable.ic_expand_white_24dp) :
                ContextCompat.getDrawable(getAppCompatActivity(), R.drawable.ic_collapse_white_24dp));

        setKnownChips();
    }

    /**
     * A single dialog is created here, starting on today's date. Its selection arrives in
     * onDateSet. The chip starts with today's date in year-month-day form, and Calendar months
     * count from 0, so month index 0 is written as 01.
     */
    private void setupCalendar() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getAppCompatActivity(),
                R.style.MyDatePickerStyle, this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        chipDateBought.setText(String.format("%d-%02d-%02d",calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));

        chipDateBought.setOnClickListener(v ->
                datePickerDialog.show()
        );
    }

    /**
     * Bound again each time HandleOnLayoutEvent calls cardChangesListeners, so the click always
     * writes into the current folderCardModel.
     */
    protected void setFabListener() {
        fabAddCard.setOnClickListener(v -> {
            // The price is stored in hundredths, rounded to the nearest. For example "2.5" gives
            // 250, and empty text gives 0.
            float priceAsFloat;
            try {
                priceAsFloat = !etPrice.getText().toString().isEmpty() ? Float.valueOf(etPrice.getText().toString()) * 100 : 0;
            } catch (NumberFormatException e) {
                // Text that is not a number is stored as 0 as well.
                priceAsFloat = 0;
            }
            folderCardModel.setPriceBought(
                    Math.round(priceAsFloat));

            // The chip text always comes from the year-month-day format, so removing the dashes
            // leaves one number made of the year digits followed by two month digits and two day
            // digits.
            folderCardModel.setDateBought(
                    Integer.valueOf(chipDateBought.getText().toString().replace("-", "")));

            // An empty or zero quantity is stored as 1
            String quantityText = etQuantity.getText().toString();
            folderCardModel.setQuantity(
                    quantityText.isEmpty() || Integer.valueOf(quantityText) == 0 ? 1 : Integer.valueOf(quantityText));

            // The printing is read from the switch again here. The price handler can flip the
            // switch while its listener is detached, and in that case the model was never updated.
            folderCardModel.setFK_Printing_Id(
                    switchFoil.isChecked() ? 2L : 1L);
            sendNewFolderCardAction(folderCardModel);
            // The screen closes right after the card is sent.
            getAppCompatActivity().onBackPressed();
        });
    }

    /**
     * Uses getView(), so it must run once the fragment's view exists. Along with the lookups it
     * shows the marketplace currency symbol and binds the expand icons, the full-image clicks and
     * the price focus listener.
     */
    private void setupViews() {

        tvRarityCode = getView().findViewById(R.id.tv_rarity_code);

        tvFoilLabel = getView().findViewById(R.id.tv_foil_label);

        tvCurrencyLabel = getView().findViewById(R.id.tv_currency_label);
        tvCurrencyLabel.setText(ManagerPreferencesHelper.getInstance().getMarketplaceCurrencySymbol());

        tvIcon = getView().findViewById(R.id.tv_card_edition);

        clAddCard = getView().findViewById(R.id.cl_add_card);

        chipGroupLanguage = getView().findViewById(R.id.chip_group_language);

        chipGroupCondition = getView().findViewById(R.id.chip_group_condition);

        ivBigImage = getView().findViewById(R.id.iv_big_image);

        ivSmallImage = getView().findViewById(R.id.iv_small_image);

        switchFoil = getView().findViewById(R.id.switch_foil);

        tvEdition = getView().findViewById(R.id.tv_edition);

        tvEditionCode = getView().findViewById(R.id.tv_edition_code);

        etQuantity = getView().findViewById(R.id.et_quantity);

        etPrice = getView().findViewById(R.id.et_price);

        fabAddCard = getView().findViewById(R.id.fab_add_card);

        tvCardName = getView().findViewById(R.id.tv_card_name);

        chipDateBought = getView().findViewById(R.id.chip_date_bought);

        tvCreaturePower = getView().findViewById(R.id.tv_creature_power);

        tvType = getView().findViewById(R.id.tv_type);

        tvManaCost = getView().findViewById(R.id.tv_mana_cost);

        IV_expand_collapse = getView().findViewById(R.id.IV_expand_collapse);

        condition_expand_collapse = getView().findViewById(R.id.condition_expand_collapse);

        IV_expand_collapse.setOnClickListener(expandcollapseListener);
        condition_expand_collapse.setOnClickListener(conditionexpandcollapseListener);

        clAddCard.setOnClickListener(cardImageFullListener);
        ivSmallImage.setOnClickListener(cardImageFullListener);
        etPrice.setOnFocusChangeListener(onFocusChangeListener);

    }

    /**
     * These listeners all read layoutModel, so they are bound from HandleOnLayoutEvent and not
     * from setupViews.
     */
    private void cardChangesListeners() {
        tvEdition.setOnClickListener(v -> sendGetAllExpansionNamesForCardAction(layoutModel.getFK_LayoutInfo_Id()));

        switchFoil.setOnCheckedChangeListener(switchCheckChangeListener);

        setFabListener();
    }

    /**
     * Rebuilds both groups with labels always shown. There is one language chip per model and one
     * condition chip per enum constant. A checked chip writes its language id, or the enum
     * constant parsed back from its label, into folderCardModel.
     */
    private void configChips(List<CardLanguageModel> languagesModelData) {
        chipGroupLanguage.removeAllViews();

        for (CardLanguageModel languageModel : languagesModelData) {
            Chip language_chip = new Chip(getAppCompatActivity());
            language_chip.setText(languageModel.getName());
            language_chip.setCheckedIconVisible(false);
            language_chip.setCheckable(true);
            language_chip.setClickable(true);
            language_chip.setChipStrokeWidth(3);
            language_chip.setChipStrokeColor(
                    ResourceHelper.getColorSelector(getAppCompatActivity(), R.color.chip_stroke_selector));
            language_chip.setChipBackgroundColor(
                    ResourceHelper.getColorSelector(getAppCompatActivity(), R.color.chip_selector));
            language_chip.setTextColor(
                    ResourceHelper.getColorSelector(getAppCompatActivity(), R.color.chip_text_color_selector));
            language_chip.setChipStartPaddingResource(R.dimen.sd_open_elevation);
            language_chip.setChipIcon(
                    ContextCompat.getDrawable(getAppCompatActivity(),
                            LanguageHelper.getInstance().getLanguageIconById(getContext(), (int) languageModel.getId())));

            language_chip.setOnCheckedChangeListener((buttonview, isChecked) -> {
                if (isChecked) {
                    folderCardModel.setFK_Language_Id(languageModel.getId());
                }
            });
            chipGroupLanguage.addView(language_chip);
            language_chip.animate();
        }

        chipGroupCondition.removeAllViews();
        // Condition int values start at 1, so value 1 uses iconsCondition[0].
        int[] iconsCondition = iconHelper.getConditionIcons();
        for (ConditionEnumServiceEnum conditionEnum : ConditionEnumServiceEnum.values()) {

            Chip condition_chip = new Chip(getAppCompatActivity(), null,
                    R.style.Widget_MaterialComponents_Chip_Choice);
            condition_chip.setText(conditionEnum.name());
            condition_chip.setCheckedIconVisible(false);
            condition_chip.setCheckable(true);
            condition_chip.setClickable(true);
            condition_chip.setChipStrokeWidth(3);
            condition_chip.setChipStrokeColor(
                    getResources().getColorStateList(R.color.chip_stroke_selector));
            condition_chip.setChipBackgroundColorResource(R.color.chip_selector);
            condition_chip.setTextColor(
                    ResourceHelper.getColorSelector(getAppCompatActivity(), R.color.chip_text_color_selector));
            condition_chip.setChipIconSizeResource(R.dimen.condition_chip_size);
            condition_chip.setChipStartPaddingResource(R.dimen.sd_open_elevation);
            condition_chip.setChipIcon(
                    ContextCompat.getDrawable(getAppCompatActivity(), iconsCondition[conditionEnum.getIntValue() - 1]));
            condition_chip.setOnCheckedChangeListener((buttonview, isChecked) -> {
                if (isChecked) {
                    folderCardModel.setCondition(
                            ConditionEnumServiceEnum.valueOf(condition_chip.getText().toString()));
                }
            });
            chipGroupCondition.addView(condition_chip);
            condition_chip.animate();
        }
    }

    /**
     * Renders the language chips in the current expand state, saves that state to preferences and
     * returns the flipped flag. Example: with the flag true, the chips show their names and the
     * preference is set to true; the flag then becomes false and false is returned, so the
     * collapse icon is shown. With an empty list, nothing is saved and the spacing is left as it
     * was.
     */
    public boolean configLanguageChips(List<CardLanguageModel> languagesModelData) {
        chipGroupLanguage.removeAllViews();
        int i = 0;

        for (CardLanguageModel languageModel : languagesModelData) {
            Chip language_chip = new Chip(getAppCompatActivity());

            language_chip.setChipStartPaddingResource(R.dimen.sd_open_elevation);
            if(islanguageExpand) {
                language_chip.setText(languageModel.getName());
                ManagerPreferencesHelper.getInstance().setLanguageExpand(true);
                chipGroupLanguage.setChipSpacingResource(R.dimen.chip_language_expanded_spacing);
            } else {
                // A collapsed chip shows only its icon, with extra end padding.
                language_chip.setText("");
                language_chip.setChipEndPaddingResource(R.dimen.chip_language_right_padding);
                chipGroupLanguage.setChipSpacingResource(R.dimen.chip_language_collapsed_spacing);
                ManagerPreferencesHelper.getInstance().setLanguageExpand(false);
            }

            language_chip.setCheckedIconVisible(false);
            language_chip.setCheckable(true);
            language_chip.setClickable(true);
            language_chip.setChipStrokeWidth(3);
            language_chip.setChipStrokeColor(
                    ResourceHelper.getColorSelector(getAppCompatActivity(), R.color.chip_stroke_selector));
            language_chip.setChipBackgroundColor(
                    ResourceHelper.getColorSelector(getAppCompatActivity(), R.color.chip_selector));
            language_chip.setTextColor(
                    ResourceHelper.getColorSelector(getAppCompatActivity(), R.color.chip_text_color_selector));
            language_chip.setChipIcon(
                    ContextCompat.getDrawable(getAppCompatActivity(),
                            LanguageHelper.getInstance().getLanguageIconById(getContext(), (int) languageModel.getId())));

            // The id is also kept in languageIdselected so the same chip can be checked again
            // after the next rebuild.
            language_chip.setOnCheckedChangeListener((buttonview, isChecked) -> {
                if (isChecked) {
                    folderCardModel.setFK_Language_Id(languageModel.getId());
                    languageIdselected = languageModel.getId();
                }
            });
            // If no chip matches, languagepositionselcted keeps its previous value.
            if (languageModel.getId() == languageIdselected) {
                languagepositionselcted = i;
            }
            chipGroupLanguage.addView(language_chip);
            language_chip.animate();
            i++;
        }
        // Flipping the flag here is what makes each call a toggle.
        islanguageExpand = !islanguageExpand;
        return islanguageExpand;
    }

    /**
     * Same toggle as configLanguageChips, applied to the condition chips, with one chip per
     * ConditionEnumServiceEnum constant. The saved state goes to the condition preference.
     */
    public boolean configConditionChips() {
        chipGroupCondition.removeAllViews();
        int i = 0;

        int[] iconsCondition = iconHelper.getConditionIcons();

        for (ConditionEnumServiceEnum conditionEnum : ConditionEnumServiceEnum.values()) {
            Chip condition_chip = new Chip(getAppCompatActivity(), null,
                    R.style.Widget_MaterialComponents_Chip_Choice);

            condition_chip.setChipStartPaddingResource(R.dimen.sd_open_elevation);
            if(isconditionExpand) {
                condition_chip.setText(conditionEnum.name());
                ManagerPreferencesHelper.getInstance().setConditionExpand(true);
                chipGroupCondition.setChipSpacingResource(R.dimen.chip_condition_expanded_spacing);
            } else {
                condition_chip.setText("");
                condition_chip.setChipEndPaddingResource(R.dimen.chip_condition_right_padding);
                chipGroupCondition.setChipSpacingResource(R.dimen.chip_condition_collapsed_spacing);
                ManagerPreferencesHelper.getInstance().setConditionExpand(false);
            }

            condition_chip.setCheckedIconVisible(false);
            condition_chip.setCheckable(true);
            condition_chip.setClickable(true);
            condition_chip.setChipStrokeWidth(3);
            condition_chip.setChipStrokeColor(
                    getResources().getColorStateList(R.color.chip_stroke_selector));
            condition_chip.setChipBackgroundColorResource(R.color.chip_selector);
            condition_chip.setTextColor(
                    ResourceHelper.getColorSelector(getAppCompatActivity(), R.color.chip_text_color_selector));
            condition_chip.setChipIconSizeResource(R.dimen.condition_chip_size);
            condition_chip.setChipIcon(
                    ContextCompat.getDrawable(getAppCompatActivity(), iconsCondition[conditionEnum.getIntValue() - 1]));
            condition_chip.setOnCheckedChangeListener((buttonview, isChecked) -> {
                if (isChecked) {
                    // When collapsed the label is empty and cannot be parsed, so the enum constant
                    // from this loop step is used.
                    if(!condition_chip.getText().toString().equals("")) {
                        folderCardModel.setCondition(
                                ConditionEnumServiceEnum.valueOf(condition_chip.getText().toString()));
                    } else {
                        folderCardModel.setCondition(
                                ConditionEnumServiceEnum.valueOf(conditionEnum.name()));
                    }
                    // This stores the enum's int value, not the chip position. The loop below
                    // turns it back into a position.
                    conditionIdselected = conditionEnum.getIntValue();
                }
            });

            if (conditionEnum.getIntValue() == conditionIdselected) {
                conditionpositionselcted = i;
            }
            chipGroupCondition.addView(condition_chip);
            condition_chip.animate();
            i++;
        }
        isconditionExpand = !isconditionExpand;
        return isconditionExpand;
    }

    /**
     * Once the price field has had focus, textEdited stays true for the life of the fragment.
     */
    private View.OnFocusChangeListener onFocusChangeListener = (view, b) -> {
        if (b) {
            textEdited = true;
        }
    };

    private View.OnClickListener expandcollapseListener = v -> {
        languageExpandCollpase();
    };

    private View.OnClickListener conditionexpandcollapseListener = v -> {
        ConditionExpandCollpase();
    };

    /**
     * Toggles the language chips and sets the icon. Rebuilding removes every chip, so the saved
     * position is checked again, and its listener stores the language on the model once more.
     */
    private void languageExpandCollpase() {
        IV_expand_collapse.setBackground(configLanguageChips(LanguageHelper.getInstance().getLanguages(getContext().getApplicationContext())) ?
                ContextCompat.getDrawable(getAppCompatActivity(), R.drawable.ic_expand_white_24dp) :
                ContextCompat.getDrawable(getAppCompatActivity(), R.drawable.ic_collapse_white_24dp));

        chipGroupLanguage.check(chipGroupLanguage.getChildAt(languagepositionselcted).getId());
    }

    /**
     * Same as languageExpandCollpase, applied to the condition group.
     */
    private void ConditionExpandCollpase() {
        condition_expand_collapse.setBackground(configConditionChips() ?
                ContextCompat.getDrawable(getAppCompatActivity(), R.drawable.ic_expand_white_24dp) :
                ContextCompat.getDrawable(getAppCompatActivity(), R.drawable.ic_collapse_white_24dp));

        chipGroupCondition.check(chipGroupCondition.getChildAt(conditionpositionselcted).getId());
    }

    /**
     * Reads layoutId when the click happens, so after an expansion change it opens the image of
     * the new layout.
     */
    private View.OnClickListener cardImageFullListener = v ->
            navigationHelper.navigateToCardImageFragment(getAppCompatActivity(),
                    NavigationHelperBase.NavigationMode.Add, layoutId);

    /**
     * Both image URLs are a remote config base string followed by the layout id and a file
     * extension: .jpg for the art crop and the constant extension for the small image. The method
     * runs again when the expansion changes.
     */
    private void loadCardImage() {
        Glide.with(this)
                .load(FirebaseRemoteConfig.getInstance().getString(
                        "blob_url_artcrop") + layoutId + ".jpg")
                .into(ivBigImage);

        Glide.with(this)
                .load(FirebaseRemoteConfig.getInstance().getString(
                        Constants.REMOTE_CONFIG_IMAGE_URL_SMALL_KEY)
                        + layoutId + Constants.PNG_EXTENSION)
                .into(ivSmallImage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterSensorManager in onPause, so the parallax sensor listens only
        // while the fragment is resumed.
        ivBigImage.registerSensorManager();
        // The header is requested again on every resume. The layout is requested again only while
        // its chips are not built, since a new layout replaces the model and resets the chips and
        // quantity the user chose.
        if (chipGroupLanguage.getChildCount() == 0) {
            sendGetLayoutAction(layoutId);
        }
        sendGetHeaderInfoAction(layoutId);
    }

    @Override
    public void onPause() {
        super.onPause();
        ivBigImage.unregisterSensorManager();
    }

    /**
     * The header's top left is shown as the name, its top right as the mana cost with icons, and
     * its middle left as the type.
     */
    @Override
    public void HandleOnHeaderInfoEvent(OnHeaderInfoEvent event) {
        tvCardName.setText(event.getHeader().getTopLeft());
        tvManaCost.setText(iconHelper.getTextWithIcons(getAppCompatActivity(),
                event.getHeader().getTopRight()));
        tvType.setText(event.getHeader().getMiddleLeft());
        tvCreaturePower.setText(event.getHeader().getBottomRight());

        //TODO: TEMP - Should probably hide this field.
        tvCreaturePower.setText("");

    }

    /**
     * Opens a sheet that lists the card's expansions. A choice comes back through
     * expansionChangeListener.
     */
    @Override
    public void HandleOnAllExpansionNamesForCardEvent(OnAllExpansionNamesForCardEvent event) {
        ChangeExpansionSheetDialogFragment changeExpansionSheetDialogFragment =
                ChangeExpansionSheetDialogFragment.newInstance();

        changeExpansionSheetDialogFragment.setExpansionChangeListener(expansionChangeListener);
        changeExpansionSheetDialogFragment.setExpansionModelList(event.getExpansionNames());
        changeExpansionSheetDialogFragment.show(getAppCompatActivity().getSupportFragmentManager(), getTag());
    }

    /**
     * Requests the layout id of the same card in the chosen expansion. The expansion's block code
     * is passed as an integer.
     */
    private ExpansionChangeListener expansionChangeListener = new ExpansionChangeListener() {
        @Override
        public void onChangeExpansion(ExpansionModel expansionModel) {
            sendGetLayoutIdWhenExpansionChangesAction(layoutModel.getFK_LayoutInfo_Id(),
                    expansionModel.getId(), expansionModel.getNumberStr(), Integer.valueOf(expansionModel.getBlockCode()));
        }
    };

    /**
     * layoutId is also used by the image URLs and the full-image click. The layout request that
     * follows reruns the whole chain, which resets the model and rebuilds the chips.
     */
    @Override
    public void HandleOnLayoutIdWhenExpansionChangesEvent(OnLayoutIdWhenExpansionChangesEvent event) {
        layoutId = event.getLayoutIdFromChangeExpansion();
        sendGetLayoutAction(layoutId);
        loadCardImage();
    }

    /**
     * The fresh FolderCardModel drops any language, condition or printing chosen before. Only the
     * folder and card ids are copied from the layout. The chip listeners set the rest again once
     * the languages event rebuilds them.
     */
    @Override
    public void HandleOnLayoutEvent(OnLayoutEvent event) {
        LogHelper.getInstance().debug(TAG, "OnLayoutEvent");

        layoutModel = event.getCardLayout();

        folderCardModel = new FolderCardModel();

        folderCardModel.setFK_Folder_FriendlyId(folderFriendlyId);
        folderCardModel.setFK_GameCard_Id(layoutModel.getFK_GameCard_Id());
        folderCardModel.setFK_PhysicalCard_Id(layoutModel.getFK_PhysicalCard_Id());


        sendGetExpansionAction(layoutId);
        // TODO take this out of here as well
        sendGetCardLanguagesAction();
        cardChangesListeners();
    }

    /**
     * The event's contents are not read. The chips are built from the LanguageHelper list.
     */
    @Override
    public void HandleOnCardLanguagesEvent(OnCardLanguagesEvent event) {
        LogHelper.getInstance().debug(TAG, "OnCardLanguagesEvent");
        // TODO see whats gotta be taken out
        setupConditionsAndLanguages();
    }

    /**
     * The expansion icon text, colour and outline come from IconHelper, looked up by the
     * expansion's code and block. The edition label is "number, name" when a number exists, for
     * example "12, Core", and just the name otherwise.
     */
    @Override
    public void HandleOnExpansionEvent(OnExpansionEvent event) {
        LogHelper.getInstance().debug(TAG, "OnExpansionEvent");
        ExpansionIconModel expansionModel = iconHelper.getExpansionIcon(event.getExpansion().getCode(),
                event.getExpansion().getBlock());
        tvIcon.setText(expansionModel.getIconCode());
        tvIcon.setTextColor(expansionModel.getRarityColor());
        tvIcon.setShadowLayer(2, 0, 0, expansionModel.getBorderColor());

        if (!TextUtils.isEmpty(event.getExpansion().getNumberStr())) {
            tvEdition.setText(
                    event.getExpansion().getNumberStr() + ", " + event.getExpansion().getName());
        } else {
            tvEdition.setText(
                    event.getExpansion().getName());
        }
        // TODO not sure about this
        sendGetCardMarketPriceAction(layoutModel.getFK_PhysicalCard_Id(), switchFoil.isChecked());
    }

    /**
     * The switch is set automatically only until the user has toggled it. Its listener is detached
     * during setChecked, so the change neither marks switchCheckedByUser nor triggers another
     * price request. The foil price is tested first, so if both prices are 0 the switch is turned
     * off. Example: prices {150, 0} with no user toggle turn the switch off, and if the price was
     * never focused it shows "150".
     */
    @Override
    public void HandleOnCardMarketPriceEvent(OnCardMarketPriceEvent event) {
        LogHelper.getInstance().debug(TAG, "OnCardMarketPriceEvent");

        // event.getCardMarketPrice() - Index 0 - nonfoil, index 1 - foil
        if (event.getCardMarketPrice()[1] == 0 && !switchCheckedByUser) {
            // cardmarket price for Foil is 0, so card is non foil only; set switch off
            switchFoil.setOnCheckedChangeListener(null);
            switchFoil.setChecked(false);
            switchFoil.setOnCheckedChangeListener(switchCheckChangeListener);
        } else if (event.getCardMarketPrice()[0] == 0 && !switchCheckedByUser) {
            // cardmarket price for non foil is 0, foil only
            switchFoil.setOnCheckedChangeListener(null);
            switchFoil.setChecked(true);
            switchFoil.setOnCheckedChangeListener(switchCheckChangeListener);
        }
        if (!textEdited) {
            etPrice.setText(String.valueOf(event.getCardMarketPrice()[switchFoil.isChecked() ? 1 : 0]));
        }
    }

    /**
     * Checks the first language chip and the second condition chip, so it needs at least one
     * language chip and two condition chips. Checking them fires their listeners, which store both
     * on folderCardModel and set the remembered selections.
     */
    protected void setKnownChips(){
        // this is just so that we have a default layout
        chipGroupLanguage.check(chipGroupLanguage.getChildAt(0).getId());
        chipGroupCondition.check(chipGroupCondition.getChildAt(1).getId());
        etQuantity.setText(String.valueOf(1));
        sendGetCardMarketPriceAction(layoutModel.getFK_PhysicalCard_Id(), switchFoil.isChecked());
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        // The picker's month is zero-based, so 1 is added to keep the year-month-day text the
        // floating button parses.
        chipDateBought.setText(String.format("%d-%02d-%02d",i, i1 + 1, i2));

    }
    /* Clears memory to avoid memory leaks */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Glide.with(this).clear(ivBigImage);
        Glide.with(this).clear(ivSmallImage);
        // clearMemory empties Glide's whole in-memory cache for the application, not just these
        // two images.
        Glide.get(getAppCompatActivity().getApplicationContext()).clearMemory();
        chipDateBought.setOnClickListener(null);
        fabAddCard.setOnClickListener(null);
        clAddCard.setOnClickListener(null);
        ivSmallImage.setOnClickListener(null);
        etPrice.setOnFocusChangeListener(null);
        switchFoil.setOnCheckedChangeListener(null);
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
        //TODO: implement.
    }
}
