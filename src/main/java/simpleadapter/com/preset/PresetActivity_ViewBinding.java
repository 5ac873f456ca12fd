/*
 * Copies three required views from source into the target activity's fields and keeps target so
 * that unbind can clear them again.
 */
package simpleadapter.com.preset;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import simpleadapter.com.R;
import simpleadapter.com.widget.CustomToolBar;

/**
 * Binds the preset screen's toolbar, list and rename hint to target, and keeps target until
 * unbind.
 */
public class PresetActivity_ViewBinding<T extends PresetActivity> implements Unbinder {
	protected T target;

	public PresetActivity_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		// Each lookup is required, so a missing or wrongly typed view fails here with the quoted
		// field name in the error instead of leaving a null field.
		target.mToolBar = finder.findRequiredViewAsType(source, R.id.preset_toolbar, "field 'mToolBar'", CustomToolBar.class);
		target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.user_preset_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mRenameInfo = finder.findRequiredViewAsType(source, R.id.renameInfo, "field 'mRenameInfo'", EditText.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Target doubles as the bound flag: a second unbind finds it null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mToolBar = null;
		target.mRecyclerView = null;
		target.mRenameInfo = null;

		this.target = null;
	}
}
