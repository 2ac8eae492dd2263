/*
 * Reorders list rows by vertical drag only. Each move step goes first to the main contract, then
 * to each added listener in the order added, and a drop is reported the same way once. A flag set
 * when a drag begins ties the end of the gesture to a drop, so onDragFinished follows drags only.
 */
package com.cytevo.manager.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * ItemTouchHelper callback for lists reordered by dragging. The adapter moves its items as the
 * row passes others; when the row is dropped, the adapter and the added listeners learn the final
 * position. Drags are started by the adapter (ItemTouchHelper.startDrag), not by a long press.
 */
public class DragDropHelper extends ItemTouchHelper.Callback {

    public interface ActionCompletionContract {
        void onViewMoved(int oldPosition, int newPosition);

        void onViewSwiped(int position);

        void onDragFinished(int newPosition);
    }

    private final ActionCompletionContract contract;
    /**
     * Listeners are only added here, never removed, and are called after the main contract.
     */
    private final List<ActionCompletionContract> listeners = new ArrayList<>();
    private boolean dragging = false;

    public DragDropHelper(ActionCompletionContract contract) {
        this.contract = contract;
    }

    public void addListener(ActionCompletionContract listener) {
        listeners.add(listener);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Rows may be dragged up or down; the 0 swipe flags mean rows can't be swiped.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Positions are read at each step: dragging the row at 2 past the row at 3 gives
        // onViewMoved(2, 3), and the next step starts from 3 once the adapter has moved it.
        int oldPosition = viewHolder.getAdapterPosition();
        int newPosition = target.getAdapterPosition();
        contract.onViewMoved(oldPosition, newPosition);
        for (ActionCompletionContract listener : listeners) {
            listener.onViewMoved(oldPosition, newPosition);
        }
        // Returning true tells ItemTouchHelper the move took place, so it keeps tracking the row
        // at its new place.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        contract.onViewSwiped(position);
        for (ActionCompletionContract listener : listeners) {
            listener.onViewSwiped(position);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragging = true;
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView also ends gestures that were not drags; the flag is reset before reporting, so
        // one drop yields one onDragFinished.
        if (dragging) {
            dragging = false;
            int position = viewHolder.getAdapterPosition();
            // A row removed while being dragged has no adapter position, and then nobody is told.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            contract.onDragFinished(position);
            for (ActionCompletionContract listener : listeners) {
                listener.onDragFinished(position);
            }
        }
    }
}
