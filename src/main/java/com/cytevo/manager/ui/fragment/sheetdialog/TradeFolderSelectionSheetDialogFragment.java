package com.cytevo.manager.ui.fragment.sheetdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.GetFoldersAction;
import com.cytevo.manager.business.event.OnFoldersEvent;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.helper.NavigationHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Picks the inventory folder to add trade cards from, then opens that folder's cards, where each
 * card's trade count is set.
 */
public class TradeFolderSelectionSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "TradeFolderSelectionSheetDialogFragment";

    private final BusHelper busHelper = BusHelper.getInstance();
    private GetFoldersAction getFoldersAction;
    private LinearLayout llFolders;

    public static TradeFolderSelectionSheetDialogFragment newInstance() {
        return new TradeFolderSelectionSheetDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_folder_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_sheet_title)).setText(R.string.from_inventory);
        llFolders = view.findViewById(R.id.ll_folders);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!busHelper.isRegistered(this)) {
            busHelper.register(this);
        }
        getFoldersAction = new GetFoldersAction();
        busHelper.post(getFoldersAction);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (busHelper.isRegistered(this)) {
            busHelper.unregister(this);
        }
    }

    public void onEventMainThread(OnFoldersEvent event) {
        // Other screens ask for folders too; only the answer to this sheet's request is shown.
        if (event.getAction() != getFoldersAction) {
            return;
        }
        llFolders.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (FolderLayoutModel folder : event.getFolders()) {
            TextView row = (TextView) inflater.inflate(R.layout.item_sheet_row, llFolders, false);
            row.setText(folder.getName());
            row.setOnClickListener(v -> {
                NavigationHelper.getInstance().navigateToFolderListFragment((AppCompatActivity) getActivity(), folder);
                dismiss();
            });
            llFolders.addView(row);
        }
    }
}
