/*
 * Holds one preset row: it binds the title and selected state from the section, hides the
 * separator on the first row, and sends clicks to the presenter with the row's adapter position.
 */
package simpleadapter.com.preset;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import simpleadapter.com.R;
import simpleadapter.com.base.adapter.BaseSimpleViewHolder;
import simpleadapter.com.model.PresetModel;

public class PresetViewerHolder extends BaseSimpleViewHolder<PresetModel> {
    private PresetPresenter mPresenter;

    @BindView(R.id.preset_item_title_textview)
    TextView mTitleTextView;

    @BindView(R.id.preset_common_line)
    View mCommonLine;

    public PresetViewerHolder(View itemView, PresetPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mPresenter = presenter;
    }

    /**
     * The one-argument bind required by the base class does nothing; PresetSection calls the
     * two-argument form.
     */
    @Override
    public void bind(PresetModel model) {

    }

    public void bind(PresetModel model, boolean isChecked) {
        mTitleTextView.setText(model.presetName);
        mTitleTextView.setVisibility(View.VISIBLE);
        // Selection is set on every bind, so a recycled holder drops the highlight it had for an
        // earlier row.
        itemView.setSelected(isChecked);

        // The first item has no separator line
        if(getAdapterPosition() == 0){
            mCommonLine.setVisibility(View.GONE);
        }
        else {
            // Set explicitly because a recycled holder may have shown the first row before, with
            // its line hidden.
            mCommonLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The click is bound to the row's preset_item_layout view.
     */
    @OnClick(R.id.preset_item_layout)
    protected void clickOnItem() {
        // getAdapterPosition gives the row's current position, which indexes the presenter's
        // mItems.
        mPresenter.clickItem(getAdapterPosition());
    }
}
