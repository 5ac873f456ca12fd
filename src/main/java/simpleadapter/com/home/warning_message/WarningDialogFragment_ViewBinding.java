/*
 * ButterKnife binding for the warning dialog: the constructor finds the message TextView and the
 * OK button and routes OK clicks to onWarningClick. unbind clears these references, so a second
 * call throws IllegalStateException.
 */
package simpleadapter.com.home.warning_message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import simpleadapter.com.R;

public class WarningDialogFragment_ViewBinding<T extends WarningDialogFragment> implements
		Unbinder {
	protected T target;

	private View okBtnView;

	public WarningDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
		this.target = target;

		// Required lookups fail at bind time if the layout lacks either id.
		target.mWarningTextView = finder.findRequiredViewAsType(source,
				R.id.warning_message_textview, "field 'mWarningTextView'",
				TextView.class);

		View view = finder.findRequiredView(source,
				R.id.warning_message_ok_btn, "method 'onWarningClick'");
		okBtnView = view;
		// The debouncing listener drops rapid repeat taps, so onWarningClick runs once per burst.
		view.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View view) {
						target.onWarningClick();
					}
				});
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mWarningTextView = null;

		// Removing the listener drops its reference to target, so the button no longer holds the
		// fragment.
		okBtnView.setOnClickListener(null);
		okBtnView = null;

		this.target = null;
	}
}
