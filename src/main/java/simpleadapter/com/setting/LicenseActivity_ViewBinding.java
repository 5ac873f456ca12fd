/*
 * Copies the required licence text view from source into mLicense and keeps target so unbind can
 * clear that field.
 */
package simpleadapter.com.setting;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import simpleadapter.com.R;

/**
 * Binds the licence text view to target, and keeps target until unbind.
 */
public class LicenseActivity_ViewBinding<T extends LicenseActivity> implements Unbinder {
	protected T target;

	public LicenseActivity_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		target.mLicense = finder.findRequiredViewAsType(source, R.id.textView9, "field 'mLicense'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A null target means unbind has already run, so a second call throws rather than clearing
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mLicense = null;

		this.target = null;
	}
}
