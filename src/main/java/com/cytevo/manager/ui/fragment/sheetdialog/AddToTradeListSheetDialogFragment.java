/*
 * A bottom sheet that lets the user step a trade count up and down. Before showing it, the caller
 * supplies the current count, the available copies, the folder card id and an optional listener
 * through setters. onViewCreated then wires the minus, plus and save buttons to that state. Save
 * posts an UpdateFolderCardTradeQuantityAction to the shared bus, passes the new count to the
 * listener and dismisses the sheet.
 */
package com.cytevo.manager.ui.fragment.sheetdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.UpdateFolderCardTradeQuantityAction;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Sets how many copies of one folder card are up for trade, from 0 to the copies owned. Saving
 * stores the count and reports it to the listener.
 */
public class AddToTradeListSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "AddToTradeListSheetDialogFragment";

    /**
     * Called once per save, after the action has been posted, with the count that was posted.
     */
    public interface ReloadListener {
        void onReload(int tradeCards);
    }

    /**
     * These values come only from the setters, which must be called before the view is created.
     * Nothing here stores them in the fragment arguments.
     */
    private int availableCards;
    /**
     * Not clamped when set. If it starts above availableCards, plus does nothing and minus lowers
     * it one step at a time: 5 with 3 available needs two minus taps to reach 3.
     */
    private int tradeCards;
    private String folderCardFriendlyId;
    private ReloadListener reloadListener;

    private TextView tvTradeQuantity;

    public static AddToTradeListSheetDialogFragment newInstance() {
        return new AddToTradeListSheetDialogFragment();
    }

    public void setAvailableCards(int availableCards) {
        this.availableCards = availableCards;
    }

    public void setTradeCards(int tradeCards) {
        this.tradeCards = tradeCards;
    }

    public void setFolderCardFriendlyId(String folderCardFriendlyId) {
        this.folderCardFriendlyId = folderCardFriendlyId;
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_add_to_trade_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTradeQuantity = view.findViewById(R.id.tv_trade_quantity);
        TextView tvAvailable = view.findViewById(R.id.tv_available);
        ImageButton ibMinus = view.findViewById(R.id.ib_minus);
        ImageButton ibPlus = view.findViewById(R.id.ib_plus);
        Button btSave = view.findViewById(R.id.bt_save);

        // Fills the available count into the string resource once. Only the trade quantity text
        // changes afterwards.
        tvAvailable.setText(getString(R.string.sheet_trade_available_cards, availableCards));
        showTradeQuantity();

        ibMinus.setOnClickListener(v -> {
            // Stops at 0. With tradeCards at 1, one tap gives 0 and further taps are ignored.
            if (tradeCards > 0) {
                tradeCards--;
                showTradeQuantity();
            }
        });
        ibPlus.setOnClickListener(v -> {
            // Stops at availableCards. With 3 available and tradeCards already at 3, taps are
            // ignored, and with 0 available plus never moves.
            if (tradeCards < availableCards) {
                tradeCards++;
                showTradeQuantity();
            }
        });
        btSave.setOnClickListener(v -> {
            // Posts even when the count is unchanged, and the id is sent as set, null included.
            BusHelper.getInstance().post(new UpdateFolderCardTradeQuantityAction(folderCardFriendlyId, tradeCards));
            if (reloadListener != null) {
                reloadListener.onReload(tradeCards);
            }
            dismiss();
        });
    }

    private void showTradeQuantity() {
        tvTradeQuantity.setText(String.valueOf(tradeCards));
    }
}
