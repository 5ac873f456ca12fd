/*
 * Base RecyclerView view holder, generic over the item type; each subclass fills its views for one
 * item in bind.
 */
package simpleadapter.com.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseSimpleViewHolder<TItem> extends RecyclerView.ViewHolder {
    protected Context mContext;
    public BaseSimpleViewHolder(View itemView) {
        super(itemView);
    }
    public abstract void bind(TItem item);
}
