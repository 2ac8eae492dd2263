/*
 * Reads each movers filter from PreferencesHelper into its control when the view is created, and
 * writes them back only when Apply is tapped, then calls the listener and dismisses. Closing the
 * sheet any other way leaves the stored filters as they were. The two seek bars share one listener
 * that redraws both labels through showValues.
 */
package com.cytevo.manager.ui.fragment.sheetdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Filters of the movers lists, kept in the preferences the movers screen reads ("format",
 * "order_by_movers", "isMyCollection", "valueChange", "valueChangePercentage",
 * "moversReservedList"). Applying stores them and calls the listener, which fetches again.
 */
public class MoversFilterSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "MoversFilterSheetDialogFragment";

    /**
     * Spinner positions equal list indices, so the selected position maps straight back to the
     * format string that is stored.
     */
    private static final List<String> FORMATS = Arrays.asList("STANDARD", "PIONEER", "MODERN", "LEGACY", "VINTAGE", "COMMANDER", "PAUPER");
    private static final String ORDER_BY_PRICE = "changePrice";
    private static final String ORDER_BY_PERCENTAGE = "changePercentage";

    public interface FilterListener {
        void onFilter();
    }

    private FilterListener filterListener;

    private TextView tvValueChange;
    private TextView tvPercentageChange;

    public static MoversFilterSheetDialogFragment newInstance() {
        return new MoversFilterSheetDialogFragment();
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_movers_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The application context is used for every preference read here and for the writes in the
        // Apply click.
        Context context = getContext().getApplicationContext();

        Spinner spFormat = view.findViewById(R.id.sp_format);
        RadioButton rbOrderPrice = view.findViewById(R.id.rb_order_price);
        RadioButton rbOrderPercentage = view.findViewById(R.id.rb_order_percentage);
        CheckBox cbMyCollection = view.findViewById(R.id.cb_my_collection);
        CheckBox cbReservedList = view.findViewById(R.id.cb_reserved_list);
        SeekBar sbValueChange = view.findViewById(R.id.sb_value_change);
        SeekBar sbPercentageChange = view.findViewById(R.id.sb_percentage_change);
        tvValueChange = view.findViewById(R.id.tv_value_change);
        tvPercentageChange = view.findViewById(R.id.tv_percentage_change);
        Button btApply = view.findViewById(R.id.bt_apply);

        ArrayAdapter<String> formatAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, FORMATS);
        formatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFormat.setAdapter(formatAdapter);
        // indexOf gives -1 for a stored format not in the list; Math.max then selects position 0,
        // STANDARD.
        int formatIndex = FORMATS.indexOf(PreferencesHelper.getPreferences(context, "format", "STANDARD"));
        spFormat.setSelection(Math.max(formatIndex, 0));

        // Any stored order other than the percentage value checks the price option.
        boolean orderByPercentage = ORDER_BY_PERCENTAGE.equals(PreferencesHelper.getPreferences(context, "order_by_movers", ORDER_BY_PRICE));
        rbOrderPrice.setChecked(!orderByPercentage);
        rbOrderPercentage.setChecked(orderByPercentage);

        cbMyCollection.setChecked(PreferencesHelper.getPreferences(context, "isMyCollection", false));
        cbReservedList.setChecked(PreferencesHelper.getPreferences(context, "moversReservedList", false));

        // The value change is kept in whole units with two decimals; the bar counts hundredths.
        sbValueChange.setMax(10000);
        // A stored 2.5 becomes progress 250 and the default 1.0 becomes 100; the cast drops
        // anything below a hundredth, and SeekBar clamps values above 10000, that is 100.00.
        sbValueChange.setProgress((int) (PreferencesHelper.getPreferences(context, "valueChange", 1.0f) * 100.0f));
        sbPercentageChange.setMax(100);
        // The percentage is a whole number on a 0 to 100 bar, so a stored 4.7 shows as 4.
        sbPercentageChange.setProgress((int) PreferencesHelper.getPreferences(context, "valueChangePercentage", 4.0f));
        // Called once here because the listener is not attached yet, so the setProgress calls
        // above do not update the labels.
        showValues(sbValueChange.getProgress(), sbPercentageChange.getProgress());

        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both bars are read whichever one moved, which is what lets one listener serve
                // both.
                showValues(sbValueChange.getProgress(), sbPercentageChange.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbValueChange.setOnSeekBarChangeListener(seekBarListener);
        sbPercentageChange.setOnSeekBarChangeListener(seekBarListener);

        btApply.setOnClickListener(v -> {
            PreferencesHelper.setPreferences(context, "format", FORMATS.get(spFormat.getSelectedItemPosition()));
            PreferencesHelper.setPreferences(context, "order_by_movers", rbOrderPercentage.isChecked() ? ORDER_BY_PERCENTAGE : ORDER_BY_PRICE);
            PreferencesHelper.setPreferences(context, "isMyCollection", cbMyCollection.isChecked());
            PreferencesHelper.setPreferences(context, "moversReservedList", cbReservedList.isChecked());
            // The inverse of the load: progress 250 is stored as 2.5f, and the percentage is
            // stored as a float, 4 as 4.0f.
            PreferencesHelper.setPreferences(context, "valueChange", sbValueChange.getProgress() / 100.0f);
            PreferencesHelper.setPreferences(context, "valueChangePercentage", (float) sbPercentageChange.getProgress());
            // The listener is optional; without it the filters are only stored.
            if (filterListener != null) {
                filterListener.onFilter();
            }
            dismiss();
        });
    }

    /**
     * The value label gets units as a float, e.g. 250 hundredths as 2.5; the percentage is passed
     * as an int.
     */
    private void showValues(int valueChangeHundredths, int percentageChange) {
        tvValueChange.setText(getString(R.string.movers_filter_value_change, valueChangeHundredths / 100.0f));
        tvPercentageChange.setText(getString(R.string.movers_filter_percentage_change, percentageChange));
    }
}
