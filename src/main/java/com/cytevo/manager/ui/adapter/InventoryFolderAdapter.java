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
import com.cytevo.appbase.helper.DimensionHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.DeleteFolderAction;
import com.cytevo.manager.business.action.GetFolderExportAction;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.helper.DragDropHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.wrapper.InventoryFolderWrapper;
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
 * The inventory folders. Row 0 is the "all cards" folder: it opens like the others but cannot be
 * edited, exported, deleted or moved. The other rows are reordered by dragging their handle; the
 * rows move in the data set, which is the screen's own list.
 */
public class InventoryFolderAdapter extends RecyclerAdapter implements Filterable, DragDropHelper.ActionCompletionContract {

    @SuppressWarnings("unused")
    private static final String TAG = "InventoryFolderAdapter";

    private final int cornerRadius;
    private ItemTouchHelper touchHelper;
    private List allItems = new ArrayList();

    /**
     * @param cornerRadius corner radius of the folder cards, in dp
     */
    public InventoryFolderAdapter(int cornerRadius) {
        this.cornerRadius = cornerRadius;

        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        viewHolderFactory.registerViewHolderBuilder(InventoryFolderWrapper.TYPE, InventoryFolderViewHolder::new);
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
        InventoryFolderWrapper wrapper = (InventoryFolderWrapper) getDataSet().get(position);
        // The "all cards" folder has no friendly id of its own, so it is told apart by its name.
        return wrapper.getValue().getFolderFriendlyId() != null
                ? wrapper.getValue().getFolderFriendlyId().hashCode()
                : Objects.hashCode(wrapper.getValue().getName());
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        // The "all cards" row stays first.
        if (oldPosition <= 0 || newPosition <= 0) return;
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
                    FolderLayoutModel folder = ((InventoryFolderWrapper) item).getValue();
                    if (query.isEmpty() || (folder.getName() != null && folder.getName().toLowerCase().contains(query))) {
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
                InventoryFolderAdapter.super.updateDataSet((List) results.values);
                notifyDataSetChanged();
            }
        };
    }

    private void deleteDialog(AppCompatActivity activity, final InventoryFolderWrapper wrapper) {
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
            BusHelper.getInstance().post(new DeleteFolderAction(wrapper.getValue().getFolderFriendlyId()));
            int position = getDataSet().indexOf(wrapper);
            allItems.remove(wrapper);
            if (position >= 0) {
                if (getDataSet() != allItems) getDataSet().remove(position);
                notifyItemRemoved(position);
            }
        });
        dialog.show();
    }

    class InventoryFolderViewHolder extends ViewHolderBase {

        private CardView cardView;
        private ImageView ivDrag;
        private ImageView ivCover;
        private TextView tvName;
        private ImageButton ibEdit;
        private ImageButton ibExport;
        private ImageButton ibDelete;

        InventoryFolderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_folder, parent, false));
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
            final InventoryFolderWrapper wrapper = (InventoryFolderWrapper) object;
            final FolderLayoutModel folder = wrapper.getValue();
            final boolean allCards = allItems.indexOf(wrapper) == 0;

            cardView.setRadius(DimensionHelper.dpToPx(context, cornerRadius, false));
            tvName.setText(folder.getName());

            itemView.setOnClickListener(view -> wrapper.getNavigateToFolderListener().onNavigateToFolder(folder));

            int actions = allCards ? View.GONE : View.VISIBLE;
            ivDrag.setVisibility(actions);
            ibEdit.setVisibility(actions);
            ibExport.setVisibility(actions);
            ibDelete.setVisibility(actions);

            ivDrag.setOnTouchListener((view, motionEvent) -> {
                if (!allCards && touchHelper != null && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(InventoryFolderViewHolder.this);
                }
                return false;
            });
            ibEdit.setOnClickListener(view -> NavigationHelper.getInstance()
                    .navigateToEditFolderFragment((AppCompatActivity) context, folder));
            ibExport.setOnClickListener(view -> BusHelper.getInstance()
                    .post(new GetFolderExportAction(folder.getFolderFriendlyId())));
            ibDelete.setOnClickListener(view -> deleteDialog((AppCompatActivity) context, wrapper));

            // A folder without a cover card shows the bundled folder image.
            if (folder.getLayoutId() == null) {
                ivCover.setImageResource(R.drawable.newinventory);
            } else {
                Glide.with(context)
                        .load(FirebaseRemoteConfig.getInstance().getString("blob_url_artcrop") + folder.getLayoutId() + ".jpg")
                        .apply(new RequestOptions().error(R.drawable.ic_launcher_background))
                        .into(ivCover);
            }
        }
    }
}
