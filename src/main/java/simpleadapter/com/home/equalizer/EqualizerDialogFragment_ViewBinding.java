/*
 * Finds the fragment's views in source, assigns them to the fragment's fields and gives the five
 * preset views click listeners that call the matching on...Click method. Each lookup is required,
 * so a missing view fails binding. unbind() undoes all of this: it clears the fields and removes
 * the listeners, and a second call throws IllegalStateException.
 */
package simpleadapter.com.home.equalizer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import simpleadapter.com.R;
import simpleadapter.com.widget.CustomSeekBar;
import simpleadapter.com.widget.CustomToolBar;

public class EqualizerDialogFragment_ViewBinding<T extends EqualizerDialogFragment> implements Unbinder {
    /**
     * Kept so unbind() can clear the fragment's fields; it is set to null once unbind() has run.
     */
    protected T target;

    /**
     * These five fields keep the clickable views so unbind() can still remove their listeners
     * after the fragment's own fields have been nulled.
     */
    private View view2131493046;
    private View view2131493047;
    private View view2131493048;
    private View view2131493049;
    private View view2131493050;

    public EqualizerDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // A required lookup that also checks the type; it throws if the id is absent or the view
        // is not a CustomSeekBar.
        target.mBand1Seekbar = finder.findRequiredViewAsType(source, R.id.layout_equalizer_band1_seekbar, "field 'mBand1Seekbar'", CustomSeekBar.class);
        target.mBand2Seekbar = finder.findRequiredViewAsType(source, R.id.layout_equalizer_band2_seekbar, "field 'mBand2Seekbar'", CustomSeekBar.class);
        target.mBand3Seekbar = finder.findRequiredViewAsType(source, R.id.layout_equalizer_band3_seekbar, "field 'mBand3Seekbar'", CustomSeekBar.class);
        target.mBand4Seekbar = finder.findRequiredViewAsType(source, R.id.layout_equalizer_band4_seekbar, "field 'mBand4Seekbar'", CustomSeekBar.class);
        target.mBand5Seekbar = finder.findRequiredViewAsType(source, R.id.layout_equalizer_band5_seekbar, "field 'mBand5Seekbar'", CustomSeekBar.class);
        target.mBand6Seekbar = finder.findRequiredViewAsType(source, R.id.layout_equalizer_band6_seekbar, "field 'mBand6Seekbar'", CustomSeekBar.class);
        target.mToolBar = finder.findRequiredViewAsType(source, R.id.equalizer_toolbar, "field 'mToolBar'", CustomToolBar.class);
        // The description names both the field and the click method, so a missing view produces an
        // error that mentions both.
        view = finder.findRequiredView(source, R.id.eq_preset_session_ln, "field 'mSessionView' and method 'onSessionClick'");
        target.mSessionView = view;
        view2131493046 = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
        // double tap applies the preset once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSessionClick();
            }
        });
        view = finder.findRequiredView(source, R.id.eq_preset_talk_ln, "field 'mTalkView' and method 'onTalkClick'");
        target.mTalkView = view;
        view2131493047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTalkClick();
            }
        });
        view = finder.findRequiredView(source, R.id.eq_preset_train_ln, "field 'mTrainView' and method 'onTrainClick'");
        target.mTrainView = view;
        view2131493048 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrainClick();
            }
        });
        view = finder.findRequiredView(source, R.id.eq_preset_walk_ln, "field 'mWalkView' and method 'onWalkClick'");
        target.mWalkView = view;
        view2131493049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWalkClick();
            }
        });
        view = finder.findRequiredView(source, R.id.eq_preset_flat_ln, "field 'mFlatView' and method 'onFlatClick'");
        target.mFlatView = view;
        view2131493050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFlatClick();
            }
        });
        target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.layout_equalizer_title_text_view, "field 'mTitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind(), which would otherwise run into the already nulled view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBand1Seekbar = null;
        target.mBand2Seekbar = null;
        target.mBand3Seekbar = null;
        target.mBand4Seekbar = null;
        target.mBand5Seekbar = null;
        target.mBand6Seekbar = null;
        target.mToolBar = null;
        target.mSessionView = null;
        target.mTalkView = null;
        target.mTrainView = null;
        target.mWalkView = null;
        target.mFlatView = null;
        target.mTitleTextView = null;

        // Removing the listeners drops the views' references to the fragment through the anonymous
        // click handlers.
        view2131493046.setOnClickListener(null);
        view2131493046 = null;
        view2131493047.setOnClickListener(null);
        view2131493047 = null;
        view2131493048.setOnClickListener(null);
        view2131493048 = null;
        view2131493049.setOnClickListener(null);
        view2131493049 = null;
        view2131493050.setOnClickListener(null);
        view2131493050 = null;

        // Clearing target marks the binding as released, which the check at the top of unbind()
        // relies on.
        this.target = null;
    }
}
