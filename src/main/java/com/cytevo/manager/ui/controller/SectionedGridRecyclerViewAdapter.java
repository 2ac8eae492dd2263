/*
 * Inserts title rows into a wrapped adapter's list by keeping the sections in a SparseArray keyed
 * by their row in the combined list, and translating every position between the two numberings.
 * View types, binding, ids and recycling calls go to the wrapped adapter with the position mapped
 * back. Title rows are served here with view type 0. Any change in the wrapped adapter triggers a
 * full refresh. Section rows are computed only in setSections, so it has to be called again
 * whenever the sections change.
 */
package com.cytevo.manager.ui.controller;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Wraps a grid adapter and puts a full-width title row before each section. A section starts at a
 * position of the wrapped adapter; e.g. sections at 0 and 2 over four items give the rows
 * title, 0, 1, title, 2, 3.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SECTION_TYPE = 0;

    private final Context context;
    private final int sectionResourceId;
    private final int textResourceId;
    private final RecyclerView.Adapter baseAdapter;
    // Keyed by sectioned position in ascending order; the position lookups rely on this when they
    // stop at the first later section.
    private final SparseArray<Section> sections = new SparseArray<>();
    // Turns false once the wrapped adapter reports no items, which also hides the title rows.
    private boolean valid = true;

    public SectionedGridRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                            RecyclerView recyclerView, RecyclerView.Adapter baseAdapter) {
        this.context = context;
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
        this.baseAdapter = baseAdapter;

        // Mirrors the wrapped adapter's setting. It is set in the constructor, before a
        // RecyclerView observes this adapter, because changing it once observers are registered
        // throws.
        setHasStableIds(baseAdapter.hasStableIds());

        this.baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Every kind of change ends in a full refresh, because inserted or removed items
                // shift the title rows and their positions.
                valid = SectionedGridRecyclerViewAdapter.this.baseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                valid = SectionedGridRecyclerViewAdapter.this.baseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                valid = SectionedGridRecyclerViewAdapter.this.baseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                valid = SectionedGridRecyclerViewAdapter.this.baseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }
        });

        // Title rows take the whole width of the grid.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // This lookup replaces any span sizes the grid had, so every row that is not a
                    // title takes one column.
                    return isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = view.findViewById(textResourceId);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int typeView) {
        if (typeView == SECTION_TYPE) {
            final View view = LayoutInflater.from(context).inflate(sectionResourceId, parent, false);
            return new SectionViewHolder(view, textResourceId);
        } else {
            // Wrapped view types are stored shifted up by one (see getItemViewType), so one is
            // taken off here; type 0 stays free for titles.
            return baseAdapter.onCreateViewHolder(parent, typeView - 1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder sectionViewHolder, int position) {
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) sectionViewHolder).title.setText(sections.get(position).title);
        } else {
            // For example, with titles at rows 0 and 3, row 4 binds wrapped item 2.
            baseAdapter.onBindViewHolder(sectionViewHolder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : baseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Title holders belong to this adapter, so only the wrapped adapter's holders are passed
        // on.
        if (!(holder instanceof SectionViewHolder)) baseAdapter.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SectionViewHolder)) baseAdapter.onViewDetachedFromWindow(holder);
    }

    public static class Section {
        /**
         * Position of the section's first item in the wrapped adapter.
         */
        int firstPosition;
        /**
         * Row of the title in the combined list, set by setSections.
         */
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    /**
     * Sections are ordered by their first position; each one moves the later rows down by one.
     */
    public void setSections(Section[] sections) {
        this.sections.clear();

        // Sorts the caller's array in place by first position; sections with equal first positions
        // give consecutive title rows.
        Arrays.sort(sections, (o, o1) -> Integer.compare(o.firstPosition, o1.firstPosition));

        int offset = 0;
        for (Section section : sections) {
            // Each earlier title pushes this one down, so first positions 0 and 2 give title rows
            // 0 and 3.
            section.sectionedPosition = section.firstPosition + offset;
            // append stays cheap here because the keys arrive in ascending order.
            this.sections.append(section.sectionedPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            // Counts the titles whose section starts at or before the item. For sections at 0 and
            // 2, item 2 has two titles before it and maps to row 4.
            if (sections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    public int sectionedPositionToPosition(int sectionedPosition) {
        // Title rows have no wrapped item.
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            // Each title at or before the row is one row to take away; for example, row 5 with
            // titles at 0 and 3 maps to item 3.
            --offset;
        }
        return sectionedPosition + offset;
    }

    public boolean isSectionHeaderPosition(int position) {
        return sections.get(position) != null;
    }

    @Override
    public long getItemId(int position) {
        // Title ids count down from Integer.MAX_VALUE by the title's index, so two titles get
        // MAX_VALUE and MAX_VALUE minus one.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - sections.indexOfKey(position)
                : baseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        // For example, four items and two sections give six rows, while an emptied wrapped adapter
        // gives none.
        return (valid ? baseAdapter.getItemCount() + sections.size() : 0);
    }
}
