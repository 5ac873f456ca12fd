/*
 * Binds a LicenseActivity by creating a LicenseActivity_ViewBinding for the target and source,
 * then returning that as its Unbinder.
 */
package simpleadapter.com.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LicenseActivity_ViewBinder implements ViewBinder<LicenseActivity> {
	@Override
	public Unbinder bind(Finder finder, LicenseActivity target, Object source) {
		return new LicenseActivity_ViewBinding<>(target, finder, source);
	}
}
