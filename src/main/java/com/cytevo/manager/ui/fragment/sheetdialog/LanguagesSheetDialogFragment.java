/*
 * Builds one row per code in languageCodes when the view is created, with the language name and
 * its flag from LanguageHelper. A tap hands the code to the listener, if one is set, and
 * dismisses.
 */
package com.cytevo.manager.ui.fragment.sheetdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevo.manager.R;
import com.cytevo.manager.helper.LanguageHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the given language codes with their flag and name. Picking one reports its code to the
 * listener and closes the sheet.
 */
public class LanguagesSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "LanguagesSheetDialogFragment";

    public interface ChangeLanguageListener {
        void onChangeLanguage(String codeLanguage);
    }

    /**
     * Empty by default, which gives a sheet with no rows; the codes must be set before the view is
     * created, since rows are built only in onViewCreated.
     */
    private List<String> languageCodes = new ArrayList<>();
    private ChangeLanguageListener changeLanguageListener;

    public static LanguagesSheetDialogFragment newInstance() {
        return new LanguagesSheetDialogFragment();
    }

    public void setLanguageCodes(List<String> languageCodes) {
        this.languageCodes = languageCodes;
    }

    public void setChangeLanguageListener(ChangeLanguageListener changeLanguageListener) {
        this.changeLanguageListener = changeLanguageListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_languages, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout llLanguages = view.findViewById(R.id.ll_languages);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (String code : languageCodes) {
            TextView row = (TextView) inflater.inflate(R.layout.item_sheet_row, llLanguages, false);
            row.setText(LanguageHelper.getInstance().getLanguageNameByCode(getContext(), code));
            // The flag goes on the left side; the three 0 arguments leave the other sides without
            // a drawable.
            row.setCompoundDrawablesWithIntrinsicBounds(LanguageHelper.getInstance().getLanguageIconByCode(getContext(), code), 0, 0, 0);
            row.setOnClickListener(v -> {
                // Without a listener a tap only closes the sheet.
                if (changeLanguageListener != null) {
                    changeLanguageListener.onChangeLanguage(code);
                }
                dismiss();
            });
            llLanguages.addView(row);
        }
    }
}
