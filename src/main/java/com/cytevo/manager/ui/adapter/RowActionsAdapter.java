/*
 * Base for lists of rows that can be searched by name, dragged into a new order, and edited,
 * exported or deleted. It keeps allItems, the full list given to updateDataSet, apart from the
 * shown data set, which after a search is a filtered copy. Drags and deletes change the shown list
 * and repeat the change in allItems when the two are different lists. Clearing the search then
 * shows the new order without the deleted rows.
 */
package com.cytevo.manager.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.cytevo.manager.R;
import com.cytevo.manager.helper.DragDropHelper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderBase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows searched by name, reordered by dragging their handle and edited, exported or deleted (after
 * a confirmation) from their buttons. The rows move in the data set, which is the screen's own
 * list; the first {@code fixedRows} rows stay where they are.
 *
 * @param <W> the row wrapper
 */
public abstract class RowActionsAdapter<W> extends RecyclerAdapter implements Filterable, DragDropHelper.ActionCompletionContract {

    /**
     * Count of leading rows that can neither be dragged nor be a drop target; 0 lets every row
     * move.
     */
    private final int fixedRows;
    /**
     * While this is null, touching a handle starts no drag.
     */
    protected ItemTouchHelper touchHelper;
    /**
     * The full, unfiltered list. Filtering reads it and never replaces it; the shown data set may
     * be this same object.
     */
    protected List allItems = new ArrayList();

    protected RowActionsAdapter(int fixedRows) {
        this.fixedRows = fixedRows;
    }

    /**
     * Used both as the row's label and as the text the search matches; a null name matches only an
     * empty query.
     */
    protected abstract String getName(W wrapper);

    protected abstract void onEdit(AppCompatActivity activity, W wrapper);

    protected abstract void onExport(W wrapper);

    /** Posts the delete of the row's item; the row itself is taken out by the adapter. */
    protected abstract void onDelete(W wrapper);

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * The list given here is the one the filter searches; a filter result replaces only what is
     * shown.
     */
    @Override
    public void updateDataSet(List list) {
        // A null list is kept as an empty one, so the filter, moves and deletes can use allItems
        // without checks.
        allItems = list != null ? list : new ArrayList();
        super.updateDataSet(list);
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        // Moves that start or end in a fixed row are dropped: with fixedRows 1, moving row 3 to 0
        // does nothing, while moving it to 1 is done.
        if (oldPosition < fixedRows || newPosition < fixedRows) return;
        Object moved = getDataSet().get(oldPosition);
        Object target = getDataSet().get(newPosition);
        // Adjacent swaps shift the rows between: moving index 1 to 3 in [A, B, C, D] gives [A, C,
        // D, B].
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) Collections.swap(getDataSet(), i, i + 1);
        } else {
            for (int i = oldPosition; i > newPosition; i--) Collections.swap(getDataSet(), i, i - 1);
        }
        // When a search shows a separate list, the move is repeated in allItems: the moved row
        // goes after the target when moving down, before it when moving up. With allItems [A, B,
        // C, D] and shown [B, D], dragging B from 0 to 1 removes B, finds D at 2 and inserts at 3:
        // [A, C, D, B].
        if (getDataSet() != allItems && oldPosition != newPosition && allItems.remove(moved)) {
            int index = allItems.indexOf(target);
            allItems.add(oldPosition < newPosition ? index + 1 : index, moved);
        }
        notifyItemMoved(oldPosition, newPosition);
    }

    @Override
    public void onViewSwiped(int position) {
    }

    @Override
    public void onDragFinished(int newPosition) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Object> filtered = new ArrayList<>();
                // Both the query and each name are lower-cased, and the query is trimmed, so " dra
                // " finds "Dragons".
                String query = constraint != null ? constraint.toString().trim().toLowerCase() : "";
                for (Object item : allItems) {
                    String name = getName((W) item);
                    if (query.isEmpty() || (name != null && name.toLowerCase().contains(query))) {
                        filtered.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                // An empty query hands over allItems itself, not a copy, so the shown list can be
                // the same object as allItems again.
                results.values = query.isEmpty() ? allItems : filtered;
                results.count = ((List) results.values).size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Calls the parent's updateDataSet, not this class's override, so allItems stays
                // the full list; the override would replace it with the filtered result.
                RowActionsAdapter.super.updateDataSet((List) results.values);
                notifyDataSetChanged();
            }
        };
    }

    private void deleteDialog(AppCompatActivity activity, final W wrapper) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_warning);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Not cancelable: back and outside taps leave it open, and only the two buttons close it.
        dialog.setCancelable(false);
        Button btCancel = dialog.findViewById(R.id.bt_cancel);
        Button btDelete = dialog.findViewById(R.id.bt_delete);
        btCancel.setOnClickListener(view -> dialog.dismiss());
        btDelete.setOnClickListener(view -> {
            dialog.dismiss();
            onDelete(wrapper);
            // The shown position is found before allItems changes, because when both are the same
            // list the removal below also takes the row out of what is shown.
            int position = getDataSet().indexOf(wrapper);
            allItems.remove(wrapper);
            if (position >= 0) {
                // Removing again from a shown list that is allItems would drop a second row, so
                // this is done only for a separate filtered list; a row not shown (position -1)
                // gets no notification.
                if (getDataSet() != allItems) getDataSet().remove(position);
                notifyItemRemoved(position);
            }
        });
        dialog.show();
    }

    /** A row with a drag handle, a cover, a name and the edit, export and delete buttons. */
    abstract class RowViewHolder extends ViewHolderBase {

        protected CardView cardView;
        protected ImageView ivDrag;
        protected ImageView ivCover;
        protected TextView tvName;
        protected ImageButton ibEdit;
        protected ImageButton ibExport;
        protected ImageButton ibDelete;

        RowViewHolder(ViewGroup parent, int layoutRes) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
            context = parent.getContext();
            findViews();
        }

        @Override
        public void findViews() {
            cardView = itemView.findViewById(R.id.card_view);
            ivDrag = itemView.findViewById(R.id.iv_drag);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            ibEdit = itemView.findViewById(R.id.ib_edit);
            ibExport = itemView.findViewById(R.id.ib_export);
            ibDelete = itemView.findViewById(R.id.ib_delete);
        }

        /**
         * Shows the name and the cover (the bundled image when there is no cover card) and wires
         * the handle and the buttons.
         */
        @SuppressLint("ClickableViewAccessibility")
        protected void bindRow(final W wrapper, final boolean draggable, Long layoutId, int defaultCover) {
            tvName.setText(getName(wrapper));

            ivDrag.setOnTouchListener((view, motionEvent) -> {
                // A drag starts on the first touch of the handle, only for draggable rows;
                // returning false lets the event go on to other touch handling.
                if (draggable && touchHelper != null && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(RowViewHolder.this);
                }
                return false;
            });
            ibEdit.setOnClickListener(view -> onEdit((AppCompatActivity) context, wrapper));
            ibExport.setOnClickListener(view -> onExport(wrapper));
            ibDelete.setOnClickListener(view -> deleteDialog((AppCompatActivity) context, wrapper));

            // A null layout id shows the subclass's bundled image. Otherwise the cover is an art
            // crop loaded from the remote-config URL prefix plus the id and ".jpg", with a
            // fallback image on error.
            if (layoutId == null) {
                ivCover.setImageResource(defaultCover);
            } else {
                Glide.with(context)
                        .load(FirebaseRemoteConfig.getInstance().getString("blob_url_artcrop") + layoutId + ".jpg")
                        .apply(new RequestOptions().error(R.drawable.ic_launcher_background))
                        .into(ivCover);
            }
        }
    }
}
