/*
 * Shows the three sort fields as rows and a direction radio pair, both preset from
 * ManagerPreferencesHelper. Tapping a row writes that field's key and the checked direction, then
 * dismisses. Nothing is reloaded from here and no listener is called.
 */
package com.cytevo.manager.ui.fragment.sheetdialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevo.manager.R;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sort order of the card lists (wish list, trade list): the field and direction are stored as the
 * folder list order and the order type, read when the list loads next.
 */
public class InventorySortSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "InventorySortSheetDialogFragment";
    /**
     * The stored values carry a leading space, so reads and writes must compare against these
     * constants exactly.
     */
    private static final String ORDER_ASC = " ASC";
    private static final String ORDER_DESC = " DESC";

    public static InventorySortSheetDialogFragment newInstance() {
        return new InventorySortSheetDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_order_by, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout llOrderOptions = view.findViewById(R.id.ll_order_options);
        RadioButton rbAscending = view.findViewById(R.id.rb_ascending);
        RadioButton rbDescending = view.findViewById(R.id.rb_descending);

        String currentOrderType = ManagerPreferencesHelper.getInstance().getOrderType();
        // Any stored order type other than the descending value, including none at all, checks
        // ascending.
        rbAscending.setChecked(!ORDER_DESC.equals(currentOrderType));
        rbDescending.setChecked(ORDER_DESC.equals(currentOrderType));

        // LinkedHashMap keeps insertion order, so rows appear as name, type, expansion; keys are
        // the stored field values, values the labels.
        Map<String, String> sortOptions = new LinkedHashMap<>();
        sortOptions.put("TOPLEFT", getString(R.string.sheet_sort_card_name));
        sortOptions.put("MIDDLELEFT", getString(R.string.sheet_sort_card_type));
        sortOptions.put("expansion_code", getString(R.string.sheet_sort_expansion));

        String currentField = ManagerPreferencesHelper.getInstance().getOrderFolderList();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (Map.Entry<String, String> option : sortOptions.entrySet()) {
            TextView row = (TextView) inflater.inflate(R.layout.item_sheet_row, llOrderOptions, false);
            row.setText(option.getValue());
            // Only the row whose key equals the stored field is bold; a stored value matching no
            // key leaves every row plain.
            if (option.getKey().equals(currentField)) {
                row.setTypeface(row.getTypeface(), Typeface.BOLD);
            }
            row.setOnClickListener(v -> {
                ManagerPreferencesHelper.getInstance().setOrderFolderList(option.getKey());
                // The radio pair is read when a row is tapped, so the direction stored is whatever
                // is checked at that moment.
                ManagerPreferencesHelper.getInstance().setOrderType(rbDescending.isChecked() ? ORDER_DESC : ORDER_ASC);
                dismiss();
            });
            llOrderOptions.addView(row);
        }
    }
}
