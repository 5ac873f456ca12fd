/*
 * Shows the presets as one list section of type Constants.ItemType.PRESET_ITEM. Each row inflates
 * preset_item_layout into a PresetViewerHolder. Each bind passes the row's model and the checked
 * state that the presenter reports for that position.
 */
package simpleadapter.com.preset;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import simpleadapter.com.Constants;
import simpleadapter.com.R;
import simpleadapter.com.base.adapter.section.ManyItemSection;
import simpleadapter.com.model.PresetModel;

public class PresetSection extends ManyItemSection<PresetModel> {
    private PresetPresenter mPresenter;

    public static PresetSection newInstance(Context context, List<PresetModel> list, PresetPresenter presenter) {
        return new PresetSection(context, list, Constants.ItemType.PRESET_ITEM, presenter);
    }

    public PresetSection(Context context, List<PresetModel> list, int viewType, PresetPresenter presenter) {
        super(context, viewType, list);
        mPresenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.preset_item_layout, parent, false);
        PresetViewerHolder holder = new PresetViewerHolder(view, mPresenter);
        return holder;
    }

    /**
     * The section is built from the presenter's own mItems, so position here lines up with the
     * presenter's mPositionSelected in isChecked.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PresetViewerHolder) holder).bind(mItems.get(position), mPresenter.isChecked(position));
    }

}
