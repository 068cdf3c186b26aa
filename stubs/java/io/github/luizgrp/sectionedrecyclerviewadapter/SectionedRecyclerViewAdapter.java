// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter 1.x), which no registry here serves: only the members the app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A RecyclerView adapter made of tagged sections laid out one after another. As in the library, each section
 * gets a block of VIEW_TYPE_QTY view types, and getSectionItemViewType gives the type within the block.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    private static final int VIEW_TYPE_QTY = 6;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    private final HashMap<String, Integer> viewTypeBases = new HashMap<>();
    private int viewTypeCount = 0;

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        viewTypeBases.put(tag, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public void removeSection(String tag) {
        sections.remove(tag);
        viewTypeBases.remove(tag);
    }

    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) count += section.getSectionItemsTotal();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int base = viewTypeBases.get(entry.getKey());
                // Unlike the library, which also gives footers and the loading, failed and empty
                // states their own types within each block, this stub maps every position to just
                // the header type or the loaded-item type.
                return base + (section.hasHeader() && position == start ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> entry : viewTypeBases.entrySet()) {
            int base = entry.getValue();
            if (viewType >= base && viewType < base + VIEW_TYPE_QTY) {
                Section section = sections.get(entry.getKey());
                boolean header = viewType - base == VIEW_TYPE_HEADER;
                int layout = header ? section.parameters.headerResourceId : section.parameters.itemResourceId;
                View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
            }
        }
        throw new IllegalArgumentException("Invalid view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                if (section.hasHeader() && position == start) section.onBindHeaderViewHolder(holder);
                else section.onBindItemViewHolder(holder, position - start - (section.hasHeader() ? 1 : 0));
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
