/*
 * Generic sort sheet: the caller supplies the options, the preference key of the list in
 * currentList, and a reload listener. The field is stored per list under that key, while the
 * direction is the one order type in ManagerPreferencesHelper, so a direction picked for one list
 * is also the preset for every other list. Tapping a row stores both, calls the listener and
 * dismisses.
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

import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.listener.OrderReloadListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lets the user pick the order of a list. The options map the stored order field to its label.
 * The pick is stored under the current list's preference key (e.g. "orderAlertList"), the
 * direction as the order type, and the listener reloads the list.
 */
public class OrderBySheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "OrderBySheetDialogFragment";
    private static final String ORDER_ASC = " ASC";
    private static final String ORDER_DESC = " DESC";

    private OrderReloadListener orderReloadListener;
    /**
     * Rows follow this map's iteration order: a LinkedHashMap keeps insertion order, a plain
     * HashMap has no fixed order.
     */
    private HashMap<String, String> orderOptions = new LinkedHashMap<>();
    /**
     * Must be set before the view is created, since it is the key read for the preset and written
     * on a tap.
     */
    private String currentList;

    public static OrderBySheetDialogFragment newInstance() {
        return new OrderBySheetDialogFragment();
    }

    public void setOrderReloadListener(OrderReloadListener orderReloadListener) {
        this.orderReloadListener = orderReloadListener;
    }

    public void setOrderOptions(HashMap<String, String> orderOptions) {
        this.orderOptions = orderOptions;
    }

    public void setCurrentList(String currentList) {
        this.currentList = currentList;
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
        rbAscending.setChecked(!ORDER_DESC.equals(currentOrderType));
        // Any stored order type other than the descending value checks ascending.
        rbDescending.setChecked(ORDER_DESC.equals(currentOrderType));

        // With nothing stored under the key, "TOPLEFT" counts as the current field, bolding that
        // option if the map has it.
        String currentField = PreferencesHelper.getPreferences(getContext(), currentList, "TOPLEFT");
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (Map.Entry<String, String> option : orderOptions.entrySet()) {
            TextView row = (TextView) inflater.inflate(R.layout.item_sheet_row, llOrderOptions, false);
            row.setText(option.getValue());
            if (option.getKey().equals(currentField)) {
                row.setTypeface(row.getTypeface(), Typeface.BOLD);
            }
            row.setOnClickListener(v -> {
                // The field goes under this list's own key; the direction on the next line is
                // shared by all lists.
                PreferencesHelper.setPreferences(getContext(), currentList, option.getKey());
                ManagerPreferencesHelper.getInstance().setOrderType(rbDescending.isChecked() ? ORDER_DESC : ORDER_ASC);
                // Without a listener the choice is only stored and nothing is reloaded from here.
                if (orderReloadListener != null) {
                    orderReloadListener.onOrderReload();
                }
                dismiss();
            });
            llOrderOptions.addView(row);
        }
    }
}
