/*
 * Flattens an ordered list of sections into one RecyclerView list by mapping each adapter position
 * to the section that holds it and to an offset inside that section. Row counts are summed afresh
 * on every call, so positions follow whatever the sections' item lists hold at that moment. A view
 * type picks the section that creates the holder, and the first section registered with that type
 * is the one used, so sections that share a type must build holders each other can bind.
 */
package simpleadapter.com.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import simpleadapter.com.base.adapter.section.ManyItemSection;

/**
 * A RecyclerView adapter made of sections laid one after another. Each call is handed to the
 * section that holds the position, with the position counted from that section's first row.
 */
public class BaseSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    /**
     * Order here is display order: the first section added supplies the first rows.
     */
    private final List<ManyItemSection<?>> mSections = new ArrayList<>();

    public BaseSectionAdapter(Context context) {
        mContext = context;
    }

    public void addSection(ManyItemSection<?> section) {
        mSections.add(section);
        // Refreshes the whole list, because the new section adds rows and a view type the adapter
        // may not have seen.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ManyItemSection<?> section : mSections) {
            count += section.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return sectionAt(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (ManyItemSection<?> section : mSections) {
            if (section.getViewType() == viewType) {
                return section.onCreateViewHolder(parent);
            }
        }
        throw new IllegalArgumentException("No section of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ManyItemSection<?> section = sectionAt(position);
        // Example: with sections of 3 and 5 rows, position 4 falls in the second section, which
        // starts at 3, so that section binds its own row 1.
        section.onBindViewHolder(holder, position - sectionStart(section));
    }

    private ManyItemSection<?> sectionAt(int position) {
        int start = 0;
        for (ManyItemSection<?> section : mSections) {
            // A section with zero rows never matches here; it only passes start along unchanged.
            if (position < start + section.getItemCount()) {
                return section;
            }
            start += section.getItemCount();
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    private int sectionStart(ManyItemSection<?> target) {
        int start = 0;
        for (ManyItemSection<?> section : mSections) {
            if (section == target) {
                break;
            }
            start += section.getItemCount();
        }
        return start;
    }
}
