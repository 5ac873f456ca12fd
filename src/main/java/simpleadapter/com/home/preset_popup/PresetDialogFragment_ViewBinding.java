/*
 * Finds the fragment's six title TextViews and its toolbar by id and writes them into its fields,
 * then clears them on unbind. Binding happens entirely in the constructor. unbind can run once,
 * because it nulls target, and a second call throws IllegalStateException.
 */
package simpleadapter.com.home.preset_popup;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import simpleadapter.com.R;
import simpleadapter.com.widget.CustomToolBar;

public class PresetDialogFragment_ViewBinding<T extends PresetDialogFragment> implements Unbinder {
  protected T target;

  public PresetDialogFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is absent or has the wrong type. The quoted field
    // name appears in that error message.
    target.mPreset1TextView = finder.findRequiredViewAsType(source, R.id.dialog_preset_title_1_textview, "field 'mPreset1TextView'", TextView.class);
    target.mPreset2TextView = finder.findRequiredViewAsType(source, R.id.dialog_preset_title_2_textview, "field 'mPreset2TextView'", TextView.class);
    target.mPreset3TextView = finder.findRequiredViewAsType(source, R.id.dialog_preset_title_3_textview, "field 'mPreset3TextView'", TextView.class);
    target.mPreset4TextView = finder.findRequiredViewAsType(source, R.id.dialog_preset_title_4_textview, "field 'mPreset4TextView'", TextView.class);
    target.mPreset5TextView = finder.findRequiredViewAsType(source, R.id.dialog_preset_title_5_textview, "field 'mPreset5TextView'", TextView.class);
    target.mPreset6TextView = finder.findRequiredViewAsType(source, R.id.dialog_preset_title_6_textview, "field 'mPreset6TextView'", TextView.class);
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.preset_save_toolbar, "field 'mToolBar'", CustomToolBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPreset1TextView = null;
    target.mPreset2TextView = null;
    target.mPreset3TextView = null;
    target.mPreset4TextView = null;
    target.mPreset5TextView = null;
    target.mPreset6TextView = null;
    target.mToolBar = null;

    // Clearing target is what makes a repeated unbind throw instead of running again.
    this.target = null;
  }
}
