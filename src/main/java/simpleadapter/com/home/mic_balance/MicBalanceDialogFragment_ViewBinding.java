/*
 * Looks up the dialog's three views in the given source and stores them in the fragment's fields.
 * unbind clears those fields again and may be called only once.
 */
package simpleadapter.com.home.mic_balance;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import simpleadapter.com.R;
import simpleadapter.com.widget.CustomSeekBar;
import simpleadapter.com.widget.CustomToolBar;

public class MicBalanceDialogFragment_ViewBinding<T extends MicBalanceDialogFragment> implements Unbinder {
  protected T target;

  public MicBalanceDialogFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the layout lacks the id, so
    // a layout mismatch surfaces at bind time.
    target.mMicLRValanceView = finder.findRequiredView(source, R.id.layout_miclr_balance, "field 'mMicLRValanceView'");
    target.mMicRLSeekbar = finder.findRequiredViewAsType(source, R.id.layout_miclr_valance_seekbar, "field 'mMicRLSeekbar'", CustomSeekBar.class);
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.mic_balance_toolbar, "field 'mToolBar'", CustomToolBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMicLRValanceView = null;
    target.mMicRLSeekbar = null;
    target.mToolBar = null;

    this.target = null;
  }
}
