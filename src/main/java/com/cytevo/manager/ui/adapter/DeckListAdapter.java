/*
 * Lists the user's decks through the shared row behaviour of RowActionsAdapter. This class
 * supplies the deck name for display and name search, turns edit into navigation to the deck
 * editor, and turns export and delete into actions posted on the bus with the deck's friendly id.
 * Its holder makes a tap on the row open the deck.
 */
package com.cytevo.manager.ui.adapter;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.DeleteDeckAction;
import com.cytevo.manager.business.action.GetDeckExportAction;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.wrapper.DeckListWrapper;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

import java.util.Objects;

/**
 * The decks. Rows are reordered by dragging their handle; the rows move in the data set, which is
 * the screen's own list.
 */
public class DeckListAdapter extends RowActionsAdapter<DeckListWrapper> {

    @SuppressWarnings("unused")
    private static final String TAG = "DeckListAdapter";

    public DeckListAdapter() {
        // No fixed rows: every deck row can be dragged to any position, including the first.
        super(0);
        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        viewHolderFactory.registerViewHolderBuilder(DeckListWrapper.TYPE, DeckListViewHolder::new);
        setViewHolderFactory(viewHolderFactory);
    }

    @Override
    public long getItemId(int position) {
        DeckListWrapper wrapper = (DeckListWrapper) getDataSet().get(position);
        // Ids come from the friendly id, so a row keeps its id while it moves; Objects.hashCode
        // gives 0 for a null id.
        return Objects.hashCode(wrapper.getValue().getFolderFriendlyId());
    }

    @Override
    protected String getName(DeckListWrapper wrapper) {
        return wrapper.getValue().getName();
    }

    @Override
    protected void onEdit(AppCompatActivity activity, DeckListWrapper wrapper) {
        NavigationHelper.getInstance().navigateToEditDeckFragment(activity, wrapper.getValue());
    }

    @Override
    protected void onExport(DeckListWrapper wrapper) {
        BusHelper.getInstance().post(new GetDeckExportAction(wrapper.getValue().getFolderFriendlyId()));
    }

    @Override
    protected void onDelete(DeckListWrapper wrapper) {
        BusHelper.getInstance().post(new DeleteDeckAction(wrapper.getValue().getFolderFriendlyId()));
    }

    /**
     * An inner, not static, class because RowViewHolder is an inner class of the adapter and needs
     * its instance for the touch helper and the action callbacks.
     */
    class DeckListViewHolder extends RowViewHolder {

        DeckListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_deck_list);
        }

        @Override
        public void bindViewHolder(Object object) {
            final DeckListWrapper wrapper = (DeckListWrapper) object;
            final DeckLayoutModel deck = wrapper.getValue();

            // The holder's context must be an AppCompatActivity, as the cast fails otherwise.
            itemView.setOnClickListener(view -> NavigationHelper.getInstance()
                    .navigateToDeckHolderFragment((AppCompatActivity) context, deck));

            // A deck without a cover card shows the bundled deck image.
            bindRow(wrapper, true, deck.getLayoutId(), R.drawable.deck);
        }
    }
}
