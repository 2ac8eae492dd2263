package com.cytevo.manager.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.DimensionHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.DeleteFolderAction;
import com.cytevo.manager.business.action.GetFolderExportAction;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.wrapper.InventoryFolderWrapper;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

import java.util.Objects;

/**
 * The inventory folders. Row 0 is the "all cards" folder: it opens like the others but cannot be
 * edited, exported, deleted or moved. The other rows are reordered by dragging their handle; the
 * rows move in the data set, which is the screen's own list.
 */
public class InventoryFolderAdapter extends RowActionsAdapter<InventoryFolderWrapper> {

    @SuppressWarnings("unused")
    private static final String TAG = "InventoryFolderAdapter";

    private final int cornerRadius;

    /**
     * @param cornerRadius corner radius of the folder cards, in dp
     */
    public InventoryFolderAdapter(int cornerRadius) {
        // The "all cards" row stays first.
        super(1);
        this.cornerRadius = cornerRadius;

        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        viewHolderFactory.registerViewHolderBuilder(InventoryFolderWrapper.TYPE, InventoryFolderViewHolder::new);
        setViewHolderFactory(viewHolderFactory);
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
    protected String getName(InventoryFolderWrapper wrapper) {
        return wrapper.getValue().getName();
    }

    @Override
    protected void onEdit(AppCompatActivity activity, InventoryFolderWrapper wrapper) {
        NavigationHelper.getInstance().navigateToEditFolderFragment(activity, wrapper.getValue());
    }

    @Override
    protected void onExport(InventoryFolderWrapper wrapper) {
        BusHelper.getInstance().post(new GetFolderExportAction(wrapper.getValue().getFolderFriendlyId()));
    }

    @Override
    protected void onDelete(InventoryFolderWrapper wrapper) {
        BusHelper.getInstance().post(new DeleteFolderAction(wrapper.getValue().getFolderFriendlyId()));
    }

    class InventoryFolderViewHolder extends RowViewHolder {

        InventoryFolderViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_inventory_folder);
        }

        @Override
        public void bindViewHolder(Object object) {
            final InventoryFolderWrapper wrapper = (InventoryFolderWrapper) object;
            final FolderLayoutModel folder = wrapper.getValue();
            final boolean allCards = allItems.indexOf(wrapper) == 0;

            cardView.setRadius(DimensionHelper.dpToPx(context, cornerRadius, false));

            itemView.setOnClickListener(view -> wrapper.getNavigateToFolderListener().onNavigateToFolder(folder));

            int actions = allCards ? View.GONE : View.VISIBLE;
            ivDrag.setVisibility(actions);
            ibEdit.setVisibility(actions);
            ibExport.setVisibility(actions);
            ibDelete.setVisibility(actions);

            // A folder without a cover card shows the bundled folder image.
            bindRow(wrapper, !allCards, folder.getLayoutId(), R.drawable.newinventory);
        }
    }
}
