/*
 * Connects a PresetViewerHolder to its item view: the constructor finds the title text view and
 * mCommonLine by id, stores them in the holder, and sends item-layout clicks to clickOnItem.
 * unbind reverses this exactly once.
 */
package simpleadapter.com.preset;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import simpleadapter.com.R;

public class PresetViewerHolder_ViewBinding<T extends PresetViewerHolder> implements Unbinder {
	protected T target;

	private View presetItemLayoutView;

	public PresetViewerHolder_ViewBinding(final T target, Finder finder, Object source) {
		this.target = target;

		target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.preset_item_title_textview, "field 'mTitleTextView'", TextView.class);
		target.mCommonLine = finder.findRequiredView(source, R.id.preset_common_line, "field 'mCommonLine'");
		View view;
		view = finder.findRequiredView(source, R.id.preset_item_layout, "method 'clickOnItem'");
		presetItemLayoutView = view;
		// The debouncing listener ignores a click that arrives before the main thread re-enables
		// clicks, so a quick double tap reaches clickOnItem once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickOnItem();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws here, because the first one set target to null at the end.
		if(target == null) throw new java.lang.IllegalStateException("Bindings already cleared.");
		target.mTitleTextView = null;
		target.mCommonLine = null;

		presetItemLayoutView.setOnClickListener(null);
		presetItemLayoutView = null;

		this.target = null;
	}
}
