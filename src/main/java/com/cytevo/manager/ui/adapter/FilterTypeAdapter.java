/*
 * Builds the advanced-search type list from two wrapper kinds, each with its own holder: a header
 * holder shows its wrapper's string, and a type holder shows a check box whose state lives in the
 * wrapper. Ticking a box first stores the new state in the wrapper, then reports the type, the
 * group key and the state to the wrapper's listener. Later binds of a recycled row therefore
 * restore the state the user left.
 */
package com.cytevo.manager.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytevo.manager.R;
import com.cytevo.manager.ui.adapter.wrapper.FilterTypeHeaderWrapper;
import com.cytevo.manager.ui.adapter.wrapper.FilterTypeWrapper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderBase;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

/**
 * The card types of the advanced search: a header per group (view type 31, full width) and a
 * check box per type. Checking or unchecking a type tells the wrapper's listener with the
 * wrapper's group key.
 */
public class FilterTypeAdapter extends RecyclerAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = "FilterTypeAdapter";

    public FilterTypeAdapter() {
        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        viewHolderFactory.registerViewHolderBuilder(FilterTypeHeaderWrapper.TYPE, FilterTypeHeaderViewHolder::new);
        viewHolderFactory.registerViewHolderBuilder(FilterTypeWrapper.TYPE, FilterTypeViewHolder::new);
        setViewHolderFactory(viewHolderFactory);
    }

    static class FilterTypeHeaderViewHolder extends ViewHolderBase {

        private TextView tvHeader;

        FilterTypeHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_type_header, parent, false));
            context = parent.getContext();
            findViews();
        }

        @Override
        public void findViews() {
            tvHeader = itemView.findViewById(R.id.tv_header);
        }

        @Override
        public void bindViewHolder(Object object) {
            // The header wrapper's value is the text itself, shown as is.
            tvHeader.setText(((FilterTypeHeaderWrapper) object).getValue());
        }
    }

    static class FilterTypeViewHolder extends ViewHolderBase {

        private CheckBox cbType;

        FilterTypeViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_type, parent, false));
            context = parent.getContext();
            findViews();
        }

        @Override
        public void findViews() {
            cbType = itemView.findViewById(R.id.cb_type);
        }

        @Override
        public void bindViewHolder(Object object) {
            // The wrapper carries the checked state, the listener and the group key, so the holder
            // keeps nothing of its own between binds.
            final FilterTypeWrapper wrapper = (FilterTypeWrapper) object;

            // The listener is removed first, so restoring the state of a reused row tells no one.
            cbType.setOnCheckedChangeListener(null);
            cbType.setText(wrapper.getValue().getName());
            cbType.setChecked(wrapper.isChecked());
            cbType.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Stored before the listener runs, so the wrapper already holds the new state if
                // the listener reads it or the row is rebound.
                wrapper.setChecked(isChecked);
                wrapper.getTypeListener().onTypeChecked(wrapper.getValue(), wrapper.getKey(), isChecked);
            });
        }
    }
}
