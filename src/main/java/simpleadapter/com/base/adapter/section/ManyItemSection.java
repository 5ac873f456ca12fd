package simpleadapter.com.base.adapter.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * A section of a BaseSectionAdapter holding one row per item, all of one view type. Positions
 * handed to it count from the section's first row.
 */
public abstract class ManyItemSection<T> {
    protected Context mContext;
    protected List<T> mItems;
    private final int mViewType;

    public ManyItemSection(Context context, int viewType, List<T> items) {
        mContext = context;
        mViewType = viewType;
        mItems = items;
    }

    public int getItemCount() {
        return mItems.size();
    }

    public int getViewType() {
        return mViewType;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
