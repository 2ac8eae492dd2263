/*
 * A bottom sheet that lists the expansions given through setExpansionModelList, each as an
 * ExpansionWrapper row in a vertical RecyclerView. onViewCreated wraps every model with one shared
 * pick listener, registers ExpansionViewHolder for the wrapper type and hands the wrappers to the
 * adapter. A pick goes to the listener set by setExpansionChangeListener, when there is one, and
 * the sheet then dismisses itself.
 */
package com.cytevo.manager.ui.fragment.sheetdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.manager.R;
import com.cytevo.manager.api.model.ExpansionModel;
import com.cytevo.manager.listener.ExpansionChangeListener;
import com.cytevo.manager.ui.adapter.viewholder.ExpansionViewHolder;
import com.cytevo.manager.ui.adapter.wrapper.ExpansionWrapper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderFactory;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the expansions a card was printed in. Picking one reports it to the listener and closes
 * the sheet.
 */
public class ChangeExpansionSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "ChangeExpansionSheetDialogFragment";

    private ExpansionChangeListener expansionChangeListener;
    /**
     * Starts as an empty list, so a sheet shown without setExpansionModelList renders no rows.
     * Passing null to the setter instead makes the loop in onViewCreated throw a
     * NullPointerException.
     */
    private List<ExpansionModel> expansionModelList = new ArrayList<>();

    public static ChangeExpansionSheetDialogFragment newInstance() {
        return new ChangeExpansionSheetDialogFragment();
    }

    public void setExpansionChangeListener(ExpansionChangeListener expansionChangeListener) {
        this.expansionChangeListener = expansionChangeListener;
    }

    public void setExpansionModelList(List<ExpansionModel> expansionModelList) {
        // The list is kept by reference and read only once, in onViewCreated, so models added
        // after the view exists do not become rows.
        this.expansionModelList = expansionModelList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_change_expansion, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvExpansions = view.findViewById(R.id.rv_expansions);

        // The pick is passed on first, then the sheet closes.
        ExpansionChangeListener pickListener = expansionModel -> {
            if (expansionChangeListener != null) {
                expansionChangeListener.onChangeExpansion(expansionModel);
            }
            dismiss();
        };

        List<ExpansionWrapper> wrappers = new ArrayList<>();
        for (ExpansionModel expansionModel : expansionModelList) {
            // Every row gets the same pick listener and false as its last argument, so all rows
            // behave alike.
            wrappers.add(new ExpansionWrapper(expansionModel, pickListener, false));
        }

        ViewHolderFactory factory = new ViewHolderFactory();
        // Maps ExpansionWrapper.TYPE to the ExpansionViewHolder constructor, so each wrapper in
        // the data set can get a view holder built for it.
        factory.registerViewHolderBuilder(ExpansionWrapper.TYPE, ExpansionViewHolder::new);
        RecyclerAdapter adapter = new RecyclerAdapter();
        adapter.setViewHolderFactory(factory);
        adapter.updateDataSet(wrappers);

        rvExpansions.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvExpansions.setAdapter(adapter);
    }
}
