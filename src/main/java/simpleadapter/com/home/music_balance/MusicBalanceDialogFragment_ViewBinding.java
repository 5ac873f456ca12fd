/*
 * Looks up the dialog's three views by id in the given source and stores them in the fragment's
 * package-visible fields. unbind nulls them again and drops its reference to the fragment.
 */
package simpleadapter.com.home.music_balance;

import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import simpleadapter.com.R;
import simpleadapter.com.widget.CustomSeekBar;
import simpleadapter.com.widget.CustomToolBar;

public class MusicBalanceDialogFragment_ViewBinding<T extends MusicBalanceDialogFragment> implements Unbinder {
  protected T target;

  public MusicBalanceDialogFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must contain all three views.
    target.mMusicBalanceSeekBar = finder.findRequiredViewAsType(source, R.id.dialog_music_balance_seekbar, "field 'mMusicBalanceSeekBar'", CustomSeekBar.class);
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.music_balance_toolbar, "field 'mToolBar'", CustomToolBar.class);
    target.mMusicTypeSwitch = finder.findRequiredViewAsType(source, R.id.dialog_music_balance_music_type_switch, "field 'mMusicTypeSwitch'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMusicBalanceSeekBar = null;
    target.mToolBar = null;
    target.mMusicTypeSwitch = null;

    this.target = null;
  }
}
