package com.cytevo.manager.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.DeleteDeckAction;
import com.cytevo.manager.business.action.GetDeckExportAction;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.helper.DragDropHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.wrapper.DeckListWrapper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderBase;
import com.cytevo.recycler.viewholder.ViewHolderFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The decks. Rows are reordered by dragging their handle; the rows move in the data set, which is
 * the screen's own list.
 */
public class DeckListAdapter extends RecyclerAdapter implements Filterable, DragDropHelper.ActionCompletionContract {

    @SuppressWarnings("unused")
    private static final String TAG = "DeckListAdapter";

    private ItemTouchHelper touchHelper;
    private List allItems = new ArrayList();

    public DeckListAdapter() {
        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        viewHolderFactory.registerViewHolderBuilder(DeckListWrapper.TYPE, DeckListViewHolder::new);
        setViewHolderFactory(viewHolderFactory);
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * The list given here is the one the filter searches; a filter result replaces only what is
     * shown.
     */
    @Override
    public void updateDataSet(List list) {
        allItems = list != null ? list : new ArrayList();
        super.updateDataSet(list);
    }

    @Override
    public long getItemId(int position) {
        DeckListWrapper wrapper = (DeckListWrapper) getDataSet().get(position);
        return Objects.hashCode(wrapper.getValue().getFolderFriendlyId());
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        if (oldPosition < 0 || newPosition < 0) return;
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) Collections.swap(getDataSet(), i, i + 1);
        } else {
            for (int i = oldPosition; i > newPosition; i--) Collections.swap(getDataSet(), i, i - 1);
        }
        notifyItemMoved(oldPosition, newPosition);
    }

    @Override
    public void onViewSwiped(int position) {
    }

    @Override
    public void onDragFinished(int newPosition) {
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Object> filtered = new ArrayList<>();
                String query = constraint != null ? constraint.toString().trim().toLowerCase() : "";
                for (Object item : allItems) {
                    DeckLayoutModel deck = ((DeckListWrapper) item).getValue();
                    if (query.isEmpty() || (deck.getName() != null && deck.getName().toLowerCase().contains(query))) {
                        filtered.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = query.isEmpty() ? allItems : filtered;
                results.count = ((List) results.values).size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                DeckListAdapter.super.updateDataSet((List) results.values);
                notifyDataSetChanged();
            }
        };
    }

    private void deleteDialog(AppCompatActivity activity, final DeckListWrapper wrapper) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_warning);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        Button btCancel = dialog.findViewById(R.id.bt_cancel);
        Button btDelete = dialog.findViewById(R.id.bt_delete);
        btCancel.setOnClickListener(view -> dialog.dismiss());
        btDelete.setOnClickListener(view -> {
            dialog.dismiss();
            BusHelper.getInstance().post(new DeleteDeckAction(wrapper.getValue().getFolderFriendlyId()));
            int position = getDataSet().indexOf(wrapper);
            allItems.remove(wrapper);
            if (position >= 0) {
                if (getDataSet() != allItems) getDataSet().remove(position);
                notifyItemRemoved(position);
            }
        });
        dialog.show();
    }

    class DeckListViewHolder extends ViewHolderBase {

        private CardView cardView;
        private ImageView ivDrag;
        private ImageView ivCover;
        private TextView tvName;
        private ImageButton ibEdit;
        private ImageButton ibExport;
        private ImageButton ibDelete;

        DeckListViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deck_list, parent, false));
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

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void bindViewHolder(Object object) {
            final DeckListWrapper wrapper = (DeckListWrapper) object;
            final DeckLayoutModel deck = wrapper.getValue();

            tvName.setText(deck.getName());

            itemView.setOnClickListener(view -> NavigationHelper.getInstance()
                    .navigateToDeckHolderFragment((AppCompatActivity) context, deck));

            ivDrag.setOnTouchListener((view, motionEvent) -> {
                if (touchHelper != null && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(DeckListViewHolder.this);
                }
                return false;
            });
            ibEdit.setOnClickListener(view -> NavigationHelper.getInstance()
                    .navigateToEditDeckFragment((AppCompatActivity) context, deck));
            ibExport.setOnClickListener(view -> BusHelper.getInstance()
                    .post(new GetDeckExportAction(deck.getFolderFriendlyId())));
            ibDelete.setOnClickListener(view -> deleteDialog((AppCompatActivity) context, wrapper));

            // A deck without a cover card shows the bundled deck image.
            if (deck.getLayoutId() == null) {
                ivCover.setImageResource(R.drawable.deck);
            } else {
                Glide.with(context)
                        .load(FirebaseRemoteConfig.getInstance().getString("blob_url_artcrop") + deck.getLayoutId() + ".jpg")
                        .apply(new RequestOptions().error(R.drawable.ic_launcher_background))
                        .into(ivCover);
            }
        }
    }
}
